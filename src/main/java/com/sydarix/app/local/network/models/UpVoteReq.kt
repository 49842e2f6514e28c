/*
 * Holds one string, locality_id, with the same shape as RemoveUpVoteReq but as a separate type.
 */
package com.sydarix.app.local.network.models

data class UpVoteReq (val locality_id: String)

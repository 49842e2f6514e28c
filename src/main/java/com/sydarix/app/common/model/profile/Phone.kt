/*
 * Serializable so Profile, which holds it, can go into ProfileResp's parcel.
 */
package com.sydarix.app.common.model.profile

import java.io.Serializable

data class Phone(val phone_number: String?) : Serializable

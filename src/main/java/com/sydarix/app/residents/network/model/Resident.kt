/*
 * One resident; the adapter compares its id with the profile id.
 */
package com.sydarix.app.residents.network.model

data class Resident(val id: String, val name: String, val phone: Phone) {
}

/*
 * Phone number split in two; the adapter concatenates both parts.
 */
package com.sydarix.app.residents.network.model

data class Phone(val dial_code: String, val phone_number: String) {
}

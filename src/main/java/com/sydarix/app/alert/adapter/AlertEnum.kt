package com.sydarix.app.alert.adapter

/**
 * The answers a user can give to an unknown-visitor alert; the names are the state strings the
 * server stores.
 */
enum class AlertEnum {
    approved,
    rejected
}

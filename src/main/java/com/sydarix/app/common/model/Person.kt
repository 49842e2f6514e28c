package com.sydarix.app.common.model

/**
 * What BaseAdapter lists: a name and a picture.
 */
open class Person(
    open var name: String,
    open var imageUrl: String
)

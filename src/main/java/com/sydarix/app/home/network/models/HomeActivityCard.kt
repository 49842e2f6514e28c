/*
 * Immutable values with no behavior that describe one home activity card: a head holding a title
 * and an icon, and a body holding a title, a description and a button, each text part carrying its
 * own Style.
 */
package com.sydarix.app.home.network.models

data class HomeActivityCard(
    val version: String,
    val template_name: String,
    val style: Style,
    val head: Head,
    val body: Body
) {

    data class Head(val title: Title, val icon: Icon) {

        data class Title(val style: Style, val text: String)

        data class Icon(val name: String, val url: String)
    }

    data class Body(val title: Title, val description: Description, val button: Button) {

        /**
         * Distinct from Head.Title despite identical fields, so the two types are not
         * interchangeable.
         */
        data class Title(val style: Style, val text: String)
        data class Description(val style: Style, val text: String)
        data class Button(val style: Style, val text: String, val url: String)
    }

}

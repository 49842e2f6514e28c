package com.sydarix.app.request.network.model

data class SecurityPackageResp(
    val data: Data,
    val copyright: Copyright
) {
    /**
     * Header and Validity each carry one description string, whereas Features and Tnc carry a list
     * of description strings, one string per entry.
     */
    data class Data(
        val header: Header,
        val validity: Validity,
        val features: Features,
        val tnc: Tnc,
    ) {
        data class Header(
            val title: String,
            val description: String,
        )

        data class Validity(
            val title: String,
            val description: String,
        )

        data class Features(
            val title: String,
            val description: List<String>,
        )

        data class Tnc(
            val title: String,
            val description: List<String>,
        )

    }

    /**
     * Pairs a title with a placeholder for each of two address lines, the landmark, start time,
     * end time and notes, plus a single button title.
     */
    data class Copyright(
        val address_1_title: String,
        val address_1_placeholder: String,
        val address_2_title: String,
        val address_2_placeholder: String,
        val landmark_title: String,
        val landmark_placeholder: String,
        val start_time_title: String,
        val start_time_placeholder: String,
        val end_time_title: String,
        val end_time_placeholder: String,
        val notes_title: String,
        val notes_placeholder: String,
        val button_title: String,

    )
}

package com.sydarix.app.onboarding.network.model

/**
 * Callers reach every section through data, for example response.data.zones.header_title.
 */
data class CopyrightResponse(
    val data: Copyright
) {
    data class Copyright(
        val zones: Zones,
        val feature_list: FeatureList,
        val address: Address,
        val personal_form: PersonalForm,
        val home_form: HomeForm,
        val apartment_form: ApartmentForm,
        val apartment_lead: ApartmentLead,
        val personal_registration: PersonalRegistration,
        val home_registration: HomeRegistration,
        val lead_request: LeadRequest,
        val home_lead_request: HomeLeadForm
    ) {
        data class Zones(
            val header_title: String,
            val search_placeholder: String,
            val button_title: String,
            val guard_count_title: String,
            val serviceability_button_title: String,
            val serviceability_message: String
        )

        data class FeatureList(
            val header_title: String
        )

        data class PersonalForm(
            val name_title: String,
            val email_title: String,
            val email_hint: String
        )

        data class HomeForm(
            val header_title: String,
            val name_title: String,
            val email_title: String,
            val email_hint: String,
            val address_title: String,
            val address_placeholder: String,
            val area_title: String,
            val area_placeholder: String,
            val landmark_title: String,
            val landmark_placeholder: String,
            val locality_title: String,
            val button_title: String
        )

        data class PersonalRegistration(
            val title: String,
            val description: String,
            val button_title: String
        )

        data class HomeRegistration(
            val title: String,
            val description: String,
            val button_title: String
        )

        /**
         * button_title is the only nullable field here, so callers must handle a missing value;
         * ApartmentLead and HomeLeadForm follow the same rule, while every other class requires
         * all of its strings.
         */
        data class ApartmentForm(
            val header_title: String,
            val name_title: String,
            val email_title: String,
            val number_of_flats_title: String,
            val area: String,
            val button_title: String?
        )

        data class ApartmentLead(
            val title: String,
            val description: String,
            val button_title: String?
        )

        data class LeadRequest(
            val title: String,
            val description: String
        )

        data class Address(
            val header_title: String,
            val search_placeholder: String,
            val non_servicable_message: String,
            val notify_button_title: String,
            val snap_road_title: String,
            val button_title: String
        )

        data class HomeLeadForm(
            val header_title: String,
            val name_title: String,
            val email_title: String,
            val button_title: String?
        )
    }
}

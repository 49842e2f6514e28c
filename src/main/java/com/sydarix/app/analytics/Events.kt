/*
 * Defines every analytics event as a subtype of the sealed class Events, and turns each one into
 * three things: an event name string, a map of property keys to values, and the list of providers
 * it is logged to. Each override is a single when over this, so a caller holds an event instance
 * and can read name(), properties() and logProviders() in any order. None of them has side effects
 * or shared state. Events without a payload are objects, and events with a payload are classes
 * whose constructor fields become the map values. name() and properties() list every subtype
 * without an else branch, so the compiler rejects a new subtype until both are extended, whereas
 * logProviders() falls back to a default list.
 */
package com.sydarix.app.analytics

/**
 * Sealed, with every subtype nested inside, which lets the when expressions below be exhaustive.
 * Payload events are plain classes, not data classes, so two instances with equal fields are not
 * equal by ==. Payload-free events are objects, so each is one shared instance.
 */
sealed class Events : EventType {

    /**
     * Maps each subtype to the event name string sent to the providers. Several subtypes share one
     * name, so the name alone does not identify the subtype. IntroCompleted and
     * IntroCompletedDuration both yield intro_completed. HomeAccountRegistered,
     * PersonalAccountRegistered and AccountRegisteredDuration all yield account_registered.
     * ZoneConfirmed and ZoneConfirmedWithText both yield zone_confirmed. Only properties() and
     * logProviders() distinguish them.
     */
    override fun name(): String {
        // There is no else branch, so the when is exhaustive over the sealed hierarchy and a
        // subtype added without a name here stops compilation. The four facebook-only events
        // return strings in a different style (fb_mobile_..., StartTrial, Subscribe), which are
        // Facebook's standard app-event names. Converting them to the snake_case used elsewhere
        // would change what Facebook receives.
        return when (this) {
            is NotifyMe -> "notify_me"

            is IntroCompletedDuration -> "intro_completed"
            is IntroCompleted -> "intro_completed"

            is AddressConfirmedDuration -> "address_confirmed"
            is AddressConfirmed -> "address_confirmed"
            is AddressSelected -> "address_selected"

            is PropertySelected -> "property_selected"

            is PlanSelected -> "plan_selected"
            is PlanConfirmed -> "plan_confirmed"

            is AccountRegisteredDuration -> "account_registered"
            is HomeAccountRegistered -> "account_registered"
            is PersonalAccountRegistered -> "account_registered"

            is PaymentInitiated -> "payment_initiated"
            is PaymentSuccessful -> "payment_successful"
            is PaymentFailed -> "payment_failed"

            is OtpGenerated -> "otp_generated"
            is OtpVerificationFailed -> "otp_verification_failed"
            is OtpVerified -> "otp_verified"

            is HomeScreenViewedDuration -> "home_screen_viewed"
            is HomeScreenViewed -> "home_screen_viewed"

            is PlaybackViewed -> "playback_viewed"
            is PlaybackViewedDuration -> "playback_viewed"

            is SosFailed -> "sos_failed"

            is SosTriggeredDuration -> "sos_triggered"
            is SosTriggered -> "sos_triggered"
            is SosScreenViewed -> "sos_screen_viewed"

            is HomeScreenActionTapped -> "home_screen_action_tapped"

            is BottomTabTapped -> "bottom_tab_tapped"

            is ReferralInviteTapped -> "referral_invite_tapped"
            is ViewAllReferrals -> "view_all_referrals"

            is HomeLocationConfirmedDuration -> "home_location_confirmed"
            is HomeLocationConfirmed -> "home_location_confirmed"

            is FeatureConfirmed -> "feature_confirmed"
            is FeaturePlanConfirmed -> "feature_plan_confirmed"

            is ApartmentSubmitDetails -> "apartment_submit_details"

            is ZoneTabSelected -> "zone_tab_selected"
            is ZoneConfirmed -> "zone_confirmed"
            is ZoneConfirmedWithText -> "zone_confirmed"

            is MapSearch -> "map_search"

            is PaymentScreenViewed -> "payment_screen_viewed"

            is HamburgerActionTapped -> "hamburger_action_tapped"

            is ResidentAdded -> "resident_added"

            is ExtraVigilRequested -> "extra_vigil_requested"
            is CustomRequest -> "custom_request"
            is ExtraCheckRequested -> "extra_check_requested"

            is IncidentViewedDuration -> "incident_viewed"
            is IncidentViewed -> "incident_viewed"
            is IncidentActionTapped -> "incident_action_tapped"

            is RequestActionTapped -> "request_action_tapped"

            is RequestSubmitTapped -> "request_submit_tapped"

            is VisitorPopupActionTapped -> "visitor_popup_action_tapped"

            is VisitorLogViewed -> "visitor_log_viewed"

            is VisitorLogActionTapped -> "visitor_log_action_tapped"

            is CameraActionTapped -> "camera_action_tapped"

            is PlaybackActionTapped -> "playback_action_tapped"

            is CompleteRegistration -> "fb_mobile_complete_registration"

            is FreeTrial -> "StartTrial"
            is Subscription -> "Subscribe"

            is UnlockAchievement -> "fb_mobile_achievement_unlocked"

            is RedeemedFullDiscount -> "redeemed_full_discount"

            is CouponApplied -> "coupon_applied"

            is PaymentBlocker -> "payment_blocker"

            is PaymentScreenActionTapped -> "payment_screen_action_tapped"

            is HelpcenterActionTapped -> "helpcenter_action_tapped"

            is IncidentZoneSelected -> "incident_zone_selected"

            is AlertCameraFilterApplied -> "alert_camera_filter_applied"
            is AlertDateFilterApplied -> "alert_date_filter_applied"
            is AlertScreenActionTapped -> "alert_screen_action_tapped"

            is SmartEyePopupActionTapped -> "smarteye_popup_action_tapped"

            is ObjectDetectionSettingsUpdated -> "object_detection_settings_updated"

            is NotificationTimingsSettingsUpdated -> "notification_timings_settings_updated"

            is LiveStreamViewedDuration -> "live_stream_viewed"
            is LiveStreamViewed -> "live_stream_viewed"

            is CameraInfoActionTapped -> "camera_info_action_tapped"

            is FaceAddedToLibrary -> "face_added_to_library"

            is FaceAddedToCamera -> "face_added_to_camera"

            is FaceRemovedFromCamera -> "face_removed_from_camera"

            is DetectionZoneReset -> "detection_zone_reset"

            is DetectionZoneSetup -> "detection_zone_setup"
        }
    }

    /**
     * Builds a new HashMap on every call from the instance's constructor fields, so the caller
     * gets its own mutable map and changes to it do not affect later calls. Keys equal the field
     * names, except in the facebook-only events. There, registration_method, plan_id, currency and
     * description go under fb_registration_method, fb_order_id, fb_currency and fb_description.
     * Nullable fields are inserted as they are. For example, FreeTrial(null, "INR") yields
     * fb_order_id -> null plus fb_currency -> INR, and the key is present rather than missing.
     */
    override fun properties(): HashMap<String, Any?> {
        // Also exhaustive without an else branch. Every object subtype, including all nine
        // Duration objects, maps to an empty map, and every class puts in all of its constructor
        // fields. The compiler forces a branch for a new subtype but does not check that the
        // branch lists every field. For example, PaymentFailed is the only payment event sending
        // razorpay_error_code.
        return when (this) {
            is NotifyMe -> hashMapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "email_id" to email_id,
                "locality" to locality,
                "name" to name
            )

            is IntroCompletedDuration -> hashMapOf()
            is IntroCompleted -> hashMapOf(
                "intro_steps" to intro_steps
            )

            is AddressConfirmedDuration -> hashMapOf()
            is AddressConfirmed -> hashMapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "locality_id" to locality_id
            )
            is AddressSelected -> hashMapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "locality" to locality
            )

            is PropertySelected -> hashMapOf(
                "property_type" to property_type
            )

            is PlanSelected -> hashMapOf(
                "plan_type" to plan_type
            )
            is PlanConfirmed -> hashMapOf(
                "plan_type" to plan_type
            )

            is HomeAccountRegistered -> hashMapOf(
                "email_id" to email_id,
                "feature_type" to feature_type,
                "feature_plan_type" to feature_plan_type,
                "is_referral" to is_referral,
                "locality_id" to locality_id
            )

            is PersonalAccountRegistered -> hashMapOf(
                "email_id" to email_id,
                "feature_type" to feature_type,
                "feature_plan_type" to feature_plan_type,
                "is_referral" to is_referral
            )

            is AccountRegisteredDuration -> hashMapOf()

            is PaymentInitiated -> hashMapOf(
                "order_id" to order_id,
                "amount" to amount,
                "payment_source" to payment_source,
                "total_months_payment" to total_months_payment,
                "has_backlog_payment" to has_backlog_payment,
                "coupon_code" to coupon_code
            )

            is PaymentSuccessful -> hashMapOf(
                "order_id" to order_id,
                "amount" to amount,
                "payment_source" to payment_source,
                "total_months_payment" to total_months_payment,
                "has_backlog_payment" to has_backlog_payment,
                "coupon_code" to coupon_code
            )

            is PaymentFailed -> hashMapOf(
                "order_id" to order_id,
                "amount" to amount,
                "payment_source" to payment_source,
                "total_months_payment" to total_months_payment,
                "has_backlog_payment" to has_backlog_payment,
                "razorpay_error_code" to razorpay_error_code,
                "coupon_code" to coupon_code
            )

            is OtpGenerated -> hashMapOf()
            is OtpVerified -> hashMapOf(
                "is_new_user" to is_new_user
            )
            is OtpVerificationFailed -> hashMapOf(
                "otp_failed_source" to otp_failed_source
            )

            is HomeScreenViewed -> hashMapOf()
            is HomeScreenViewedDuration -> hashMapOf()

            is SosFailed -> hashMapOf(
                "sos_location_state" to sos_location_state,
                "sos_location_source" to sos_location_source,
                "is_direct_sos" to is_direct_sos,
                "latitude" to latitude,
                "longitude" to longitude
            )

            is SosTriggeredDuration -> hashMapOf()

            is SosTriggered -> hashMapOf(
                "sos_location_state" to sos_location_state,
                "sos_location_source" to sos_location_source,
                "is_direct_sos" to is_direct_sos
            )

            is SosScreenViewed -> hashMapOf(
                "sos_location_state" to sos_location_state,
                "is_direct_sos" to is_direct_sos
            )

            is HomeScreenActionTapped -> hashMapOf(
                "home_screen_actions" to home_screen_actions
            )

            is BottomTabTapped -> hashMapOf(
                "bottom_tab_action" to bottom_tab_action
            )

            is ReferralInviteTapped -> hashMapOf(
                "referral_invite_source" to referral_invite_source
            )

            is ViewAllReferrals -> hashMapOf()

            is HomeLocationConfirmedDuration -> hashMapOf()
            is HomeLocationConfirmed -> hashMapOf(
                "is_snap_point" to is_snap_point
            )

            is FeatureConfirmed -> hashMapOf(
                "feature_type" to feature_type
            )
            is FeaturePlanConfirmed -> hashMapOf(
                "feature_type" to feature_type,
                "feature_plan_type" to feature_plan_type
            )

            is ApartmentSubmitDetails -> hashMapOf(
                "name" to name,
                "email_id" to email_id,
                "zone_name" to zone_name
            )

            is ZoneConfirmed -> hashMapOf(
                "zone_name" to zone_name
            )

            is ZoneConfirmedWithText -> hashMapOf(
                "zone_name" to zone_name,
                "text_search" to text_search
            )

            is MapSearch -> hashMapOf(
                "text_search" to text_search,
                "screen_name" to screen_name
            )

            is ZoneTabSelected -> hashMapOf(
                "zone_name" to zone_name
            )

            is PaymentScreenViewed -> hashMapOf(
                "payment_source" to payment_source,
                "has_backlog_payment" to has_backlog_payment
            )

            is HamburgerActionTapped -> hashMapOf(
                "hamburger_actions" to hamburger_actions
            )

            is ResidentAdded -> hashMapOf(
                "resident_name" to resident_name,
                "resident_phone_number" to resident_phone_number
            )

            is ExtraVigilRequested -> hashMapOf()

            is CustomRequest -> hashMapOf(
                "message" to message
            )

            is ExtraCheckRequested -> hashMapOf()

            is IncidentViewedDuration -> hashMapOf()
            is IncidentViewed -> hashMapOf(
                "incident_type" to incident_type
            )

            is IncidentActionTapped -> hashMapOf(
                "incident_actions" to incident_actions,
                "incident_type" to incident_type
            )

            is RequestActionTapped -> hashMapOf(
                "request_actions" to request_actions
            )

            is RequestSubmitTapped -> hashMapOf(
                "request_actions" to request_actions
            )

            is VisitorPopupActionTapped -> hashMapOf(
                "visitor_popup_actions" to visitor_popup_actions
            )

            is VisitorLogViewed -> hashMapOf()

            is VisitorLogActionTapped -> hashMapOf(
                "visitor_log_actions" to visitor_log_actions
            )

            is CameraActionTapped -> hashMapOf(
                "camera_actions" to camera_actions
            )

            is PlaybackActionTapped -> hashMapOf(
                "playback_actions" to playback_actions
            )

            is CompleteRegistration -> hashMapOf(
                "fb_registration_method" to registration_method
            )

            is FreeTrial -> hashMapOf(
                "fb_order_id" to plan_id,
                "fb_currency" to currency
            )

            is Subscription -> hashMapOf(
                "fb_order_id" to plan_id,
                "fb_currency" to currency
            )

            is UnlockAchievement -> hashMapOf(
                "fb_description" to description
            )

            is RedeemedFullDiscount -> hashMapOf(
                "payment_source" to payment_source,
                "total_months_payment" to total_months_payment,
                "has_backlog_payment" to has_backlog_payment,
                "coupon_code" to coupon_code
            )

            is PaymentBlocker -> hashMapOf(
                "is_hard_blocker" to is_hard_blocker
            )

            is CouponApplied -> hashMapOf(
                "coupon_code" to coupon_code,
                "total_months_payment" to total_months_payment,
                "is_manually_entered" to is_manually_entered
            )

            is PaymentScreenActionTapped -> hashMapOf(
                "payment_screen_actions" to payment_screen_actions
            )

            is HelpcenterActionTapped -> hashMapOf(
                "helpcenter_actions" to helpcenter_actions
            )

            is IncidentZoneSelected -> hashMapOf(
                "zone_name" to zone_name
            )

            is PlaybackViewed -> hashMapOf()
            is PlaybackViewedDuration -> hashMapOf()

            is AlertCameraFilterApplied -> hashMapOf(
                "alert_camera_filter_number" to alert_camera_filter_number
            )
            is AlertDateFilterApplied -> hashMapOf(
                "alert_filter_date" to alert_filter_date,
                "alert_filter_start_time" to alert_filter_start_time,
                "alert_filter_end_time" to alert_filter_end_time
            )
            is AlertScreenActionTapped -> hashMapOf(
                "alert_screen_actions" to alert_screen_actions
            )

            is SmartEyePopupActionTapped -> hashMapOf(
                "smarteye_popup_actions" to smarteye_popup_actions
            )

            is ObjectDetectionSettingsUpdated -> hashMapOf(
                "animal_detection" to animal_detection,
                "vehicle_detection" to vehicle_detection,
                "known_visitor_detection" to known_visitor_detection,
                "unknown_visitor_detection" to unknown_visitor_detection
            )

            is NotificationTimingsSettingsUpdated -> hashMapOf(
                "notification_start_time" to notification_start_time,
                "notification_end_time" to notification_end_time
            )

            is LiveStreamViewedDuration -> hashMapOf()
            is LiveStreamViewed -> hashMapOf()

            is CameraInfoActionTapped -> hashMapOf(
                "camera_info_actions" to camera_info_actions
            )

            is FaceAddedToLibrary -> hashMapOf()

            is FaceAddedToCamera -> hashMapOf()

            is FaceRemovedFromCamera -> hashMapOf()

            is DetectionZoneReset -> hashMapOf()

            is DetectionZoneSetup -> hashMapOf()
        }
    }

    /**
     * Chooses which analytics backends receive the event, as lowercase provider keys. Four events
     * go to facebook alone, the nine Duration objects go to mixpanel alone, and every other
     * subtype goes to mixpanel, firebase and moengage. Because a Duration object shares its name
     * with its base event, Mixpanel gets home_screen_viewed from both HomeScreenViewed and
     * HomeScreenViewedDuration. Firebase and MoEngage get it only from HomeScreenViewed.
     */
    override fun logProviders(): List<String> {
        // Unlike name() and properties(), this when has an else branch. A new subtype therefore
        // compiles without a branch here and goes to all three default providers, so a new
        // facebook-only or Duration event must be listed above explicitly. Facebook is not in the
        // default list, so only these four events reach it, and they reach no other provider.
        return when (this) {
            is FreeTrial -> listOf("facebook")
            is Subscription -> listOf("facebook")
            is CompleteRegistration -> listOf("facebook")
            is UnlockAchievement -> listOf("facebook")
            // Duration events are only tracked by Mixpanel
            is IntroCompletedDuration -> listOf("mixpanel")
            is AddressConfirmedDuration -> listOf("mixpanel")
            is AccountRegisteredDuration -> listOf("mixpanel")
            is HomeScreenViewedDuration -> listOf("mixpanel")
            is SosTriggeredDuration -> listOf("mixpanel")
            is IncidentViewedDuration -> listOf("mixpanel")
            is PlaybackViewedDuration -> listOf("mixpanel")
            is LiveStreamViewedDuration -> listOf("mixpanel")
            is HomeLocationConfirmedDuration -> listOf("mixpanel")
            else -> listOf("mixpanel", "firebase", "moengage")
        }
    }

    /**
     * Payload-free and sent only to mixpanel with an empty map, under the same name as
     * IntroCompleted.
     */
    object IntroCompletedDuration : Events()
    /**
     * intro_steps is sent as an Int under the key intro_steps, to the three default providers.
     */
    class IntroCompleted(
        val intro_steps: Int
    ) : Events()

    /**
     * Every field is non-null and sent verbatim to the three default providers, including
     * email_id, name and the raw coordinates.
     */
    class NotifyMe(
        val latitude: Double,
        val longitude: Double,
        val email_id: String,
        val locality: String,
        val name: String
    ) : Events()

    /**
     * Mixpanel-only, payload-free counterpart of AddressConfirmed under the name
     * address_confirmed.
     */
    object AddressConfirmedDuration : Events()
    /**
     * Differs from AddressSelected by sending locality_id instead of locality, under the same
     * coordinate keys.
     */
    class AddressConfirmed(
        val latitude: Double,
        val longitude: Double,
        val locality_id: String
    ) : Events()
    class AddressSelected(
        val latitude: Double,
        val longitude: Double,
        val locality: String
    ) : Events()

    class PropertySelected(
        val property_type: String
    ) : Events()

    /**
     * PlanSelected and PlanConfirmed carry the same single plan_type key and differ only in event
     * name.
     */
    class PlanSelected(
        val plan_type: String
    ) : Events()
    class PlanConfirmed(
        val plan_type: String
    ) : Events()

    /**
     * Shares the name account_registered with HomeAccountRegistered, and its map differs only in
     * lacking locality_id.
     */
    class PersonalAccountRegistered(
        val email_id: String,
        val feature_type: String,
        val feature_plan_type: String,
        val is_referral: Boolean
    ) : Events()

    /**
     * Sends the same four keys as PersonalAccountRegistered plus locality_id.
     */
    class HomeAccountRegistered(
        val email_id: String,
        val feature_type: String,
        val feature_plan_type: String,
        val is_referral: Boolean,
        val locality_id: String
    ) : Events()

    /**
     * The third subtype named account_registered; it has no payload and is sent only to mixpanel.
     */
    object AccountRegisteredDuration : Events()

    /**
     * All fields are nullable, so any of the six keys can appear with a null value. amount is a
     * String, not a number. PaymentSuccessful uses the same six keys.
     */
    class PaymentInitiated(
        val order_id: String?,
        val amount: String?,
        val payment_source: String?,
        val total_months_payment: Int?,
        val has_backlog_payment: Boolean?,
        val coupon_code: String?
    ) : Events()

    /**
     * Same fields and keys as PaymentInitiated; only the event name differs.
     */
    class PaymentSuccessful(
        val order_id: String?,
        val amount: String?,
        val payment_source: String?,
        val total_months_payment: Int?,
        val has_backlog_payment: Boolean?,
        val coupon_code: String?
    ) : Events()

    /**
     * Adds razorpay_error_code to the PaymentInitiated keys. It comes sixth and coupon_code
     * seventh, and both are String?, so swapped positional arguments still compile but land under
     * the wrong keys.
     */
    class PaymentFailed(
        val order_id: String?,
        val amount: String?,
        val payment_source: String?,
        val total_months_payment: Int?,
        val has_backlog_payment: Boolean?,
        val razorpay_error_code: String?,
        val coupon_code: String?
    ) : Events()

    /**
     * Payload-free; sent as otp_generated with an empty map to the three default providers.
     */
    object OtpGenerated : Events()
    class OtpVerified(
        val is_new_user: Boolean
    ) : Events()

    class OtpVerificationFailed(
        val otp_failed_source: String
    ) : Events()

    /**
     * HomeScreenViewed and HomeScreenViewedDuration are both empty singletons named
     * home_screen_viewed. The only difference the code gives them is the provider list: three
     * providers versus mixpanel alone.
     */
    object HomeScreenViewed : Events()
    object HomeScreenViewedDuration : Events()

    /**
     * Same pairing as the home-screen pair, under playback_viewed.
     */
    object PlaybackViewed : Events()
    object PlaybackViewedDuration : Events()

    /**
     * Same keys as SosTriggered plus latitude and longitude. The state and source are plain
     * Strings, so any value passes through unchanged.
     */
    class SosFailed(
        val sos_location_state: String,
        val sos_location_source: String,
        val is_direct_sos: Boolean,
        val latitude: Double,
        val longitude: Double
    ) : Events()

    /**
     * Mixpanel-only, payload-free counterpart of SosTriggered.
     */
    object SosTriggeredDuration : Events()
    class SosTriggered(
        val sos_location_state: String,
        val sos_location_source: String,
        val is_direct_sos: Boolean
    ) : Events()

    /**
     * Carries the location state and is_direct_sos but, unlike SosTriggered, no location source.
     */
    class SosScreenViewed(
        val sos_location_state: String,
        val is_direct_sos: Boolean
    ) : Events()

    /**
     * Like the other ...ActionTapped classes, holds one String naming the action, sent under a key
     * equal to the field name.
     */
    class HomeScreenActionTapped(
        val home_screen_actions: String
    ) : Events()

    class BottomTabTapped(
        val bottom_tab_action: String
    ) : Events()

    class ReferralInviteTapped(
        val referral_invite_source: String
    ) : Events()

    object ViewAllReferrals : Events()

    /**
     * Mixpanel-only counterpart of HomeLocationConfirmed under home_location_confirmed.
     */
    object HomeLocationConfirmedDuration : Events()
    class HomeLocationConfirmed(
        val is_snap_point: Boolean
    ) : Events()

    class FeatureConfirmed(
        val feature_type: String
    ) : Events()

    /**
     * Repeats feature_type alongside feature_plan_type, so both keys are sent together.
     */
    class FeaturePlanConfirmed(
        val feature_type: String,
        val feature_plan_type: String
    ) : Events()

    /**
     * Only zone_name is nullable; a null value is still sent as a zone_name key with a null value.
     */
    class ApartmentSubmitDetails(
        val name: String,
        val email_id: String,
        val zone_name: String?
    ) : Events()

    class ZoneTabSelected(
        val zone_name: String?
    ) : Events()
    /**
     * ZoneConfirmed and ZoneConfirmedWithText are both named zone_confirmed; only the latter adds
     * text_search.
     */
    class ZoneConfirmed(
        val zone_name: String?
    ) : Events()
    class ZoneConfirmedWithText(
        val zone_name: String?,
        val text_search: String
    ) : Events()

    class MapSearch(
        val text_search: String,
        val screen_name: String
    ) : Events()

    /**
     * Non-null versions of two keys that the payment events carry as nullable.
     */
    class PaymentScreenViewed(
        val payment_source: String,
        val has_backlog_payment: Boolean
    ) : Events()

    class HamburgerActionTapped(
        val hamburger_actions: String
    ) : Events()

    /**
     * resident_name and resident_phone_number are sent as given to the three default providers.
     */
    class ResidentAdded(
        val resident_name: String,
        val resident_phone_number: String
    ) : Events()

    object ExtraVigilRequested : Events()

    /**
     * The only request event with a payload; ExtraVigilRequested and ExtraCheckRequested send
     * empty maps.
     */
    class CustomRequest(
        val message: String
    ) : Events()

    object ExtraCheckRequested : Events()

    /**
     * Mixpanel-only, payload-free counterpart of IncidentViewed.
     */
    object IncidentViewedDuration : Events()
    class IncidentViewed(
        val incident_type: String,
    ) : Events()

    /**
     * Sends incident_type as IncidentViewed does, plus the action string.
     */
    class IncidentActionTapped(
        val incident_actions: String,
        val incident_type: String,
    ) : Events()

    class RequestActionTapped(
        val request_actions: String?
    ) : Events()

    /**
     * Shares the field and key request_actions with RequestActionTapped and differs only in event
     * name; null is allowed.
     */
    class RequestSubmitTapped(
        val request_actions: String?
    ) : Events()

    class VisitorPopupActionTapped(
        val visitor_popup_actions: String?
    ) : Events()

    object VisitorLogViewed : Events()

    class VisitorLogActionTapped(
        val visitor_log_actions: String?
    ) : Events()

    class CameraActionTapped(
        val camera_actions: String?
    ) : Events()

    class PlaybackActionTapped(
        val playback_actions: String?
    ) : Events()

    /**
     * Facebook-only; registration_method is sent under fb_registration_method.
     */
    class CompleteRegistration(
        val registration_method: String?
    ) : Events()

    /**
     * Facebook-only and named StartTrial. plan_id is sent under fb_order_id, not plan_id, and
     * currency under fb_currency.
     */
    class FreeTrial(
        val plan_id: String?,
        val currency: String?
    ) : Events()

    /**
     * Same fields and keys as FreeTrial, but named Subscribe.
     */
    class Subscription(
        val plan_id: String?,
        val currency: String?
    ) : Events()

    /**
     * Facebook-only; description is sent under fb_description.
     */
    class UnlockAchievement(
        val description: String?
    ) : Events()

    /**
     * Same keys as PaymentInitiated minus order_id and amount, under its own event name.
     */
    class RedeemedFullDiscount(
        val payment_source: String?,
        val total_months_payment: Int?,
        val has_backlog_payment: Boolean?,
        val coupon_code: String?
    ) : Events()

    /**
     * is_hard_blocker is nullable, so null, true and false are three distinct values that can be
     * sent.
     */
    class PaymentBlocker(
        val is_hard_blocker: Boolean?
    ) : Events()

    /**
     * Unlike the payment events, total_months_payment is non-null here. The constructor order
     * (coupon_code, is_manually_entered, total_months_payment) differs from the map's listing
     * order, which has no effect because a HashMap keeps no order.
     */
    class CouponApplied(
        val coupon_code: String?,
        val is_manually_entered: Boolean?,
        val total_months_payment: Int
    ) : Events()

    class PaymentScreenActionTapped(
        val payment_screen_actions: String?
    ) : Events()

    class HelpcenterActionTapped(
        val helpcenter_actions: String?
    ) : Events()

    class IncidentZoneSelected(
        val zone_name: String?
    ) : Events()

    /**
     * The camera number is an Int? and is sent without conversion.
     */
    class AlertCameraFilterApplied(
        val alert_camera_filter_number: Int?
    ) : Events()
    /**
     * The date and both times are Strings, passed through without parsing or validation.
     */
    class AlertDateFilterApplied(
        val alert_filter_date: String?,
        val alert_filter_start_time: String?,
        val alert_filter_end_time: String?
    ) : Events()
    class AlertScreenActionTapped(
        val alert_screen_actions: String?
    ) : Events()

    class SmartEyePopupActionTapped(
        val smarteye_popup_actions: String?
    ) : Events()

    /**
     * The four detection settings are sent as nullable Strings, not Booleans.
     */
    class ObjectDetectionSettingsUpdated(
        val animal_detection: String?,
        val vehicle_detection: String?,
        val known_visitor_detection: String?,
        val unknown_visitor_detection: String?
    ) : Events()
    /**
     * Start and end times are Strings, as in AlertDateFilterApplied.
     */
    class NotificationTimingsSettingsUpdated(
        val notification_start_time: String?,
        val notification_end_time: String?
    ) : Events()

    /**
     * LiveStreamViewed and LiveStreamViewedDuration are both empty and named live_stream_viewed;
     * only this one is mixpanel-only.
     */
    object LiveStreamViewedDuration : Events()
    object LiveStreamViewed : Events()

    class CameraInfoActionTapped(
        val camera_info_actions: String?
    ) : Events()

    /**
     * The five face and detection-zone objects carry no properties and go to the three default
     * providers.
     */
    object FaceAddedToLibrary : Events()

    object FaceAddedToCamera : Events()

    object FaceRemovedFromCamera : Events()

    object DetectionZoneReset : Events()

    object DetectionZoneSetup : Events()
}

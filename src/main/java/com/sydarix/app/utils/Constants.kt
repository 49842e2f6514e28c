/*
 * Holds app-wide constants grouped by area: time-outs, key strings, notification payload keys,
 * analytics event names, network qualifiers and base URLs, Remote Config keys, and enums. The
 * const values are inlined by the compiler wherever they are used. Enum entry names double as
 * string values through name and valueOf. Several objects repeat the same strings as separate
 * declarations, so changing one copy leaves the others as they were.
 */
package com.sydarix.app.utils

object Constants {


    /**
     * The time is specified in milliseconds
     */
    const val LAST_INCIDENT_TIME_OUT = 24 * 60 * 60 * 1000L
    /**
     * 24*60*60 is the Int 86,400, and multiplying by 1000L widens it to the Long 86,400,000 ms,
     * one day, the same length as LAST_INCIDENT_TIME_OUT.
     */
    const val UPDATE_REMAINDER_TIME_OUT = 24 * 60 * 60 * 1000L
    /**
     * Three days: 3*24*60*60 = 259,200 seconds, times 1000L gives the Long 259,200,000 ms.
     */
    const val PAYMENT_REMAINDER_TIME_OUT = 3 * 24 * 60 * 60 * 1000L
    /**
     * Two days, 172,800,000 ms. Every time-out above is in milliseconds, unlike
     * VERIFICATION_CODE_TIMEOUT, which is in seconds.
     */
    const val VISITOR_TIME_OUT = 2 * 24 * 60 * 60 * 1000L

    const val TOTAL_MONTHS = "total_months"

    /**
     * Splash screen time out in millis
     */
    const val SPLASH_SCREEN_INTERVAL = 4000L
    /**
     * Only the exact text of these key strings matters. A lookup under a changed value no longer
     * finds entries written under the old one. GOOGLE_SIGNED_IN is the only mixed-case key among
     * them.
     */
    const val GOOGLE_SIGNED_IN = "Google_SignedIn_User"
    const val AUTHENTICATION = "authentication"
    const val REGISTRATION = "registration"
    const val VISITOR_ACTION_POP_UP = "visitor_action_pop_up"
    const val PAYMENT_SOURCE = "payment_source"
    const val HAS_BACKLOG = "has_backlogs"
    const val COUPON_CODE = "coupon_code"
    const val IMAGE_PATH = "image_path"
    const val IMAGE_URI = "image_uri"
    const val EMPTY = ""
    const val DEFAULT_PROFILE_PICTURE_URL = "https://www.cloudraxak.com/wp-content/uploads/2017/03/profile-pic-placeholder.png"


    /**
     * By default the phone number length is 10
     */
    const val PHONE_NUMBER_LENGTH = 10

    /**
     * By default pin code length is 6
     */
    const val PIN_CODE_LENGTH = 6

    const val RESET = "reset"

    /**
     * Time out for which the verification code to be delivered or
     * user should be able to request new verification code
     *
     * measured in seconds
     */
    const val VERIFICATION_CODE_TIMEOUT = 60L

    /**
     * Constants related to notifications
     */
    object NotificationKeys {

        /**
         * Notification keys
         */
        const val SCREEN_NAME = "screen_name"
        /**
         * Keys read from notification data. The text for VISITOR_ID is the bare "id", not a
         * visitor-specific name.
         */
        const val IMAGE_ID = "image_id"
        const val IMAGE_URL = "image_url"
        const val CAMERA_ID = "camera_id"
        const val VISITOR_ID = "id"


        /**
         * Screen Names
         */
        const val SCREEN_ALERTS = "alerts"
        /**
         * SCREEN_ALERT and SCREEN_ALERTS differ only by the trailing s, so matching on these
         * values must be exact.
         */
        const val SCREEN_ALERT = "alert"
        const val SCREEN_INCIDENTS = "incidents"
        const val SCREEN_CAMERA = "camera"

        const val SCREEN_HOME = "home"
        const val SCREEN_PROFILE = "profile"
        const val SCREEN_STATUS = "status"
        const val SCREEN_CALL = "call"
        const val SCREEN_SERVICES = "services"

        const val SCREEN_HELP_CENTER = "help_center"

        const val SCREEN_TRIGGER_SOS = "trigger_sos"

        const val SCREEN_REQUESTS = "requests"
        const val SCREEN_VISITOR_ACTION_POP_UP = "visitor_action_pop_up"
        const val SCREEN_COMPLETE_PROFILE = "complete_profile"
        const val SCREEN_REFERRAL = "referral"
        const val SCREEN_REFERRAL_LISTING = "referral_listing"
        const val SCREEN_BEAT_LISTING = "beat_listing"
        const val SCREEN_ADD_RESIDENT = "add_resident"
        const val SCREEN_ADD_RESIDENTS = "add_resident"
        const val SCREEN_RESIDENT_LISTING = "resident_listing"
        const val SCREEN_PAYMENT = "payment"
        const val SCREEN_PAYMENTS = "payments"
        const val SCREEN_SUBSCRIPTION = "subscription"
    }

    /**
     * Constant names differ from their values: ACCEPTED is "approved" and DECLINED is "rejected",
     * so compare against these constants, not against their names.
     */
    object VisitorState {
        const val ACCEPTED = "approved"
        const val DECLINED = "rejected"
        const val PENDING = "pending"
    }

    object Analytics {

        /**
         * Analytics screen names carry a screen_ prefix, unlike the bare screen names in
         * NotificationKeys such as "profile".
         */
        const val SCREEN_PROFILE = "screen_profile"

        const val SCREEN_CALL = "screen_call"

        const val SCREEN_HOME = "screen_home"

        const val SCREEN_RING = "screen_ring"

        const val SCREEN_ACCESS = "screen_access"

        /**
         * These values repeat the ACTION_ constants in the Mixpanel object exactly. They are
         * separate declarations, so each set has to be edited on its own.
         */
        const val ACTION_RESIDENT_ADDED = "resident_added"
        const val ACTION_EXPRESS_INTEREST_CLICK = "express_interest_click"
        const val ACTION_CAMERAS_TURNED_ON = "camera_on"
        const val ACTION_CAMERAS_TURNED_FF = "camera_off"
        const val ACTION_MOTION_ALERTS_SET = "motion_alerts_set"
        const val ACTION_CAMERA_STREAM_CLICK = "camera_stream_click"
        const val ACTION_SOS_CLICK = "sos_click"
        const val ACTION_GUARD_CALL_CLICK = "guard_call_click"
        const val ACTION_DATA_PURGE_CLICK = "data_purge_click"
        const val ACTION_ACCEPT_VISITOR = "visitor_accepted"
        const val ACTION_DECLINE_VISITOR = "visitor_declined"

        const val PROFILE_CREATED = "profile_created"

    }

    /*
    * Event names sent to Mixpanel.
    * */
    object Mixpanel {

        /**
         * The same snake-case action values as in Analytics. The event names from
         * PROPERTY_SELECTION_CALL_BACK onward use spaced title case instead.
         */
        const val ACTION_RESIDENT_ADDED = "resident_added"
        const val ACTION_EXPRESS_INTEREST_CLICK = "express_interest_click"
        const val ACTION_CAMERAS_TURNED_ON = "camera_on"
        const val ACTION_CAMERAS_TURNED_FF = "camera_off"
        const val ACTION_MOTION_ALERTS_SET = "motion_alerts_set"
        const val ACTION_CAMERA_STREAM_CLICK = "camera_stream_click"
        const val ACTION_SOS_CLICK = "sos_click"
        const val ACTION_GUARD_CALL_CLICK = "guard_call_click"
        const val ACTION_DATA_PURGE_CLICK = "data_purge_click"
        const val ACTION_ACCEPT_VISITOR = "visitor_accepted"
        const val ACTION_DECLINE_VISITOR = "visitor_declined"

        const val PROPERTY_SELECTION_CALL_BACK = "Property Selection Call Back"

        const val REFERRAL_LINK = "Referral Link"

        const val OTP_ENTERED = "Otp Entered"

        const val OTP_RECEIVED = "Otp Received"

        const val INTRO_SCREENS_STARTED = "Intro Screens Started"

        const val INTRO_SCREENS_SKIP_1 = "Intro Screens Skip 1"

        const val INTRO_SCREENS_SKIP_2 = "Intro Screens Skip 2"

        const val INTRO_SCREENS_SKIP_3 = "Intro Screens Skip 3"

        const val INTRO_SCREENS_SCROLL_1 = "Intro Screens Scroll 1"

        const val INTRO_SCREENS_SCROLL_2 = "Intro Screens Scroll 2"

        const val INTRO_SCREENS_SCROLL_3 = "Intro Screens Scroll 3"

        const val SPLASH_COMPLETED = "Splash Completed"

        const val ON_BOARDING_COMPLETED = "OnBoarding Completed"


        /**
         * Each of the camera and location permissions has three outcome events: approved, denied
         * and ask me again.
         */
        const val CAMERA_PERMISSION_APPROVED = "Camera  Permission Approved"

        const val CAMERA_PERMISSION_DENIED = "Camera  Permission Denied"

        const val CAMERA_PERMISSION_ASK_ME_AGAIN = "Camera Permission Ask Me Again"

        const val LOCATION_PERMISSION_APPROVED = "Location Permission Approved"

        const val LOCATION_PERMISSION_DENIED = "Location Permission Denied"

        const val LOCATION_PERMISSION_ASK_ME_AGAIN = "Location Permission Ask Me Again"

        const val PROPERTY_SELECTION = "Property Selection"

        const val PLAN_SELECTION_CUSTOM_REQUIREMENT = "Plan Selection Custom Requirement"

        const val PLAN_DETAILS = "Plan Details"

        const val OPEN_RAZOR_PAY = "Open Razor Pay"

        const val PLAN_SELECTION = "Plan Selection"

        const val PLAN_DETAILS_CALL_BACK = "Plan Details Call Back"

        const val DIRECT_DOWNLOAD = "Direct Download"

        const val SUBSCRIPTION = "Subscription Confirmed"

        const val NOTIFY_ME = "Notify Me"


        /*Screen Access*/

        const val SCREEN_ACCESS = "screen_access"


        /**
         * The same values as the SCREEN_ constants in Analytics, and SCREEN_ACCESS above matches
         * Analytics.SCREEN_ACCESS.
         */
        const val SCREEN_HOME = "screen_home"

        const val SCREEN_PROFILE = "screen_profile"

        const val SCREEN_CALL = "screen_call"

        const val SCREEN_RING = "screen_ring"


        /*Payments*/

        const val INITIATE_PAYMENT = "Initiate Payment"

        const val INITIATE_PAYMENT_SUCCESS = "Initiate Payment Success"

        const val INITIATE_PAYMENT_FAILED = "Initiate Payment Failed"

        const val PAYMENT_CONFIRMED = "Payment Confirmed"

        const val PAYMENT_FAILURE = "Payment Failure"

        const val PAYMENT_PENDING = "Payment Pending"

        const val PAYMENT_TRY_AGAIN = "Payment Try Again"


        /*Auth*/

        const val AUTH_MOBILE_NUMBER_ENTERED = "Auth Mobile Number Entered"

        const val AUTH_COUNTRY_CODE = "Auth  Country Code"



        /*Registration*/


        const val REGISTRATION_PAGE_ENTER_USER_NAME = "Registration Page Edit User Name"

        /**
         * The registration events share the "Registration Page" prefix, except
         * REGISTRATION_FAILURE and REGISTRATION_SUCCESS, which report the outcome.
         */
        const val REGISTRATION_PAGE_PROFILE_PIC_CAPTURED = "Registration Page Profile Pic Captured"

        const val REGISTRATION_PAGE_ENTER_EMAIL_ID = "Registration Page Enter Email Id"

        const val REGISTRATION_FAILURE = "Registration Failure"

        const val REGISTRATION_SUCCESS = "Registration Success"


        const val REGISTRATION_PAGE_EDIT_HOUSE_NUMBER = "Registration Page Edit House Number"

        const val REGISTRATION_PAGE_EDIT_FLOOR = "Registration Page Edit Floor"

        const val REGISTRATION_PAGE_EDIT_ADDRESS = "Registration Page Edit Address"

        const val ADDRESS_PIN_POINTER = "Address PIN Pointer"

        const val ENTER_HOME_ADDRESS = "Enter Home Address"
    }

    object Network {

        const val RETROFIT_ULTRON = "UltronRetrofit"
        const val RETROFIT_GUARD = "GuardRetrofit"
        const val RETROFIT_GOOGLE_MAPS = "GoogleMapsRetrofit"
        const val RETROFIT_GOOGLE_ROADS = "GoogleRoadsRetrofit"

        /**
         * Retrofit resolves endpoint paths against these. A base URL with path segments, such as
         * GOOGLE_MAPS_BASE_URL, must end in a slash or Retrofit throws. An endpoint path starting
         * with a slash, as in UpdateProfileApiService, replaces any base path.
         */
        const val ULTRON_BASE_URL = "https://api.homewatch.example"
        const val GUARD_BASE_URL = "http://guard.homewatch.example:3000/"
        const val GOOGLE_MAPS_BASE_URL = "https://maps.googleapis.com/maps/api/place/"
        const val GOOGLE_ROADS_BASE_URL = "https://roads.googleapis.com/"

        const val VISION_BASE_URL = "http://vision.homewatch.example/"
        const val RETROFIT_VISION = "VisionRetrofit"

    }

    object URLS {
        /**
         * URLs which are used by the App
         */
        const val APP_56_URL = "https://www.homewatch.example"
        const val TERMS_AND_CONDITIONS_URL = "https://homewatch.example/termsofservice/"
        const val PRIVACY_POLICY_URL = "https://homewatch.example/privacy-policy/"
        const val FAQ_URL = "https://homewatch.example/faq/"
    }

    /**
     * Constants related to Firebase
     */
    object FirebaseCollections {
        /**
         * Collection and field names must match the stored names exactly, including case, as fcmId
         * shows.
         */
        const val USERS = "users"
        const val RESIDENTS = "residents"
        const val FCM_ID = "fcmId"
    }

    object FirebaseStorage {
        /**
         * Storage path segments are capitalised, unlike the lowercase collection names above.
         */
        const val PHOTOS = "Photos"
        const val DISPLAY_PICTURE = "DisplayPicture"
    }

    /**
     * Lowercase entry names let name and valueOf work on lowercase text directly.
     * UserType.owner.name is "owner", while valueOf("Owner") throws IllegalArgumentException.
     */
    enum class UserType {
        owner,
        resident
    }

    // All camera vendors integrated with the app
    enum class CameraVendor {
        secureeye,
        simcam
    }

    /**
     * State of payment of the transaction
     */
    enum class TransactionStatus {
        pending, // Payment process started but not yet complete
        completed, // Payment process is completed successfully
        failed // Payment process failed
    }

    /**
     * none is an ordinary entry, so a when over CameraSettings must handle it like any other
     * setting.
     */
    enum class CameraSettings {
        set_detection_zone,
        delete_camera,
        delete_sd_card,
        ai_triggered_alarm,
        camera_info,
        none
    }

    enum class TimeZone {
        GMT, // 0
        IST; // GMT + 5:30
    }

    enum class AlertZone {
        morning,
        afternoon,
        evening,
        night
    }

    /**
     * Categories of detection alerts
     */
    enum class AlertDetection {
        unknown,
        known,
        animal, // Animal activity
        vehicle // any vehicle activity
    }

    /**
     * Unlike most enums here, these entries are upper case, so Sensitivity.LOW.name is "LOW".
     */
    enum class Sensitivity {
        LOW,
        HIGH
    }

    enum class EventAction {
        download,
        delete,
        none
    }


    /**
     * Keys used with Firebase Remote config
     */
    object RemoteConfigKeys {

        // Common
        const val LATEST_VERSION_OF_APP = "android_latest_version_of_app"
        /**
         * The first three keys carry an android_ prefix and the rest do not. Each string must
         * match the parameter name defined in Remote Config.
         */
        const val MIN_VERSION_OF_APP = "android_min_version_of_app"
        const val LATEST_VERSION_OF_APP_REMAINDER = "android_latest_version_of_app_remainder"

        const val HOME_SCREEN_MAP_ZOOM = "home_screen_map_zoom"
        const val HOME_SCREEN_MAP_RADIUS = "home_screen_map_radius"

        const val DISTANCE_TO_TRIGGER_SOS = "distance_to_trigger_sos"
        const val ONBOARDING_HOME_LOCATION_ZOOM = "onboarding_home_location_zoom"

        // Google Maps key
        const val GOOGLE_MAP_KEY = "android_google_map_key"

        // RazorPay Key
        const val RAZORPAY_KEY = "android_razorpay_key"

        // For supported countries
        const val COUNTRY_LIST = "countries_list"

        // Whether to enable remote logout
        const val REMOTE_LOGOUT = "remote_logout"

        const val GENERIC_LISTING_SERVICES = "generic_listing_services"
        const val GENERIC_LISTING_SERVICES_APARTMENT = "generic_listing_services_apartment"
        const val GENERIC_LISTING_SERVICES_PERSONAL = "generic_listing_services_personal"

        const val USE_OLD_ONBOARDING = "use_old_onboarding"

        // Which server to send the logs to
        const val SERVER_LOGS = "server_logs"

        const val BACKEND_OTP_SUPPORTED_DIAL_CODES = "backend_otp_supported_dial_codes"

        // Whether to bypass the Snap Point Serviceability
        const val SHOULD_BY_PASS_SNAP_POINT_SERVICEABILITY = "should_by_pass_snap_point_serviceability"
    }

    /**
     * Specify all the tags used in the app for logging,
     */
    object TAGS {
        const val TAG_API = "ApiResponse"
    }

    /**
     * Screen size buckets of the android platform
     */
    object ScrenSize {
        const val SMALL = "small"
        const val NORMAL = "normal"
        const val LARGE = "large"
        const val UNKNOWN = "unknown" // For default values
    }

    object Server {
        /**
         * A host name only, with no scheme or path, unlike the base URLs in Network.
         */
        const val SERVER_ADDRESS = "api.qvcloud.net"
        const val CUSTOM_FLAG = "CUSTOM_FLAG_PLACEHOLDER"
    }

    enum class AlarmType {
        person,
        pet,
        car_in,
        car_out
    }

    object Area {
        /**
         * PLAN and PLANS are distinct values, "plan" and "plans".
         */
        const val PROPERTY = "property"
        const val PLAN = "plan"
        const val PLANS = "plans"
    }

    object PaymentState {
        /**
         * PENDING has the same text as VisitorState.PENDING and TransactionStatus.pending.name,
         * and SCREEN_NAME matches NotificationKeys.SCREEN_NAME. Code that compares only raw
         * strings cannot tell these apart.
         */
        const val INITIATE = "initiate"
        const val PROCESS = "process"
        const val SUCCESS = "success"
        const val FAILURE = "failure"
        const val PENDING = "pending"
        const val AMOUNT = "amount"
        const val ORDER_ID = "order_id"
        const val SCREEN_NAME = "screen_name"
        const val TRANSACTION_ID = "transaction_id"
    }

    object Package {
        const val PACKAGE_ID = "package_id"
    }

    /**
     * Lowercase entry names with underscores, so PaymentSource.home_popup.name gives "home_popup";
     * the same holds for Screen below.
     */
    enum class PaymentSource {
        onboarding,
        home_popup,
        side_menu,
        deeplink,
        hard_blocker
    }

    enum class Screen {
        home,
        payment_wall,
        subscription_ended,
        complete_profile
    }

    /**
     * Error codes sent from backend or server specifying failure reasons
     */
    enum class ApiErrorCode {

        /**
         * Passing a string that matches no entry to ApiErrorCode.valueOf throws
         * IllegalArgumentException rather than returning null, so code that parses an unknown
         * server code needs a guard.
         */
        AUTH_TOKEN_EXPIRED,
        AUTH_TOKEN_INVALID,

        AUTH_NO_PERMISSION
    }

    /**
     * Camera SDK status and error codes
     */
    object SdkConstants {

        /**
         * The status codes are zero or positive, while every error code below is negative, so the
         * sign alone separates the two groups.
         */
        const val CAMERA_READY_TO_STREAM = 0
        const val CAMERA_CONNECTING = 1
        const val CAMERA_PLAYING = 2
        const val CAMERA_CONNECTION_FAILURE = 3
        const val CAMERA_BUFFERING = 10

        /**
         * If the username & password are provided incorrectly while logging in
         */
        const val CAMERA_USERNAME_ERROR = -101
        const val CAMERA_PASSWORD_ERROR = -102
        const val CAMERA_ERROR_NETWORK = -9
        const val CAMERA_ERROR_NO_RESOURCE = -138
        const val CAMERA_NO_SUPPORT_LIVE_STREAM = -151
        const val CAMERA_NO_DIGITAL_DATA = -6150
    }

    /**
     * Emergency helpline numbers
     */
    object Helplines {
        /**
         * Dial strings are kept as String so leading zeros survive, as in LOCAL_POLICE; a numeric
         * type would drop them.
         */
        const val CENTRAL_POLICE = "112"
        const val LOCAL_POLICE = "08022942541"
        const val FIRE_SERVICES = "101"
        const val MEDICAL_EMERGENCY = "104"

        const val DEFAULT = "9999900000"
    }
}

/*
 * Stores the session tokens, their expiry times and the user's profile fields in the
 * user_info_local file. Some getters are mirrored by Kotlin properties for property-style callers,
 * and clearAllData wipes the whole file at once.
 */
package com.sydarix.app.preferences

/**
 * The signed-in user's tokens and details. A token never stored reads as "Data Not Available",
 * which the splash screen takes as "no token".
 */
object UserInfoLocal {

    /**
     * Public so callers can compare a token against it; it is also what the refresh request sends
     * when no refresh token is stored.
     */
    const val DATA_NOT_AVAILABLE = "Data Not Available"

    private const val USER_TOKEN = "user_token"
    private const val USER_TOKEN_EXPIRE_AT = "user_token_expire_at"
    private const val REFRESH_TOKEN = "refresh_token"
    private const val TEMPORARY_TOKEN = "temporary_token"
    private const val TEMPORARY_TOKEN_EXPIRE_AT = "temporary_token_expire_at"
    private const val USER_EXISTS = "user_exists"
    private const val USER_NAME = "user_name"
    private const val USER_EMAIL = "user_email"
    private const val USER_NUMBER = "user_number"
    private const val USER_DIAL_CODE = "user_dial_code"
    private const val USER_PLAN_ID = "user_plan_id"

    private val store = PreferenceStore("user_info_local")

    /**
     * Overwrites any earlier token; the expiry is stored separately and is not updated here.
     */
    fun storeUserToken(token: String) = store.putString(USER_TOKEN, token)

    fun getUserToken(): String = store.getString(USER_TOKEN) ?: DATA_NOT_AVAILABLE

    val userToken: String
        /**
         * The JvmName stops this getter from compiling to getUserToken(), which would clash with
         * the function above; the same holds for the other renamed getters.
         */
        @JvmName("userTokenValue") get() = getUserToken()

    fun storeUserTokenExpireAt(expireAt: Long) = store.putLong(USER_TOKEN_EXPIRE_AT, expireAt)

    /**
     * Reads 0 when never stored; the unit is whatever the caller saved, for example the refresh
     * reply's expire_at.
     */
    fun getUserTokenExpireAt(): Long = store.getLong(USER_TOKEN_EXPIRE_AT, 0L)

    fun storeRefreshToken(refreshToken: String) = store.putString(REFRESH_TOKEN, refreshToken)

    fun getRefreshToken(): String = store.getString(REFRESH_TOKEN) ?: DATA_NOT_AVAILABLE

    fun storeTemporaryToken(token: String) = store.putString(TEMPORARY_TOKEN, token)

    fun getTemporaryToken(): String = store.getString(TEMPORARY_TOKEN) ?: DATA_NOT_AVAILABLE

    fun storeTemporaryTokenExpireAt(expireAt: Long) =
        store.putLong(TEMPORARY_TOKEN_EXPIRE_AT, expireAt)

    fun getTemporaryTokenExpireAt(): Long = store.getLong(TEMPORARY_TOKEN_EXPIRE_AT, 0L)

    /**
     * RefreshActivity sets this to true after a successful token refresh.
     */
    fun storeUserExists(exists: Boolean) = store.putBoolean(USER_EXISTS, exists)

    fun storeUserName(name: String) = store.putString(USER_NAME, name)

    /**
     * Profile getters return null, not the marker, when nothing is stored.
     */
    fun getUserName(): String? = store.getString(USER_NAME)

    fun storeUserEmail(email: String) = store.putString(USER_EMAIL, email)

    val userEmail: String?
        get() = store.getString(USER_EMAIL)

    fun storeUserNumber(number: String) = store.putString(USER_NUMBER, number)

    fun getUserNumber(): String? = store.getString(USER_NUMBER)

    val userNumber: String?
        @JvmName("userNumberValue") get() = getUserNumber()

    /**
     * Stored with the number when the phone is verified at sign-in.
     */
    fun storeUserDialCode(dialCode: String) = store.putString(USER_DIAL_CODE, dialCode)

    fun getUserDialCode(): String? = store.getString(USER_DIAL_CODE)

    fun storeUserPlanId(planId: String) = store.putString(USER_PLAN_ID, planId)

    fun getUserPlanId(): String? = store.getString(USER_PLAN_ID)

    val userPlanId: String?
        @JvmName("userPlanIdValue") get() = getUserPlanId()

    /**
     * Forgets the user and every token, as on logout.
     */
    fun clearAllData() = store.clear()
}

/*
 * Retrofit POST endpoints for extra-guard and vigil requests. Headers have no default value, so
 * every caller must pass them. @JvmSuppressWildcards keeps Map<String, Any> free of the wildcard
 * type that Retrofit would refuse.
 */
package com.sydarix.app.secure.network

import com.sydarix.app.secure.network.model.ExtraGuardReq
import com.sydarix.app.secure.network.model.VigilReq
import com.sydarix.app.secure.network.model.VigilResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface SecureApiService {
    @POST("/ums/v1/secure/extra_guard")
    fun requestGuard(@HeaderMap headers: Map<String, Any>, @Body extraGuardReq: ExtraGuardReq): Call<ExtraGuardResp>

    @POST("/ums/v1/secure/vigil")
    fun requestVigil(@HeaderMap headers: Map<String, Any>, @Body vigilReq: VigilReq): Call<VigilResp>
}

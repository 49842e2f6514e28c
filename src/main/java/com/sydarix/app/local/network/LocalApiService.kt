/*
 * Declares the Retrofit endpoints for the local screens, each returning a Call the caller must
 * execute or enqueue. Headers are handled in four ways. Locality, the incident lists and reporting
 * take the header map as a required argument. The up-vote pair default it to the user-token
 * headers. Local details and issue types send no headers. The photo upload passes each header as
 * its own argument.
 */
package com.sydarix.app.local.network

import com.sydarix.app.home.network.models.HomeDetailsResp
import com.sydarix.app.local.network.models.IncidentImageResp
import com.sydarix.app.local.network.models.IncidentsResp
import com.sydarix.app.local.network.models.IssueTypesResp
import com.sydarix.app.local.network.models.LocalityReq
import com.sydarix.app.local.network.models.LocalityResp
import com.sydarix.app.local.network.models.RecentIncidentsResp
import com.sydarix.app.local.network.models.RemoveUpVoteReq
import com.sydarix.app.local.network.models.RemoveUpVoteResp
import com.sydarix.app.local.network.models.ReportIncidentReq
import com.sydarix.app.local.network.models.ReportIncidentResp
import com.sydarix.app.local.network.models.UpVoteReq
import com.sydarix.app.local.network.models.UpVoteResp
import com.sydarix.app.utils.AppUtils
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls behind the local screens: locality, nearby guards, incidents, issue types, reporting,
 * up-votes and the incident photo upload.
 */
interface LocalApiService {

    /**
     * JvmSuppressWildcards sits on the Any type argument here rather than on the interface. Each
     * Map parameter must carry it, or the Java signature gains a wildcard that Retrofit rejects.
     */
    @POST("/ums/v1/locality")
    fun fetchLocality(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Body localityReq: LocalityReq
    ): Call<LocalityResp>

    /**
     * Retrofit URL-encodes localityId before putting it into the path.
     */
    @GET("/incidents/v1/locality/{locality_id}/incidents")
    fun fetchIncidents(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path("locality_id") localityId: String
    ): Call<IncidentsResp>

    /**
     * Same locality path as fetchIncidents with /recent added, parsed into its own
     * RecentIncidentsResp.
     */
    @GET("/incidents/v1/locality/{locality_id}/incidents/recent")
    fun fetchRecentIncidents(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path("locality_id") localityId: String
    ): Call<RecentIncidentsResp>

    /**
     * Sends only the coordinates, with no headers, and reuses the home package's HomeDetailsResp
     * model.
     */
    @GET("/ums/v1/local/details")
    fun fetchLocalDetails(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<HomeDetailsResp>

    /**
     * Takes no parameters or headers, so the request carries nothing that identifies a user or a
     * place.
     */
    @GET("/incidents/v1/issue_types")
    fun fetchIssueTypes(): Call<IssueTypesResp>

    /**
     * Headers come from the caller, unlike the up-vote calls; the report itself is the request
     * body.
     */
    @POST("/incidents/v1/incidents")
    fun reportIncident(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Body reportIncidentReq: ReportIncidentReq
    ): Call<ReportIncidentResp>

    /**
     * The token headers are a default argument, so the vote is counted for the signed-in user.
     */
    @POST("/incidents/v1/incidents/{incident_id}/upvote")
    fun upVoteIncident(
        @Path("incident_id") incidentId: String,
        @Body upVoteReq: UpVoteReq,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): Call<UpVoteResp>

    /**
     * Removing a vote is its own POST to an /upvote/remove path, not a DELETE, and carries a
     * RemoveUpVoteReq body.
     */
    @POST("/incidents/v1/incidents/{incident_id}/upvote/remove")
    fun removeUpVoteIncident(
        @Path("incident_id") incidentId: String,
        @Body removeUpVoteReq: RemoveUpVoteReq,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): Call<RemoveUpVoteResp>

    /**
     * The caller supplies every header; the body is the complete multipart payload.
     */
    @POST("/files/v1/upload/incident")
    fun uploadImage(
        @Header("Content-Type") contentType: String,
        @Header("Authorization") userToken: String?,
        @Header("X-Client-Time") interactionTime: Long,
        @Header("X-Device-Id") deviceId: String,
        @Header("X-Version") exp_buildVersion: String,
        @Header("X-Platform") agent: String,
        @Body body: MultipartBody
    ): Call<IncidentImageResp>
}

/*
 * Backs a locality screen: it resolves a locality from coordinates, loads incidents, recent
 * incidents, nearby guards and issue types, reports incidents, adds and removes upvotes, uploads
 * an incident photo, and loads guard avatar bitmaps for a map. Each network method enqueues a
 * Retrofit call with its own callback object held in a field. That callback posts either the
 * response body or null to a private MutableLiveData, which is exposed through a read-only
 * LiveData for observers. A null value means a transport failure, a missing body or missing
 * required data, so observers must handle null. The guard avatars are the one piece of
 * accumulating state: each loaded bitmap is appended to a shared list, and that same list instance
 * is republished.
 */
package com.sydarix.app.local

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.getNextBeat
import com.sydarix.app.home.network.models.Guard
import com.sydarix.app.home.network.models.GuardImage
import com.sydarix.app.home.network.models.HomeDetails
import com.sydarix.app.home.network.models.HomeDetailsResp
import com.sydarix.app.home.network.models.NextBeatResponse
import com.sydarix.app.local.network.LocalApiService
import com.sydarix.app.local.network.models.IncidentImageResp
import com.sydarix.app.local.network.models.IncidentsResp
import com.sydarix.app.local.network.models.IssueTypesResp
import com.sydarix.app.local.network.models.Locality
import com.sydarix.app.local.network.models.LocalityReq
import com.sydarix.app.local.network.models.LocalityResp
import com.sydarix.app.local.network.models.RecentIncidentsResp
import com.sydarix.app.local.network.models.RemoveUpVoteReq
import com.sydarix.app.local.network.models.RemoveUpVoteResp
import com.sydarix.app.local.network.models.ReportIncidentReq
import com.sydarix.app.local.network.models.ReportIncidentResp
import com.sydarix.app.local.network.models.UpVoteReq
import com.sydarix.app.local.network.models.UpVoteResp
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DeviceUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel whose constructor dependencies are injected: the Room-style database, the Glide
 * request builder, Firebase Storage for non-web image links, and the Retrofit service that every
 * network method calls.
 */
class LocalViewModel @Inject constructor(
    application: Application,
    private val app56Database: App56Database,
    private val glideApp: GlideRequests,
    private val firebaseStorage: FirebaseStorage,
    private val localApiService: LocalApiService
) :
    BaseViewModel(application) {

    companion object {
        /**
         * Log tag used when a guard avatar is ready to plot.
         */
        val TAG = LocalViewModel::class.java.simpleName
    }

    /**
     * Published list of guard avatars. After the first avatar loads, it holds the guardImages
     * instance itself, so observers receive the same mutable list each time.
     */
    private val _guardImage: MutableLiveData<List<GuardImage>> = MutableLiveData()
    val guardImage: LiveData<List<GuardImage>> = _guardImage
    /**
     * Accumulates one GuardImage per successful avatar load. getGuardImageBitmap resets only the
     * published value, not this list, so entries from earlier calls remain.
     */
    val guardImages: ArrayList<GuardImage> = arrayListOf<GuardImage>()


    /**
     * Formatted time of the most recent beat, or "NA" when the server returns no beat entries.
     */
    private val _lastBeatDoneTime = MutableLiveData<String>()
    val lastBeatDoneTime: LiveData<String> = _lastBeatDoneTime

    /**
     * Locality for the user's own coordinates; null after a failed lookup or a response without
     * data.
     */
    private val _locality: MutableLiveData<Locality> = MutableLiveData()
    val locality: LiveData<Locality> = _locality

    /**
     * Locality for a pinned map point. It is fed by the same endpoint as locality but through a
     * separate callback, so a pin lookup never overwrites the current locality.
     */
    private val _localityPinLocation: MutableLiveData<Locality> = MutableLiveData()
    val localityPinLocation: LiveData<Locality> = _localityPinLocation

    private val _incidentsResp: MutableLiveData<IncidentsResp> = MutableLiveData()
    val incidentsResp: LiveData<IncidentsResp> = _incidentsResp

    private val _incidentImageResp: MutableLiveData<IncidentImageResp> = MutableLiveData()
    val incidentImageResp: LiveData<IncidentImageResp> = _incidentImageResp

    private val _issueTypesResp: MutableLiveData<IssueTypesResp> = MutableLiveData()
    val issueTypesResp: LiveData<IssueTypesResp> = _issueTypesResp

    private val _reportIncidentResp: MutableLiveData<ReportIncidentResp> = MutableLiveData()
    val reportIncidentResp: LiveData<ReportIncidentResp> = _reportIncidentResp

    private val _upVoteResp: MutableLiveData<UpVoteResp> = MutableLiveData()
    val upVoteResp: LiveData<UpVoteResp> = _upVoteResp

    private val _removeUpVoteResp: MutableLiveData<RemoveUpVoteResp> = MutableLiveData()
    val removeUpVoteResp: LiveData<RemoveUpVoteResp> = _removeUpVoteResp

    /**
     * Nearby guard details; this is set only when the response carries a non-null guard, and is
     * otherwise null.
     */
    private val _localDetails: MutableLiveData<HomeDetails> = MutableLiveData()
    val localDetails: LiveData<HomeDetails> = _localDetails

    private val _recentIncidentsResp: MutableLiveData<RecentIncidentsResp> = MutableLiveData()
    val recentIncidentsResp: LiveData<RecentIncidentsResp> = _recentIncidentsResp

    /**
     * Next beat text, either "in N min" or "NA", written together with lastBeatDoneTime.
     */
    private val _nextBeatTime = MutableLiveData<String>()


    /**
     * Uses postValue, so it can be called from any thread. The null is applied later on the main
     * thread, so a read right after this call may still see the old details.
     */
    fun clearLocalDetails() {
        _localDetails.postValue(null)
    }

    /**
     * Loads one guard's avatar as a circular bitmap and appends it, with a white border, to
     * guardImages. Results arrive asynchronously, and one call adds at most one entry.
     */
    fun getGuardImageBitmap(
        guard: Guard
    ) {
        // Assigning value directly requires the main thread. This clears what observers see while
        // the new avatar loads.
        _guardImage.value = emptyList()
        // The image is circle-cropped and scaled to a square whose side is the _34sdp dimension in
        // pixels, then delivered as a Bitmap to the custom target below.
        glideApp.asBitmap()
            .load(
                // Plain web links load directly; anything else is a Firebase Storage location
                if (guard.link.startsWith("https://") || guard.link.startsWith("http://"))
                    guard.link else firebaseStorage.getReferenceFromUrl(guard.link)
            )
            .apply(RequestOptions.circleCropTransform())
            .override(
                Application56.appContext.resources.getDimensionPixelSize(R.dimen._34sdp),
                Application56.appContext.resources.getDimensionPixelSize(R.dimen._34sdp)
            )
            .into(object : CustomTarget<Bitmap?>() {
                // Called by Glide once the bitmap is decoded. The avatar gets a 4-pixel white
                // border before it is stored with its guard.
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    Logger.d(TAG, "Plotting ${guard.name} on the map")
                    guardImages.add(
                        GuardImage(
                            guard,
                            UiUtils.createBitmapWithBorder(
                                4f,
                                Color.WHITE,
                                bitmap
                            )
                        )
                    )
                    // Republishes the same list instance, so observers see every avatar loaded so
                    // far, not just this one. For example, two guards loaded in turn give a list
                    // of two entries.
                    _guardImage.value = guardImages

                }

                // Nothing is done when Glide clears the target; entries already added to
                // guardImages stay in place.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Handles the beat-time response. Only the first entry's last_beat_time is used; it is turned
     * into a display string and into minutes until the next beat.
     */
    private val lastBeatDoneCallback = object : Callback<NextBeatResponse?> {
        override fun onFailure(call: Call<NextBeatResponse?>, t: Throwable) {
            // On a transport failure, neither beat LiveData is updated, so observers keep their
            // previous values.
            t.printStackTrace()
            Logger.d("ApiResponse", "Failed to fetch last beat done: ${t.message}")
        }

        override fun onResponse(
            call: Call<NextBeatResponse?>,
            response: Response<NextBeatResponse?>
        ) {
            val response = response.body()
            // A missing body or missing data becomes an empty list, which takes the "NA" branch
            // below.
            val nextBeats = response?.data ?: emptyList()
            if (nextBeats.isNotEmpty()) {
                val lastBeatDone =
                    DateUtils.getLastBeatDoneFormatted(
                        nextBeats[0].last_beat_time
                    )
                _lastBeatDoneTime.postValue(lastBeatDone)
                // last_beat_time is converted to a long and passed to getNextBeat. If that returns
                // 12, for example, the next-beat text becomes "in 12 min".
                val nextBeatInMinutes =
                    getNextBeat(
                        DateUtils.getLastBeatDoneInLong(
                            nextBeats[0].last_beat_time
                        )
                    )
                _nextBeatTime.postValue("in $nextBeatInMinutes min")

                Logger.d(
                    "ApiResponse",
                    "Formatted lastBeatDone: $lastBeatDone. Next beat in $nextBeatInMinutes"
                )
            } else {
                // Both values are set to "NA" together, so the two displays stay consistent when
                // there is no beat data.
                _lastBeatDoneTime.postValue("NA")
                _nextBeatTime.postValue("NA")
                Logger.d(
                    "ApiResponse",
                    "Received null or empty last beat done. Publishing NA as last_beat_done and next_beat_in"
                )
            }
        }

    }

    /**
     * Handles the locality lookup for the user's own position. A failure, a missing body or a body
     * without data all post null to locality.
     */
    private val fetchLocalityCallBacks = object : Callback<LocalityResp?> {
        override fun onFailure(call: Call<LocalityResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch locality.")
            _locality.postValue(null)
        }

        override fun onResponse(
            call: Call<LocalityResp?>,
            response: Response<LocalityResp?>
        ) {
            val resp = response.body()
            // Requires both a body and its data. A non-2xx response has no body in Retrofit, so it
            // ends up in the else branch.
            if (resp != null && resp.data != null) {
                Logger.i("ApiResponse", "Fetched locality successfully")
                _locality.postValue(resp?.data)

            } else {
                _locality.postValue(null)
                // Posts the same null in both cases; only the log message distinguishes a missing
                // body from missing data.
                if (resp == null)
                    Logger.e("ApiResponse", "Recieved null locality")
                else
                    Logger.e("ApiResponse", "localityId is null")

            }
        }

    }

    /**
     * Mirrors fetchLocalityCallBacks but writes to localityPinLocation, so a pin lookup and an
     * own-position lookup can run without overwriting each other.
     */
    private val fetchLocalityForPinLocationCallBacks = object : Callback<LocalityResp?> {
        override fun onFailure(call: Call<LocalityResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch locality.")
            _localityPinLocation.postValue(null)

        }

        override fun onResponse(
            call: Call<LocalityResp?>,
            response: Response<LocalityResp?>
        ) {
            val resp = response.body()
            if (resp != null && resp.data != null) {
                Logger.i("ApiResponse", "Fetched locality successfully")
                _localityPinLocation.postValue(resp?.data)

            } else {
                _localityPinLocation.postValue(null)
                if (resp == null)
                    Logger.e("ApiResponse", "Recieved null locality")
                else
                    Logger.e("ApiResponse", "localityId is null")

            }
        }

    }

    /**
     * Sends the coordinates with the user-token headers and returns immediately. The result
     * reaches locality asynchronously through fetchLocalityCallBacks.
     */
    fun fetchLocality(
        context: Context,
        latitude: Double,
        longitude: Double
    ) {
        localApiService.fetchLocality(
            headers = AppUtils.getHeadersWithUserToken(),
            localityReq = LocalityReq(latitude, longitude)
        )
            .enqueue(fetchLocalityCallBacks)
    }

    /**
     * Same request as fetchLocality, but its result goes to localityPinLocation instead.
     */
    fun fetchLocalityForPinLocation(
        context: Context,
        latitude: Double,
        longitude: Double
    ) {
        localApiService.fetchLocality(
            headers = AppUtils.getHeadersWithUserToken(),
            localityReq = LocalityReq(latitude, longitude)
        )
            .enqueue(fetchLocalityForPinLocationCallBacks)
    }

    /**
     * Handles the incident list. Any non-null body is posted as is, with no check on its contents.
     */
    private val fetchIncidentsCallback = object : Callback<IncidentsResp?> {
        override fun onFailure(call: Call<IncidentsResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch incidents.")
            _incidentsResp.postValue(null)
        }

        override fun onResponse(
            call: Call<IncidentsResp?>,
            response: Response<IncidentsResp?>
        ) {
            // This is logged before the body is checked, so it also appears for responses whose
            // body is null.
            Logger.i("ApiResponse", "Fetched incidents successfully")
            val resp = response.body()
            if (resp != null) {
                _incidentsResp.postValue(resp)
            } else {
                // A missing body, which includes non-2xx responses, posts null, the same as a
                // transport failure.
                _incidentsResp.postValue(null)
                Logger.e("ApiResponse", "Empty incidents received")
            }

        }

    }
    /**
     * Same pattern as fetchIncidentsCallback, but for the recent-incident list.
     */
    private val fetchRecentIncidentsCallback = object : Callback<RecentIncidentsResp?> {
        override fun onFailure(call: Call<RecentIncidentsResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch recent incidents.")
            _recentIncidentsResp.postValue(null)
        }

        override fun onResponse(
            call: Call<RecentIncidentsResp?>,
            response: Response<RecentIncidentsResp?>
        ) {
            Logger.i("ApiResponse", "Fetched recent incidents successfully")
            val resp = response.body()
            if (resp != null) {
                _recentIncidentsResp.postValue(resp)
            } else {
                _recentIncidentsResp.postValue(null)
                Logger.e("ApiResponse", "Empty recent incidents received")
            }

        }

    }

    /**
     * Handles the nearby-guards request and publishes the whole HomeDetails only when it contains
     * a guard.
     */
    private val fetchGuardsCallback = object : Callback<HomeDetailsResp?> {
        override fun onFailure(call: Call<HomeDetailsResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch near by guards.")
            _localDetails.postValue(null)
        }

        override fun onResponse(
            call: Call<HomeDetailsResp?>,
            response: Response<HomeDetailsResp?>
        ) {
            Logger.i("ApiResponse", "Fetched near by guards successfully")
            val resp = response.body()
            // A body whose data has a null guard is treated like a failure and posts null.
            if (resp != null && resp.data.guard != null) {
                _localDetails.postValue(resp.data)

            } else {
                _localDetails.postValue(null)
                Logger.e("ApiResponse", "Empty near by guards received")
            }

        }

    }

    /**
     * Publishes the issue-type list, or null on failure or a missing body.
     */
    private val fetchIssueTypesCallback = object : Callback<IssueTypesResp?> {
        override fun onFailure(call: Call<IssueTypesResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to fetch IssueTypes.")
            _issueTypesResp.postValue(null)
        }

        override fun onResponse(
            call: Call<IssueTypesResp?>,
            response: Response<IssueTypesResp?>
        ) {
            Logger.i("ApiResponse", "Fetched IssueTypes successfully")
            val resp = response.body()
            if (resp != null) {
                _issueTypesResp.postValue(resp)
            } else {
                _issueTypesResp.postValue(null)
                Logger.e("ApiResponse", "Empty IssueTypes received")
            }

        }

    }

    /**
     * Publishes the server's reply to a report, or null. Observers cannot tell a transport failure
     * from an empty or non-2xx response.
     */
    private val reportIncidentCallback = object : Callback<ReportIncidentResp?> {
        override fun onFailure(call: Call<ReportIncidentResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to report incident.")
            _reportIncidentResp.postValue(null)
        }

        override fun onResponse(
            call: Call<ReportIncidentResp?>,
            response: Response<ReportIncidentResp?>
        ) {
            Logger.i("ApiResponse", "Incident reported successfully")
            val resp = response.body()
            if (resp != null) {
                _reportIncidentResp.postValue(resp)
            } else {
                _reportIncidentResp.postValue(null)
                Logger.e("ApiResponse", "Failed to report")
            }

        }

    }

    /**
     * Publishes the upvote reply, or null on failure or a missing body.
     */
    private val upVoteIncidentCallback = object : Callback<UpVoteResp?> {
        override fun onFailure(call: Call<UpVoteResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to upvote.")
            _upVoteResp.postValue(null)
        }

        override fun onResponse(
            call: Call<UpVoteResp?>,
            response: Response<UpVoteResp?>
        ) {
            Logger.i("ApiResponse", "Upvote successfully")
            val resp = response.body()
            if (resp != null) {
                _upVoteResp.postValue(resp)
            } else {
                _upVoteResp.postValue(null)
                Logger.e("ApiResponse", "Failed to upvote in server")
            }

        }

    }

    /**
     * Publishes the upload reply for an incident photo, or null on failure or a missing body.
     */
    private val uploadIncidentPictureCallback = object : Callback<IncidentImageResp?> {
        override fun onFailure(call: Call<IncidentImageResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to upload image.")
            _incidentImageResp.postValue(null)
        }

        override fun onResponse(
            call: Call<IncidentImageResp?>,
            response: Response<IncidentImageResp?>
        ) {
            Logger.i("ApiResponse", "Upload image successfully")
            val resp = response.body()
            if (resp != null) {
                _incidentImageResp.postValue(resp)
            } else {
                _incidentImageResp.postValue(null)
                Logger.e("ApiResponse", "Failed to upload image to server")
            }

        }

    }

    /**
     * Publishes the reply to removing an upvote, or null on failure or a missing body.
     */
    private val removeUpVoteIncidentCallback = object : Callback<RemoveUpVoteResp?> {
        override fun onFailure(call: Call<RemoveUpVoteResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to remove upvote.")
            _removeUpVoteResp.postValue(null)
        }

        override fun onResponse(
            call: Call<RemoveUpVoteResp?>,
            response: Response<RemoveUpVoteResp?>
        ) {
            Logger.i("ApiResponse", "Remove Upvote successfully")
            val resp = response.body()
            if (resp != null) {
                _removeUpVoteResp.postValue(resp)
            } else {
                _removeUpVoteResp.postValue(null)
                Logger.e("ApiResponse", "Failed to remove upvote in server")
            }

        }

    }


    /**
     * Requests incidents for one locality id. The log records only whether a user token exists,
     * never the token itself.
     */
    fun fetchIncidents(
        context: Context,
        localityId: String
    ) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        // enqueue returns at once, so the IO coroutine only covers building and queuing the call.
        // The callback thread is chosen by Retrofit, and the callback posts with postValue either
        // way.
        viewModelScope.launch(Dispatchers.IO) {
            localApiService.fetchIncidents(
                AppUtils.getHeadersWithUserToken(),
                localityId = localityId
            )
                .enqueue(fetchIncidentsCallback)
        }

    }
    /**
     * Same flow as fetchIncidents, but for recent incidents, which go to recentIncidentsResp.
     */
    fun fetchRecentIncidents(
        context: Context,
        localityId: String
    ) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        viewModelScope.launch(Dispatchers.IO) {
            localApiService.fetchRecentIncidents(
                AppUtils.getHeadersWithUserToken(),
                localityId = localityId
            )
                .enqueue(fetchRecentIncidentsCallback)
        }

    }

    /**
     * Looks up nearby guards for a point. Unlike the locality and incident calls, it passes no
     * user-token headers, only the coordinates.
     */
    fun fetchLocalDetails(
        latitude: Double,
        longitude: Double
    ) {

        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        viewModelScope.launch(Dispatchers.IO) {
            localApiService.fetchLocalDetails(
                latitude = latitude,
                longitude = longitude
            )
                .enqueue(fetchGuardsCallback)
        }
    }

    /**
     * Queued directly on the calling thread, with no headers passed.
     */
    fun fetchIssueTypes() {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        localApiService.fetchIssueTypes()
            .enqueue(fetchIssueTypesCallback)
    }

    /**
     * Sends the report with the user-token headers; the reply arrives through
     * reportIncidentCallback.
     */
    fun reportIncident(context: Context, reportIncidentReq: ReportIncidentReq) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        localApiService.reportIncident(
            AppUtils.getHeadersWithUserToken(), reportIncidentReq,
        )
            .enqueue(reportIncidentCallback)
    }

    /**
     * Passes the incident id and request body only, with no headers from AppUtils.
     */
    fun upVoteIncident(incidentId: String, upVoteReq: UpVoteReq) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        localApiService.upVoteIncident(
            incidentId, upVoteReq,
        )
            .enqueue(upVoteIncidentCallback)
    }

    /**
     * Counterpart to upVoteIncident. Its result goes to removeUpVoteResp, so an add and a remove
     * can be observed separately.
     */
    fun removeUpVoteIncident(incidentId: String, removeUpVoteReq: RemoveUpVoteReq) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        localApiService.removeUpVoteIncident(
            incidentId, removeUpVoteReq,
        )
            .enqueue(removeUpVoteIncidentCallback)
    }


    /**
     * Uploads a photo as a single multipart part. Its result arrives through
     * uploadIncidentPictureCallback in incidentImageResp.
     */
    fun uploadIncidentPicture(photoFile: File) {
        Logger.d(
            "ApiResponse",
            "User Token ${if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present"}"
        )
        // OkHttp reads the file when the request body is written, so the file must still exist
        // when the queued call actually runs.
        val requestBody: RequestBody =
            photoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The part is always named "data" with the file name "image.jpg", whatever the real file
        // is called.
        val multipartBody = MultipartBody.Builder()
            .addFormDataPart(
                "data", "image.jpg",
                requestBody
            )
            .build()

        // The Content-Type value embeds the boundary generated by the builder, so the header and
        // the body agree on where parts split. If getIMEI returns null, the non-null assertion
        // throws here and no request is sent.
        localApiService.uploadImage(
            contentType = "multipart/form-data; boundary=${multipartBody.boundary}",
            userToken = UserInfoLocal.userToken,
            interactionTime = System.currentTimeMillis(),
            deviceId = DeviceUtils.getIMEI(Application56.appContext)!!,
            exp_buildVersion = "6.0.16",
            agent = "android",
            body = multipartBody,
        )
            .enqueue(uploadIncidentPictureCallback)

    }
}

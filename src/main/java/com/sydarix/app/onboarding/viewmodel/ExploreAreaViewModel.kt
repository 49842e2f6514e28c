/*
 * Backs the explore-area onboarding screen: it fetches serviceable zones over Retrofit and
 * publishes zones, tags and the guard total through LiveData, and it draws those zones and tag
 * markers on a GoogleMap. Place searches start in searchPlaceClicked, and the returned Intent is
 * read by setPlaceFocus, setSearchPlace and checkSearchServiceable. The polygons list is the state
 * shared between drawing and the serviceability check, so drawPolygons must run before
 * checkSearchServiceable, or the check sees no zones and reports false. Every LiveData update goes
 * through postValue, so callers can run on any thread.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.StrictMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.ExploreAreaFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExploreAreaViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService
) :
    BaseViewModel(application) {

    val TAG: String = ExploreAreaViewModel::class.java.simpleName

    private val _searchPlace = MutableLiveData<String>()
    val searchPlace: LiveData<String> = _searchPlace

    private val _serviceability = MutableLiveData<Boolean>()
    val serviceability: LiveData<Boolean> = _serviceability

    private val _progressDialog = MutableLiveData<Boolean>()
    val progressDialog: LiveData<Boolean> = _progressDialog

    private val _data = MutableLiveData<List<ServiceableZonesResponse.Data>>()
    val data: LiveData<List<ServiceableZonesResponse.Data>> = _data

    private val _tags = MutableLiveData<List<ServiceableZonesResponse.Tag>>()
    val tags: LiveData<List<ServiceableZonesResponse.Tag>> = _tags

    private val _guardsCount = MutableLiveData<String>()
    val guardsCount: LiveData<String> = _guardsCount

    private val _zoneFocus = MutableLiveData<LatLng>()
    val zoneFocus: LiveData<LatLng> = _zoneFocus

    private val _zoneName = MutableLiveData<String>()
    val zoneName: LiveData<String> = _zoneName

    /**
     * Builds a new callback per request. The progress flag is cleared before the status code is
     * inspected, so it is reset on every HTTP response but not in onFailure.
     */
    private fun fetchServiceableZonesCallback(): Callback<ServiceableZonesResponse> = object :
        Callback<ServiceableZonesResponse> {
        override fun onResponse(
            call: Call<ServiceableZonesResponse>,
            response: Response<ServiceableZonesResponse>
        ) {
            Logger.i(
                "ApiResponse",
                "Fetch onboarding copyright successfully"
            )
            _progressDialog.postValue(false)
            // Only 200, 201 and 204 read the body; for 204 the body is normally null and nothing
            // is posted.
            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                val response1 = response.body()
                if (response1 != null) {
                    // An empty zone list is not posted, so observers keep the previously delivered
                    // list instead of receiving an empty one; tags follow the same rule, while the
                    // guard total is always posted as text.
                    if (response1.data.isNotEmpty())
                        _data.postValue(response1.data)
                    _guardsCount.postValue(response1.meta.total_guard.toString())
                    if (response1.meta.tags.isNotEmpty())
                        _tags.postValue(response1.meta.tags)
                }
            } else if (response.code() == 404) {
                // Not found is not treated as an error
            } else {
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }

        override fun onFailure(call: Call<ServiceableZonesResponse>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to fetch onboarding copyright.")
        }
    }


    /**
     * Holds the Polygon objects added by the most recent drawPolygons call; pointInPolygon tests
     * search results against them.
     */
    private var polygons: ArrayList<Polygon> = ArrayList<Polygon>()

    fun fetchServiceableZones() {
        onBoardingApiService.fetchServiceableZones().enqueue(fetchServiceableZonesCallback())
    }

    /**
     * Places is initialized only once per process, using the key stored in AppPreferences.
     */
    fun initializePlaces(context: Context) {
        if (!Places.isInitialized()) {
            Places.initialize(context, AppPreferences.googleMapKey)
        }
        Places.createClient(context)
    }

    fun setDefaultZoneFocus(tag: ServiceableZonesResponse.Tag) {
        // Posting null clears any zone title shown, unlike setZoneFocus, which posts the tag's
        // title with the same camera target.
        _zoneName.postValue(null)
        _zoneFocus.postValue(LatLng(tag.center.latitude, tag.center.longitude))
    }

    fun setPlaceFocus(data: Intent) {
        val place = Autocomplete.getPlaceFromIntent(data)
        _zoneFocus.postValue(place.latLng)
    }

    fun setSearchPlace(data: Intent) {
        val place = Autocomplete.getPlaceFromIntent(data)
        Application56.onBoardingAnalytics.trackEvent(Events.MapSearch(place.name, "zone_screen"))
        _searchPlace.postValue(place.name)
    }

    fun setZoneFocus(tag: ServiceableZonesResponse.Tag) {
        _zoneName.postValue(tag.title)
        _zoneFocus.postValue(LatLng(tag.center.latitude, tag.center.longitude))
    }

    /**
     * Asks only for ID, NAME and LAT_LNG; the result returns to the fragment under the given
     * request code, and the resulting Intent is then passed to the set/check methods below.
     */
    fun searchPlaceClicked(activity: ExploreAreaFragment, code: Int) {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
        val intent =
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(activity.requireContext())
        activity.startActivityForResult(intent, code)
    }

    fun drawPolygons(googleMap: GoogleMap, data: List<ServiceableZonesResponse.Data>) {
        // Only the list is reset; polygons already on the map stay until clearMap is called.
        polygons.clear()
        for (item in data) {
            val coordinates = item.coordinates
            val options = PolygonOptions()
            for (latlong in coordinates) {
                Logger.e(TAG, latlong[0].toString())
                // Each coordinate pair is read as [latitude, longitude].
                options.add(LatLng(latlong[0], latlong[1]))
            }
            options.clickable(true)
            options.strokeColor(Color.parseColor("#59EB4C"))
            options.strokeWidth(
                Application56.appContext.resources.getDimensionPixelSize(R.dimen._2sdp).toFloat()
            )
            // The same green as the stroke, with 0x4D alpha, so the fill is mostly transparent.
            options.fillColor(Color.parseColor("#4D59EB4C"))
            val polygon = googleMap.addPolygon(options)
            polygons.add(polygon)
        }
    }


    fun checkSearchServiceable(data: Intent) {
        val place = Autocomplete.getPlaceFromIntent(data)
        // The result is false when no polygons have been drawn, since the loop in pointInPolygon
        // never runs.
        _serviceability.postValue(pointInPolygon(place.latLng, polygons))
    }

    /**
     * Even-odd ray casting per polygon: a point is inside when a ray toward increasing longitude
     * crosses an odd number of edges. The loop stops at the first polygon that contains the point,
     * so the result is true if any polygon does.
     */
    private fun pointInPolygon(point: LatLng?, polygons: MutableList<Polygon>): Boolean {
        var isInside = false
        for (polygon in polygons) {
            val points = polygon.points
            // Drops the last vertex before counting edges; edge i then joins point i to point i+1,
            // and the final edge wraps back to point 0.
            points.removeAt(points.size - 1)
            var counter = 0
            val size = points.size
            for (i in 0 until size) {
                val a = points[i]
                var b: LatLng = points[0]
                if (i + 1 < points.size) {
                    b = points[i + 1]
                }
                if (rayCrossesSegment(point, a, b))
                    counter++
            }
            isInside = when {
                counter % 2 == 1 -> {
                    true
                }
                else -> {
                    false
                }
            }
            // Clears the zone title for each polygon tested, whatever the outcome.
            _zoneName.postValue(null)
            if (isInside) {
                break
            }
        }
        return isInside
    }

    /**
     * Ray casting test: whether a ray from the point crosses the segment a-b.
     */
    private fun rayCrossesSegment(point: LatLng?, a: LatLng, b: LatLng): Boolean {
        var pax = a.longitude
        var pay = a.latitude
        var pbx = b.longitude
        var pby = b.latitude
        var pcx = point!!.longitude
        var pcy = point.latitude
        // Orders the endpoints so a is the lower-latitude one, which the band check below relies
        // on.
        if (pay > pby) {
            pax = b.longitude
            pay = b.latitude
            pbx = a.longitude
            pby = a.latitude
        }
        // If any longitude is negative, all three are shifted by 360, so the comparisons are made
        // on a single longitude scale.
        if (pcx < 0 || pax < 0 || pbx < 0) {
            pcx += 360.0
            pax += 360.0
            pbx += 360.0
        }
        val delta = 0.00000001
        // Nudging the point's latitude off a vertex's latitude keeps a vertex shared by two edges
        // from being counted twice.
        if (pcy == pay || pcy == pby) {
            pcy += delta
        }
        if (pcy > pby || pcy < pay || pcx > max(pax, pbx)) {
            return false
        }
        // A point west of both endpoints, and within the band, always hits the segment.
        if (pcx < min(pax, pbx)) {
            return true
        }
        // Compares the slope from a to the point with the slope of the edge; a vertical line gets
        // infinite slope, so a point directly above a counts as crossing.
        val red = when {
            pax != pcx -> {
                (pcy - pay) / (pcx - pax)
            }
            else -> {
                Double.POSITIVE_INFINITY
            }
        }
        val blue = when {
            pax != pbx -> {
                (pby - pay) / (pbx - pax)
            }
            else -> {
                Double.POSITIVE_INFINITY
            }
        }
        return red >= blue
    }

    fun setZoneServiceable() {
        _serviceability.postValue(true)
    }

    fun clearMap(googleMap: GoogleMap) {
        googleMap.clear()
    }

    /**
     * Adds one marker per tag at its center, each with the zone guard icon.
     */
    fun addZoneMarker(googleMap: GoogleMap, tags: List<ServiceableZonesResponse.Tag>) {
        if (Build.VERSION.SDK_INT > 9) {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        Logger.e(TAG, Gson().toJson(tags))
        for (tag in tags) {
            Logger.e(TAG, Gson().toJson(tag))
            googleMap.addMarker(
                MarkerOptions().position(LatLng(tag.center.latitude, tag.center.longitude)).icon(
                    bitmapDescriptorFromVector(R.drawable.ic_img_zone_guard)
                )
            )
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, which the Maps marker API
     * can take as an icon.
     */
    private fun bitmapDescriptorFromVector(vectorDrawableResourceId: Int): BitmapDescriptor {
        val background =
            ContextCompat.getDrawable(Application56.appContext, vectorDrawableResourceId)!!
        background.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
        ContextCompat.getDrawable(Application56.appContext, vectorDrawableResourceId)
        val bitmap = Bitmap.createBitmap(
            background.intrinsicWidth,
            background.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        background.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * A failure in connect is only logged and reading is still attempted; an IOException is logged
     * and yields null, as does a stream that BitmapFactory cannot decode.
     */
    private fun getBitmapFromLink(link: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val url = URL(link)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connect()
            } catch (e: Exception)
            {
                Logger.e(TAG, e.message!!)
            }
            val `in` = connection.inputStream
            bmp = BitmapFactory.decodeStream(`in`)
        } catch (e: IOException) {
            Logger.e(TAG, e.message!!)
            e.printStackTrace()
        }
        return bmp
    }

    /**
     * Navigation uses the fragment's NavController, so it must be called while the fragment is
     * attached to its navigation host.
     */
    fun continueClicked(activity: ExploreAreaFragment) {
        activity.findNavController().navigate(R.id.featuresFragment)
    }


}

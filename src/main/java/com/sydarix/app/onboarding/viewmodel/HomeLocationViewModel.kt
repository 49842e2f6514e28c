/*
 * Backs the home-location onboarding map by finding the device position, letting the user search a
 * place, and deciding whether the map centre lies in a serviceable locality. Location comes from
 * one fused-location fix, taken after a location permission check. Serviceability is answered
 * locally by a ray-casting test against the drawn locality polygons, or else by the area API,
 * whose locality coordinates become PolygonOptions that drawPolygons later puts on the map. For a
 * serviceable point, the roads snap endpoint is queried and its snapped points are plotted as
 * tagged markers; clicking one passes its location and place id to OnBoardingViewModel. Results
 * reach the fragment only through the LiveData fields, all set with postValue, so the callbacks
 * may run on any thread.
 */
package com.sydarix.app.onboarding.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.HomeLocationFragment
import com.sydarix.app.onboarding.network.GoogleRoadsApiService
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.SnapToRoadResponse
import com.sydarix.app.onboarding.network.SnappedPoints
import com.sydarix.app.onboarding.network.model.AreaReq
import com.sydarix.app.onboarding.network.model.AreaResp
import com.sydarix.app.onboarding.network.model.RegisterHomeUserReq
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeLocationViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService,
    private val googleRoadsApiService: GoogleRoadsApiService
) : BaseViewModel(application) {


    val TAG = HomeLocationViewModel::class.java.simpleName

    private val _searchPlace = MutableLiveData<String>()
    val searchPlace: LiveData<String> = _searchPlace
    private val _serviceability = MutableLiveData<Boolean>()
    val serviceability: LiveData<Boolean> = _serviceability
    private val _areaFocus = MutableLiveData<LatLng>()
    val areaFocus: LiveData<LatLng> = _areaFocus
    private val _currentLocation = MutableLiveData<LatLng>()
    val currentLocation: LiveData<LatLng> = _currentLocation
    /**
     * Holds null whenever the snap request fails or returns no body, so observers must treat null
     * as "no snap points".
     */
    private val _snapToRoadResp = MutableLiveData<SnapToRoadResponse?>()
    val snapToRoadResp: LiveData<SnapToRoadResponse?> = _snapToRoadResp
    /**
     * Posted both by the area API callbacks and by pointInPolygon when a drawn polygon contains
     * the tested point, so it reflects the last locality matched by either path.
     */
    private val _localityId = MutableLiveData<String>()
    val localityId: LiveData<String> = _localityId
    /**
     * Assigned only in startLocationUpdates; stopLocationUpdates checks isInitialized, so stopping
     * before any start does nothing.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Gains one entry per available-locality response and is only appended to, so each redraw adds
     * every locality ever received.
     */
    private val polygonOptionsList: ArrayList<PolygonOptions> = ArrayList()
    private val localityMapPolygonOptions: HashMap<PolygonOptions, String> = HashMap()
    /**
     * This map and the polygons list are rebuilt together in drawPolygons and hold only what is
     * currently drawn; pointInPolygon tests nothing else.
     */
    private val localityMapPolygons: HashMap<Polygon, String> = HashMap()
    private val polygons: ArrayList<Polygon> = ArrayList()


    /**
     * Posts the body as it is, or null on an empty body or a transport failure, so snapToRoadResp
     * always receives a value for each request.
     */
    private val fetchSnapToRoadsCallback = object : Callback<SnapToRoadResponse?> {
        override fun onResponse(
            call: Call<SnapToRoadResponse?>,
            response: Response<SnapToRoadResponse?>
        ) {
            val resp = response.body()
            if (resp != null) {
                _snapToRoadResp.postValue(resp)
            } else {
                _snapToRoadResp.postValue(null)
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }

        override fun onFailure(call: Call<SnapToRoadResponse?>, t: Throwable) {
            _snapToRoadResp.postValue(null)
        }
    }

    /**
     * Unlike the callbacks built by fetchAreaCallback(LatLng), this instance adds the locality
     * without requesting snap points afterwards.
     */
    private val fetchAreaCallback: Callback<AreaResp> = object : Callback<AreaResp> {
        override fun onResponse(call: Call<AreaResp>, response: Response<AreaResp>) {
            val resp = response.body()
            // Serviceable only when a body exists and data.is_available is true; a missing body,
            // as with an HTTP error, counts as not serviceable.
            if (resp != null && resp.data.is_available) {
                createPolygons(resp.data.locality)
                _localityId.postValue(resp.data.locality.id)
                _serviceability.postValue(true)

            } else {
                _serviceability.postValue(false)
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }

        override fun onFailure(call: Call<AreaResp>, t: Throwable) {
            _serviceability.postValue(false)
        }
    }


    /**
     * Generates Default Area Focus at Initialization of Map
     * @param currentLocation - Current user's Location
     */
    private fun setDefaultAreaFocus(currentLocation: Location) {
        _areaFocus.postValue(LatLng(currentLocation!!.latitude, currentLocation!!.longitude))
    }

    /**
     * @param data Any Location Data from Which LatLng needs to be set as Area Focus for Map
     */
    fun setPlaceFocus(data: Intent) {
        // Posts the picked place to both LiveData fields, so the map recentres and the location
        // observers see the same point.
        val place = Autocomplete.getPlaceFromIntent(data)
        _currentLocation.postValue(place.latLng)
        _areaFocus.postValue(place.latLng)
    }

    fun setSearchPlace(data: Intent) {
        val place = Autocomplete.getPlaceFromIntent(data)
        // The analytics event carries the place name and a fixed screen label.
        Application56.onBoardingAnalytics.trackEvent(
            Events.MapSearch(
                place.name,
                "home_location_screen"
            )
        )
        _searchPlace.postValue(place.name)
    }

    /**
     * Sets current location from the map center and checks it against the drawn locality polygons
     */
    fun setCurrentLocation(googleMap: GoogleMap, onBoardingViewModel: OnBoardingViewModel) {
        // The camera target is the map centre, which is treated as the user's chosen home point.
        val location = LatLng(
            googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude
        )
        // Records the centre in the profile request with no place id, since no snap point has been
        // picked yet.
        onBoardingViewModel.updateHomeUserProfileReq(location, null)
        // Only the locally drawn polygons are checked here; outside them the API is not called and
        // serviceability is left unchanged.
        if (pointInPolygon(location, polygons)) {
            _serviceability.postValue(true)
            // Redrawing clears the whole map first, which removes earlier snap markers before the
            // new snap response is plotted.
            drawPolygons(googleMap)
            fetchSnapToRoads(location)
        } else {
            _currentLocation.postValue(location)
        }
    }

    fun fetchSnapToRoads(latLng: LatLng) {
        // Builds the "lat,lng" path value; for example 12.5 and 77.25 become "12.5,77.25".
        val latLngString: String =
            latLng.latitude.toString() + "," + latLng.longitude.toString()
        // The !! throws if no map key is stored in AppPreferences.
        googleRoadsApiService.fetchSnapToRoads(latLngString, AppPreferences.getGoogleMapKey()!!)
            .enqueue(fetchSnapToRoadsCallback)
    }

    /**
     * Fetches serviceability of Current Screen Center LatLng
     * @param latLng Current Screen Center LatLng
     */
    fun fetchArea(latLng: LatLng, onBoardingViewModel: OnBoardingViewModel) {
        // The local polygon test runs first, so a point inside an already known locality needs no
        // area API call.
        if (pointInPolygon(latLng, polygons)) {
            _serviceability.postValue(true)
            fetchSnapToRoads(latLng)
        } else {
            // With the bypass preference true or unset (anything but false) and a place_id already
            // in the profile request, the method returns without any request or posted value.
            if (AppPreferences.getShouldByPassSnapPointServiceability() != false) {
                if ((onBoardingViewModel.registerHomeUserReq.value as RegisterHomeUserReq?)?.place_id != null) {
                    return
                }
            }
            val areaReq = AreaReq(
                latLng.latitude,
                latLng.longitude
            )
            onBoardingApiService.fetchArea(areaReq)
                .enqueue(fetchAreaCallback(latLng))
        }
    }

    /**
     * Binds the queried point, so a serviceable answer triggers a snap request for the same
     * location that was sent to the area API.
     */
    private fun fetchAreaCallback(currentLocation: LatLng): Callback<AreaResp> {
        return object : Callback<AreaResp> {
            override fun onResponse(call: Call<AreaResp>, response: Response<AreaResp>) {
                val resp = response.body()
                if (resp != null && resp.data.is_available) {
                    // createPolygons only stores options; the new locality appears on the map, and
                    // in the local test, only after the next drawPolygons.
                    createPolygons(resp.data.locality)
                    _localityId.postValue(resp.data.locality.id)
                    _serviceability.postValue(true)
                    fetchSnapToRoads(currentLocation)
                } else {
                    _serviceability.postValue(false)
                    Logger.e("ApiResponse", "Error while fetching area")
                }
            }

            override fun onFailure(call: Call<AreaResp>, t: Throwable) {
                _serviceability.postValue(false)

            }
        }
    }

    /**
     * Initializes Google Places Service
     * @param context Context ofr Sdk Initialization
     */
    fun initializePlaces(context: Context) {
        // Places may be initialized only once per process, so the key is applied only on the first
        // call.
        if (!Places.isInitialized()) {
            Places.initialize(context, AppPreferences.getGoogleMapKey()!!)
        }
        // Create a new Places client instance.
        Places.createClient(context)
    }

    /**
     * Set Up Fragment for Place Search
     */

    fun searchPlaceClicked(activity: HomeLocationFragment, code: Int) {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
        // Start the autocomplete intent.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .build(activity.requireContext())
        // The selection comes back to the fragment's activity-result handler under this request
        // code; only ID, NAME and LAT_LNG are requested, which is what the place readers in this
        // class use.
        activity.startActivityForResult(intent, code)
    }

    /**
     * Creates a Locality Polygon from Given Data points
     * @param data Locality from the Serviceability API response
     */
    private fun createPolygons(data: AreaResp.Area.Locality) {
        // Each coordinate is a list read as [latitude, longitude]; for example [12.9, 77.6]
        // becomes LatLng(12.9, 77.6). A list shorter than two elements throws.
        val polygonCoordinates: List<List<Double>> = data.coordinates
        val polygon = PolygonOptions()
        for (coordinates in polygonCoordinates) {
            Logger.e(TAG, coordinates[0].toString())
            polygon.add(LatLng(coordinates[0], coordinates[1]))
        }
        polygon.clickable(true)
        polygon.strokeColor(Color.parseColor("#00A912"))
        // Stroke width comes from a dimension resource, converted to whole pixels and then to
        // float.
        polygon.strokeWidth(
            Application56.appContext.resources.getDimensionPixelSize(R.dimen._1sdp).toFloat()
        )
        polygon.fillColor(Color.parseColor("#333FE37F"))
        polygonOptionsList.add(polygon)
        // The id is stored against the options object so drawPolygons can map each drawn Polygon
        // back to its locality.
        localityMapPolygonOptions[polygon] = data.id
    }

    /**
     * Plots the Localiy Polygon from Given Data points
     */
    fun drawPolygons(map: GoogleMap) {
        // map.clear removes every polygon and marker, so both tracking collections are emptied too
        // and refilled to match what is drawn again.
        map.clear()
        polygons.clear()
        localityMapPolygons.clear()
        for (polygonOption in polygonOptionsList) {
            val polygon = map.addPolygon(polygonOption)
            // getValue throws on a missing key; createPolygons adds each options object to the
            // list and the map together, so every entry has an id.
            val localityId = localityMapPolygonOptions.getValue(polygonOption)
            polygons.add(polygon)
            localityMapPolygons[polygon] = localityId
        }
    }

    /**
     * Check Serviceability from Search Place Latlng
     */
    fun checkSearchServiceable(data: Intent) {
        val place = Autocomplete.getPlaceFromIntent(data)
        // Uses only the drawn polygons; a place outside all of them posts false without asking the
        // area API.
        _serviceability.postValue(pointInPolygon(place.latLng, polygons))
    }

    /**
     * Check in LatLng point Is within the given polygon or not,
     * @param point LatLng to be validated
     * @param polygons List of Polygon added to the Map
     * @return true if LatLng within within the polygon otherwise false
     */
    private fun pointInPolygon(point: LatLng?, polygons: List<Polygon?>): Boolean {
        // Returns false for an empty list. The first polygon that contains the point wins, and its
        // locality id is posted as a side effect.
        var isPointInside = false
        for (polygon in polygons) {
            val polygonPoints: MutableList<LatLng> = polygon!!.points
            // The last vertex is dropped, and the loop joins the final remaining vertex back to
            // the first through j = 0. Each edge is therefore tested once, provided the outline
            // ends with a repeat of its first point.
            polygonPoints.removeAt(polygonPoints.size - 1)

            var intersectCount = 0
            var j: Int
            for (i in polygonPoints.indices) {
                j = i + 1

                if (j >= polygonPoints.size) {
                    j = 0
                }
                if (rayCrossesSegment(point, polygonPoints[i], polygonPoints[j])) {
                    intersectCount++
                }
            }
            // Even-odd rule for a ray cast toward increasing longitude. A point inside a square
            // crosses one edge (1, inside); a point west of the square crosses both vertical edges
            // (2, outside).
            isPointInside = (intersectCount % 2 == 1)
            if (isPointInside) {
                _localityId.postValue(localityMapPolygons.getValue(polygon))
                break
            }
        }
        return isPointInside
    }

    /**
     * Longitude is used as x and latitude as y. The endpoints are reordered so that a is the lower
     * one, which the range checks below rely on.
     */
    private fun rayCrossesSegment(point: LatLng?, verticesA: LatLng, verticesB: LatLng): Boolean {
        var pX = point!!.longitude
        var pY = point.latitude
        var aX = verticesA.longitude
        var aY = verticesA.latitude
        var bX = verticesB.longitude
        var bY = verticesB.latitude

        if (aY > bY) {
            aX = verticesB.longitude
            aY = verticesB.latitude
            bX = verticesA.longitude
            bY = verticesA.latitude
        }
        // alter longitude to cater for 180 degree crossings
        if (pX < 0 || aX < 0 || bX < 0) {
            // For example a point at -10 with vertices at -5 and 5 becomes 350, 355 and 365; all
            // three shift together, so their order is kept.
            pX += 360
            aX += 360
            bX += 360
        }
        if (pY == aY || pY == bY) {
            // Nudging the point off a vertex's latitude stops a ray through that vertex from being
            // counted for both edges that share it.
            pY += 0.00000001
        }
        // False if the point is above, below or east of the segment; true if it is west of both
        // endpoints. Otherwise the slope from a to the point is compared with the edge slope, with
        // a vertical line counted as +infinity. With a=(0,0), b=(2,2), the point (0.5,1) gives 2 ≥
        // 1, so it crosses; the point (1.5,1) gives 0.67 < 1, so it does not.
        return if (pY > bY || pY < aY || pX > Math.max(aX, bX)) false else pX < Math.min(aX, bX) || (if (aX != pX) (pY - aY) / (pX - aX) else Double.POSITIVE_INFINITY) >= (if (aX != bX) (bY - aY) / (bX - aX) else Double.POSITIVE_INFINITY)
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for a marker icon; the
     * !! throws if the resource cannot be loaded.
     */
    private fun bitmapDescriptorFromVector(vectorDrawableResourceId: Int): BitmapDescriptor {
        val background =
            ContextCompat.getDrawable(Application56.appContext, vectorDrawableResourceId)
        background!!.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
        val vectorDrawable =
            ContextCompat.getDrawable(Application56.appContext, vectorDrawableResourceId)
        val bitmap = Bitmap.createBitmap(
            background.intrinsicWidth, background.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        background.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * A failed connect is only logged, and the stream is read anyway; any IOException, including
     * one from that read, yields null.
     */
    private fun getBitmapFromLink(link: String?): Bitmap? {
        try {
            val url = URL(link)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connect()
            } catch (e: Exception) {
                Logger.e(TAG, e.message!!)
            }
            val inputStream = connection.inputStream
            return BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            Logger.e(TAG, e.message!!)
            e.printStackTrace()
        }
        return null
    }


    /**
     * Navigates to Next Fragment
     */
    fun continueClicked(activity: HomeLocationFragment) {
        activity.findNavController().navigate(R.id.homeUserProfileFormFragment)
    }

    fun requestClicked(activity: HomeLocationFragment) {
        activity.findNavController().navigate(R.id.homeRequestFragment)

    }

    fun clearMap(googleMap: GoogleMap) {
        // Only the map is cleared; the polygon collections keep their entries until drawPolygons
        // rebuilds them.
        googleMap.clear()
    }

    fun startLocationUpdates(context: Context) {
        // The context must be a FragmentActivity, or the cast throws. Updates are delivered on the
        // main looper.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context as FragmentActivity)
        fusedLocationClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * Stops LocationCallback for Location Updates on Map until Selected or Loaction Accepted
     */
    fun stopLocationUpdates() {
        if (::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Acts as a one-shot fix. The first location in a batch is used, then the method returns, so
     * any later locations in the same batch are ignored.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult == null) {
                return
            }
            for (location in locationResult.locations) {
                // Use the location data here
                Logger.d(
                    TAG,
                    "Received location result: ${location.latitude},${location.longitude}"
                )
                // Updates are stopped before posting so that a second result cannot recentre the
                // map after the first.
                stopLocationUpdates()
                setDefaultAreaFocus(location)
                _currentLocation.postValue(LatLng(location.latitude, location.longitude))
                return
            }

        }
    }

    /**
     * Create LocationRequest for FusedLocationProvider
     */
    private fun createLocationRequest(): LocationRequest? {
        // Requests updates every 10 seconds, no faster than every 5 seconds, at high accuracy;
        // create() is used through ?. and the function returns a nullable request.
        return LocationRequest.create()?.apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }


    fun checkLocationPermission(context: Context) {
        // Both fine and coarse permissions must already be granted to skip the request flow.
        if (PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
            && PermissionX.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            startLocationUpdates(context)
        } else {
            requestPermission(context, "Location permission required  ", "OK", "Cancel")
        }
    }

    private fun requestPermission(
        context: Context, permissionInfo: String, confirm: String, cancel: String
    ) {
        // Shows a reason dialog while a location permission is denied, and a settings dialog once
        // it is permanently denied. The final result either starts updates or finishes the hosting
        // activity.
        PermissionX.init(context as FragmentActivity)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                // Show dialog to explain why permission is required
                when {
                    deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) || deniedList.contains(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) -> {
                        scope.showRequestReasonDialog(
                            deniedList, permissionInfo, confirm, cancel
                        )
                    }
                }
            }.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                // Show dialog to redirect to settings if permission is permanently denied
                scope.showForwardToSettingsDialog(
                    deniedList, "You need to allow necessary permissions in Settings manually",
                    "OK", "Cancel"
                )
            }.request { allGranted, _, _ ->
                // Handle permission request result
                Logger.e(TAG, "All Permissions Granted $allGranted")
                when (allGranted) {
                    true -> startLocationUpdates(context)
                    false -> {
                        (context as FragmentActivity).finish()
                    }

                }
            }
    }

    /**
     * Marks Possible Snap Points on Map for User clicked Location
     * @param googleMap Object of Google Map Fragment
     * @param snapToRoadResponse Response from Snap To Road
     */
    fun plotSnapToRoad(googleMap: GoogleMap, snapToRoadResponse: SnapToRoadResponse) {
        // The !! throws if the response has no snappedPoints list. Each marker is centred on its
        // point by the 0.5 anchors.
        for (points in snapToRoadResponse.snappedPoints!!) {
            val marker = googleMap.addMarker(
                MarkerOptions().position(
                    LatLng(
                        points.location.latitude, points.location.longitude
                    )
                ).icon(bitmapDescriptorFromVector(R.drawable.ic_img_snap_to_road_marker))
                    .anchor(0.5f, 0.5f)
            )
            // The tag keeps the full SnappedPoints, so onSnapPointClicked can read its location
            // and place id back.
            marker.tag = points
        }
    }

    fun addHomeMarker(latLng: LatLng, googleMap: GoogleMap) {
        // The home marker carries no tag, unlike the snap markers.
        googleMap.addMarker(
            MarkerOptions().position(latLng)
                .icon(bitmapDescriptorFromVector(R.drawable.ic_img_location_pointer))
                .draggable(true)
        )
    }

    fun onSnapPointClicked(marker: Marker?, onBoardingViewModel: OnBoardingViewModel) {
        // Only markers from plotSnapToRoad carry a SnappedPoints tag; a null marker or an untagged
        // one makes this cast throw.
        val snappedPoint: SnappedPoints = marker?.tag as SnappedPoints
        onBoardingViewModel.updateHomeUserProfileReq(
            LatLng(
                snappedPoint.location.latitude, snappedPoint.location.longitude
            ), snappedPoint.placeId
        )
    }
}

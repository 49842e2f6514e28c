/*
 * Places Google Maps markers for plain icons, incidents and guards, keeping at most one marker per
 * cached position or guard id. Plain and incident markers are cached by exact LatLng and guard
 * markers by guard id; clearMarkers wipes the map and both caches. Guard icons are built by
 * inflating one of four layouts picked by a random quarter-turn, filling in the image and rounded
 * distance, then drawing the measured view into a bitmap. A separate path animates a marker to a
 * new position over three seconds, turning it to the bearing between start and end.
 */
package com.sydarix.app.access.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.animation.AnimatorListenerAdapter

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.sydarix.app.R
import com.sydarix.app.home.network.models.ActiveGuard
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.utils.LatLngInterpolatorNew
import com.sydarix.app.utils.LinearFixed
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.math.roundToInt
import kotlin.random.Random

class MapsHelper(val googleMap: GoogleMap, val context : Context) {

    private val TAG : String = "MapsHelper"

    /**
     * Shared by addMarker(location, icon) and addIncidentMarker; keys match only on exact
     * coordinates, so a point differing in the last decimal gets its own marker.
     */
    private val markers : HashMap<LatLng,Marker> = HashMap()

    /**
     * Keyed by guard id; filled by both guard addMarker overloads and emptied by clearGuardMarker.
     */
    private val guardMarkers : HashMap<String,Marker> = HashMap()




    fun addMarker(location : LatLng,  icon : Int){
        Logger.d(TAG,"Adding marker")

        // An existing marker at this exact position is kept as is, even if a different icon is
        // passed.
        if (!markers.containsKey(location)){

            Logger.d(TAG,"No marker")

            // Anchor (0.5, 0.8) puts the map point at the icon's horizontal centre, 80% of the way
            // down.
            googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .icon(bitmapDescriptorFromVector(icon))
                    .anchor(0.5f, 0.8f)

            ).apply {

                markers[location] = this

            }

        }

    }

    fun addMarker(guard : ActiveGuard,  icon : Int) : Marker {
        Logger.d(TAG,"Adding marker")

        // A known guard id returns the cached marker untouched; a new position, name or distance
        // is not applied.
        if (!guardMarkers.containsKey(guard.id)){

            val markerOptions = MarkerOptions()
                .position(LatLng(guard.latitude,guard.longitude))
                .title(guard.name)

            val distance = guard.distance

            val drawable = AppCompatResources.getDrawable(context,icon)!!

            val bitmap = drawable.toBitmap()

            val markerBitmap = createGuardMarker(distance,bitmap)

            googleMap.addMarker(
                markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5f, 0.5f))
                .run {

                    // Storing the guard as the tag lets any code holding the marker read the guard
                    // back.
                    this.tag = guard

                    guardMarkers[guard.id] = this
                    return this
                }

        }
        else
        {
            return guardMarkers[guard.id]!!
        }

    }

    fun clearMarkers(){

        markers.clear()

        // googleMap.clear removes every marker on the map; the caches are emptied alongside so
        // later adds are not skipped for keys whose markers are gone.
        googleMap.clear()

        clearGuardMarker()

    }

    /**
     * Empties only the guard cache; markers already drawn stay on the map, and a later add for the
     * same id draws another one.
     */
    fun clearGuardMarker(){
        guardMarkers.clear()
    }

    /**
     * Same caching rule as the guard overload, but the caller supplies the image bitmap, no tag is
     * set and nothing is returned.
     */
    fun addMarker(location : LatLng,  name : String, distance : Double,guardId : String, bitmap: Bitmap) {

         if (!guardMarkers.containsKey(guardId)) {

            Logger.d(TAG, "Adding marker not exists bitmap : $name")

             val markerBitmap = createGuardMarker(distance,bitmap)

            googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title(name)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5f, 0.5f))
                .run {

                    guardMarkers[guardId] = this

                }
        } else {
            Logger.d(TAG, "Adding marker exists bitmap : $name")

        }

    }

    // Draws the guard image with a random rotation and its distance label into a bitmap
    private fun createGuardMarker(
        distance : Double,
        guardBitmap: Bitmap
    ) : Bitmap{

        // Each of the four angles is equally likely; the chosen angle picks both the layout and
        // the image rotation.
        val list = listOf(0f,90f,180f,270f)

        val random = Random

        val randomIndex = random.nextInt(list.size)

        val rotation = list[randomIndex]



        var inflate : View ? = null



        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val angle0 = 0f



        if (rotation == angle0){
            inflate = inflater.inflate(R.layout.layout_guard_marker , null)
        }



        val angle180 = 180f


        if (rotation == angle180){
            inflate = inflater.inflate(R.layout.layout_guard_marker_1 , null)
        }

        val angle90 = 90f


        if (rotation == angle90){
            inflate = inflater.inflate(R.layout.layout_guard_marker_2 , null)
        }

        val angle270 = 270f

        if (rotation == angle270){
            inflate = inflater.inflate(R.layout.layout_guard_marker_3 , null)
        }

        // One of the four branches above always matches, since rotation comes from the same four
        // values, so inflate is set here.
        val imageView = inflate!!.findViewById<AppCompatImageView>(R.id.img_guard)
        val distanceView = inflate!!.findViewById<AppCompatTextView>(R.id.txt_guard_distance)

        imageView.setImageBitmap(guardBitmap)
        imageView.rotation = rotation
        // Distance is rounded to a whole number, e.g. 12.6 becomes "13m" and 12.4 becomes "12m".
        distanceView.text = "${distance.roundToInt()}m"


        // UNSPECIFIED lets the view take its natural size; measure and layout must run before
        // draw, or the view has no size to render.
        inflate?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )



        inflate?.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)

        // The bitmap matches the measured size, so the marker is exactly as large as the layout's
        // content.
        val bitmap = Bitmap.createBitmap(inflate.measuredWidth,inflate.measuredHeight , Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        inflate.draw(canvas)

        return bitmap
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB bitmap and wraps it as a marker
     * icon.
     */
    private fun bitmapDescriptorFromVector(vectorDrawableResourceId: Int): BitmapDescriptor {

        val drawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        val iconDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!.apply {
            setBounds(40, 20, intrinsicWidth + 40, intrinsicHeight + 20)
        }



        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Shares the position cache with addMarker(location, icon), so an incident at a position that
     * already has a plain marker is not drawn, and the reverse.
     */
    fun addIncidentMarker(location : LatLng,  icon : Int, incident: Incident){
        Logger.d(TAG,"Adding addIncidentMarker")

        if (!markers.containsKey(location)){

            Logger.d(TAG,"No IncidentMarker marker")

            googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .icon(bitmapDescriptorFromVector(icon))
                    .anchor(0.5f, 0.5f)

            ).apply {

                // The incident tag lets code holding the marker recover which incident it shows.
                tag = incident

                markers[location] = this

            }

        }

    }
    /**
     * Returns at once for a null marker; otherwise moves it to endPosition over 3000 ms at
     * constant speed.
     */
    private fun changePositionSmoothly(
        marker: Marker?,
        endPosition: LatLng
    ) {
        if (marker == null)
            return

        // Start values are captured once, so every frame interpolates from where the marker stood
        // when the call was made.
        val startPosition = marker.position
        val startRotation = marker.rotation

        val latLngInterpolator: LatLngInterpolatorNew = LinearFixed()

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.duration = 3000 // duration 3 second

        valueAnimator.interpolator = LinearInterpolator()

        valueAnimator.addUpdateListener { animation ->

            try {

                // The fraction runs from 0 to 1 and is passed with the fixed endpoints to
                // LinearFixed to get this frame's position.
                val v = animation.animatedFraction

                val newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition)

                marker.position = newPosition

                // The bearing depends only on the fixed endpoints, so it is the same on every
                // frame.
                marker.rotation = getBearing(
                    startPosition,
                    endPosition
                )

            } catch (ex: Exception) {
                // failures during a single animation frame are ignored
            }

        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)



            }
        })

        valueAnimator.start()

    }


    /**
     * Returns a bearing in degrees from begin to end, with north 0, east 90, south 180 and west
     * 270, by taking atan of the coordinate differences and offsetting it by quadrant.
     */
    private fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat = Math.abs(begin.latitude - end.latitude)
        val lng = Math.abs(begin.longitude - end.longitude)

        // North-east: begin (0,0), end (1,1) gives atan(1/1) = 45.
        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return Math.toDegrees(Math.atan(lng / lat)).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            // South-east: begin (1,0), end (0,1) gives 90 - 45 + 90 = 135; equal latitudes make
            // lng/lat infinite and atan 90, so due east gives 90.
            return (90 - Math.toDegrees(Math.atan(lng / lat)) + 90).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            // South-west; identical points also land here, where 0/0 yields NaN.
            return (Math.toDegrees(Math.atan(lng / lat)) + 180).toFloat()
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            // North-west: begin (0,1), end (1,0) gives 90 - 45 + 270 = 315.
            return (90 - Math.toDegrees(Math.atan(lng / lat)) + 270).toFloat()
        return -1f
    }
}

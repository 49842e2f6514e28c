/*
 * Renders one incident row with its title, address, formatted creation date, and first image. The
 * image is drawn with rounded corners, or a default drawable is shown when there is none. A click
 * reports the incident from the latest showIncidentData call and the holder's current adapter
 * position. Passing null to bind shows a loading title and hides the date and image. getAddress
 * reverse-geocodes a coordinate into a text view, joining the address lines.
 */
package com.sydarix.app.incidents.adapter

import android.content.Context
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.request.CachePolicy
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.sydarix.app.R
import java.util.Locale

class IncidentsViewHolder(view: View, private val onIncidentsActionListener: IncidentsActionListener) : RecyclerView.ViewHolder(view) {

    /**
     * Set only in showIncidentData; before that, clicks on the row do nothing.
     */
    private var incident: Incident? = null
    private val address: AppCompatTextView = view.findViewById(R.id.txt_address)
    private val title: AppCompatTextView = view.findViewById(R.id.txt_incident_title)
    private val createdAt: AppCompatTextView = view.findViewById(R.id.txt_incident_created_at)
    private val imageIncident: AppCompatImageView = view.findViewById(R.id.img_incident)
    private val TAG = "IncidentsViewHolder"

    init {
        // Registered once per holder, and it reads incident at click time, so it reports whatever
        // was bound last.
        view.setOnClickListener {
            incident?.let {
                // absoluteAdapterPosition can be NO_POSITION (-1) while the holder is being
                // removed.
                onIncidentsActionListener?.onItemClicked(it,absoluteAdapterPosition)
            }
        }
    }

    fun bind(incident: Incident?, context: Context) {
        // Loading state: the title shows the loading string, the date and image are hidden, and
        // the address text is left as it was.
        if (incident == null) {
            val resources = itemView.resources
            title.text = resources.getString(com.sydarix.app.R.string.loading)
            createdAt.visibility = View.GONE
            imageIncident.visibility = View.GONE
        } else {
            showIncidentData(incident,context)
        }
    }

    private fun showIncidentData(incident: Incident, context: Context) {
        this.incident = incident

        title.text = incident.title
        address.text = incident.address
        createdAt.text = DateUtils.getIncidentCreatedAtFormatted(incident.created_at)
        // Only the first image is shown; a null or empty list shows the default image.
        if (incident.image.isNullOrEmpty()) {
            imageIncident.load(com.sydarix.app.R.drawable.ic_img_incident_large_default)
        }
        incident.image?.takeIf { it.isNotEmpty() }?.let {
            try {
                val image = it[0]
                // Shows a spinner while loading and the default drawable on error. The corner
                // radius is the _1sdp dimension converted to pixels as a float.
                imageIncident.load(image.large) {
                    memoryCachePolicy(CachePolicy.ENABLED)
                    placeholder(UiUtils.getCircularProgressDrawable(context, false))
                    error(com.sydarix.app.R.drawable.ic_img_incident_large_default)
                    transformations(RoundedCornersTransformation(context.resources.getDimensionPixelOffset(com.sydarix.app.R.dimen._1sdp).toFloat()))
                }
            }catch (e: Exception){
                    e.printStackTrace()
            }
        }
    }

    /**
     * Takes at most one geocoder result and joins all of its address lines with newlines, then
     * trims the trailing newline. For example, lines A and B become "A\nB".
     */
    private fun getAddress(context: Context, address: AppCompatTextView, latitude: Double, longitude: Double){
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            // Geocoder lookups block and can throw on network errors; any exception is caught
            // below and only logged. An empty result list makes addresses[0] throw, which is
            // handled the same way.
            val addresses = geocoder.getFromLocation(latitude,longitude, 1)
            if (addresses != null){
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0..returnedAddress.maxAddressLineIndex){
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }
                val addressString = strReturnedAddress.toString().trim()
                Logger.d(TAG,strReturnedAddress.toString())
                address.text = addressString
            }else{
                Logger.d(TAG,"No Address returned!")
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
            Logger.d(TAG,"Canont get Address!")
        }
    }

    companion object {
        /**
         * The row is inflated with attachToRoot false, because RecyclerView attaches the item view
         * itself.
         */
        fun create(parent: ViewGroup, onIncidentsActionListener: IncidentsActionListener): IncidentsViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(com.sydarix.app.R.layout.item_incident_item, parent, false)
            return IncidentsViewHolder(view,onIncidentsActionListener)
        }
    }
}

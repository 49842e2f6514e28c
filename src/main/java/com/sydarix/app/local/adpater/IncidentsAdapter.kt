/*
 * Shows incidents in a RecyclerView and uses a separate layout for the first row. Each bind sets
 * the title and the formatted creation time. It loads the thumbnail with Coil, or falls back to a
 * default photo, and starts a background reverse-geocode that fills the address later on the UI
 * thread. A tag compared by identity keeps a late geocode result from landing on a row that has
 * since been rebound. Clicks on a row go back through the listener with that row's Incident.
 */
package com.sydarix.app.local.adpater

import android.content.Context
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.clear
import coil.api.load
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.R
import com.sydarix.app.local.network.models.Incident
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import java.util.Locale

class IncidentsAdapter(private val onIncidentsActionListener: IncidentsActionListener) :
    RecyclerView.Adapter<IncidentsAdapter.IncidentsViewHolder>() {

    private val TAG = IncidentsAdapter::class.java.simpleName

    /**
     * Uninitialized until setData is called. getItemCount reports 0 until then.
     */
    lateinit var listData: List<Incident>

    companion object {
        const val FIRST_ITEM: Int = 0
        const val REMAINING: Int = 1
    }

    fun setData(incidents: List<Incident>) {
        listData = incidents
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (::listData.isInitialized) listData.size else 0

    /**
     * Both layouts feed the same holder, so each must contain every id the holder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentsViewHolder {
        return if (viewType == FIRST_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_first_incident_item, parent, false)
            IncidentsViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_incident_item, parent, false)
            IncidentsViewHolder(view)
        }
    }

    override fun onBindViewHolder(incidentsViewHolder: IncidentsViewHolder, position: Int) {
        val context = incidentsViewHolder.itemView.context

        val data = listData[position]

        incidentsViewHolder.title.text = data.title

        // The lookup is asynchronous. On failure or no result, the address text is left empty.
        getAddress(context, incidentsViewHolder.address, data.latitude, data.longitude)

        incidentsViewHolder.createdAt.text =
            DateUtils.getIncidentCreatedAtFormatted(data.created_at)

        // When the image is null, clear cancels any request left from the holder's previous bind,
        // so it can't replace the default photo shown next.
        if (data.image != null) {
            incidentsViewHolder.imageIncident.load(data.image.thumbnail) {
                transformations(
                    RoundedCornersTransformation(
                        context.resources.getDimensionPixelSize(R.dimen._5sdp).toFloat()
                    )
                )
            }
        } else {
            incidentsViewHolder.imageIncident.clear()
            incidentsViewHolder.imageIncident.setImageResource(R.drawable.ic_default_photo)
        }
    }

    /**
     * Starts a new thread on every bind, so fast scrolling can run many lookups at once.
     */
    private fun getAddress(
        context: Context, address: AppCompatTextView, latitude: Double, longitude: Double
    ) {

        address.text = ""
        // Marks this bind, so a result for a row rebound meanwhile is dropped.
        val key = Any()
        address.tag = key
        val geocoder = Geocoder(context, Locale.getDefault())

        // getFromLocation blocks, so it runs off the main thread. The text is only set through
        // post, on the UI thread.
        Thread {
        try {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)

            // If the list is empty, addresses[0] throws. The catch below logs it and the text
            // stays empty.
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")

                // Each address line is followed by a newline, and the last one is trimmed off. A
                // maxAddressLineIndex of -1 gives no lines and an empty text.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }
                // Identity comparison: a later bind puts a new key on the same view, so this older
                // result is ignored.
                address.post {
                if (address.tag === key) address.text = strReturnedAddress.toString().trim()
                }
                Logger.d(TAG, strReturnedAddress.toString())
            } else {
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "Canont get Address!")
        }
        }.start()
    }

    /**
     * Only position 0 gets FIRST_ITEM. Every other position shares the REMAINING layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) FIRST_ITEM else REMAINING
    }

    inner class IncidentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val title =
            itemView.findViewById<AppCompatTextView>(R.id.txt_incident_title)
        val address =
            itemView.findViewById<AppCompatTextView>(R.id.txt_incident_address)
        val createdAt =
            itemView.findViewById<AppCompatTextView>(R.id.txt_incident_created_at)
        val imageIncident =
            itemView.findViewById<AppCompatImageView>(R.id.img_incident)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The listener sits on itemView, so the clicked view is itemView itself. The listener
            // is only called when that root view's id is R.id.top, and any other id does nothing.
            when (v?.id) {
                R.id.top -> onIncidentsActionListener.onItemClicked(listData[adapterPosition])
            }
        }
    }
}

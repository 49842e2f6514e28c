/*
 * Shows zones as tappable text labels in a RecyclerView and highlights exactly one of them by
 * position. setData replaces the list and setSelectedPosition moves the highlight; both then
 * redraw every row. A tap on a label makes its row the selected one, tells the listener only if
 * the selection actually changed, and then redraws. The selection starts at 0, so the first zone
 * is highlighted as soon as data arrives.
 */
package com.sydarix.app.incidents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.incidents.network.models.ZonesResponse

class ZonesAdapter(private val onZonesActionListener: ZonesActionListener)
    : RecyclerView.Adapter<ZonesAdapter.ZonesAdapterViewHolder>() {

    /**
     * Must be set through setData before any row is bound, because reading it earlier throws;
     * getItemCount is the one place that checks.
     */
    lateinit var listData: List<ZonesResponse.Zone>
    /**
     * An index into listData that is never checked against its size, so a value from
     * setSelectedPosition that is beyond the list simply leaves no row highlighted.
     */
    private var selectedPosition = 0

    fun setData(zones: List<ZonesResponse.Zone>) {
        listData = zones
        notifyDataSetChanged()
    }

    /**
     * Only moves the highlight and never calls the listener.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    interface ZonesActionListener {
        fun onZoneSelected(
            zone: ZonesResponse.Zone,
            position: Int
        )
    }

    override fun getItemCount(): Int {
        // Returns 0 before setData, so the list can be laid out while it is still empty.
        return (if (::listData.isInitialized) listData.size else 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZonesAdapterViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_zone, parent, false)
        return ZonesAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ZonesAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        val zones = listData[position]
        holder.title.text = zones.name

        // Both branches set the background and the text colour, because a recycled holder would
        // otherwise keep the style from the row it showed before.
        if (selectedPosition == position) {
            holder.title.setBackgroundResource(R.drawable.zone_selected_background)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.title.setBackgroundResource(R.drawable.zone_unselected_background)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    inner class ZonesAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val title: TextView

        init {
            title = itemView.findViewById<TextView>(com.sydarix.app.R.id.txt_title)!!
            title.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the holder is not attached to current data, so the tap is ignored.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when(v?.id) {
                com.sydarix.app.R.id.txt_title -> {
                    // Tapping the row that is already selected does not call the listener again,
                    // but the list is still redrawn.
                    if (selectedPosition != absoluteAdapterPosition) {
                        selectedPosition = absoluteAdapterPosition;
                        onZonesActionListener.onZoneSelected(listData[absoluteAdapterPosition], selectedPosition)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }
}

/*
 * Binds visitor-log entries to reused ask tiles, showing each entry's name and loading its icon
 * with Coil. setData swaps in a whole new list and redraws every row. The view holder reads that
 * same list when a tile is tapped, so the listener gets the entry at the tile's current position,
 * not the one it was first bound to.
 */
package com.sydarix.app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.sydarix.app.R
import com.sydarix.app.home.network.models.VisitorLogResponse

/**
 * Shows one tile per visitor-log entry, laid out like the asks; a tap reports the entry.
 */
class VisitorLogAdapter(private val onVisitorLogActionListener: VisitorLogActionListener) :
    RecyclerView.Adapter<VisitorLogAdapter.VisitorLogViewHolder>() {

    /**
     * Starts empty so getItemCount returns zero and nothing is bound before setData is first
     * called.
     */
    private var listData: List<VisitorLogResponse.VisitorLog> = emptyList()

    fun setData(visitorLog: List<VisitorLogResponse.VisitorLog>) {
        listData = visitorLog
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Inflates item_ask, so that layout must hold img_icon and txt_name for the holder's lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorLogViewHolder =
        VisitorLogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ask, parent, false))

    override fun onBindViewHolder(holder: VisitorLogViewHolder, position: Int) {
        val entry = listData[position]
        holder.name.text = entry.name
        holder.imgIcon.load(entry.icon)
    }

    inner class VisitorLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // NO_POSITION (-1) comes back while a row is being removed or is not laid out yet, and
            // indexing listData with it would throw.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            onVisitorLogActionListener.onVisitorLogClicked(listData[absoluteAdapterPosition])
        }
    }
}

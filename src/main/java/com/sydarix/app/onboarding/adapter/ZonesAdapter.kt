/*
 * Shows serviceable zone tags as a single-select list where tapping a tag toggles it on or off.
 * selectedPosition holds the chosen row, or -1 when none is chosen. A tap updates
 * selectedPosition, tells ZonesActionListener, and redraws all rows so the selected and unselected
 * styles swap. setSelectedPosition lets the host preselect a row without calling the listener.
 */
package com.sydarix.app.onboarding.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.R
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse.Tag

class ZonesAdapter(
    private val onZonesActionListener: ZonesActionListener,
) : RecyclerView.Adapter<ZonesAdapter.ZonesAdapterViewHolder>() {

    lateinit var listData: List<Tag>
    /**
     * -1 means no zone is selected, and it never matches a real row.
     */
    private var selectedPosition: Int = -1

    fun setData(tags: List<Tag>) {
        this.listData = tags
        notifyDataSetChanged()
    }

    /**
     * Changes the highlighted row without calling the listener and redraws all rows.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZonesAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_zone, parent, false)
        return ZonesAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ZonesAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = listData[position]
        holder.title.text = item.title
        // Both branches set the background and text colour, because a recycled holder may still
        // carry the selected style from an earlier row.
        if (selectedPosition == position) {
            holder.title.setBackgroundResource(R.drawable.zone_selected_background)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.title.setBackgroundResource(R.drawable.zone_unselected_background)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    inner class ZonesAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val title: TextView = itemView.findViewById(R.id.txt_title)

        init {
            title.setOnClickListener(this)
        }

        /**
         * Toggles the selection: with row 2 selected, tapping row 2 resets it to -1, while tapping
         * row 4 moves it to 4 and reports listData[4].
         */
        override fun onClick(v: View?) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when(v?.id) {
                R.id.txt_title -> {
                    if(selectedPosition == absoluteAdapterPosition) {
                        selectedPosition = -1
                        onZonesActionListener.onZoneUnSelected(listData[0])
                    } else {
                        selectedPosition = absoluteAdapterPosition
                        onZonesActionListener.onZoneSelected(listData[absoluteAdapterPosition])
                    }
                    // A full redraw clears the old highlight and applies the new one in a single
                    // pass.
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface ZonesActionListener {
        fun onZoneSelected(zone: Tag)
        fun onZoneUnSelected(zone: Tag)
    }
}

/*
 * Shows place predictions as single-text rows, and setData replaces the list. Each holder
 * registers itself as its row's click listener once, when it is created. A click looks up the
 * prediction by the holder's current position.
 */
package com.sydarix.app.pinlocation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.pinlocation.network.models.PredictionsItem

/**
 * Lists place suggestions; a tapped row is handed to the listener.
 */
class SearchPlacesAdapter(
    private val searchPlaceActionListener: SearchPlaceActionListener
) : RecyclerView.Adapter<SearchPlacesAdapter.SearchPlaceViewHolder>() {

    private var listData: List<PredictionsItem> = emptyList()

    fun setData(predictions: List<PredictionsItem>) {
        listData = predictions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Inner, so the click handler reads the adapter's current listData rather than a value
     * captured at bind time.
     */
    inner class SearchPlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val placeName: AppCompatTextView = itemView.findViewById(R.id.txt_place_name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION arises when a row is tapped while it is being removed or the list is
            // mid-refresh; indexing with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            searchPlaceActionListener.onPlaceClicked(listData[adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchPlaceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_place, parent, false)
        return SearchPlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchPlaceViewHolder, position: Int) {
        // A null description leaves the row blank.
        holder.placeName.text = listData[position].description
    }
}

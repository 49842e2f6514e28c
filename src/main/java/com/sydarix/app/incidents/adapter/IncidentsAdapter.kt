/*
 * Binds paged incidents into rows, building each row with IncidentsViewHolder.create and the
 * shared action listener. The comparator treats two incidents with the same id as the same row,
 * and redraws that row only when the incidents are not equal.
 */
package com.sydarix.app.incidents.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.sydarix.app.incidents.network.models.Incident

class IncidentsAdapter(private val onIncidentsActionListener: IncidentsActionListener) :
    PagingDataAdapter<Incident, IncidentsViewHolder>(
        INCIDENT_COMPARATOR
    ) {
    private val TAG = IncidentsAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentsViewHolder {
        return IncidentsViewHolder.create(
            parent,
            onIncidentsActionListener
        )
    }

    override fun onBindViewHolder(incidentsViewHolder: IncidentsViewHolder, position: Int) {
        val item = getItem(position)

        // getItem returns null for rows whose page is not loaded yet. Those rows are not bound, so
        // a recycled holder keeps whatever it last showed.
        if (item != null) {
            incidentsViewHolder.bind(item, incidentsViewHolder.itemView.context)
        }
    }

    companion object {

        /**
         * Used by the paging adapter to diff successive pages of incidents.
         */
        private val INCIDENT_COMPARATOR = object : DiffUtil.ItemCallback<Incident>() {
            override fun areItemsTheSame(
                oldItem: Incident,
                newItem: Incident
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: Incident,
                newItem: Incident
            ): Boolean = oldItem == newItem
        }
    }


}

/*
 * Feeds paged Alert items into a RecyclerView. Rows are created through AlertViewHolder.create,
 * and each bound row receives the alert, the detection type string, the adapter's selected
 * position and its own position. The comparator matches items by id and treats an item as
 * unchanged only when the whole object is equal, so paging can apply updates as diffs.
 */
package com.sydarix.app.alert.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.sydarix.app.alert.network.models.Alert

class AlertAdapter(
    private val onAlertActionListener: AlertActionListener
) :
    PagingDataAdapter<Alert, AlertViewHolder>(ALERT_COMPARATOR) {
    private val TAG: String = AlertAdapter::class.java.simpleName
    /**
     * -1 means no row is selected; setSelectedPosition redraws every row so the old and new
     * selection both refresh.
     */
    private var selectedPosition = -1
    /**
     * setDetectionType must run before the first bind, or reading this lateinit value in
     * onBindViewHolder throws.
     */
    private lateinit var detection: String
    fun setDetectionType(type : String) {
        detection = type
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        return AlertViewHolder.create(parent, onAlertActionListener, this)
    }

    override fun onBindViewHolder(alertViewHolder: AlertViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and such rows are left
        // unbound.
        getItem(position)?.let { alertViewHolder.bind(it,detection , alertViewHolder.itemView.context, selectedPosition, position) }
    }

    companion object {
        private val ALERT_COMPARATOR = object : DiffUtil.ItemCallback<Alert>() {
            override fun areItemsTheSame(oldItem: Alert, newItem: Alert): Boolean {
                // Equal ids mark the same alert, so DiffUtil can update or move that row instead
                // of removing and reinserting it.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Alert, newItem: Alert): Boolean =
                oldItem == newItem


        }
    }

}

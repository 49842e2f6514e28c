/*
 * Shows paged visitor-history entries in a RecyclerView. The paging library hands loaded items to
 * onBindViewHolder, which passes each non-null one to its VisitorHistoryViewHolder.
 * onCreateViewHolder builds every holder with the same filter flag and action listener. The
 * comparator lets the adapter tell rows that moved from rows whose contents changed.
 */
package com.sydarix.app.visitors.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.sydarix.app.utils.Logger
import com.sydarix.app.visitors.network.models.VisitorHistory
import com.google.gson.Gson

class VisitorHistoryAdapter(
    private val filter: Boolean,
    private val onVisitorHistoryActionListener: VisitorHistoryActionListener,
) : PagingDataAdapter<VisitorHistory, VisitorHistoryViewHolder>(VISITOR_HISTORY_COMPARATOR) {

    private val TAG = VisitorHistoryAdapter::class.java.simpleName

    override fun onBindViewHolder(visitorHistoryViewHolder: VisitorHistoryViewHolder, position: Int) {
        val uiModel = getItem(position)
        Logger.e(TAG, Gson().toJson(uiModel))
        // getItem can return null for a position that has not been loaded yet, and such a row is
        // left as it was.
        uiModel?.let {
            visitorHistoryViewHolder.bind(it, visitorHistoryViewHolder.itemView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorHistoryViewHolder {
        return VisitorHistoryViewHolder.create(parent, filter, onVisitorHistoryActionListener)
    }

    companion object {
        private val VISITOR_HISTORY_COMPARATOR = object : DiffUtil.ItemCallback<VisitorHistory>() {
            override fun areItemsTheSame(oldItem: VisitorHistory, newItem: VisitorHistory): Boolean =
                oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: VisitorHistory, newItem: VisitorHistory): Boolean =
                oldItem == newItem
        }
    }
}

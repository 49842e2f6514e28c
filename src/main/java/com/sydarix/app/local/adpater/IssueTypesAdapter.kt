/*
 * Lists issue types and ticks the one whose issue_type matches the remembered selection. setData
 * and setSelectedItem each redraw the whole list. A tap only reports the tapped IssueType to the
 * listener and does not move the tick, so the host must call setSelectedItem for the mark to
 * change.
 */
package com.sydarix.app.local.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.local.network.models.IssueType

/**
 * List of issue types; the one chosen earlier is marked with a tick.
 */
class IssueTypesAdapter(private val onIssueTypesActionListener: IssueTypesActionListener) :
    RecyclerView.Adapter<IssueTypesAdapter.IssueTypesViewHolder>() {

    /**
     * Public and lateinit: reading it before setData throws, which is why getItemCount checks
     * isInitialized first.
     */
    lateinit var listData: List<IssueType>

    /**
     * Holds the key, not the object; null means nothing is ticked.
     */
    private var selectedIssueType: String? = null

    fun setData(issueTypes: List<IssueType>) {
        listData = issueTypes
        notifyDataSetChanged()
    }

    /**
     * Types are matched by issue_type, so a selection survives a reloaded list.
     */
    fun setSelectedItem(issueType: IssueType) {
        selectedIssueType = issueType.issue_type
        notifyDataSetChanged()
    }

    /**
     * Returns zero until setData runs, so the RecyclerView can be attached before any data
     * arrives.
     */
    override fun getItemCount() = if (::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueTypesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_issue_type, parent, false)
        return IssueTypesViewHolder(view)
    }

    override fun onBindViewHolder(holder: IssueTypesViewHolder, position: Int) {
        val issueType = listData[position]
        holder.title.text = issueType.title
        // Without the null check, a type whose issue_type is null would be ticked while nothing is
        // selected, since null equals null. INVISIBLE keeps the tick's space, so titles stay
        // aligned.
        holder.selected.visibility =
            if (selectedIssueType != null && selectedIssueType == issueType.issue_type) View.VISIBLE
            else View.INVISIBLE
    }

    inner class IssueTypesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val title = itemView.findViewById<AppCompatTextView>(R.id.txt_issue_type)
        val selected = itemView.findViewById<AppCompatImageView>(R.id.img_issue_type_selected)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position is read at tap time, so a row shifted by a reload reports the type it
            // now shows.
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onIssueTypesActionListener.onItemClicked(listData[position])
            }
        }
    }
}

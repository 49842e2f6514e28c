/*
 * Fills one visitor-history row with the visitor's name, the formatted check-in time and a rounded
 * thumbnail loaded through Coil, then shows or hides the row's top layout by the item's hide flag.
 * The item last shown is kept in a field, so the click listener set once at creation reports what
 * the holder currently displays, together with its adapter position.
 */
package com.sydarix.app.visitors.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.sydarix.app.visitors.network.models.VisitorHistory
import com.google.gson.Gson

class VisitorHistoryViewHolder(
    view: View,
    private val filter: Boolean,
    private val onVisitorHistoryActionListener: VisitorHistoryActionListener,
) : RecyclerView.ViewHolder(view) {

    private val TAG = VisitorHistoryViewHolder::class.java.simpleName
    /**
     * Only showVisitorHistoryData writes this field, and while it is null, clicks are ignored.
     */
    private var visitorHistory: VisitorHistory? = null

    private val visitedAt: AppCompatTextView = view.findViewById(R.id.txt_visited_at)
    private val visitorName: AppCompatTextView = view.findViewById(R.id.txt_visitor_name)
    private val imgVisitor: AppCompatImageView = view.findViewById(R.id.img_visitor)
    private val topLayout: ConstraintLayout = view.findViewById(R.id.top)

    init {
        topLayout.setOnClickListener {
            visitorHistory?.let {
                // absoluteAdapterPosition is read at click time, so it reflects any later moves of
                // the row.
                onVisitorHistoryActionListener.onItemClicked(it, absoluteAdapterPosition)
            }
        }
    }

    fun bind(visitorHistory: VisitorHistory?, context: Context) {
        Logger.e(TAG, Gson().toJson(visitorHistory))
        if (visitorHistory == null) {
            itemView.resources
        } else {
            showVisitorHistoryData(visitorHistory, context)
        }
    }

    private fun showVisitorHistoryData(uiModel: VisitorHistory, context: Context) {
        visitorHistory = uiModel

        visitorName.text = uiModel.name
        visitedAt.text = DateUtils.getVisitorHistoryItemDateFormat(uiModel.check_in_time)
        // Any exception from building or starting the image request is printed and swallowed, so
        // the visibility step below still runs.
        try {
            val imageUrl: String? = uiModel.image.thumbnail
            val imageLoader = Coil.loader()
            val request = LoadRequestBuilder(imgVisitor.context, imageLoader.defaults)
                .data(imageUrl)
                .target(imgVisitor)
                .placeholder(UiUtils.getCircularProgressDrawable(Application56.appContext, false))
                .error(R.drawable.ic_img_visitor_history)
                .transformations(RoundedCornersTransformation(context.resources.getDimensionPixelOffset(R.dimen._5sdp).toFloat()))
                .build()
            imageLoader.load(request)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // hide is compared with true, so null counts as visible. Both branches set visibility
        // because a recycled holder may still carry the previous row's state.
        if (uiModel.hide == true) {
            topLayout.visibility = View.GONE
        } else {
            topLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        fun create(parent: ViewGroup, detection: Boolean, onVisitorHistoryActionListener: VisitorHistoryActionListener): VisitorHistoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_visitor_history_item, parent, false)
            return VisitorHistoryViewHolder(view, detection, onVisitorHistoryActionListener)
        }
    }
}

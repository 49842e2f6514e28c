/*
 * Shows a list of guards in a RecyclerView, each row with its name, a distance label and a
 * circle-cropped photo loaded through Glide. setData swaps in the whole list and redraws every
 * row. onBindViewHolder fills each row and also gives the first and last rows their own styling.
 * Taps on a row's call icon or photo go back through the listener with the Guard at that row's
 * position.
 */
package com.sydarix.app.local.adpater

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.home.network.models.Guard
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Photo links starting with http or https are loaded as plain URLs. Any other link is resolved
 * through the given FirebaseStorage instance.
 */
class GuardsAdapter(
    private val glideApp: GlideRequests,
    private val firebaseStorage: FirebaseStorage,
    private val onGuardActionListener: GuardsActionListener
) : RecyclerView.Adapter<GuardsAdapter.GuardsViewHolder>() {

    private val TAG = GuardsAdapter::class.java.simpleName

    /**
     * Stays uninitialized until the first setData call. getItemCount returns 0 until then, so no
     * row is bound before this is set.
     */
    lateinit var listData: List<Guard>

    /**
     * Replaces the list reference and redraws everything, with no per-item diffing.
     */
    fun setData(guards: List<Guard>) {
        listData = guards
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guard_item, parent, false)
        return GuardsViewHolder(view)
    }

    /**
     * Rows are recycled, so every styling change made for a special position is first undone for
     * the default case.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(guardViewHolder: GuardsViewHolder, position: Int) {
        val context = guardViewHolder.itemView.context

        val data = listData[position]

        guardViewHolder.guardName.text = data.name

        Logger.e(TAG, "Guard Name ${data.name}")

        val distance = data.distance
        // CEILING rounds any fraction up to one decimal place, and "#.#" drops a trailing zero.
        // For example, 250.04 formats as "250.1" and 250.0 formats as "250".
        val decimalFormat = DecimalFormat("#.#")
        decimalFormat.roundingMode = RoundingMode.CEILING
        var distanceLabel = "${decimalFormat.format(distance)}m away"

        // Only values strictly above 1000 switch to kilometres. Exactly 1000 still reads "1000m
        // away".
        if (distance > 1000) {
            distanceLabel = "${decimalFormat.format(distance / 1000)}km away"
        }

        guardViewHolder.guardDistance.text = distanceLabel

        // Non-http links are Firebase Storage references; one that can't be parsed leaves nothing
        // to load. A failed or missing image shows ic_default_photo.
        val photoRef: Any? = if (data.link.startsWith("https://") || data.link.startsWith("http://")) {
            data.link
        } else try {
            firebaseStorage.getReferenceFromUrl(data.link)
        } catch (e: IllegalArgumentException) {
            null
        }
        glideApp
            .load(photoRef)
            .placeholder(UiUtils.getCircularProgressDrawable(context, true))
            .apply(RequestOptions.circleCropTransform())
            .error(ContextCompat.getDrawable(context, R.drawable.ic_default_photo))
            .into(guardViewHolder.guardImage)

        // Restores the defaults captured when the holder was created, so a holder last used for
        // the first row looks normal again.
        guardViewHolder.view.visibility = View.VISIBLE
        guardViewHolder.top.background = guardViewHolder.topBackgroundState?.newDrawable()
        guardViewHolder.guardDistance.setTextColor(guardViewHolder.distanceTextColors)
        // With a single guard the row is both first and last, and this branch wins, so view ends
        // up INVISIBLE rather than GONE. The distance label set above is overwritten here.
        if (position == 0) {
            guardViewHolder.view.visibility = View.INVISIBLE
            guardViewHolder.top.setBackgroundColor(context.resources.getColor(R.color.pale_grey_seven))
            guardViewHolder.guardDistance.text = "Nearest guard around you"
            guardViewHolder.guardDistance.setTextColor(context.resources.getColor(R.color.vibrant_blue))
        } else if (position == listData.size - 1) {
            guardViewHolder.view.visibility = View.GONE
        }
    }

    inner class GuardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val guardImage = itemView.findViewById<AppCompatImageView>(R.id.img_guard)
        val guardName = itemView.findViewById<AppCompatTextView>(R.id.txt_guard_name)
        val guardDistance = itemView.findViewById<AppCompatTextView>(R.id.txt_guard_distance)
        val guardCall = itemView.findViewById<AppCompatImageView>(R.id.img_call)
        val top = itemView.findViewById<ConstraintLayout>(R.id.top)
        val view = itemView.findViewById<View>(R.id.view)
        /**
         * Captured at construction, before any bind changes the background. Each bind calls
         * newDrawable on it to rebuild the original. If the layout's top has no background, this
         * is null and binding clears the background.
         */
        val topBackgroundState = top.background?.constantState
        val distanceTextColors = guardDistance.textColors

        init {
            guardCall.setOnClickListener(this)
            guardImage.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the row is no longer tied to an adapter item. The absolute
            // position is then used directly as an index into listData.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.img_call -> onGuardActionListener.onCallClicked(listData[absoluteAdapterPosition])
                R.id.img_guard -> onGuardActionListener.onImageClicked(listData[absoluteAdapterPosition])
            }
        }
    }
}

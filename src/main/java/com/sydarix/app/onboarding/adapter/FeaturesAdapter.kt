/*
 * Shows a list of onboarding features as styled cards, with each card's content and look taken
 * from server-supplied Feature data. The host passes the list to setData, which replaces the whole
 * list and redraws every row. onBindViewHolder fills each card's images, title, description and
 * pricing hints. It turns hex colour strings into Android colours and picks typefaces by font
 * weight. Taps on a card or its badge go back to the host through FeaturesActionListener with the
 * Feature at that row.
 */
package com.sydarix.app.onboarding.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import coil.api.load

import com.sydarix.app.R
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.ProportionalImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class FeaturesAdapter(
    private val onFeaturesActionListener: FeaturesActionListener,
) : RecyclerView.Adapter<FeaturesAdapter.FeaturesViewHolder>() {

    /**
     * Stays unset until setData is first called, so it is only read after getItemCount has
     * reported rows.
     */
    lateinit var listData: List<Feature>

    /**
     * Swaps in the new list by reference and rebinds every row, with no diffing or animations.
     */
    fun setData(features: List<Feature>) {
        this.listData = features
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Reports 0 rows before setData runs, so RecyclerView never binds against the unset list.
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
                R.layout.item_feature,
                parent,
                false,
        )
        return FeaturesViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeaturesViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = listData[position]
        holder.imgFeature.load(item.image.url)
        // Colours are delivered as hex values without the leading '#'
        item.style?.let {
            holder.top.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#${item.style?.background_color}"))
        }
        // The free-trial image is loaded only when the item has a URL for it.
        item.free_trial_image?.url?.let { holder.imgFreeTrial.load(item.free_trial_image.url) }

        item.title?.let {
            holder.txtTitle.text = it.text
            item.title?.style?.color?.let { color -> holder.txtTitle.setTextColor(Color.parseColor("#$color")) }
            holder.txtTitle.typeface =
                AppUtils.getFace(context, item.title?.style?.font_weight)
        }

        item.description?.let {
            holder.txtDescription.text = it.text
            item.description?.style?.color?.let { color -> holder.txtDescription.setTextColor(Color.parseColor("#$color")) }
            holder.txtDescription.typeface =
                AppUtils.getFace(context, item.description?.style?.font_weight)
        }

        // Holders are recycled, so the hint texts and badge are cleared first. Otherwise a row
        // without price data would still show the previous item's values.
        holder.txtUpperHint.text = ""
        holder.txtLowerHint.text = ""
        holder.btnBadge.text = ""
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so card heights do not
        // depend on whether a badge is shown.
        holder.btnBadge.visibility = View.INVISIBLE
        item.price?.let {
            it.upper_hint?.let { upper_hint ->
                holder.txtUpperHint.text = upper_hint.text
                upper_hint.style?.color?.let { color -> holder.txtUpperHint.setTextColor(Color.parseColor("#$color")) }
                holder.txtUpperHint.typeface =
                    AppUtils.getFace(context, upper_hint.style?.font_weight)
            }
            item.price?.lower_hint?.let { lower_hint ->
                holder.txtLowerHint.text = lower_hint.text
                lower_hint.style?.color?.let { color -> holder.txtLowerHint.setTextColor(Color.parseColor("#$color")) }
                holder.txtLowerHint.typeface =
                    AppUtils.getFace(context, lower_hint.style?.font_weight)
            }

            // The badge is shown only when the price carries one, and it takes both its text
            // colour and its background tint from the badge style.
            item.price?.badge?.let { badge ->
                holder.btnBadge.visibility = View.VISIBLE
                holder.btnBadge.text = badge.text
                badge.style?.color?.let { color -> holder.btnBadge.setTextColor(Color.parseColor("#$color")) }
                holder.btnBadge.typeface =
                    AppUtils.getFace(context, badge.style?.font_weight)
                holder.btnBadge.backgroundTintList =
                    ColorStateList.valueOf(
                            Color.parseColor(
                                    "#${badge.style?.background_color}"
                            )
                    )
            }
        }
    }

    /**
     * Looks up its child views once when created and listens for clicks on the card and the badge.
     */
    inner class FeaturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imgFeature: ProportionalImageView
        val imgFreeTrial: AppCompatImageView
        val txtTitle: AppCompatTextView
        val txtDescription: AppCompatTextView
        val txtUpperHint: AppCompatTextView
        val txtLowerHint: AppCompatTextView
        val btnBadge: MaterialButton
        val top: MaterialCardView

        /**
         * Both the card and the badge report the same Feature, so the host cannot tell which one
         * was tapped.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.top, R.id.btn_badge -> {
                    val position = absoluteAdapterPosition
                    // The position is NO_POSITION while the row is being removed or the adapter is
                    // awaiting layout, and indexing listData with it would fail.
                    if (position != RecyclerView.NO_POSITION) {
                        onFeaturesActionListener.onFeatureClicked(listData[position])
                    }
                }
            }
        }

        init {
            imgFeature = itemView.findViewById(R.id.img_feature)
            imgFreeTrial = itemView.findViewById(R.id.img_free_trial)
            txtTitle = itemView.findViewById(R.id.txt_title)
            txtDescription = itemView.findViewById(R.id.txt_description)
            txtUpperHint = itemView.findViewById(R.id.txt_upper_hint)
            txtLowerHint = itemView.findViewById(R.id.txt_lower_hint)
            btnBadge = itemView.findViewById(R.id.btn_badge)
            top = itemView.findViewById(R.id.top)

            // Listeners are set once per holder here, not on each bind, so recycled holders do not
            // pile up listeners.
            top.setOnClickListener(this)
            btnBadge.setOnClickListener(this)
        }
    }

    /**
     * Implemented by the host to react to a tapped feature.
     */
    interface FeaturesActionListener {
        fun onFeatureClicked(feature: Feature)
    }
}

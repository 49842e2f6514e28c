/*
 * Shows subscription packages in a RecyclerView, each in one of four layouts picked by whether the
 * package is highlighted and whether it has a tag. setData stores the package list and currency,
 * then triggers a full redraw. getItemViewType turns each package into a layout key.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills its text
 * views from the package. A tap on any row sends the package at that position back to the
 * listener, and setData must run before rows are bound, since currency is only assigned there.
 */
package com.sydarix.app.subscription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.subscription.network.models.Currency
import com.sydarix.app.subscription.network.models.Package
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger

class RecommendedSubscriptionAdapter(
    private val onRecommendedSubscriptionActionListener: RecommendedSubscriptionActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only getItemCount checks whether this has been assigned, so an adapter that never got
     * setData reports zero rows and the other readers are never reached.
     */
    lateinit var listData: List<Package>
    private val TAG = RecommendedSubscriptionAdapter::class.java.simpleName
    /**
     * Read only when building the pay label in onBindViewHolder, so it must be assigned alongside
     * listData.
     */
    lateinit var currency: Currency
    /**
     * Stores the given list as is and then redraws every row, so a package that changed its
     * highlighted or tag state gets a new view type and layout.
     */
    fun setData(packages: List<Package>,_currency: Currency) {
        listData = packages
        currency = _currency
        notifyDataSetChanged()
    }

    /**
     * Each key selects one layout, and distinct values let RecyclerView keep recycled views of
     * each layout apart.
     */
    companion object {
        const val HIGHLIGHTED_WITH_TAG = 1
        const val HIGHLIGHTED_WITHOUT_TAG = 2
        const val NOT_HIGHLIGHTED_WITH_TAG = 3
        const val NOT_HIGHLIGHTED_WITHOUT_TAG = 4
    }

    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    /**
     * Checks highlighted first and the tag second, so highlighted=false with tag "X" yields
     * NOT_HIGHLIGHTED_WITH_TAG (3). The tag is logged on every call, including the repeated calls
     * from onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        Logger.e(TAG, "" + listData[position].tag)
        return if (listData[position].highlighted) {
            if (listData[position].tag != null) {
                HIGHLIGHTED_WITH_TAG
            } else {
                HIGHLIGHTED_WITHOUT_TAG
            }
        } else if (listData[position].tag != null) {
            NOT_HIGHLIGHTED_WITH_TAG
        } else {
            NOT_HIGHLIGHTED_WITHOUT_TAG
        }
    }

    /**
     * Any key other than 1, 2 or 3 falls into the last branch and gets the not-highlighted,
     * untagged layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == HIGHLIGHTED_WITH_TAG) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommended_subscription_highlighted_with_tag_item,
                parent,
                false
            )
            viewHolder = HighlightedWithTagViewHolder(view)

        }  else if (viewType == HIGHLIGHTED_WITHOUT_TAG) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommended_subscription_highlighted_without_tag_item,
                parent,
                false
            )
            viewHolder = HighlightedWithoutTagViewHolder(view)

        }  else if (viewType == NOT_HIGHLIGHTED_WITH_TAG) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommended_subscription_not_highlighted_with_tag_item,
                parent,
                false
            )
            viewHolder = NotHighlightedWithTagViewHolder(view)

        }  else {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommended_subscription_not_highlighted_without_tag_item,
                parent,
                false
            )
            viewHolder = NotHighlightedWithoutTagViewHolder(view)

        }
        return viewHolder
    }

    /**
     * The branch is recomputed from the package at this position, so each cast below matches the
     * holder created for the same key by onCreateViewHolder.
     */
    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        val packageData = listData[position]

        if (getItemViewType(position) == HIGHLIGHTED_WITH_TAG){
            val viewholder = _holder as HighlightedWithTagViewHolder
            // The discount is shown as its number plus a percent sign, so discount_value 20 is
            // shown as "20%".
            viewholder.txtPercentage.text = packageData.discount_value.toString()+"%"
            viewholder.txtPackageName.text = packageData.name
            viewholder.txtPackageDesc.text = packageData.description
            // Only the two tagged layouts have a tag view, so only their branches set it.
            viewholder.txtPackageTag.text = packageData.tag
            // The amount is formatted by AppUtils.getCurrencyAmount with the currency stored by
            // setData, and the result is shown after "PAY ".
            viewholder.txtPackagePayNow.text = "PAY ${AppUtils.getCurrencyAmount(currency,packageData.amount)}"
        }else if (getItemViewType(position) == HIGHLIGHTED_WITHOUT_TAG){
            val viewholder = _holder as HighlightedWithoutTagViewHolder
            viewholder.txtPercentage.text = packageData.discount_value.toString()+"%"
            viewholder.txtPackageName.text = packageData.name
            viewholder.txtPackageDesc.text = packageData.description
            viewholder.txtPackagePayNow.text = "PAY ${AppUtils.getCurrencyAmount(currency,packageData.amount)}"
        }else if (getItemViewType(position) == NOT_HIGHLIGHTED_WITH_TAG){
            val viewholder = _holder as NotHighlightedWithTagViewHolder
            viewholder.txtPercentage.text = packageData.discount_value.toString()+"%"
            viewholder.txtPackageName.text = packageData.name
            viewholder.txtPackageDesc.text = packageData.description
            viewholder.txtPackageTag.text = packageData.tag
            viewholder.txtPackagePayNow.text = "PAY ${AppUtils.getCurrencyAmount(currency,packageData.amount)}"
        }else {
            val viewholder = _holder as NotHighlightedWithoutTagViewHolder
            viewholder.txtPercentage.text = packageData.discount_value.toString()+"%"
            viewholder.txtPackageName.text = packageData.name
            viewholder.txtPackageDesc.text = packageData.description
            viewholder.txtPackagePayNow.text = "PAY ${AppUtils.getCurrencyAmount(currency,packageData.amount)}"
        }
    }

    /**
     * All four holders look up their views once, at creation, and the !! makes creation throw if
     * the inflated layout lacks one of these ids.
     */
    inner class HighlightedWithTagViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val txtPercentage = itemView.findViewById<AppCompatTextView>(R.id.txt_percentage)!!
        val txtPackageName = itemView.findViewById<AppCompatTextView>(R.id.txt_package_name)!!
        val txtPackageDesc = itemView.findViewById<AppCompatTextView>(R.id.txt_package_desc)!!
        val txtPackageTag = itemView.findViewById<AppCompatTextView>(R.id.txt_package_tag)!!
        val txtPackagePayNow = itemView.findViewById<AppCompatTextView>(R.id.txt_package_pay_now)!!
        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Each holder registers itself as its row's click listener, so a tap anywhere on the row
         * lands here.
         */
        override fun onClick(v: View?) {
            // The position is read at tap time rather than kept from binding, so the listener gets
            // the package now shown in this row.
            val position = absoluteAdapterPosition
            // During pending adapter updates the position can be NO_POSITION, and the tap is then
            // ignored instead of indexing listData with -1.
            if (position == RecyclerView.NO_POSITION) return
            onRecommendedSubscriptionActionListener.onItemClickListener(listData[position])
        }
    }

    /**
     * Same as the tagged holder but without a tag view, matching the highlighted layout without a
     * tag.
     */
    inner class HighlightedWithoutTagViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val txtPercentage = itemView.findViewById<AppCompatTextView>(R.id.txt_percentage)!!
        val txtPackageName = itemView.findViewById<AppCompatTextView>(R.id.txt_package_name)!!
        val txtPackageDesc = itemView.findViewById<AppCompatTextView>(R.id.txt_package_desc)!!
        val txtPackagePayNow = itemView.findViewById<AppCompatTextView>(R.id.txt_package_pay_now)!!
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onRecommendedSubscriptionActionListener.onItemClickListener(listData[position])
        }
    }

    /**
     * The holder for rows that are not highlighted but carry a tag, with the same views and click
     * handling as the highlighted tagged holder.
     */
    inner class NotHighlightedWithTagViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val txtPercentage = itemView.findViewById<AppCompatTextView>(R.id.txt_percentage)!!
        val txtPackageName = itemView.findViewById<AppCompatTextView>(R.id.txt_package_name)!!
        val txtPackageDesc = itemView.findViewById<AppCompatTextView>(R.id.txt_package_desc)!!
        val txtPackageTag = itemView.findViewById<AppCompatTextView>(R.id.txt_package_tag)!!
        val txtPackagePayNow = itemView.findViewById<AppCompatTextView>(R.id.txt_package_pay_now)!!
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onRecommendedSubscriptionActionListener.onItemClickListener(listData[position])
        }
    }

    /**
     * The holder that onCreateViewHolder falls back to for any unmatched key, with no tag view.
     */
    inner class NotHighlightedWithoutTagViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val txtPercentage = itemView.findViewById<AppCompatTextView>(R.id.txt_percentage)!!
        val txtPackageName = itemView.findViewById<AppCompatTextView>(R.id.txt_package_name)!!
        val txtPackageDesc = itemView.findViewById<AppCompatTextView>(R.id.txt_package_desc)!!
        val txtPackagePayNow = itemView.findViewById<AppCompatTextView>(R.id.txt_package_pay_now)!!
        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Each holder's click handler works the same way: read the current position, skip
         * NO_POSITION, and pass the package at that position to the listener.
         */
        override fun onClick(v: View?) {
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onRecommendedSubscriptionActionListener.onItemClickListener(listData[position])
        }
    }
}

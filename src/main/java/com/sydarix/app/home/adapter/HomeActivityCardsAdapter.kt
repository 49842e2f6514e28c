/*
 * Binds a list of home activity cards to a RecyclerView, taking each card's colors, fonts, texts
 * and icon URL from the card data instead of fixing them in the layouts. setData stores the list
 * and redraws everything. getItemViewType picks one layout for all rows from the list size: a
 * full-width single card for one item, or side-by-side cards for more. onBindViewHolder styles
 * each row and loads its icon through Coil. The action button in either holder reports its card
 * back to the listener passed to the constructor.
 */
package com.sydarix.app.home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder
import coil.transform.CircleCropTransformation

import com.sydarix.app.R
import com.sydarix.app.home.network.models.HomeActivityCard
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

/**
 * The listener is shared by both inner holder classes, which call it with the card whose button
 * was tapped.
 */
class HomeActivityCardsAdapter(private val onHomeActivityCardsActionListener: HomeActivityCardsActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used as the log tag when each bound card is logged as JSON.
     */
    private val TAG = HomeActivityCardsAdapter::class.java.simpleName

    /**
     * onCreateViewHolder tests the raw value 0, which equals MULTIPLE_CARDS, and treats any other
     * value as SINGLE_CARD.
     */
    companion object {
        const val SINGLE_CARD = 1
        const val MULTIPLE_CARDS = 0
    }

    /**
     * Uninitialized until setData runs, so any read must come after the first setData call or be
     * guarded like getItemCount.
     */
    lateinit var listData: List<HomeActivityCard>

    /**
     * The list reference is replaced and every row is redrawn, not just changed ones. The view
     * type depends on the list size, so going from 1 to 2 cards switches every row's layout.
     */
    fun setData(homeActivityCards: List<HomeActivityCard>) {
        listData = homeActivityCards
        notifyDataSetChanged()
    }

    /**
     * Returns 0 before setData, so the RecyclerView asks for no view types or binds until data
     * arrives.
     */
    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_activity_card_item, parent, false)
            HomeActivityCardsViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_home_activity_card_item, parent, false)
            SingleHomeActivityCardsViewHolder(v)
        }
    }

    /**
     * Both branches fill the same fields and differ only in the holder type and the card's width
     * and height. Every color is a hex string without the leading '#': "FF5722" becomes "#FF5722".
     * A value that is not a hex color makes Color.parseColor throw during the bind.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // All rows share one type, so this branch runs only when the list holds exactly one card.
        if (viewType == SINGLE_CARD) {
            val holder = viewHolder as SingleHomeActivityCardsViewHolder
            val context = holder.itemView.context
            val currentItem = listData[position]
            Logger.e(TAG, Gson().toJson(currentItem))
            holder.top.setCardBackgroundColor(Color.parseColor("#" + currentItem.style.background_color))
            holder.txtHeaderTitle.text = currentItem.head.title.text
            holder.txtHeaderTitle.setTextColor(Color.parseColor("#" + currentItem.head.title.style.color))
            holder.txtHeaderTitle.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.head.title.style.font_weight
                )
            holder.txtBodyTitle.text = currentItem.body.title.text
            holder.txtBodyTitle.setTextColor(Color.parseColor("#" + currentItem.body.title.style.color))
            holder.txtBodyTitle.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.body.title.style.font_weight
                )
            // TextUtils.isEmpty counts both null and "" as empty. The title row is then removed
            // from the layout with GONE rather than INVISIBLE, so it takes no space.
            if (TextUtils.isEmpty(currentItem.body.title.text)) {
                holder.txtBodyTitle.visibility = View.GONE
            } else {
                holder.txtBodyTitle.visibility = View.VISIBLE
                holder.txtBodyTitle.text = currentItem.body.title.text
            }

            holder.txtBodyDesc.text = currentItem.body.description.text
            holder.txtBodyDesc.setTextColor(Color.parseColor("#" + currentItem.body.description.style.color))
            holder.txtBodyDesc.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.body.description.style.font_weight
                )
            holder.btnAction.text = currentItem.body.button.text
            holder.btnAction.setBackgroundColor(Color.parseColor("#" + currentItem.body.button.style.background_color))
            holder.btnAction.setTextColor(Color.parseColor("#" + currentItem.body.button.style.color))
            holder.btnAction.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.body.button.style.font_weight
                )

            // A single card fills the row width and wraps its content height.
            val buttonLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The last card gets the margin on both sides, and every other card only on the left,
            // so adjacent cards are not spaced twice. With 3 cards, positions 0 and 1 get left
            // only, and position 2 gets left and right. A lone card is both first and last, so it
            // gets both.
            if (position == listData.size - 1) {
                buttonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0
                )
            } else {
                buttonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0,
                    0,
                    0
                )
            }
            // This replaces the params the card got from its layout file on every bind, so margins
            // from a previous position never carry over to a recycled view.
            holder.top.layoutParams = buttonLayoutParams

            // Load the header icon as a circle
            val imageView: ImageView = holder.imgHeaderIcon
            val url = currentItem.head.icon.url
            // The app-wide default Coil loader is used. Building from its defaults keeps its
            // placeholders and caching settings.
            val imageLoader: ImageLoader = Coil.loader()
            val builder = LoadRequestBuilder(imageView.context, imageLoader.defaults).data(url)
            builder.target(imageView)
            builder.transformations(CircleCropTransformation())
            // The request is queued, not run inline. Because it targets the ImageView, a new bind
            // of a recycled holder issues a new request for that view.
            imageLoader.load(builder.build())
        } else {
            // Reached for lists of two or more cards, which share the multi-card layout.
            val holder = viewHolder as HomeActivityCardsViewHolder
            val context = holder.itemView.context
            val currentItem = listData[position]
            Logger.e(TAG, Gson().toJson(currentItem))
            holder.top.setCardBackgroundColor(Color.parseColor("#" + currentItem.style.background_color))
            holder.txtHeaderTitle.text = currentItem.head.title.text
            holder.txtHeaderTitle.setTextColor(Color.parseColor("#" + currentItem.head.title.style.color))
            holder.txtHeaderTitle.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.head.title.style.font_weight
                )

            holder.txtBodyTitle.text = currentItem.body.title.text
            holder.txtBodyTitle.setTextColor(Color.parseColor("#" + currentItem.body.title.style.color))
            holder.txtBodyTitle.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.body.title.style.font_weight
                )
            if (TextUtils.isEmpty(currentItem.body.title.text)) {
                holder.txtBodyTitle.visibility = View.GONE
            } else {
                holder.txtBodyTitle.visibility = View.VISIBLE
                holder.txtBodyTitle.text = currentItem.body.title.text
            }

            holder.txtBodyDesc.text = currentItem.body.description.text
            holder.txtBodyDesc.setTextColor(Color.parseColor("#" + currentItem.body.description.style.color))
            holder.txtBodyDesc.typeface =
                AppUtils.getFace(
                    context,
                    currentItem.body.description.style.font_weight
                )
            holder.btnAction.text = currentItem.body.button.text
            holder.btnAction.setBackgroundColor(Color.parseColor("#" + currentItem.body.button.style.background_color))
            holder.btnAction.setTextColor(Color.parseColor("#" + currentItem.body.button.style.color))
            holder.btnAction.typeface =
                AppUtils.getFace(context, currentItem.body.button.style.font_weight)

            // Each card wraps its width and fills the row height, so cards of different lengths
            // line up in a row of equal height.
            val buttonLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

            if (position == listData.size - 1) {
                buttonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0
                )
            } else {
                buttonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen._15sdp),
                    0,
                    0,
                    0
                )
            }
            // The params are set on each bind for the same reason as in the single-card branch.
            holder.top.layoutParams = buttonLayoutParams

            // Load the header icon as a circle
            val imageView: ImageView = holder.imgHeaderIcon
            val url = currentItem.head.icon.url
            val imageLoader: ImageLoader = Coil.loader()
            val builder = LoadRequestBuilder(imageView.context, imageLoader.defaults).data(url)
            builder.target(imageView)
            builder.transformations(CircleCropTransformation())
            imageLoader.load(builder.build())
        }
    }

    // More than one card uses the horizontal multi-card layout
    override fun getItemViewType(position: Int): Int {
        return if (listData.size > 1) MULTIPLE_CARDS else SINGLE_CARD
    }

    /**
     * Holder for the multi-card layout. Views are looked up once here and reused on every bind of
     * this holder.
     */
    inner class HomeActivityCardsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val top: MaterialCardView = itemView.findViewById(R.id.top)
        val txtHeaderTitle: AppCompatTextView = itemView.findViewById(R.id.txt_header_title)
        val txtBodyTitle: AppCompatTextView = itemView.findViewById(R.id.txt_body_title)
        val txtBodyDesc: AppCompatTextView = itemView.findViewById(R.id.txt_body_desc)
        val imgHeaderIcon: AppCompatImageView = itemView.findViewById(R.id.img_header_icon)

        val btnAction: MaterialButton = itemView.findViewById(R.id.btn_action)

        /**
         * One listener per holder is set once at creation. It finds the card from the holder's
         * current position at click time, so recycling needs no new listener.
         */
        init {
            btnAction.setOnClickListener(this@HomeActivityCardsViewHolder)
        }

        /**
         * NO_POSITION appears when the holder has been removed or its position is not yet known
         * after a data change. Returning then keeps it from indexing listData with -1.
         */
        override fun onClick(v: View?) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.btn_action -> {
                    onHomeActivityCardsActionListener.onHomeActivityCardAction(listData[absoluteAdapterPosition])
                }
            }
        }
    }

    /**
     * Holder for the single-card layout. It looks up the same view ids as the multi-card holder,
     * so both layouts must define all of them.
     */
    inner class SingleHomeActivityCardsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val top: MaterialCardView = itemView.findViewById(R.id.top)
        val txtHeaderTitle: AppCompatTextView = itemView.findViewById(R.id.txt_header_title)
        val txtBodyTitle: AppCompatTextView = itemView.findViewById(R.id.txt_body_title)
        val txtBodyDesc: AppCompatTextView = itemView.findViewById(R.id.txt_body_desc)
        val imgHeaderIcon: AppCompatImageView = itemView.findViewById(R.id.img_header_icon)

        val btnAction: MaterialButton = itemView.findViewById(R.id.btn_action)

        init {
            btnAction.setOnClickListener(this@SingleHomeActivityCardsViewHolder)
        }

        /**
         * The position is read from absoluteAdapterPosition at click time. A card tapped just
         * after setData therefore maps to the card at its current position in the new list.
         */
        override fun onClick(v: View?) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.btn_action -> {
                    onHomeActivityCardsActionListener.onHomeActivityCardAction(listData[absoluteAdapterPosition])
                }
            }
        }
    }

}

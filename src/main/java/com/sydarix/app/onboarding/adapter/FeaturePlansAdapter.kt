/*
 * Shows a list of feature plans as cards. Each card is styled from the colours, fonts and texts in
 * its plan, and holds an inner list of plan details and an action button. Callers pass plans in
 * through setData, which replaces the whole list and redraws it; until then the adapter reports no
 * items. Binding reads the plan at the row's position and fills or tints a widget only when the
 * matching part of the plan is present. A tap on a card's button goes through the view holder,
 * which passes the plan at its current position to the listener given at construction.
 */
package com.sydarix.app.onboarding.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder

import com.sydarix.app.R
import com.sydarix.app.onboarding.network.model.FeaturePlan
import com.sydarix.app.utils.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class FeaturePlansAdapter(
    private val onFeaturePlansActionListener: FeaturePlansActionListener
): RecyclerView.Adapter<FeaturePlansAdapter.FeaturesViewHolder>() {

    /**
     * Assigned only in setData; getItemCount checks whether it is set, so binding and clicks only
     * happen once it holds data.
     */
    lateinit var listData: List<FeaturePlan>

    @SuppressLint("NotifyDataSetChanged")
    fun setData(featurePlans: List<FeaturePlan>) {
        // The list is stored as given and no diff is computed, so every row is rebound after each
        // call.
        listData = featurePlans

        // Update the values in adapter
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Before the first setData this returns 0, so the list is empty; after setData with three
        // plans it returns 3.
        return if (::listData.isInitialized) listData.size else 0
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturesViewHolder {
        // Inflating with the parent and attachToRoot false lets the item layout's size parameters
        // apply inside the RecyclerView without adding the view twice.
        return FeaturesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feature_plan, parent, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FeaturesViewHolder, position: Int) {
        val context = holder.itemView.context
        // Every colour below is built as "#" plus a value from the plan, so the data must hold
        // bare hex digits such as "FF8800". Any other form makes Color.parseColor throw
        // IllegalArgumentException during binding.
        val plan = listData[position]

        // Style
        plan.style?.let { holder.top.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#${plan.style.background_color}")) }

        // Free trial image
        plan.free_trial_image?.url?.let {
            val view: ImageView = holder.imgFreeTrial
            val loader: ImageLoader = Coil.loader()
            // The request uses Coil's default options, the image URL as data and the free-trial
            // view as target; the image loads asynchronously after binding returns.
            val builder = LoadRequestBuilder(view.context, loader.defaults).data(it)
            builder.target(view)
            loader.load(builder.build())
        }

        // Title
        plan.title?.let {
            holder.txtTitle.text = it.text
            holder.txtTitle.setTextColor(Color.parseColor("#${it.style.color}"))
            holder.txtTitle.typeface = AppUtils.getFace(context, it.style.font_weight)
        }

        // Card header
        plan.card_header?.let {
            holder.cardHeader.setBackgroundColor(Color.parseColor("#${it.style.background_color}"))
        }

        // Price info
        holder.btnBadge.visibility = View.GONE
        // The badge is hidden before this check because holders are reused. Without that step, a
        // plan with no badge would still show the badge of the plan last bound to the same holder.
        plan.price?.let { price ->

            // Lower hint
            price.lower_hint?.let {
                holder.txtLowerHint.text = it.text
                holder.txtLowerHint.setTextColor(Color.parseColor("#${it.style.color}"))
                holder.txtLowerHint.typeface = AppUtils.getFace(context, it.style.font_weight)
            }

            // Badge [MaterialButton]
            price.badge?.let {
                holder.btnBadge.visibility = View.VISIBLE
                holder.btnBadge.text = it.text
                holder.btnBadge.setTextColor(Color.parseColor("#${it.style.color}"))
                holder.btnBadge.typeface = AppUtils.getFace(context, it.style.font_weight)
                holder.btnBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#${it.style.background_color}"))
            }
        }

        // Feature plan details
        val featurePlanDetailsAdapter = FeaturePlanDetailsAdapter()
        // + Add the list adapter with RecyclerView
        val linearLayoutManager = LinearLayoutManager(context)
        // A new layout manager and details adapter are attached on every bind, so the inner list
        // is rebuilt each time the row is bound.
        holder.rvFeaturePlanDetails.layoutManager = linearLayoutManager
        holder.rvFeaturePlanDetails.adapter = featurePlanDetailsAdapter
        // + Update data in recycler view
        featurePlanDetailsAdapter.setData(plan.details)

        // Button [MaterialButton]
        plan.button?.let {
            holder.btnFeaturePlan.visibility = View.VISIBLE
            holder.btnFeaturePlan.text = it.text
            holder.btnFeaturePlan.setTextColor(Color.parseColor("#${it.style.color}"))
            holder.btnFeaturePlan.typeface = AppUtils.getFace(context, it.style.font_weight)
            holder.btnFeaturePlan.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#${it.style.background_color}"))
        }
    }

    /**
     * Declared inner so it can read the adapter's listData and listener when handling a click.
     */
    inner class FeaturesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        // Widgets
        val imgFreeTrial: AppCompatImageView = itemView.findViewById(R.id.img_free_trial)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_title)
        val txtLowerHint: AppCompatTextView = itemView.findViewById(R.id.txt_lower_hint)
        val btnBadge: MaterialButton = itemView.findViewById(R.id.btn_badge)
        val top: MaterialCardView = itemView.findViewById(R.id.top)
        val cardHeader: ConstraintLayout = itemView.findViewById(R.id.layout_card_header)
        val rvFeaturePlanDetails: RecyclerView = itemView.findViewById(R.id.rv_feature_plan_details)
        val btnFeaturePlan: MaterialButton = itemView.findViewById(R.id.btn_feature_plan)

        init {
            btnFeaturePlan.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A holder reports NO_POSITION once it no longer maps to an item, for example when a
            // click arrives while its row is being removed; indexing listData with it would fail.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when(v?.id) {
                // The plan is read at click time, so the listener gets the item the row holds now,
                // not the one it held when the listener was attached in init.
                R.id.btn_feature_plan -> onFeaturePlansActionListener.onFeaturePlanClicked(listData[absoluteAdapterPosition])
            }
        }
    }

    interface FeaturePlansActionListener {
        fun onFeaturePlanClicked(featurePlan: FeaturePlan)
    }
}

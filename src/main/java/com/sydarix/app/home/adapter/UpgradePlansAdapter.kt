/*
 * Renders each upgrade plan as a card whose colors, texts and typefaces come from the plan's own
 * style data, with the plan's details shown in a nested list driven by UpgradePlanDetailsAdapter.
 * setData replaces the whole list and redraws it. Binding logs the plan as JSON, then styles the
 * card, title, header, price hint, badge, detail list and action button in turn. Taps on the
 * action button go to the listener given at construction, along with the plan at that row.
 */
package com.sydarix.app.home.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.sydarix.app.R
import com.sydarix.app.home.network.models.UpgradePlans
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

class UpgradePlansAdapter(
	private val onUpgradePlansActionListener: UpgradePlansActionListener
) : RecyclerView.Adapter<UpgradePlansAdapter.UpgradePlansViewHolder>()
{
	
	/**
	 * Log tag for the JSON dump written on every bind.
	 */
	private val TAG = UpgradePlansAdapter::class.java.simpleName
	
	/**
	 * Assigned only by setData and read both when binding and when a tap is handled, by position
	 * in each case.
	 */
	lateinit var listData: List<UpgradePlans>
	
	fun setData(upgradePlans: List<UpgradePlans>)
	{
		listData = upgradePlans
		notifyDataSetChanged()
	}
	
	
	override fun getItemCount(): Int
	{
		return if (::listData.isInitialized)
		{
			listData.size
		}
		else
		{
			0
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradePlansViewHolder
	{
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_feature_plan, parent, false)
		return UpgradePlansViewHolder(view)
	}
	
	override fun onBindViewHolder(holder: UpgradePlansViewHolder, position: Int)
	{
		val context = holder.itemView.context
		val data = listData[position]
		
		// Serializes the whole plan with Gson and logs it at error level, once per bind.
		Logger.e(TAG, Gson().toJson(data))
		
		data.also { plan ->
			
			if (plan.style != null)
			{
				// Tints the card with the plan's background color; the value carries no '#', so
				// 1A2B3C is parsed as #1A2B3C.
				holder.top.backgroundTintList =
					ColorStateList.valueOf(Color.parseColor("#" + plan.style.background_color))
			}
			// The URL only decides whether the badge appears; the image loaded is always the
			// bundled free-trial drawable.
			if (plan.free_trial_image?.url != null)
			{
				holder.imgFreeTrial.load(R.drawable.ic_img_free_trial_badge)
			}
			
			if (plan.title != null)
			{
				holder.txtTitle.text = plan.title.text
				holder.txtTitle.setTextColor(Color.parseColor("#${plan.title.style.color}"))
				holder.txtTitle.typeface = AppUtils.getFace(context, plan.title.style.font_weight)
			}
			
			if (plan.card_header != null)
			{
				holder.cardHeader.setBackgroundColor(Color.parseColor("#${plan.card_header.style.background_color}"))
			}
			// Hidden first and shown again only when the price has a badge, so a recycled row does
			// not keep a badge from its earlier plan.
			holder.btnBadge.visibility = View.GONE
			if (plan.price != null)
			{
				if (plan.price.upper_hint != null)
				{
					holder.txtUpperHint.also {
						it.text = plan.price.upper_hint.text
						it.setTextColor(Color.parseColor("#${plan.price.upper_hint.style.color}"))
						it.typeface = AppUtils.getFace(context, plan.price.upper_hint.style.font_weight)
					}
				}
				if (plan.price.badge != null)
				{
					holder.btnBadge.also {
						it.visibility = View.VISIBLE
						it.text = plan.price.badge.text
						it.setTextColor(Color.parseColor("#${plan.price.badge.style.color}"))
						it.typeface = AppUtils.getFace(context, plan.price.badge.style.font_weight)
						it.backgroundTintList = ColorStateList.valueOf(
                            Color.parseColor("#" + plan.price.badge.style.background_color)
                        )
					}
				}
			}
			
			// A new nested adapter and layout manager are made on each bind, replacing any that
			// the row used before.
			val upgradePlanDetailsAdapter = UpgradePlanDetailsAdapter()
			holder.rvFeaturePlanDetails.also {
				it.layoutManager = LinearLayoutManager(context)
				it.adapter = upgradePlanDetailsAdapter
			}
			upgradePlanDetailsAdapter.setData(plan.details)
			
			if (plan.button != null)
			{
				holder.btnFeaturePlan.also {
					it.visibility = View.VISIBLE
					it.text = plan.button.text
					it.setTextColor(Color.parseColor("#${plan.button.style.color}"))
					it.typeface = AppUtils.getFace(context, plan.button.style.font_weight)
					it.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#" + plan.button.style.background_color))
				}
			}
		}
	}
	
	inner class UpgradePlansViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView), View.OnClickListener
	{
		val imgFreeTrial = itemView.findViewById<AppCompatImageView>(R.id.img_free_trial)
		val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txt_title)
		val txtUpperHint = itemView.findViewById<AppCompatTextView>(R.id.txt_upper_hint)
		val btnBadge = itemView.findViewById<MaterialButton>(R.id.btn_badge)
		val top = itemView.findViewById<MaterialCardView>(R.id.top)
		val cardHeader = itemView.findViewById<ConstraintLayout>(R.id.layout_card_header)
		val rvFeaturePlanDetails =
			itemView.findViewById<RecyclerView>(R.id.rv_feature_plan_details)
		val btnFeaturePlan = itemView.findViewById<MaterialButton>(R.id.btn_feature_plan)
		
		// Only the action button gets this listener, so onClick sees no other view id.
		init
		{
			btnFeaturePlan.setOnClickListener(this)
		}
		
		override fun onClick(v: View?)
		{
			// NO_POSITION occurs while the row is being removed or has not been laid out yet;
			// returning here keeps -1 from being used as an index into listData.
			if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
			when (v?.id)
			{
				R.id.btn_feature_plan ->
				{
					// The plan is looked up by the row's position at tap time and not captured
					// during bind, so it reflects any list set since then.
					onUpgradePlansActionListener.onUpgradePlanClicked(listData[absoluteAdapterPosition])
				}
			}
		}
	}
	
	
	/**
	 * Implemented by whoever creates this adapter and passed to its constructor; it receives the
	 * plan whose action button was tapped.
	 */
	interface UpgradePlansActionListener
	{
		fun onUpgradePlanClicked(upgradePlans: UpgradePlans)
	}
}

/*
 * Shows a vertical list of plan detail rows, each an icon loaded from a URL with Coil beside a
 * styled title. setData swaps in a new list and redraws every row, and getItemCount reports zero
 * until setData has first been called, so the adapter can be attached before any data exists.
 */
package com.sydarix.app.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.sydarix.app.R
import com.sydarix.app.home.network.models.UpgradePlanDetail
import com.sydarix.app.utils.AppUtils

class UpgradePlanDetailsAdapter :
	RecyclerView.Adapter<UpgradePlanDetailsAdapter.UpgradePlanDetailsViewHolder>()
{
	
	/**
	 * Assigned only by setData; until then it is uninitialized and reading it would throw, which
	 * is why getItemCount checks it first.
	 */
	lateinit var listData: List<UpgradePlanDetail>
	
	fun setData (details: List<UpgradePlanDetail>)
	{
		listData = details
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
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradePlanDetailsViewHolder
	{
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_plan_detail, parent, false)
		return UpgradePlanDetailsViewHolder(view)
	}
	
	override fun onBindViewHolder(holder: UpgradePlanDetailsViewHolder, position: Int)
	{
		val context = holder.itemView.context
		listData[position].also { data ->
			
			if (data.icon?.url != null)
			{
				holder.imgPlanDetail.load(data.icon?.url)
			}
			else
			{
				// Clearing the image keeps a recycled row from showing the icon of the item it
				// held before.
				holder.imgPlanDetail.setImageDrawable(null)
			}
			if (data.title != null)
			{
				holder.txtTitle.text = data.title?.text
				if (!data.title?.style?.color.isNullOrEmpty())
				{
					// The stored color has no leading '#', so FF0000 is parsed as #FF0000;
					// parseColor throws on a value it cannot read. With no color given, the text
					// keeps its current color.
					holder.txtTitle.setTextColor(Color.parseColor("#${data.title?.style?.color}"))
				}
				holder.txtTitle.typeface = AppUtils.getFace(context, data.title?.style?.font_weight)
			}
			
		}
	}
	
	inner class UpgradePlanDetailsViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView)
	{
		val imgPlanDetail = itemView.findViewById<AppCompatImageView>(R.id.img_plan_detail)
		val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txt_title)
	}
}

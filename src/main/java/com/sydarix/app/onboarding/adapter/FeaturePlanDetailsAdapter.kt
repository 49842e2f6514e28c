/*
 * RecyclerView adapter that shows a list of plan feature rows, each with an optional icon loaded
 * through Coil and an optional styled title. Callers pass the list to setData, which replaces it
 * and redraws every row; until then the adapter reports zero items.
 */
package com.sydarix.app.onboarding.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import com.sydarix.app.R
import com.sydarix.app.onboarding.network.model.FeaturePlanDetail
import com.sydarix.app.utils.AppUtils

class FeaturePlanDetailsAdapter : RecyclerView.Adapter<FeaturePlanDetailsAdapter.FeaturePlanDetailsViewHolder>() {

    lateinit var listData : List<FeaturePlanDetail>
    fun setData(details: List<FeaturePlanDetail>) {
        this.listData = details
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if(::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturePlanDetailsViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.item_plan_detail,parent,false)
        return FeaturePlanDetailsViewHolder(view);
    }

    override fun onBindViewHolder(holder: FeaturePlanDetailsViewHolder, position: Int) {
        val context:Context=holder.itemView.context;
        val detail : FeaturePlanDetail=listData[position];

        // A null URL clears the image so that a recycled row does not keep the icon from an
        // earlier row.
        if (detail.icon?.url != null) {
            val imageLoader = Coil.loader()
            val builder = LoadRequestBuilder(holder.imgPlanDetail.context, imageLoader.defaults).data(detail.icon?.url)
            builder.target(holder.imgPlanDetail)
            imageLoader.load(builder.build())
        } else {
            holder.imgPlanDetail.setImageDrawable(null)
        }

        if(detail.title!=null) {
            holder.txtTitle.text=detail.title?.text;
            // The color gets a '#' prefix, so a value of "1A2B3C" is parsed as "#1A2B3C";
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
            detail.title?.style?.color?.let { holder.txtTitle.setTextColor(Color.parseColor("#" + it)) }
            holder.txtTitle.typeface= AppUtils.getFace(context,detail.title?.style?.font_weight);
        } else {
            // Clearing the text keeps a recycled row from showing the title of an earlier row.
            holder.txtTitle.text = null
        }
    }


    inner class FeaturePlanDetailsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imgPlanDetail: AppCompatImageView = itemView.findViewById(R.id.img_plan_detail)
        val txtTitle: AppCompatTextView = itemView.findViewById(com.sydarix.app.R.id.txt_title)
    }

}

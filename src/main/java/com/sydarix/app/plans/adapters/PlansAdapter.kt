/*
 * Binds plans into item_plan rows. setData swaps the whole list and redraws, and onBindViewHolder
 * fills the text and loads the icon through Glide. Each holder's click reads the plan at its
 * current position from that same list and passes it to the listener.
 */
package com.sydarix.app.plans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.area.network.models.Plan
import com.sydarix.app.common.GlideRequests

/**
 * The plans offered for a property; a tap hands the plan to the listener.
 */
class PlansAdapter(private val glideApp: GlideRequests, private val onPlansActionListener: PlansActionListener) :
    RecyclerView.Adapter<PlansAdapter.PlanViewHolder>() {

    /**
     * Replaced wholesale by setData; the click handler indexes this same field.
     */
    private var listData: List<Plan> = emptyList()

    fun setData(plans: List<Plan>) {
        listData = plans
        // Every row is rebound, since no finer change is reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false))
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = listData[position]
        holder.name.text = plan.name
        holder.description.text = plan.description
        holder.price.text = plan.price
        // plan.icon is handed to Glide as it is; a row reused for another plan gets the new load.
        glideApp.load(plan.icon).into(holder.icon)
    }

    override fun getItemCount() = listData.size

    inner class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.img_plan_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_plan_name)
        val description: AppCompatTextView = itemView.findViewById(R.id.txt_plan_desc)
        val price: AppCompatTextView = itemView.findViewById(R.id.txt_plan_price)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or is not yet laid
                // out, and the tap is then dropped.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onPlansActionListener.onPlanClicked(listData[absoluteAdapterPosition])
            }
        }
    }
}

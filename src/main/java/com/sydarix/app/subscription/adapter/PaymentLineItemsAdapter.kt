/*
 * Shows payment line items as title and value pairs. Each item's text, color and typeface come
 * from its own style, so the server data controls how every row looks. setData replaces the list
 * and refreshes all rows; before it is called, the adapter reports no items.
 */
package com.sydarix.app.subscription.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.subscription.network.models.SubscriptionDetails
import com.sydarix.app.utils.AppUtils

class PaymentLineItemsAdapter :
    RecyclerView.Adapter<PaymentLineItemsAdapter.PaymentLineItemsViewHolder>() {
    lateinit var listData: List<SubscriptionDetails.PaymentBreakup.LineItem>
    private val TAG = PaymentLineItemsAdapter::class.java.simpleName

    fun setData(lineItems: List<SubscriptionDetails.PaymentBreakup.LineItem>) {
        listData = lineItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Avoids an UninitializedPropertyAccessException when RecyclerView asks for a count before
        // setData has run.
        return if (this@PaymentLineItemsAdapter::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentLineItemsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_line_item, parent, false)
        return PaymentLineItemsViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PaymentLineItemsViewHolder,
        position: Int,
    ) {
        val lineItem = listData[position]
        holder.txtTitle.text = lineItem.title.text
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name, such as "#FF0000"
        // or "red". Any other string throws IllegalArgumentException while binding.
        holder.txtTitle.setTextColor(Color.parseColor(lineItem.title.style.color))
        // The style's font_weight is passed to AppUtils.getFace with the application context, not
        // the row's context.
        holder.txtTitle.typeface = AppUtils.getFace(Application56.appContext, lineItem.title.style.font_weight)
        holder.txtValue.text = lineItem.value.text
        holder.txtValue.setTextColor(Color.parseColor(lineItem.value.style.color))
        holder.txtValue.typeface = AppUtils.getFace(Application56.appContext, lineItem.value.style.font_weight)

    }


    inner class PaymentLineItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! fails holder creation at once if item_payment_line_item lacks either id.
         */
        val txtTitle = itemView.findViewById<AppCompatTextView>(com.sydarix.app.R.id.txt_title)!!
        val txtValue = itemView.findViewById<AppCompatTextView>(R.id.txt_value)!!
    }
}

/*
 * Shows a list of Transaction records in a RecyclerView, one item_transaction_item row per entry.
 * Callers hand the list in through setData, which replaces the held list and redraws every row.
 * Until that first call, the adapter reports zero items, so no row is bound before data exists.
 * Each bind copies the order id, plan name, localized price and formatted payment time into the
 * holder's text views.
 */
package com.sydarix.app.subscription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.subscription.network.models.Transaction
import com.sydarix.app.utils.DateUtils

class TransactionsAdapter(private val onTransactionsActionListener: TransactionsActionListener):
    RecyclerView.Adapter<TransactionsAdapter.TransactionsViewHolder>() {

    lateinit var listData: List<Transaction>
    private val TAG: String = TransactionsAdapter::class.java.simpleName

    /**
     * Keeps a reference to the caller's list and redraws every visible row, because no per-item
     * difference is computed.
     */
    fun setData(transactions: List<Transaction>) {
        this.listData = transactions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Without the isInitialized check, a layout pass that runs before setData would read the
        // unset lateinit list and throw.
        return if (this::listData.isInitialized) {
           listData.size
        } else {
            return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionsViewHolder {
        val view =  LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction_item, parent, false)
        return TransactionsViewHolder(view)
    }

    override fun onBindViewHolder(transactionsViewHolder: TransactionsViewHolder, position: Int) {
        val context = transactionsViewHolder.itemView.context
        val tx = listData[position]
        transactionsViewHolder.orderIdValue.text = tx.order_id
        transactionsViewHolder.planType.text = tx.name
        // Every "INR " in the price is replaced by the rupee resource string, so "INR 499" shows
        // as that string followed by 499.
        transactionsViewHolder.planPrice.text = tx.price!!.replace("INR ", context.resources.getString(R.string.indian_rupees))
        transactionsViewHolder.paymentTime.text = DateUtils.getPaymentTimeStampFormatted(tx.payment_timestamp)
    }


    /**
     * Looks up the four text views once per inflated row, so each bind only sets text.
     */
    inner class TransactionsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val orderIdValue: AppCompatTextView = itemView.findViewById(R.id.txt_order_value)
        val planType: AppCompatTextView = itemView.findViewById(R.id.txt_plan_value)
        val planPrice: AppCompatTextView = itemView.findViewById(R.id.txt_price_value)
        val paymentTime: AppCompatTextView = itemView.findViewById(R.id.txt_invoice_date_value)

        override fun onClick(v: View?) {

        }

    }
}

/*
 * Shows a billing backlog as a list with one row per monthly breakup entry, followed by a single
 * total row. setData must run first: it stores the breakup, its monthly list and the currency,
 * then refreshes the list. The item count, view type and binding all depend on the size of that
 * monthly list. Position listData.size is the total row, and every lower position is a month.
 */
package com.sydarix.app.utils.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.subscription.network.models.BacklogBreakup
import com.sydarix.app.subscription.network.models.Currency
import com.sydarix.app.subscription.network.models.MonthlyBreakup
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.google.gson.Gson

class MonthlyBreakupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = MonthlyBreakupAdapter::class.java.simpleName

    companion object {
        const val MONTHLY = 1
        const val TOTAL = 2
    }

    lateinit var listData: List<MonthlyBreakup>
    lateinit var currency: Currency
    lateinit var backlogBreakup: BacklogBreakup
    fun setData(_backlogBreakup: BacklogBreakup, _currency: Currency) {
        this.backlogBreakup = _backlogBreakup
        this.listData = backlogBreakup.monthly_breakup
        this.currency = _currency
        notifyDataSetChanged()
    }

    // The extra position after the monthly rows holds the total row
    override fun getItemViewType(position: Int) = when {
        // With three months, positions 0 to 2 are MONTHLY, and position 3 (greater than 2) is
        // TOTAL.
        position > listData.size - 1 -> TOTAL
        else -> MONTHLY
    }


    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthAmount: AppCompatTextView = itemView.findViewById(R.id.txt_month_amount)
        val monthName: AppCompatTextView = itemView.findViewById(R.id.txt_month_name)

    }

    inner class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val totalAmount: AppCompatTextView = itemView.findViewById(R.id.txt_tatal_amount)
    }


    /**
     * The count is 0 until setData runs, so no row is bound before the lateinit fields are set.
     * After that it is one more than the number of months, to make room for the total row.
     */
    override fun getItemCount() = if (this::listData.isInitialized) listData.size + 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MONTHLY) {
            val monthView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_month_breakup, parent, false)
            MonthViewHolder(monthView)
        } else {
            val totalView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_breakup_total, parent, false)
            TotalViewHolder(totalView)
        }
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == MONTHLY) {
            val item = listData[position]
            // This cast holds because onCreateViewHolder builds a MonthViewHolder for the same
            // view type.
            _holder as MonthViewHolder
            _holder.monthAmount.text = AppUtils.getCurrencyAmount(currency, item.total_amount)
            _holder.monthName.text = item.month
        } else {
            _holder as TotalViewHolder
            // The total is the breakup's own total_amount, not a sum of the monthly rows.
            _holder.totalAmount.text =
                AppUtils.getCurrencyAmount(currency, backlogBreakup.total_amount)
        }

        Logger.e(TAG, Gson().toJson(listData))
    }


}

/*
 * Lists a backlog breakup as one row per month followed by a single total row. setData stores the
 * breakup, its monthly list and the currency, then refreshes every row; until it is called, the
 * adapter reports no items. Positions inside the monthly list become month rows. The one extra
 * position after them becomes the total row, which shows the breakup's own total_amount. Both row
 * types format their amounts with AppUtils.getCurrencyAmount using the stored currency.
 */
package com.sydarix.app.subscription.adapter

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
    lateinit var listData: List<MonthlyBreakup>
    lateinit var currency: Currency
    private val TAG = MonthlyBreakupAdapter::class.java.simpleName
    lateinit var backlogBreakup: BacklogBreakup
    /**
     * listData is taken from the breakup itself, so the month rows and the total row always come
     * from the same object.
     */
    fun setData(_backlogBreakup: BacklogBreakup, _currency: Currency) {
        backlogBreakup = _backlogBreakup
        listData = backlogBreakup.monthly_breakup
        currency = _currency
        notifyDataSetChanged()
    }

    companion object {
        const val MONTHLY = 1
        const val TOTAL = 2
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 months, positions 0 to 2 give MONTHLY, and position 3 (3 > 2) gives TOTAL.
        return if (position > listData.size - 1) TOTAL else MONTHLY
    }

    override fun getItemCount(): Int {
        // The isInitialized check lets RecyclerView ask for a count before setData without an
        // UninitializedPropertyAccessException. The +1 is the total row, so an empty monthly list
        // still shows one total row.
        return if (this@MonthlyBreakupAdapter::listData.isInitialized) listData.size + 1 else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any view type other than MONTHLY gets the total layout.
        return when (viewType) {
            MONTHLY -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_month_breakup, parent, false)
                MonthViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_breakup_total, parent, false)
                TotalViewHolder(view)
            }

        }

    }

    override fun onBindViewHolder(
        _holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (getItemViewType(position) == MONTHLY) {
            // Safe to index here because getItemViewType returns MONTHLY only for positions below
            // listData.size.
            val monthlyBreakup = listData[position]
            val holder = _holder as MonthViewHolder
            holder.monthAmount.text =
                AppUtils.getCurrencyAmount(currency, monthlyBreakup.total_amount)
            holder.monthName.text = monthlyBreakup.month
        } else {
            val holder = _holder as TotalViewHolder
            holder.totalAmount.text =
                AppUtils.getCurrencyAmount(currency, backlogBreakup.total_amount)
        }

        Logger.e(TAG, Gson().toJson(listData))

    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation fail at once with a NullPointerException if the inflated
         * layout lacks this id.
         */
        val monthAmount = itemView.findViewById<AppCompatTextView>(R.id.txt_month_amount)!!
        val monthName = itemView.findViewById<AppCompatTextView>(R.id.txt_month_name)!!
    }

    inner class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val totalAmount = itemView.findViewById<AppCompatTextView>(R.id.txt_tatal_amount)!!
    }
}

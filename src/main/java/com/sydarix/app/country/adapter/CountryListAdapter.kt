/*
 * RecyclerView adapter that shows one row per DialCode, with its flag text, name and dial code,
 * and reports a tapped row to CountryActionListener. setData replaces the whole list and redraws
 * every row.
 */
package com.sydarix.app.country.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.country.model.DialCode

class CountryListAdapter(
    private val countryActionListener: CountryActionListener
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    private var listData: List<DialCode> = emptyList()

    /**
     * The list is kept by reference, not copied, and any later change to the caller's list shows
     * only after another notify.
     */
    fun setData(dialCodes: List<DialCode>) {
        listData = dialCodes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val flag: AppCompatTextView = itemView.findViewById(R.id.txt_country_flag)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_country_name)
        val dialCode: AppCompatTextView = itemView.findViewById(R.id.txt_dial_code)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION while the item is removed or a layout is pending.
            // Reading listData with it would throw, so the tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            countryActionListener.onCountryClicked(listData[adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = listData[position]
        holder.flag.text = item.flag()
        holder.name.text = item.name
        holder.dialCode.text = item.dial_code
    }
}

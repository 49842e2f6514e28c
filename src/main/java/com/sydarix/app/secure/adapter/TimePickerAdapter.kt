/*
 * Lists time strings and smoothly scrolls the given RecyclerView to a row when that row's text is
 * tapped. If the RecyclerView is null, taps do nothing. swapData replaces the list and rebinds
 * every row.
 */
package com.sydarix.app.secure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

class TimePickerAdapter(
    private val context: Context,
    private var dataList: List<String>,
    private val recyclerView: RecyclerView?
) : RecyclerView.Adapter<TimePickerAdapter.TextVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_time_item, parent, false)
        return TextVH(view)
    }

    override fun onBindViewHolder(holder: TextVH, position: Int) {
        holder.pickerTxt.text = dataList[position]
        // The listener captures the position passed at bind time. Each rebind replaces it, so
        // after swapData it scrolls to the new index.
        holder.pickerTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recyclerView?.smoothScrollToPosition(position)
            }
        })
    }

    override fun getItemCount(): Int = dataList.size

    fun swapData(newData: List<String>) {
        this.dataList = newData
        notifyDataSetChanged()

    }

    inner class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pickerTxt: AppCompatTextView = itemView.findViewById(R.id.txt_time) as AppCompatTextView
    }

}

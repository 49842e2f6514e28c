/*
 * Lists Wi-Fi network names and marks at most one of them as selected, using a grey background and
 * a visible selection image. The selection is kept as an index into listData. A click sets that
 * index and reports the chosen name. setData carries the selection over to the new list by
 * matching the name. Each change calls notifyDataSetChanged, so all rows rebind and the previously
 * selected row loses its highlight.
 */
package com.sydarix.app.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

class WifiListAdapter(private val onWifiListActionListener: WifiListActionListener) :
    RecyclerView.Adapter<WifiListAdapter.WifiListViewHolder>() {

    private val TAG: String = WifiListAdapter::class.java.simpleName
    lateinit var listData: List<String>
    /**
     * A value of -1 means nothing is selected, and it never equals a bound position, since
     * positions start at 0.
     */
    private var selectedPosition: Int = -1

    fun setData(wifiList: List<String>) {
        if (::listData.isInitialized) {
            // For example, with old list [A, B, C], selection 1 and new list [B, D], the selection
            // becomes 0. If B is missing it becomes -1, and with no prior selection getOrNull
            // yields null and it stays -1. With duplicate names, indexOf picks the first.
            selectedPosition = listData.getOrNull(selectedPosition)?.let { wifiList.indexOf(it) } ?: -1
        }
        listData = wifiList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiListViewHolder {
        return WifiListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_wifi,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(wifiListViewHolder: WifiListViewHolder, position: Int) {

        val context = wifiListViewHolder.itemView.context
        val wifi = listData[position]

        wifiListViewHolder.wifiName.text = wifi

        if (selectedPosition == position) {
            // Both branches set the color and the visibility, so a recycled row never keeps an
            // earlier row's selected look.
            wifiListViewHolder.rlWifi.setBackgroundColor(context.resources.getColor(R.color.secondary_grey_bg))
            wifiListViewHolder.imgWifiSelected.visibility = View.VISIBLE
        } else {
            wifiListViewHolder.rlWifi.setBackgroundColor(context.resources.getColor(R.color.white))
            wifiListViewHolder.imgWifiSelected.visibility = View.GONE
        }

    }

    /**
     * wifi list view holder
     * */
    inner class WifiListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener{
        val wifiName = itemView.findViewById<AppCompatTextView>(R.id.txt_wifi_name)!!
        val rlWifi = itemView.findViewById<RelativeLayout>(R.id.rl_wifi)!!
        val imgWifiSelected = itemView.findViewById<AppCompatImageView>(R.id.img_wifi_selected)!!

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * A holder that is being removed or is not yet laid out reports NO_POSITION. Returning
         * early then avoids indexing listData with -1.
         */
        override fun onClick(v: View?) {
            // Selection is stored as an index; setData moves it to the index of the same name in
            // the new list.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            selectedPosition = absoluteAdapterPosition
            onWifiListActionListener.onItemClicked(listData[absoluteAdapterPosition])
            // A full rebind is what clears the previous row's highlight. Notifying only the
            // clicked position would leave the old row marked.
            notifyDataSetChanged()
        }
    }
}

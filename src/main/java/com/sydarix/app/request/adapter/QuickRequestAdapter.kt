/*
 * Shows QuickRequest items in a RecyclerView, each row with a circle-cropped icon, a name and a
 * coming-soon badge. setData replaces the whole list and redraws every row, and until it is first
 * called the adapter reports zero items. Each view holder is an inner class, so when its row is
 * tapped it reads the adapter's current listData at its position. It passes that item to the
 * listener given at construction.
 */
package com.sydarix.app.request.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.request.CachePolicy
import coil.transform.CircleCropTransformation
import com.sydarix.app.R
import com.sydarix.app.request.network.model.QuickRequest

class QuickRequestAdapter(
    private val onQuickRequestActionListener: QuickRequestActionListener
) :
    RecyclerView.Adapter<QuickRequestAdapter.QuickRequestViewHolder>() {

    lateinit var listData: List<QuickRequest>

    private val TAG = QuickRequestAdapter::class.java.simpleName

    fun setData(quickRequest: List<QuickRequest>) {
        listData = quickRequest
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The isInitialized check keeps the lateinit list from being read before setData, which
        // would throw.
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickRequestViewHolder {
        return QuickRequestViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quick_request, parent, false)
        )
    }

    override fun onBindViewHolder(holder: QuickRequestViewHolder, position: Int) {
        val request = listData[position]
        holder.name.text = request.name

        holder.imgIcon.load(request.icon) {
            memoryCachePolicy(CachePolicy.ENABLED)
            transformations(CircleCropTransformation())
        }

       // Both branches set visibility because rows are recycled; without the else, a reused row
       // could keep the badge from an earlier coming_soon item.
       if(request.type == "coming_soon"){
           holder.imgComingSoon.visibility = View.VISIBLE
       }else{
           holder.imgComingSoon.visibility = View.GONE
       }
    }

    inner class QuickRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_name)
        val imgComingSoon: AppCompatImageView = itemView.findViewById(R.id.img_coming_soon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A tap during a pending removal or data change gives NO_POSITION, and indexing with
            // it would fail, so the click is ignored.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            onQuickRequestActionListener.onQuickRequestClicked(listData[absoluteAdapterPosition])
        }
    }

}

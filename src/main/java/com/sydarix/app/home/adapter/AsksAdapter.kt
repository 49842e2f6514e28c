/*
 * Shows a list of asks, each with a name and an icon, in a RecyclerView. setData replaces the
 * whole list and redraws all rows. Icons load through Coil's load extension with memory caching
 * enabled. Tapping anywhere on a row passes that row's ask to the listener given in the
 * constructor.
 */
package com.sydarix.app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.request.CachePolicy
import com.sydarix.app.R
import com.sydarix.app.home.network.models.AsksResponse

class AsksAdapter(private val onAsksActionListener: AsksActionListener) :
    RecyclerView.Adapter<AsksAdapter.AsksAdapterViewHolder>() {

    /**
     * Unset until setData is first called; getItemCount returns 0 until then.
     */
    lateinit var listData: List<AsksResponse.Ask>
    private val TAG = AsksAdapter::class.java.simpleName

    fun setData(asks: List<AsksResponse.Ask>) {
        this.listData = asks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this::listData.isInitialized) listData.size else 0

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AsksAdapterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_ask,
                    parent,
                    false
                )
        return AsksAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: AsksAdapterViewHolder, position: Int) {
        holder.itemView.apply {
            val context = context
            val memberModel = listData[position]

            holder.name.text = memberModel.name
            // No placeholder or error image is set, so the request uses Coil's defaults for those.
            holder.imgIcon.load(memberModel.icon) {
                memoryCachePolicy(CachePolicy.ENABLED)

            }
        }

    }


    inner class AsksAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_name)

        init {
            // The whole row is the click target, unlike the guards list, where only the call icon
            // responds.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // A row being removed reports NO_POSITION; returning here keeps -1 from being used as
            // an index into listData.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            onAsksActionListener.onAskClicked(listData[absoluteAdapterPosition])
        }
    }
}

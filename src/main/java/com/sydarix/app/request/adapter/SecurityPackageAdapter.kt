/*
 * Lists SecurityPackage items in a RecyclerView, each row with an icon, a name and a coming-soon
 * badge, and forwards taps to the listener passed in. setData swaps in a new list and redraws all
 * rows, and the item count stays zero until that first call. A click looks up the tapped item in
 * listData by adapter position, so rows and data agree only while list changes go through setData.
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
import com.sydarix.app.R
import com.sydarix.app.request.network.model.SecurityPackage

class SecurityPackageAdapter(
    private val onSecurityPackageActionListener: SecurityPackageActionListener
) :
    RecyclerView.Adapter<SecurityPackageAdapter.SecurityPackageViewHolder>() {

    lateinit var listData: List<SecurityPackage>

    private val TAG = SecurityPackageAdapter::class.java.simpleName

    fun setData(securityPackage: List<SecurityPackage>) {
        listData = securityPackage
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Returns 0 before setData, since reading the lateinit list earlier would throw.
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityPackageViewHolder {
        return SecurityPackageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_security_package, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SecurityPackageViewHolder, position: Int) {
        val sp = listData[position]
        holder.name.text = sp.name

        // Unlike the quick-request rows, icons load with no transformation and keep their original
        // shape.
        holder.imgIcon.load(sp.icon) {
            memoryCachePolicy(CachePolicy.ENABLED)
        }

       // Visibility is set in both branches because recycled rows would otherwise keep a stale
       // badge.
       if(sp.type == "coming_soon"){
           holder.imgComingSoon.visibility = View.VISIBLE
       }else{
           holder.imgComingSoon.visibility = View.GONE
       }
    }

    inner class SecurityPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_icon)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_name)
        val imgComingSoon: AppCompatImageView = itemView.findViewById(R.id.img_coming_soon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Drops taps that land while the row has no valid adapter position, such as during
            // removal.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            onSecurityPackageActionListener.onSecurityPackageClicked(listData[absoluteAdapterPosition])
        }
    }

}

/*
 * Shows residents in a RecyclerView, one row each with name and phone, and reports delete-icon
 * taps to the listener. The resident list and the viewer's own profile come through separate
 * setters, in either order, and each setter redraws every row. The row whose id equals the profile
 * id hides its delete icon.
 */
package com.sydarix.app.residents.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.residents.network.model.Resident

class ResidentsAdapter(private val onResidentsActionListener: ResidentsActionListener) :
    RecyclerView.Adapter<ResidentsAdapter.ResidentsViewHolder>() {

    private val TAG = ResidentsAdapter::class.java.simpleName

    /**
     * Stays uninitialized until setData runs; getItemCount returns 0 until then, so binding and
     * clicks never read it early.
     */
    lateinit var listData: List<Resident>
    lateinit var profile: Profile

    fun setData(plans: List<Resident>) {
        // Keeps the caller's list reference rather than a copy.
        listData = plans
        notifyDataSetChanged()
    }

    fun setUserProfile(data: Profile) {
        profile = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResidentsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_resident, parent,
            false
        )
        return ResidentsViewHolder(view)
    }

    override fun onBindViewHolder(
        residentsViewHolder: ResidentsViewHolder,
        position: Int
    ) {
        val ctx = residentsViewHolder.itemView.context
        // The position is always below getItemCount, so listData is already set here.
        val resident = listData[position]
        // The own profile may not be loaded yet; then every row keeps its delete button
        if(this::profile.isInitialized) {
            // Both branches set the visibility because rows are recycled: a view that once showed
            // the user's own row would otherwise stay GONE.
            if(profile.id == resident.id){
                residentsViewHolder.delete.visibility = View.GONE
            }
            else{
                residentsViewHolder.delete.visibility = View.VISIBLE
            }
        } else {
            residentsViewHolder.delete.visibility = View.VISIBLE
        }
        residentsViewHolder.name.text = resident.name
        // Joined with no separator, so "+91" and "98765" show as "+9198765".
        residentsViewHolder.phoneNumber.text = resident.phone.dial_code + resident.phone.phone_number
    }

    inner class ResidentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_resident_name)
        val phoneNumber: AppCompatTextView = itemView.findViewById(R.id.txt_resident_number)
        val delete: AppCompatImageView = itemView.findViewById(R.id.img_resident_delete)

        /**
         * The whole row and the delete icon share this listener, but onClick only acts on the
         * delete icon's id.
         */
        init {
            itemView.setOnClickListener(this)
            delete.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val position = absoluteAdapterPosition
            // NO_POSITION appears while a row is being removed or re-laid out, and the size check
            // covers a list that setData replaced with a shorter one.
            if (v?.id == R.id.img_resident_delete && position != RecyclerView.NO_POSITION && position < listData.size) {
                onResidentsActionListener.onResidentClicked(listData[position])
            }
        }

    }
}

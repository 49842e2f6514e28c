/*
 * Holds one referral row, looking up its title and description views once and filling them in on
 * each bind; create inflates the row layout for the adapter.
 */
package com.sydarix.app.refer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.refer.network.models.Referral
import com.sydarix.app.utils.Logger
import com.sydarix.app.R

class ReferralViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

    val title: AppCompatTextView = itemView.findViewById(R.id.txt_title)
    val description: AppCompatTextView = itemView.findViewById(R.id.txt_description)

    /**
     * Last referral shown in this row, replaced on every non-null bind.
     */
    private var referral: Referral? = null

    private val TAG = ReferralViewHolder::class.java.simpleName

    fun bind(referral: Referral?, context: Context) {
        // A null referral only logs an error and leaves the text from any earlier bind in place.
        if (referral == null) {
            Logger.e(TAG, "Nulllllllll")

            val resources = itemView.resources
        } else {
            showReferralData(referral, context)
        }
    }

    private fun showReferralData(
            referral: Referral,
            context: Context
    ) {
        this.referral = referral
        title.text = referral.title
        description.text = referral.description
    }

    companion object {
        fun create(parent: ViewGroup): ReferralViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = LayoutInflater.from(parent.context)
                    .inflate(com.sydarix.app.R.layout.item_referral_item, parent, false)
            return ReferralViewHolder(view)
        }
    }


}

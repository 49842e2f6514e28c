/*
 * Shows paged referrals in a RecyclerView, diffing them by title and passing each loaded item to a
 * ReferralViewHolder created per row.
 */
package com.sydarix.app.refer.adapter

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.sydarix.app.refer.network.models.Referral

class ReferralAdapter :
        PagingDataAdapter<Referral, ReferralViewHolder>(REFERRAL_COMPARATOR) {

    private val TAG = ReferralAdapter::class.java.simpleName

    companion object {
        private val REFERRAL_COMPARATOR = object : DiffUtil.ItemCallback<Referral>() {
            // Two referrals with the same title count as one item, so a changed title shows up as
            // a removal plus an insertion.
            override fun areItemsTheSame(oldItem: Referral, newItem: Referral): Boolean =
                    oldItem.title == newItem.title


            override fun areContentsTheSame(oldItem: Referral, newItem: Referral): Boolean =
                    oldItem == newItem

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder =
            ReferralViewHolder.create(parent)

    override fun onBindViewHolder(alertViewHolder: ReferralViewHolder, position: Int) {
        // A null item is skipped, so bind never receives null from here.
        getItem(position)?.also { referral ->
            alertViewHolder.bind(referral, alertViewHolder.itemView.context)
        }

    }
}

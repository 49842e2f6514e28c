/*
 * Shows coupons as RecyclerView rows of name and description, and reports taps on each row's apply
 * button and terms link to the CouponsActionListener given at construction.
 */
package com.sydarix.app.coupons.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.coupons.network.model.CouponsResp
import com.google.android.material.button.MaterialButton

class CouponsAdapter(private val onCouponsActionListener: CouponsActionListener) :
    RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>() {

    private var listData: List<CouponsResp.Coupon> = emptyList()

    /**
     * Replaces the whole list and rebinds every row; the list is kept by reference.
     */
    fun setData(coupons: List<CouponsResp.Coupon>) {
        listData = coupons
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = listData[position]
        holder.name.text = coupon.name
        holder.description.text = coupon.description
    }

    override fun getItemCount() = listData.size

    /**
     * One OnClickListener serves both clickable views, and onClick tells them apart by identity.
     */
    inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_coupon_name)
        val description: AppCompatTextView = itemView.findViewById(R.id.txt_coupon_description)
        private val apply: MaterialButton = itemView.findViewById(R.id.btn_apply_coupon)
        private val tnc: AppCompatTextView = itemView.findViewById(R.id.txt_coupon_tnc)

        init {
            apply.setOnClickListener(this)
            tnc.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position is read at click time, not bind time, so a recycled row reports the
            // coupon it now shows; NO_POSITION, while the row is being removed or laid out again,
            // drops the click.
            val pos = absoluteAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return
            val coupon = listData[pos]
            // Any view other than the apply button counts as the terms link.
            if (v == apply) onCouponsActionListener.onCouponApplied(coupon) else onCouponsActionListener.onCouponTnC(coupon)
        }
    }
}

package com.sydarix.app.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of BaseAdapter.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

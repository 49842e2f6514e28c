/*
 * Abstract RecyclerView adapter holding a Person list: setData replaces the list and redraws all
 * rows, and getItemCount reports zero until setData has first run.
 */
package com.sydarix.app.common.adapter

import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.common.model.Person

abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    lateinit var listData: List<Person>

    fun setData(list: List<Person>) {
        listData = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when {
            ::listData.isInitialized && listData.isNotEmpty() -> listData.size
            else -> 0
        }
    }
}

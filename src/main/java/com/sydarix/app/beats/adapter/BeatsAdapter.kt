/*
 * Binds a list of beats to item_beat rows, showing each guard's name and the check time formatted
 * by DateUtils. Every row tap goes to the listener without saying which row was tapped.
 */
package com.sydarix.app.beats.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.beats.network.BeatsResp
import com.sydarix.app.utils.DateUtils

/**
 * One row per patrol check: the guard and the time of the check.
 */
class BeatsAdapter(private val beatsActionListener: BeatsActionListener) :
    RecyclerView.Adapter<BeatsAdapter.BeatsViewHolder>() {

    /**
     * Starts empty, so no rows show until setData is called.
     */
    private var listData: List<BeatsResp.Beat> = emptyList()

    fun setData(beats: List<BeatsResp.Beat>) {
        // Keeps the caller's list itself, not a copy, and then redraws every row with no diffing.
        listData = beats
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeatsViewHolder =
        BeatsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_beat, parent, false))

    override fun onBindViewHolder(holder: BeatsViewHolder, position: Int) {
        val beat = listData[position]
        holder.guardName.text = beat.guard_name
        holder.beatTime.text = DateUtils.getLastBeatFormattedTime(beat.created_at)
    }

    inner class BeatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val guardName: AppCompatTextView = itemView.findViewById(R.id.txt_guard_name)
        val beatTime: AppCompatTextView = itemView.findViewById(R.id.txt_beat_time)

        /**
         * The listener is attached once per holder at creation, not on each bind, so it cannot
         * tell rows apart.
         */
        init {
            itemView.setOnClickListener { beatsActionListener.onItemClicked() }
        }
    }
}

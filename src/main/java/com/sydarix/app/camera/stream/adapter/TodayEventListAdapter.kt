/*
 * Binds a list of video events into RecyclerView rows, newest first, showing each event's start
 * time, icon, display name and a type-specific row background. setData stores and reverses the
 * list and triggers a full rebind, while getItemCount reports zero until setData has run. Each
 * view holder keeps its row's original background from when it was created, so a recycled row can
 * be reset after showing a colour-coded type. Taps on a row's action icon or action area pass the
 * bound event to the listener given to the constructor.
 */
package com.sydarix.app.camera.stream.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.camera.view.timescale.VideoEvent
import com.sydarix.app.utils.Logger
import java.text.SimpleDateFormat
import java.util.Collections

class TodayEventListAdapter(private val onTodayEventListActionListener: TodayEventListActionListener) : RecyclerView.Adapter<TodayEventListAdapter.TodayEventListAdapterViewHolder>() {

    private val TAG = TodayEventListAdapter::class.java.simpleName

    /**
     * Holds the same list object passed to setData, not a copy, so the reversal done in setData is
     * what this adapter reads; it stays uninitialised until setData is called.
     */
    lateinit var listData: List<out VideoEvent>

    // Shows the newest events first by reversing the given list in place
    fun setData(videoEventList: List<out VideoEvent>) {
        this.listData = videoEventList
        // The caller's list is reversed as well and must allow its elements to be replaced;
        // passing the same list again flips it back to its earlier order.
        Collections.reverse(videoEventList)
        notifyDataSetChanged()
    }

    /**
     * The lateinit check lets RecyclerView lay out an empty list before setData runs instead of
     * throwing.
     */
    override fun getItemCount(): Int = if (::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TodayEventListAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_today_event_item, parent, false)
        return TodayEventListAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: TodayEventListAdapterViewHolder,
        position: Int
    ) {
        with(holder) {
            with(listData[position]) {
                // Formats startTimeMillis as a two-digit day, short month name, four-digit year
                // and 24-hour time, using the device's default locale.
                val sdf = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
                val time = sdf.format(startTimeMillis)
                eventTime.text = time
                // A non-positive value means there is no logo, so getDrawable is never called with
                // it and the icon is cleared.
                if (eventType.getEventLogo(itemView.context) > 0)
                    eventIcon.background =
                        itemView.context.getDrawable(eventType.getEventLogo(itemView.context))
                else
                    eventIcon.background = null
                if (eventType.getEventType(itemView.context).equals("Face")) {
                    // The recognised name is the last "_"-separated part of the details
                    val text = details.split("_")
                    eventName.text = text.last()
                } else if (eventType.getEventType(itemView.context).equals("Unidentified Visitor")) {
                    eventName.text = "Unknown Visitor"
                } else {
                    eventName.text = eventType.getEventType(itemView.context)
                }

                // The row background is chosen from the same type string; other types get the
                // layout's original background.
                if (eventType.getEventType(itemView.context).equals("Face")) {
                    Logger.e(TAG, details)
                    rlItem.background =
                        itemView.context.getDrawable(R.drawable.item_face_background)
                } else if (eventType.getEventType(itemView.context).equals("Unidentified Visitor")) {
                    rlItem.background =
                        itemView.context.getDrawable(R.drawable.item_person_background)
                } else if (eventType.getEventType(itemView.context).equals("Pet")) {
                    rlItem.background =
                        itemView.context.getDrawable(R.drawable.item_pet_background)
                } else if (eventType.getEventType(itemView.context).equals("Vehicle Detection")) {
                    rlItem.background =
                        itemView.context.getDrawable(R.drawable.item_vehicle_background)
                } else {
                    // Restores the background captured when this holder was created, so a recycled
                    // row does not keep a colour from the type it showed before.
                    rlItem.background = rlItemDefaultBackground
                }
            }
        }
    }

    inner class TodayEventListAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val eventTime: AppCompatTextView = itemView.findViewById(R.id.txt_event_time)
        val eventName: AppCompatTextView = itemView.findViewById(R.id.txt_event_name)
        val eventIcon: AppCompatImageView = itemView.findViewById(R.id.img_event_icon)
        val rlItem: RelativeLayout = itemView.findViewById(R.id.rl_item)
        /**
         * Read once at construction, before any bind has replaced the background.
         */
        val rlItemDefaultBackground = rlItem.background
        private val eventActions: AppCompatImageView = itemView.findViewById(R.id.img_event_actions)
        private val llEventAction: LinearLayout = itemView.findViewById(R.id.ll_event_action)

        init {
            eventActions.setOnClickListener(this)
            llEventAction.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A holder whose item was removed or not yet laid out reports NO_POSITION, which would
            // otherwise index listData with -1.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.ll_event_action, R.id.img_event_actions -> {
                    onTodayEventListActionListener.onEventActionClicked(listData[absoluteAdapterPosition])
                }
            }
        }
    }
}

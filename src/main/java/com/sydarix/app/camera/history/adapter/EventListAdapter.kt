/*
 * Lists the video events of one selected day in a RecyclerView. Every event given to the adapter
 * goes into an accumulated master list. The visible list is rebuilt from that master list whenever
 * events are added, the day changes or an event is deleted: it keeps events whose start time
 * formats to the current day string, then reverses their order. Each row shows a timestamp, an
 * icon, and a name and background chosen by event type. Clicks are passed to the listener with the
 * event at the clicked position.
 */
package com.sydarix.app.camera.history.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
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
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import java.text.SimpleDateFormat

class EventListAdapter(private val onEventListActionListener: EventListActionListener) :
    RecyclerView.Adapter<EventListAdapter.EventListAdapterViewHolder>() {
    /**
     * Rows shown on screen: the current day's subset of mainListData, in reverse of its stored
     * order.
     */
    private val listData = ArrayList<VideoEvent>()
    /**
     * Holds every event passed to setData across calls; setData appends to it and never replaces
     * it.
     */
    private var mainListData = ArrayList<VideoEvent>()
    /**
     * Compared with DateUtils.getDateFormat output, so it must use the same format. Until setDate
     * is called, rows appear only for events whose formatted start date equals this initial value.
     */
    private var date = "00"


    private val TAG = EventListAdapter::class.java.simpleName

    /**
     * Re-filters the whole master list, so events from earlier calls that fall on the current day
     * stay listed alongside the new ones.
     */
    fun setData(videoEventList: List<VideoEvent>) {
        mainListData.addAll(videoEventList)
        listData.clear()
        for (obj in mainListData) {
            if (date == DateUtils.getDateFormat(obj.startTimeMillis)) {
                listData.add(obj)
            }
        }
        listData.reverse()
        notifyDataSetChanged()
    }

    /**
     * Switching days only re-filters the master list. For example, with events stored for two
     * days, moving from one day to the other swaps which events are listed.
     */
    fun setDate(_date: String) {
        date = _date
        listData.clear()
        for (obj in mainListData) {
            if (_date == DateUtils.getDateFormat(obj.startTimeMillis)) {
                listData.add(obj)
            }
        }
        listData.reverse()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventListAdapterViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_today_event_item, parent, false)
        return EventListAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventListAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        val event = listData[position]
        // A new formatter is built on each bind and uses the default locale and time zone.
        val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
        val date = dateFormat.format(event.startTimeMillis)
        holder.eventTime.text = "$date"
        // A logo id of 0 or less means no icon, so the icon background is cleared.
        if (event.eventType.getEventLogo(context) > 0)
            holder.eventIcon.background = context.getDrawable(event.eventType.getEventLogo(context))
        else
            holder.eventIcon.background = null
        // For Face events the name is the last underscore-separated part of details. For example,
        // "a_b_c" shows "c", and details with no underscore are shown whole.
        if (event.eventType.getEventType(context) == "Face"){
            val list = event.details.split("_")
            holder.eventName.text = list[list.size-1]
        }
        else if (event.eventType.getEventType(context) == "Unidentified Visitor"){
            holder.eventName.text = "Unknown Visitor"
        }
        else
            holder.eventName.text = event.eventType.getEventType(context)

        // Event types other than these four get the layout's original row background.
        if (event.eventType.getEventType(context) == "Face"){
            holder.rlItem.background = context.getDrawable(R.drawable.item_face_background)
        }
        else if (event.eventType.getEventType(context) == "Unidentified Visitor"){
            holder.rlItem.background = context.getDrawable(R.drawable.item_person_background)
        }
        else if (event.eventType.getEventType(context) == "Pet"){
            holder.rlItem.background = context.getDrawable(R.drawable.item_pet_background)
        }
        else if (event.eventType.getEventType(context) == "Vehicle Detection"){
            holder.rlItem.background = context.getDrawable(R.drawable.item_vehicle_background)
        }
        else
            holder.rlItem.background = holder.rlItemDefaultBackground
    }

    inner class EventListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val eventTime: AppCompatTextView
        val eventName: AppCompatTextView
        val eventIcon: AppCompatImageView
        val rlItem: RelativeLayout
        /**
         * Captured from the inflated layout before any bind changes it, so a recycled row can be
         * given back its layout background for event types without a specific one.
         */
        val rlItemDefaultBackground: Drawable?
        private val eventActions: AppCompatImageView
        val llTop: LinearLayout
        private val llEventAction: LinearLayout

        init {
            eventTime = itemView.findViewById(R.id.txt_event_time)
            eventName = itemView.findViewById(R.id.txt_event_name)
            eventIcon = itemView.findViewById(R.id.img_event_icon)
            eventActions = itemView.findViewById(R.id.img_event_actions)
            llTop = itemView.findViewById(R.id.ll_top)
            rlItem = itemView.findViewById(R.id.rl_item)
            rlItemDefaultBackground = rlItem.background
            llTop.setOnClickListener(this)
            eventActions.setOnClickListener(this)
            llEventAction = itemView.findViewById(R.id.ll_event_action)
            llEventAction.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Ignores clicks while the row has no known adapter position, which keeps listData
            // from being indexed with NO_POSITION.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.ll_top -> {
                    // The position refers to listData, the filtered and reversed list, not to the
                    // master list.
                    onEventListActionListener.onItemClick(listData[absoluteAdapterPosition])
                }
                R.id.ll_event_action, R.id.img_event_actions -> {
                    onEventListActionListener.onEventActionClicked(listData[absoluteAdapterPosition])
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteEvent(videoEvent: VideoEvent) {
        Logger.e(TAG, "deleteEvent")
        Logger.e(TAG, "deleteEvent " + mainListData.size)
        // Removal uses VideoEvent equality and drops only the first matching entry. If nothing
        // matches, the master list is unchanged, but the visible list is still rebuilt below.
        val remove: Boolean = mainListData.remove(videoEvent)
        Logger.e(TAG, "deleteEvent $remove")
        Logger.e(TAG, "deleteEvent " + mainListData.size)
        // The visible list is rebuilt with the same filter-and-reverse steps as setDate, not by
        // removing a single row.
        listData.clear()
        for (obj in mainListData) {
            if (date == DateUtils.getDateFormat(obj.startTimeMillis)) {
                listData.add(obj)
            }
        }
        Logger.e(TAG, "deleteEvent " + listData.size)
        listData.reverse()
        notifyDataSetChanged()
    }

}

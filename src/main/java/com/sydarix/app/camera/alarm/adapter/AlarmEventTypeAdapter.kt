/*
 * Shows four alarm event types as selectable rows for one device alarm and highlights the row that
 * matches the alarm's current event_type. setData builds the row list, stores the alarm and
 * redraws. onBindViewHolder styles each row by comparing its type with alarm.event_type. Tapping a
 * row writes that row's type into the alarm, publishes the alarm through the view model and
 * redraws every row. setData must run before any binding or click, because alarm is lateinit.
 */
package com.sydarix.app.camera.alarm.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.R
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.utils.Constants

class AlarmEventTypeAdapter(private val newBottomBarViewModel: NewBottomBarViewModel) :
    RecyclerView.Adapter<AlarmEventTypeAdapter.AlarmsAdapterViewHolder>() {

    /**
     * Holds AlarmType enum names in display order, so an adapter position is the index of its
     * row's type.
     */
    lateinit var listData: ArrayList<String>

    /**
     * The click handler changes this object in place, so the caller's instance sees the new
     * event_type as well.
     */
    lateinit var alarm: DeviceAlarmsResp.DeviceAlarm

    private val TAG = AlarmEventTypeAdapter::class.java.simpleName

    @SuppressLint("NotifyDataSetChanged")
    fun setData(_alarm: DeviceAlarmsResp.DeviceAlarm) {
        // A fresh list is built on each call, so calling setData again does not add the four
        // entries twice.
        listData = ArrayList()
        listData.add(Constants.AlarmType.person.name)
        listData.add(Constants.AlarmType.pet.name)
        listData.add(Constants.AlarmType.car_in.name)
        listData.add(Constants.AlarmType.car_out.name)

        alarm = _alarm

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Until setData runs the count is 0, so no row is bound and the uninitialized alarm is
        // never read.
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmsAdapterViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alarm_event_type_item, parent, false)
        return AlarmsAdapterViewHolder(item)
    }

    override fun onBindViewHolder(holder: AlarmsAdapterViewHolder, position: Int) {
        val context = holder.itemView.context

        val eventType = listData[position]
        // Each branch sets text, background, checkmark visibility and colour for both the selected
        // and the unselected case, because a recycled holder keeps whatever styling it was last
        // given.
        if (eventType == Constants.AlarmType.person.name) {
            holder.eventTypeName.setText(context.getString(R.string.person_detected))
            if (alarm.event_type == Constants.AlarmType.person.name) {
                holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                holder.eventTypeSelected.visibility = View.VISIBLE
                holder.eventTypeName.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            } else {
                holder.topLayout.setBackgroundResource(0)
                holder.eventTypeSelected.visibility = View.GONE
                holder.eventTypeName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
            }
        } else if (eventType == Constants.AlarmType.pet.name) {
            holder.eventTypeName.setText(context.getString(R.string.pet_detected))
            if (alarm.event_type == Constants.AlarmType.pet.name) {
                holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                holder.eventTypeSelected.visibility = View.VISIBLE
                holder.eventTypeName.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            } else {
                // An unselected row gets no background when the row just above it is the selected
                // one, and the unselected drawable otherwise. For example, with event_type pet the
                // person row gets 0 (the person branch always clears it), pet is selected, car_in
                // gets 0 and car_out gets the unselected drawable.
                if (alarm.event_type == Constants.AlarmType.person.name) {
                    holder.topLayout.setBackgroundResource(0)
                } else {
                    holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                }
                holder.eventTypeName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
                holder.eventTypeSelected.visibility = View.GONE
            }
        } else if (eventType == Constants.AlarmType.car_in.name) {
            holder.eventTypeName.setText(context.getString(R.string.vehicle_entering))
            if (alarm.event_type == Constants.AlarmType.car_in.name) {
                holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                holder.eventTypeSelected.visibility = View.VISIBLE
                holder.eventTypeName.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            } else {
                // Same rule as in the pet branch, using pet as the row above car_in.
                if (alarm.event_type == Constants.AlarmType.pet.name) {
                    holder.topLayout.setBackgroundResource(0)
                } else {
                    holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                }
                holder.eventTypeSelected.visibility = View.GONE
                holder.eventTypeName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
            }
        } else if (eventType == Constants.AlarmType.car_out.name) {
            holder.eventTypeName.setText(context.getString(R.string.vehicle_exiting))
            if (alarm.event_type == Constants.AlarmType.car_out.name) {
                holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                holder.eventTypeSelected.visibility = View.VISIBLE
                holder.eventTypeName.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            } else {
                // Same rule again, using car_in as the row above car_out.
                if (alarm.event_type == Constants.AlarmType.car_in.name) {
                    holder.topLayout.setBackgroundResource(0)
                } else {
                    holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                }
                holder.eventTypeSelected.visibility = View.GONE
                holder.eventTypeName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
            }
        }
    }

    inner class AlarmsAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val eventTypeSelected =
            itemView.findViewById<AppCompatImageView>(R.id.img_event_type_selected)!!

        val eventTypeName = itemView.findViewById<AppCompatTextView>(R.id.txt_event_type_name)!!

        val topLayout = itemView.findViewById<RelativeLayout>(R.id.top)!!

        init {
            // Only the top layout is registered, so taps elsewhere in the row are not handled
            // here.
            topLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A holder whose row has been removed or is not yet laid out has no position, and
            // indexing listData with it would fail.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            if (v?.id == R.id.top) {
                // The row's type name becomes the alarm's event type, and the edited alarm is then
                // passed to the view model.
                alarm.event_type = listData[absoluteAdapterPosition] as String
                newBottomBarViewModel.publishEditAlarm(alarm)
                // A full refresh is used because the row that was selected before must also lose
                // its highlight.
                notifyDataSetChanged()
            }
        }
    }
}

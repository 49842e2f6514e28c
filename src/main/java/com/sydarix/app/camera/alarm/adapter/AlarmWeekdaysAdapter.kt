/*
 * Shows the seven weekdays of one device alarm as a tappable list and writes the user's choice
 * back into that alarm. setData turns the alarm's weekday string into seven boolean flags, and
 * onBindViewHolder draws each row from its own flag and the previous day's flag. The view holder's
 * click handler flips a flag, rebuilds the weekday string and publishes the edited alarm through
 * the bottom-bar view model. setData must run before any click, because alarm is lateinit.
 */
package com.sydarix.app.camera.alarm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp

class AlarmWeekdaysAdapter constructor(private val newBottomBarViewModel: NewBottomBarViewModel) : RecyclerView.Adapter<AlarmWeekdaysAdapter.AlarmsAdapterViewHolder>() {
    /**
     * This is the alarm being edited: onClick changes its weekday in place and passes the same
     * object to publishEditAlarm. Reading it before setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarm: DeviceAlarmsResp.DeviceAlarm
    private val TAG = AlarmWeekdaysAdapter::class.java.simpleName
    /**
     * There is one flag per weekday, and its index matches both the adapter position and the digit
     * in the weekday string. These flags, not alarm.weekday, drive every bind.
     */
    private var day0 = false
    private var day1 = false
    private var day2 = false
    private var day3 = false
    private var day4 = false
    private var day5 = false
    private var day6 = false
    private val _SEPARATOR = ","

    // The weekday string holds the selected day indices (0 = Sunday) joined by _SEPARATOR.
    fun setData(_alarm: DeviceAlarmsResp.DeviceAlarm) {
        alarm = _alarm
        // Each digit is found by substring search, so "1,3" sets day1 and day3. A null weekday
        // sets no flag.
        if (alarm.weekday?.contains("0") == true) day0 = true
        if (alarm.weekday?.contains("1") == true) day1 = true
        if (alarm.weekday?.contains("2") == true) day2 = true
        if (alarm.weekday?.contains("3") == true) day3 = true
        if (alarm.weekday?.contains("4") == true) day4 = true
        if (alarm.weekday?.contains("5") == true) day5 = true
        if (alarm.weekday?.contains("6") == true) day6 = true
        // Redraws all seven rows from the parsed flags.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmsAdapterViewHolder {
        val itemview = LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_weekday_item,parent, false)
        return AlarmsAdapterViewHolder(itemview)
    }

    // An unselected day gets no background when the day before it is selected.
    override fun onBindViewHolder(holder: AlarmsAdapterViewHolder, position: Int) {
        holder.itemView.context
        // The position is the day index, from 0 for Sunday to 6 for Saturday, in the same order as
        // the flags.
        when (position) {
            0 -> {
                holder.weekdayName.text = "Sunday"
                if (day0) {
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                    holder.weekdaySelected.visibility = View.VISIBLE
                } else {
                    // Sunday has no day before it, so when unselected it always loses its
                    // background and never gets unselected_alarm_settings.
                    holder.topLayout.setBackgroundResource(0)
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            1 -> {
                holder.weekdayName.text = "Monday"
                if (day1) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    // For example, with Sunday selected and Monday not, Monday gets no background.
                    // With neither selected, Monday gets unselected_alarm_settings. Tuesday to
                    // Saturday repeat this check against their own previous day.
                    if (day0) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            2 -> {
                holder.weekdayName.text = "Tuesday"
                if (day2) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    if (day1) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            3 -> {
                holder.weekdayName.text = "Wednesday"
                if (day3) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    if (day2) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            4 -> {
                holder.weekdayName.text = "Thursday"
                if (day4) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    if (day3) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            5 -> {
                holder.weekdayName.text = "Friday"
                if (day5) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    if (day4) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
            6 -> {
                holder.weekdayName.text = "Saturday"
                if (day6) {
                    holder.weekdaySelected.visibility = View.VISIBLE
                    holder.topLayout.setBackgroundResource(R.drawable.selected_alarm_settings)
                } else {
                    if (day5) {
                        holder.topLayout.setBackgroundResource(0)
                    } else {
                        holder.topLayout.setBackgroundResource(R.drawable.unselected_alarm_settings)
                    }
                    holder.weekdaySelected.visibility = View.GONE
                }
            }
        }
    }


    override fun getItemCount(): Int {
        // There are always seven rows, one per weekday, whatever the alarm contains.
        return 7
    }

    /**
     * The holder is inner so the click handler can flip the adapter's day flags and reach alarm
     * and newBottomBarViewModel.
     */
    inner class AlarmsAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val topLayout: RelativeLayout = itemView.findViewById(R.id.top)
        val weekdaySelected: AppCompatImageView = itemView.findViewById(R.id.img_weekday_selected)
        val weekdayName: AppCompatTextView = itemView.findViewById(R.id.txt_weekday_name)

        init {
            // Only the top layout listens for taps, and onClick checks the view id again before
            // acting.
            topLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.top) {
                // Positions outside 0..6 match no branch, so no flag changes, yet the string is
                // still rebuilt and published.
                when (absoluteAdapterPosition) {
                    0 -> day0 = !day0
                    1 -> day1 = !day1
                    2 -> day2 = !day2
                    3 -> day3 = !day3
                    4 -> day4 = !day4
                    5 -> day5 = !day5
                    6 -> day6 = !day6
                }
                // Digits are collected in day order, not tap order, so the stored string is always
                // ascending.
                val tmp: MutableList<String> = mutableListOf()
                if (day0) tmp.add("0")
                if (day1) tmp.add("1")
                if (day2) tmp.add("2")
                if (day3) tmp.add("3")
                if (day4) tmp.add("4")
                if (day5) tmp.add("5")
                if (day6) tmp.add("6")
                if (tmp.size > 0) {
                    var s = ""
                    tmp.forEach {
                        s = s.plus(it).plus(_SEPARATOR)
                    }
                    // This drops the trailing separator. For example, with Monday and Wednesday
                    // selected, tmp is [1, 3], s becomes "1,3," and is cut to "1,3".
                    s = s.substring(0, s.length - _SEPARATOR.length)
                    alarm.weekday = s
                } else {
                    // When no day is selected, an empty string is stored rather than null.
                    alarm.weekday = ""
                }
                newBottomBarViewModel.publishEditAlarm(alarm)
                // Every row is rebound, not only the tapped one, because the next day's background
                // depends on this flag.
                notifyDataSetChanged()
            }
        }
    }
}

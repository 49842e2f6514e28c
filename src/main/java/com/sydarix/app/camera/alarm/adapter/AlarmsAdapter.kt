/*
 * Shows a list of device alarm schedules, each row with a fixed name, a label derived from the
 * event type, seven day chips styled from the weekday string, an on/off switch and a time range.
 * setData stores the list, reverses it and redraws everything, and onBindViewHolder then fills
 * each row from listData. The inner view holder sends taps and long presses on the row's top
 * container, and switch clicks from the binding, to the AlarmsActionListener. listData is shared
 * by binding and the click handlers, so clicks look up the item by the row's current position.
 */
package com.sydarix.app.camera.alarm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.utils.Constants
import java.util.Collections

class AlarmsAdapter(private val onAlarmsActionListener: AlarmsActionListener) :
    RecyclerView.Adapter<AlarmsAdapter.AlarmsAdapterViewHolder>() {

    private val TAG = AlarmsAdapter::class.java.simpleName


    /**
     * Stays uninitialised until setData runs; getItemCount checks isInitialized and reports 0
     * until then, so no row is bound before data arrives.
     */
    lateinit var listData: List<DeviceAlarmsResp.DeviceAlarm>

    fun setData(alarmSettings: List<DeviceAlarmsResp.DeviceAlarm>) {
        this.listData = alarmSettings
        // The list is reversed in place after being stored, and listData points at that same
        // object, so both the adapter and the caller see the reversed order: [A, B, C] is shown as
        // C, B, A.
        Collections.reverse(alarmSettings)
        // Rebinds every visible row, since the whole order may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlarmsAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_item, parent, false)
        return AlarmsAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AlarmsAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        val alarm = listData[position]
        holder.alarmName.text = "Siren"
        // event_type is compared with the enum constant names; only these four values set a label,
        // and any other value sets none.
        when (alarm.event_type) {
            Constants.AlarmType.person.name -> {
                holder.alarmTypeName.text = "Person detected"
            }
            Constants.AlarmType.pet.name -> {
                holder.alarmTypeName.text = "Pet detected"
            }
            Constants.AlarmType.car_in.name -> {
                holder.alarmTypeName.text = "Vehicle entering"
            }
            Constants.AlarmType.car_out.name -> {
                holder.alarmTypeName.text = "Vehicle exiting"
            }
        }
        holder.day0.text = "S"
        holder.day1.text = "M"
        holder.day2.text = "T"
        holder.day3.text = "W"
        holder.day4.text = "T"
        holder.day5.text = "F"
        holder.day6.text = "S"

        // weekday is searched for single digits, and digit n controls chip n, with 0 being the
        // first "S" chip. For example, "1,3,5" highlights day1, day3 and day5 (M, W, F). A null
        // weekday makes the safe call yield null, which is not true, so every chip is styled
        // unselected. Each branch sets both the colour and the background, so a recycled row never
        // keeps the previous alarm's styling.
        if (alarm.weekday?.contains("0") == true) {
            holder.day0.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day0.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day0.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day0.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("1") == true) {
            holder.day1.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day1.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day1.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day1.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("2") == true) {
            holder.day2.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day2.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day2.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day2.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("3") == true) {
            holder.day3.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day3.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day3.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day3.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("4") == true) {
            holder.day4.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day4.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day4.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day4.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("5") == true) {
            holder.day5.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day5.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day5.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day5.setBackgroundResource(R.drawable.day_unselected_background)
        }
        if (alarm.weekday?.contains("6") == true) {
            holder.day6.setTextColor(ContextCompat.getColor(context, R.color.blue_1))
            holder.day6.setBackgroundResource(R.drawable.day_selected_background)
        } else {
            holder.day6.setTextColor(ContextCompat.getColor(context, R.color.third_level))
            holder.day6.setBackgroundResource(R.drawable.day_unselected_background)
        }

        // Only the exact string "on" checks the switch; null or any other value leaves it off.
        holder.alarmSwitch.isChecked = alarm.enable == "on"
        holder.alarmTime.text = "${alarm.start_time} - ${alarm.end_time}"
        // By the time the click listener runs the switch has already toggled, so isChecked passes
        // the new state together with the alarm captured at bind time.
        holder.alarmSwitch.setOnClickListener { onAlarmsActionListener.onItemChecked(alarm, holder.alarmSwitch.isChecked) }
    }

    /**
     * Declared inner so the click handlers can read listData and onAlarmsActionListener from the
     * adapter.
     */
    inner class AlarmsAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
        View.OnLongClickListener {
        /**
         * Views are looked up once per holder; the !! makes a missing id fail when the holder is
         * created rather than at bind time.
         */
        val alarmName = itemView.findViewById<AppCompatTextView>(R.id.txt_alarm_name)!!
        val alarmTypeName = itemView.findViewById<AppCompatTextView>(R.id.txt_alarm_type_name)!!
        val alarmSwitch = itemView.findViewById<SwitchCompat>(R.id.switch_alarm_state)!!
        val day0 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_0)!!
        val day1 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_1)!!
        val day2 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_2)!!
        val day3 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_3)!!
        val day4 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_4)!!
        val day5 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_5)!!
        val day6 = itemView.findViewById<AppCompatTextView>(R.id.txt_day_6)!!
        val alarmTime = itemView.findViewById<AppCompatTextView>(R.id.txt_alarm_time)!!
        val top = itemView.findViewById<ConstraintLayout>(R.id.top)!!
        /**
         * The holder itself is the listener for the top container, attached once per holder rather
         * than on every bind.
         */
        init {
            top.setOnClickListener(this)
            top.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.top) {
                // absoluteAdapterPosition can be NO_POSITION while the row is being removed or the
                // data is changing; such taps are skipped.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onAlarmsActionListener.onItemClicked(listData[position])
            }
        }

        override fun onLongClick(v: View?): Boolean {
            if (v?.id == R.id.top) {
                // The item is found by layoutPosition, the row's position as currently laid out.
                onAlarmsActionListener.removeAlarm(listData[layoutPosition])
            }
            // Returning true consumes the long press, so no click is delivered after it.
            return true
        }
    }

}

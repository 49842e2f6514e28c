/*
 * Shows a list of time strings, highlights one row and passes row taps to a TimeActionListener.
 * setData fills the list and setSelectedPosition marks a row, and each of them rebinds every row.
 * The which flag is fixed at construction: a tap reports a start time when it is 0 and an end time
 * for any other value. Tapping a row does not move the highlight by itself.
 */
package com.sydarix.app.secure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

class TimeAdapter(private val onTimeActionListener: TimeActionListener,private val which:Int) :
    RecyclerView.Adapter<TimeAdapter.TimeViewHolder>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection is set.
     */
    private var _position: Int = 0
    lateinit var listData : List<String>
    private val TAG = TimeAdapter::class.java.simpleName

    fun setData(timeList: List<String>) {
        this.listData = timeList
        notifyDataSetChanged()
    }

    fun setSelectedPosition(selectedPosition: Int){
        _position = selectedPosition
        notifyDataSetChanged()
    }

    /**
     * Reports zero rows until setData has run, so the lateinit list is never read before it is
     * assigned.
     */
    override fun getItemCount() = if (this::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_time_item, parent, false)
        return TimeViewHolder(view)
    }

    override fun onBindViewHolder(guardViewHolder: TimeViewHolder, position: Int) {
        val context = guardViewHolder.itemView.context

        val item : String = listData[position]

        guardViewHolder.time.text = item
        // Rows other than the selected one are dimmed to half opacity. An out-of-range selection
        // such as -1 dims every row.
        if(_position != position){
            guardViewHolder.time.alpha = 0.5f
        }else{
            guardViewHolder.time.alpha = 1.0f
        }

    }

    inner class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val time: AppCompatTextView = itemView.findViewById(R.id.txt_time)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A tap can land while the row has no adapter position, for example during a rebind or
            // after removal, and such taps are ignored.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            if (which == 0) {
                onTimeActionListener.onStartTimeSelected(absoluteAdapterPosition)
            } else {
                onTimeActionListener.onEndTimeSelected(absoluteAdapterPosition)
            }
        }
    }
}

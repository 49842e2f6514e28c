/*
 * Renders detection names as single-choice chips. The row at selectedPosition gets the selected
 * background and white text, and every other row gets the unselected look. Tapping a name moves
 * the selection, passes the detection and its position to the listener, and redraws all rows so
 * the previously selected chip reverts. setSelectedPosition moves the selection from outside
 * without a callback.
 */
package com.sydarix.app.alert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.alert.network.models.Detection

class DetectionsAdapter(private val onDetectionsActionListener: DetectionsActionListener) :
    RecyclerView.Adapter<DetectionsAdapter.DetectionsAdapterViewHolder>() {
    lateinit var listData: List<Detection>
    /**
     * Starts at 0, so the first detection shows as selected before any tap or setSelectedPosition
     * call.
     */
    private var selectedPosition = 0

    fun setData(detections : List<Detection>) {
        listData = detections
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position : Int) {
        selectedPosition = position
        // All rows are redrawn because both the old and the new selected row must rebind; the
        // listener is not called.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetectionsAdapterViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_detection, parent, false)
        return DetectionsAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetectionsAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        val detection = listData[position]
        // update views
        holder.name.text = detection.name

        // Only the row equal to selectedPosition is highlighted; for example, with 2 selected,
        // rows 0, 1 and 3 get the unselected background and blue text.
        if (selectedPosition == position) {
            holder.name.setBackgroundResource(R.drawable.detection_selected_background)
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.name.setBackgroundResource(R.drawable.detection_unselected_background)
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.blue_3))
        }
    }

    /**
     * Interface for receiving clicks on a Detection
     */
    interface DetectionsActionListener {
        /**
         * Called when a Detection is clicked
         *
         * @param detection the Detection that was clicked
         * @param position  position of the clicked Detection
         */
        fun onDetectionClicked(detection: Detection, position: Int)
    }

    inner class DetectionsAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val name = itemView.findViewById<TextView>(R.id.txt_name)!!
        override fun onClick(v: View?) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The listener is attached only to the name view in init, so this id check passes for
            // taps on the name.
            if (v != null && v.id == R.id.txt_name)
            {
                // Tapping the chip that is already selected fires no callback, but the list is
                // still redrawn below.
                if (selectedPosition != absoluteAdapterPosition) {
                    selectedPosition = absoluteAdapterPosition
                    onDetectionsActionListener.onDetectionClicked(
                        listData[absoluteAdapterPosition],
                        selectedPosition
                    )
                }
                notifyDataSetChanged()
            }
        }
        init {
            // The listener sits on the name view rather than on itemView, so taps elsewhere in the
            // row are not handled.
            name.setOnClickListener(this)
        }
    }
}

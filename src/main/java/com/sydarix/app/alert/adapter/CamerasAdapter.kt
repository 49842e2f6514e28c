/*
 * Shows a list of cameras, each with a checkbox icon that reflects its selected flag, and lets a
 * tap toggle that flag. The flag lives on the Camera objects themselves, so the list given to
 * setData is shared state. The adapter changes it in place on clicks and in both resetData
 * overloads, then redraws every row. A click also reports the toggled camera to the listener, and
 * until setData is called the adapter shows no rows.
 */
package com.sydarix.app.alert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.alert.network.models.CamerasResp

class CamerasAdapter(private val onCamerasActionListener: CamerasActionListener) :
    RecyclerView.Adapter<CamerasAdapter.CamerasViewHolder>() {
    private val TAG: String = CamerasAdapter::class.java.simpleName

    /**
     * Holds the caller's list as given, and selection changes write into its elements.
     */
    lateinit var listData: List<CamerasResp.Camera>

    fun setData(cameras : List<CamerasResp.Camera>) {
        listData = cameras
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // The check guards the lateinit list so the RecyclerView can ask for a count before
        // setData runs.
        return if (this::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamerasViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_camera, parent, false)
        return CamerasViewHolder(view)
    }

    override fun onBindViewHolder(holder: CamerasViewHolder, position: Int) {
        val camera = listData[position]
        holder.cameraName.text = camera.tag
        holder.cameraLocation.text = camera.location
        // The icon follows the stored flag, so rebinding after any toggle or reset shows the
        // current state.
        if (camera.selected) {
            holder.cameraState.setImageResource(R.drawable.ic_img_check_box_selected)
        } else {
            holder.cameraState.setImageResource(R.drawable.ic_img_check_box_unselected)
        }
    }


    inner class CamerasViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val cameraName = itemView.findViewById<AppCompatTextView>(com.sydarix.app.R.id.txt_camera_name)!!
        val cameraLocation = itemView.findViewById<AppCompatTextView>(com.sydarix.app.R.id.txt_camera_location)!!
        val cameraState = itemView.findViewById<AppCompatImageView>(com.sydarix.app.R.id.img_camera_state)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Clicks that arrive while the holder has no adapter position, such as during a
            // removal, are ignored.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The flag is toggled before the listener is called, so the camera it receives already
            // carries the new state.
            listData[absoluteAdapterPosition].selected =
                !listData[absoluteAdapterPosition].selected
            onCamerasActionListener.onCameraClicked(listData[absoluteAdapterPosition])
            notifyDataSetChanged()
        }
    }

    /**
     * Before setData there is nothing to reset.
     */
    fun resetData() {
        if (!this::listData.isInitialized) return
        listData.forEach {
            // Clears every selection without calling the listener.
            it.selected = false
        }
        notifyDataSetChanged()
    }
    fun resetData(list: List<String>?) {
        for (data in listData) {
            // A camera ends up selected only if its id appears in the given list; for example,
            // ["a"] over cameras a and b selects a and clears b.
            data.selected = list?.contains(data.id)!!
            notifyDataSetChanged()
        }
    }

}

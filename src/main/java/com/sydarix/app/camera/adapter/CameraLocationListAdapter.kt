/*
 * Lists camera location names for a user to pick from and reports each tap to a
 * CameraLocationListActionListener. setData removes duplicate names and rebinds the whole list.
 * The adapter keeps one selected position, which binding highlights with a grey background, blue
 * text and a check icon. The entry "Custom room" is always drawn with a white background, blue
 * text, no check and its extra view hidden, whatever the selection. Taps on it record the
 * selection and notify the listener without asking the list to rebind.
 */
package com.sydarix.app.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

class CameraLocationListAdapter(private val onCameraLocationListActionListener: CameraLocationListActionListener) :
    RecyclerView.Adapter<CameraLocationListAdapter.CameraLocationListViewHolder>() {
    private val TAG = CameraLocationListAdapter::class.java.simpleName

    lateinit var listData: List<String>
    /**
     * Index into listData of the tapped row, or -1 when nothing is chosen. setData does not reset
     * it, so after new data it points at the same index in the new list.
     */
    private var selectedPosition: Int = -1

    fun setData(cameraLocationList: List<String>) {
        // toSet keeps first occurrences in their order, so ["Kitchen", "Hall", "Kitchen"] becomes
        // ["Kitchen", "Hall"], and positions match the deduplicated list.
        this.listData = cameraLocationList.toSet().toList()
        notifyDataSetChanged()
    }

    // Empty until setData has been called
    override fun getItemCount(): Int = if (::listData.isInitialized) listData.size else 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraLocationListViewHolder {
        return CameraLocationListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_camera_location, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CameraLocationListViewHolder, position: Int) {
        holder.itemView.let { _ ->

            holder.txtLocationName.text = listData[position]

            // Every branch sets background, check visibility and text color, since recycled
            // holders keep whatever the previous row set.
            if (selectedPosition == position) {
                holder.rlLocation.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.secondary_grey_bg
                    )
                )
                holder.imgLocationSelected.visibility = View.VISIBLE
                holder.txtLocationName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.blue_1
                    )
                )

            } else {
                holder.rlLocation.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.white
                    )
                )
                holder.imgLocationSelected.visibility = View.GONE
                holder.txtLocationName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.colorAccent
                    )
                )
            }


            // Reset first so a holder reused from a "Custom room" row shows its view again; the
            // check below then overrides the selection styling for that entry.
            holder.view.visibility = View.VISIBLE
            if (listData[position] == "Custom room") {
                holder.view.visibility = View.GONE
                holder.rlLocation.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.white
                    )
                )
                holder.imgLocationSelected.visibility = View.GONE
                holder.txtLocationName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.blue_1
                    )
                )
            }

        }
    }


    inner class CameraLocationListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val txtLocationName: AppCompatTextView = itemView.findViewById(R.id.txt_location_name)
        val rlLocation: RelativeLayout = itemView.findViewById(R.id.rl_location)
        val imgLocationSelected: AppCompatImageView = itemView.findViewById(R.id.img_location_selected)
        val view: View = itemView.findViewById(R.id.view)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION comes back when the holder is no longer bound to a position, such as
            // after removal or during a pending full data change, so the tap is ignored instead of
            // indexing listData with -1.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            if (listData[absoluteAdapterPosition] == ("Custom room")) {
                selectedPosition = absoluteAdapterPosition
                onCameraLocationListActionListener.onItemClicked(listData[absoluteAdapterPosition])
            } else {
                // The full rebind repaints both the previously selected row and the new one, since
                // selectedPosition alone decides which row is highlighted.
                selectedPosition = absoluteAdapterPosition
                onCameraLocationListActionListener.onItemClicked(listData[absoluteAdapterPosition])
                notifyDataSetChanged()
            }

        }
    }
}

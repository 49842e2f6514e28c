/*
 * RecyclerView adapter that binds each camera of a FaceDetail face to an item_face_camera row
 * showing its tag and location. setData swaps in a new list and redraws every row, and the rows
 * take no clicks.
 */
package com.sydarix.app.facelibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.facelibrary.network.models.FaceDetail

/**
 * The cameras a library face is on, each with its tag and location.
 */
class FaceCamerasListAdapter : RecyclerView.Adapter<FaceCamerasListAdapter.FaceCameraViewHolder>() {

    private var listData: List<FaceDetail.Face.Camera> = emptyList()

    /**
     * The list is kept by reference, so changing it later without another setData leaves rows
     * stale until they rebind.
     */
    fun setData(cameras: List<FaceDetail.Face.Camera>) {
        listData = cameras
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceCameraViewHolder =
        FaceCameraViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_face_camera, parent, false)
        )

    /**
     * Positions map one to one onto the list, with no header rows.
     */
    override fun onBindViewHolder(holder: FaceCameraViewHolder, position: Int) {
        val camera = listData[position]
        holder.txtCameraTag.text = camera.tag
        holder.txtCameraLocation.text = camera.location
    }

    inner class FaceCameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtCameraTag: AppCompatTextView = itemView.findViewById(R.id.txt_camera_tag)
        val txtCameraLocation: AppCompatTextView = itemView.findViewById(R.id.txt_camera_location)
    }
}

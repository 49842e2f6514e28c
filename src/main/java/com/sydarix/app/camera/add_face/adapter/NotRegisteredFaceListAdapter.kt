/*
 * Binds each face's name and loads its large picture with Coil, cropped to a circle; when a load
 * succeeds, the image view is drawn into a bitmap after layout and cached by face id. A click
 * selects a row only when that cache holds its face, so the listener gets the picture drawn on
 * screen. setData resets the selection, and every selection change refreshes the whole list so the
 * old highlight disappears.
 */
package com.sydarix.app.camera.add_face.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.decode.DataSource
import coil.request.Request
import coil.transform.CircleCropTransformation
import com.sydarix.app.R
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFace

/**
 * Grid of library faces not yet on the camera. A tap selects one face (highlighted) and hands it to
 * the listener with the picture shown for it; faces whose picture has not loaded yet cannot be
 * picked.
 */
class NotRegisteredFaceListAdapter(private val onNotRegisterFaceActionListener: NotRegisterFaceActionListener) :
    RecyclerView.Adapter<NotRegisteredFaceListAdapter.NotRegisteredFaceListViewHolder>() {

    private val TAG = NotRegisteredFaceListAdapter::class.java.simpleName

    /**
     * Set only through setData; getItemCount returns 0 until then.
     */
    lateinit var listData: List<NotRegisteredFace>

    /**
     * -1 means no selection; a click sets it to the clicked row.
     */
    private var selectedPosition = -1

    /**
     * Face id to the picture drawn for it, filled as pictures finish loading.
     */
    private val loadedFaces = HashMap<String, Bitmap>()

    fun setData(faceList: List<NotRegisteredFace>) {
        listData = faceList
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (this::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotRegisteredFaceListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_not_registered_face, parent, false)
        return NotRegisteredFaceListViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotRegisteredFaceListViewHolder, position: Int) {
        val face = listData[position]
        holder.faceName.text = face.name
        // Only the selected row shows the highlight icon; rows recycled into other positions lose
        // it.
        holder.faceSelected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        holder.faceImage.load(face.image?.large) {
            transformations(CircleCropTransformation())
            listener(object : Request.Listener {
                override fun onStart(data: Any) {}

                override fun onCancel(data: Any?) {}

                override fun onError(data: Any?, throwable: Throwable) {}

                // Only success is handled; a failed or cancelled load leaves the face out of
                // loadedFaces, so it cannot be picked.
                override fun onSuccess(data: Any, source: DataSource) {
                    face.id?.let { id ->
                        holder.faceImage.post {
                            if (holder.faceImage.width > 0 && holder.faceImage.height > 0) {
                                loadedFaces[id] = holder.faceImage.drawToBitmap()
                            }
                        }
                    }
                }
            })
        }
    }

    inner class NotRegisteredFaceListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val faceImage: AppCompatImageView = itemView.findViewById(R.id.img_face)
        val faceName: AppCompatTextView = itemView.findViewById(R.id.txt_face_name)
        val faceSelected: AppCompatImageView = itemView.findViewById(R.id.img_face_selected)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // During list updates the position can be NO_POSITION; such clicks are ignored.
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val face = listData[position]
            // A face with no id or no cached picture ends the click here, leaving the selection
            // unchanged.
            val bitmap = face.id?.let { loadedFaces[it] } ?: return
            selectedPosition = position
            // A full refresh redraws both the old and the new selected row.
            notifyDataSetChanged()
            onNotRegisterFaceActionListener.onItemClicked(face, bitmap)
        }
    }
}

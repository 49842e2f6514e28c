/*
 * Binds registered faces to list rows, each with a name, a circle-cropped image loaded through
 * Coil and a delete button. When an image load succeeds, the drawn image is copied to a bitmap and
 * stored under the face's id. A delete tap passes the face and that bitmap to the listener, but
 * only once a bitmap for that id exists.
 */
package com.sydarix.app.camera.stream.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.decode.DataSource
import coil.request.LoadRequestBuilder
import coil.request.Request
import coil.transform.CircleCropTransformation
import com.sydarix.app.R
import com.sydarix.app.camera.stream.network.model.RegisteredFace

class RegisteredFaceListAdapter(private val onRegisterFaceActionListener: RegisterFaceActionListener) :
    RecyclerView.Adapter<RegisteredFaceListAdapter.RegisteredFaceListViewHolder>() {

    /**
     * Set only through setData. getItemCount reports 0 until that first call, so binding never
     * reads it uninitialized.
     */
    lateinit var listData: List<RegisteredFace>

    private val TAG = RegisteredFaceListAdapter::class.java.simpleName

    /**
     * Holds bitmaps keyed by face id. setData does not clear it, so entries stay when the list is
     * replaced.
     */
    private val loadedFaces = HashMap<String, Bitmap>()

    /**
     * Replaces the list and rebinds every row, and each rebind starts a new image load.
     */
    fun setData(faceList: List<RegisteredFace>) {
        listData = faceList
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (this::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegisteredFaceListViewHolder {
        val listViewHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.item_registered_face, parent, false)
        return RegisteredFaceListViewHolder(listViewHolder)
    }

    override fun onBindViewHolder(holder: RegisteredFaceListViewHolder, position: Int) {
        val face = listData[position]
        holder.faceName.text = face.name
        val imageLoader = Coil.loader()
        // face.image must be non-null, or the !! throws. The circle crop is applied before
        // display, so the bitmap stored on success is the cropped image as drawn.
        val request = LoadRequestBuilder(holder.faceImage.context, imageLoader.defaults)
            .data(face.image!!.large)
            .target(holder.faceImage)
            .listener(
                object : Request.Listener {
                    override fun onStart(data: Any) {}

                    override fun onCancel(data: Any?) {}

                    override fun onError(data: Any?, throwable: Throwable) {}

                    // face.id must be non-null here. drawToBitmap copies what the view draws, so the copy
                    // waits for the row's next draw: the row is laid out then, and a row that has left the
                    // screen before it is drawn again is not copied.
                    override fun onSuccess(data: Any, source: DataSource) {
                        // Keep the rendered face so it can be passed on when the face is deleted
                        holder.faceImage.doOnPreDraw { loadedFaces[face.id!!] = it.drawToBitmap() }
                    }
                }
            )
            .transformations(CircleCropTransformation())
            .build()
        // The load runs asynchronously, and the listener's callbacks fire later for this holder's
        // view.
        imageLoader.load(request)
    }


    inner class RegisteredFaceListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val faceImage: AppCompatImageView = itemView.findViewById(R.id.img_face)

        val faceName: AppCompatTextView = itemView.findViewById(R.id.txt_face_name)

        val deleteFace: AppCompatImageView = itemView.findViewById(R.id.img_delete)

        init {
            deleteFace.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the row has no current adapter position, for example while it is
            // being removed. The tap is then ignored and listData is not indexed.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.img_delete -> {
                    // If the face's image has not loaded and been drawn yet, or its load failed,
                    // the id has no bitmap and the tap does nothing.
                    if (loadedFaces.containsKey(listData[absoluteAdapterPosition].id)) {
                        onRegisterFaceActionListener.onItemDeleteFace(
                            listData[absoluteAdapterPosition], loadedFaces[listData[absoluteAdapterPosition].id]!!
                        )
                    }
                }
            }
        }
    }

}

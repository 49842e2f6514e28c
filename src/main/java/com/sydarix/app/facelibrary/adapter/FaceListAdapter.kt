/*
 * Binds the face list to a grid whose cell 0 is the add-face tile and whose later cells each show
 * a face's circle-cropped thumbnail and name. Taps go to the FaceListActionListener: the tile
 * calls onAddNewFaceClicked, and a face cell passes its Face.
 */
package com.sydarix.app.facelibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.transform.CircleCropTransformation
import com.sydarix.app.R
import com.sydarix.app.facelibrary.network.models.Face

/**
 * The face library grid. The first item is always the add-face tile; the others are faces.
 */
class FaceListAdapter(private val faceListActionListener: FaceListActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ADD_FACE = 0
    private val FACE = 1

    private var listData: List<Face> = emptyList()

    fun setData(faces: ArrayList<Face>) {
        listData = faces
        notifyDataSetChanged()
    }

    /**
     * The count includes index 0, which the tile covers, so callers must put a placeholder at the
     * front. [Face(), A, B] shows the tile, A and B; [A, B] shows the tile and B only; an empty
     * list shows no tile at all.
     */
    override fun getItemCount(): Int = listData.size

    override fun getItemViewType(position: Int): Int = if (position == 0) ADD_FACE else FACE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ADD_FACE) {
            AddFaceViewHolder(inflater.inflate(R.layout.item_add_new_face, parent, false))
        } else {
            FaceViewHolder(inflater.inflate(R.layout.item_face, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tiles need no binding, so only face cells read from the list, never at index 0.
        if (holder is FaceViewHolder) {
            val face = listData[position]
            holder.txtFaceName.text = face.name
            holder.imgFace.load(face.image?.thumbnail) {
                placeholder(R.drawable.ic_img_add_new_face_placeholder)
                error(R.drawable.ic_img_add_new_face_placeholder)
                transformations(CircleCropTransformation())
            }
        }
    }

    inner class AddFaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { faceListActionListener.onAddNewFaceClicked() }
        }
    }

    inner class FaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgFace: AppCompatImageView = itemView.findViewById(R.id.img_face)
        val txtFaceName: AppCompatTextView = itemView.findViewById(R.id.txt_face_name)

        init {
            itemView.setOnClickListener {
                val position = absoluteAdapterPosition
                // Reads the position at tap time and ignores taps while the cell has none.
                if (position != RecyclerView.NO_POSITION) faceListActionListener.onFaceItemClicked(listData[position])
            }
        }
    }
}

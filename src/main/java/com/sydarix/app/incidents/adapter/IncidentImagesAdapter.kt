/*
 * Shows a list of incident images, loading each one's large URL with Coil into a clickable image
 * view. A click reports the tapped Image through IncidentImagesListener. Each successful load also
 * stores a bitmap of the shown drawable under its adapter position, so the caller can fetch it
 * later through getImageBitmap. setData replaces the list and empties that bitmap store.
 */
package com.sydarix.app.incidents.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.sydarix.app.R
import com.sydarix.app.incidents.network.models.Image
import com.sydarix.app.utils.UiUtils

class IncidentImagesAdapter(private val onIncidentImagesListener: IncidentImagesListener): RecyclerView.Adapter<IncidentImagesAdapter.IncidentImagesAdapterViewHolder>() {

    /**
     * Unset until setData is called; getItemCount reports 0 until then, so no bind can touch it
     * early.
     */
    lateinit var listData: List<Image>
    private var selectedPosition = 0
    /**
     * Filled only on successful loads and cleared by setData.
     */
    private val imageBitmap: HashMap<Int, Bitmap> = HashMap()

    fun setData(images: List<Image>){
        listData  =images
        // Bitmaps are keyed by position, so entries from the previous list would otherwise be
        // returned for the new images at the same positions.
        imageBitmap.clear()
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int){
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if(::listData.isInitialized) listData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentImagesAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_incident_image_item,parent, false)
        return IncidentImagesAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncidentImagesAdapterViewHolder, position: Int) {
        val context = holder.itemView.context
        listData[position].let{
            // The onSuccess lambda captures the position as it was at bind time and reads the
            // holder's drawable once loading completes.
            holder.image.load(it.large){
                listener(onSuccess = { _, _ ->
                    imageBitmap[position] = holder.image.drawable.toBitmap()
                })
                placeholder(UiUtils.getCircularProgressDrawable(context!!, false))
                error(R.drawable.ic_img_incident_large_default)
            }
        }
    }
    /**
     * Returns null when that position has not finished loading, failed to load, or has not
     * reloaded since the last setData.
     */
    fun getImageBitmap(selectedPosition: Int): Bitmap? {
        return imageBitmap[selectedPosition]
    }

    /**
     * Declared inner so the click handler can read the adapter's listData.
     */
    inner class IncidentImagesAdapterViewHolder(itemView: View): View.OnClickListener, RecyclerView.ViewHolder(itemView){
        val image = itemView.findViewById<AppCompatImageView>(R.id.img_incident_large)

        init{
            image.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A holder that is being removed reports NO_POSITION (-1), which would be an invalid
            // index into listData.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when(v?.id){
                R.id.img_incident_large -> {
                    onIncidentImagesListener.onImageSelected(listData[absoluteAdapterPosition])
                }

            }
        }
    }


    interface IncidentImagesListener{
        fun onImageSelected(image: Image)
    }

}

/*
 * Shows a list of Camera rows, each with its tag text and, when AppPreferences holds a thumbnail
 * for the camera id, that thumbnail with rounded corners. setData replaces the list and redraws
 * every row. Until setData is first called the list is uninitialized and getItemCount reports
 * zero, so no bind runs. A click on a row is mapped back to the Camera at the holder's layout
 * position and passed to the CamerasActionListener.
 */
package com.sydarix.app.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.camera.network.models.Camera
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.preferences.AppPreferences

class CamerasAdapter(
    private val glideApp: GlideRequests,
    private val onCamerasActionListener: CamerasActionListener
) :
    RecyclerView.Adapter<CamerasAdapter.CamerasViewHolder>() {

    private val TAG: String = CamerasAdapter::class.java.simpleName
    /**
     * Must be assigned before any row is bound, because reading it uninitialized throws.
     * getItemCount guards against that by returning zero until setData runs.
     */
    lateinit var listData: List<Camera>

    fun setData(camera: List<Camera>) {
        listData = camera
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamerasViewHolder {
        return CamerasViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_camera_item,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(camerasViewHolder: CamerasViewHolder, position: Int) {
        val context = camerasViewHolder.itemView.context
        // position is always below getItemCount, which reads this same list, so the lookup stays
        // in range while the list is unchanged.
        val camera = listData[position]

        camerasViewHolder.txtTag.text = camera.tag

        // Only cameras with a stored thumbnail get a preview, and livePreview is cleared
        // otherwise.
        AppPreferences.getLiveStreamThumbnail(camera.id)?.let {
            val roundedBitmap =
                RoundedBitmapDrawableFactory.create(context.resources, it)
            // The radius scales with the bitmap, for example a 400-pixel-wide thumbnail gets 400 *
            // 0.02 = 8 pixels.
            roundedBitmap.cornerRadius =
                it.width * 0.02f
            camerasViewHolder.livePreview.setImageDrawable(roundedBitmap)
        } ?: camerasViewHolder.livePreview.setImageDrawable(null)
    }

    /**
     * cameras view holder
     * */
    inner class CamerasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val livePreview = itemView.findViewById<AppCompatImageView>(R.id.item_live_preview_id)!!
        val txtTag = itemView.findViewById<AppCompatTextView>(R.id.txt_tag)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // Only a click whose view id is R.id.top reaches the listener, and any other id is
                // ignored.
                R.id.top -> onCamerasActionListener.onCallClicked(listData[layoutPosition])
            }
        }
    }
}

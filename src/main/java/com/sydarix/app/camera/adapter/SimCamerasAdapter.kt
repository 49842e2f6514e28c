/*
 * Shows SimHomeCamera rows in one of two styles, chosen by vendor. A secureeye row shows only its
 * tag and uses a stored live-stream thumbnail as a rounded background. Every other row shows its
 * tag plus an optional location and uses the last saved frame file as the background. Each bind
 * first resets the background to the one captured when the holder was built, so a recycled row
 * does not keep another camera's image. Taps open a camera and long presses ask the listener to
 * remove it, both looking the camera up by layout position.
 */
package com.sydarix.app.camera.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.LORROTEC.Tools
import com.sydarix.app.R
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants

class SimCamerasAdapter(
    private val glideApp: GlideRequests,
    private val onSimCamerasActionListener: SimCamerasActionListener
) :
    RecyclerView.Adapter<SimCamerasAdapter.CamerasViewHolder>() {

    private val TAG: String = SimCamerasAdapter::class.java.simpleName
    /**
     * Must be assigned through setData before binding, since getItemCount returns zero while it is
     * uninitialized.
     */
    lateinit var listData: List<SimHomeCamera>

    fun setData(camera: List<SimHomeCamera>) {
        listData = camera
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamerasViewHolder {
        return CamerasViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sim_camera_item,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(camerasViewHolder: CamerasViewHolder, position: Int) {
        val context = camerasViewHolder.itemView.context
        val camera = listData[position]

        // The vendor is matched against the enum constant's exact name. Any other value, including
        // null, takes the frame-file branch.
        if(camera.vendor == Constants.CameraVendor.secureeye.name){
            camerasViewHolder.txtCameraName.text = camera.tag
            // Cleared because a recycled holder may still show a location from a row of the other
            // style.
            camerasViewHolder.txtCameraLocation.text = ""
            // Reset first so that a secureeye camera with no stored thumbnail shows the default
            // background, not a previous row's image.
            camerasViewHolder.top.background = camerasViewHolder.defaultTopBackground

            AppPreferences.getLiveStreamThumbnail(camera.id)?.let {
                val roundedBitmap =
                    RoundedBitmapDrawableFactory.create(context.resources, it)
                roundedBitmap.cornerRadius =
                    context.resources.getDimensionPixelOffset(R.dimen._10sdp).toFloat()
                camerasViewHolder.top.background = roundedBitmap
            }
        }else{
            camerasViewHolder.txtCameraName.text = camera.tag

            // With a location, the second line reads like "- Kitchen". Without one, the second
            // line is cleared.
            if (camera.location == null)
                camerasViewHolder.txtCameraLocation.text = ""
            else
                camerasViewHolder.txtCameraLocation.text = "- " + camera.location

            // The path is built from the context and the camera. Whether a file is there is
            // checked separately below.
            val lastFramePath = AppUtils.getLastFramePath(
                context,
                camera
            )
            // The frame file may not exist yet, and decodeFile returns null for a file it cannot
            // decode. In both cases the row keeps its default background.
            camerasViewHolder.top.background = camerasViewHolder.defaultTopBackground
            if (Tools.isFileExists(lastFramePath)) {
                val bitmap = BitmapFactory.decodeFile(lastFramePath)
                bitmap?.let {
                    val roundedBitmap =
                        RoundedBitmapDrawableFactory.create(context.resources, it)
                    roundedBitmap.cornerRadius =
                        context.resources.getDimensionPixelOffset(R.dimen._10sdp).toFloat()
                    camerasViewHolder.top.background = roundedBitmap
                }
            }
        }
    }

    /**
     * cameras view holder
     * */
    inner class CamerasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnLongClickListener {
        val livePreview = itemView.findViewById<AppCompatImageView>(R.id.item_live_preview_id)!!
        val txtCameraName = itemView.findViewById<AppCompatTextView>(R.id.txt_camera_name)!!
        val txtCameraLocation = itemView.findViewById<AppCompatTextView>(R.id.txt_camera_location)!!
        val top = itemView.findViewById<ConstraintLayout>(R.id.top)!!
        /**
         * Captured once in the constructor, before any bind replaces top's background, so it holds
         * the layout's own drawable for each later reset.
         */
        val defaultTopBackground = top.background

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // Only the R.id.top id is acted on. Other ids fall through and do nothing.
                R.id.top -> onSimCamerasActionListener.onCameraClicked(listData[layoutPosition])
            }
        }

        override fun onLongClick(v: View?): Boolean {
            when (v?.id) {
                R.id.top -> onSimCamerasActionListener.removeCamera(listData[layoutPosition])
            }
            // Returning true marks the long press as consumed, so no ordinary click follows it. It
            // returns true even when the id did not match.
            return true
        }
    }
}

/*
 * Feeds a ViewPager with one preview card per camera. setCameras swaps in a list and refreshes the
 * pager. instantiateItem inflates a card, shows the cached live-stream thumbnail or a no-preview
 * panel, and sends card clicks to the listener. Because getItemPosition discards every page, each
 * refresh rebuilds all cards from camerasList, which page count, page building and clicks all
 * read.
 */
package com.sydarix.app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.sydarix.app.R
import com.sydarix.app.bottombar.network.models.profileandcamera.Camera
import com.sydarix.app.preferences.AppPreferences

class CameraPreviewsAdapter(private val cameraPreviewClickListener: CameraPreviewClickListener) : PagerAdapter() {
    private val TAG = "CameraPreviewsAdapter"
    private var camerasList = ArrayList<Camera>()

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it affect
     * what getCount and click handlers read.
     */
    fun setCameras(camerasList: ArrayList<Camera>) {
        this.camerasList = camerasList
        notifyDataSetChanged()
    }

    /**
     * Each page key is the inflated view itself, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return camerasList.size
    }

    /**
     * Every page is rebuilt when the list changes, so previews and click positions match it.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(container.context).inflate(R.layout.item_camera_preview, container, false)
        container.addView(view)

        // Exactly one of the two panels stays visible: the preview panel when a thumbnail is
        // cached for this camera's id, otherwise the no-preview panel.
        AppPreferences.getLiveStreamThumbnail(camerasList[position].id)?.let {
            view.findViewById<RelativeLayout>(R.id.rl_no_preview).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.rl_preview).visibility = View.VISIBLE

            //  update LIVE preview
            view.findViewById<ImageView>(R.id.item_live_preview_id).setImageBitmap(it)
        } ?: run {
            view.findViewById<RelativeLayout>(R.id.rl_no_preview).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.rl_preview).visibility = View.GONE
        }

        view.findViewById<CardView>(R.id.item_live_preview_card_id).setOnClickListener {
            cameraPreviewClickListener.onCameraPreviewClicked(camerasList[position])
        }

        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast expects each page's root view, inflated from item_camera_preview, to be a
        // ConstraintLayout.
        container.removeView(obj as ConstraintLayout)
    }

    interface CameraPreviewClickListener {
        fun onCameraPreviewClicked(camera: Camera);
    }
}

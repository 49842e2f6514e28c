/*
 * Shows a camera's name and version from the fragment arguments and lets the user copy its
 * streaming address to the clipboard or go back. onAttach injects dependencies through the
 * application's stream component before init runs. init reads the three arguments, fills the text
 * views, prepares the clip once and then wires the two click targets. onClick tells the targets
 * apart by comparing the clicked view with views looked up again from the layout.
 */
package com.sydarix.app.camera.stream.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Logger

class CameraInfoFragment : BaseFragment(R.layout.fragment_camera_info), View.OnClickListener {

    companion object {
        /**
         * Argument keys; all three must be present in the fragment's arguments by the time init
         * runs.
         */
        const val CAMERA_VERSION = "camera_version"
        const val STREAMING_ADDRESS = "streaming_address"
        const val CAMERA_NAME = "camera_name"
    }

    private val TAG = CameraInfoFragment::class.java.simpleName
    private var cameraVersion: String = ""
    private var streamingAddress: String = ""
    private var cameraName: String = ""
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null
    lateinit var newBottomBarViewModel: NewBottomBarViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as Application56).appComponent.streamComponent().create()
            .inject(this)
    }

    override fun init() {
        super.init()

        // The !! makes a missing arguments bundle or a missing key throw NullPointerException
        // here, before any view is filled.
        cameraVersion = arguments?.getString(CAMERA_VERSION)!!
        streamingAddress = arguments?.getString(STREAMING_ADDRESS)!!
        cameraName = arguments?.getString(CAMERA_NAME)!!

        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = cameraName

        clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is built once from the address read above, so every later copy uses that value.
        clipData = ClipData.newPlainText("text", streamingAddress)

        requireView().findViewById<AppCompatTextView>(R.id.txt_camera_version).text = cameraVersion

        setActions()
    }

    private fun setActions() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_copy_streaming_address)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back)
            .setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            v == requireView().findViewById<AppCompatTextView>(R.id.txt_copy_streaming_address) -> {
                // The snackbar call needs the host activity to be a NewBottomBarActivity; any
                // other host would throw ClassCastException.
                clipboardManager?.setPrimaryClip(clipData!!)
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "success",
                    "Copied",
                    5
                )
            }
            v == requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }

    /**
     * Counts onStart calls for this fragment instance and is never reset, so only the value 1
     * triggers the hiding below and later starts leave the bars as they are.
     */
    private var views = 0

    // Bars are hidden only on the first start of this fragment
    override fun onStart() {
        super.onStart()
        views++
        Logger.d(TAG, "onStart")
        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }
    }
}

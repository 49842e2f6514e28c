/*
 * Plays one camera's live stream full screen: the camera comes from the fragment arguments, its
 * cached thumbnail is shown first, and then a PlayerCore starts P2P playback that draws into the
 * same ImageView. A background loop reads the player state every second. It shows or hides the
 * progress bar, or stops and opens an error dialog whose OK button goes back. keepCameraConnection
 * is shared between that loop and the lifecycle callbacks. onStop stops playback, saves the
 * current frame as the new thumbnail and records whether the stream was still healthy, so onStart
 * can restart playback and polling.
 */
package com.sydarix.app.home.fullscreen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.Player.Core.PlayerCore
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.home.fullscreen.viewmodel.FullScreenViewModel
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FullscreenFragment : BaseFragment(R.layout.fragment_fullscreen), View.OnClickListener {

    @Inject
    lateinit var fullScreenViewModel: FullScreenViewModel

    /**
     * Created only in startLiveStream, so it stays uninitialized when the camera has no
     * livestream_id; the lifecycle callbacks therefore check isInitialized before using it.
     */
    private lateinit var playerCore: PlayerCore

    /**
     * Filled in setupCamera. Its livestream_id is the P2P id passed to PlayP2P, and its id keys
     * the stored thumbnail.
     */
    private var currentCamera: SimHomeCamera? = null

    // Polls the player state every second and reacts on the main thread
    private val cameraConnectionThread = object: Thread() {
        // The flag is checked only after each one-second sleep, so clearing it stops the loop
        // after at most one more poll. The loop also returns early once the fragment is no longer
        // visible. View work is posted to the main dispatcher because this runs off the main
        // thread.
        override fun run() {
            while(keepCameraConnection) {
                sleep(DELAY_IN_MILLISECONDS)
                if(!isThisVisible()){
                    Logger.e(TAG, "Fragment is detached. Returning...")
                    return
                }
                val cameraPlayerState = playerCore.PlayCoreGetCameraPlayerState()
                when(cameraPlayerState) {
                    // Ready and connecting states keep the progress bar up with the connecting
                    // message.
                    Constants.SdkConstants.CAMERA_READY_TO_STREAM, Constants.SdkConstants.CAMERA_CONNECTING -> {
                        Logger.d(TAG, "Connecting to the camera")
                        GlobalScope.launch(Dispatchers.Main) {
                            showProgressBar(resources.getString(R.string.connecting_to_camera), false)
                        }
                    }
                    // Playing and buffering both mean frames are arriving, so the progress bar is
                    // hidden.
                    Constants.SdkConstants.CAMERA_PLAYING, Constants.SdkConstants.CAMERA_BUFFERING -> {
                        Logger.d(TAG, "Buffering")
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                        }
                    }
                    // Every failure branch clears the flag first, so the loop exits after this
                    // pass and no further dialogs follow. Each branch maps its states to one
                    // message; for example, USERNAME_ERROR or PASSWORD_ERROR shows
                    // camera_error_auth.
                    Constants.SdkConstants.CAMERA_ERROR_NETWORK, Constants.SdkConstants.CAMERA_CONNECTION_FAILURE -> {
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.camera_error_connection_failure))
                        }
                    }
                    Constants.SdkConstants.CAMERA_USERNAME_ERROR, Constants.SdkConstants.CAMERA_PASSWORD_ERROR -> {
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.camera_error_auth))
                        }
                    }
                    Constants.SdkConstants.CAMERA_NO_DIGITAL_DATA -> {
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.camera_error_no_digital_data))
                        }
                    }
                    Constants.SdkConstants.CAMERA_NO_SUPPORT_LIVE_STREAM -> {
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.camera_error_no_support))
                        }
                    }
                    Constants.SdkConstants.CAMERA_ERROR_NO_RESOURCE -> {
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.camera_error_no_resource))
                        }
                    }
                    else -> {
                        // Any state not listed above, including unknown codes, is treated as a
                        // failure with the generic failed_to_stream message.
                        Logger.e(TAG, "Camera connection failure: $cameraPlayerState")
                        keepCameraConnection = false
                        GlobalScope.launch(Dispatchers.Main) {
                            hideProgressBar()
                            showLoginFailureDialog(resources.getString(R.string.failed_to_stream))
                        }
                    }
                }

            }
        }
    }

    /**
     * True while polling should continue. It is cleared by any failure state and by onStop, and
     * set again in onStart only after a stop that was not caused by a failure.
     */
    private var keepCameraConnection = true

    /**
     * Holds the thread that reruns the polling loop after a restart. A Java Thread object can be
     * started only once, so cameraConnectionThread cannot be started again.
     */
    private var resumedPollingThread: Thread? = null

    /** Set when onStop ended a connection that had not failed, so onStart connects again. */
    private var stoppedByOnStop = false

    /**
     * Injects the fields through the full-screen subcomponent before calling super.
     */
    override fun onAttach(context: Context) {
        (requireActivity().application as Application56).appComponent
            .fullScreenComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setupCamera()
    }

    private fun setupCamera() {
        // The camera is read from the arguments under the key held in the camera_parcelable_key
        // string resource.
        currentCamera = arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        // Without a camera or a livestream_id, no player is created and the failure dialog is
        // shown instead.
        currentCamera?.let { camera ->
            camera.livestream_id?.let { it ->
                requireView().findViewById<ImageView>(R.id.fullscreen_live_id).setImageBitmap(
                    AppPreferences.getLiveStreamThumbnail(currentCamera!!.id))
                startLiveStream(it)
            } ?: run {
                showLoginFailureDialog(resources.getString(R.string.failed_to_stream))
            }
        } ?: run {
            showLoginFailureDialog(resources.getString(R.string.failed_to_stream))
        }

    }

    private fun startLiveStream(cameraId: String) {
        // Builds a new player that renders into the fullscreen ImageView, stops any playback on
        // it, then starts P2P playback for the given livestream id.
        playerCore = PlayerCore(requireContext())
        playerCore.InitParam("", -1, requireView().findViewById<ImageView>(R.id.fullscreen_live_id))
        playerCore.SetPPtMode(false)
        playerCore.isQueryDevInfo = true
        playerCore.Stop()
        playerCore.PlayP2P(cameraId, "admin", "", 0,  1)
        // Polling starts right after the play request, so the first state read happens about one
        // second later.
        observeConnectionStatus()
    }

    private fun observeConnectionStatus() {
        // This can run only once per fragment; later restarts go through resumeConnectionPolling.
        cameraConnectionThread.start()
    }

    private fun resumeConnectionPolling() {
        // Skips the restart while either the original thread or a rerun thread is still alive, so
        // two loops never poll at the same time.
        if (cameraConnectionThread.isAlive || resumedPollingThread?.isAlive == true) return
        resumedPollingThread = Thread { cameraConnectionThread.run() }.also { it.start() }
    }

    /**
     * Each configuration change, such as a rotation now that landscape is allowed, flips the title
     * between visible and gone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(requireView().findViewById<TextView>(R.id.fullscreen_title_id).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.fullscreen_title_id).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.fullscreen_title_id).visibility = View.VISIBLE
        }
    }

    /**
     * Also called from the polling loop on the main dispatcher. The OK action is goBack, so
     * confirming the error leaves this screen.
     */
    fun showLoginFailureDialog(errorMessage: String) {
        DialogFactory.showAlertDialog(
            requireActivity() as Activity,
            resources.getString(R.string.ok),
            null,
            errorMessage,
            null,
            null,
            positiveButtonAction = ::goBack,
            null,
            false)
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(true, true)
        hideToolBar(true)
        allowLandscape(true)
        // Restarts only when a player exists and onStop ended a healthy connection. After a
        // failure, stoppedByOnStop is false, so no retry happens. For example, backgrounding the
        // app while it plays sets stoppedByOnStop to true; on return this branch calls PlayP2P
        // again, sets the flag and resumes polling.
        if (::playerCore.isInitialized && stoppedByOnStop) {
            stoppedByOnStop = false
            currentCamera?.livestream_id?.let { playerCore.PlayP2P(it, "admin", "", 0, 1) }
            keepCameraConnection = true
            resumeConnectionPolling()
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag must be captured before it is cleared on the next line, or onStart could never
        // tell a healthy stop from a failed one.
        stoppedByOnStop = keepCameraConnection
        keepCameraConnection = false
        hideBottomBar(false, true)
        // The frame is saved before Stop, while the ImageView still holds the last rendered
        // bitmap.
        persistLiveStreamFrame()
        if (::playerCore.isInitialized) {
            playerCore.Stop()
        }
        allowLandscape(false)
    }

    private fun persistLiveStreamFrame() {
        // Takes the bitmap currently shown in the live ImageView, which assumes its drawable is a
        // BitmapDrawable.
        val drawable = (requireView().findViewById<ImageView>(R.id.fullscreen_live_id).drawable as BitmapDrawable).bitmap
        currentCamera?.let { camera ->
            drawable?.let {
                // Stored under the camera id, the same key setupCamera reads the thumbnail from
                // next time.
                AppPreferences.storeLiveStreamThumbnail(currentCamera!!.id, drawable)
            }
        }
    }

    override fun init() {
        super.init()
        requireView().findViewById<ImageView>(R.id.fullscreen_back_id).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            // Matches the clicked view by identity against the back button.
            requireView().findViewById<ImageView>(R.id.fullscreen_back_id) -> {
                goBack()
            }
        }
    }

    companion object {
        private const val TAG = "FullScreenFragment"
        /**
         * The polling interval for the connection loop, in milliseconds.
         */
        private const val DELAY_IN_MILLISECONDS: Long = 1000
    }
}

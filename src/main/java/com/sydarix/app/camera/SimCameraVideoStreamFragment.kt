/*
 * Plays one camera's stream into an ImageView with PlayerCore, while a background thread polls the
 * player state once a second and turns it into a status line or, on a failure state, an error
 * dialog whose OK leaves the screen. init fills the header, shows any stored thumbnail and starts
 * the stream. onStop stops polling and the player and stores the frame on screen; onStart restarts
 * both when they were stopped. keepCameraConnection is the flag the main thread and the poller
 * share to end the loop. Removal goes through CameraViewModel, whose success and error streams are
 * observed on the view lifecycle.
 */
package com.sydarix.app.camera

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.Player.Core.PlayerCore
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Live stream of a secureeye camera through the player SDK. The last frame shown is kept as the
 * camera's thumbnail when the screen stops; the delete icon removes the camera from the account.
 */
class SimCameraVideoStreamFragment : BaseFragment(R.layout.fragment_sim_camera_video_stream),
    View.OnClickListener {

    private val TAG = SimCameraVideoStreamFragment::class.java.simpleName

    @Inject
    lateinit var glideApp: GlideRequests

    /**
     * Filled by the CameraComponent built in onAttach, which runs before init reads it.
     */
    @Inject
    lateinit var cameraViewModel: CameraViewModel

    /**
     * A new component is created on every attach.
     */
    private lateinit var cameraComponent: CameraComponent

    /**
     * Created only in startLiveStream, so onStart and onStop check isInitialized before using it.
     */
    private lateinit var playerCore: PlayerCore

    private var currentCamera: SimHomeCamera? = null

    /**
     * Shared between the polling thread and the main thread; failure states and onStop clear it.
     */
    @Volatile
    private var keepCameraConnection = true

    /**
     * Kept so onStart can tell whether the earlier poller is still running before starting
     * another.
     */
    private var connectionThread: Thread? = null

    /**
     * Polls the player state every second until the stream fails or the screen stops.
     */
    private val cameraConnectionThread = object : Runnable {
        // Sleeps before each check, so the first state read comes one interval after start; the
        // loop ends when the flag is cleared, or at once when the view is gone.
        override fun run() {
            while (keepCameraConnection) {
                Thread.sleep(DELAY_IN_MILLISECONDS)
                // Returning here ends the thread without clearing the flag.
                if (!isThisVisible()) {
                    return
                }
                // Ready and connecting show the spinner, playing and buffering show the live
                // label, and any other value is treated as a failure.
                val state = playerCore.PlayCoreGetCameraPlayerState()
                when (state) {
                    Constants.SdkConstants.CAMERA_READY_TO_STREAM,
                    Constants.SdkConstants.CAMERA_CONNECTING -> showStatus(R.string.connecting_to_camera, true)
                    Constants.SdkConstants.CAMERA_PLAYING,
                    Constants.SdkConstants.CAMERA_BUFFERING -> showStatus(R.string.live, false)
                    else -> {
                        // Cleared first, so the while test ends the loop after this pass, and a
                        // later onStart finds the flag false and restarts playback.
                        keepCameraConnection = false
                        // Network and connection failures share one message, as do username and
                        // password errors; for example CAMERA_PASSWORD_ERROR gives
                        // camera_error_auth, and an unlisted state gives failed_to_stream.
                        val message = when (state) {
                            Constants.SdkConstants.CAMERA_ERROR_NETWORK,
                            Constants.SdkConstants.CAMERA_CONNECTION_FAILURE -> R.string.camera_error_connection_failure
                            Constants.SdkConstants.CAMERA_USERNAME_ERROR,
                            Constants.SdkConstants.CAMERA_PASSWORD_ERROR -> R.string.camera_error_auth
                            Constants.SdkConstants.CAMERA_NO_DIGITAL_DATA -> R.string.camera_error_no_digital_data
                            Constants.SdkConstants.CAMERA_NO_SUPPORT_LIVE_STREAM -> R.string.camera_error_no_support
                            Constants.SdkConstants.CAMERA_ERROR_NO_RESOURCE -> R.string.camera_error_no_resource
                            else -> R.string.failed_to_stream
                        }
                        Logger.e(TAG, "Camera connection failure: $state")
                        // Views and dialogs must be touched on the main thread; visibility is
                        // checked again there because the screen may stop between the poll and
                        // this coroutine.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (isThisVisible()) {
                                showStatus(R.string.offline, false)
                                showFailureDialog(resources.getString(message))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // inject fills glideApp and cameraViewModel from this new component before any lifecycle
        // step uses them.
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent()
                .create()
        cameraComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The camera is expected in the arguments under the camera_parcelable_key string.
        currentCamera =
            arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        requireView().findViewById<AppCompatTextView>(R.id.txt_camera_name).text = currentCamera?.tag
        requireView().findViewById<AppCompatTextView>(R.id.txt_camera_location).text =
            currentCamera?.location ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_delete_camera).setOnClickListener(this)

        // The observers use viewLifecycleOwner, so they stop with the view and do not deliver to a
        // destroyed one.
        observeRemoveCamera()
        currentCamera?.let { camera ->
            AppPreferences.getLiveStreamThumbnail(camera.id)?.let {
                requireView().findViewById<ImageView>(R.id.img_live_stream).setImageBitmap(it)
            }
            // The stream uses livestream_id, while the thumbnail is keyed by id.
            startLiveStream(camera.livestream_id)
        }
        // Starts timing the viewing; onStop tracks LiveStreamViewed each time the screen stops.
        Application56.onBoardingAnalytics.timeEvent(Events.LiveStreamViewedDuration)
    }

    /**
     * Receives the camera's livestream_id, not its id.
     */
    private fun startLiveStream(livestreamId: String) {
        // A new PlayerCore on each call, bound to the img_live_stream view through InitParam.
        playerCore = PlayerCore(requireContext())
        playerCore.InitParam("", -1, requireView().findViewById<ImageView>(R.id.img_live_stream))
        playerCore.SetPPtMode(false)
        playerCore.isQueryDevInfo = true
        playerCore.Stop()
        // onStart repeats these exact PlayP2P arguments to restart, so a change here must be made
        // there too.
        playerCore.PlayP2P(livestreamId, "admin", "", 0, 1)
        showStatus(R.string.connecting_to_camera, true)
        // The status is set to connecting before the poller starts; the reference is kept for
        // onStart's isAlive check.
        connectionThread = Thread(cameraConnectionThread).also { it.start() }
    }

    private fun showStatus(textId: Int, connecting: Boolean) {
        // Called from both the poller and the main thread, so all view work is moved to Main; if
        // the view is gone by then, the update is dropped.
        GlobalScope.launch(Dispatchers.Main) {
            if (view == null) return@launch
            requireView().findViewById<AppCompatTextView>(R.id.txt_stream_status).text =
                resources.getString(textId)
            requireView().findViewById<View>(R.id.loading).visibility =
                if (connecting) View.VISIBLE else View.GONE
        }
    }

    private fun showFailureDialog(errorMessage: String) {
        // The positive button runs goBack, so dismissing a stream failure leaves the screen.
        DialogFactory.showAlertDialog(
            requireActivity() as Activity,
            resources.getString(R.string.ok),
            null,
            errorMessage,
            null,
            null,
            positiveButtonAction = ::goBack,
            null,
            false
        )
    }

    private fun observeRemoveCamera() {
        // The progress bar is hidden on every emission, null included; only a non-null camera
        // shows the removed message and goes back.
        cameraViewModel.getRemoveSimCameraResp().observe(viewLifecycleOwner, Observer<SimHomeCamera?> {
            hideProgressBar()
            it?.let { camera ->
                showSnackBar(resources.getString(R.string.camera_removed, camera.tag))
                goBack()
            }
        })
        // A failed removal keeps the user on the stream and shows the server's message.
        cameraViewModel.getRemoveSimCameraErrorResp().observe(viewLifecycleOwner, Observer<ErrorResp?> {
            hideProgressBar()
            it?.let { error -> showSnackBar(error.message) }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Clicked views are matched by identity against the views found in the layout.
            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> goBack()
            requireView().findViewById<AppCompatImageView>(R.id.img_delete_camera) -> {
                currentCamera?.let {
                    // Only a confirmed dialog calls deleteCamera with this camera.
                    DialogFactory.showDeleteCameraAlertDialog(
                        requireActivity(),
                        false,
                        null,
                        it,
                        ::deleteCamera,
                        null
                    )
                }
            }
        }
    }

    private fun deleteCamera(camera: SimHomeCamera) {
        // The progress bar stays until one of the observers from observeRemoveCamera hides it.
        showProgressBar(resources.getString(R.string.please_wait))
        cameraViewModel.removeSimCamera(camera)
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)
        // On the first start the flag is still true, so nothing restarts; after onStop or a
        // failure state it is false, and playback resumes here.
        if (::playerCore.isInitialized && !keepCameraConnection) {
            currentCamera?.let { camera ->
                keepCameraConnection = true
                playerCore.PlayP2P(camera.livestream_id, "admin", "", 0, 1)
                showStatus(R.string.connecting_to_camera, true)
                // A poller from before the stop may still be sleeping; it sees the flag true again
                // and keeps polling, so a second thread is started only when it has ended.
                if (connectionThread?.isAlive != true) {
                    connectionThread = Thread(cameraConnectionThread).also { it.start() }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The poller ends at its next check; the frame is stored before the player is stopped.
        keepCameraConnection = false
        persistLiveStreamFrame()
        if (::playerCore.isInitialized) {
            playerCore.Stop()
        }
        Application56.onBoardingAnalytics.trackEvent(Events.LiveStreamViewed)
    }

    /**
     * The frame on screen is stored under the camera id, so the camera list and the next opening
     * show it.
     */
    private fun persistLiveStreamFrame() {
        // Only a BitmapDrawable holds a frame to store; any other drawable, or none, returns
        // without saving.
        val drawable = requireView().findViewById<ImageView>(R.id.img_live_stream).drawable
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return
        // Stored under the camera id, the key init reads the thumbnail back with.
        currentCamera?.let { AppPreferences.storeLiveStreamThumbnail(it.id, bitmap) }
    }

    companion object {
        /**
         * Poll interval: 1000 ms, one state check per second.
         */
        private const val DELAY_IN_MILLISECONDS: Long = 1000
    }
}

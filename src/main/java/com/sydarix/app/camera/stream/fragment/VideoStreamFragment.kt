/*
 * Runs two separate SDK sessions for one camera. A SimCamera carries live state and JSON commands,
 * whose replies reach receiveIOCtrlData; a SimCameraReview reads the recording index and handles
 * event deletion and downloads. SDK callbacks are posted to mainHandler before they touch views.
 * Choices made in the host activity's sheets come back through NewBottomBarViewModel or the back
 * stack's saved state, and each is reset after use. Face removal and camera deletion go through
 * VideoStreamViewModel, and onDestroy closes both sessions and undoes any muting.
 */
package com.sydarix.app.camera.stream.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.LORROTEC.SimCamera
import com.LORROTEC.SimCameraReview
import com.LORROTEC.SimCtrlInterface
import com.LORROTEC.Tools
import com.RensaVo.VideoEventEntity
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.network.models.DeviceInfoBean
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.stream.adapter.RegisterFaceActionListener
import com.sydarix.app.camera.stream.adapter.RegisteredFaceListAdapter
import com.sydarix.app.camera.stream.adapter.TodayEventListActionListener
import com.sydarix.app.camera.stream.adapter.TodayEventListAdapter
import com.sydarix.app.camera.stream.di.StreamComponent
import com.sydarix.app.camera.stream.network.model.RegisteredFace
import com.sydarix.app.camera.stream.network.model.RegisteredFaceBitmap
import com.sydarix.app.camera.stream.network.model.RegisteredFacesResp
import com.sydarix.app.camera.stream.viewmodel.VideoStreamViewModel
import com.sydarix.app.camera.view.timescale.VideoEvent
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl
import java.io.File
import java.nio.charset.StandardCharsets
import javax.inject.Inject

/**
 * Live screen of a SIM camera: connects to the device, shows its state and last frame, and offers
 * the camera's functions: resolution, audio, playback history, the settings sheet (detection zone,
 * delete camera, format SD card, AI alarms, camera info), the faces added to it and today's
 * events with their download and delete actions.
 */
class VideoStreamFragment : BaseFragment(R.layout.fragment_video_stream), View.OnClickListener,
    RegisterFaceActionListener, TodayEventListActionListener {

    /**
     * Set in onAttach by streamComponent, so it is ready before init runs.
     */
    @Inject
    lateinit var videoStreamViewModel: VideoStreamViewModel

    /**
     * Built again on every attach from the application's root component.
     */
    private lateinit var streamComponent: StreamComponent

    /**
     * Present only when the screen is hosted by NewBottomBarActivity, whose sheets report through
     * it.
     */
    private var newBottomBarViewModel: NewBottomBarViewModel? = null

    /**
     * Read from the arguments in init; onDestroy checks isInitialized before using it.
     */
    private lateinit var currentCamera: SimHomeCamera
    /**
     * The live session: opened in initCamera and closed by unInitCamera from onDestroy.
     */
    private val camera = SimCamera()
    /**
     * Null until initCameraReview. Every use goes through ?., so calls made before then do
     * nothing.
     */
    private var cameraReview: SimCameraReview? = null
    /**
     * The last device info reply. Until one arrives, the camera info sheet gets an empty version
     * and address.
     */
    private var deviceInfo: DeviceInfoBean? = null

    private lateinit var registeredFaceListAdapter: RegisteredFaceListAdapter
    private lateinit var todayEventListAdapter: TodayEventListAdapter

    /**
     * Index into RESOLUTIONS and RESOLUTION_LABELS; 0 until the device reports its RES.
     */
    private var resolutionIndex = 0
    /**
     * Whether sound is on. It starts off, so the first speaker tap unmutes.
     */
    private var isAudio = false
    /**
     * Music stream volume saved when muting below API 23; restored on unmute or in onDestroy.
     */
    private var originalVolume = 0
    /**
     * True while this screen has muted sound, so onDestroy knows to undo it.
     */
    private var audioMuted = false
    /**
     * The event whose action sheet was opened last; the download and delete paths act on it.
     */
    private var selectedEvent: VideoEvent? = null
    private var downloadFile: File? = null
    /**
     * Guards onDownloadProgress, so only a running download is finished, and only once.
     */
    private var downloading = false

    /**
     * Brings SDK callbacks onto the main thread. Its queue is cleared in onDestroy, so none of
     * them run after teardown.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created on first use, which needs the fragment attached.
     */
    private val audioManager: AudioManager by lazy {
        requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    companion object {
        val TAG: String = VideoStreamFragment::class.java.simpleName

        /**
         * Resolution index (as the resolution sheet numbers them) to the device's RES value.
         */
        private val RESOLUTIONS = arrayOf("1080", "720", "360")
        /**
         * Same order as RESOLUTIONS: index 1 is "720" on the device and "HD" on the button.
         */
        private val RESOLUTION_LABELS = arrayOf("FHD", "HD", "SD")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before init, because init and its observers use the view model.
        streamComponent =
            (requireActivity().application as Application56).appComponent.streamComponent().create()
        streamComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The camera must be in the arguments under camera_parcelable_key; a missing one makes
        // this cast throw.
        currentCamera =
            arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        // Null under any other host. The settings, event action and resolution sheets then do not
        // open.
        newBottomBarViewModel = (activity as? NewBottomBarActivity)?.newBottomBarViewModel

        requireView().findViewById<AppCompatTextView>(R.id.txt_camera_name).text = currentCamera.tag
        // Shows the stored thumbnail until frames arrive; without one, the layout's image stays.
        AppPreferences.getLiveStreamThumbnail(currentCamera.id)?.let {
            requireView().findViewById<ImageView>(R.id.img_live_stream).setImageBitmap(it)
        }
        setActions()
        initLists()

        observeRegisteredFaces()
        observeRegisteredFaceBitmap()
        observeDeleteFace()
        observeDeleteCamera()
        observeErrors()
        observeCameraSettings()
        observeEventActionOption()
        observeResolution()

        // Stays busy until a device info reply, a frame or a failed session changes it.
        showStatus(R.string.connecting_to_camera, true)
        initCamera()
        initCameraReview()
        // The answer arrives through registeredFacesResp, which is observed above.
        videoStreamViewModel.getRegisteredFaceList(currentCamera.id)
        Application56.onBoardingAnalytics.timeEvent(Events.LiveStreamViewedDuration)
    }

    /**
     * All six views share this fragment as their listener; onClick tells them apart.
     */
    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_settings).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_history).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_resolution).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_add_face).setOnClickListener(this)
    }

    private fun initLists() {
        // Faces scroll sideways. Both adapters call back into this fragment for face deletes and
        // event actions.
        registeredFaceListAdapter = RegisteredFaceListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_registered_faces).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_registered_faces).adapter =
            registeredFaceListAdapter

        todayEventListAdapter = TodayEventListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_today_events).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_today_events).adapter = todayEventListAdapter
    }

    private fun showStatus(textId: Int, busy: Boolean) {
        // Posted SDK callbacks can land after the view is gone; this check keeps them from
        // touching it.
        if (view == null) return
        requireView().findViewById<AppCompatTextView>(R.id.txt_stream_status).text =
            resources.getString(textId)
        requireView().findViewById<ProgressBar>(R.id.loading).visibility =
            if (busy) View.VISIBLE else View.GONE
    }

    // ---- live connection -------------------------------------------------------------------

    private fun initCamera() {
        Logger.d(TAG, "initCamera")
        // Drops commands still queued in the SDK object before a new connection.
        camera.removeAllCmd()
        // Connects as "admin" with the key from the camera's metadata, addressed by livestream_id.
        camera.connect(currentCamera.livestream_id, "admin", currentCamera.simcam_meta.key)
        // Registered before start, so the session's first replies reach the listener.
        camera.registerIOTCListener(simpleIRegisterIOTCListener)
        camera.start(0)
    }

    /**
     * Tears down in the reverse order of initCamera.
     */
    private fun unInitCamera() {
        camera.unregisterIOTCListener(simpleIRegisterIOTCListener)
        camera.stop(0)
        camera.disconnect()
    }

    /**
     * Sends a command to the device; its answers arrive through receiveIOCtrlData.
     */
    private fun sendDeviceCommand(command: String) {
        // Every command is logged under the camera's id before it is sent; onDestroy flushes those
        // logs.
        videoStreamViewModel.log(currentCamera.id, "command $command")
        camera.setDeviceParameter(currentCamera.livestream_id, command)
    }

    private val simpleIRegisterIOTCListener: InterfaceCtrl.SimpleIRegisterIOTCListener =
        object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
            override fun receiveIOCtrlData(
                camera: Camera,
                avChannel: Int,
                avIOCtrlMsgType: Int,
                data: ByteArray
            ) {
                // Trimming every char up to space strips padding and control bytes, such as NULs,
                // from both ends before the empty check.
                val response = String(data, StandardCharsets.UTF_8).trim { it <= ' ' }
                videoStreamViewModel.log(currentCamera.id, "receiveIOCtrlData $response")
                if (TextUtils.isEmpty(response)) return
                // Device information: state, version, resolution and streaming address.
                if (response.contains("STATE") && response.contains("UID")) {
                    try {
                        // A reply that fails to parse is only logged, and the status keeps its
                        // last text; replies without STATE and UID are only logged above.
                        val info = Gson().fromJson(response, DeviceInfoBean::class.java)
                        // onDeviceInfo touches views, so it runs on the main thread.
                        mainHandler.post { onDeviceInfo(info) }
                    } catch (e: Exception) {
                        Logger.e(TAG, e.toString())
                    }
                }
            }

            override fun receiveSessionInfo(camera: Camera, resultCode: Int) {
                videoStreamViewModel.log(currentCamera.id, "receiveSessionInfo $resultCode")
                // A negative result code shows offline; zero or a positive code leaves the status
                // as it is.
                mainHandler.post {
                    if (resultCode < 0) showStatus(R.string.offline, false)
                }
            }

            override fun receiveFrameData(
                camera: Camera,
                avChannel: Int,
                videoWidth: Int,
                videoHeight: Int,
                isIFrame: Boolean
            ) {
                // Each frame posts a status update; repeated posts set the same live text again.
                mainHandler.post { showStatus(R.string.live, false) }
            }
        }

    /**
     * Also proof of a working connection, so the spinner stops here.
     */
    private fun onDeviceInfo(info: DeviceInfoBean) {
        deviceInfo = info
        showStatus(R.string.live, false)
        // Maps the reported res to an index. "720" gives 1 and the label "HD"; an unknown value
        // such as "480" gives -1, which falls back to 0 and "FHD".
        resolutionIndex = RESOLUTIONS.indexOf(info.res).takeIf { it >= 0 } ?: 0
        // The post may run after the view is gone.
        if (view != null) {
            requireView().findViewById<MaterialButton>(R.id.btn_resolution).text =
                RESOLUTION_LABELS[resolutionIndex]
        }
    }

    // ---- today's events --------------------------------------------------------------------

    /**
     * The day's events come from the camera's recording index, the same one playback reads.
     */
    private fun initCameraReview() {
        // Stored in the field before setup, so the listener's handlers reach it through
        // cameraReview.
        val review = SimCameraReview()
        cameraReview = review
        review.setConnectTimeout(2000)
        review.setCreateRdtTimeout(3000)
        // The index is saved per camera as videoList.db in that camera's database folder.
        review.initFileSavingPath(
            AppUtils.getDatabaseDirPath(requireActivity(), currentCamera),
            "videoList.db"
        )
        review.setReviewListener(object : SimCtrlInterface.ReviewListener {
            override fun receiveMsgListener(msgType: Int, msgIntDate: Int) {
                videoStreamViewModel.log(currentCamera.id, "receiveMsgListener $msgType $msgIntDate")
                // 4233: the index is loaded; 4241: an event was deleted (0x204) or not (0x205).
                if (msgType == 4233) {
                    mainHandler.post { loadTodayEvents() }
                } else if (msgType == 4241) {
                    mainHandler.post {
                        if (msgIntDate == 0x204) {
                            showCustomSnackBar("success", "Delete event success")
                            loadTodayEvents()
                        } else if (msgIntDate == 0x205) {
                            showCustomSnackBar("error", "Deleted event failed")
                        }
                    }
                }
            }

            override fun DownloadProgressListener(current: Int, total: Int) {
                // Posted so the finish step, which stops the download and shows a snackbar, runs
                // on the main thread.
                mainHandler.post { onDownloadProgress(current, total) }
            }
        })
        // Connects once the listener is set: the device's index (4233) can arrive at once.
        review.initConnect(requireActivity(), currentCamera.livestream_id, "admin", currentCamera.simcam_meta.key)
        // Runs until onDestroy, or until opening the history stops it and closes its IOTC link.
        review.start()
    }

    /**
     * Rebuilds the list from the whole index each time. It runs when the index loads and after
     * each successful delete.
     */
    private fun loadTodayEvents() {
        if (view == null) return
        // Any failure while reading or casting the lists gives an empty list, which shows the
        // no-events text.
        val entities = try {
            // The SDK reads the events with the zone of the last recording: the recordings go first.
            cameraReview?.videoDataList
            cameraReview?.videoEventList as List<VideoEventEntity>?
        } catch (e: Exception) {
            null
        } ?: emptyList()
        // Today is computed once per call, and each event's day is compared as a formatted string.
        val today = DateUtils.getDateFormat(System.currentTimeMillis())
        val events = ArrayList<VideoEvent>()
        for (entity in entities) {
            // The index holds seconds: a timestamp of 100 becomes 100000 ms.
            val start = entity.timestamp.toLong() * 1000
            if (DateUtils.getDateFormat(start) == today) {
                // Each event is shown as 30 seconds long from its start, so a start of 100000
                // gives an end of 130000.
                events.add(VideoEvent(start, start + 30000L, entity.event_type, entity.detail))
            }
        }
        // Replaces the whole list; when it is empty, txt_no_events shows instead.
        todayEventListAdapter.setData(events)
        requireView().findViewById<AppCompatTextView>(R.id.txt_no_events).visibility =
            if (events.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onEventActionClicked(videoEvent: VideoEvent) {
        // Kept even without the bottom bar host, but only that host opens the action sheet whose
        // answer uses it.
        selectedEvent = videoEvent
        if (newBottomBarViewModel != null) {
            findNavController().navigate(R.id.eventActionOptionFragment)
        }
    }

    private fun observeEventActionOption() {
        // LiveData hands a new observer its latest value. Each handled choice is therefore reset
        // to none before acting, or coming back here would repeat it.
        newBottomBarViewModel?.eventActionOption?.observe(viewLifecycleOwner, Observer<String?> {
            // With no selected event, any choice is ignored and not reset.
            val event = selectedEvent ?: return@Observer
            when (it) {
                Constants.EventAction.download.name -> {
                    newBottomBarViewModel?.publishEventActionOption(Constants.EventAction.none.name)
                    downloadEvent(event)
                }
                Constants.EventAction.delete.name -> {
                    newBottomBarViewModel?.publishEventActionOption(Constants.EventAction.none.name)
                    // Deletion waits for the user's confirmation; the outcome comes back through
                    // the review listener.
                    DialogFactory.showDeleteIntrusionAlertDialog(
                        requireActivity() as Activity,
                        false,
                        null,
                        this::deleteEvent,
                        null
                    )
                }
            }
        })
    }

    /**
     * The event's start time identifies it to the device.
     */
    private fun deleteEvent() {
        selectedEvent?.let {
            cameraReview?.deleteEvent(it.startTimeMillis, currentCamera.livestream_id)
        }
    }

    private fun downloadEvent(event: VideoEvent) {
        // The folder and a file named from the current time are created before the download is
        // handed that file; getRecordPath must return a path, or the !! throws.
        Tools.createOrExistsDir(AppUtils.getRecordDirPath(context, currentCamera))
        val file = File(
            AppUtils.getRecordPath(context, currentCamera, AppUtils.getFileNameWithTimeRec())!!
        )
        Tools.createOrExistsFile(file)
        downloadFile = file
        // Set before starting, so progress for this download is accepted.
        downloading = true
        showCustomSnackBar("success", "Downloading footage")
        cameraReview?.startDownloadEvent(event.startTimeMillis, file)
    }

    /**
     * current counts from zero, so the download is complete when it reaches total - 1.
     */
    private fun onDownloadProgress(current: Int, total: Int) {
        // With total 10, the download finishes at current 9. downloading then turns false, so a
        // repeated last callback does nothing.
        if (downloading && current == total - 1) {
            downloading = false
            cameraReview?.stopDownloadEvent()
            // The finished file goes to saveMediaFile with its name without extension and the
            // camera tag.
            downloadFile?.let {
                AppUtils.saveMediaFile(it.absolutePath, true, it.nameWithoutExtension, currentCamera.tag)
            }
            showCustomSnackBar("success", "Downloaded successful")
        }
    }

    private fun showCustomSnackBar(state: String, message: String) {
        // Under the bottom bar host, the host's snackbar is used; otherwise BaseFragment's plain
        // one, and only while the view exists.
        if (activity is NewBottomBarActivity) {
            (activity as NewBottomBarActivity).showCustomSnackBar(state, message, 5)
        } else if (view != null) {
            showSnackBar(message)
        }
    }

    // ---- registered faces ------------------------------------------------------------------

    private fun observeRegisteredFaces() {
        videoStreamViewModel.registeredFacesResp.observe(viewLifecycleOwner, Observer<RegisteredFacesResp?> {
            // A null response, or null data, counts as no faces.
            val faces = it?.data ?: emptyList()
            registeredFaceListAdapter.setData(faces)
            requireView().findViewById<AppCompatTextView>(R.id.txt_no_faces).visibility =
                if (faces.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onItemDeleteFace(face: RegisteredFace, bitmap: Bitmap) {
        // On confirmation, the dialog calls removeFace with the same face and bitmap.
        DialogFactory.showDeleteFaceFromCameraDialog(
            requireActivity(),
            false,
            face,
            bitmap,
            null,
            ::removeFace,
            null
        )
    }

    private fun removeFace(face: RegisteredFace, bitmap: Bitmap) {
        // The progress bar stays until deleteFaceResp or errorResp posts.
        showProgressBar(resources.getString(R.string.please_wait))
        // First step of removal; the answer, carrying the vendor face id, is observed through
        // registeredFaceBitmap.
        videoStreamViewModel.fetchVendorFaceId(face, bitmap, currentCamera.id)
    }

    /**
     * With the vendor face id known, the face is removed from the device and then from the
     * server's record of the camera.
     */
    private fun observeRegisteredFaceBitmap() {
        videoStreamViewModel.registeredFaceBitmap.observe(viewLifecycleOwner, Observer<RegisteredFaceBitmap?> {
            // Null values are skipped.
            it ?: return@Observer
            // The device command is sent first and not waited for; the server deletion follows
            // right away.
            sendDeviceCommand("{\"cmd_type\":\"DEL_FACE\",\"faceid\":\"${it.vendorFaceId}\"}")
            videoStreamViewModel.deleteFaceFromCamera(it.registeredFace, currentCamera.id)
        })
    }

    private fun observeDeleteFace() {
        videoStreamViewModel.deleteFaceResp.observe(viewLifecycleOwner, Observer<RegisteredFace?> {
            // Any value, null included, ends the wait; only a face brings the success message.
            hideProgressBar()
            it?.let { face ->
                Application56.onBoardingAnalytics.trackEvent(Events.FaceRemovedFromCamera)
                showCustomSnackBar("success", "${face.name} removed from the camera")
            }
        })
    }

    private fun observeErrors() {
        videoStreamViewModel.errorResp.observe(viewLifecycleOwner, Observer<ErrorResp?> {
            // Any error post ends a pending wait, whichever request it came from.
            hideProgressBar()
            it?.let { error -> showCustomSnackBar("error", error.message) }
        })
    }

    // ---- settings sheet --------------------------------------------------------------------

    private fun observeCameraSettings() {
        newBottomBarViewModel?.cameraSettings?.observe(viewLifecycleOwner, Observer<String?> {
            // Null and none mean there is nothing to do.
            if (it == null || it == Constants.CameraSettings.none.name) return@Observer
            // Reset first, so coming back to this screen does not replay the choice.
            newBottomBarViewModel?.publishCameraSettings(Constants.CameraSettings.none.name)
            when (it) {
                Constants.CameraSettings.set_detection_zone.name -> {
                    // One option leads to a setup, the other to a reset; the flag travels through
                    // every later dialog.
                    DialogFactory.showDetectionZoneSetupDialog(
                        requireActivity(),
                        false,
                        { confirmDetectionZone(false) },
                        { confirmDetectionZone(true) },
                        null
                    )
                }
                Constants.CameraSettings.delete_camera.name -> {
                    // On confirmation, the dialog hands the camera to deleteCamera.
                    DialogFactory.showDeleteCameraAlertDialog(
                        requireActivity(),
                        false,
                        null,
                        currentCamera,
                        ::deleteCamera,
                        null
                    )
                }
                Constants.CameraSettings.delete_sd_card.name -> {
                    DialogFactory.showDeleteSdCardAlertDialog(
                        requireActivity(),
                        false,
                        null,
                        { formatSdCard() },
                        null
                    )
                }
                Constants.CameraSettings.ai_triggered_alarm.name -> {
                    // The alarm screen gets this camera in its arguments, just as this screen got
                    // it.
                    findNavController().navigate(
                        R.id.alarmFragment,
                        bundleOf(resources.getString(R.string.camera_parcelable_key) to currentCamera)
                    )
                }
                Constants.CameraSettings.camera_info.name -> {
                    // The version prefers ver, then firmware, then empty. Without device info,
                    // both the version and the address are empty.
                    findNavController().navigate(
                        R.id.cameraInfoFragment,
                        bundleOf(
                            CameraInfoFragment.CAMERA_VERSION to (deviceInfo?.ver ?: deviceInfo?.firmware ?: ""),
                            CameraInfoFragment.STREAMING_ADDRESS to (deviceInfo?.rtsp ?: ""),
                            CameraInfoFragment.CAMERA_NAME to currentCamera.tag
                        )
                    )
                }
            }
        })
    }

    /**
     * reset picks the title and message. The dialog is also given reset together with both
     * handlers, which take it.
     */
    private fun confirmDetectionZone(reset: Boolean) {
        DialogFactory.showConfirmDetectionZoneSetupDialog(
            requireActivity(),
            false,
            resources.getString(if (reset) R.string.detection_zone_reset_title else R.string.detection_zone_setup_title),
            resources.getString(if (reset) R.string.detection_zone_reset_message else R.string.detection_zone_setup_message),
            reset,
            ::saveDetectionZone,
            ::closeDetectionZone
        )
    }

    /**
     * Setting up watches the whole picture; resetting clears the zone on the device.
     */
    private fun saveDetectionZone(reset: Boolean) {
        // A reset sends zone "reset"; a setup sends "full".
        sendDeviceCommand(
            "{\"cmd_type\":\"SET_DETECTION_ZONE\",\"zone\":\"${if (reset) "reset" else "full"}\"}"
        )
        Application56.onBoardingAnalytics.trackEvent(
            if (reset) Events.DetectionZoneReset else Events.DetectionZoneSetup
        )
        // The done dialog opens as soon as the command is sent; the device's answer is not waited
        // for.
        DialogFactory.showDetectionZoneSetupCompletedDialog(
            requireActivity(),
            false,
            reset,
            resources.getString(if (reset) R.string.detection_zone_reset_done else R.string.detection_zone_setup_done),
            resources.getString(R.string.detection_zone_done_message),
            ::detectionZoneDone
        )
    }

    /**
     * Both of the dialog's endings only log.
     */
    private fun closeDetectionZone(reset: Boolean) {
        Logger.d(TAG, "Detection zone ${if (reset) "reset" else "setup"} closed")
    }

    private fun detectionZoneDone(reset: Boolean) {
        Logger.d(TAG, "Detection zone ${if (reset) "reset" else "setup"} done")
    }

    private fun formatSdCard() {
        // The success snackbar shows as soon as the command is sent, not when formatting ends.
        sendDeviceCommand("{\"cmd_type\":\"FORMAT_SD\"}")
        showCustomSnackBar("success", "SD card is being formatted")
    }

    /**
     * The parameter camera hides the SimCamera field of the same name inside this method.
     */
    private fun deleteCamera(camera: SimHomeCamera) {
        showProgressBar(resources.getString(R.string.please_wait))
        // The result comes back through deleteCameraResp.
        videoStreamViewModel.deleteCamera(camera.id)
    }

    private fun observeDeleteCamera() {
        videoStreamViewModel.deleteCameraResp.observe(viewLifecycleOwner, Observer<Boolean?> {
            hideProgressBar()
            // Only true leaves the screen; false or null just ends the wait.
            if (it == true) {
                showCustomSnackBar("success", resources.getString(R.string.camera_removed, currentCamera.tag))
                if (activity is NewBottomBarActivity) goBack() else requireActivity().finish()
            }
        })
    }

    // ---- resolution ------------------------------------------------------------------------

    private fun observeResolution() {
        // Watches this entry's saved state for a value under "resolution". Without a back stack
        // entry, nothing is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        savedStateHandle.getLiveData<Int>("resolution").observe(viewLifecycleOwner, Observer<Int?> {
            it ?: return@Observer
            // Removed once read, so the same choice is not applied again when the observer
            // restarts.
            savedStateHandle.remove<Int>("resolution")
            // Out-of-range indexes are dropped. Index 2 sends RES "360" and labels the button
            // "SD".
            if (it in RESOLUTIONS.indices) {
                resolutionIndex = it
                sendDeviceCommand("{\"cmd_type\":\"SET_RES\",\"RES\":\"${RESOLUTIONS[it]}\"}")
                requireView().findViewById<MaterialButton>(R.id.btn_resolution).text = RESOLUTION_LABELS[it]
            }
        })
    }

    // ---- clicks ----------------------------------------------------------------------------

    override fun onClick(v: View?) {
        // The views are looked up again on each click and compared by identity.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                // Under the bottom bar host the screen pops back; elsewhere the whole activity
                // closes.
                if (activity is NewBottomBarActivity) goBack() else requireActivity().finish()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_settings) -> {
                Application56.onBoardingAnalytics.trackEvent(Events.CameraActionTapped("settings"))
                if (newBottomBarViewModel != null) {
                    findNavController().navigate(R.id.cameraSettingsFragment)
                }
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_history) -> {
                Application56.onBoardingAnalytics.trackEvent(Events.CameraActionTapped("playback"))
                // The SDK holds one playback session (static fields): this screen's goes before the history opens its own.
                cameraReview?.stop()
                cameraReview?.closeIOTC()
                findNavController().navigate(
                    R.id.videoHistoryFragment,
                    bundleOf(resources.getString(R.string.camera_parcelable_key) to currentCamera)
                )
            }
            requireView().findViewById<MaterialButton>(R.id.btn_resolution) -> {
                if (newBottomBarViewModel != null) {
                    // The sheet opens with the current index.
                    findNavController().navigate(
                        R.id.videoStreamResolutionFragment,
                        bundleOf("resolution_index" to resolutionIndex)
                    )
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_add_face) -> {
                // The add face screen gets this camera in its arguments.
                findNavController().navigate(
                    R.id.addFaceFragment,
                    bundleOf(resources.getString(R.string.camera_parcelable_key) to currentCamera)
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on) -> toggleAudio()
        }
    }

    /**
     * Below API 23, a mute saves the music volume, say 7, and sets it to 0, and the next tap
     * restores 7. From API 23, adjustVolume mutes and unmutes instead.
     */
    private fun toggleAudio() {
        isAudio = !isAudio
        if (isAudio) {
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustVolume(AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND)
            } else if (audioMuted) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
            }
            audioMuted = false
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustVolume(AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            } else {
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            }
            audioMuted = true
        }
        // The icon follows isAudio.
        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (isAudio) R.drawable.ic_img_audio_un_mute else R.drawable.ic_img_audio_mute
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Both the bottom bar and the toolbar are hidden while this screen is shown.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onPause() {
        // Tracked on every pause, not only when the screen closes.
        Application56.onBoardingAnalytics.trackEvent(Events.LiveStreamViewed)
        super.onPause()
    }

    override fun onDestroy() {
        Logger.e(TAG, "onDestroy")
        // Runs first, so no posted SDK callback runs against a torn-down screen.
        mainHandler.removeCallbacksAndMessages(null)
        // Undoes a mute this screen left in place; below API 23, the saved volume comes back.
        if (audioMuted) {
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustVolume(AudioManager.ADJUST_UNMUTE, 0)
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
            }
            audioMuted = false
        }
        // A running download is stopped before its review session ends.
        if (downloading) cameraReview?.stopDownloadEvent()
        cameraReview?.stop()
        cameraReview?.closeIOTC()
        // The live session ends last, after the review session.
        unInitCamera()
        // Skipped when init never set the camera.
        if (::currentCamera.isInitialized) videoStreamViewModel.flushLogs(currentCamera.id)
        super.onDestroy()
    }
}

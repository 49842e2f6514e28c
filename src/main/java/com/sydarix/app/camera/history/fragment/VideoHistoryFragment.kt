/*
 * Plays back recorded camera footage: a SimCameraReview session draws video onto the monitor
 * surface, a VideoTimeScaleView shows recorded spans and events on a draggable timeline, and a
 * RecyclerView lists the events. Control runs init, then intiView, then initCamera; the review's
 * listener reports that its index is ready, initDB copies the video and event rows into display
 * lists on a worker thread, and one Handler receives Message codes that update views and start
 * playback at the newest recording. startTime is the shared playhead in display time, the stored
 * timestamp plus timeZone hours, and every startShow, download or delete call subtracts that
 * offset again. Dragging the bar, tapping an event, picking a date and toggling play or pause each
 * move startTime and restart the show. Download and delete requests come back through the shared
 * NewBottomBarViewModel after the event action screen, and audio starts muted and is restored in
 * onDestroy if still muted.
 */
package com.sydarix.app.camera.history.fragment

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.RensaVo.VideoDataEntity
import com.RensaVo.VideoEventEntity
import com.LORROTEC.SimCameraReview
import com.LORROTEC.SimCtrlInterface
import com.LORROTEC.Tools
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.history.adapter.EventListActionListener
import com.sydarix.app.camera.history.adapter.EventListAdapter
import com.sydarix.app.camera.history.di.HistoryComponent
import com.sydarix.app.camera.history.viewmodel.VideoHistoryViewModel
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.view.timescale.OnBarMoveListener
import com.sydarix.app.camera.view.timescale.VideoEvent
import com.sydarix.app.camera.view.timescale.VideoInfo
import com.sydarix.app.camera.view.timescale.VideoLineDateUtils
import com.sydarix.app.camera.view.timescale.VideoTimeScaleView
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.preferences.PlaybackFirstTimePreferences
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.tutk.utils.LogUtils

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

/**
 * The class implements the adapter, click and date-picker callbacks itself, so the event list,
 * every wired view and the picker all report back to this one instance. init reads views through
 * requireView, so it can only run once the fragment's view exists.
 */
class VideoHistoryFragment : BaseFragment(R.layout.fragment_video_history_portrait),
    EventListActionListener, View.OnClickListener,
    MaterialPickerOnPositiveButtonClickListener<Any> {
    /**
     * Created in onAttach from the application's component graph and used there to inject this
     * fragment.
     */
    private lateinit var historyComponent: HistoryComponent

    /**
     * Filled by historyComponent.inject during onAttach.
     */
    @Inject
    lateinit var videoHistoryViewModel: VideoHistoryViewModel

    /**
     * Set from the fragment arguments in init. Its livestream_id and simcam_meta key open the
     * connection, livestream_id also goes into delete requests, and its tag names the saved
     * download; several reads use !!, so it must be non-null by then.
     */
    private var currentCamera: SimHomeCamera? = null
    /**
     * The single playback session. initCamera tears down any previous instance before making a new
     * one, and onDestroy closes it. Calls go through ?., so anything that runs before creation is
     * skipped.
     */
    private var cameraReview: SimCameraReview? = null
    /**
     * Music stream volume saved before muting on API levels below 23. It is written back when
     * sound is turned on or in onDestroy; on newer levels adjustVolume is used instead and this
     * stays 0.
     */
    var originalVolume = 0
    /**
     * Lets the first onResume, which follows init's own connection, pass by. Only later resumes
     * register the landscape-stop observer.
     */
    private var resumeCount: Int = 0
    /**
     * Resolved on first use through requireContext, so the first access must happen while the
     * fragment is attached; init is the first caller.
     */
    private val audioManager: AudioManager by lazy {
        // On API 24 and above the typed getSystemService overload is used; on 23 and below the
        // string service name is looked up and cast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            requireContext().getSystemService(AudioManager::class.java)
        else
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Builds the history subcomponent and injects before any later lifecycle step can read the
     * injected view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        historyComponent =
            (requireActivity().application as Application56).appComponent.historyComponent()
                .create()
        historyComponent.inject(this)
    }
    /**
     * Removes earlier observers first, so repeated resumes leave only one registered. When the
     * flag turns true it is published back to false before reconnecting, so the stored LiveData
     * value does not trigger initCamera again when a new observer is added.
     */
    private fun observeCameraReviewStop() {
        newBottomBarViewModel.landScapeCameraReviewStop.removeObservers(viewLifecycleOwner)
        newBottomBarViewModel.landScapeCameraReviewStop.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    newBottomBarViewModel.publishLandScapeCameraReviewStop(false)
                    initCamera()
                }
            }
        )

    }

    /**
     * Runs once the view exists. It reads the camera, wires the views and starts the connection
     * through intiView, mutes audio, and builds the date picker.
     */
    override fun init() {
        super.init()
        // The camera must be present under the camera_parcelable_key string; a null result fails
        // this non-null cast.
        currentCamera = arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        // Must be assigned before intiView, because intiView calls observeEventActionResults and
        // initCamera, both of which depend on this view model.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        intiView()


        // Playback starts muted, matching isAudio = false. API 23 and above mute through
        // adjustVolume; older levels save the music volume, switch to MODE_IN_CALL and set the
        // stream to 0. onDestroy undoes whichever path ran.
        if (Build.VERSION.SDK_INT >= 23) {
            audioManager.adjustVolume(AudioManager.ADJUST_MUTE,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        }
        else {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.mode = AudioManager.MODE_IN_CALL
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        }
        // Sets only the portrait speaker icon to the muted image here; the second speaker icon is
        // first updated when sound is toggled.
        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_audio_mute))

        //material date picker
        materialDateBuilder = MaterialDatePicker.Builder.datePicker()
        materialDateBuilder.setTitleText("SELECT A DATE")
        // Preselects today, given as midnight UTC in milliseconds as MaterialDatePicker expects.
        materialDateBuilder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        val currentDate = Calendar.getInstance()
        // Read before the also block below, because also mutates this same Calendar to the oldest
        // allowed day.
        val todayInMillis = currentDate.timeInMillis
        var oldestDateInMillis = todayInMillis
        // set changes only the year, month and day, so the start bound keeps the current time of
        // day.
        val oldestDate = currentDate.also { it.set(2020, Calendar.JANUARY, 15) }
        oldestDateInMillis = oldestDate.timeInMillis
        // Limits the picker to the fixed oldest day through now. onPositiveButtonClick still
        // checks the pick against the loaded recordings.
        val constraint =
            CalendarConstraints.Builder().setStart(oldestDateInMillis).setEnd(todayInMillis)
                .build()
        materialDateBuilder.setCalendarConstraints(constraint)
        val alertDateString = DateUtils.getAlertTodayDateFormat(todayInMillis)
        val headerText = DateUtils.getHeaderDateFromString(alertDateString)
        // Initial label for today. Drag finish and UPDATE_TIME_SCALE rewrite it as the playhead
        // moves.
        requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = "Today, ${alertDateString}"

        // Hands today's formatted date to the adapter. Each later playhead move passes the new
        // date in the same way.
        eventListAdapter.setDate(DateUtils.getDateFormat(todayInMillis))

        materialDateBuilder.setTheme(R.style.MaterialCalendarTheme)
        // Built once and kept in materialDatePicker, so the txt_date click reuses the same dialog
        // and onPositiveButtonClick receives its selection.
        val picker = materialDateBuilder.build()
        materialDatePicker = picker
        picker.addOnPositiveButtonClickListener(this)
    }

    /** Initialize view and views
     */
    private fun intiView() {
        // The adapter exists before any data arrives. The handler fills it with mVideoEventList
        // after each load or refresh.
        eventListAdapter = EventListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_event_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_event_list).adapter = eventListAdapter
        requireView().findViewById<AppCompatImageView>(R.id.selected_close_id).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_maximize).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_minimize).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_speed).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_speed1).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause1).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on1).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_date).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_1x).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_4x).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_16x).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.btn_tutorial_okay)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.btn_tutorial_done)
            .setOnClickListener(this)
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).setScaleTextColor(
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFFFFFFF")
        )
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
            .setScaleColor(Color.parseColor("#FFFFFFFF"))
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
            .setVideoAreaColor(Color.parseColor("#21212E"))
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
            .setVideoColor(Color.parseColor("#21212E"))
        // Parks the bar at the current wall-clock time until recordings load. INIT_TIME_SCALE
        // later relocates it to startTime.
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).locationToTargetTimeAndPlay(System.currentTimeMillis())
        requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
            .setOnBarMoveListener(object : OnBarMoveListener {
                override fun onBarMoving(
                    currentTimeMills: Long,
                    videoInfo: VideoInfo?
                ) {
                }

                // Dropping the bar seeks. startTime becomes the dropped display time, and the show
                // restarts at that time minus the offset. With timeZone 8, a drop at display time
                // T starts the device at T − 28,800,000 ms. Before the first load, timeZone is
                // still 0 and no offset applies.
                override fun onDragBarFinish(
                    currentTimeMills: Long,
                    videoInfo: VideoInfo?
                ) {
                    setSpeed = true
                    startTime = currentTimeMills
                    cameraReview?.startShow(
                        startTime - (timeZone * 60 * 60 * 1000).toLong()
                    )
                    // Uses the same label rule as UPDATE_TIME_SCALE. Both today and the dropped
                    // time go through the same format-and-parse step. An equal result shows the
                    // "Today," prefix, an earlier one shows the plain date, and a later one leaves
                    // the label unchanged.
                    if(requireView().findViewById<AppCompatTextView>(R.id.txt_date) != null) {
                        val currentDate = Calendar.getInstance()
                        val todayInMillis = currentDate.timeInMillis
                        val alertDateString = DateUtils.getAlertTodayDateFormat(todayInMillis)

                        val oldAlertDateString = DateUtils.getAlertTodayDateFormat(startTime)

                        val headerDate = DateUtils.getHeaderDateFromString(alertDateString)
                        val createDate = DateUtils.getHeaderDateFromString(oldAlertDateString)

                        eventListAdapter.setDate(DateUtils.getDateFormat(startTime))
                        // Both parse results are asserted non-null with !!.
                        if (createDate!!.time <= headerDate!!.time) {
                            if(createDate.time == headerDate.time) {
                                requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = "Today,${alertDateString}"
                            }else {
                                requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = oldAlertDateString
                            }
                        }
                    }

                }

                // The spinner shown during a drag stays up until the next VIDEO_LOADING_SUCCESS
                // message hides it.
                override fun onDragBar(currentTimeMills: Long) {
                    requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE

                }
            })
        // Registers the action observer before initCamera starts the connection.
        observeEventActionResults()
        initCamera()

    }

    /**
     * Starts timing PlaybackViewedDuration on every resume.
     */
    override fun onResume() {
        super.onResume()
        Application56.onBoardingAnalytics
            .timeEvent(Events.PlaybackViewedDuration)
        // The first resume only counts. Each later resume re-registers the stop observer, which
        // removes its earlier instance first.
        if (resumeCount == 0) {
            resumeCount++
        } else {
            observeCameraReviewStop()
        }
    }

    /**
     * Reacts to the option picked on the event action screen, which onEventActionClicked opens
     * after storing videoEvent. onPause publishes none, so the same option is not delivered again
     * to a new observer.
     */
    private fun observeEventActionResults() {
        newBottomBarViewModel.eventActionOption.observe(viewLifecycleOwner, Observer {
            if (it == Constants.EventAction.download.name){
                // Records the bar position so the show can be resumed from it later.
                startTime =  requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).currentTimeMillis
                // The handler acts on DOWNLOAD_PROGRESS messages only while this flag is true, and
                // clears it on completion.
                downloadEvent = true
                Application56.onBoardingAnalytics
                    .trackEvent(Events.PlaybackActionTapped("event_downloaded"))

                // Makes sure the camera's record folder and a time-named target file exist before
                // the review writes into them.
                Tools.createOrExistsDir(
                    AppUtils.getRecordDirPath(
                        context,
                        currentCamera!!
                    )
                )
                file = File(
                    AppUtils.getRecordPath(
                        context,
                        currentCamera!!,
                        AppUtils.getFileNameWithTimeRec()
                    )!!
                )
                Tools.createOrExistsFile(file)
                // The download starts at the selected event's display start converted back by the
                // offset. With timeZone 8, an event at display time E is requested at E −
                // 28,800,000 ms.
                cameraReview?.startDownloadEvent(
                    videoEvent.startTimeMillis - (timeZone * 60 * 60 * 1000).toLong(), file!!
                )
                // Shows the panel in its downloading state with the close icon hidden. The handler
                // shows the close icon again only after completion.
                requireView().findViewById<LinearLayout>(R.id.layout_footage_download_id).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_primary_text_id).text = "Downloading footage"
                requireView().findViewById<AppCompatImageView>(R.id.selected_close_id).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.img_download_footage).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.ic_img_footage_download_successful).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.txt_secondary_text_id).text = "0% Completed"
            }else if(it == Constants.EventAction.delete.name){
                Application56.onBoardingAnalytics
                    .trackEvent(Events.PlaybackActionTapped("event_deleted"))
                // Asks for confirmation first; deleteIntrusion runs only from the dialog. The
                // result comes back later as message type 4241.
                DialogFactory.showDeleteIntrusionAlertDialog(
                    requireActivity() as Activity,
                    false,
                    null,
                    this::deleteIntrusion,
                    null
                )
            }

        })
    }

    /**
     * Sends the stored event's device-time start and the camera's livestream_id. Success or
     * failure arrives through receiveMsgListener, which then reloads the index.
     */
    private fun deleteIntrusion() {
        cameraReview?.deleteEvent(
            videoEvent.startTimeMillis - (timeZone * 60 * 60 * 1000).toLong(),
            currentCamera!!.livestream_id
        )
    }

    private fun updateEventDownloadUI(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
    }



    /**
     * Hours added to stored timestamps for display. It is 0 until initTimeScale sets it to 8.0, so
     * offsets applied before the first load are 0.
     */
    private var timeZone = 0.0f
    /**
     * Set only by onEventActionClicked. Download and delete read it, so they must follow an event
     * action tap, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var videoEvent: VideoEvent
    /**
     * Order matters: the old session is stopped, its show, playback and connection are closed, and
     * it is dropped before a new one replaces it. Both listeners are attached before initConnect.
     */
    private fun initCamera() {
        Logger.e(TAG, "initCamera")
        cameraReview?.stopShow()
        cameraReview?.stop()
        cameraReview?.closeIOTC()
        cameraReview = null

        // Visible until the first frame header arrives as VIDEO_LOADING_SUCCESS.
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE

        cameraReview = SimCameraReview()
        // Timeout values handed to the session for the connection and for creating the data
        // channel.
        cameraReview?.setConnectTimeout(2000)
        cameraReview?.setCreateRdtTimeout(3000)
        val dbFolder = AppUtils.getDatabaseDirPath(requireActivity(), currentCamera!!)
        // The session keeps its index in videoList.db inside this camera's database folder. initDB
        // later reads videoDataList and videoEventList from it.
        cameraReview?.initFileSavingPath(dbFolder, "videoList.db")
        cameraReview?.initSurface(requireView().findViewById(R.id.monitor))
        // Reapplies the current playSpeed, so a reconnect keeps the speed the user chose.
        cameraReview?.switchSpeedPlay(playSpeed)
        cameraReview?.setReviewListener(object : SimCtrlInterface.ReviewListener {
            // Library callbacks only log and forward; view work goes to handler as Message codes.
            // There are two independent if-chains: the first handles 4233, 4241 and 519, the
            // second handles 0 and 5.
            override fun receiveMsgListener(msgType: Int, msgIntDate: Int) {
                Logger.e(TAG, "receiveMsgListener $msgType $msgIntDate")
                if (msgType == 4233) {
                    // 4233 loads the index, passing the current isRefresh field.
                    initDB(isRefresh)
                } else if (msgType == 4241) {
                    Logger.e(TAG, "$msgIntDate")
                    // For 4241, 0x205 posts 517 and 0x204 posts 516, and each logs the text shown
                    // beside it. Both then reload with initDB(true), which ends in
                    // DATABASE_REFRESHED_COMPLETE, so the timeline and list change without
                    // restarting playback.
                    if (msgIntDate == 0x205) {
                        Logger.e(TAG, "delete event failed")
                        val msg = Message()
                        msg.what = 517
                        handler.sendMessage(msg)
                        initDB(true)
                    } else if (msgIntDate == 0x204) {
                        Logger.e(TAG, "delete event success")
                        val msg = Message()
                        msg.what = 516
                        handler.sendMessage(msg)
                        initDB(true)
                    }
                } else if (msgType == 519) {
                    //finish recording
                    Logger.e(TAG, "finish recording")
                    val msg = Message()
                    msg.what = 519
                    // arg1 carries msgIntDate; the handler reports success only when it equals 1.
                    msg.arg1 = msgIntDate
                    handler.sendMessage(msg)
                }
                if (msgType == 0) {
                    Logger.e(TAG, "file found")
                } else if (msgType == 5) {
                    Logger.e(TAG, "video is recording")
                    val msg = Message()
                    msg.what = FILE_RECORDING
                    handler.sendMessage(msg)
                }
            }

            // current and total travel as arg1 and arg2, and the handler turns them into the
            // progress bar and percentage.
            override fun DownloadProgressListener(current: Int, total: Int) {
                Logger.e(TAG, "message.arg1 $current")
                Logger.e(TAG, "message.arg2 $total")
                val message = Message()
                message.what = DOWNLOAD_PROGRESS
                message.arg1 = current
                message.arg2 = total
                handler.sendMessage(message)
            }

        })
        cameraReview?.setReviewVideoDataListener(object :
            SimCtrlInterface.ReviewVideoDataListener {
            override fun videoDataListener(
                videoBytes: ByteArray,
                frameHeader: ByteArray,
                videoFlag: Int
            ) {
                Logger.e(TAG, "videoDataListener $videoFlag")
                // The header is read little-endian. The first 2 bytes are skipped, and the next 4
                // are read as an int. That int is sent as arg1 with what = 2, which is
                // VIDEO_LOADING_SUCCESS.
                if (videoFlag > 0) {
                    Logger.e(TAG, "videoDataListener $videoFlag")
                    val byteBuffer = ByteBuffer.wrap(frameHeader).order(ByteOrder.LITTLE_ENDIAN)
                    // Puts the read position back at 0 and the limit at full capacity before the
                    // two reads.
                    byteBuffer.clear()
                    byteBuffer.short
                    val isIFrame = byteBuffer.int
                    Logger.e(TAG, "isIFrame $isIFrame")
                    val msg = Message()
                    msg.what = 2
                    msg.arg1 = isIFrame
                    handler.sendMessage(msg)
                }
            }

            override fun IOCtrlListener(ctrlBytes: ByteArray, ctrlInt: Int) {
                Logger.e(TAG, "IOCtrlListener $ctrlInt")
            }

            override fun audioDataListener(pcmBytes: ByteArray, length: Int) {
            }
        })
        // Connects once both listeners are set: the device's index (4233) can arrive at once.
        cameraReview?.initConnect(
            requireActivity(),
            currentCamera?.livestream_id,
            "admin",
            currentCamera?.simcam_meta?.key
        )
    }
    /**
     * Passed to initDB on type 4233 and set back to false after each successful load.
     */
    private var isRefresh = false
    /**
     * Cancelled in onDestroy together with timerTask.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Display-time lists shared with the time scale and the adapter. initTimeScale clears them on
     * the calling thread and refills them on a worker thread; handler code reads them after the
     * posted messages arrive.
     */
    private val mVideoInfoList = ArrayList<VideoInfo>()
    private val mVideoEventList = ArrayList<VideoEvent>()
    /**
     * Pulls both lists from the session and rebuilds the display data.
     */
    private fun initDB(isRefresh: Boolean) {
        try {
            // If the session or either list is null, the non-null cast throws a
            // NullPointerException, and the catch shows "No Data Available" instead.
            val mDbVideoInfoList = cameraReview?.videoDataList as List<VideoDataEntity>
            val mDbVideoEventList = cameraReview?.videoEventList as List<VideoEventEntity>
            initTimeScale(isRefresh, mDbVideoInfoList, mDbVideoEventList)
            this.isRefresh = false
        }catch(e: NullPointerException) {

            showSnackBar("No Data Available")
        }
    }
    private fun initTimeScale(
        isRefresh: Boolean,
        mDbVideoInfoList: List<VideoDataEntity>,
        mDbVideoEventList: List<VideoEventEntity>
    ) {
        // Clearing before the worker starts means the lists are empty until the worker refills
        // them.
        mVideoInfoList.clear()
        mVideoEventList.clear()
        // Fixes the display offset at 8 hours. Every later conversion uses 8 × 3,600,000 =
        // 28,800,000 ms.
        timeZone = 8.0f
        Thread(
            Runnable {
                for (entity in mDbVideoInfoList) {
                    // Stored timestamps are seconds. For example, 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms plus 28,800,000, giving 1,700,028,800,000.
                    val start =
                        entity.timestamp.toLong() * 1000 + (timeZone * 60 * 60 * 1000).toLong()
                    val timeScaleInfo = VideoInfo(
                        start,
                        start + 61000L
                    )
                    mVideoInfoList.add(timeScaleInfo)
                }
                for (entity in mDbVideoEventList) {
                    val start =
                        entity.timestamp.toLong() * 1000 + (timeZone * 60 * 60 * 1000).toLong()
                    // Each event spans 30,000 ms from its start and keeps its type and detail for
                    // the list.
                    val timeScaleEvent = VideoEvent(
                        start, start + 30000L,
                        entity.event_type, entity.detail
                    )
                    mVideoEventList.add(timeScaleEvent)
                }
                // INIT_TIME_SCALE is posted before the completion message. Handler messages run in
                // posting order, so the view has the lists before playVideo or the refresh
                // handling runs.
                val msg = Message()
                msg.what = INIT_TIME_SCALE
                handler.sendMessage(msg)
                // A first load ends with DATABASE_INIT_COMPLETE, which starts playback. A refresh
                // ends with DATABASE_REFRESHED_COMPLETE, which only replaces the data.
                if (!isRefresh) {
                    handler.sendEmptyMessage(DATABASE_INIT_COMPLETE)
                } else {
                    handler.sendEmptyMessage(DATABASE_REFRESHED_COMPLETE)
                }
            }
        ).start()
    }

    /**
     * Message.what codes handled by handler. The literals 516, 517 and 519 used for results do not
     * collide with these.
     */
    companion object {
        private const val DATABASE_INIT_COMPLETE = 1
        private const val VIDEO_LOADING_SUCCESS = 2
        private const val DOWNLOAD_PROGRESS = 3
        private const val DATABASE_REFRESHED_COMPLETE = 4
        private const val INIT_TIME_SCALE = 5
        private const val UPDATE_TIME_SCALE = 6
        private const val SNAPSHOT_RESULT = 7
        private const val FILE_RECORDING = 8
        val TAG: String = VideoHistoryFragment::class.java.simpleName
    }

    private var recordTime = 0
    /**
     * true means playback is paused; it flips on each play or pause tap.
     */
    private var isVideo = false
    /**
     * true means sound is on. Both speaker icons toggle it, and onDestroy restores volume only
     * while it is false.
     */
    private var isAudio = false
    /**
     * One of 1, 4 or 16. It is reapplied on reconnect and whenever a frame header reports 1.
     */
    private var playSpeed = 1
    private var setSpeed = true
    private var isRecording = false
    /**
     * Target of the current download. It is saved to media once the handler sees the final chunk.
     */
    private var file: File? = null
    private var downloadEvent = false
    private var progressBar: ProgressBar? = null
    /**
     * Taken from the hosting NewBottomBarActivity in init. It carries the event action option and
     * the camera-review stop flags shared with other screens.
     */
    lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, and every
     * code is handled in this single callback. Returning false lets Handler fall through to its
     * own handleMessage, which does nothing here.
     */
    private val handler = Handler(Handler.Callback { message ->
        Logger.d(TAG, message.what.toString() + "")
        // First load done: the bar moves to the old startTime, then playVideo picks the newest
        // recording and the event list receives its data.
        if (message.what == DATABASE_INIT_COMPLETE) {
            //init time scale move time bar to start time.
            requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).moveToTargetTime(startTime)
            if (eventListAdapter != null) {
                playVideo()
                eventListAdapter.setData(mVideoEventList)
            }
        }
        else if (message.what == VIDEO_LOADING_SUCCESS) {
            // The show's speed is reapplied when the header int is 1. The spinner hides whatever
            // the value.
            if (message.arg1 == 1) cameraReview?.switchSpeedPlay(playSpeed)
            if(requireView().findViewById<ProgressBar>(R.id.loading) != null) {
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                Logger.e(TAG, "Loading :" + playSpeed)
            }
        }
        else if (message.what == DOWNLOAD_PROGRESS) {
            // Connectivity is checked on each progress message. When offline, the panel hides and
            // a dialog appears whose OK closes the activity.
            if (!AppUtils.isOnline(requireContext())) {
                showOfflineDialog()
                requireView().findViewById<LinearLayout>(R.id.layout_footage_download_id).visibility = View.GONE
            }
            // A download counts as finished when current equals total − 1, for example 199 of 200.
            // downloadEvent keeps late or stray progress messages from repeating this block.
            if (message.arg1 == message.arg2 - 1 && downloadEvent) {
                downloadEvent = false
                requireView().findViewById<AppCompatImageView>(R.id.selected_close_id).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.img_download_footage).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = 0
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.ic_img_footage_download_successful).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_primary_text_id).text = "Downloaded successful"
                requireView().findViewById<AppCompatTextView>(R.id.txt_secondary_text_id).text = "Check your gallery"
                // Stops the download before saving. Both file and the camera tag are asserted
                // non-null.
                cameraReview?.stopDownloadEvent()
                AppUtils.saveMediaFile(
                    file?.absolutePath, true,
                    file?.nameWithoutExtension!!, currentCamera?.tag!!
                )

            } else if(downloadEvent){
                // The bar's max follows total each time. The text uses integer division, so 49 of
                // 200 gives 4900 / 200 = 24 percent, and the try catches division by zero when
                // total is 0.
                requireView().findViewById<ProgressBar>(R.id.progress_bar).max = message.arg2
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = message.arg1
                try {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_secondary_text_id).text =
                        "${((message.arg1 * 100) / message.arg2)}% completed"

                }catch(e: Exception) {

                }
            }
        } else if (message.what == DATABASE_REFRESHED_COMPLETE) {
            //update video time scale data
            requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
                .setVideoInfoList(mVideoInfoList, mVideoEventList)
            // A refresh only swaps data; the playhead and the running show stay where they are.
            if (eventListAdapter != null) {
                eventListAdapter.setData(mVideoEventList)
            }
        } else if (message.what == INIT_TIME_SCALE) {
            // Gives the view the rebuilt lists, places the bar at startTime and turns on realtime
            // position updates, which UPDATE_TIME_SCALE requires before it moves the bar.
            if (requireView().findViewById<VideoTimeScaleView>(R.id.time_scale) != null) {
                requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
                    .setVideoInfoList(mVideoInfoList, mVideoEventList)
                requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).locationToTargetTimeAndPlay(startTime)
                requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).isUpdateRealtimePosition = true
            }
        } else if (message.what == UPDATE_TIME_SCALE) {
            //move time bar to start time and update the date label.
            if (requireView().findViewById<VideoTimeScaleView>(R.id.time_scale) != null) {
                // Before INIT_TIME_SCALE has run, this flag is still unset here, so only the date
                // label updates.
                if (requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).isUpdateRealtimePosition) {
                    requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).moveToTargetTime(startTime)
                }
            }

            // The same label rule as drag finish: today gets the "Today," prefix, an earlier day
            // gets the plain date, and a later day leaves the label as it was.
            if (requireView().findViewById<AppCompatTextView>(R.id.txt_date) != null) {
                val currentDate = Calendar.getInstance()
                val todayInMillis = currentDate.timeInMillis
                val alertDateString = DateUtils.getAlertTodayDateFormat(todayInMillis)

                val oldAlertDateString = DateUtils.getAlertTodayDateFormat(startTime)

                val headerDate = DateUtils.getHeaderDateFromString(alertDateString)
                val createDate = DateUtils.getHeaderDateFromString(oldAlertDateString)

                eventListAdapter.setDate(DateUtils.getDateFormat(startTime))
                if (createDate!!.time <= headerDate!!.time) {
                    if(createDate.time == headerDate.time) {
                        requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = "Today,${alertDateString}"
                    }else {
                        requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = oldAlertDateString
                    }
                }
            }
        } else if (message.what == 519) {
            // Reached through the 519 message type from receiveMsgListener.
            if (message.arg1 == 1) Toast.makeText(
                requireActivity(),
                "finish recording",
                Toast.LENGTH_SHORT
            ).show() else Toast.makeText(
                requireActivity(),
                "finish recording failed",
                Toast.LENGTH_SHORT
            ).show()
        } else if (message.what == SNAPSHOT_RESULT) {
            Toast.makeText(
                requireActivity(),
                "snapshot:" + if (message.arg1 == 1) "success" else "failed",
                Toast.LENGTH_SHORT
            ).show()
        } else if (message.what == FILE_RECORDING) {
            Toast.makeText(requireActivity(), "video is recording", Toast.LENGTH_SHORT).show()
        } else if (message.what == 516) {
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar("success", "Delete event success", 5)
        } else if (message.what == 517) {
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error", "Deleted event failed", 5)

        }
        // Every code is treated as unhandled, so Handler continues to its default handleMessage.
        false
    })
    /**
     * Hides the app's bottom bar and toolbar on every start, giving playback the full screen.
     */
    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)

    }
    /**
     * Non-cancelable alert; its OK action runs checkInternet.
     */
    private fun showOfflineDialog() {
        DialogFactory.showAlertDialog(
            requireActivity(),
            resources.getString(R.string.ok),
            null,
            resources.getString(R.string.network_issue_title),
            resources.getString(R.string.network_issue_message),
            null,
            {
                checkInternet()
            },
            null,
            false
        )
    }
    /**
     * Leaving playback after a network loss closes the whole hosting activity.
     */
    private fun checkInternet() {
        requireActivity().finish()
    }
    /**
     * Display-time playhead in milliseconds. It starts 5 hours before construction, 5 × 60 × 60 ×
     * 1000 = 18,000,000 ms. playVideo, event taps, drags, date picks and pause then overwrite it.
     */
    private var startTime: Long = System.currentTimeMillis() - 5 * 60 * 60 * 1000
    /**
     * With no recordings, nothing starts and the spinner stays up. Otherwise the last entry, in
     * the order the index returned, becomes the playhead. A start at display time S is sent as S −
     * 28,800,000 ms.
     */
    private fun playVideo() {
        if (mVideoInfoList.size > 0) {
            val mColumnVideoData = mVideoInfoList[mVideoInfoList.size - 1]
            startTime = mColumnVideoData.startTimeMillis
            Logger.e(TAG, "StartTime $startTime")
            val msg = Message()
            msg.what = UPDATE_TIME_SCALE
            handler.sendMessage(msg)
            cameraReview?.start()
            cameraReview?.startShow(
                startTime - (timeZone * 60 * 60 * 1000).toLong()
            )
            // The first tutorial step appears on every playback start until btn_tutorial_done
            // clears the preference.
            if (PlaybackFirstTimePreferences.playbackFirstTime)
                requireView().findViewById<ConstraintLayout>(R.id.id_tutorial_slide_bar)
                    .visibility = View.VISIBLE
        }



    }

    /**
     * Jumps to the tapped event. The label and bar update through UPDATE_TIME_SCALE, and the
     * spinner waits for the next frame header.
     */
    override fun onItemClick(videoEvent: VideoEvent) {
        setSpeed = true
        Application56.onBoardingAnalytics
            .trackEvent(Events.PlaybackActionTapped("event_selected"))
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        startTime = videoEvent.startTimeMillis
        val msg = Message()
        msg.what = UPDATE_TIME_SCALE
        handler.sendMessage(msg)
        cameraReview?.startShow(
            startTime - (timeZone * 60 * 60 * 1000).toLong()
        )

        Logger.e(TAG, "PlaySpeed $playSpeed")
    }


    /**
     * Resets the shared option to none, so a download or delete already handled is not replayed
     * when the observer is registered again.
     */
    override fun onPause() {
        Application56.onBoardingAnalytics
            .trackEvent(Events.PlaybackViewed)
        newBottomBarViewModel.publishEventActionOption(Constants.EventAction.none.name)
        super.onPause()

}
    /**
     * Dismisses any dialog DialogFactory is showing, so none outlives the visible fragment.
     */
    override fun onStop() {
        DialogFactory.dismissDialog()
        super.onStop()

    }

    /**
     * An unfinished download is stopped before the session is shut down. Then the review stop is
     * announced, queued messages are dropped, and audio is restored.
     */
    override fun onDestroy() {
        Logger.e(TAG, "onDestroy")
        if (downloadEvent) cameraReview?.stopDownloadEvent()

        cameraReview?.stopShow()
        cameraReview?.stop()
        cameraReview?.closeIOTC()
        timer?.cancel()
        timerTask?.cancel()
        // Tells other screens that share the view model that this playback session has ended.
        newBottomBarViewModel.publishCameraReviewStop(true)
        // Drops queued messages, including ones the worker or library posted, so none reaches
        // requireView after destroy.
        handler.removeCallbacksAndMessages(null)
        // Sound still off means init's mute is still in effect, so the same API-level branch is
        // undone here.
        if (!isAudio) {
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustVolume(AudioManager.ADJUST_UNMUTE, 0)
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
                audioManager.mode = AudioManager.MODE_NORMAL
            }
        }
        // Turns off the library's debug logging when playback closes.
        LogUtils.setDebugMode(false)
        super.onDestroy()
    }

    private lateinit var materialDateBuilder: MaterialDatePicker.Builder<Long>
    private lateinit var eventListAdapter: EventListAdapter
    private var materialDatePicker: MaterialDatePicker<*>? = null

    /**
     * when compares v with each freshly looked-up view using equals, and the first matching branch
     * runs.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Okay moves the tutorial from the slide-bar step to the events step. Done hides both
            // and clears the first-time flag, so playVideo stops showing it.
            requireView().findViewById<AppCompatTextView>(R.id.btn_tutorial_okay) -> {
                requireView().findViewById<ConstraintLayout>(R.id.id_tutorial_video_events)
                    .visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.id_tutorial_slide_bar)
                    .visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(R.id.btn_tutorial_done) -> {
                requireView().findViewById<ConstraintLayout>(R.id.id_tutorial_video_events)
                    .visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.id_tutorial_slide_bar).visibility =
                    View.GONE
                PlaybackFirstTimePreferences.playbackFirstTime = false
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_maximize)->{
                Application56.onBoardingAnalytics
                    .trackEvent(Events.PlaybackActionTapped("fullscreen"))
                // Fullscreen forces landscape and reveals layout2; minimize reverses both.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                requireView().findViewById<ConstraintLayout>(R.id.layout2).visibility = View.VISIBLE

            }
            requireView().findViewById<AppCompatImageView>(R.id.img_minimize)->{
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                requireView().findViewById<ConstraintLayout>(R.id.layout2).visibility = View.GONE

            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)->{
                goBack()
            }
            // Closes the finished download panel and resets it to the downloading state for the
            // next request. Playback then resumes from the bar's current position.
            requireView().findViewById<AppCompatImageView>(R.id.selected_close_id)->{
                requireView().findViewById<AppCompatImageView>(R.id.selected_close_id).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.img_download_footage).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.ic_img_footage_download_successful).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.txt_secondary_text_id).text = "0% Completed"
                requireView().findViewById<AppCompatTextView>(R.id.txt_primary_text_id).text = "Downloading footage"
                requireView().findViewById<LinearLayout>(R.id.layout_footage_download_id).visibility = View.GONE
                cameraReview?.startShow(
                    this.requireView().findViewById<VideoTimeScaleView>(R.id.time_scale).currentTimeMillis
                            - (timeZone * 60 * 60 * 1000).toLong()
                )
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_date)->{
                // The picker opens only after recordings load, because onPositiveButtonClick
                // compares the pick with the first and last entries. The tag lookup stops the same
                // dialog from being added twice.
                if (mVideoInfoList.size > 0) {
                    if (((requireActivity() as FragmentActivity).supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER")) != null) {
                        materialDatePicker?.showsDialog = true
                    } else {
                        Application56.onBoardingAnalytics
                            .trackEvent(Events.PlaybackActionTapped("date_selected"))
                        materialDatePicker!!.show((requireActivity() as FragmentActivity).supportFragmentManager, "MATERIAL_DATE_PICKER")
                    }
                }else{
                    (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error", "Please wait while loading playback", 5)
                }
            }
            // Either speaker icon toggles sound, and both icons are kept in sync.
            requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on), requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on1) -> {
                isAudio = !isAudio
                if (isAudio) {
                    Application56.onBoardingAnalytics
                        .trackEvent(Events.PlaybackActionTapped("speaker_on"))

                    // Turning sound on mirrors init. API 23 and above unmute; older levels restore
                    // the saved volume and normal mode.
                    if (Build.VERSION.SDK_INT >= 23) {
                        audioManager.adjustVolume(AudioManager.ADJUST_UNMUTE,AudioManager.FLAG_PLAY_SOUND)
                    }
                    else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
                        audioManager.mode = AudioManager.MODE_NORMAL
                    }
                        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_audio_un_mute))
                        requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on1).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_audio_un_mute))
                } else {
                    Application56.onBoardingAnalytics
                        .trackEvent(Events.PlaybackActionTapped("speaker_off"))

                    if (Build.VERSION.SDK_INT >= 23) {
                        audioManager.adjustVolume(AudioManager.ADJUST_MUTE,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

                    }
                    else {
                        // The volume is saved again on each mute, so the next unmute restores the
                        // latest level.
                        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        audioManager.mode = AudioManager.MODE_IN_CALL
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)

                    }
                    requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_audio_mute))
                    requireView().findViewById<AppCompatImageView>(R.id.img_speaker_off_on1).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_audio_mute))
                }
            }
            requireView().findViewById<MaterialButton>(R.id.btn_speed), requireView().findViewById<MaterialButton>(R.id.btn_speed1)->{
                Application56.onBoardingAnalytics
                    .trackEvent(Events.PlaybackActionTapped("speed_selected"))
                // Opens the speed chooser with the current speed marked.
                showSpeedLayout(playSpeed)
            }
            // Each option hides the chooser, applies its speed to the session and shows it on both
            // speed buttons as, for example, "4x".
            requireView().findViewById<ConstraintLayout>(R.id.cl_1x)->{

                requireView().findViewById<RelativeLayout>(R.id.layout_speed).visibility = View.GONE
                playSpeed = 1
                cameraReview?.switchSpeedPlay(playSpeed)
                requireView().findViewById<MaterialButton>(R.id.btn_speed).text = "${playSpeed}x"
                requireView().findViewById<MaterialButton>(R.id.btn_speed1).text = "${playSpeed}x"
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_4x)->{
                requireView().findViewById<RelativeLayout>(R.id.layout_speed).visibility = View.GONE
                playSpeed = 4
                cameraReview?.switchSpeedPlay(playSpeed)
                requireView().findViewById<MaterialButton>(R.id.btn_speed).text = "${playSpeed}x"
                requireView().findViewById<MaterialButton>(R.id.btn_speed1).text = "${playSpeed}x"
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_16x)->{
                requireView().findViewById<RelativeLayout>(R.id.layout_speed).visibility = View.GONE
                playSpeed = 16
                cameraReview?.switchSpeedPlay(playSpeed)
                requireView().findViewById<MaterialButton>(R.id.btn_speed).text = "${playSpeed}x"
                requireView().findViewById<MaterialButton>(R.id.btn_speed1).text = "${playSpeed}x"
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause),
            requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause1)->{
                // isVideo true means paused. Pausing converts the session's play time to display
                // time by adding the offset; resuming subtracts it again. For example, device time
                // 1,000,000 becomes 29,800,000 and goes back as 1,000,000.
                isVideo = !isVideo
                if (isVideo) {
                    Application56.onBoardingAnalytics
                        .trackEvent(Events.PlaybackActionTapped("pause"))

                    // Requires a live session; !! throws if cameraReview is null.
                    startTime = (cameraReview?.curPlayTimeMillis?.plus(
                        (timeZone * 60 * 60 * 1000).toLong()
                    ))!!
                    cameraReview?.stopShow()
                    requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_video_play))
                    requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause1).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_video_play))

                }else {
                    Application56.onBoardingAnalytics
                        .trackEvent(Events.PlaybackActionTapped("play"))
                    Logger.d(
                        TAG,
                        VideoLineDateUtils.long2StringTime(startTime, "dd MMM yyyy hh mm ss")
                    )
                    cameraReview?.startShow(
                        startTime - (timeZone * 60 * 60 * 1000).toLong()
                    )
                    requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_video_pause))
                    requireView().findViewById<AppCompatImageView>(R.id.img_video_play_pause1).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_img_video_pause))
                }
            }
        }
    }


    /**
     * Resets all three options, then highlights the current one and disables it, so tapping the
     * active speed does nothing.
     */
    private fun showSpeedLayout(playSpeed: Int) {
        requireView().findViewById<RelativeLayout>(R.id.layout_speed).visibility = View.VISIBLE
        when (playSpeed) {
            1 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_1x).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.resolution_option_selected_background
                    )
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_1x).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_1x).isEnabled = false
            }
            4 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_4x).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.resolution_option_selected_background
                    )
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_4x).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_4x).isEnabled = false
            }
            16 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_16x).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.resolution_option_selected_background
                    )
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_16x).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_16x).isEnabled = false
            }
        }
    }

    /**
     * Returns every speed option to its unselected background, hides the ticks and enables each
     * option.
     */
    private fun unSelect() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_1x).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.resolution_option_unselected_background
            )
        requireView().findViewById<ConstraintLayout>(R.id.cl_4x).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.resolution_option_unselected_background
            )
        requireView().findViewById<ConstraintLayout>(R.id.cl_16x).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.resolution_option_unselected_background
            )
        requireView().findViewById<AppCompatImageView>(R.id.img_tick_1x).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.img_tick_4x).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.img_tick_16x).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_1x).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_4x).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_16x).isEnabled = true
    }

    /**
     * Stores the event for the download and delete handlers, then opens the action option screen.
     * Its choice comes back through eventActionOption.
     */
    override fun onEventActionClicked(videoEvent: VideoEvent) {
        this.videoEvent = videoEvent
        findNavController().navigate(R.id.eventActionOptionFragment)

    }

    /**
     * The selection is a Long from the picker. A day after the newest recording's day, or before
     * the oldest one's, is refused with a snackbar.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        try {
            selection as Long
            val selectedDate = DateUtils.getDateFromMillis(selection)
            val sdate =
                DateUtils.getDateInMillis(selectedDate!!.time)
            // Compares the selected day with the day of the last recording entry, using DateUtils'
            // day conversion on both sides.
            if (sdate > DateUtils.getDateInMillis(mVideoInfoList[mVideoInfoList.size - 1].startTimeMillis)
            ) {
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error", "Sorry, The footage for this date does not exist", 5)
                Logger.e(TAG, "condition1")
                return
            } else if (DateUtils.getDateInMillis(selectedDate.time) < DateUtils.getDateInMillis(
                    mVideoInfoList[0].startTimeMillis
                )
            ) {
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error", "Sorry, The footage for this date does not exist", 5)
                return
            } else {
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
                // For a day other than the newest one, startTime becomes the first entry whose
                // date matches. If none matches, startTime stays as it was and playback restarts
                // there.
                if (DateUtils.getDate(
                        mVideoInfoList[mVideoInfoList.size - 1].startTimeMillis
                    ) != DateUtils.getDate(selectedDate.time)
                ) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = materialDatePicker!!.headerText
                    for (i in mVideoInfoList.indices) {
                        val columnVideoData = mVideoInfoList[i]
                        if (DateUtils.getDate(
                                columnVideoData.startTimeMillis
                            ) == DateUtils.getDate(selectedDate.time)
                        ) {
                            startTime = columnVideoData.startTimeMillis
                            break
                        }
                    }

                    val msg = Message()
                    msg.what = UPDATE_TIME_SCALE
                    handler.sendMessage(msg)
                    cameraReview?.startShow(
                        startTime - (timeZone * 60 * 60 * 1000).toLong()
                    )

                } else {
                    // Picking the newest recording's own day jumps to that newest entry, just as
                    // playVideo does.
                    requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = materialDatePicker!!.headerText

                    val mColumnVideoData = mVideoInfoList[mVideoInfoList.size - 1]
                    startTime = mColumnVideoData.startTimeMillis
                    val msg = Message()
                    msg.what = UPDATE_TIME_SCALE
                    handler.sendMessage(msg)
                    cameraReview?.startShow(
                        startTime - (timeZone * 60 * 60 * 1000).toLong()
                    )
                }
                // Hands the picked day to the adapter. Any exception, such as a failed cast or a
                // lookup error, ends the handler silently through the empty catch.
                eventListAdapter.setDate(DateUtils.getDateFormat(selectedDate.time))

            }
        } catch (ex: Exception) {
        }
    }
}

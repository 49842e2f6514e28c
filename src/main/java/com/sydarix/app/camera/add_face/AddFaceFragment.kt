/*
 * Runs the screen for adding a face the camera has not yet registered to that camera: it lists the
 * candidate faces from the view model and keeps a live SimCamera session open for the chosen
 * device. The flow goes in this order: tapping a face, pressing add, getting a vendor face id,
 * loading the face bitmap, extracting features on a background task, sending them to the camera,
 * reading the camera's reply through the IOTC listener and handler, and finally calling the
 * add-face API. Each step is started by a LiveData observer or a handler message from the step
 * before. notRegisteredFace, faceBitmap and faceFeatures carry the state between steps.
 */
package com.sydarix.app.camera.add_face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.LORROTEC.SimCamera
import com.LORROTEC.Tools
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.add_face.adapter.NotRegisterFaceActionListener
import com.sydarix.app.camera.add_face.adapter.NotRegisteredFaceListAdapter
import com.sydarix.app.camera.add_face.di.AddFaceComponent
import com.sydarix.app.camera.add_face.network.models.AddFaceReq
import com.sydarix.app.camera.add_face.network.models.AddFaceResp
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFace
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFaceBitmap
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFacesResp
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdReq
import com.sydarix.app.camera.network.models.DeviceInfoBean
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.bean.FaceInfoBean
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl
import com.tutk.utils.LogUtils
import com.view.DrawView
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the click listener for its own buttons and as the adapter's item listener, so taps on
 * list items also reach this fragment.
 */
class AddFaceFragment : BaseFragment(R.layout.fragment_add_face), View.OnClickListener , NotRegisterFaceActionListener {

    private val resolutionList: MutableList<String> = ArrayList()
    private var notRegisteredFaceBitmap: NotRegisteredFaceBitmap? = null
    /**
     * Assigned in BitmapAsyncTask.doInBackground and read afterwards by onPostExecute and
     * createAddFaceRequestBody, so neither may run before an extraction has happened.
     */
    private lateinit var faceFeatures: ArrayList<String>
    private var isRecording = false
    private var isInitView = false
    private var isInitRes = true
    private var resolutionAdapter: ArrayAdapter<String>? = null
    private lateinit var notRegisteredFaceListAdapter : NotRegisteredFaceListAdapter
    private var currentCamera: SimHomeCamera? = null
    private var detectionType: Int = 0
    private var isVoiceSpeak = false
    private var recordTime: Int = 0
    private var isAlarm :Boolean = false
    private var path: String? = null
    private var bitmap: Bitmap? = null
    private var drawView: DrawView? = null
    lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var addFaceComponent : AddFaceComponent
    /**
     * Set only in onItemClicked; onClick and the vendor-id and add-face observers read it, so
     * pressing add before choosing a face would hit an uninitialized lateinit.
     */
    private lateinit var  notRegisteredFace:NotRegisteredFace
    private lateinit var faceBitmap : Bitmap
    private lateinit var camera : SimCamera

    /**
     * Filled by addFaceComponent.inject in onAttach, before init uses it.
     */
    @Inject lateinit var addFaceViewModel: AddFaceViewModel
    private lateinit var dataBean: DeviceInfoBean

    companion object {
         val TAG: String = AddFaceFragment::class.java.simpleName
        private const val SNAPSHOT_COMPLETE = 16
        private const val RECEIVE_VIDEO_DATA = 17
        private const val INIT_RESOLUTION = 18
        private const val GET_IMAGE_FROM_PATH = 19
        private const val ADD_FACE_RESULT = 20
        private const val distance = 1

        /**
         * Decodes the file twice: the first pass reads only the dimensions into options, and the
         * second decodes pixels at the chosen power-of-two sample size so that large images do not
         * load at full size.
         */
        fun decodeSampledBitmapFromFile(
            path: String?,
            reqWidth: Int, reqHeight: Int
        ): Bitmap {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options =  BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            // Calculate inSampleSize   动态计算inSampleSize
            options.inSampleSize = calculateInSampleSizeToPowerOfTwo(
                options,
                reqWidth, reqHeight
            )
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }

        /**
         * Doubles the sample size while half of the image, divided by it, still meets both
         * requested sizes. Example: a 4000x3000 image asked for at 1000x750 gives halves of 2000
         * and 1500; sample 1 passes, sample 2 passes (1000 and 750), sample 4 fails (500 and 375),
         * so the result is 4 and the decoded image is 1000x750.
         */
        fun calculateInSampleSizeToPowerOfTwo(
            options: BitmapFactory.Options,
            reqWidth: Int, reqHeight: Int
        ): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // Images already no larger than the request on both axes keep a sample size of 1.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Calculate the largest inSampleSize value that is a power of 2
                // and keeps both height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth
                ) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the add-face Dagger subcomponent from the application's component, so the host
        // application must be Application56.
        addFaceComponent = (requireActivity().application as Application56).appComponent.attachFaceComponent().create()
        addFaceComponent.inject(this)
    }
    override fun init() {
        super.init()
        // The hard cast fails if the argument under this key is missing or is not a SimHomeCamera.
        currentCamera = arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        intiView()
        initCamera()
        notRegisteredFaceListAdapter = NotRegisteredFaceListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_not_registered_face_list).layoutManager = GridLayoutManager(context,2)
        requireView().findViewById<RecyclerView>(R.id.rv_not_registered_face_list).adapter = notRegisteredFaceListAdapter

        //Api call to get the not registered faces
        showProgressBar("Please wait...")
        // The observers are attached after the request starts; LiveData hands an active observer
        // its latest value, so a result that arrives first is still delivered.
        addFaceViewModel.getNotRegisteredFaces(cameraId = currentCamera!!.id)
        observeGetNotRegisteredFacesResult()
        observeNotRegisteredFaceBitmapResult()
        observeAddFaceToCameraResult()
        observeErrorResponse()
        observeVendorFaceId()
    }

    /**
     * Second step of adding a face: once the view model publishes a vendor face id, it requests
     * the face bitmap for the face and bitmap stored by onItemClicked.
     */
    private fun observeVendorFaceId(){
        addFaceViewModel.vendorFaceId.observe(viewLifecycleOwner,object : Observer<String>{
            override fun onChanged(vendorFaceId: String) {

                addFaceViewModel.getNotRegisteredFaceBitmap(
                    notRegisteredFace = notRegisteredFace ,
                    generatedFaceId = vendorFaceId,
                    bitmap = faceBitmap)
            }
        })

    }

    private fun intiView() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add_to_camera).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    /**
     * Matches the clicked view by comparing it to each view looked up again by id.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_add_to_camera) -> {
                showProgressBar("")
                // Starts the add chain with the action "add" for the current camera; the progress
                // bar stays up until the final API result, an error, or a failure reply from the
                // camera hides it.
                addFaceViewModel.fetchVendorFaceId(
                    notRegisteredFaceId = notRegisteredFace.id!!,
                    vendorFaceIdReq = VendorFaceIdReq(
                        "add",
                        currentCamera?.id!!
                    ))
            }

            requireView().findViewById<AppCompatTextView>(R.id.txt_add_new) -> {
                findNavController().navigate(R.id.createFaceFragment)
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                findNavController().popBackStack()
            }

        }

    }

    /**
     * Tears down an existing session first, so the listener is not registered twice, then connects
     * with the camera's livestream id, the user "admin" and its stored key. The 0 passed to start
     * is the same value unInitCamera passes to stop.
     */
    private fun initCamera() {
        if (::camera.isInitialized) {
            unInitCamera()
        }
        camera = SimCamera()
        camera.removeAllCmd()
        camera.connect(currentCamera?.livestream_id,"admin",currentCamera?.simcam_meta?.key)
        camera.registerIOTCListener(simpleIRegisterIOTCListener)
        camera.start(0)
    }

    /**
     * Last step before the API call: it packs the extracted features, the camera id and the face
     * id the camera sent back into an AddFaceReq.
     */
    private fun createAddFaceRequestBody(vendorFaceId : String){
        //Api call to add current face to camera
        val feature = Tools.getString(faceFeatures)
        val addFaceReq = AddFaceReq(feature!!,currentCamera!!.id,vendorFaceId)
        val id = notRegisteredFaceBitmap!!.notRegisteredFace?.id
        // When the stored bitmap result has no face id, no request is sent and the progress bar is
        // left as it was.
        if(id!=null){
            showProgressBar(getString(R.string.please_wait))
            addFaceViewModel.addFaceToCamera(notRegisteredFaceId = id,addFaceReq)
        }

    }

    /**
     * Reverses initCamera in the opposite order: unregister the listener, stop, then disconnect.
     */
    private fun unInitCamera() {
        camera.unregisterIOTCListener(simpleIRegisterIOTCListener)
        camera.stop(0)
        camera.disconnect()
    }

    override fun onDestroy() {
        unInitCamera()
        LogUtils.setDebugMode(false)
        super.onDestroy()
    }

    /**
     * Receives callbacks from the camera session and forwards the useful ones to handler as
     * Messages, so UI work happens on the handler's looper rather than in the callback.
     */
    private val simpleIRegisterIOTCListener: InterfaceCtrl.SimpleIRegisterIOTCListener =
        object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
            override fun receiveIOCtrlData(
                camera: Camera,
                avChannel: Int,
                avIOCtrlMsgType: Int,
                data: ByteArray
            ) {
                // Trimming every character at or below a space also removes NUL bytes from the
                // ends of the raw buffer before the text is treated as JSON.
                var s = String(data, StandardCharsets.UTF_8).trim { it <= ' ' }
                Log.e("IOTCamera","receiveIOCtrlData:$s")
                if (TextUtils.isEmpty(s))
                    return

                // A device-info reply is parsed into dataBean and its resolution is sent as
                // INIT_RESOLUTION.
                if (s.contains("STATE") && s.contains("UID")) {
                    val gson = Gson()
                    dataBean = gson.fromJson<DeviceInfoBean>(s,DeviceInfoBean::class.java)
                    var w = 0
                    // Maps the resolution label to an index: "360" gives 2, "720" gives 1, "1080"
                    // gives 0, and any other label keeps the default of 0.
                    when (dataBean.res) {
                        "360" -> w = 2

                        "720" -> w = 1

                        "1080" -> w = 0
                    }

                    val msg1: Message = Message()
                    msg1.what = INIT_RESOLUTION
                    msg1.arg1 = w
                    handler.sendMessage(msg1)
                }

                // Checked separately from the device-info branch, so one message that contains
                // both markers goes through both.
                if(s.contains("RESP_TYPE")){
                    try {
                        val jObject = JSONObject(s)
                        val resp_type = jObject.getString("RESP_TYPE")
                        if("FACEFEATURE_URLZP" == resp_type){
                            val msg1: Message = Message()
                            msg1.what = ADD_FACE_RESULT
                            msg1.obj = Bundle().apply {
                                putString("faceid",jObject.getString("faceid"))
                            }
                            // Only an exact "1" counts as success; any other value is sent as 0,
                            // and the handler hides the progress bar and shows an error.
                            msg1.arg1 = if("1" == jObject.getString("success")) 1 else 0
                            handler.sendMessage(msg1)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        if (s.contains("FACEFEATURE_URLZP")) {
                            handler.sendEmptyMessage(ADD_FACE_RESULT)
                        }
                    }
                }
            }

            override fun receiveFrameInfo(
                camera: Camera, avChannel: Int, bitRate: Long, frameRate: Int,
                onlineNm: Int, frameCount: Int, incompleteFrameCount: Int
            ) {
                Log.w(
                    "IOTCamera", "receiveFrameInfo bitRate:" + bitRate
                            + " frameRate:" + frameRate + " onlineNm:" + onlineNm
                            + " frameCount:" + frameCount + " incompleteFrameCount:"
                            + incompleteFrameCount
                )
                val bundle = Bundle()
                bundle.putLong("bitRate", bitRate)
                bundle.putInt("frameRate", frameRate)
                bundle.putInt("onlineNm", onlineNm)
                bundle.putInt("frameCount", frameCount)
                bundle.putInt("incompleteFrameCount", incompleteFrameCount)

                val msg1: Message = Message()
                msg1.what = RECEIVE_VIDEO_DATA
                msg1.obj = bundle
                handler.sendMessage(msg1)
            }

            // The session and channel result codes are sent as the message's what, and handler
            // acts only on ADD_FACE_RESULT, so these messages and the frame-info ones pass through
            // unused.
            override fun receiveSessionInfo(camera: Camera, resultCode: Int) {
                Log.e("IOTCamera", "receiveSessionInfo resultCode:$resultCode")
                val msg1: Message = Message()
                msg1.what = resultCode
                handler.sendMessage(msg1)
            }

            override fun receiveChannelInfo(camera: Camera, avChannel: Int, resultCode: Int) {
                Log.e("IOTCamera", "receiveChannelInfo resultCode:$resultCode")
                val msg1: Message = Message()
                msg1.what = resultCode
                handler.sendMessage(msg1)
            }

            override fun receiveFrameDataForMediaCodec(
                camera: Camera, avChannel: Int, buf: ByteArray, length: Int,
                pFrmNo: Int, pFrmInfoBuf: ByteArray, isIFrame: Boolean, codecId: Int
            ) {
            }

            override fun receiveFrameData(
                camera: Camera,
                avChannel: Int,
                videoWidth: Int,
                videoHeight: Int,
                isIFrame: Boolean
            ) {
            }

            override fun debugChannelInfo(camera: Camera, avChannel: Int, resultCode: Int) {
            }

            override fun debugIOCtrlData(
                camera: Camera,
                avChannel: Int,
                avIOCtrlMsgType: Int,
                result: Int,
                data: ByteArray
            ) {
            }

            override fun debugSessionInfo(camera: Camera, resultCode: Int) {

            }

            override fun retStartChannel(camera: Camera, avChannel: Int, ret: Int) {
            }

            override fun retStartListen(camera: Camera, avChannel: Int, ret: Boolean) {
            }

        }

    /**
     * Built without an explicit Looper, so it delivers on the looper of the thread that constructs
     * the fragment. Only ADD_FACE_RESULT is acted on: arg1 of 1 with a faceid in the Bundle leads
     * to the API request; any other arg1 hides the progress bar and shows an error.
     */
    private val handler =Handler(object:Handler.Callback{
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                ADD_FACE_RESULT -> {
                    if(msg.arg1 ==1){
                        val result = msg.obj as Bundle
                        val faceId = result.getString("faceid")
                        faceId?.let {
                            createAddFaceRequestBody(faceId)
                        }
                    } else {
                        hideProgressBar()
                        (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error","Adding face to camera failed")
                    }
                }
            }
            // Returning false lets Handler fall through to its own handleMessage after this
            // callback.
            return false
        }
    })

    // Stores the selected face and shows the add-to-camera button
    override fun onItemClicked(face: NotRegisteredFace,bitmap: Bitmap) {
        // The tapped face and its bitmap are held for the add chain, and the add button becomes
        // usable only from here, because each list load hides it again.
        Logger.d(TAG,"Image Clicked")
        this.notRegisteredFace = face
        this.faceBitmap = bitmap
        requireView().findViewById<MaterialButton>(R.id.btn_add_to_camera).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view1).visibility = View.VISIBLE
    }

    /**
     * Extracts face features off the main thread and then hands them to the camera; the camera's
     * answer comes back later through receiveIOCtrlData as a FACEFEATURE_URLZP reply.
     */
    inner class BitmapAsyncTask : AsyncTask<Void, Void, Boolean>() {

        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // When the fragment's view is gone by the time extraction finishes, the result is
            // dropped without touching the UI.
            if (view == null) return

            if (aBoolean) {
                Logger.e(TAG,Tools.getString(faceFeatures))
                val faceInfoBean = FaceInfoBean()
                faceInfoBean.faceid = notRegisteredFaceBitmap?.vendorFaceId
                faceInfoBean.feature = Tools.getString(faceFeatures)
                faceInfoBean.name = notRegisteredFaceBitmap?.notRegisteredFace?.name
                faceInfoBean.num = "1"
                // The vendor face id sent here is the faceid the camera echoes in its reply, which
                // then becomes the id in the AddFaceReq.
                camera.addFaceToCamera(faceInfoBean, currentCamera!!.livestream_id)

            } else {
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error","Facial extracted failed")
            }
        }

        /**
         * Uses the bitmap from the latest view-model result; with no attached activity it returns
         * false, and onPostExecute then shows the extraction error.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            bitmap = notRegisteredFaceBitmap?.bitmap
            val activity = activity ?: return false
            faceFeatures = camera.InitFaceFeatures(
                activity,
                AppUtils.getExternalFilesDir(
                    activity
                )!!, bitmap!!
            )
            return if (faceFeatures!!.size > 0) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Each list result hides the add button and its divider, so after a refresh a face must be
     * tapped again before adding.
     */
    private fun observeGetNotRegisteredFacesResult(){
        addFaceViewModel.notRegisteredFacesResp.observe(viewLifecycleOwner, object : Observer<NotRegisteredFacesResp>{
            override fun onChanged(t: NotRegisteredFacesResp?) {
                hideProgressBar()
                if(t!=null){
                    requireView().findViewById<MaterialButton>(R.id.btn_add_to_camera).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view1).visibility = View.GONE
                    notRegisteredFaceListAdapter.setData(t.data)
                }
            }
        })
    }

    /**
     * Every non-null bitmap result starts a new extraction task, using the value stored in
     * notRegisteredFaceBitmap.
     */
    private fun observeNotRegisteredFaceBitmapResult(){
        addFaceViewModel.notRegisteredFaceBitmap.observe(viewLifecycleOwner,object : Observer<NotRegisteredFaceBitmap>{
            override fun onChanged(t: NotRegisteredFaceBitmap?) {
                if(t!=null){
                    notRegisteredFaceBitmap = t
                    BitmapAsyncTask().execute()
                }
            }
        })
    }

    /**
     * Any API error in the chain ends the waiting state and shows the server's message.
     */
    private fun observeErrorResponse(){
        addFaceViewModel.errorResp.observe(viewLifecycleOwner,object :Observer<ErrorResp>{
            override fun onChanged(errorResp: ErrorResp) {
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar("error",errorResp.message,5)
            }
        })
    }

    private fun observeAddFaceToCameraResult(){
        addFaceViewModel.addFaceResp.observe(viewLifecycleOwner,object :Observer<AddFaceResp>{
            override fun onChanged(t: AddFaceResp?) {
                hideProgressBar()
                // On success a non-cancelable dialog offers close as its callback, an analytics
                // event is recorded, and the list is fetched again so that the face just added
                // drops out of it.
                if (t != null) {
                    DialogFactory.showAddToCameraSuccessDialog(
                        activity = requireActivity(),
                        cancelable = false,
                        face = notRegisteredFace,
                        null,::close,null)
                    Application56.onBoardingAnalytics.trackEvent(Events.FaceAddedToCamera)

                    //Refreshing the list
                    addFaceViewModel.getNotRegisteredFaces(cameraId = currentCamera!!.id)
                }
            }
        })

    }

    /**
     * Passed by reference to the success dialog, so leaving the screen happens from the dialog's
     * action.
     */
    internal fun close(){
        findNavController().popBackStack()
    }


    /**
     * Returns a rotated copy drawn through a Matrix with filtering turned on; a 90-degree turn of
     * a 640x480 bitmap gives 480x640.
     */
    fun rotateImage(source: Bitmap, angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }
}

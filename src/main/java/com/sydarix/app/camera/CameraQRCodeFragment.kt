/*
 * Shows a QR code built from the Wi-Fi name and password and the bind camera's key and time zone,
 * then polls the camera's binding status until the server reports success. All data flows through
 * the RegisterCameraViewModel owned by the host activity: observers here react to the request, the
 * status response and the error response. Ten seconds after init, a runnable starts asking for the
 * status with the bind id. Each non-success answer schedules the same runnable again after the
 * server's poll interval, and success navigates to the setup success screen. onDestroy clears both
 * handlers so no callback outlives the fragment.
 */
package com.sydarix.app.camera

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidmads.library.qrgenearator.QRGEncoder
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.LORROTEC.SimCamera
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.QRCodeReq
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Logger
import com.google.zxing.WriterException

class CameraQRCodeFragment : BaseFragment(R.layout.fragment_camera_qr_code), View.OnClickListener {

    private val TAG = CameraQRCodeFragment::class.java.simpleName
    private lateinit var registerCameraViewModel : RegisterCameraViewModel
    private lateinit var cameraComponent : CameraComponent

    private var home = true

    /**
     * Two handlers keep the one-time start delay apart from the repeating poll, so each can be
     * cancelled on its own.
     */
    private val delayHandler = Handler()
    private val updateHandler = Handler()
    /**
     * Poll delay in seconds; it is 0 until a response arrives, so the first status check runs
     * right after the 10 second wait.
     */
    private var polling : Long = 0
    lateinit var runnable: Runnable
    /**
     * Holds the latest request so the poll runnable reads the bind id when it runs, not when it
     * was created.
     */
    private var qrCodeReq : QRCodeReq? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent = requireActivity().application.let {
            (it as Application56).appComponent.cameraComponent().create()
        }
        cameraComponent.inject(this@CameraQRCodeFragment)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.onBackPressedDispatcher?.addCallback(this,object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                activity!!.finish()
            }

        })
    }

    override fun init() {
        super.init()
        // The host must be a RegisterCameraActivity; using its view model lets this screen see the
        // request set on earlier screens.
        registerCameraViewModel = (requireActivity() as RegisterCameraActivity).registerCameraViewModel
        observeQRCodeReq()
        observeCheckSimcamBindingStatus()
        observeCheckSimcamBindingErrorStatus()

        // 10 * 1000 gives a 10000 ms wait before the progress views appear and polling begins.
        delayHandler.postDelayed({
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.txt_connecting_to_cameras).visibility = View.VISIBLE
            startPolling()
        },10 * 1000)

    }

    private fun observeQRCodeReq() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; null values
        // are skipped.
        registerCameraViewModel.qrCodeReq.observe(viewLifecycleOwner, Observer {
            it?.let {
                qrCodeReq = it
                generateQRCode(it)
            }
        })
    }



    private fun generateQRCode(qrCodeReq: QRCodeReq) {

        val info = SimCamera.getQrCodeInfo(
            qrCodeReq.wifiName,
            qrCodeReq.wifiPassword,
            qrCodeReq.bindCamera?.key,
            qrCodeReq.bindCamera?.time_zone)

        val manager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val width = point.x
        val height = point.y
        // QR side is three quarters of the shorter screen side, e.g. a 1080 x 2340 display gives
        // 1080 * 3 / 4 = 810 pixels.
        var smallerDimension = if (width < height) width else height
        smallerDimension = smallerDimension * 3 / 4

        val qrgEncoder = QRGEncoder(
            info, null,
            "TEXT_TYPE",
            smallerDimension
        )
        // If encoding fails, the error is only logged and the image view keeps whatever it showed
        // before.
        try {

            val bitmap = qrgEncoder.encodeAsBitmap()
            requireView().findViewById<ImageView>(R.id.img_camera_qr_code).setImageBitmap(bitmap)

        } catch (e: WriterException) {
            Logger.e("Tag", e.toString())
        }
        // The QR content carries the Wi-Fi password, so it is not logged
        Logger.d(TAG, "QR CODE generated")
    }


    private fun observeCheckSimcamBindingErrorStatus() {
        registerCameraViewModel.simCamStatusErrorResp.observe(viewLifecycleOwner, Observer {
            hideProgressBar()
            it?.let {
                (requireActivity() as RegisterCameraActivity).showSnackBar(it.message)
            }
        })
    }

    private fun observeCheckSimcamBindingStatus() {
        registerCameraViewModel.simCamStatusResp.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Only the exact string "success" counts as bound; any other status keeps polling.
                if(it.data.status == "success"){
                    val navOptions = NavOptions.Builder()
                    navOptions
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right)
                    findNavController().navigate(R.id.cameraSetupSuccessFragment,null,navOptions.build())
                }else{
                    // A poll_in_sec of 5 gives 5 * 1000 = 5000 ms until the same runnable asks
                    // again.
                    polling = it.meta.poll_in_sec.toLong()
                    updateHandler.postDelayed(runnable,polling*1000)
                    (requireActivity() as RegisterCameraActivity).showSnackBar("Camera Bind Pending")
                }
                Logger.d(TAG,"Binded Camera Successfully")
            }?: run {
                Logger.d(TAG,"Failed to bind camera")
            }
        })
    }

    private fun startPolling() {
        // If the request or its bind id is null when the runnable runs, no status call is made, so
        // no response arrives to schedule the next poll.
        runnable = Runnable {
            qrCodeReq?.let {
              it.bindCamera?.bind_id?.let {
                  registerCameraViewModel.checkSimcamStatus(it)
              }
            }
        }
        updateHandler.postDelayed(runnable, polling*1000)
    }



    /**
     * runnable is only set once the delayed start has run, so the isInitialized check guards
     * removal.
     */
    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        if(::runnable.isInitialized) {
            updateHandler.removeCallbacks(runnable)
        }
        super.onDestroy()
    }


    override fun onClick(v: View?) {

    }
}

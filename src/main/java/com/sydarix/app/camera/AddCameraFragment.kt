/*
 * Lets the user pair a camera by scanning for Wi-Fi networks, asking the server to bind a named
 * device, and drawing a QR code from the chosen network, the typed password and the bind response.
 * On init it starts a Wi-Fi scan, and after ten seconds it fills a spinner with the SSIDs found.
 * Pressing the generate button checks the fields and sends a bind request through cameraViewModel;
 * the bind observer keeps the response and renders the QR bitmap. Pressing the status button posts
 * a check for the response's bind_id, and each pending answer posts it again after the server's
 * poll_in_sec. The scan timeout and the polling task share updateHandler and are cancelled in
 * onDestroyView and onDestroy.
 */
package com.sydarix.app.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.LORROTEC.SimCamera
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.BindCameraReq
import com.sydarix.app.camera.network.models.BindCameraResp
import com.sydarix.app.camera.network.models.SimcamStatusResp
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.WriterException

import javax.inject.Inject

class AddCameraFragment : BaseFragment(R.layout.fragment_add_sim_home_fragment), View.OnClickListener {

    /**
     * The status-check task posted on updateHandler. Only startPolling creates it, and the pending
     * branch of the status observer posts this same instance again.
     */
    private lateinit var runnable: Runnable
    /**
     * Delay in seconds before the next status check. It is zero until a pending status sets it, so
     * the first press checks right away; poll_in_sec 5 gives a 5000 ms delay.
     */
    private var polling: Long = 0

    @Inject
    lateinit var cameraViewModel: CameraViewModel

    private lateinit var cameraComponent: CameraComponent

    private var newBottomBarViewModel: NewBottomBarViewModel? = null

    private val TAG = AddCameraFragment::class.java.simpleName

    /**
     * Bound to the looper of the thread that builds the fragment. It runs both the scan timeout
     * and the polling task, so removeCallbacks on it cancels either one.
     */
    private val updateHandler = Handler()

    /**
     * Non-null only while the ten-second scan window is open. onDestroyView uses this to tell
     * whether the receiver is still registered.
     */
    private var scanTimeout: Runnable? = null

    /**
     * Set by the bind observer. The polling task reads bind_id from it, so status checks depend on
     * a finished bind.
     */
    lateinit var bindCameraResp: BindCameraResp

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is built and injected here so that cameraViewModel is set before init()
        // registers observers on it.
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent()
                .create()
        cameraComponent.inject(this)
    }

    lateinit var wifiManager: WifiManager

    override fun init() {
        super.init()
        // This progress bar stays up through the whole scan window and is hidden in stopScanning.
        showProgressBar("Please wait....")
        val btBarActivity = requireActivity() as NewBottomBarActivity
        newBottomBarViewModel = btBarActivity.newBottomBarViewModel
        // The observers are tied to viewLifecycleOwner, so they stop receiving results once the
        // view is destroyed.
        observeBindCameraResult()
        observeBindCameraErrorResult()
        observeCheckSimcamBindingStatus()
        observeCheckSimcamBindingErrorStatus()
        requireView().findViewById<MaterialButton>(R.id.btn_generate_qr_code)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_check_status).setOnClickListener(this)

        wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The receiver is registered before startScan so the results broadcast for this scan is
        // not missed.
        activity?.registerReceiver(
            broadcastReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
        wifiManager.startScan()

        // Collect scan results for ten seconds, then fill the Wi-Fi picker
        scanTimeout = object : java.lang.Runnable {
            override fun run() {
                // Cleared before stopScanning runs so onDestroyView does not remove this callback
                // or unregister the receiver a second time.
                scanTimeout = null
                stopScanning()
            }
        }
        updateHandler.postDelayed(scanTimeout!!, 10000)
    }

    /**
     * Unregisters the receiver and builds the SSID list from the last results delivered. If no
     * broadcast arrived, resultList is empty, the spinner shows nothing and selectedWifi stays as
     * it was.
     */
    private fun stopScanning() {
        activity?.unregisterReceiver(broadcastReceiver)

        // A fresh list serves as the source for both the adapter and the selection listener, so
        // spinner positions index it directly.
        axisList = ArrayList()

        for (result in resultList) {
            axisList.add(result.SSID)
        }

        if (axisList.isNotEmpty()) {
            // Matches the spinner's default first item, so a user who never opens the spinner
            // still sends that network. For example, a scan finding "A" and "B" preselects "A".
            selectedWifi = axisList[0]
        }

        availableWifiAdapter =
            ArrayAdapter(
                requireActivity(),
                R.layout.support_simple_spinner_dropdown_item, axisList
            )
        availableWifiAdapter?.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.available_wifi)
            .setAdapter(availableWifiAdapter)
        requireView().findViewById<Spinner>(R.id.available_wifi)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    selectedWifi = axisList[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            })
        // Ends the progress bar that init showed for the scan.
        hideProgressBar()
        Logger.d(TAG, axisList.toString())
    }

    private var availableWifiAdapter: ArrayAdapter<String>? = null
    private val availableWifiList: List<String> = ArrayList()
    var resultList: ArrayList<ScanResult> = ArrayList()
    private var selectedWifi: String = ""

    var axisList =
        ArrayList<String>()

    /**
     * Each broadcast replaces resultList as a whole, so only the last results received before the
     * timeout reach the spinner.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            resultList =
                wifiManager.scanResults as ArrayList<ScanResult>
            Logger.d(TAG, "onReceive Called")
        }
    }


    override fun onClick(view: View?) {
        // Views are compared by identity with freshly looked-up views. findViewById returns the
        // same instance for an id, so each branch matches its button.
        when (view) {
            requireView().findViewById<MaterialButton>(R.id.btn_generate_qr_code) -> {
                validateFields()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_check_status) -> {
                startPolling()
            }
        }
    }

    /**
     * Checks the name first, then the password, and stops at the first empty field with an error
     * and focus on it. The password is not sent in the request; generateQRCode reads it later.
     */
    private fun validateFields() {
        if (requireView().findViewById<TextInputEditText>(R.id.et_device_name).text.toString().isEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.et_device_name)
                .setError("Please enter device name")
            requireView().findViewById<TextInputEditText>(R.id.et_device_name)
                .requestFocus()
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).text.toString().isEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.et_wifi_password)
                .setError("Please enter wifi password")
            requireView().findViewById<TextInputEditText>(R.id.et_wifi_password)
                .requestFocus()
            return
        }
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        createRequestBody()
    }

    private fun createRequestBody() {
        val name =
            requireView().findViewById<TextInputEditText>(R.id.et_device_name).text.toString()
        // The request carries the typed name and the fixed string "Kitchen"; neither the SSID nor
        // the password goes to the server here.
        bindCamera(BindCameraReq(name, "Kitchen"))
    }

    private fun bindCamera(bindCameraReq: BindCameraReq) {
        // Either the bind result observer or the bind error observer hides this progress bar.
        showProgressBar(resources.getString(R.string.please_wait))
        cameraViewModel.bindCamera(bindCameraReq)
    }

    private fun observeBindCameraErrorResult() {
        cameraViewModel.getBindCameraErrorResp()
            .observe(viewLifecycleOwner, object : Observer<ErrorResp> {
                override fun onChanged(resp: ErrorResp?) {
                    // Hidden before the null check so the progress bar closes even when the
                    // response is null.
                    hideProgressBar()
                    resp?.let {
                        (requireActivity() as NewBottomBarActivity).showSnackBar(it.message)
                    }
                }
            })
    }

    private fun observeCheckSimcamBindingErrorStatus() {
        cameraViewModel.getSimCamStatusErrorResp()
            .observe(viewLifecycleOwner, object : Observer<ErrorResp> {
                override fun onChanged(resp: ErrorResp?) {
                    hideProgressBar()
                    resp?.let {
                        (requireActivity() as NewBottomBarActivity).showSnackBar(it.message)
                    }
                }
            })
    }

    private fun observeCheckSimcamBindingStatus() {
        cameraViewModel.getSimCamStatusResp()
            .observe(viewLifecycleOwner, object : Observer<SimcamStatusResp> {
                override fun onChanged(resp: SimcamStatusResp?) {
                    hideProgressBar()
                    resp?.let {
                        // Only the exact string "success" ends polling; any other status counts as
                        // pending.
                        if (it.data.status == "success") {
                            requireActivity().onBackPressed()
                            (requireActivity() as NewBottomBarActivity).showSnackBar("Camera Bind Successfully")
                        } else {
                            // With poll_in_sec 3, the same task is posted again after 3000 ms.
                            // Polling continues this way until a success; an error response posts
                            // nothing, so polling stops.
                            polling = it.meta.poll_in_sec.toLong()
                            updateHandler.postDelayed(runnable, polling * 1000)
                            (requireActivity() as NewBottomBarActivity).showSnackBar("Camera Bind Pending")
                        }
                        Logger.d(TAG, "Binded Camera Successfully")
                    } ?: kotlin.run {
                        Logger.d(TAG, "Failed to bind camera")
                    }
                }
            })
    }

    /**
     * Each press builds a new task and posts it after the current delay: zero on the first press,
     * and the last poll_in_sec afterwards.
     */
    private fun startPolling() {
        runnable = Runnable {
            showProgressBar(resources.getString(R.string.please_wait))
            cameraViewModel.checkSimcamStatus(bindCameraResp.data.bind_id)
        }
        updateHandler.postDelayed(runnable, polling * 1000)
    }

    private fun observeBindCameraResult() {
        cameraViewModel.getBindCameraResp()
            .observe(viewLifecycleOwner, object : Observer<BindCameraResp> {
                override fun onChanged(resp: BindCameraResp?) {
                    hideProgressBar()
                    resp?.let {
                        // Kept so later status checks can read its bind_id.
                        bindCameraResp = it
                        generateQRCode(it)
                        Logger.d(TAG, "Binded Camera Successfully")
                    } ?: kotlin.run {
                        Logger.d(TAG, "Failed to bind camera")
                    }
                }
            })
    }

    var qrgEncoder: QRGEncoder? = null
    var bitmap: Bitmap? = null

    private fun generateQRCode(bindCameraResp: BindCameraResp) {
        val wifiPassword =
            requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).text.toString()

        Logger.d(TAG, selectedWifi)
        // Combines the selected SSID and the typed password with the key and time_zone from the
        // bind response; the result is encoded as plain text.
        val qrCodeData = SimCamera.getQrCodeInfo(
            selectedWifi,
            wifiPassword,
            bindCameraResp.data.key,
            bindCameraResp.data.time_zone
        )

        val manager: WindowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = manager.getDefaultDisplay()
        val point = Point()
        display.getSize(point)
        val width: Int = point.x
        val height: Int = point.y
        // The QR side is three quarters of the shorter screen side; a 1080×2340 display gives 1080
        // × 3 / 4 = 810 pixels.
        val dimen = if (width < height) width else height
        val smallerDimension: Int = dimen * 3 / 4
        qrgEncoder = QRGEncoder(
            qrCodeData, null,
            QRGContents.Type.TEXT,
            smallerDimension
        )
        // On success the info panel is hidden and the QR layout is shown; on WriterException the
        // exception is logged and both layouts stay as they were.
        try {
            bitmap = qrgEncoder?.encodeAsBitmap()
            requireView().findViewById<ImageView>(R.id.img_qr_code).setImageBitmap(bitmap)
            requireView().findViewById<ConstraintLayout>(R.id.cl_qr_code_info)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_qr_code)
                .setVisibility(View.VISIBLE)
        } catch (e: WriterException) {

            Logger.e("Tag", e.toString())
        }
        Logger.d(TAG, "QR CODE generated")
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // Bottom bar and toolbar stay hidden while this screen is started.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onDestroyView() {
        // Runs only while the scan window is still open: it cancels the timeout and unregisters
        // the receiver, since stopScanning will then never run.
        scanTimeout?.let {
            updateHandler.removeCallbacks(it)
            activity?.unregisterReceiver(broadcastReceiver)
        }
        scanTimeout = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The guard is needed because the task exists only after the status button was pressed.
        // Removing it keeps a pending check from running after the fragment is destroyed.
        if (::runnable.isInitialized) {
            updateHandler.removeCallbacks(runnable)
        }
        super.onDestroy()
    }
}

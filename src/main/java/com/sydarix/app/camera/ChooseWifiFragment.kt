/*
 * Scans for nearby Wi-Fi networks, lists their names, and moves to the password step once the user
 * picks one. In init a broadcast receiver is registered for scan results and a scan is started.
 * The receiver pushes WifiManager.scanResults into the shared RegisterCameraViewModel. The
 * observer then hides the progress bar, unregisters the receiver, fills the adapter with distinct
 * non-blank SSIDs and enables Next. Tapping a network publishes a QRCodeReq carrying its name, and
 * Next navigates only after such a tap. The header also shows the camera name chosen on the
 * previous screen.
 */
package com.sydarix.app.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.adapter.WifiListActionListener
import com.sydarix.app.camera.adapter.WifiListAdapter
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.QRCodeReq
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class ChooseWifiFragment : BaseFragment(R.layout.fragment_choose_wifi),
    View.OnClickListener, WifiListActionListener {

    private lateinit var cameraComponent: CameraComponent

    private lateinit var registerCameraViewModel: RegisterCameraViewModel

    private lateinit var wifiListAdapter: WifiListAdapter

    lateinit var wifiManager: WifiManager

    var wifiSelected: Boolean = false

    private val TAG = ChooseWifiFragment::class.java.simpleName

    /**
     * Records whether broadcastReceiver is currently registered so that onDestroyView skips
     * unregistering once the observer has already done it.
     */
    private var receiverRegistered = false

    /**
     * Reused buffer of raw SSIDs; it is cleared before each result list is copied in.
     */
    var wifiList: ArrayList<String> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent = (requireActivity().application as Application56).appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                activity!!.finish()
            }
        })
    }

    override fun init() {
        super.init()
        registerCameraViewModel =
            (requireActivity() as RegisterCameraActivity).registerCameraViewModel

        requireView().findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this)

        wifiListAdapter = WifiListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_choose_wifi).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_choose_wifi).adapter = wifiListAdapter

        wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // The receiver stays registered until the observer gets its first non-null result list
        // or the view is destroyed. Scan broadcasts after that are ignored.
        activity?.registerReceiver(broadcastReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        receiverRegistered = true

        // Stays visible until the wifiScanResults observer first fires, whether or not that value
        // is null.
        showProgressBar("Please wait...")
        // The list is filled only when the receiver gets a broadcast and publishes results; the
        // return value of startScan is not checked.
        wifiManager.startScan()

        // Both observers use viewLifecycleOwner, so they stop delivering when the view is
        // destroyed and are attached again on the next init.
        observeWifiScanResults()
        observeWhichCamera()
    }

    override fun onDestroyView() {
        if (receiverRegistered) {
            activity?.unregisterReceiver(broadcastReceiver)
            receiverRegistered = false
        }
        super.onDestroyView()
    }

    private fun observeWhichCamera() {
        registerCameraViewModel.whichCamera.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(cameraName: String?) {
                if (cameraName != null) {
                    // Adds a question mark after the name, so a camera named Cam1 shows as
                    // "Cam1?".
                    requireView().findViewById<AppCompatTextView>(R.id.txt_camera_name).text = "$cameraName?"
                }
            }
        })
    }

    private fun observeWifiScanResults() {
        registerCameraViewModel.wifiScanResults.observe(
            viewLifecycleOwner,
            object : Observer<ArrayList<ScanResult>> {
                override fun onChanged(results: ArrayList<ScanResult>?) {
                    // Runs on every emission, including null, so the spinner never outlives the
                    // first delivered value.
                    hideProgressBar()
                    if (results != null) {
                        Logger.d(TAG, Gson().toJson(results))

                        activity?.unregisterReceiver(broadcastReceiver)
                        receiverRegistered = false

                        wifiList.clear()
                        // Blank SSIDs, such as hidden networks, are skipped. For example, [Home,
                        // "", Home, Cafe] becomes [Home, Home, Cafe] here.
                        for(i in results) {
                            if(!i.SSID.isBlank())
                                wifiList.add(i.SSID)
                        }

                        // toSet keeps first-seen order while removing repeats, so [Home, Home,
                        // Cafe] reaches the adapter as [Home, Cafe].
                        wifiListAdapter.setData(wifiList.toSet().toList())
                        // Next looks active once a list arrives, but navigation is still gated by
                        // wifiSelected.
                        requireView().findViewById<MaterialButton>(R.id.btn_next).setBackgroundColor(
                            resources.getColor(R.color.vibrant_blue))
                        requireView().findViewById<MaterialButton>(R.id.btn_next).isEnabled = true
                    }
                }
            }
        )
    }

    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reads the scan results current at broadcast time and hands them to the view model;
            // the fragment's observer does all further processing.
            registerCameraViewModel.publishWifiScanResults(wifiManager.scanResults as ArrayList<ScanResult>)
            Logger.d(TAG, "onReceive Called")
        }
    }

    override fun onClick(view: View?) {
        when(view) {
            requireView().findViewById<MaterialButton>(R.id.btn_back) -> {
                // Pops to the previous destination in the navigation graph, unlike the system back
                // button, which finishes the activity.
                findNavController().popBackStack()
            }

            requireView().findViewById<MaterialButton>(R.id.btn_next) -> {
                // wifiSelected is set only by onItemClicked and is never cleared in this fragment.
                if(wifiSelected) {

                    val navOptionsBuilder = NavOptions.Builder()
                    navOptionsBuilder.setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right)
                    findNavController().navigate(
                        R.id.enterWifiPasswordFragment,
                        null,
                        navOptionsBuilder.build()
                    )
                } else {
                    showSnackBar("Please select Wi-Fi network.")
                }
            }
        }
    }

    override fun onItemClicked(wifiName: String) {
        wifiSelected = true
        // Each tap creates a new QRCodeReq with only wifiName set and publishes it, replacing any
        // request published by an earlier tap.
        val qrCodeReq = QRCodeReq()
        qrCodeReq.wifiName = wifiName
        registerCameraViewModel.publishQRCodeReq(qrCodeReq)
    }
}

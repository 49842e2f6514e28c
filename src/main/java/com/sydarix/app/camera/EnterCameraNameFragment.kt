/*
 * Collects a camera name and a location, sends a bind request through the activity's shared
 * RegisterCameraViewModel, and on success moves to the QR code screen. init wires the views and
 * three observers. Typing a name of 3 or more characters enables Next, and picking a list item or
 * adding a custom room sets cameraLocation. Next validates both, builds a BindCameraReq and starts
 * the bind. The result observers hide the progress bar, then either show the error message or copy
 * the name and response data into the cached qrCodeReq, republish it, navigate and reset the form.
 */
package com.sydarix.app.camera

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.adapter.CameraLocationListActionListener
import com.sydarix.app.camera.adapter.CameraLocationListAdapter
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.BindCameraReq
import com.sydarix.app.camera.network.models.BindCameraResp
import com.sydarix.app.camera.network.models.QRCodeReq
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

/**
 * The fragment is its own click listener, name-field text watcher and location-list listener, so
 * every callback in this class reads and writes the same fields.
 */
class EnterCameraNameFragment : BaseFragment(R.layout.fragment_enter_camera_name),
    View.OnClickListener, TextWatcher, CameraLocationListActionListener {

    /**
     * Tag passed to Logger for the bind result messages.
     */
    private val TAG = EnterCameraNameFragment::class.java.simpleName
    private lateinit var cameraComponent: CameraComponent

    /**
     * Assigned in init from the hosting RegisterCameraActivity, so this fragment shares its bind
     * and QR state with whatever else uses that activity's view model.
     */
    private lateinit var registerCameraViewModel: RegisterCameraViewModel

    /**
     * Holds the last non-null value from the view model and stays null until one is published; the
     * success observer updates and republishes it only when it is non-null.
     */
    private var qrCodeReq: QRCodeReq? = null

    private var cameraLocationListAdapter: CameraLocationListAdapter? = null
    /**
     * Null means no location chosen yet, and validateFields then refuses to send. It is set by a
     * list tap or a custom room, and reset to null after a successful bind.
     */
    private var cameraLocation: String? = null
    /**
     * Starts with the built-in names from init, and custom rooms are inserted before the trailing
     * "Custom room" entry.
     */
    var cameraLocationList: ArrayList<String> = ArrayList()


    /**
     * Builds the camera component from the application's appComponent and injects this fragment
     * before any view setup runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent()
                .create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this fragment's lifecycle, so system
        // back closes the whole activity instead of popping the navigation stack as btn_back does.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity!!.finish()
                }
            }
        )
    }


    /**
     * Requires the host activity to be a RegisterCameraActivity, because the view model is read
     * through that cast.
     */
    override fun init() {
        super.init()
        registerCameraViewModel =
            (requireActivity() as RegisterCameraActivity).registerCameraViewModel;
        cameraLocationListAdapter = CameraLocationListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_camera_location).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_camera_location).adapter =
            cameraLocationListAdapter

        // The eight built-in names are appended on every init. On a second init the list holds 16
        // entries, and the toSet step below keeps the first occurrence of each in its original
        // order, leaving 8 plus any custom rooms.
        cameraLocationList.add("Entryway")
        cameraLocationList.add("Living Room")
        cameraLocationList.add("Bedroom")
        cameraLocationList.add("Front Garden")
        cameraLocationList.add("Kitchen")
        cameraLocationList.add("Den")
        cameraLocationList.add("Loft")
        cameraLocationList.add("Custom room")
        // Drop duplicates left over from an earlier init of this view
        cameraLocationList = cameraLocationList.toSet().toList() as ArrayList<String>
        cameraLocationListAdapter!!.setData(cameraLocationList)

        requireView().findViewById<TextInputEditText>(R.id.et_camera_name)
            .addTextChangedListener(this@EnterCameraNameFragment)
        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_back)
            .setOnClickListener(this@EnterCameraNameFragment)

        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next init.
        observeQRCodeReq()
        observeBindCameraErrorResult()
        observeBindCameraResult()

    }

    override fun onClick(v: View?) {
        // Matches the clicked view against each button looked up again from the layout.
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_next)) {
            validateFields()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_back)) {
            findNavController().popBackStack()
        }
    }

    /**
     * Checks the name first and then the location. Only when both pass is the keyboard hidden and
     * the request sent, so a failed check sends nothing.
     */
    private fun validateFields() {
        if (requireView().findViewById<TextInputEditText>(R.id.et_camera_name).text.toString().isEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.et_camera_name).error =
                "Please enter camera name"
            requireView().findViewById<TextInputEditText>(R.id.et_camera_name).requestFocus()
            return
        }
        if (cameraLocation == null) {
            (requireActivity() as RegisterCameraActivity).showSnackBar(
                "Please Select Camera Location"
            )
            return
        }
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        createRequestBody()
    }

    private fun createRequestBody() {
        var reqBody: BindCameraReq? = null
        val cameraName =
            requireView().findViewById<TextInputEditText>(R.id.et_camera_name).text.toString()
        if (cameraLocation != null) {
            reqBody =
                BindCameraReq(cameraName, cameraLocation!!, registerCameraViewModel.isModerator.value!!)
        }
        reqBody?.let {
            bindCamera(it)
        }
    }

    /**
     * The progress bar shown here is hidden by whichever of the two bind observers fires.
     */
    private fun bindCamera(bindCameraReq: BindCameraReq) {
        isOnline()
        showProgressBar(resources.getString(R.string.please_wait))
        registerCameraViewModel.bindCamera(bindCameraReq)
    }

    private fun observeQRCodeReq() {
        registerCameraViewModel.qrCodeReq.observe(viewLifecycleOwner, object : Observer<QRCodeReq> {
            override fun onChanged(value: QRCodeReq?) {
                // Null emissions are ignored, so the cached request is never wiped back to null.
                value?.let {
                    qrCodeReq = it
                }
            }
        })
    }

    private fun observeBindCameraErrorResult() {
        registerCameraViewModel.bindCameraErrorResp.observe(
            viewLifecycleOwner,
            object : Observer<ErrorResp> {
                override fun onChanged(resp: ErrorResp?) {
                    // The progress bar is hidden even when the emitted error is null.
                    hideProgressBar()
                    resp?.let {
                        (requireActivity() as RegisterCameraActivity).showSnackBar(it.message)
                    }
                }
            }
        )
    }

    private fun observeBindCameraResult() {
        registerCameraViewModel.bindCameraResp.observe(
            viewLifecycleOwner,
            object : Observer<BindCameraResp> {
                override fun onChanged(resp: BindCameraResp?) {
                    hideProgressBar()
                    if (resp != null) {
                        // Fills the cached QR request with the typed name and the bind response
                        // data before publishing it for the QR code screen.
                        qrCodeReq?.cameraName =
                            requireView().findViewById<TextInputEditText>(R.id.et_camera_name).text.toString()
                        qrCodeReq?.bindCamera = resp.data
                        qrCodeReq?.let { registerCameraViewModel.publishQRCodeReq(it) }
                        val navOptions: NavOptions = NavOptions.Builder().setEnterAnim(
                            R.anim.slide_in_right
                        )
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left)
                            .setPopExitAnim(R.anim.slide_out_right).build()
                        findNavController().navigate(
                            R.id.cameraQRCodeFragment,
                            null,
                            navOptions
                        )
                        // Clearing the name fires onTextChanged with length 0, which disables Next
                        // again. Together with the null location, returning to this screen means
                        // the name and location must be chosen again.
                        cameraLocation = null
                        requireView().findViewById<TextInputEditText>(R.id.et_camera_name).text?.clear()
                        registerCameraViewModel.removeQRCodeResp()
                        Logger.d(TAG, "Binded Camera Successfully")
                    } else {
                        Logger.d(TAG, "Failed to bind camera")
                    }
                }
            })
    }

    /**
     * Only onTextChanged acts on input; this callback and beforeTextChanged are empty bodies the
     * TextWatcher interface requires.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Next becomes enabled once the name reaches 3 characters, for example "Den". It turns
        // grey and is disabled again when the name drops below 3 characters.
        if (s != null && s.length >= 3) {
            requireView().findViewById<MaterialButton>(R.id.btn_next)
                .setBackgroundColor(resources.getColor(R.color.vibrant_blue))
            requireView().findViewById<MaterialButton>(R.id.btn_next).isEnabled = true
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_next)
                .setBackgroundColor(resources.getColor(R.color.third_level))
            requireView().findViewById<MaterialButton>(R.id.btn_next).isEnabled = false
        }
    }

    override fun onItemClicked(location: String) {
        // Tapping "Custom room" opens the dialog and leaves any earlier selection in
        // cameraLocation. The dialog reports back through customRoom with the entered name, or
        // through close.
        if (location.equals("Custom room")) {
            DialogFactory.showCustomRoomDialog(
                requireActivity(),
                false,
                ::customRoom,
                ::close
            )
        } else {
            // Any other entry becomes the selected location as its displayed text.
            cameraLocation = location
        }

    }

    /**
     * Hides the soft keyboard, selects the entered name, then adds it to the list. With the 8
     * built-in entries, size - 1 is 7, so the new room goes to index 7 and "Custom room" moves to
     * index 8.
     */
    private fun customRoom(roomName: String) {
        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        cameraLocation = roomName
        cameraLocationList = cameraLocationList.toSet().toList() as ArrayList<String>
        Logger.d(TAG, Gson().toJson(cameraLocationList))
        // Insert the new room just before the trailing "Custom room" entry
        cameraLocationList.add(cameraLocationList.size - 1, roomName)
        cameraLocationListAdapter!!.setData(cameraLocationList)
    }

    /**
     * Dismiss callback for the custom room dialog; it changes no state, so the current selection
     * is kept.
     */
    private fun close() {

    }

}

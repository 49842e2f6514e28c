/*
 * Collects an incident report (issue type, title, description, an optional camera photo, an
 * anonymity flag and a pinned map location) and submits it through LocalViewModel. The pinned
 * location and the chosen issue type arrive as LiveData from the host activity's
 * NewBottomBarViewModel. Each new location starts a background reverse-geocode for the address
 * text and a locality fetch through LocalViewModel. On save the fields are validated; a captured
 * photo is uploaded first and its returned image id goes into the request, otherwise the request
 * is sent with no image. Camera and storage permissions are requested on resume, and the capture
 * file's path is carried across state restore in the saved-instance bundle.
 */
package com.sydarix.app.local

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.area.network.models.choose_location.ChooseLocation
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.local.network.models.IncidentImageResp
import com.sydarix.app.local.network.models.IssueType
import com.sydarix.app.local.network.models.Locality
import com.sydarix.app.local.network.models.ReportIncidentReq
import com.sydarix.app.local.network.models.ReportIncidentResp
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.FaceDetector
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.PermissionsHelper
import com.sydarix.app.utils.UiUtils
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment is its own click and checked-change listener, so a single onClick serves every
 * button by comparing the clicked view against each looked-up view in turn.
 */
class ReportIncidentFragment : BaseFragment(R.layout.fragment_report_incident),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only by the chooseLocation observer. Saving reads it without a check, so a location must
     * have been observed before createRequestBody runs, or the read throws.
     */
    lateinit var chooseLocation : ChooseLocation
    /**
     * The only lateinit that gates saving: validateFields tests isInitialized on it before
     * anything else.
     */
    lateinit var issueType : IssueType
    /**
     * Stays null until localityPinLocation emits, and a null emission clears an earlier value;
     * whatever it holds at send time becomes localityId, possibly null.
     */
    private var locality: Locality? = null
    lateinit var currentLocation: Location
    private lateinit var newBottomBarViewModel : NewBottomBarViewModel

    /**
     * Built and used in onAttach, so the injected fields exist before init registers any observer.
     */
    private lateinit var localComponent : LocalComponent
    @Inject
    lateinit var localViewModel : LocalViewModel
    @Inject
    lateinit var glide : RequestManager
    /**
     * The file the camera app writes into. startCamera replaces it on every launch, the photo URI
     * and the upload both read it, and its path is saved and restored with instance state.
     */
    var createdFile : File? = null
    /**
     * Becomes true only after a RESULT_OK capture, and decides whether startCreatingIncident
     * uploads before reporting.
     */
    private var photoTaken = false

    /**
     * Distinct request codes let onRequestPermissionsResult and onActivityResult each react only
     * to their own request.
     */
    private val CAMERA_STORAGE_PERMISSION = 2000
    private val CAPTURE_IMAGE_CODE = 3000
    private val CREATED_FILE_KEY = "created_file"
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private var isAnonymous = false
    /**
     * Set once a permission answer contains a denial; from then on onResume stops requesting by
     * itself.
     */
    private var permissionRequestDenied = false

    private val TAG = ReportIncidentFragment::class.java.simpleName
    override fun onAttach(context: Context) {
        Logger.d(TAG, "onAttach")
        super.onAttach(context)
        localComponent = (requireActivity().application as Application56)
            .appComponent.localComponent().create()
        // Injection happens here rather than in init so localViewModel and glide are ready when
        // the view is set up.
        localComponent.inject(this)
    }
    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<TextInputEditText>(R.id.et_select_issue_type).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_need_help).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_save).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_incident).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_incident_icon).setOnClickListener(this)
        requireView().findViewById<SwitchCompat>(R.id.swOnOff).setOnCheckedChangeListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area_address).isSelected = true
        // Must be assigned before the observer setup below, because two of those observers
        // subscribe to this view model.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        observePinLocationLocation()
        observeIssueTypeSelected()
        observeFetchLocality()

        // The callback shows price_details while dragging or expanded and hides it when collapsed;
        // any other state leaves its visibility as it was.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.bottomSheet))
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        requireView().findViewById<ConstraintLayout>(R.id.price_details).visibility = View.GONE

                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        requireView().findViewById<ConstraintLayout>(R.id.price_details).visibility = View.VISIBLE
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        requireView().findViewById<ConstraintLayout>(R.id.price_details).visibility = View.VISIBLE
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }


    private fun observeIssueTypeSelected() {
        // A null emission is ignored and keeps the previous selection; a non-null one both stores
        // the issue type and shows its title in the field.
        newBottomBarViewModel.issueTypeSelected.observe(viewLifecycleOwner, object : Observer<IssueType?> {
            override fun onChanged(issueTypeSelected: IssueType?) {
                issueTypeSelected?.let {
                    this@ReportIncidentFragment.issueType = issueTypeSelected
                    requireView().findViewById<TextInputEditText>(R.id.et_select_issue_type).setText(
                        Editable.Factory.getInstance()
                            .newEditable(issueTypeSelected.title)
                    )
                }
            }
        })
    }
    private fun observeFetchLocality() {
        // Any emission, null included, hides the progress bar that the pin-location observer
        // showed and overwrites the stored locality.
        localViewModel.localityPinLocation.observe(viewLifecycleOwner, object : Observer<Locality?> {
            override fun onChanged(locality: Locality?) {
                hideProgressBar()
                this@ReportIncidentFragment.locality = locality
            }
        })
    }

    private fun observePinLocationLocation() {
        // A null location is only logged, so the earlier chooseLocation and address stay in place.
        newBottomBarViewModel.chooseLocation.observe(viewLifecycleOwner, object : Observer<ChooseLocation?> {
            override fun onChanged(currentLocation: ChooseLocation?) {
                currentLocation?.let {
                    chooseLocation = currentLocation
                    // getFromLocation runs on a background thread, so the address text is filled
                    // once it answers. The locality arrives separately through
                    // localityPinLocation.
                    getAddress(currentLocation.latitude, currentLocation.longitude)
                    // This progress bar is hidden by the localityPinLocation observer once the
                    // fetch answers.
                    showProgressBar("Fetching Locality...")
                    localViewModel.fetchLocalityForPinLocation(context = requireContext(),
                        latitude = currentLocation.latitude, longitude = currentLocation.longitude )
                } ?: run { Logger.d(TAG, "Fetching Area Failed") }
            }
        })
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)){
            requireActivity().onBackPressed()
        } else if (v == requireView().findViewById<TextInputEditText>(R.id.et_select_issue_type)) {
            // Opens the issue-type sheet; the pick comes back through issueTypeSelected, not as a
            // result of this call.
            v?.findNavController()?.navigate(R.id.reportIssueTypeBottomSheet)
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_need_help)) {
            DeviceActions.call("5550100100")
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_save)) {
            // Nothing is sent unless every check passes; a failed check leaves an error on the
            // field instead.
            if (validateFields()){
               startCreatingIncident()
            }
        } else if (v == requireView().findViewById<AppCompatImageView>(R.id.img_incident) ||
            v == requireView().findViewById<AppCompatImageView>(R.id.img_incident_icon)){
            Logger.d(TAG, "Starting camera")
            startCamera()
        }
    }

    /**
     * Checks run in order (issue type, title, description) and stop at the first failure, so with
     * no issue type and an empty title only the issue-type field gets an error. The text checks
     * use isEmpty, so a title of spaces passes.
     */
    private fun validateFields() :Boolean {
         if (!::issueType.isInitialized) {
                requireView().findViewById<TextInputEditText>(R.id.et_select_issue_type).error = resources
                    .getString(R.string.select_issue_type)
            } else if (requireView().findViewById<TextInputEditText>(R.id.et_title).text.toString().isEmpty()){
                requireView().findViewById<TextInputEditText>(R.id.et_title).error = resources
                    .getString(R.string.enter_valid_title)
                requireView().findViewById<TextInputEditText>(R.id.et_title).requestFocus()
            } else if (requireView().findViewById<TextInputEditText>(R.id.et_describe_incident).text
                    .toString().isEmpty()){
                requireView().findViewById<TextInputEditText>(R.id.et_describe_incident).error = resources
                    .getString(R.string.enter_valid_description)
                requireView().findViewById<TextInputEditText>(R.id.et_describe_incident).requestFocus()
            } else {
                return true
            }
            return false
    }

    /**
     * Reads every field at send time, after any upload has finished, so edits made during the
     * upload are included; imageId is null when no photo was taken.
     */
    private fun createRequestBody(imageId: String?) {
        val title = requireView().findViewById<TextInputEditText>(R.id.et_title)
            .text.toString()
        val issueId = issueType.issue_type
        val description = requireView().findViewById<TextInputEditText>(R.id.et_describe_incident)
            .text.toString()
        val latitude = chooseLocation.latitude
        val longitude = chooseLocation.longitude
        val localityId = locality?.id
        // This is whatever getAddress last wrote, or the layout's own text if geocoding never
        // answered.
        val address = requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area_address)
            .text.toString()

        val req = ReportIncidentReq(issue_type = issueId, title = title,
            description = description, incident_image_id = imageId, latitude = latitude,
            longitude = longitude, localityId = localityId, address = address,
            is_anonymous = isAnonymous
        )
        // Passes the built request on to report, which submits it and starts watching for the
        // answer.
        report(reportIncidentReq = req)
    }

    private fun report(reportIncidentReq: ReportIncidentReq) {
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        showProgressBar(resources.getString(R.string.please_wait))
        // The request is started before the observer is attached; the observer below still
        // receives the value LiveData holds.
        localViewModel.reportIncident(requireContext(), reportIncidentReq)
        observeReportIncidentResult()
    }

    private fun observeReportIncidentResult() {
        // Clearing earlier observers keeps one observer per save, so repeated taps on save do not
        // pop the back stack more than once for one answer.
        localViewModel.reportIncidentResp.removeObservers(viewLifecycleOwner)
        localViewModel.reportIncidentResp.observe(viewLifecycleOwner, object : Observer<ReportIncidentResp?> {
            override fun onChanged(t: ReportIncidentResp?) {
                hideProgressBar()
                // A null answer only hides the progress bar; a non-null one pops everything down
                // to and including pinIncidentFragment.
                t?.let {
                    findNavController().popBackStack(R.id.pinIncidentFragment ,true)
                }
            }
        })
    }

    /**
     * The Geocoder and root view are taken on the calling thread; the worker thread only does the
     * lookup and hands every view update back through root.post, which runs it on the main thread.
     */
    private fun getAddress(latitude: Double, longitude: Double){
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        val root = requireView()
        Thread {
        try {
            val addressList: List<Address>? =
                geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList != null && addressList.isNotEmpty()){
                val address: Address = addressList[0]
                val sb = StringBuilder("")
                // Each address line is followed by a newline, so two lines "A" and "B" give
                // "A\nB\n"; with maxAddressLineIndex at -1 the range is empty and the text becomes
                // "".
                for (i in 0..address.maxAddressLineIndex) {
                    sb.append(address.getAddressLine(i)).append("\n")
                }
                val addressStr: String = sb.toString()
                Logger.d(TAG, sb.toString())
                root.post {
                // A later location's lookup may finish first; only the current location's address shows.
                if (view == null || chooseLocation != ChooseLocation(latitude, longitude)) return@post
                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area)
                    .text = address.subLocality
                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area_address)
                    .text = addressStr
                }
            }else {
                // With no address for the current location both labels are cleared, so an earlier
                // location's address is not left showing.
                root.post {
                if (view == null || chooseLocation != ChooseLocation(latitude, longitude)) return@post
                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area)
                    .text = ""
                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident_area_address)
                    .text = ""
                }
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "Canont get Address!")
        }
        }.start()
    }

    private var start = true
    override fun onStart() {
        super.onStart()
        start = true
        Logger.d(TAG, "onStart")
    }
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Logger.d(TAG, "onViewStateRestored")
        start = false
        // Only the path is restored; whether the file still exists is not checked here.
        savedInstanceState?.getString(CREATED_FILE_KEY)?.let { createdFile = File(it) }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeping the path lets a camera result delivered after the fragment is recreated still be
        // found through getPhotoUri.
        createdFile?.let { outState.putString(CREATED_FILE_KEY, it.absolutePath) }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume until a request is answered with a denial; after that only the
        // rationale dialog asks again.
        if (!permissionRequestDenied && !PermissionsHelper.cameraAndStoragePermissionGiven(requireActivity())){
            handleRequiredPermissionNotGiven()
        }
    }

    private fun handleRequiredPermissionNotGiven() {
        // When PermissionsHelper reports an earlier denial, a dialog explains first and its button
        // re-requests; otherwise the system prompt is shown directly.
        if (PermissionsHelper.userDeniedCameraAndStoragePermission(requireActivity())){
            DialogFactory.showAlertDialog(
                requireActivity(),
                resources.getString(R.string.ask_me_again),
                null,
                resources.getString(R.string.requires_permission),
                String.format(resources.getQuantityString(R.plurals.requires_permission_message, 2,
                        resources.getString(R.string.camera_and_storage)
                )),
                null,
                { requestCameraStoragePermission() },
                null,
                false
            )
        } else {
            requestCameraStoragePermission()
        }
    }

    private fun requestCameraStoragePermission() {
        // All three permissions go out in one request under CAMERA_STORAGE_PERMISSION, so a single
        // answer covers them.
        requestPermissions(
            arrayOf(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            CAMERA_STORAGE_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CAMERA_STORAGE_PERMISSION){
            // A denial of any one of the three counts as a denial of the request.
            if (permissionsNotGiven(grantResults)){
                permissionRequestDenied = true
                if (PermissionsHelper.userDeniedCameraAndStoragePermission(requireActivity())){
                    handleRequiredPermissionNotGiven()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns true at the first PERMISSION_DENIED; an empty result array, which the platform
     * delivers when a request is interrupted, yields false and is not treated as a denial.
     */
    private fun permissionsNotGiven(grantResults: IntArray): Boolean {
        grantResults.forEach { result ->
            if (result == PackageManager.PERMISSION_DENIED){
                return true
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
    }

    private fun showEnterValidPhotoDialog() {
        DialogFactory.showAlertDialog(
            requireActivity(),
            resources.getString(R.string.ok),
            null,
            resources.getString(R.string.no_face_detected_title),
            resources.getString(R.string.no_face_detected_message),
            null,
            { startCamera() },
            null,
            false
        )
    }

    private fun startCreatingIncident() {
        // photoTaken is set only after a capture into createdFile, which is why createdFile is
        // read with !! here.
        if (photoTaken){
            showProgressBar(resources.getString(R.string.uploading_picture))
            localViewModel.uploadIncidentPicture(createdFile!!)
            observeDisplayPictureDownloadUrl()
        }else {
            createRequestBody(imageId = null)
        }
    }

    private fun observeDisplayPictureDownloadUrl() {
        // Clearing earlier observers stops a second save from sending the report twice for one
        // upload.
        localViewModel.incidentImageResp.removeObservers(viewLifecycleOwner)
        // A response still held from an earlier upload is replayed on attach and is skipped.
        val previousResp = localViewModel.incidentImageResp.value
        localViewModel.incidentImageResp.observe(viewLifecycleOwner, object : Observer<IncidentImageResp?> {
            override fun onChanged(incidentImageResp: IncidentImageResp?) {
                // Identity comparison with the value held before observing makes sure only a fresh
                // upload answer triggers the report, while null answers are ignored.
                if (incidentImageResp != null && incidentImageResp !== previousResp){
                    Logger.i(TAG, "ImageId : ${incidentImageResp.data.image_id}")
                    createRequestBody(imageId = incidentImageResp.data.image_id)
                }
            }
        })
    }

    private fun getPhotoUri(): Uri {
        // Turns createdFile into a content URI for the camera app to write to; it throws if
        // createdFile is null.
        return FileProvider.getUriForFile(requireContext(),
            "com.sydarix.app.fileprovider", createdFile!!)
    }

    private fun startCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can take a picture, nothing happens and createdFile is left unchanged.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            createdFile = createImageFile()
            Logger.i(TAG, createdFile.toString())
            createdFile?.also {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri())
                startActivityForResult(takePictureIntent, CAPTURE_IMAGE_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The camera writes the full image to the EXTRA_OUTPUT URI, so data is not read; a
        // cancelled capture leaves the placeholder and photoTaken unchanged.
        if(requestCode == CAPTURE_IMAGE_CODE && resultCode == Activity.RESULT_OK){
            setPhotoToPlaceholder(getPhotoUri())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Throws(IOException::class)
    private fun createImageFile() : File {
        // Gives names like JPEG_<yyyyMMdd_HHmmss>_<suffix>.jpg; createTempFile adds a unique
        // suffix, so two captures in the same second do not clash.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The app-specific external Pictures folder; if it is unavailable, getExternalFilesDir
        // returns null and the !! below throws.
        val storageDir: File? = getContext()?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg", storageDir!!)
    }

    /**
     * Marks the photo as taken, loads it into the placeholder through Glide and hides the camera
     * icon, so the next save uploads it.
     */
    private fun setPhotoToPlaceholder(selectedPhotoUri: Uri) {
        photoTaken = true
        glide.load(selectedPhotoUri).into(requireView().findViewById<AppCompatImageView>(R.id.img_incident))
        requireView().findViewById<AppCompatImageView>(R.id.img_incident_icon).visibility = View.GONE
    }


    private fun validPhotoUploaded(): Boolean {
        showProgressBar(resources.getString(R.string.validating_photo))
        val bitmap = requireView().findViewById<ImageView>(R.id.personal_info_image_id).drawable.toBitmap(300, 200, null)
        val faces = FaceDetector.findFaces(bitmap)
        hideProgressBar()
        if (faces == null || faces.size()== 0){
            return false
        } else {
            return true
        }
    }

    /**
     * Only stored here; it is read when createRequestBody builds the request.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isAnonymous = isChecked
    }
}

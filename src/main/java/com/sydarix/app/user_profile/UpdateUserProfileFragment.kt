/*
 * Lets the user edit their profile: name, email, an optional property address and a profile
 * picture. Labels and hints come from LiveData on the host activity's shared
 * NewBottomBarViewModel, and its profileResp fills the form. A picture is picked through
 * imageOptionFragment, which is read back as a "source" value on this back stack entry's saved
 * state. The picture file is uploaded at once and its image_id is kept until Save. Save checks the
 * fields, builds an UpdateUserProfileReq and sends it; on success the shared profile is fetched
 * again and the screen pops. Camera and storage permission is asked for in init and again before
 * the picture chooser opens.
 */
package com.sydarix.app.user_profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import coil.api.load
import coil.transform.CircleCropTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.register.network.models.ProfileImageResp
import com.sydarix.app.user_profile.di.UserProfileComponent
import com.sydarix.app.user_profile.network.model.UpdateUserProfileReq
import com.sydarix.app.user_profile.network.model.UpdateUserProfileResp
import com.sydarix.app.user_profile.network.model.UserAddress
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.FaceDetector
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.PermissionsHelper
import com.sydarix.app.utils.UiUtils
import com.google.android.gms.vision.face.Face
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as its own click listener for the back arrow, save and picture-edit buttons; onClick tells
 * them apart by comparing the clicked view.
 */
class UpdateUserProfileFragment: BaseFragment(R.layout.fragment_update_user_profile),
    View.OnClickListener {

    private val TAG = UpdateUserProfileFragment::class.java.simpleName
    /**
     * Request codes that match results to their requests. onRequestPermissionsResult checks the
     * first; onActivityResult tells camera results from gallery results by the other two.
     */
    private val CAMERA_STORAGE_PERMISSION = 2000
    private val CAPTURE_IMAGE_CODE = 3000
    private val GET_IMAGE_FROM_PATH = 19

    /**
     * Built in onAttach from the application's appComponent and used right away to inject
     * updateUserProfileViewModel, so that field is set before init or any observer runs.
     */
    private lateinit var userProfileComponent: UserProfileComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Set only from a successful upload response and sent with the next save; it stays null when
     * no upload has succeeded in this fragment instance.
     */
    private var image_id: String? = null
    private var photoTaken = false
    @Inject
    lateinit var updateUserProfileViewModel: UpdateUserProfileViewModel
    /**
     * Target of the next upload: a new temp file for a camera capture, or the file path of a
     * gallery pick. It is saved in onSaveInstanceState because the camera app writes to it while
     * this fragment may be recreated.
     */
    var createdFile: File? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new component is created on each attach; the cast assumes the application class is
        // Application56.
        userProfileComponent = (requireActivity().application as Application56).appComponent.userProfileComponent().create()
        userProfileComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilds the camera target from its saved path, so a capture result delivered after
        // recreation still has a file for getPhotoUri and the upload.
        savedInstanceState?.getString("created_file")?.let { createdFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the absolute path is stored; nothing is written when no file has been created yet.
        createdFile?.let { outState.putString("created_file", it.absolutePath) }
    }

    override fun init() {
        super.init()
        // When permission is missing, the dialog is shown if userDeniedCameraAndStoragePermission
        // reports a denial, otherwise the system prompt. Setup below runs either way, without
        // waiting for the answer.
        if (!PermissionsHelper.cameraAndStoragePermissionGiven(activity!!)) {
            if (PermissionsHelper.userDeniedCameraAndStoragePermission(activity!!)) {
                handleRequiredPermissionNotGiven()
            } else {
                requestCameraStoragePermission()
            }
        }

        // The cast assumes the host is NewBottomBarActivity; its view model holds the form labels
        // and the loaded profile that the observers below read.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_save).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_profile_pic_edit).setOnClickListener(this)


        // Each of these copies one label or hint LiveData into its view, tied to
        // viewLifecycleOwner so the updates stop when the view is destroyed.
        observeNameTitle()
        observeEmailTitle()
        observeEmailHint()
        observeAddressTitle()
        observeAddressPlaceholder()
        observeAreaTilte()
        observeAreaPlaceholder()
        observeLandmarkTitle()
        observeLandmarkPlaceholder()
        observeFetchUserProfile()

        observeUpdateProfileResult()
        observeUpdateProfileErrorResult()

        observeImageOptionResult()
    }

    private fun observeImageOptionResult() {
        // Reads the "source" key on this destination's savedStateHandle. "camera" starts a
        // capture, "gallery" opens the system picker, and any other value or null does nothing.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("source")?.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(source: String?) {
                if (source != null) {
                    when(source) {
                        "camera" -> {
                            startCamera()
                        }
                        "gallery" -> {
                            val photoPickerIntent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            photoPickerIntent.type = "image/*"
                            startActivityForResult(photoPickerIntent, GET_IMAGE_FROM_PATH)                        }
                    }
                }
            }
        })
    }

    private fun observeNameTitle() {
        newBottomBarViewModel.homeFormNameTitle.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(nameTitle: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_name_title).setText(nameTitle)
            }
        })
    }
    private fun observeEmailTitle() {
        newBottomBarViewModel.homeFormEmailTitle.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(emailTitle: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_title).setText(emailTitle)
            }
        })
    }
    private fun observeEmailHint() {
        newBottomBarViewModel.homeFormEmailHint.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(emailHint: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_hint).setText(emailHint)
            }
        })
    }
    private fun observeAreaTilte() {
        newBottomBarViewModel.homeFormAreaTitle.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(areaTitle: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_area_title).setText(areaTitle)
            }
        })
    }
    private fun observeAreaPlaceholder() {
        newBottomBarViewModel.homeFormAreaPlaceHolder.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(areaTitle: String?) {
                requireView().findViewById<TextInputEditText>(R.id.et_area).setHint(areaTitle)
            }
        })
    }
    private fun observeAddressTitle() {
        newBottomBarViewModel.homeFormAddressTitle.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(addressTitle: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_address_title).setText(addressTitle)
            }
        })
    }
    private fun observeAddressPlaceholder() {
        newBottomBarViewModel.homeFormAddressPlaceHolder.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(addressTitle: String?) {
                requireView().findViewById<TextInputEditText>(R.id.et_address).setHint(addressTitle)
            }
        })
    }
    private fun observeLandmarkTitle() {
        newBottomBarViewModel.homeFormLandmarkTitle.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(landmarkTitle: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_landmark_title).setText(landmarkTitle)
            }
        })
    }
    private fun observeLandmarkPlaceholder() {
        newBottomBarViewModel.homeFormLandmarkPlaceHolder.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(landmarkTitle: String?) {
                requireView().findViewById<TextInputEditText>(R.id.et_landmark).setHint(landmarkTitle)
            }
        })
    }

    private fun observeFetchUserProfile() {
        // Uses the fragment itself as lifecycle owner. A null response leaves the form as it is;
        // any other response refills every field.
        newBottomBarViewModel.profileResp.observe(this, object : Observer<ProfileResp?>{
            override fun onChanged(profResponse: ProfileResp?) {
                if (profResponse != null) {
                    populateData(profResponse.data)
                }
            }
        })
    }

    /**
     * The feature type decides the address block. "apartment" shows it read-only: not focusable,
     * no cursor, and the phone field's background. "personal" hides it. Any other value, null
     * included, shows it editable. This visibility later decides whether validateFields checks the
     * address and whether createRequestBody sends it.
     */
    private fun populateData(data: Profile) {
        when (data.feature?.type) {
            "apartment" -> {
                requireView().findViewById<LinearLayout>(R.id.layout_address).visibility = View.VISIBLE
                requireView().findViewById<TextInputEditText>(R.id.et_address).setBackgroundResource(R.drawable.phone_edit_text_background)
                requireView().findViewById<TextInputEditText>(R.id.et_address).setFocusable(false)
                requireView().findViewById<TextInputEditText>(R.id.et_address).setCursorVisible(false)
                requireView().findViewById<TextInputEditText>(R.id.et_area).setBackgroundResource(R.drawable.phone_edit_text_background)
                requireView().findViewById<TextInputEditText>(R.id.et_area).setFocusable(false)
                requireView().findViewById<TextInputEditText>(R.id.et_area).setCursorVisible(false)
                requireView().findViewById<TextInputEditText>(R.id.et_landmark).setBackgroundResource(R.drawable.phone_edit_text_background)
                requireView().findViewById<TextInputEditText>(R.id.et_landmark).setFocusable(false)
                requireView().findViewById<TextInputEditText>(R.id.et_landmark).setCursorVisible(false)
            }
            "personal" -> {
                requireView().findViewById<LinearLayout>(R.id.layout_address).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.layout_address).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.et_name).setText(data.name)
        requireView().findViewById<TextInputEditText>(R.id.et_email).setText(data.email)
        // Requires data.phone to be non-null; the phone field is filled but never read back into
        // the request.
        requireView().findViewById<TextInputEditText>(R.id.phone_et_id).setText(data.phone!!.phone_number)
        // When property_address is null, the address fields keep whatever text they already had.
        if (data.property_address != null) {
            requireView().findViewById<TextInputEditText>(R.id.et_address).setText(data.property_address!!.address)
            requireView().findViewById<TextInputEditText>(R.id.et_area).setText(data.property_address!!.street)
            requireView().findViewById<TextInputEditText>(R.id.et_landmark).setText(data.property_address!!.landmark)
        }
        if (data.image != null) {
            // Coil loads the large image variant and crops it to a circle; the preview is left
            // unchanged when there is no image.
            requireView().findViewById<AppCompatImageView>(R.id.img_profile_pic).load(data.image?.large) {
                transformations(CircleCropTransformation())
            }
        }
    }

    private fun handleRequiredPermissionNotGiven() {
        // The dialog's action passes requestCameraStoragePermission, so accepting it asks for the
        // permissions again. Quantity 2 picks the plural message for the two groups named by
        // camera_and_storage.
        if (PermissionsHelper.userDeniedCameraAndStoragePermission(requireActivity())) {
            DialogFactory.showAlertDialog(requireActivity(), resources.getString(R.string.ask_me_again), null,
                resources.getString(R.string.requires_permission),
                String.format(resources.getQuantityString(R.plurals.requires_permission_message, 2, resources.getString(R.string.camera_and_storage))), null,
                ::requestCameraStoragePermission, null, false)
        }
    }

    private fun requestCameraStoragePermission() {
        // Camera, read storage and write storage are asked for in one request; the answer comes
        // back in onRequestPermissionsResult under CAMERA_STORAGE_PERMISSION.
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), CAMERA_STORAGE_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // One denial among the results is enough to show the explanation path again. For
            // example, [GRANTED, DENIED, GRANTED] returns true.
            CAMERA_STORAGE_PERMISSION -> if (permissionsNotGiven(grantResults)) {
                handleRequiredPermissionNotGiven()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns false for an empty grantResults, which Android delivers when the permission request
     * is interrupted, so no dialog follows in that case.
     */
    private fun permissionsNotGiven(grantResults: IntArray): Boolean {
        for (permission in grantResults) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                return true
            }
        }
        return false
    }

    /**
     * Needs createdFile set first, by startCamera or the gallery branch of onActivityResult. The
     * observer is attached after the upload call; LiveData still passes on a value set before
     * observation began.
     */
    private fun uploadProfilePicture() {
        showProgressBar(resources.getString(R.string.uploading_picture))
        updateUserProfileViewModel.uploadProfilePicture(createdFile!!)
        observeDisplayPictureDownloadUrl()
    }

    private fun observeDisplayPictureDownloadUrl() {
        // A non-null response stores image_id for the next save and tells the user to press save,
        // since the picture is only sent with UpdateUserProfileReq. A null value counts as a
        // failed upload.
        updateUserProfileViewModel.profileImageResp.observe(viewLifecycleOwner, object :
            Observer<ProfileImageResp?> {
            override fun onChanged(profileImageResp: ProfileImageResp?) {
                if (profileImageResp != null) {
                    hideProgressBar()
                    Logger.d(TAG, "Profile picture upload successful. Updating user profile...")
                    image_id = profileImageResp.data.image_id
                    showSnackBar("Profile picture upload successful. Please click on save.")
                } else {
                    Logger.e(TAG, "Failed to upload profile picture.")
                    hideProgressBar()
                    showSnackBar(resources.getString(R.string.something_went_wrong))
                }
            }
        })
    }

    private fun getPhotoUri(): Uri {
        // Wraps createdFile in a content Uri the camera app can write to. The authority string
        // must match the app's declared FileProvider, and createdFile must be non-null.
        return FileProvider.getUriForFile(requireContext(), "com.sydarix.app.fileprovider", createdFile!!)
    }

    /**
     * Runs only when some app handles ACTION_IMAGE_CAPTURE; otherwise nothing happens. The file is
     * created before getPhotoUri because that call asserts createdFile.
     */
    private fun startCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
            createdFile = createImageFile()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri())
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With EXTRA_OUTPUT the camera writes into createdFile and returns no data, so the preview
        // uses the same Uri again. Gallery results need non-null data; the picked Uri is turned
        // into a file path for the upload and also shown as is. A cancelled capture skips both
        // branches.
        if (requestCode == CAPTURE_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            setPhotoToPlaceholder(getPhotoUri())
        } else if (data != null && requestCode == GET_IMAGE_FROM_PATH) {
            val photoUri = data.data
            if (photoUri != null) {
                createdFile = File(getPath(photoUri)!!)
                setPhotoToPlaceholder(photoUri)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Queries the DATA column for the Uri and returns the path from the first row. It returns null
     * only when the resolver gives no cursor.
     */
    fun getPath(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity!!.contentResolver.query(uri, projection, null, null, null)
        return if (cursor != null) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val imgDecodableString: String = cursor.getString(column_index)
            cursor.close()
            imgDecodableString
        } else null
    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The prefix carries a timestamp in yyyyMMdd_HHmmss form. createTempFile adds a unique
        // part between the prefix and .jpg, so two captures in the same second still get different
        // files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // The app-specific Pictures directory; it is null when external storage is unavailable,
        // and the assertion below then throws.
        val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir!!)
    }

    private fun setPhotoToPlaceholder(photo: Uri) {
        // The upload starts before the preview loads. Both refer to the same picture: createdFile
        // for the upload, the passed Uri for the image view.
        uploadProfilePicture()
        requireView().findViewById<AppCompatImageView>(R.id.img_profile_pic).load(photo) {
            transformations(CircleCropTransformation())
        }
    }

    private fun validPhotoUploaded(): Boolean {
        showProgressBar(resources.getString(R.string.validating_photo))
        val faces: SparseArray<Face>? = FaceDetector.findFaces(requireView().findViewById<AppCompatImageView>(R.id.img_profile_pic).drawable.
        toBitmap(300, 200))
        hideProgressBar()
        return !(faces == null || faces.size() == 0)
    }

    override fun onClick(view: View?) {
        // When matches the clicked view by equality against each view fetched from the layout.
        // Picture edit opens imageOptionFragment only when permissions are held; otherwise it
        // repeats the permission flow from init.
        when (view) {
            requireView().findViewById<MaterialButton>(R.id.btn_profile_pic_edit) -> {
                Logger.d(TAG, "Starting camera")
                if (PermissionsHelper.cameraAndStoragePermissionGiven(activity!!)) {
                    findNavController().navigate(R.id.imageOptionFragment)
                } else {
                    if (PermissionsHelper.userDeniedCameraAndStoragePermission(activity!!)) {
                        handleRequiredPermissionNotGiven()
                    } else {
                        requestCameraStoragePermission()
                    }
                }
            }
            requireView().findViewById<MaterialButton>(R.id.btn_save) -> {
                validateFields()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow) -> {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * All three error labels are cleared first, so at most one error shows after a check. Checks
     * stop at the first failure: empty name, then an email that AppUtils.isValidEmail rejects,
     * then an empty address, which is checked only when the address block is visible. Area and
     * landmark are never required.
     */
    private fun validateFields() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).visibility = View.GONE

        // Only zero length fails here; text made of spaces has a length above zero and passes.
        if (requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).setText(resources.getString(R.string.str_enter_your_name))
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_name).requestFocus()
            return
        }

        if (!AppUtils.isValidEmail(requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString())) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).setText(resources.getString(R.string.str_enter_valid_email))
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_email).requestFocus()
            return
        }

        if (requireView().findViewById<LinearLayout>(R.id.layout_address).visibility == View.VISIBLE) {
            if (requireView().findViewById<TextInputEditText>(R.id.et_address).text.toString().length == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).setText(resources.getString(R.string.str_enter_your_address))
                requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).visibility = View.VISIBLE
                requireView().findViewById<TextInputEditText>(R.id.et_address).requestFocus()
                return
            }
        }

        createRequestBody()
    }

    private fun createRequestBody() {
        val email: String = requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString()
        val name: String = requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString()

        // image_id is null unless an upload succeeded, so a save without a new picture sends null
        // for it.
        val updateUserProfileReq = UpdateUserProfileReq().apply {
            this.name = name
            this.email = email
            this.image_id = this@UpdateUserProfileFragment.image_id
        }

        // The address is added only when the block is visible. A "personal" profile has it hidden,
        // so property_address is not assigned; an "apartment" profile sends its read-only values
        // back unchanged.
        if (requireView().findViewById<LinearLayout>(R.id.layout_address).visibility == View.VISIBLE) {
            val address = requireView().findViewById<TextInputEditText>(R.id.et_address).text.toString()
            val area = requireView().findViewById<TextInputEditText>(R.id.et_area).text.toString()
            val landmark = requireView().findViewById<TextInputEditText>(R.id.et_landmark).text.toString()

            updateUserProfileReq.property_address = UserAddress().apply {
                this.address = address
                this.street = area
                this.landmark = landmark
            }
        }

        updateUserProfileReq(updateUserProfileReq)
    }

    private fun updateUserProfileReq(updateUserProfileReq: UpdateUserProfileReq) {
        // The progress bar shown here is hidden by the result observers below.
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        showProgressBar(resources.getString(R.string.please_wait))
        updateUserProfileViewModel.updateProfile(updateUserProfileReq)
    }

    private fun observeUpdateProfileResult() {
        // On success the shared view model fetches the profile again and the screen pops back,
        // without hiding the progress bar here. A null value hides progress and only logs the
        // failure.
        updateUserProfileViewModel.updateProfileResp.observe(viewLifecycleOwner, object : Observer<UpdateUserProfileResp?>{
            override fun onChanged(updateProfileResp: UpdateUserProfileResp?) {
                if (updateProfileResp != null) {
                    newBottomBarViewModel.fetchUserProfile()
                    findNavController().popBackStack()
                    Logger.d(TAG, "Updated User Profile Succefully")
                } else {
                    hideProgressBar()
                    Logger.d(TAG, "Failed to Update User Profile")
                }
            }
        })
    }

    private fun observeUpdateProfileErrorResult() {
        // Progress is always hidden. A non-null error shows its message through the host
        // activity's snack bar, which again assumes the host is NewBottomBarActivity.
        updateUserProfileViewModel.updateProfileErrorResp.observe(viewLifecycleOwner, object :
            Observer<ErrorResp?> {
            override fun onChanged(errorResp: ErrorResp?) {
                hideProgressBar()
                if (errorResp != null) {
                    (requireActivity() as NewBottomBarActivity).showSnackBar(errorResp.message)
                }
            }
        })
    }
}

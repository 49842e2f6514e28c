/*
 * Adds a face to the user's face library: it gets a photo, uploads it through CreateFaceViewModel,
 * then sends the returned image id with a typed name to create the face. init wires the click and
 * text listeners and three LiveData observers. If the fragment was built with image bytes, it
 * uploads them at once. Otherwise the user opens faceOptionFragment, which publishes a choice on
 * NewBottomBarViewModel. The observer here starts the camera or the gallery picker, and each
 * result replaces this screen with validateFaceFragment. Injection in onAttach must finish before
 * init reads createFaceViewModel.
 */
package com.sydarix.app.facelibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.util.isEmpty
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import coil.api.load
import coil.transform.CircleCropTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.facelibrary.network.models.CreateFaceReq
import com.sydarix.app.facelibrary.network.models.CreateFaceResp
import com.sydarix.app.facelibrary.network.models.UploadFaceResp
import com.sydarix.app.utils.FaceDetector
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 * Use the [CreateFaceFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CreateFaceFragment : BaseFragment(R.layout.fragment_create_face),
    View.OnClickListener, TextWatcher {
    /**
     * Filled by faceLibraryComponent.inject in onAttach, so it is ready before init attaches the
     * upload and create observers.
     */
    @Inject
    lateinit var createFaceViewModel: CreateFaceViewModel

    private val TAG = CreateFaceFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var faceLibraryComponent : FaceLibraryComponent
    private val CAMERA_STORAGE_PERMISSION = 2000;
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
     */
    private val CAPTURE_IMAGE_CODE = 18;
    private val GET_IMAGE_FROM_PATH = 19
    /**
     * Target file the camera writes into. startCamera sets it, onSaveInstanceState and onCreate
     * carry it across recreation, and onActivityResult and getPhotoUri read it.
     */
    var createdFile: File? = null
    /**
     * Set whenever a preview image is loaded by setPhotoToPlaceholder.
     */
    private var photoTaken: Boolean = false
    /**
     * Last successful upload result. It must be non-null before createRequestBody runs, and
     * validateFields enforces this.
     */
    private var uploadFaceResp: UploadFaceResp? = null
    /**
     * Counts onStart calls, so the bottom bar and toolbar are hidden only on the first start.
     */
    private  var views = 0;

    companion object {

        /**
         * Stores the bytes under "bitmap", the key init checks to decide whether to upload
         * immediately.
         */
        fun newInstance(byteArray: ByteArray) = CreateFaceFragment().apply {
            arguments = Bundle().apply{
                putByteArray("bitmap", byteArray)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a fresh face-library subcomponent from the application's component on every
        // attach and injects this fragment.
        faceLibraryComponent = (requireActivity().application as Application56).appComponent.faceLibraryComponent().create()
        faceLibraryComponent.inject(this)
        // Back press resets the shared face option to none before leaving, so a pending take_photo
        // or choose_photo value is not acted on later.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
                    findNavController().popBackStack()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target path so a capture can still be read if the fragment is
        // recreated while the camera app is in front.
        savedInstanceState?.getString("created_file")?.let { createdFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        createdFile?.let { outState.putString("created_file", it.absolutePath) }
    }

    /**
     * Wraps createdFile in a content URI under the fixed FileProvider authority. The `!!` throws
     * if no file has been created yet.
     */
    private fun getPhotoUri(): Uri {
        val photoUri = FileProvider.getUriForFile(
            requireContext(),
            "com.sydarix.app.fileprovider",
            createdFile!!
        )
        return photoUri
    }

    private fun startCamera() {
        val captureImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Launches only when some activity can handle the capture intent; otherwise nothing
        // happens and no file is created.
        if (captureImage.resolveActivity(
                requireActivity().packageManager
            ) != null
        ) {
            // The file is created before building the URI, so EXTRA_OUTPUT points the camera at a
            // real file that holds the full-size image.
            createdFile = createImageFile()
            captureImage.putExtra(
                MediaStore.EXTRA_OUTPUT,
                getPhotoUri()
            )
            startActivityForResult(captureImage, CAPTURE_IMAGE_CODE)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The camera branch ignores data because the image is already in createdFile. It pops this
        // fragment and then navigates, so validateFaceFragment takes its place with both the path
        // and the URI.
        if(requestCode == CAPTURE_IMAGE_CODE && resultCode == Activity.RESULT_OK ){
            setPhotoToPlaceholder(getPhotoUri())
            findNavController().popBackStack()
            val bundle = bundleOf("image_path" to createdFile!!.absolutePath,
                "image_uri" to getPhotoUri().toString())
            findNavController().navigate(R.id.validateFaceFragment,bundle)
        } else if(data != null && requestCode == GET_IMAGE_FROM_PATH){
            val imgUri: Uri? = data.data
            if (imgUri != null) {
                setPhotoToPlaceholder(imgUri)
            }
            // Queries the legacy DATA column for a file path. imagePath stays null when the URI,
            // the cursor or the column is missing.
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor? =
                imgUri?.let { requireActivity().contentResolver.query(it,projection,null,null,null) }
            val columnIndex=cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            val imagePath = if (columnIndex != null && cursor != null) {
                cursor.getString(columnIndex)
            } else null
            cursor?.close()
            findNavController().popBackStack()
            val bundle = bundleOf("image_path" to imagePath,
            "image_uri" to imgUri.toString())
            findNavController().navigate(R.id.validateFaceFragment,bundle)
        }
        // Passed on to super for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * createTempFile appends its own unique digits to the timestamped prefix, so two captures in
     * the same second still get distinct files. getExternalFilesDir can return null when external
     * storage is unavailable, and the `!!` then throws.
     */
    private fun createImageFile(): File {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timestamp + "_"
        val imageStorageDirectory: File? =
            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", imageStorageDirectory!!)
    }

    /**
     * Loads the image through Coil with a circular crop into the face slot.
     */
    private fun setPhotoToPlaceholder(photo: Uri) {
        this.photoTaken = true
        requireView().findViewById<AppCompatImageView>(R.id.img_face).load(photo) {
            transformations(CircleCropTransformation())
        }
    }

    /**
     * Scales the current face drawable to a 300x200 bitmap and runs FaceDetector on it
     * synchronously. Returns true only for a non-null, non-empty result, and the progress bar
     * wraps the call.
     */
    private fun validPhotoUploaded(): Boolean {
        showProgressBar(resources.getString(R.string.validating_photo))
        val facesFound = FaceDetector.findFaces(
            requireView().findViewById<AppCompatImageView>(R.id.img_face)
                .drawable.toBitmap(300, 200))
        hideProgressBar()
        return !(facesFound == null || facesFound.isEmpty())
    }

    override fun init() {
        super.init()
        // Requires the host to be NewBottomBarActivity; any other activity makes this cast throw.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        observeUploadFaceResult()
        observeCreateFaceResult()
        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_add_face)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_face)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_add_face)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add_face)
            .setOnClickListener(this)
        requireView().findViewById<TextInputEditText>(R.id.et_add_face_name)
            .addTextChangedListener(this)
        observeFaceOptionResult()

        // Path for bytes passed through newInstance. The upload starts before the preview is
        // decoded, and the label is blanked so it does not cover the photo.
        if (arguments?.containsKey("bitmap") == true) {
            showProgressBar("Please wait....")
            val imageByteArray = arguments?.getByteArray("bitmap")
            createFaceViewModel.uploadFace(imageByteArray)
            requireView().findViewById<AppCompatImageView>(R.id.img_face).load(
                BitmapFactory.decodeByteArray(
                    imageByteArray,
                    0,
                    imageByteArray!!.size
                )
            ) {
                transformations(CircleCropTransformation())
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_add_face).text =
                "  "
        }
    }

    /**
     * Before acting, each handled option is reset to none. LiveData hands its latest value to
     * observers that subscribe again, so without the reset the camera or picker would relaunch
     * when the view returns.
     */
    private fun observeFaceOptionResult() {
        newBottomBarViewModel.faceOption.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(selectedItem: String) {
                    if (selectedItem == FaceOptionEnum.take_photo.name) {
                        newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
                        startCamera()
                    } else if (selectedItem == FaceOptionEnum.choose_photo.name) {
                        newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
                        val getImage = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                            type = "image/*"
                        }
                        startActivityForResult(getImage, GET_IMAGE_FROM_PATH)
                    }
                }
            })
    }

    /**
     * Matches the clicked view by identity against fresh lookups. The label, face image and add
     * icon all open the option screen.
     */
    override fun onClick(v: View) {
        if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_add_face)
            || v == requireView().findViewById<AppCompatImageView>(R.id.img_face)
            || v == requireView().findViewById<AppCompatImageView>(R.id.img_add_face)
        ) {
            findNavController().navigate(R.id.faceOptionFragment)
        }else if(v == requireView().findViewById<MaterialButton>(R.id.btn_add_face)){
            validateFields();
        } else if(v == requireView().findViewById<AppCompatImageView>(R.id.img_close)){
            newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
            findNavController().popBackStack()
        }
    }

    /**
     * Checks run in order: an empty name fails first, then a missing upload. Only when both pass
     * is the keyboard hidden and the request sent.
     */
    private fun validateFields() {
        if(requireView().findViewById<TextInputEditText>(R.id.et_add_face_name).text.toString().isEmpty()){
            requireView().findViewById<TextInputEditText>(R.id.et_add_face_name)
                .error = resources.getString(R.string.enter_valid_name)
            requireView().findViewById<TextInputEditText>(R.id.et_add_face_name)
                .requestFocus();
            return
        }else if(uploadFaceResp == null){
            showSnackBar("Face can't be empty")
            return
        }
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        createRequestBody()
    }

    /**
     * Relies on validateFields having confirmed uploadFaceResp is non-null, so the `!!` here does
     * not throw on that path.
     */
    private fun createRequestBody() {
        val req = CreateFaceReq(uploadFaceResp!!.data.image_id,
        requireView().findViewById<TextInputEditText>(R.id.et_add_face_name).text.toString())
        showProgressBar("Please wait...")
        createFaceViewModel.createFace(req);
    }

    /**
     * The counter survives view recreation within the same fragment instance, so later starts
     * leave the bars as they are.
     */
    override fun onStart() {
        super.onStart()
        views++
        Logger.d(TAG,"onStart")
        if(views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }
    }

    /**
     * A null response means the upload failed. The preview and label go back to the placeholder so
     * the user can pick a photo again, while a non-null response becomes the id source for
     * creation.
     */
    private fun observeUploadFaceResult() {
        createFaceViewModel.uploadFaceResp.observe(viewLifecycleOwner,
            object : Observer<UploadFaceResp> {
                override fun onChanged(resp: UploadFaceResp?) {
                    hideProgressBar()
                    if(resp != null){
                        uploadFaceResp = resp
                    }else{
                        requireView().findViewById<AppCompatImageView>(R.id.img_face)
                            .setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_img_add_new_face_placeholder))
                        requireView().findViewById<AppCompatTextView>(R.id.txt_add_face).text = "Add Face"
                        showSnackBar("Failed to upload face,Re-try")
                    }
                }
            })
    }

    /**
     * On success it records the FaceAddedToLibrary analytics event and leaves the screen. A null
     * response keeps the user here with a retry message.
     */
    private fun observeCreateFaceResult() {
        createFaceViewModel.createFaceResp.observe(viewLifecycleOwner,
            object : Observer<CreateFaceResp?> {
                override fun onChanged(resp: CreateFaceResp?) {
                    hideProgressBar()
                    if(resp != null){
                        Application56.onBoardingAnalytics.trackEvent(Events.FaceAddedToLibrary)
                        findNavController().popBackStack()
                    }else{
                        showSnackBar("Failed to add face..Re-Try")
                    }
                }
            })
    }

    /**
     * Required by TextWatcher; no work is needed before a change.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * The add button is enabled from three characters up. For example, "Al" leaves it disabled and
     * "Ali" enables it and sets the blue background.
     */
    override fun onTextChanged(seq: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if(seq != null && seq.length >= 3) {
            requireView().findViewById<MaterialButton>(R.id.btn_add_face)
                .setBackgroundColor(resources.getColor(R.color.vibrant_blue))
            requireView().findViewById<MaterialButton>(R.id.btn_add_face)
                .setEnabled(true)
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_add_face)
                .setEnabled(false)
        }
    }

    /**
     * Required by TextWatcher; all handling happens in onTextChanged.
     */
    override fun afterTextChanged(p0: Editable?) {

    }
}

/*
 * The fragment shows a photo passed in through its arguments and checks whether face features can
 * be extracted from it before the user may continue. With "image_path", init starts
 * BitmapAsyncTask, which decodes a downsampled bitmap off the main thread, rotates it by its EXIF
 * orientation and hands it to SimCamera.InitFaceFeatures. With "image_uri", the image is only
 * loaded into the view by Coil and no check runs. The task fills the shared bitmap and
 * faceFeatures fields, and onPostExecute shows the result. Done sends the bitmap as PNG bytes to
 * createFaceFragment; back, close and cancel publish FaceOptionEnum.none and pop the back stack.
 */
package com.sydarix.app.facelibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import coil.api.load

import com.LORROTEC.SimCamera
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.FaceDetector
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton

import java.io.ByteArrayOutputStream
import java.io.IOException

class ValidateFaceFragment : BaseFragment(R.layout.fragment_validate_face), View.OnClickListener {

    private val TAG = ValidateFaceFragment::class.java.simpleName
    private val GET_IMAGE_FROM_PATH = 19
    var path: String? = null
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private var camera: SimCamera? = null
    var faceFeatures: ArrayList<String>? = null
    /**
     * Written by BitmapAsyncTask on a background thread and read by onClick, so it stays null
     * until decoding succeeds, and also when the image came from "image_uri".
     */
    private var bitmap: Bitmap? = null

    private lateinit var faceLibraryComponent: FaceLibraryComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        faceLibraryComponent =
            (requireActivity().application as Application56).appComponent.faceLibraryComponent()
                .create()
        faceLibraryComponent.inject(this)
        // The callback is bound to this fragment's lifecycle. It uses newBottomBarViewModel, which
        // is lateinit, so it depends on init having run first.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
                    findNavController().popBackStack()
                }

            }
        )
    }

    private fun validPhotoUploaded():Boolean{
        showProgressBar(resources.getString(R.string.validating_photo))
        val faces = FaceDetector.findFaces(requireView().findViewById<AppCompatImageView>(R.id.img_face).drawable.toBitmap(300,200))
        hideProgressBar()
        return faces != null && faces.size()!=0
    }

    override fun init() {
        super.init()
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_done).setOnClickListener(this)
        camera = SimCamera()

        // The two keys are checked independently, so if both are present the task starts and the
        // uri is also loaded into the same view.
        if (arguments != null && arguments!!.containsKey("image_path")) {
            path = arguments?.getString("image_path")
            Logger.d(TAG, "" + path)
            BitmapAsyncTask().execute()
        }
        if (arguments != null && arguments!!.containsKey("image_uri")) {
            val imageUri=arguments?.getString("image_uri")
            val fileUri=Uri.parse(imageUri)
            setPhotoToPlaceholder(fileUri)
        }
    }
    private fun setPhotoToPlaceholder(photo: Uri){
        requireView().findViewById<AppCompatImageView>(R.id.img_face).load(photo)
    }

    /**
     * Views are matched by identity against fresh lookups, so close and cancel share one branch.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)
            || v == requireView().findViewById<MaterialButton>(R.id.btn_cancel)) {
            newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
            findNavController().popBackStack()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_done)) {
            newBottomBarViewModel.publishFaceOption(FaceOptionEnum.none.name)
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 0 is ignored. If bitmap is still null, the
            // compress call is skipped and an empty byte array is passed on.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 0, baos)
            val byteArray: ByteArray = baos.toByteArray()
            // Popping before navigating keeps this screen off the back stack, so back from
            // createFaceFragment does not return here.
            findNavController().popBackStack()
            findNavController().navigate(R.id.createFaceFragment, bundleOf("bitmap" to byteArray))
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        hideBottomBar(true)
        hideToolBar(true)
    }

    /**
     * Decoding takes two passes. The first reads only the dimensions, and the second decodes at
     * the reduced sample size, so a full-size photo is never held in memory.
     */
    fun decodeSampledBitmapFromFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap {

        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(path, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSizeToPowerOfTwo(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        // The return type is non-null. If decodeFile yields null, Kotlin's null check throws, as
        // NullPointerException or IllegalStateException depending on the runtime, and
        // BitmapAsyncTask catches both.
        return BitmapFactory.decodeFile(path, options)
    }

    private fun calculateInSampleSizeToPowerOfTwo(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        // A result of 1 means no downsampling, which is what happens when the image already fits
        // within both requested sizes.
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    inner class BitmapAsyncTask() : AsyncTask<Void, Void, Boolean>() {

        override fun doInBackground(vararg params: Void): Boolean {
            // Any decode failure becomes null, which makes the task report false.
            bitmap = try {
                decodeSampledBitmapFromFile(path, 480, 640)
            } catch (e: NullPointerException) {
                null
            } catch (e: IllegalStateException) {
                null
            }
            if (bitmap != null) {
                try {
                    // If the EXIF data can't be read, the IOException is only logged and the
                    // bitmap stays unrotated.
                    val exif = ExifInterface(path!!)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )

                    // Only the three pure rotations are handled. Mirrored or undefined
                    // orientations keep the bitmap as decoded.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            bitmap = rotateImage(bitmap!!, 90f)
                        }
                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            bitmap = rotateImage(bitmap!!, 180f)
                        }
                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            bitmap = rotateImage(bitmap!!, 270f)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The image is accepted only if face features could be extracted from it
                val activity = activity ?: return false
                // Extraction needs an attached activity and its external files directory. If the
                // fragment has detached by this point, the check reports false.
                faceFeatures = camera?.InitFaceFeatures(
                    activity,
                    AppUtils.getExternalFilesDir(activity)!!,
                    bitmap!!
                )

                // Success means at least one feature string was extracted.
                return faceFeatures!!.size > 0
            } else {
                return false
            }
        }


        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // The fragment's view may be gone if the task outlived it. Returning early stops
            // requireView from throwing.
            if (view == null) return
            if (aBoolean) {
                // The done button is enabled only here. The failure branch changes only the status
                // text, its colour and the frame drawable.
                requireView().findViewById<MaterialButton>(R.id.btn_done)
                    .setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                requireView().findViewById<MaterialButton>(R.id.btn_done).isEnabled = true
                requireView().findViewById<AppCompatTextView>(R.id.txt_status).text =
                    requireActivity().getString(R.string.face_detection_success)
                requireView().findViewById<AppCompatTextView>(R.id.txt_status)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.success_fill))
                requireView().findViewById<AppCompatImageView>(R.id.img_face_validation_window)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_img_validation_window_successfull
                        )
                    )
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.txt_status).text =
                    requireActivity().getString(R.string.face_detection_failed)
                requireView().findViewById<AppCompatTextView>(R.id.txt_status)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.error_fill))
                requireView().findViewById<AppCompatImageView>(R.id.img_face_validation_window)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_img_validation_window_error
                        )
                    )
            }
        }
    }

    companion object {
        /**
         * Only "image_path" is set, so a fragment built here always goes through the
         * decode-and-validate path.
         */
        fun newInstance(imagePath: String): ValidateFaceFragment {
            val args = Bundle()
            args.putString("image_path", imagePath)
            val fragment = ValidateFaceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The bitmap is rotated about its origin, and createBitmap sizes the result to the rotated
     * bounds, so 90 degrees turns 1000x750 into 750x1000. Filtering smooths the resampled pixels.
     */
    fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        Logger.e(TAG, "angle $angle")
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }


}

/*
 * Shows one zoomable image full screen inside a NewBottomBarActivity host, whose view model it
 * reads. init reads the fragment arguments, loads the image and wires up the close button, and
 * onStart hides the bars. When the visitor_action_pop_up argument was true, both the close button
 * and the system back action re-show the host's visitor-action popup before leaving the screen.
 */
package com.sydarix.app.access

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController

import coil.api.load

import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.UiUtils
import com.sydarix.app.utils.ZoomageView
import com.google.firebase.storage.FirebaseStorage

class FullScreenImageFragment : BaseFragment(R.layout.fragment_fullscreen_image), View.OnClickListener {
    companion object{
       const val GLIDE_IMAGE_URL="image_key"
    }
    /**
     * Stays false unless the arguments carry visitor_action_pop_up; decides whether leaving this
     * screen reopens the popup.
     */
    private var visitorActionPopUp : Boolean = false
    private lateinit var newBottomBarViewModel : NewBottomBarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is at least started; reopening the popup requires visitorResponse to hold a
        // value.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (visitorActionPopUp){
                (requireActivity() as NewBottomBarActivity).showVisitorActionPopUp(newBottomBarViewModel.visitorResponse.value!!)
                }
                // Disabling itself before calling onBackPressed lets the dispatcher pass the back
                // press to the next handler instead of re-entering this callback.
                this.isEnabled=false
                activity?.onBackPressed()

            }
        })
    }
    override fun init(){
        super.init()
      newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        fetchArgumentsAndShowImage()
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
    }

    private fun fetchArgumentsAndShowImage(){
        if (arguments != null && requireArguments().containsKey("visitor_action_pop_up")){
            visitorActionPopUp = requireArguments().getBoolean("visitor_action_pop_up")
        }
        arguments?.let { argument ->
            val imageUri = argument.getString(GLIDE_IMAGE_URL)!!

            if (imageUri.startsWith("gs://")){
                // load an image from firebase storage
                FirebaseStorage.getInstance().getReferenceFromUrl(imageUri).downloadUrl.addOnSuccessListener { gsUri ->
                    val imageView = view?.findViewById<ZoomageView>(R.id.fullscreen_image_id) ?: return@addOnSuccessListener
                    imageView.load(gsUri) {
                        placeholder(UiUtils.getCircularProgressDrawable(requireContext(), false))
                        error(R.drawable.ic_default_photo)
                    }
                }
            }else {
                // load a normal image
                requireView().findViewById<ZoomageView>(R.id.fullscreen_image_id).load(imageUri){
                    placeholder(UiUtils.getCircularProgressDrawable(requireContext(), false))
                    error(R.drawable.ic_default_photo)
                }
            }

        }

    }
    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)
    }
    override fun onClick(v: View?) {
        when(v){
            // Compares v against the close button looked up by id, so only that button triggers
            // the popup-and-pop sequence.
            requireView().findViewById<AppCompatImageView>(R.id.img_close)->{
                if (visitorActionPopUp){
                    (requireActivity() as NewBottomBarActivity).showVisitorActionPopUp(newBottomBarViewModel.visitorResponse.value!!)
                }
                findNavController().popBackStack()
            }

        }
    }
}

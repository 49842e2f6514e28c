/*
 * Shows the details of one face. When a "face_id" argument is present, init starts a fetch through
 * the injected view model, then observes that model's result and fills in the circular image, the
 * name and a list of cameras. onAttach must run first, because it builds the face library
 * component and injects the view model that init uses. The camera count text, the divider and the
 * list appear only when the result has cameras and are hidden otherwise. A null result replaces
 * the spinner with an error message. The back icon pops the navigation stack, and the bottom bar
 * and toolbar are hidden on the first onStart.
 */
package com.sydarix.app.facelibrary

import android.content.Context
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import coil.api.load
import coil.transform.CircleCropTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.facelibrary.adapter.FaceCamerasListAdapter
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.facelibrary.network.FaceDetailViewModel
import com.sydarix.app.utils.Logger
import kotlinx.android.synthetic.main.fragment_face_detail.view.*
import javax.inject.Inject

class FaceDetailFragment : BaseFragment(R.layout.fragment_face_detail), View.OnClickListener {

    @Inject
    lateinit var faceDetailViewModel: FaceDetailViewModel

    private lateinit var faceLibraryComponent: FaceLibraryComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Counts onStart calls on this fragment instance, so the bars are hidden only the first time
     * and not each time the fragment is started again.
     */
    private var views = 0

    private val TAG: String = FaceDetailFragment::class.java.simpleName
    private lateinit var faceCamerasListAdapter: FaceCamerasListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        faceLibraryComponent =
            (requireActivity().application as Application56).appComponent.faceLibraryComponent().create()
        faceLibraryComponent.inject(this)
    }

    override fun init() {
        super.init()
        if (arguments != null && requireArguments().containsKey("face_id")) {
            showProgressBar("Please wait...")
            // Without a "face_id" argument, no spinner is shown and no fetch is started.
            arguments?.getString("face_id")?.let { faceDetailViewModel.getFaceDetail(it) }
        }
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        faceCamerasListAdapter = FaceCamerasListAdapter()

        requireView().rv_face_camera_list.layoutManager = LinearLayoutManager(context)
        requireView().rv_face_camera_list.adapter = faceCamerasListAdapter

        observeGetFaceDetailResult()

        requireView().img_back.setOnClickListener(this)
    }

    private fun observeGetFaceDetailResult() {
        faceDetailViewModel.getFaceDetail().observe(viewLifecycleOwner, { faceDetail ->
            hideProgressBar()
            if (faceDetail != null) {
                if (!faceDetail.data.cameras.isNullOrEmpty()) {
                    requireView().view_1.visibility = View.VISIBLE
                    requireView().txt_face_cameras_count.visibility = View.VISIBLE
                    requireView().rv_face_camera_list.visibility = View.VISIBLE

                    // The camera list size picks the plural form and also fills in the number. In
                    // English, 1 camera selects the singular form, and 3 selects the plural form
                    // with 3 inserted.
                    val txt =
                        String.format(
                            resources.getQuantityString(
                                R.plurals.x_face_cameras, faceDetail.data.cameras.size, faceDetail.data.cameras.size
                            )
                        )
                    requireView().txt_face_cameras_count.text = txt

                    faceCamerasListAdapter.setData(faceDetail.data.cameras)
                } else {
                    requireView().view_1.visibility = View.GONE
                    requireView().txt_face_cameras_count.visibility = View.GONE
                    requireView().rv_face_camera_list.visibility = View.GONE
                }

                requireView().img_face.load(faceDetail.data.image.large) {
                    transformations(CircleCropTransformation())
                }

                requireView().txt_face_name.text = faceDetail.data.name
            } else {
                // The progress display is shown again, this time carrying the error text, right
                // after hideProgressBar above.
                showProgressBar("Error while fetching face details")
            }
        })
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with the back icon by identity, so clicks from any other view
        // do nothing.
        when (v) {
            requireView().img_back -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        views += 1
        Logger.d(TAG, "onStart")
        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }
    }
}

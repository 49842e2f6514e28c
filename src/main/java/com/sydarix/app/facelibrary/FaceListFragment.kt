/*
 * Shows the saved faces in a two-column grid and sends taps to the detail screen or the create
 * screen. After onAttach injects the view model, init sets up the grid, starts the face list fetch
 * and observes its result. If any of the camera or storage permissions is missing, init also asks
 * for all three through PermissionX. Each result is placed behind a blank Face at the front of the
 * list, which stands for the add-new-face tile, so that tile appears even when the fetch returns
 * null. Item taps pass the face id under "face_id", the key the detail screen reads.
 */
package com.sydarix.app.facelibrary

import android.Manifest
import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.facelibrary.adapter.FaceListActionListener
import com.sydarix.app.facelibrary.adapter.FaceListAdapter
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.facelibrary.network.models.Face
import com.sydarix.app.utils.Logger
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.fragment_face_list.view.*
import javax.inject.Inject

class FaceListFragment : BaseFragment(R.layout.fragment_face_list), View.OnClickListener, FaceListActionListener {

    @Inject
    lateinit var faceListViewModel: FaceListViewModel

    private lateinit var faceLibraryComponent: FaceLibraryComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Counts onStart calls on this instance, so the bottom bar and toolbar are hidden only on the
     * first start.
     */
    private var views = 0

    private val TAG: String = FaceListFragment::class.java.simpleName
    private lateinit var faceListAdapter: FaceListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        faceLibraryComponent =
            (requireActivity().application as Application56).appComponent.faceLibraryComponent().create()
        faceLibraryComponent.inject(this)
    }

    override fun init() {
        super.init()
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        faceListAdapter = FaceListAdapter(this)

        // Two columns per row, so the add-new-face tile shares the first row with the first saved
        // face.
        val gridLayoutManager =
            GridLayoutManager(context, 2)
        requireView().rv_face_list.layoutManager = gridLayoutManager
        requireView().rv_face_list.adapter = faceListAdapter

        showProgressBar("Please wait...")
        faceListViewModel.getFaceList()
        observeGetFaceListResult()

        requireView().img_back.setOnClickListener(this)
        // The request runs if any one of the three permissions is missing, and it then asks for
        // all three together.
        if (!PermissionX.isGranted(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(requireActivity(), Manifest.permission.CAMERA)
        ) {
            // This label becomes the message of the reason dialog built in requestPermission.
            requestPermission(requireActivity(), "Camera, Storage and Audio", "OK", "Cancel")
        }
    }

    private fun observeGetFaceListResult() {
        faceListViewModel.getGetFacesResp().observe(viewLifecycleOwner, { faces ->
            hideProgressBar()
            if (faces != null) {
                // The placeholder goes first, so the fetched faces start at index 1. For example,
                // two faces give a three-item list.
                val list: ArrayList<Face> = arrayListOf()
                list.add(Face()) //dummy member to show 'add new face' icon
                list.addAll(faces.data)
                Logger.d(TAG, list.toString())
                faceListAdapter.setData(list)
            } else {
                // A null response still leaves the add-new-face tile alone in the grid, so a face
                // can be created even when the list fetch fails.
                val list: ArrayList<Face> = arrayListOf()
                list.add(Face()) //dummy member to show 'add new face' icon
                faceListAdapter.setData(list)
            }
        })
    }

    override fun onClick(v: View?) {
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

    /**
     * Navigates with the face's id, which FaceDetailFragment reads from the same "face_id" key to
     * start its fetch.
     */
    override fun onFaceItemClicked(face: Face) {
        findNavController().navigate(
            R.id.faceDetailFragment,
            bundleOf("face_id" to face.id)
        )
    }

    override fun onAddNewFaceClicked() {
        findNavController().navigate(R.id.createFaceFragment)
    }

    /**
     * context must be a FragmentActivity, or the cast below throws; init passes requireActivity().
     */
    private fun requestPermission(context: Context, permissionInfo: String, confirm: String, cancel: String) {
        // PermissionX first asks the system. It then calls onExplainRequestReason for denials that
        // may be asked again, and onForwardToSettings for those that must be changed in Settings.
        PermissionX.init(context as FragmentActivity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                if (deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || deniedList.contains(Manifest.permission.CAMERA)
                ) {
                    // The reason dialog appears only when at least one of the three permissions is
                    // in the denied list, and it uses the caller's message and button labels.
                    scope.showRequestReasonDialog(deniedList, permissionInfo, confirm, cancel)
                }
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "You need to allow necessary permissions in Settings manually",
                    "OK", "Cancel"
                )
            }
            .request { allGranted, grantedList, deniedList -> }
    }
}

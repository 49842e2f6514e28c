/*
 * Shows a bottom sheet with the visitor history entry that is selected in the host activity's
 * shared view model, and lets the user delete it or open its large image full screen. Dependencies
 * are injected in onAttach. The sheet is forced to the expanded state both when it is shown and in
 * init, and init then wires two observers and the click handlers. A delete request goes to the
 * detail view model. Its result LiveData either flags the previous back stack entry and dismisses
 * the sheet, or restores the button and shows an error snackbar.
 */
package com.sydarix.app.visitors

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.request.LoadRequestBuilder
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.UiUtils
import com.sydarix.app.visitors.di.VisitorComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class VisitorDetailFragment : BaseBottomSheetDialogFragment(R.layout.fragment_visitor_detail),
    View.OnClickListener {

    @Inject
    lateinit var visitorDetailViewModel: VisitorDetailViewModel
    private lateinit var visitorComponent: VisitorComponent
    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    private val TAG = VisitorDetailFragment::class.java.simpleName

    /**
     * Builds the visitor subcomponent from the application's component and injects this fragment,
     * so the lateinit visitorDetailViewModel is set as soon as the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        visitorComponent = (requireActivity().application as Application56)
            .appComponent
            .visitorComponent()
            .create()

        visitorComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL keeps the standard dialog frame, while the sheet's look comes from the
        // given theme.
        setStyle(STYLE_NORMAL, R.style.VisitorDetailSheetDialog)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container only exists once the dialog is shown, so it is looked up and
        // expanded here, by the Material bottom sheet container id.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            bottomSheet = d.findViewById(com.sydarix.app.R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val point = Point()
                requireActivity().windowManager.defaultDisplay.getSize(point)
                val height = point.y
                val sheetBehavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * Needs the dialog, the view and viewLifecycleOwner to exist. It also assumes the host is a
     * NewBottomBarActivity, because the cast throws otherwise.
     */
    override fun init() {
        val dialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setDraggable(true)

        // Shares the activity's view model, so whichever entry the activity selects is what this
        // sheet displays.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        observeVisitorHistorySelected()
        observeDeleteVisitorResult()
        setActions()
    }


    private fun setActions() {
        requireView().findViewById<MaterialButton>(R.id.btn_delete_entry).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_visitor).setOnClickListener(this)
    }

    /**
     * A null selection is ignored, which leaves the fields showing whatever they showed before.
     * Time and date are both formatted from the same check_in_time.
     */
    private fun observeVisitorHistorySelected() {
        newBottomBarViewModel.selectedVisitorHistory.observe(
            viewLifecycleOwner,
            Observer { visitorHistory ->
                visitorHistory ?: return@Observer

                requireView().findViewById<AppCompatTextView>(R.id.txt_visitor_name).text =
                    visitorHistory.name
                requireView().findViewById<AppCompatTextView>(R.id.txt_check_in_time).text =
                    DateUtils.getVisitorHistoryTimeFormat(visitorHistory.check_in_time)
                requireView().findViewById<AppCompatTextView>(R.id.txt_check_in_date).text =
                    DateUtils.getVisitorHistoryDateFormat(visitorHistory.check_in_time)

                // Any exception while building or starting the image load is caught and printed.
                // The image view then keeps its current drawable.
                try {
                    val imgVisitor = requireView().findViewById<AppCompatImageView>(R.id.img_visitor)
                    // Loads the thumbnail into the image view, with a circular progress
                    // placeholder, a fallback drawable on error and rounded corners.
                    val loader = Coil.loader()
                    val builder = LoadRequestBuilder(imgVisitor.context, loader.defaults)
                        .data(visitorHistory.image.thumbnail)
                    builder.target(imgVisitor)
                    builder.placeholder(
                        UiUtils.getCircularProgressDrawable(Application56.appContext, false)
                    )
                    builder.error(R.drawable.ic_img_visitor_history)
                    // Corner radius comes from the _5sdp dimension
                    builder.transformations(
                        RoundedCornersTransformation(
                            requireContext().resources.getDimensionPixelOffset(R.dimen._5sdp).toFloat()
                        )
                    )
                    loader.load(builder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Matches the clicked view by identity against fresh lookups of the two views that setActions
     * registered.
     */
    override fun onClick(v: View?) {

        if (v == requireView().findViewById<MaterialButton>(R.id.btn_delete_entry)) {
            val btnDeleteEntry = requireView().findViewById<MaterialButton>(R.id.btn_delete_entry)
            UiUtils.setButtonLoading(btnDeleteEntry, true)
            // Throws if no entry is selected. The button stays in its loading state until the
            // delete result observer resets it.
            val selectedVisitorHistory = newBottomBarViewModel.selectedVisitorHistory.value!!
            visitorDetailViewModel.deleteVisitorEntry(selectedVisitorHistory)
        } else if (v == requireView().findViewById<AppCompatImageView>(R.id.img_visitor)) {
            Application56.onBoardingAnalytics.trackEvent(Events.VisitorLogActionTapped("full_screen_image_viewed"))
            val largeImageUrl =
                newBottomBarViewModel.selectedVisitorHistory.value?.image?.large.toString()
            val bundle = bundleOf("image_key" to largeImageUrl)
            // The full-screen destination receives the URL under the "image_key" argument.
            findNavController().navigate(R.id.fullScreenImageFragment, bundle)
        }
    }

    /**
     * A true result means the delete succeeded, and false means it failed. Null values, for
     * example after the result has been cleared, are skipped.
     */
    private fun observeDeleteVisitorResult() {
        visitorDetailViewModel.deleteVisitor.observe(
            viewLifecycleOwner,
            Observer { isVisitorDelete ->
                isVisitorDelete ?: return@Observer

                if (isVisitorDelete) {
                    Application56.onBoardingAnalytics.trackEvent(Events.VisitorLogActionTapped("deleted_visitor"))
                    // Writes a flag into the previous screen's saved state, so that screen can
                    // react to the deletion after this sheet is dismissed.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("delete_visitor", true)
                    dismiss()
                } else {
                    val btnDeleteEntry = requireView().findViewById<MaterialButton>(R.id.btn_delete_entry)
                    UiUtils.setButtonLoading(btnDeleteEntry, false)
                    // setButtonLoading clears the text; this is the layout's.
                    btnDeleteEntry.text = "Delete entry"
                    (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                        "error",
                        "Something went wrong"
                    )
                }
                // Reset after each handled result, so the same outcome is not handled twice.
                visitorDetailViewModel.clearDeleteVisitor()
            }
        )
    }

}

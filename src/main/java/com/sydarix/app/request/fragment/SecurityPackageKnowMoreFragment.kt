/*
 * Shows a fully expanded, non-draggable bottom sheet whose header, validity, features and terms
 * texts come from the host activity's NewBottomBarViewModel. onAttach injects the request
 * component, and onCreate applies the RequestDialog style. onCreateDialog expands the sheet once
 * it is shown. The base-class hook init then fetches the view model and binds one LiveData
 * observer per section, and the two list sections are rebuilt as bullet rows on each emission. The
 * OK button pops the back stack, which closes the sheet.
 */
package com.sydarix.app.request.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.request.di.RequestComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class SecurityPackageKnowMoreFragment : BaseBottomSheetDialogFragment(R.layout.fragment_security_package_know_more),
        View.OnClickListener {

    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var requestComponent: RequestComponent
    private val TAG = SecurityPackageKnowMoreFragment::class.java.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a new RequestComponent from the application graph and injects this fragment, so
        // injected members are set before onCreate runs.
        requestComponent = (requireActivity().application as Application56).appComponent.requestComponent()
                .create().also { it.inject(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, or the RequestDialog theme
        // would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RequestDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        // The listener runs after the dialog is shown, when the design_bottom_sheet container can
        // be found. It then sets that container's behavior to STATE_EXPANDED so the content opens
        // at full height rather than at peek height.
        dialog.setOnShowListener { dialogInterface ->
            bottomSheet = (dialogInterface as BottomSheetDialog)
                    .findViewById(com.sydarix.app.R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val screenHeight = requireActivity().windowManager
                        .defaultDisplay
                        .run {
                            Point()
                                    .also { size ->
                                        getSize(size)
                                    }
                        }
                        .y
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        // Assumes the dialog is a BottomSheetDialog and the activity is a NewBottomBarActivity,
        // and either cast throws ClassCastException otherwise. Expanding the sheet and turning off
        // dragging keeps it at full height, and the outside-tap cancel was already turned off in
        // onCreateDialog.
        val dialog = dialog as BottomSheetDialog
        val bottomSheetBehavior = dialog.behavior
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isDraggable = false
        // The view model is the activity's property, so this sheet reads the same instance as
        // anything else using that property.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener(this)
        // Runs after newBottomBarViewModel is assigned, because every observer reads it.
        getLiveData()
    }

    private fun getLiveData() {
        observeHeaderTitle()
        observeHeaderDescription()
        observeValidityTitle()
        observeValidityDescription()
        observeFeatureTitle()
        observeFeatureDescription()
        observeTncTitle()
        observeTncDescription()
    }

    private fun observeHeaderTitle() {
        // Observers are bound to viewLifecycleOwner, so they stop once the sheet's view is
        // destroyed. The target view is looked up again on each emission.
        newBottomBarViewModel.spHeaderTitle.observe(viewLifecycleOwner, { spHeaderTitle ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = spHeaderTitle
        })
    }

    private fun observeHeaderDescription() {
        newBottomBarViewModel.spHeaderDescription.observe(viewLifecycleOwner, { spHeaderDescription ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_desc).text = spHeaderDescription
        })
    }

    private fun observeValidityTitle() {
        newBottomBarViewModel.spValidityTitle.observe(viewLifecycleOwner, { spValidityTitle ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_validity_title).text = spValidityTitle
        })
    }

    private fun observeValidityDescription() {
        newBottomBarViewModel.spValidityDescription.observe(viewLifecycleOwner, { spValidityDescription ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_validity_desc).text =
                    spValidityDescription
        })
    }

    private fun observeFeatureTitle() {
        newBottomBarViewModel.spFeaturesTitle.observe(viewLifecycleOwner, { spFeatureTitle ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_feature_title).text =
                    spFeatureTitle
        })
    }

    private fun observeFeatureDescription() {
        newBottomBarViewModel.spFeaturesDescription.observe(viewLifecycleOwner, { lstSpFeatureDesc ->

            requireView().findViewById<LinearLayout>(R.id.layout_feature_desc).removeAllViews()

            lstSpFeatureDesc.forEach { spFeatureDesc ->
                val layoutBullet = LayoutInflater.from(activity).inflate(R.layout.layout_bullet_points, null, false)
                layoutBullet.findViewById<AppCompatTextView>(R.id.txt_bullet).text =
                        Html.fromHtml("&#8226;")
                layoutBullet.findViewById<AppCompatTextView>(R.id.txt_value).text = spFeatureDesc
                requireView().findViewById<LinearLayout>(R.id.layout_feature_desc).addView(layoutBullet)
            }
        })
    }

    private fun observeTncTitle() {
        newBottomBarViewModel.spTncTitle.observe(viewLifecycleOwner, { spTncTitle ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_tnc_title).text = spTncTitle
        })
    }

    private fun observeTncDescription() {
        newBottomBarViewModel.spTncDescription.observe(viewLifecycleOwner, { lstSpTncDesc ->

            requireView().findViewById<LinearLayout>(R.id.layout_tnc_desc).removeAllViews()

            lstSpTncDesc.forEach { spTncDesc ->
                val layoutBullet = LayoutInflater.from(activity).inflate(R.layout.layout_bullet_points, null, false)
                layoutBullet.findViewById<AppCompatTextView>(R.id.txt_bullet).text =
                        Html.fromHtml("&#8226;")
                layoutBullet.findViewById<AppCompatTextView>(R.id.txt_value).text = spTncDesc
                requireView().findViewById<LinearLayout>(R.id.layout_tnc_desc).addView(layoutBullet)
            }
        })
    }

    override fun onClick(v: View?) {
        // Compares by reference with the OK button, and popBackStack then returns to the
        // destination beneath this sheet.
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_ok))
            findNavController().popBackStack()
    }
}

/*
 * Shows a bottom sheet that opens at full screen height and offers three actions: close, go to the
 * add-resident screen, or go to the refer screen. onCreateDialog makes the sheet stretch and
 * expand each time it appears. onViewCreated makes this fragment the shared click listener for
 * three views, and onClick tells them apart by looking each one up again.
 */
package com.sydarix.app.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.sydarix.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class ExploreMoreFragment : BottomSheetDialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the style before onCreateDialog runs makes the theme read there resolve to
        // BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view is looked up only once the dialog is shown, so height and state are
        // applied in the show listener; if it is not found, nothing is changed.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Add the full height here
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.sydarix.app.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Update the height of the bottom sheet
                setupFullHeight(bottomSheet)
                // Forcing STATE_EXPANDED keeps the sheet from opening only at its peek height,
                // despite the full-height layout.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * The same params object is assigned back so the view lays out again with MATCH_PARENT height.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_explore_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.add_resident_id).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_refer_now).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against fresh lookups, and a click from any other view
        // does nothing.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)) {
            // Closing goes to the activity's back handling instead of dismissing the dialog
            // directly.
            requireActivity().onBackPressed()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.add_resident_id)) {
            // Both navigations use the same slides: the new screen enters from the right, and on
            // return it slides back out to the right.
            val navOptionsBuilder: NavOptions.Builder = NavOptions.Builder()
            navOptionsBuilder.setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right)
            findNavController().navigate(R.id.addResidentFragment, null, navOptionsBuilder.build())
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_refer_now)) {
            val navOptionsBuilder: NavOptions.Builder = NavOptions.Builder()
            navOptionsBuilder.setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right)
            findNavController().navigate(R.id.referFragment, null, navOptionsBuilder.build())
        }
    }
}

/*
 * Shows a dialog with three resolution options and marks the current one. The current choice comes
 * in as the "resolution_index" argument. A tap on an option writes its index under "resolution"
 * into the saved state of the previous back stack entry, then closes the dialog. The indices are
 * the same both ways: cl_fhd is 0, cl_hd is 1 and cl_sd is 2. Selection works by resetting all
 * three rows and then marking one.
 */
package com.sydarix.app.camera.stream

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.stream.di.StreamComponent
import com.sydarix.app.common.BaseDialogFragment

class VideoStreamResolutionFragment : BaseDialogFragment(R.layout.fragment_video_stream_resolution), View.OnClickListener {

    /**
     * A new StreamComponent is built on every attach, so each attached instance of this dialog
     * gets its own graph.
     */
    private lateinit var streamComponent : StreamComponent

    /**
     * Taken from the host activity in init. The cast there means this dialog must be shown from a
     * NewBottomBarActivity, or init throws ClassCastException.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    private val TAG = VideoStreamResolutionFragment::class.java.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, before onCreate and before any view work in init.
        streamComponent = (requireActivity().application as Application56).appComponent.streamComponent().create()
        streamComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before its dialog is created, so it is called in onCreate
        // and not in init.
        setStyle(STYLE_NORMAL, R.style.ResolutionSheetDialog)
    }

    override fun init() {
        // With no arguments, or no "resolution_index" key, updateUI is skipped and this code marks
        // no row.
        arguments?.let {
            if (it.containsKey("resolution_index")) {
                updateUI(it.getInt("resolution_index"))
            }
        }

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<ConstraintLayout>(R.id.cl_sd).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_hd).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_fhd).setOnClickListener(this)
    }

    /**
     * Marks the row for an index. For example, 1 resets all rows, then gives cl_hd the selected
     * background, shows img_tick_2 and disables cl_hd, so tapping the current choice does nothing.
     * A null index or one outside 0 to 2 matches no branch and leaves the rows untouched.
     */
    private fun updateUI(resolutionIndex: Int?) {
        when (resolutionIndex) {
            2 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_sd).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_selected_background)
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_1).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_sd).isEnabled = false
            }
            1 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_hd).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_selected_background)
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_2).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_hd).isEnabled = false
            }
            0 -> {
                unSelect()
                requireView().findViewById<ConstraintLayout>(R.id.cl_fhd).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_selected_background)
                requireView().findViewById<AppCompatImageView>(R.id.img_tick_3).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_fhd).isEnabled = false
            }
        }
    }

    /**
     * Sets every row back to the unselected background, hides all ticks and enables all rows
     * again. This undoes the disabled state left by an earlier selection.
     */
    private fun unSelect() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sd).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_unselected_background)
        requireView().findViewById<ConstraintLayout>(R.id.cl_hd).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_unselected_background)
        requireView().findViewById<ConstraintLayout>(R.id.cl_fhd).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.resolution_option_unselected_background)

        requireView().findViewById<AppCompatImageView>(R.id.img_tick_1).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.img_tick_2).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.img_tick_3).visibility = View.INVISIBLE

        requireView().findViewById<ConstraintLayout>(R.id.cl_fhd).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_hd).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_sd).isEnabled = true
    }

    override fun onClick(v: View?) {
        // Matches the tapped view against the three rows. If there is no previous back stack
        // entry, nothing is written, but the dialog still closes.
        when(v) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_sd) -> {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("resolution", 2)
                dismiss()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_fhd) -> {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("resolution", 0)
                dismiss()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_hd) -> {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("resolution", 1)
                dismiss()
            }
            else -> {}
        }
    }
}

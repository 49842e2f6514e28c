/*
 * Settings menu with two rows and a back image: taps route through one onClick to navigation
 * destinations or goBack, and onStart hides the bars only the first time this instance starts.
 */
package com.sydarix.app.settings.fragment

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.settings.viewmodel.SettingsViewModel
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class SettingsFragment : BaseFragment(R.layout.fragment_setting), View.OnClickListener {

    private val TAG = SettingsFragment::class.java.simpleName

    @Inject
    lateinit var settingsViewModel: SettingsViewModel

    override fun onStart() {
        super.onStart()
        // Counts onStart calls on this instance; e.g. the first start makes it 1 and hides the
        // bars, returning from detection settings makes it 2 and leaves the bars as they are.
        views++
        Logger.d(TAG,"onStart")
        // Bars are hidden only on the first start
        if (views == 1){
            hideBottomBar(true)
            hideToolBar(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as Application56).appComponent.settingsComponent().create()
            .inject(this)
    }

    /**
     * Lives on the fragment instance, so a newly created SettingsFragment starts again at 0 and
     * hides the bars on its first start.
     */
    private var views = 0
    override fun init() {
        super.init()
        setActions()
    }

    private fun setActions() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_object_detection_id)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_notification_timings_id)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    /**
     * Navigates by destination id, so both ids must exist in the current navigation graph or
     * navigate throws.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back)) {
            goBack()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_object_detection_id)) {
            findNavController().navigate(R.id.detectionSettingsFragment)
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_notification_timings_id)) {
            findNavController().navigate(R.id.notificationTimingFragment)
        }
    }
}

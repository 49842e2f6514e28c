/*
 * Shows an alarm's event types in a bottom sheet that opens fully expanded, for whichever alarm
 * the host activity's shared view model has selected. Dependencies are injected in onAttach, and
 * onCreateDialog expands the sheet each time it is shown. init, an override of the base sheet's
 * hook, wires the close icon, the list and the observer. The adapter gets the same view model and
 * receives each non-null selected alarm through setData, while the close icon pops the navigation
 * back stack.
 */
package com.sydarix.app.camera.alarm

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.adapter.AlarmEventTypeAdapter
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AlarmEventTypeFragment : BaseBottomSheetDialogFragment(R.layout.fragment_alarm_event_type), View.OnClickListener {

    private val TAG = AlarmEventTypeFragment::class.java.simpleName

    private lateinit var alarmComponent: AlarmComponent
    private lateinit var alarmEventTypeAdapter: AlarmEventTypeAdapter
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    private lateinit var bottomSheet: FrameLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new AlarmComponent is built from the application's app component on every attach, so
        // the application must be an Application56 or this cast throws.
        alarmComponent = (requireActivity().application as Application56).appComponent.alarmComponent().create()
        alarmComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SheetDialog theme must be set here, before onCreateDialog builds the dialog, for it
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val dialog1: BottomSheetDialog = it as BottomSheetDialog
            // The Material container view with this id exists only once the dialog is shown, which
            // is why the lookup waits for the show listener.
            bottomSheet = dialog1.findViewById(R.id.design_bottom_sheet)!!

            if (bottomSheet != null) {
                val displaySize = Point()
                requireActivity().windowManager.defaultDisplay.getSize(displaySize)

                val height = displaySize.y

                // Open the sheet fully expanded once it is shown
                val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from((bottomSheet as View))
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        (dialog as BottomSheetDialog).behavior.let {
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
            it.isDraggable = true
        }

        // The view model belongs to the host activity, so the selected alarm is shared with other
        // screens; any other host activity makes this cast throw.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)

        alarmEventTypeAdapter = AlarmEventTypeAdapter(newBottomBarViewModel)

        requireView().findViewById<RecyclerView>(R.id.rv_event_types).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_event_types).adapter = alarmEventTypeAdapter

        observeSelectedAlarm()
    }

    private fun observeSelectedAlarm() {
        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, and null
        // selections leave the list unchanged.
        newBottomBarViewModel.selectAlarm.observe(viewLifecycleOwner, Observer<DeviceAlarmsResp.DeviceAlarm> {
            it?.let {
                alarmEventTypeAdapter.setData(it)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v) {
            // This branch matches only when the clicked view equals the close icon found in this
            // view.
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                findNavController().popBackStack()
            }
        }
    }
}

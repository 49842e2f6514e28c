/*
 * Shows, as a bottom sheet, the weekday list for the alarm currently selected in the hosting
 * activity's shared view model. The setup steps in init run in a fixed order: the view model is
 * fetched first, then the adapter that takes it is built, and the observer that feeds that adapter
 * is registered last. The sheet is put into the expanded state twice, once in init and once when
 * the dialog is shown. Tapping the close image pops the navigation back stack.
 */
package com.sydarix.app.camera.alarm

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import com.sydarix.app.camera.alarm.adapter.AlarmWeekdaysAdapter
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AlarmWeekdaysFragment : BaseBottomSheetDialogFragment(R.layout.fragment_alarm_weekdays),
    View.OnClickListener {
    private val TAG: String = AlarmWeekdaysFragment::class.java.simpleName

    private lateinit var alarmComponent: AlarmComponent
    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var alarmWeekdaysAdapter: AlarmWeekdaysAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new alarm component is created on each attach and injects this fragment's fields. The
        // cast requires the application to be Application56, otherwise it throws
        // ClassCastException.
        alarmComponent =
            ((requireActivity().application) as Application56).appComponent.alarmComponent()
                .create()
                .also {
                    it.inject(this)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the SheetDialog theme before the dialog is built in onCreateDialog, so the dialog
        // picks it up.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Get the default Dialog that we simply dig into in
        // order to customize its style.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // When the dialog is shown, this finds the Material sheet container by its
        // design_bottom_sheet id and expands it. Each !! throws if the dialog or the container is
        // missing.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog: BottomSheetDialog? = dialogInterface as BottomSheetDialog?
            bottomSheet = bottomSheetDialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val windowmanager =
                    requireActivity().windowManager
                val defaultDisplay = windowmanager.defaultDisplay
                val point = Point()
                defaultDisplay.getSize(point)
                val height = point.y
                BottomSheetBehavior.from(bottomSheet).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        super.init()

        // This cast holds because onCreateDialog returns a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog

        startBottomSheetBehavior(dialog)
        setViewModel()
        setOnClickListener()
        initAdapter()
        setRecyclerView()
        observeSelectedAlarm()
    }

    private fun startBottomSheetBehavior(dialog: BottomSheetDialog) {
        val behavior: BottomSheetBehavior<FrameLayout?> = dialog.behavior
        // Draggable stays on, so the user can still swipe the expanded sheet down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
    }

    private fun setViewModel() {
        // Reuses the activity's view model instead of creating one, so the selected alarm is
        // shared state; the host must be NewBottomBarActivity.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
    }

    private fun setOnClickListener() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
    }

    private fun initAdapter() {
        // Must run after setViewModel, because the adapter is given the view model.
        alarmWeekdaysAdapter = AlarmWeekdaysAdapter(newBottomBarViewModel)
    }

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_weekdays).apply {
            layoutManager = LinearLayoutManager(this@AlarmWeekdaysFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_weekdays).adapter = alarmWeekdaysAdapter
    }

    private fun observeSelectedAlarm(){
        // The observer is tied to viewLifecycleOwner, so it stops with the view. A null selection
        // is skipped and the adapter keeps its previous data.
        newBottomBarViewModel.selectAlarm.observe(viewLifecycleOwner, Observer { selectedAlarm ->
            if(selectedAlarm != null) {
                alarmWeekdaysAdapter.setData(selectedAlarm)
            }
        })
    }

    override fun onClick(v: View?) {
        var id = v
        when (id) {
            // Matches the clicked view by equality with the close image. That image is the only
            // view given this listener.
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                findNavController().popBackStack()
            }
        }
    }
}

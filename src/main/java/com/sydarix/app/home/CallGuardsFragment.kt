/*
 * Shows a bottom sheet that lists active guards, each with a call action. onAttach injects the
 * view model from the home component. init expands the sheet, attaches the adapter to the
 * recycler, starts the fetch and then observes activeGuards, so each emitted list replaces the
 * adapter's data. Call taps return through ActiveGuardsActionListener to onCallClicked, which
 * dials the guard's number or, if the guard has no phone, a fixed support number.
 */
package com.sydarix.app.home

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.home.adapter.ActiveGuardsActionListener
import com.sydarix.app.home.adapter.ActiveGuardsAdapter
import com.sydarix.app.home.di.HomeComponent
import com.sydarix.app.home.network.models.ActiveGuardsResponse
import com.sydarix.app.utils.DeviceActions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class CallGuardsFragment : BaseBottomSheetDialogFragment(R.layout.fragment_call_guards),
    ActiveGuardsActionListener {
    @Inject
    lateinit var callGuardsViewModel: CallGuardsViewModel
    private val TAG = CallGuardsFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var homeComponent: HomeComponent
    private lateinit var activeGuardsAdapter: ActiveGuardsAdapter
    private var bottomSheet: FrameLayout? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeComponent = (requireActivity().application as Application56).appComponent
            .homeComponent()
            .create()
        homeComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it sits
        // in onCreate rather than in onCreateDialog or init.
        setStyle(STYLE_NORMAL, R.style.CallGuardSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // When the dialog is shown, this finds the Material sheet container by its standard id and
        // forces the expanded state, so the list opens at full height instead of at the peek
        // height.
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val windowManager = requireActivity().windowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val height = point.y
            if (bottomSheet != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun init() {
        // The !! requires the dialog to exist by the time init runs; the sheet is expanded and
        // made draggable here as well as in the show listener.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        val behavior = bottomSheetDialog!!.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setDraggable(true)

        // The cast requires the host to be a NewBottomBarActivity, the same as on the help screen.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // Passing this fragment as the listener routes each row's call action back to
        // onCallClicked.
        activeGuardsAdapter = ActiveGuardsAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_call_guards).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_call_guards).adapter = activeGuardsAdapter
        // The fetch starts before the observer is attached, but LiveData delivers its latest value
        // once an observer becomes active, so no result is lost.
        callGuardsViewModel.fetchActiveGuards()
        observeCallGuardsResponse()
    }

    private fun observeCallGuardsResponse() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // adapter is never fed after its recycler is gone.
        callGuardsViewModel.activeGuards.observe(
            viewLifecycleOwner,
            Observer { activeGuardsList ->
                activeGuardsAdapter.setData(activeGuardsList)
            })
    }

    override fun onCallClicked(activeGuard: ActiveGuardsResponse.ActiveGuard) {
        // With a phone object, the dial code and number are joined; for example, "+1" and "2345"
        // give "+12345". Without a phone object, the guard's call falls back to the same support
        // number that callCustomerCare on the help screen uses.
        if (activeGuard.phone != null)
            DeviceActions.call(activeGuard.phone?.dial_code + activeGuard.phone?.phone_number)
        else
            DeviceActions.call("5550100100")
    }
}

/*
 * Shows a bottom sheet that lists issue types and reports the user's choice to the host activity.
 * A Dagger subcomponent injects LocalViewModel in onAttach. onViewCreated then wires a
 * RecyclerView to IssueTypesAdapter, starts the fetch and observes the response. Once data
 * arrives, the activity-scoped NewBottomBarViewModel's current selection is highlighted in the
 * list. Tapping an item writes it back to that shared view model and dismisses the sheet.
 */
package com.sydarix.app.local

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.local.adpater.IssueTypesActionListener
import com.sydarix.app.local.adpater.IssueTypesAdapter
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.local.network.models.IssueType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class IssueTypeFragment : BottomSheetDialogFragment(), View.OnClickListener, IssueTypesActionListener {
    @Inject
    lateinit var localViewModel: LocalViewModel

    private lateinit var localComponent: LocalComponent

    private lateinit var issueTypesAdapter: IssueTypesAdapter

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so localViewModel is ready before onViewCreated uses it; the cast
        // throws if the application is not Application56.
        localComponent = requireActivity().application.let { (it as Application56).appComponent }.localComponent().create()
        localComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or the SheetDialog theme
        // would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_issue_type, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        init()

        // The cast requires the host to be NewBottomBarActivity; sharing its view model is how the
        // selection reaches the activity.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        issueTypesAdapter = IssueTypesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_issue_types).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_issue_types).adapter = issueTypesAdapter

        // LiveData hands the latest value to a new observer, so a response that arrives before
        // observe is still shown.
        localViewModel.fetchIssueTypes()
        observeFetchIssueTypes()
    }


    override fun onClick(v: View?) {

    }

    private fun observeFetchIssueTypes() {
        localViewModel.issueTypesResp.observe(viewLifecycleOwner, Observer { issueTypesResp ->
            if (issueTypesResp != null) {
                // Null responses are skipped, and the selection is observed only after the list
                // has data, so the highlight has rows to match.
                issueTypesAdapter.setData(issueTypesResp.data)
                observeIssueTypeSelected()
            }
        })
    }

    override fun onItemClicked(issueType: IssueType) {
        newBottomBarViewModel.onIssueTypeSelected(issueType)
        // Dismissal comes after the selection is posted, so the choice is stored before the sheet
        // closes.
        dialog?.dismiss()
    }

    private fun observeIssueTypeSelected() {
        newBottomBarViewModel.issueTypeSelected.observe(viewLifecycleOwner, Observer { issueType ->
            if (issueType != null) {
                issueTypesAdapter.setSelectedItem(issueType)
            }
        })
    }

    private fun init() {

    }
}

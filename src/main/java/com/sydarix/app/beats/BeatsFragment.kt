/*
 * Shows a list of the day's beats and a summary report on a full-screen page that hides the host's
 * bottom bar and toolbar. The list comes from BeatsViewModel, which this fragment gets through
 * dependency injection. The report and the profile type come from the host activity's shared
 * NewBottomBarViewModel. init wires the close button and the RecyclerView, subscribes to the
 * shared data, shows a progress bar and then starts the beats fetch. The progress bar is hidden
 * when the fetch result arrives.
 */
package com.sydarix.app.beats

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.beats.adapter.BeatsActionListener
import com.sydarix.app.beats.adapter.BeatsAdapter
import com.sydarix.app.beats.di.BeatsComponent
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.home.network.models.BeatReportResp
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import java.text.MessageFormat
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_beats.view.*

class BeatsFragment : BaseFragment(R.layout.fragment_beats), View.OnClickListener, BeatsActionListener {

    private val TAG = BeatsFragment::class.java.simpleName
    // Created in onAttach and used only to inject this fragment.
    private lateinit var beatsComponent: BeatsComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var beatsAdapter: BeatsAdapter

    @Inject
    lateinit var beatsViewModel: BeatsViewModel
    private var views = 0


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the subcomponent from the application's graph; the cast requires that
        // Application56 is the app's Application class.
        beatsComponent = (requireActivity().application as Application56).appComponent.beatsComponent().create()
        // Fills beatsViewModel, so this must run before init reads it.
        beatsComponent.inject(this)
    }

    override fun init() {
        super.init()

        requireView().img_close.setOnClickListener(this)
        // Requires the host to be NewBottomBarActivity, otherwise the cast throws
        // ClassCastException; report and profile data are shared through this activity's view
        // model.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        beatsAdapter = BeatsAdapter(this)
        requireView().rv_beats.apply {
            layoutManager = LinearLayoutManager(this@BeatsFragment.context)
            adapter = beatsAdapter
        }

        observeFetchProfile()
        observeBeatReportResult()
        showProgressBar("Please wait....")
        beatsViewModel.fetchBeats()
        // LiveData gives a newly registered observer the latest value, so registering after the
        // fetch has started still delivers the result.
        observeBeatsResult()
    }

    private fun observeBeatReportResult() {
        // A null report is skipped, so the previous summary text stays on screen.
        newBottomBarViewModel.beatReportResp.observe(viewLifecycleOwner, { beatsReportResp ->
            beatsReportResp?.let {
                setHomeBeatReport(it.data)
            }
        })
    }

    private fun observeFetchProfile() {
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner, { profileResp ->
            when (profileResp.data.feature?.type) {
                "home" -> {
                    requireView().txt_home_beat_report.text = "Home beat report"
                }
                "apartment" -> {
                    requireView().txt_home_beat_report.text = "Checks done by 56 patrol"
                }
                else -> {
                }
            }
        })
    }


    private fun setHomeBeatReport(beatReport: BeatReportResp.BeatReport) {
        requireView().txt_today_date.text = DateUtils.getHomeBeatFormattedDate(System.currentTimeMillis())
        requireView().txt_total_near_guards.text = beatReport.guard_count.toString()
        requireView().txt_today_date.text = DateUtils.getHomeBeatFormattedDate(System.currentTimeMillis())

        // The time is shown only when it is strictly between 0 and now; for example, 0 or a future
        // timestamp shows "-".
        if (beatReport.last_beat_time < System.currentTimeMillis() && beatReport.last_beat_time > 0)
            requireView().txt_last_beat_at.text = DateUtils.getLastBeatFormattedTime(beatReport.last_beat_time)
        else
            requireView().txt_last_beat_at.text = "-"

        var template = resources.getText(R.string.x_beats_today).toString()
        requireView().txt_total_beats.text = MessageFormat.format(template, beatReport.total_beats)

        template = resources.getText(R.string.x_guards_nearby).toString()
        requireView().txt_near_guards.text =  MessageFormat.format(template, beatReport.guard_count)

        requireView().txt_total_beats_count.text = beatReport.total_beats.toString()

    }

    private fun observeBeatsResult() {
        beatsViewModel.beatsResp.observe(viewLifecycleOwner, { beatsResp ->
            hideProgressBar()
            // A null response or null data leaves the list and the count unchanged.
            beatsResp?.data?.let {
                beatsAdapter.setData(it)
                val template = resources.getText(R.string.x_total_beats_today).toString()
                requireView().txt_total_beats_count_today.text = MessageFormat.format(template, beatsResp.meta.total)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // Repeated on every start, so the bars are hidden again when the user returns to this
        // page.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onClick(v: View?) {
        // Only img_close has this fragment as its listener, so other views do nothing.
        when (v) {
            requireView().img_close -> {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onItemClicked() {

    }

}

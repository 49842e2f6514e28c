/*
 * Shows the incidents for the user's locality in a list, using a chain of LiveData observers. A
 * current location from the shared NewBottomBarViewModel starts a locality fetch in
 * LocalViewModel. The locality observer then starts an incident fetch, and the incidents observer
 * fills the adapter. The progress bar is shown before each fetch and hidden when the locality is
 * null or a response arrives. Each location update also starts a reverse geocode on a background
 * thread, and its result is only logged.
 */
package com.sydarix.app.local

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.local.adpater.IncidentsActionListener
import com.sydarix.app.local.adpater.IncidentsAdapter
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.local.network.models.Incident
import com.sydarix.app.utils.Logger
import java.util.Locale
import javax.inject.Inject

class IncidentsFragment : BaseFragment(R.layout.fragment_incidents), View.OnClickListener,
    IncidentsActionListener {

    private val TAG = IncidentsFragment::class.java.simpleName

    @Inject
    lateinit var localViewModel: LocalViewModel

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var incidentsAdapter: IncidentsAdapter
    private lateinit var localComponent: LocalComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component is created and injected in onAttach, so localViewModel is ready before
        // init registers observers on it.
        localComponent =
            (requireActivity().application as Application56).appComponent.localComponent()
                .create()
        localComponent.inject(this)
    }


    override fun init() {
        super.init()

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        incidentsAdapter = IncidentsAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.rv_incidents).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_incidents).adapter = incidentsAdapter

        // All three observers are bound to viewLifecycleOwner, so they are removed together when
        // the view is destroyed.
        observeCurrentLocation()
        observeIncidentsResult()
        observeLocality()
    }

    private fun observeLocality() {
        localViewModel.locality.observe(viewLifecycleOwner, {

            // A null locality ends the chain: no incident fetch starts and the spinner is hidden.
            // A non-null one passes its id to fetchIncidents.
            if (it != null) {
                showProgressBar("Fetching  Incidents...")
                localViewModel.fetchIncidents(requireContext(), it.id)
            } else {
                hideProgressBar()
            }
        })
    }

    private fun observeIncidentsResult() {
        localViewModel.incidentsResp.observe(viewLifecycleOwner, { resp ->

            hideProgressBar()
            // A null response still hides the spinner but leaves the list as it was.
            resp?.let {

                incidentsAdapter.setData(resp.data)

                // The formatted count is built but not shown anywhere
                String.format(
                    resources.getQuantityString(
                        R.plurals.x_incidents_in_user_location,
                        it.data.size,
                        it.data.size
                    )
                )

            }

        })

    }

    // Counts starts so the bars are hidden only on the first one
    private var views = 0
    override fun onStart() {
        super.onStart()
        views++
        Logger.d(TAG, "onStart")

        // On the first start, views goes from 0 to 1 and both bars are hidden. If the same
        // instance starts again, views is 2 and the calls are skipped.
        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }


    }

    private fun observeCurrentLocation() {
        newBottomBarViewModel.currentLocation.observe(viewLifecycleOwner, {

            // getAddress returns at once because its work runs on another thread. The locality
            // fetch therefore starts whatever the geocoder later finds.
            getAddress(it.latitude, it.longitude)
            showProgressBar("Fetching Locality Info...")
            // This spinner text is replaced by "Fetching Incidents..." once the locality observer
            // receives a non-null value.
            localViewModel.fetchLocality(requireContext(), it.latitude, it.longitude)

        })
    }

    private fun getAddress(latitude: Double, longitude: Double) {
        // The Geocoder is built here with the device's default locale. The lookup itself goes to a
        // new Thread because getFromLocation is a blocking call.
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())

        Thread {
        try {
            // A maximum of 1 result means at most one address comes back.
            val addresses = geocoder.getFromLocation(
                latitude,
                longitude,
                1
            )
            if (addresses != null) {
                val returnedAddress: Address = addresses[0]
                val strReturnedAddress = StringBuilder("")
                // maxAddressLineIndex is inclusive, so a value of 2 appends three lines, each
                // ending in a newline. A value of -1 gives an empty range and an empty log line.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i))
                        .append("\n")
                }
                Logger.d(TAG, strReturnedAddress.toString())
            } else {
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            // Any exception is printed and logged only. Nothing reaches the UI, and the locality
            // fetch is not affected.
            e.printStackTrace()
            Logger.d(TAG, "Cannot get Address!")
        }
        }.start()
    }


    override fun onClick(v: View?) {
    }

    override fun onItemClicked(incident: Incident) {
    }


}

/*
 * Hosts a Google Maps SupportMapFragment and hides the bottom bar and toolbar each time it starts.
 * On attach it builds an AlertComponent from the application's app component and injects itself.
 * init then takes the host activity's shared NewBottomBarViewModel, finds the child map fragment
 * and asks for the map asynchronously, with this fragment as the callback.
 */
package com.sydarix.app.alert

import android.content.Context
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class DummyMapFragment : BaseFragment(R.layout.fragment_dummy_camera), OnMapReadyCallback {

    private lateinit var alertComponent: AlertComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    val TAG = DummyMapFragment::class.java.simpleName

    lateinit var mapFragment: SupportMapFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        alertComponent = (requireActivity().application as Application56).appComponent.alertComponent().create()
        alertComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()

        hideBottomBar(true, false)
        hideToolBar(true, false)
    }

    override fun init() {
        super.init()

        // The cast requires the host activity to be a NewBottomBarActivity and throws otherwise.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // The layout must hold a SupportMapFragment under map_fragment_id, since the cast throws
        // on null or on another fragment type.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
    }

}

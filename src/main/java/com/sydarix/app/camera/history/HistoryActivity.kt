/*
 * Hosts the video history screen in portrait. After dependency injection it sets a layout that
 * contains a navigation host. It reads the camera from the launching intent and starts the shared
 * navigation graph at the video history destination, passing that camera as the start argument.
 * The camera is stored under the same string-resource key it was read from, so the start fragment
 * can read it back with that key.
 */
package com.sydarix.app.camera.history

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.history.viewmodel.HistoryViewModel
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseActivity
import javax.inject.Inject

class HistoryActivity : BaseActivity() {

    @Inject
    lateinit var historyViewModel: HistoryViewModel
    private val TAG = HistoryActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history)

        launchVideoHistoryFragment()


    }

    private fun launchVideoHistoryFragment() {

        // The non-null assertion throws here if the launching intent has no camera under this key.
        val camera =
            this.intent.getParcelableExtra<SimHomeCamera>(resources.getString(R.string.camera_parcelable_key))!!

        val navController: NavController =
            Navigation.findNavController(this, R.id.host_fragment)
        val navGraph: NavGraph =
            navController.getNavInflater().inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(R.id.videoHistoryFragment)
        navController.setGraph(
            navGraph, bundleOf(
                resources.getString(R.string.camera_parcelable_key) to camera
            )
        )
    }
}

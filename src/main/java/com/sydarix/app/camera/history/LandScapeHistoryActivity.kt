/*
 * Hosts the video history screen in landscape. After injection it sets its own layout with a
 * navigation host. It then starts the shared navigation graph at the landscape video history
 * destination. The camera from the launching intent is forwarded as the graph's start argument,
 * under the same string-resource key it was read from, for the start fragment to read back.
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

class LandScapeHistoryActivity : BaseActivity() {

    @Inject
    lateinit var historyViewModel: HistoryViewModel
    private val TAG = LandScapeHistoryActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_land_scape_history)

        launchVideoStreamFragment()
    }

    private fun launchVideoStreamFragment() {
        // There is no non-null assertion here, unlike the portrait screen, so a missing extra
        // reaches the start bundle as a null value instead of failing at this point.
        val model =
            intent.getParcelableExtra<SimHomeCamera>(resources.getString(R.string.camera_parcelable_key))

        val navController: NavController =
            Navigation.findNavController(this, R.id.host_fragment)
        val navGraph: NavGraph =
            navController.getNavInflater().inflate(R.navigation.nav_graph)
        // Only the start destination differs between the two screens; both inflate the same graph
        // resource.
        navGraph.setStartDestination(R.id.videoHistoryLandScapeFragment)
        navController.setGraph(
            navGraph, bundleOf(
                resources.getString(R.string.camera_parcelable_key) to model
            )
        )
    }
}

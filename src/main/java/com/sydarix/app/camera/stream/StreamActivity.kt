/*
 * Shows one camera's video stream. onCreate injects the activity's dependencies, sets the layout
 * and starts the navigation graph at the stream fragment. That fragment gets the camera that came
 * in the launch intent as its start argument.
 */
package com.sydarix.app.camera.stream

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.stream.viewmodel.StreamViewModel
import com.sydarix.app.common.BaseActivity
import javax.inject.Inject

class StreamActivity : BaseActivity() {

    @Inject
    lateinit var streamViewModel: StreamViewModel

    private val TAG = StreamActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream)

        launchVideoStreamFragment()
    }

    private fun launchVideoStreamFragment() {
        // The same string resource is the key for reading the intent extra and for the fragment
        // argument. camera is null if the intent lacks that extra.
        val camera = intent.getParcelableExtra<SimHomeCamera>(resources.getString(R.string.camera_parcelable_key))
        val navController = findNavController(R.id.host_fragment)
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.videoStreamFragment) },
            bundleOf(
                resources.getString(R.string.camera_parcelable_key) to camera
            )
        )
    }
}

/*
 * Hosts the camera registration flow. It builds a camera DI component, injects its view model, and
 * inflates the registration navigation graph with the camera-choice screen as the start. It wires
 * the close and help controls, then forwards the launching intent's boolean extra to the view
 * model once setup is done.
 */
package com.sydarix.app.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.utils.DeviceActions
import javax.inject.Inject

class RegisterCameraActivity : BaseActivity(), View.OnClickListener {

    private val TAG = RegisterCameraActivity::class.java.simpleName
    private lateinit var cameraComponent: CameraComponent

    @Inject
    lateinit var registerCameraViewModel: RegisterCameraViewModel

    private lateinit var navController: NavController


    /**
     * Injection runs before super.onCreate, so registerCameraViewModel is already set when
     * super.onCreate restores any fragments that reach for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        cameraComponent =
            (this.applicationContext as Application56).appComponent.cameraComponent()
                .create()
        cameraComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_camera)


        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.register_camera_nav_graph)


        // The start destination must be set before the graph is handed to navController, because
        // assigning the graph navigates to its start destination.
        graph.startDestination = R.id.chooseCameraFragment
        navController.graph = graph
        //Close
        this.findViewById<ImageView>(R.id.nav_close).also {
            it.setOnClickListener(this)
        }
        //Help
        this.findViewById<AppCompatTextView>(R.id.txt_help).also {
            it.setOnClickListener(this)
        }

        // A null extras bundle throws at the non-null assertion, while a missing key reads as
        // false.
        registerCameraViewModel.publishIsModerator(intent.extras?.getBoolean("is_apartment_camera")!!)
    }

    override fun onClick(v: View?) {
        if (v == this.findViewById<ImageView>(R.id.nav_close)) {
            this.finish()
        } else if (v == this.findViewById<AppCompatTextView>(R.id.txt_help)) {
            DeviceActions.call("5550100000")
        }
    }
}

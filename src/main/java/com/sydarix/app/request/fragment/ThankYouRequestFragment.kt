/*
 * Final screen of the request flow, which hides the bottom bar and toolbar from onStart and offers
 * two exits. The home button navigates to homeFragment, clears the request screens from the back
 * stack and re-enables the bottom menu. The back button instead launches SplashActivity and
 * finishes the current activity.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.splash.SplashActivity
import com.google.android.material.button.MaterialButton

class ThankYouRequestFragment : BaseFragment(R.layout.fragment_thank_you_request), View.OnClickListener {

    private lateinit var requestComponent: RequestComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requestComponent = (requireActivity().application as Application56).appComponent.requestComponent()
                .create().also { it.inject(this) }
    }

    override fun init() {
        super.init()
        setActions()
    }

    private fun setActions() {
        requireView().findViewById<MaterialButton>(R.id.btn_go_to_home).setOnClickListener(this)

        // The callback is registered with this fragment as its lifecycle owner, so it only
        // intercepts back while the fragment is at least started. It is removed when the fragment
        // is destroyed.
        activity?.let { activity ->
            activity.onBackPressedDispatcher?.addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            startActivity(Intent(requireActivity(), SplashActivity::class.java))
                            requireActivity().finish()

                        }
                    })
        }
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_go_to_home)) {
            // setPopUpTo with inclusive true removes requestFragment and every destination above
            // it, so back from home cannot reach the request screens.
            val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.requestFragment, true)
                    .build()
            findNavController().navigate(
                    R.id.homeFragment, null,
                    navOptions
            )
            (activity as NewBottomBarActivity).enableBottomMenu()
        }
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(true, false)
        hideToolBar(true, false)
    }
}

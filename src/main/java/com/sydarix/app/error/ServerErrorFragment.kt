/*
 * A server-error screen with three exits: the back arrow and retry both call goBack(), and the
 * home button replaces the current activity with NewBottomBarActivity. Listeners are attached in
 * the init() override, so requireView() must already return the inflated layout when init runs.
 * onStart hides the bottom bar and the toolbar.
 */
package com.sydarix.app.error

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.google.android.material.button.MaterialButton

class ServerErrorFragment : BaseFragment(R.layout.fragment_server_error), View.OnClickListener {

    override fun init() {
        super.init()
        requireView().findViewById<MaterialButton>(R.id.btn_retry).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_go_to_home)
            .setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            goBack()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_retry)) {
            goBack()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_go_to_home)) {
            // The current activity finishes before the home activity starts, so pressing Back from
            // home does not return to this screen.
            activity?.finish()
            startActivity(Intent(requireActivity(), NewBottomBarActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so both bars are hidden again whenever the screen becomes
        // visible.
        hideBottomBar(true, false)
        hideToolBar(true, false)
    }
}

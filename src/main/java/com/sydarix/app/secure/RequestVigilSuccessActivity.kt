/*
 * Confirmation screen shown after a vigil request; its home button and the back key both open
 * NewBottomBarActivity and finish this screen, so the user cannot return here.
 */
package com.sydarix.app.secure

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseActivity
import com.google.android.material.button.MaterialButton

class RequestVigilSuccessActivity : BaseActivity(),View.OnClickListener {

    private val TAG = RequestVigilSuccessActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_vigil_success)


        findViewById<MaterialButton>(R.id.btn_take_to_home).setOnClickListener(this)
    }

    private fun launchBottomBarActivity() {

        val intent = Intent(this, NewBottomBarActivity::class.java)
        startActivity(intent)
        finish()

    }
    override fun onBackPressed() {
        super.onBackPressed()
        // The back key first does its default handling and then still opens the bottom bar screen.
        launchBottomBarActivity()
    }
    override fun onClick(v: View?) {

        // The clicked view is matched against the button found again by id.
        when(v){
            findViewById<MaterialButton>(R.id.btn_take_to_home)->{
                launchBottomBarActivity()
            }
        }

    }
}

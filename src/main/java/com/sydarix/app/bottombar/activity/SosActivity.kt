/*
 * Shows the SOS screen. The close icon or the back action finishes it, and tapping the user image
 * replaces it with SosDetailActivity.
 */
package com.sydarix.app.bottombar.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity

class SosActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "SosActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        // Injection comes before the base class's onCreate, so injected members are in place.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sos)

        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.img_user_sos).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == findViewById<AppCompatImageView>(R.id.img_close)) {
            finish()
        } else if (v == findViewById<AppCompatImageView>(R.id.img_user_sos)) {
            // finish only schedules removal, so startActivity still runs. SosActivity leaves the
            // back stack, and going back from the detail screen skips it.
            finish()
            startActivity(Intent(this, SosDetailActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

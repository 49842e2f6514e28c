/*
 * Shows the add-resident screen after dependency injection, and closes it when the back arrow is
 * tapped or the system back action fires.
 */
package com.sydarix.app.bottombar.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity

class AddResidentActivity : BaseActivity(), View.OnClickListener {
    private val TAG = AddResidentActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        // Injection above runs before the base class's onCreate, so injected members are already
        // set when that code runs.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_resident)

        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The clicked view is compared with the looked-up back arrow, and any other view is
        // ignored.
        if (v == findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

/*
 * Shows the residents screen and routes two taps. The close icon finishes it. The add-residents
 * button opens AddResidentActivity on top and leaves this screen on the back stack, so closing the
 * add screen returns here.
 */
package com.sydarix.app.bottombar.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.google.android.material.button.MaterialButton

class ResidentsActivity : BaseActivity(), View.OnClickListener {
    private val TAG = ResidentsActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        // Injection runs before the base class's onCreate, so injected members are set in time.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_residents)

        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_add_residents).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The clicked view is compared with each looked-up view in turn, and a view that matches
        // neither does nothing.
        if (v == findViewById<AppCompatImageView>(R.id.img_close)) {
            finish()
        } else if (v == findViewById<MaterialButton>(R.id.btn_add_residents)) {
            startActivity(Intent(this, AddResidentActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

/*
 * Shows the explore-more screen and routes taps from three views: the close icon dismisses it with
 * a slide-down exit, the resident card opens AddResidentActivity, and the refer button opens
 * ReferActivity. Opening another screen leaves this one on the back stack, so returning from it
 * lands here again.
 */
package com.sydarix.app.bottombar.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.google.android.material.button.MaterialButton

class ExploreMoreActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "ExploreMoreActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore_more)

        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.add_resident_id).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_refer_now).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == findViewById<AppCompatImageView>(R.id.img_close)) {
            finish()
            // This is applied right after finish, so the closing screen slides out with
            // exit_to_bottom and the screen below appears with no enter animation.
            overridePendingTransition(0, R.anim.exit_to_bottom)
        } else if (v == findViewById<ConstraintLayout>(R.id.add_resident_id)) {
            startActivity(Intent(this, AddResidentActivity::class.java))
        } else if (v == findViewById<MaterialButton>(R.id.btn_refer_now)) {
            startActivity(Intent(this, ReferActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // This uses the same exit animation as the close icon, so both ways out look alike.
        overridePendingTransition(0, R.anim.exit_to_bottom)
    }
}

/*
 * Subscription page whose only behaviour is closing: the close icon and the back key both finish
 * the activity.
 */
package com.sydarix.app.bottombar.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity

class SubscriptionActivity : BaseActivity(), View.OnClickListener {
    private val TAG = SubscriptionActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        // Injection precedes super.onCreate so injected members are set before base-class creation
        // runs.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        // Runs after setContentView, because before the layout is set the close icon lookup would
        // find nothing.
        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Compares the clicked view with the close icon by identity, looking the icon up again on
        // each click.
        if (v == findViewById<AppCompatImageView>(R.id.img_close)) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

/*
 * Starts a token refresh on creation and again on each retry tap, then reacts to
 * RefreshViewModel's single result. On success it saves the tokens and calls refreshApp; on null
 * it shows an error and the retry button.
 */
package com.sydarix.app.refresh

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.preferences.UserInfoLocal
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Renews the user's token with the stored refresh token, then restarts the app from the splash
 * screen. On failure the user can retry.
 */
class RefreshActivity : BaseActivity(), View.OnClickListener {

    @Inject
    lateinit var refreshViewModel: RefreshViewModel

    /**
     * Injects before super.onCreate so refreshViewModel is set before anything else in creation
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh)
        findViewById<MaterialButton>(R.id.btn_retry).setOnClickListener(this)
        observeRefresh()
        refresh()
    }

    private fun refresh() {
        // The retry button stays hidden until a failure comes back, so a single request cannot be
        // retriggered while it is pending.
        findViewById<MaterialButton>(R.id.btn_retry).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.txt_refresh_message).text =
            resources.getString(R.string.refreshing_session)
        refreshViewModel.refreshToken()
    }

    private fun observeRefresh() {
        // Observed with the activity as owner, so results arrive only while it is at least
        // started.
        refreshViewModel.refreshTokenResp.observe(this) { resp ->
            if (resp != null) {
                // All four values are written before refreshApp, so whatever starts next reads the
                // new session.
                UserInfoLocal.storeUserExists(true)
                UserInfoLocal.storeUserToken(resp.data.token)
                UserInfoLocal.storeRefreshToken(resp.data.refresh_token)
                UserInfoLocal.storeUserTokenExpireAt(resp.data.expire_at)
                refreshApp()
            } else {
                findViewById<AppCompatTextView>(R.id.txt_refresh_message).text =
                    resources.getString(R.string.something_went_wrong)
                findViewById<MaterialButton>(R.id.btn_retry).visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_retry) refresh()
    }
}

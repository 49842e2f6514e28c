/*
 * Shows the referral screen, which builds a personal invite link for the signed-in user and shares
 * it. When a user is signed in, init starts an asynchronous short-link request, and its result is
 * stored in mInvitationUrl. The invite button later reads that field into a share chooser.
 * View-all opens ReferralsActivity.
 */
package com.sydarix.app.bottombar.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase

class ReferActivity : BaseActivity(), View.OnClickListener {
    private val TAG = ReferActivity::class.java.simpleName

    /**
     * Holds the short invite link, which only createLink's success callback sets. It stays null
     * until that callback runs, and stays null if the request fails or nobody is signed in.
     */
    private var mInvitationUrl: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer)

        init()
    }

    private fun init() {
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_view_all).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_invite).setOnClickListener(this)
        // createLink needs a signed-in user, so it is started only when one exists.
        if (FirebaseAuth.getInstance().currentUser != null) {
            createLink()
        }
    }

    override fun onClick(v: View) {
        if (v == findViewById<AppCompatImageView>(R.id.img_close)) {
            finish()
        } else if (v == findViewById<MaterialButton>(R.id.btn_view_all)) {
            startActivity(Intent(this, ReferralsActivity::class.java))
        } else if (v == findViewById<MaterialButton>(R.id.btn_invite)) {
            sendInvitation()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Create short dynamic link for initiating invites
     */
    fun createLink() {
        val user = FirebaseAuth.getInstance().currentUser
        // The non-null assertion throws if no user is signed in. init guards against that case,
        // but any other caller must check first.
        val uid = user!!.uid
        val link = "https://invite.example?invitedby=$uid"

        // The request is asynchronous and has no failure listener, so a failed request leaves
        // mInvitationUrl unchanged.
        Firebase.dynamicLinks.shortLinkAsync {
            setLink(Uri.parse(link))
            domainUriPrefix = "https://links.example"
            androidParameters("com.sydarix.app") {
                minimumVersion = 210010005
            }
            iosParameters("com.example.ios") {
                appStoreId = "123456789"
                minimumVersion = "1.0.1"
            }
        }.addOnSuccessListener { result: ShortDynamicLink ->
            mInvitationUrl = result.shortLink
        }
    }

    /**
     * Send invitation
     */
    private fun sendInvitation() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The URL is read at tap time, so the shared text carries whatever mInvitationUrl holds at
        // that moment.
        intent.putExtra(Intent.EXTRA_TEXT, "Try this amazing app: $mInvitationUrl")
        startActivity(Intent.createChooser(intent, "Share using"))
    }
}

/*
 * Refer-and-earn screen: on init it asks ReferViewModel for the referral link and message, and the
 * buttons later read whatever values the view model holds at that moment. Invite shares the
 * message and link as plain text through the system chooser, view all passes both to the referrals
 * screen as navigation arguments, and close goes back. If either value is still null, because the
 * fetch has not finished or has failed, invite shows an error snackbar and view all does nothing.
 * The bottom bar and toolbar are hidden only on the first start of this fragment instance.
 */
package com.sydarix.app.refer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.refer.di.ReferComponent
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

class ReferFragment : BaseFragment(R.layout.fragment_refer), View.OnClickListener {
    private val TAG: String = ReferFragment::class.java.simpleName
    @Inject
    lateinit var referViewModel: ReferViewModel
    private lateinit var referComponent: ReferComponent

    private var mInvitationUrl: Uri? = null
    lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Counts onStart calls on this fragment instance, so the count is not reset when the user
     * comes back from the referrals screen.
     */
    private var views: Int = 0

    /**
     * Responsible for the handling of the dependency injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before init reads referViewModel, and each attach builds a new
        // subcomponent.
        referComponent = (requireActivity().application as Application56).appComponent.referComponent().create()
        referComponent.inject(this)
    }

    /**
     * Initialising the class with any data
     */
    override fun init() {
        super.init()
        // The cast requires the fragment to be hosted by NewBottomBarActivity, and any other host
        // throws ClassCastException.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // Only starts the request. Results arrive later through LiveData, so the buttons can be
        // tapped before any values are present.
        referViewModel.fetchReferralLink()

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_invite).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_view_all).setOnClickListener(this)
    }



    override fun onStart() {
        super.onStart()
        views = views + 1
        Logger.d(TAG, "onStart")
        // Only the first start hides the bars. After returning from the referrals screen, views is
        // 2 and the bars are left as they are.
        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }
    }



    /**
     * Each branch compares the clicked view with the same button looked up again by id. The three
     * ids name different views, so at most one branch matches.
     */
    override fun onClick(v: View?) {
        when {
            //Button invite
            (v == requireView().findViewById<MaterialButton>(R.id.btn_invite)) -> { sendInvitation()}

            //Button View all
            (v == requireView().findViewById<MaterialButton>(R.id.btn_view_all)) -> {
                val referralLink = referViewModel.referralLink.value
                val message = referViewModel.message.value
                // Both values must be present, and otherwise the tap is ignored without any
                // message.
                if ((referralLink != null) && (message != null)) {
                    Application56.onBoardingAnalytics.trackEvent(Events.ViewAllReferrals)
                    val navOptions = NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right)
                        .build()

                    // The argument keys come from string resources, so the receiving screen can
                    // read them with the same keys.
                    val args = bundleOf(
                        this.resources.getString(R.string.referral_message_parcelable_key) to message,
                        this.resources.getString(R.string.referral_link_parcelable_key) to referralLink
                    )
                    findNavController().navigate(R.id.referralsFragment, args, navOptions)
                }
            }

            //For close button
            (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)) -> {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Creating a refer and earn link that can be used to share with friends and family
     */
    fun createLink() {
        // The invitedby query parameter carries the user's number from local user info.
        val invitationLink = "https://app.example?invitedby=${UserInfoLocal.userNumber}"

        // The short link is built asynchronously. mInvitationUrl is set only on success, and a
        // failure leaves it as it was.
        Firebase.dynamicLinks
            .shortLinkAsync {
                link = Uri.parse(invitationLink)
                domainUriPrefix = "https://links.example"
                // Open links with this app on Android
                androidParameters("com.example.app") {
                    minimumVersion = 210061601
                }
                // Open links with this app on iOS
                iosParameters("com.example.ios") {
                    appStoreId = "YOUR_APP_STORE_ID"
                    minimumVersion = "4.0.0"
                }

            }.addOnSuccessListener { result ->
                mInvitationUrl = result.shortLink
            }
    }

    /**
     * Invite your friends and family via sms and other social sharing task mediums.
     */
    private fun sendInvitation() {
        val referralLink = referViewModel.referralLink.value
        val message = referViewModel.message.value
        if ((referralLink != null) && (message != null)) {
            // Two analytics events are sent before the share sheet opens.
            Application56.onBoardingAnalytics.trackEvent(Events.UnlockAchievement("referral"))
            Application56.onBoardingAnalytics.trackEvent(Events.ReferralInviteTapped("referral_screen"))
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // The shared text is the message, a space, then the link. For example, message "Join
            // me" and link L give "Join me L".
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$message $referralLink")
            // The chooser makes the system show the app picker each time instead of using a
            // remembered default app.
            startActivity(Intent.createChooser(shareIntent, "Share using"))
        } else {
            showSnackBar("Something went wrong")
        }
    }
}

/*
 * Shows the signed-in user's profile and plan, filling the screen from LiveData on a view model
 * shared with the host activity and letting the user close the screen or open the edit screen.
 * onAttach builds a dependency component and injects the fragment. init then takes the activity's
 * NewBottomBarViewModel, asks it for the plan, and registers observers that write profile and plan
 * fields into views looked up by id. The fragment must be hosted by NewBottomBarActivity inside an
 * Application56 app, because both are reached through unchecked casts.
 */
package com.sydarix.app.user_profile

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.request.LoadRequestBuilder
import coil.transform.CircleCropTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.user_profile.di.UserProfileComponent
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class UserProfileFragment : BaseFragment(R.layout.fragment_user_profile),
    View.OnClickListener {
    /**
     * Log tag used by onStart.
     */
    private val TAG = UserProfileFragment::class.java.simpleName
    private lateinit var userProfileComponent: UserProfileComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    /**
     * Set only when a non-null profile response arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile

    /**
     * Filled by userProfileComponent.inject in onAttach.
     */
    @Inject
    lateinit var glideApp: GlideRequests

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application is not Application56. A new component is
        // built on every attach.
        userProfileComponent = (requireActivity().application as Application56).appComponent
            .userProfileComponent()
            .create()
        // Runs in onAttach so injected fields are ready before init and any view code.
        userProfileComponent.inject(this)
    }

    override fun init() {
        super.init()
        // Uses the activity's instance, so this screen sees the same profile and plan state as the
        // activity's other screens.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // Requesting the plan before registering the observer loses nothing, because a LiveData
        // observer receives the latest value once its owner becomes active.
        newBottomBarViewModel.fetchUserProfilePlan()
        observeFetchUserProfile()
        observeFetchUserProfilePlan()

        val imgClose = requireView().findViewById<AppCompatImageView>(R.id.img_close)
        // The fragment is the only listener for both views, and onClick tells them apart.
        imgClose.setOnClickListener(this)
        val edit = requireView().findViewById<AppCompatTextView>(R.id.txt_edit)
        edit.setOnClickListener(this)
    }

    private fun observeFetchUserProfilePlan() {
        // Bound to viewLifecycleOwner, so updates arrive only while the view exists and
        // requireView() inside the block has a view to return.
        newBottomBarViewModel.profilePlan.observe(viewLifecycleOwner) {
            val imgPlaneIcon = requireView().findViewById<AppCompatImageView>(R.id.img_plan_icon)
            val loader = Coil.loader()
            // Loads the plan icon with the loader's default options and no transformation.
            val builder = LoadRequestBuilder(imgPlaneIcon.context, loader.defaults).data(it.icon)
            builder.target(imgPlaneIcon)
            loader.load(builder.build())
            val txtPlanDesc = requireView().findViewById<AppCompatTextView>(R.id.txt_plan_desc)
            txtPlanDesc.text = it.description
            val txtPlanName = requireView().findViewById<AppCompatTextView>(R.id.txt_plan_name)
            txtPlanName.text = it.name
            val txtPlanPrice = requireView().findViewById<AppCompatTextView>(R.id.txt_plan_price)
            txtPlanPrice.text = it.price
        }
    }

    private fun observeUpgradeResult() {
        newBottomBarViewModel.upgradeResp.observe(viewLifecycleOwner) {
            (requireActivity() as NewBottomBarActivity).hideProgressBar()
            // Any non-null response counts as success and shows a dialog that cannot be cancelled.
            // Null shows the retry snackbar.
            if (it != null) {
                DialogFactory.showAlertDialog(
                    requireActivity(),
                    resources.getString(R.string.ok), null,
                    resources.getString(R.string.upgrade_title),
                    resources.getString(R.string.upgrade_message),
                    null, null, null, false
                )
            } else {
                showSnackBar("Failed to request for upgrade.Please retry again.")
            }
        }
    }

    private fun observeFetchUserProfile() {
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner) {
            // Runs before the null check, so the spinner is cleared even when the response is
            // null.
            hideProgressBar()
            if (it != null) {
                profile = it.data
                val txtUserName = requireView().findViewById<AppCompatTextView>(R.id.txt_user_name)
                txtUserName.text = profile.name
                val txtUserEmail = requireView().findViewById<AppCompatTextView>(R.id.txt_user_email)
                txtUserEmail.text = profile.email
                val txtUserMobile = requireView().findViewById<AppCompatTextView>(R.id.txt_user_mobile)
                // The non-null assertion throws NullPointerException when the profile has no
                // phone.
                txtUserMobile.text = profile.phone!!.phone_number
                if (profile.property_address != null) {
                    // For example, address "12 Main", street "Oak St" and landmark "Park" give "12
                    // Main,Oak St" on one line and "Park" on the next, with no space after the
                    // comma.
                    val txtAddress =
                        profile.property_address!!.address + "," + profile.property_address!!.street + "\n" + profile.property_address!!.landmark
                    val txtAddressView = requireView().findViewById<AppCompatTextView>(R.id.txt_address)
                    txtAddressView.text = txtAddress
                    val txtHouse = requireView().findViewById<AppCompatTextView>(R.id.txt_house_address)
                    txtHouse.text = "House Address"
                    val txtAddressView2 = requireView().findViewById<AppCompatTextView>(R.id.txt_address)
                    txtAddressView2.visibility = View.VISIBLE
                    val txtHouseView = requireView().findViewById<AppCompatTextView>(R.id.txt_house_address)
                    txtHouseView.visibility = View.VISIBLE
                    // The divider with id view_id is shown and hidden together with the two
                    // address views.
                    val view = requireView().findViewById<View>(R.id.view_id)
                    view.visibility = View.VISIBLE
                } else {
                    val txtAddressView = requireView().findViewById<AppCompatTextView>(R.id.txt_address)
                    // Without an address, the label, the text and the divider are all collapsed
                    // with GONE, so they take up no space.
                    txtAddressView.visibility = View.GONE
                    val txtHouse = requireView().findViewById<AppCompatTextView>(R.id.txt_house_address)
                    txtHouse.visibility = View.GONE
                    val view = requireView().findViewById<View>(R.id.view_id)
                    view.visibility = View.GONE
                }
                // A null image leaves the existing drawable in place. Otherwise the large image is
                // loaded and cropped to a circle.
                if (profile.image != null) {
                    val profilePic = requireView().findViewById<AppCompatImageView>(R.id.img_profile_pic)
                    val loader = Coil.loader()
                    val builder = LoadRequestBuilder(profilePic.context, loader.defaults).data(profile.image?.large)
                    builder.target(profilePic)
                    builder.transformations(CircleCropTransformation())
                    loader.load(builder.build())
                }
                // Only owners may edit their profile
                when (profile.user_type) {
                    "resident" -> {
                        val edit = requireView().findViewById<AppCompatTextView>(R.id.txt_edit)
                        edit.visibility = View.GONE
                    }
                    "owner" -> {
                        val edit = requireView().findViewById<AppCompatTextView>(R.id.txt_edit)
                        edit.visibility = View.VISIBLE
                    }
                    else -> {
                        val edit = requireView().findViewById<AppCompatTextView>(R.id.txt_edit)
                        edit.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Each branch looks the view up by id again and compares it with the clicked view. A click
        // from any other view matches no branch and does nothing.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                // Lets the activity handle the back action, which closes this screen.
                requireActivity().onBackPressed()
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_edit) -> {
                val navOption = NavOptions.Builder()
                navOption.setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                // Uses this fragment's NavController with slide animations and no arguments.
                findNavController().navigate(
                    R.id.updateUserProfileFragment,
                    null, navOption.build()
                )
            }
        }
    }

    /**
     * Finds the NavController through the activity's host_fragment container rather than through
     * this fragment.
     */
    private fun launchBasicPlanFragment() {
        val navOption = NavOptions.Builder()
        navOption.setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
        val nav = Navigation.findNavController(requireActivity(), R.id.host_fragment)
        nav.navigate(
            R.id.basicPlanFragment,
            null, navOption.build()
        )
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // Hides the bottom bar and the toolbar every time the fragment starts, including when it
        // returns from the edit screen.
        hideBottomBar(true)
        hideToolBar(true)
    }
}

/*
 * Shows the detail screen for one incident and lets the user upvote it, remove the upvote, share
 * it, or open an image full screen. The incident comes from the host activity's shared bottom-bar
 * view model, not from fragment arguments. init sets up the horizontal image carousel, the click
 * listeners and three LiveData observers. The selected-incident observer stores the incident and
 * seeds the local vote state; the upvote and remove-upvote observers then change that state by one
 * and write it back into the same Incident object. The back callback republishes that object, so
 * the previous screen gets the current vote state. Injection must finish in onAttach before the
 * observers are registered, and incident must be set before the click, scroll or pause code reads
 * it.
 */
package com.sydarix.app.local

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.BuildConfig
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.incidents.SnapHelperOneByOne
import com.sydarix.app.incidents.adapter.IncidentImagesAdapter
import com.sydarix.app.incidents.network.models.Image
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.local.adpater.IncidentsAdapter
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.local.network.models.RemoveUpVoteReq
import com.sydarix.app.local.network.models.UpVoteReq
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the click listener for the close, upvote and share views, and as the image adapter's
 * listener for taps on carousel images.
 */
class IncidentDetailFragment :
    BaseFragment(R.layout.fragment_incident_detail),
    View.OnClickListener, IncidentImagesAdapter.IncidentImagesListener {

    private val TAG: String = IncidentDetailFragment::class.java.simpleName

    /**
     * Built from the application's component graph on each attach; in this class it is only used
     * to inject this fragment.
     */
    private lateinit var localComponent: LocalComponent

    /**
     * Filled by localComponent.inject in onAttach; its upVoteResp and removeUpVoteResp LiveData
     * drive the two vote observers.
     */
    @Inject
    lateinit var localViewModel: LocalViewModel

    private lateinit var incidentsAdapter: IncidentsAdapter
    /**
     * Taken from the host activity in init, so this fragment must run inside NewBottomBarActivity
     * or the cast throws.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Assigned only by the selected-incident observer; reading it earlier throws
     * UninitializedPropertyAccessException, which is why onPause checks isInitialized.
     */
    lateinit var incident: Incident

    /**
     * Local vote state, seeded from the incident and then moved by one on each successful server
     * response instead of being reloaded; e.g. 4 and not upvoted becomes 5 and upvoted after an
     * upvote succeeds.
     */
    private var isUpVoted = false
    private var upVoteCount = 0.toInt()
    /**
     * Index of the carousel image last settled on; starts at 0, so the first dot is active on
     * first render, and it picks which bitmap is shared.
     */
    private var selectedPosition = 0
    /**
     * Counts onStart calls over this instance's life, so the bars are hidden only on the first
     * start.
     */
    private var views = 0
    private var allGranted = false

    private lateinit var incidentImagesAdapter: IncidentImagesAdapter

    /**
     * Injection runs here, before onCreate and init, so localViewModel is ready when init
     * registers its observers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        localComponent = (requireActivity().application as Application56)
            .appComponent
            .localComponent()
            .create()
        localComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Hands back the incident with any vote changes made on this screen, so
                        // the screen underneath can show them.
                        newBottomBarViewModel.publishSelectedIncident(incident)
                        // Must be disabled before calling onBackPressed; while enabled, the
                        // dispatcher would send that call straight back to this callback.
                        isEnabled = false
                        activity?.onBackPressed()
                    } catch (e: Exception) {
                        // Any failure here, such as reading incident before the observer set it,
                        // is reported to Crashlytics instead of crashing the app.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })
    }

    /**
     * Uses requireView throughout, so it must run once the view exists; the adapter and layout
     * manager are set before the observers so the first incident can be pushed into the carousel.
     */
    override fun init() {
        super.init()

        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        incidentImagesAdapter =
            IncidentImagesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_incident_images).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_incident_images).adapter =
            incidentImagesAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_incident_images)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the position is read and the dots
                    // redrawn only once a scroll has settled, not on every frame.
                    if (newState == 0) {
                        selectedPosition = getCurrentItem()
                        addBottomDots(selectedPosition)
                    }
                }
            })
        val snapHelper = SnapHelperOneByOne()
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_incident_images))

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_up_vote).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_share).setOnClickListener(this)

        observeSelectedIncidentResult()
        observeUpVoteResult()
        observeRemoveUpVoteResult()
    }

    /**
     * Returns the first item that is at least partly visible, which after snapping is taken as the
     * shown image; RecyclerView gives NO_POSITION (-1) when nothing is laid out.
     */
    private fun getCurrentItem(): Int {
        return (requireView().findViewById<RecyclerView>(R.id.rv_incident_images).layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
    }

    /**
     * Rebuilds the indicator row from scratch on each call: it clears it, adds one inactive dot
     * per image and then marks currentPage active. With 3 images and currentPage 1, three dots are
     * shown and the second is active. With zero or one image the row is hidden. currentPage must
     * be below the image count.
     */
    private fun addBottomDots(currentPage: Int) {
        if (incident.image.size > 1) {
            requireView().findViewById<LinearLayout>(R.id.layout_dots).visibility = View.VISIBLE
            // A new array sized to the current image count is created each call, so the dots
            // always match the list just given to the adapter.
            dots = arrayOfNulls(incident.image.size)

            requireView().findViewById<LinearLayout>(R.id.layout_dots).removeAllViews()
            for (i in dots.indices) {
                dots[i] = ImageView(requireActivity())
                dots[i]?.setPadding(
                    requireActivity().resources.getDimensionPixelSize(R.dimen._2sdp),
                    requireActivity().resources.getDimensionPixelSize(R.dimen._2sdp),
                    requireActivity().resources.getDimensionPixelSize(R.dimen._2sdp),
                    requireActivity().resources.getDimensionPixelSize(R.dimen._2sdp)
                )
                dots[i]!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_img_dot_inactive_1
                    )
                )
                requireView().findViewById<LinearLayout>(R.id.layout_dots).addView(dots[i])
            }

            if (dots.isNotEmpty()) dots[currentPage]!!.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_img_dot_active_1
                )
            )
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_dots).visibility = View.GONE
        }
    }

    /**
     * Assigned only inside addBottomDots, and only when the incident has more than one image.
     */
    private lateinit var dots: Array<ImageView?>

    /**
     * A null response leaves every value unchanged, and the progress bar is still hidden. A
     * non-null one clears the vote flag, lowers the count by one (5 becomes 4), writes both into
     * incident for the back callback, and restores the accent tint that marks "not upvoted".
     */
    private fun observeRemoveUpVoteResult() {
        localViewModel.removeUpVoteResp.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it != null) {
                isUpVoted = false
                upVoteCount -= 1
                incident.is_upvoted = isUpVoted
                incident.upvoted_count = upVoteCount

                // The plural form follows the count under locale rules, e.g. the "one" form for 1
                // and "other" for 4 in English.
                requireView().findViewById<AppCompatTextView>(R.id.txt_total_up_votes).text =
                    String.format(
                        resources.getQuantityString(
                            R.plurals.x_up_votes,
                            upVoteCount,
                            upVoteCount
                        )
                    )

                requireView().findViewById<MaterialButton>(R.id.btn_up_vote).text =
                    upVoteCount.toString()
                requireView().findViewById<MaterialButton>(R.id.btn_up_vote).iconTint =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            Application56.appContext,
                            R.color.colorAccent
                        )
                    )
            }
        }
    }

    /**
     * Mirrors the remove observer: on a non-null response it sets the vote flag, raises the count
     * by one (4 becomes 5), writes both into incident and tints the icon vibrant blue.
     */
    private fun observeUpVoteResult() {
        localViewModel.upVoteResp.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it != null) {
                isUpVoted = true
                upVoteCount += 1
                incident.is_upvoted = isUpVoted
                incident.upvoted_count = upVoteCount

                requireView().findViewById<AppCompatTextView>(R.id.txt_total_up_votes).text =
                    String.format(
                        resources.getQuantityString(
                            R.plurals.x_up_votes,
                            upVoteCount,
                            upVoteCount
                        )
                    )

                requireView().findViewById<MaterialButton>(R.id.btn_up_vote).text =
                    upVoteCount.toString()
                requireView().findViewById<MaterialButton>(R.id.btn_up_vote).iconTint =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            Application56.appContext,
                            R.color.vibrant_blue
                        )
                    )
            }
        }
    }

    /**
     * Each emission replaces incident and fills every text view from it. The reporter name is only
     * set when a user is present; otherwise the text already in that view stays. Images go to the
     * adapter and the dots are rebuilt last.
     */
    private fun observeSelectedIncidentResult() {
        newBottomBarViewModel.selectedIncident.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it != null) {
                incident = it

                // Reseeding here stops vote state from an earlier incident carrying over into the
                // counts and toggle used by the vote handlers.
                isUpVoted = incident.is_upvoted
                upVoteCount = incident.upvoted_count

                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_title).text =
                    incident.title
                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_type).text =
                    incident.issue.title
                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_address).text =
                    incident.address
                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_created_at).text =
                    DateUtils.getIncidentCreatedAtFormatted(incident.created_at)
                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_description).text =
                    incident.description
                if (incident.user != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_incident_reported_by_name).text =
                        incident.user?.name
                }
                requireView().findViewById<AppCompatTextView>(R.id.txt_total_up_votes).text =
                    String.format(
                        resources.getQuantityString(
                            R.plurals.x_up_votes,
                            incident.upvoted_count,
                            incident.upvoted_count
                        )
                    )

                requireView().findViewById<MaterialButton>(R.id.btn_up_vote).text =
                    incident.upvoted_count.toString()
                // The icon tint encodes vote state, using the same colours as the two vote
                // observers: vibrant blue when upvoted, accent when not.
                if (isUpVoted) {
                    requireView().findViewById<MaterialButton>(R.id.btn_up_vote).iconTint =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                Application56.appContext,
                                R.color.vibrant_blue
                            )
                        )
                } else {
                    requireView().findViewById<MaterialButton>(R.id.btn_up_vote).iconTint =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                Application56.appContext,
                                R.color.colorAccent
                            )
                        )
                }
                Logger.e(TAG, "IS UpVote $isUpVoted")
                Logger.e(TAG, Gson().toJson(incident.image))

                if (incident.image != null) {
                    incidentImagesAdapter.setData(incident.image)
                    // selectedPosition is not reset here, so the dot for the image last settled on
                    // stays active when the incident is re-emitted.
                    addBottomDots(selectedPosition)
                }
            }
        }
    }

    /**
     * Hides the bottom bar and toolbar only on the first start; later starts, such as returning
     * from the full-screen image, leave them alone.
     */
    override fun onStart() {
        super.onStart()

        views++
        Logger.d(TAG, "onStart")
        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }
    }

    /**
     * Compares v by identity against views looked up again on each click; a view that matches none
     * of the three does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_up_vote) -> {
                // The local flag picks the request: already upvoted sends a removal, otherwise an
                // upvote. The progress bar shown here is hidden by the matching observer.
                if (isUpVoted) {
                    showProgressBar(resources.getString(R.string.please_wait))
                    Application56.onBoardingAnalytics.trackEvent(
                        Events.IncidentActionTapped(
                            "downvote",
                            incident.issue.issue_type!!
                        )
                    )
                    // Only the request is sent; the count and flag change when the response
                    // arrives, so a null response leaves the screen as it was.
                    localViewModel.removeUpVoteIncident(
                        incident.id,
                        RemoveUpVoteReq("locality_1")
                    )
                } else {
                    showProgressBar(resources.getString(R.string.please_wait))
                    Application56.onBoardingAnalytics.trackEvent(
                        Events.IncidentActionTapped(
                            "upvote",
                            incident.issue.issue_type!!
                        )
                    )
                    localViewModel.upVoteIncident(
                        incident.id,
                        UpVoteReq("locality_1")
                    )
                }
            }
            requireView().findViewById<MaterialButton>(R.id.btn_share) -> {
                // Sharing needs both storage permissions; when either is missing, only the request
                // is made, and the user must tap share again after granting.
                if (PermissionX.isGranted(
                        requireActivity(),
                        READ_EXTERNAL_STORAGE
                    ) && PermissionX.isGranted(requireActivity(), WRITE_EXTERNAL_STORAGE)
                ) {

                    Application56.onBoardingAnalytics.trackEvent(
                        Events.IncidentActionTapped(
                            "share",
                            incident.issue.issue_type!!
                        )
                    )

                    // The adapter's bitmap for the settled image; it may be null, and the try
                    // block below then turns the share into a text-only one.
                    val imageBitmap: Bitmap? = incidentImagesAdapter.getImageBitmap(selectedPosition)

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/jpeg"

                    // Store the shown image in the media store so it can be attached to the share intent
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.Images.Media.TITLE, "title")
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    val uri = requireActivity().contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )!!

                    // A missing image or a failed write is printed and the inserted row removed;
                    // the share goes ahead with the text only.
                    var imageSaved = true
                    try {
                        requireNotNull(imageBitmap)
                        val outputStream = requireActivity().contentResolver.openOutputStream(uri)!!
                        // Quality 100 is the highest JPEG quality setting, so the shared copy is
                        // compressed as little as the format allows.
                        imageBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                    } catch (e: Exception) {
                        System.err.println(e.toString())
                        requireActivity().contentResolver.delete(uri, null, null)
                        imageSaved = false
                    }

                    // The share text is read from the displayed text views rather than from
                    // incident, so it matches exactly what the screen shows, including the
                    // formatted date.
                    val title = "Acme Guard Alert: " +
                            requireView().findViewById<AppCompatTextView>(R.id.txt_incident_title).text.toString()
                    val whatHappened =
                        "What happened: " +
                                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_description).text.toString()
                    val where =
                        "Where: " +
                                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_address).text.toString()
                    val whenHappened =
                        "When: " +
                                requireView().findViewById<AppCompatTextView>(R.id.txt_incident_created_at).text.toString()
                    // Sections are split by blank lines, and the closing link depends on whether
                    // the build flavor is staging.
                    val fullText =
                        "$title\n\n$whatHappened\n\n$where\n\n$whenHappened\n\nVisit the Acme Guard app to learn more.\nStay safe!\n${if (BuildConfig.FLAVOR == "staging") "https://acme-guard-staging.example/deeplink?screen_name=incidents" else "https://acme-guard.example/deeplink?screen_name=incidents"}"

                    val prodIntent = Intent(Intent.ACTION_SEND)
                    prodIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                    prodIntent.putExtra(Intent.EXTRA_TEXT, fullText)
                    // The stream is attached only when the image was written; the wildcard type
                    // lets the chooser offer apps for text, images or both.
                    if (imageSaved) prodIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    prodIntent.type = "*/*"
                    // createChooser shows the app picker on every share instead of reusing a
                    // default app.
                    startActivity(Intent.createChooser(prodIntent, "Share using"))
                } else {
                    requestPermission(
                        requireActivity(),
                        "Storage",
                        "OK",
                        "Cancel"
                    )
                }
            }
        }
    }

    /**
     * Asks for both storage permissions at once. If either is denied, a reason dialog with the
     * given labels is shown; if the user must grant them manually, a dialog offers to open
     * Settings. The combined result goes into allGranted. The context must be a FragmentActivity
     * or the cast throws.
     */
    private fun requestPermission(
        context: Context,
        permissionInfo: String,
        confirm: String,
        cancel: String
    ) {
        PermissionX.init(context as FragmentActivity)
            .permissions(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                if (deniedList.contains(READ_EXTERNAL_STORAGE) || deniedList.contains(
                        WRITE_EXTERNAL_STORAGE
                    )
                )
                    scope.showRequestReasonDialog(deniedList, permissionInfo, confirm, cancel)
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "You need to allow necessary permissions in Settings manually",
                    "OK",
                    "Cancel"
                )
            }.request { allGranted, _, _ ->
                this.allGranted = allGranted
            }
    }

    /**
     * Reverse-geocodes the coordinates to at most one result and logs its address lines joined by
     * newlines; any exception from the geocoder is printed and logged.
     */
    private fun getAddress(latitude: Double, longitude: Double) {
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        try {
            val addresses: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)

            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")

                // maxAddressLineIndex is -1 when an address has no lines, and 0..-1 is an empty
                // range, so nothing is appended.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }
                val strAdd = strReturnedAddress.toString()
                Logger.d(TAG, strAdd)
            } else {
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "Cannot get Address!")
        }
    }

    override fun onResume() {
        // Calls timeEvent for IncidentViewedDuration each time the screen resumes, before
        // super.onResume runs.
        Application56.onBoardingAnalytics.timeEvent(Events.IncidentViewedDuration)
        super.onResume()
    }

    override fun onPause() {
        // The guard covers a pause that comes before the first incident emission, when reading
        // incident would throw.
        if (this::incident.isInitialized)
            Application56.onBoardingAnalytics.trackEvent(Events.IncidentViewed(incident.issue.issue_type!!))
        super.onPause()
    }

    /**
     * Passes the image's large field under "image_key", so the full-screen destination must read
     * that same key.
     */
    override fun onImageSelected(image: Image) {
        val bundle = bundleOf("image_key" to image.large)
        findNavController().navigate(
            R.id.fullScreenImageFragment,
            bundle
        )
    }
}

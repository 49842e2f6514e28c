/*
 * Shows four detection toggles (known visitor, unknown visitor, pet, vehicle), loads their current
 * values through the injected view model and saves the edited set back. Loading starts in init
 * behind a progress bar; the settings observer turns each "enabled"/"disabled" string into a
 * boolean field and repaints the matching checkbox image. Row taps flip a field and repaint only
 * that image, so nothing is sent until Save builds a new DetectionSettings from all four fields.
 * The view model's LiveData results close the progress bar: a failed load or a successful save
 * shows a snackbar and goes back, while a failed save shows a snackbar and stays.
 */
package com.sydarix.app.settings.fragment

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.settings.models.DetectionSettings
import com.sydarix.app.settings.viewmodel.DetectionSettingsViewModel
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class DetectionSettingsFragment : BaseFragment(R.layout.fragment_detection_settings),
    View.OnClickListener {

    private val TAG = DetectionSettingsFragment::class.java.simpleName

    /**
     * The constant names are the exact strings exchanged with the view model: name gives "enabled"
     * or "disabled", used both to read loaded settings and to build saved ones.
     */
    enum class State {
        enabled, disabled
    }

    /**
     * Local copy of each toggle, true meaning enabled; all start true, so a Save tapped before the
     * load result arrives sends every type as enabled.
     */
    private var known: Boolean = true
    private var unknown: Boolean = true
    private var pet: Boolean = true
    private var vehicle: Boolean = true

    @Inject
    lateinit var detectionSettingsViewModel: DetectionSettingsViewModel
    /**
     * Runs on every start, so coming back to this screen hides the bottom bar and toolbar again.
     */
    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)
    }

    /**
     * Builds a new SettingsComponent on each attach and injects the view model before any view
     * work, which in the fragment lifecycle always follows onAttach; reading the lateinit field
     * earlier would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as Application56).appComponent.settingsComponent().create()
            .inject(this)
    }

    /**
     * The fetch is requested before the observers are registered; this still works because
     * LiveData hands its latest value to an observer when it becomes active.
     */
    override fun init() {
        super.init()
        getDetectionSettings()
        setActions()
        subscribeToObservers()
    }

    /**
     * Starts the blocking progress bar; either the settings observer or the load-error observer
     * hides it.
     */
    private fun getDetectionSettings() {
        showProgressBar("Please Wait...")
        detectionSettingsViewModel.getDetectionSettings()
    }

    /**
     * All four observers are bound to viewLifecycleOwner, so they are dropped when this fragment's
     * view is destroyed instead of piling up on the view model.
     */
    private fun subscribeToObservers() {
        observeDetectionSettingsErrorResp()
        observeDetectionSettings()
        observeUpdateDetectionSettings()
        observeUpdateDetectionSettingsError()
    }

    /**
     * A failed save hides the progress bar and shows the returned message but stays on this
     * screen, keeping the edited toggles for another try.
     */
    private fun observeUpdateDetectionSettingsError() {
        detectionSettingsViewModel.updateDetectionSettingError.observe(
            viewLifecycleOwner,
            object : Observer<ErrorResp> {
                override fun onChanged(error: ErrorResp?) {
                    hideProgressBar()
                    (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                        "error",
                        error!!.message,
                        5
                    )
                }

            })
    }

    private fun observeUpdateDetectionSettings() {
        detectionSettingsViewModel.updateDetectionSetting.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(updated: Boolean?) {
                    // Only a true value is acted on: it ends the save with a success snackbar and
                    // returns to the previous screen.
                    if (updated!!) {
                        hideProgressBar()
                        (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                            "success",
                            "Successfully updated settings.",
                            5
                        )
                        goBack()
                    }
                }

            })
    }

    private fun observeDetectionSettings() {
        detectionSettingsViewModel.detectionSettings.observe(
            viewLifecycleOwner,
            object : Observer<DetectionSettings> {
                override fun onChanged(detectionSettings: DetectionSettings?) {
                    hideProgressBar()
                    // Example: "enabled" gives true, while "disabled" or any other text, including
                    // a different case such as "Enabled", gives false because this equals is
                    // case-sensitive.
                    known = detectionSettings!!.known.equals(State.enabled.name)
                    unknown = detectionSettings.unknown.equals(State.enabled.name)
                    pet = detectionSettings.pet.equals(State.enabled.name)
                    vehicle = detectionSettings.vehicle.equals(State.enabled.name)

                    // Repaints all four images so the screen matches the loaded values,
                    // overwriting any taps made before the result arrived.
                    setKnownCheckBox()
                    setUnknownCheckBox()
                    setPetCheckBox()
                    setVehicleCheckBox()
                }

            })
    }

    /**
     * Each of the four checkbox painters picks the selected or unselected drawable from its own
     * flag; they differ only in the field and image id they use.
     */
    private fun setVehicleCheckBox() {
        if (vehicle) {
            requireView().findViewById<AppCompatImageView>(R.id.img_vehicles_state)
                .setImageResource(R.drawable.ic_img_check_box_selected)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.img_vehicles_state)
                .setImageResource(R.drawable.ic_img_check_box_unselected)
        }
    }

    private fun setPetCheckBox() {
        if (pet) {
            requireView().findViewById<AppCompatImageView>(R.id.img_pet_state)
                .setImageResource(R.drawable.ic_img_check_box_selected)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.img_pet_state)
                .setImageResource(R.drawable.ic_img_check_box_unselected)
        }
    }

    /**
     * The known-visitor flag is drawn on img_camera_state.
     */
    private fun setKnownCheckBox() {
        if (known) {
            requireView().findViewById<AppCompatImageView>(R.id.img_camera_state)
                .setImageResource(R.drawable.ic_img_check_box_selected)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.img_camera_state)
                .setImageResource(R.drawable.ic_img_check_box_unselected)
        }
    }

    private fun setUnknownCheckBox() {
        if (unknown) {
            requireView().findViewById<AppCompatImageView>(R.id.img_unknown_visitor_state)
                .setImageResource(R.drawable.ic_img_check_box_selected)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.img_unknown_visitor_state)
                .setImageResource(R.drawable.ic_img_check_box_unselected)
        }
    }

    /**
     * A failed load hides the progress bar, shows the message and leaves the screen, so the
     * toggles, still at their all-true defaults, are never edited or saved.
     */
    private fun observeDetectionSettingsErrorResp() {
        detectionSettingsViewModel.detectionSettingsErrorResp.observe(
            viewLifecycleOwner,
            object : Observer<ErrorResp> {
                override fun onChanged(error: ErrorResp?) {
                    hideProgressBar()
                    (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                        "error",
                        error!!.message,
                        5
                    )
                    goBack()
                }

            })
    }

    /**
     * All six clickable views share this fragment as listener; onClick tells them apart by
     * comparing against the same views.
     */
    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_known_visitor_id)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_unknown_visitor_id)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_pet_id).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_vehicles_id)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_save).setOnClickListener(this)
    }

    /**
     * Matching is by reference: each branch looks the view up again by id and compares with ==,
     * which for views is identity. A toggle row only flips its flag and repaints; the change stays
     * local until Save.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back)) {
            goBack()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_known_visitor_id)) {
            known = !known
            setKnownCheckBox()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_unknown_visitor_id)) {
            unknown = !unknown
            setUnknownCheckBox()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_pet_id)) {
            pet = !pet
            setPetCheckBox()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.layout_vehicles_id)) {
            vehicle = !vehicle
            setVehicleCheckBox()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_save)) {
            updateDetectionSettings()
        }
    }

    /**
     * Maps each flag to a State name, so known=true, unknown=false, pet=true, vehicle=false sends
     * enabled, disabled, enabled, disabled. A new DetectionSettings is built each time, so all
     * four fields are always filled.
     */
    private fun updateDetectionSettings() {
        val detectionSettings = DetectionSettings()
        if (known) {
            detectionSettings.known = State.enabled.name
        } else {
            detectionSettings.known = State.disabled.name
        }
        if (unknown) {
            detectionSettings.unknown = State.enabled.name
        } else {
            detectionSettings.unknown = State.disabled.name
        }
        if (pet) {
            detectionSettings.pet = State.enabled.name
        } else {
            detectionSettings.pet = State.disabled.name
        }
        if (vehicle) {
            detectionSettings.vehicle = State.enabled.name
        } else {
            detectionSettings.vehicle = State.disabled.name
        }

        // The event takes pet, vehicle, known, unknown in that order, unlike the order the fields
        // are set above; it is tracked before the request, so it records the attempt whatever the
        // outcome.
        Application56.onBoardingAnalytics.trackEvent(
            Events.ObjectDetectionSettingsUpdated(
                detectionSettings.pet,
                detectionSettings.vehicle,
                detectionSettings.known,
                detectionSettings.unknown
            )
        )

        // Hidden again by the save-success or save-error observer.
        showProgressBar("Please Wait...")
        detectionSettingsViewModel.updateDetectionSettings(detectionSettings)
    }
}

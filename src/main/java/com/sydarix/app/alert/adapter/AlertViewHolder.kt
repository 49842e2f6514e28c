/*
 * Binds one alert to a RecyclerView row that holds two alternative layouts, an expanded selected
 * card and a collapsed unselected card, and forwards taps on the row to an AlertActionListener.
 * The adapter calls create to inflate the row, then calls bind for each position. For a non-null
 * alert, bind stores it in a field and shows one of the two containers, depending on whether the
 * row's position equals the selected position. It then fills that container through a renderer
 * chosen by the detection string. The click listeners are attached once in init and read the
 * stored alert at tap time, so they act on whichever alert was bound last. Each tap first logs an
 * analytics event, then builds an AlertAction carrying a position for the listener.
 */
package com.sydarix.app.alert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.request.CachePolicy
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.AlertAction
import com.sydarix.app.analytics.Events
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DateUtils
import com.google.android.material.button.MaterialButton
import java.util.Date

class AlertViewHolder(
    view: View,
    private val onAlertActionListener: AlertActionListener,
    private val alertAdapter: AlertAdapter
) :
    RecyclerView.ViewHolder(view) {
    /**
     * Alert last passed to bind. It is null until the first bind, or after a bind with null; in
     * that case every click handler below skips its listener call.
     */
    private var alert: Alert? = null
    /**
     * Views of the collapsed card. Of its three middle sections (recognition prompt, action
     * result, name), the renderers below show at most one at a time.
     */
    private val layoutUnselectedDoYouRecognize =
        view.findViewById<ConstraintLayout>(R.id.layout_unselected_do_you_recognize)
    private val layoutUnselectedAction =
        view.findViewById<ConstraintLayout>(R.id.layout_unselected_action)
    private val layoutUnselectedName = view.findViewById<ConstraintLayout>(R.id.layout_unselected_name)
    private val faceName = view.findViewById<AppCompatTextView>(R.id.txt_name)
    private val unselectedAlertCreatedAt: AppCompatTextView =
        view.findViewById(R.id.txt_unselected_alert_create_at)
    private val unselectedActionTaken: AppCompatTextView = view.findViewById(R.id.txt_unselected_action)
    private val unselectedImgActionTaken: AppCompatImageView = view.findViewById(R.id.img_unselected_action)
    private val unselectedBtnNo: MaterialButton = view.findViewById(R.id.unselected_btn_no)
    private val unselectedBtnYes: MaterialButton = view.findViewById(R.id.unselected_btn_yes)
    private val unselectedImgAlert: AppCompatImageView = view.findViewById(R.id.img_unselected_alert_id)
    private val unselectedLayout = view.findViewById<ConstraintLayout>(R.id.unselected_layout_id)

    /**
     * Views of the expanded card. The camera texts are filled for every detection value, while the
     * two middle sections depend on the detection type and the alert state.
     */
    private val selectedCameraLocation: AppCompatTextView =
        view.findViewById(R.id.txt_selected_camera_location_id)
    private val selectedCameraName: AppCompatTextView =
        view.findViewById(R.id.txt_selected_camera_name_id)
    private val selectedDetectionName: AppCompatTextView =
        view.findViewById(R.id.txt_selected_detection_name_id)
    private val layoutSelectedDoYouRecognize =
        view.findViewById<ConstraintLayout>(R.id.layout_selected_do_you_recognize)
    private val layoutSelectedAction = view.findViewById<ConstraintLayout>(R.id.layout_selected_action)
    private val selectedAlertCreatedAt: AppCompatTextView =
        view.findViewById(R.id.txt_selected_alert_create_at)
    private val selectedActionTaken: AppCompatTextView = view.findViewById(R.id.txt_selected_action)
    private val selectedImgActionTaken: AppCompatImageView = view.findViewById(R.id.img_selected_action)
    private val selectedBtnNo: MaterialButton = view.findViewById(R.id.selected_btn_no)
    private val selectedBtnYes: MaterialButton = view.findViewById(R.id.selected_btn_yes)
    private val selectedImgAlert: AppCompatImageView = view.findViewById(R.id.img_selected_alert_id)
    private val selectedCloseId: AppCompatImageView = view.findViewById(com.sydarix.app.R.id.selected_close_id)
    private val selectedLayout = view.findViewById<ConstraintLayout>(R.id.selected_layout_id)
    /**
     * Outer containers for the two card forms. For a non-null alert, bind makes one VISIBLE and
     * the other GONE.
     */
    private val layoutSelected = view.findViewById<LinearLayout>(R.id.id_item_alert_selected)
    private val layoutUnSelected = view.findViewById<LinearLayout>(R.id.id_item_alert_unselected)
    private val TAG = "AlertViewHolder"

    init {
        // Tapping the expanded image reports the alert with the current row position. The
        // analytics event is tracked even when no alert is bound, because the null check comes
        // after it.
        selectedImgAlert.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("picture_open"))
            val alertAction = AlertAction()
            // absoluteAdapterPosition is read at tap time, not at bind time, so it reflects moves
            // since the last bind. RecyclerView returns NO_POSITION (-1) while the row is being
            // removed.
            alertAction.position = this.absoluteAdapterPosition
            alert?.let {
                onAlertActionListener.onAlertImageClicked(alertAction, it)
            }
        }

        // The collapsed and expanded No/Yes buttons send the same analytics events and listener
        // calls, so either card form can reject or approve the alert.
        unselectedBtnNo.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("rejected"))
            val alertAction = AlertAction()
            alertAction.position = this.absoluteAdapterPosition
            alert?.let {
                onAlertActionListener.onAlertReject(alertAction, it)
            }
        }

        unselectedBtnYes.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("approved"))
            val alertAction = AlertAction()
            alertAction.position = this.absoluteAdapterPosition
            alert?.let {
                onAlertActionListener.onAlertApprove(alertAction, it)
            }
        }

        selectedBtnNo.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("rejected"))
            val alertAction = AlertAction()
            alertAction.position = this.absoluteAdapterPosition
            alert?.let {
                onAlertActionListener.onAlertReject(alertAction, it)
            }
        }

        selectedBtnYes.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("approved"))
            val alertAction = AlertAction()
            alertAction.position = this.absoluteAdapterPosition
            alert?.let {
                onAlertActionListener.onAlertApprove(alertAction, it)
            }
        }
        // Closing passes -1 instead of the row position. -1 matches no adapter position, so if the
        // listener stores it as the selected position, every row takes the collapsed branch on its
        // next bind.
        selectedCloseId.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("close_card"))
            alert?.let {
                val alertAction = AlertAction()
                alertAction.position = -1
                onAlertActionListener.onAlertItemClicked(alertAction, it)
            }
        }

        // Opening a collapsed card goes through the same onAlertItemClicked as closing. The two
        // are told apart only by the position: the row's own index here, -1 there.
        unselectedLayout.setOnClickListener {
            Application56.onBoardingAnalytics.trackEvent(Events.AlertScreenActionTapped("open_card"))
            alert?.let {
                val alertAction = AlertAction()
                alertAction.position = this.absoluteAdapterPosition
                onAlertActionListener.onAlertItemClicked(alertAction, it)
            }
        }
    }

    /**
     * When selectedPosition equals position the row expands. Example: selectedPosition 3 expands
     * only the row bound at position 3, and every other row collapses.
     */
    fun bind(alert: Alert?, detection: String, context: Context, selectedPosition:Int, position: Int) {
        this.alert = alert
        // A null alert leaves both containers and their contents as they were after the previous
        // bind; only the stored alert is cleared.
        if (alert != null) {
            if(selectedPosition == position)
            {
                layoutSelected.visibility = View.VISIBLE
                layoutUnSelected.visibility = View.GONE
                showAlertSelectedData(alert, detection, context)
            }
            else
            {
                layoutSelected.visibility = View.GONE
                layoutUnSelected.visibility = View.VISIBLE
                showAlertUnSelectedData(alert, detection, context)
            }
        }
    }


    /**
     * Loads the large image with memory caching and with corners rounded by the _5sdp dimension
     * converted to pixels. It then sets the time text and runs the type-specific renderer.
     */
    private fun showAlertUnSelectedData(alert: Alert, detection: String, context: Context) {
        // The catch only sees exceptions thrown while the request is being set up. Errors Coil
        // reports later, during the asynchronous load, do not reach it.
        try {
            unselectedImgAlert.load(alert.image.large) {
                memoryCachePolicy(CachePolicy.ENABLED)
                transformations(RoundedCornersTransformation(context.resources.getDimensionPixelOffset(R.dimen._5sdp).toFloat()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The time text is set before the type dispatch, so it is updated even when the detection
        // string matches no type.
        unselectedAlertCreatedAt.text = DateUtils.getAlertTimeFormat(alert.created_at)
        // Detection is matched by exact, case-sensitive equality with the enum constant names. A
        // string matching none of the four leaves the type-specific views as the previous bind set
        // them.
        if (Constants.AlertDetection.unknown.name == detection) {
            showUnKnownAlertUnSelectedData(alert,context)
        } else if (Constants.AlertDetection.known.name == detection) {
            showKnownAlertUnSelectedData(alert,context)
        } else if (Constants.AlertDetection.animal.name == detection) {
            showAnimalAlertUnSelectedData(alert,context)
        } else if (Constants.AlertDetection.vehicle.name == detection) {
            showVehicleAlertUnSelectedData(alert,context)
        }
    }

    /**
     * Known faces show the alert's name in the name section and hide both other sections.
     */
    private fun showKnownAlertUnSelectedData(alert: Alert, context: Context) {
        layoutUnselectedAction.visibility = View.GONE
        layoutUnselectedDoYouRecognize.visibility = View.GONE
        layoutUnselectedName.visibility = View.VISIBLE
        faceName.text = alert.name
        unselectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_face_background)
    }

    /**
     * Animal and vehicle rows reuse the name text view for the camera tag. They differ from each
     * other only in the background drawable.
     */
    private fun showAnimalAlertUnSelectedData(alert: Alert, context: Context) {
        //Animal Alert
        layoutUnselectedAction.visibility = View.GONE
        layoutUnselectedDoYouRecognize.visibility = View.GONE
        layoutUnselectedName.visibility = View.VISIBLE
        faceName.text = alert.camera.tag
        unselectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_pet_background)
    }

    private fun showVehicleAlertUnSelectedData(alert: Alert, context: Context) {
        //Vehicle Alert
        layoutUnselectedAction.visibility = View.GONE
        layoutUnselectedDoYouRecognize.visibility = View.GONE
        layoutUnselectedName.visibility = View.VISIBLE
        faceName.text = alert.camera.tag
        unselectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_vehicle_background)
    }

    /**
     * All three sections are hidden first, so each state branch below only reveals the one it
     * uses. The state is compared against AlertEnum names as strings.
     */
    private fun showUnKnownAlertUnSelectedData(alert: Alert, context: Context) {
        layoutUnselectedDoYouRecognize.visibility = View.GONE
        layoutUnselectedAction.visibility = View.GONE
        layoutUnselectedName.visibility = View.GONE
        // Approved shows the green tick and the success colour. Rejected hides the tick and uses
        // the error colour; both use the same person background.
        if (alert.state == AlertEnum.approved.name) {
            layoutUnselectedAction.visibility = View.VISIBLE
            unselectedActionTaken.text = "You recognised this person"
            unselectedImgActionTaken.visibility = View.VISIBLE
            unselectedImgActionTaken.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_img_green_tick
                )
            )
            unselectedActionTaken.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.success_fill
                )
            )
            unselectedLayout.background =
                ContextCompat.getDrawable(context, R.drawable.item_person_background)
        } else if (alert.state == AlertEnum.rejected.name) {
            layoutUnselectedAction.visibility = View.VISIBLE
            unselectedImgActionTaken.visibility = View.GONE
            unselectedActionTaken.text = "You do not recognise this person"
            unselectedActionTaken.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.error_fill
                )
            )
            unselectedLayout.background =
                ContextCompat.getDrawable(context, R.drawable.item_person_background)

        } else {
            // Any other state is treated as awaiting an answer. The tick is hidden, and whether
            // the Yes/No prompt is still offered depends on the alert's age.
            unselectedImgActionTaken.visibility = View.GONE
            // Age is Date().time minus created_at. Example: at 47 hours the age is 169,200,000,
            // which is under 172,800,000, so the prompt shows. At 49 hours it is 176,400,000, so
            // the row shows No action taken in the error colour. A created_at later than now gives
            // a negative age and also shows the prompt.
            val currentDate = Date().time
            // 48 hours in milliseconds
            if ((currentDate - alert.created_at) < 172800000L) {
                layoutUnselectedDoYouRecognize.visibility = View.VISIBLE
                unselectedLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.item_person_background)
            } else {
                layoutUnselectedAction.visibility = View.VISIBLE
                unselectedActionTaken.text = "No action taken"
                unselectedActionTaken.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error_fill
                    )
                )
                unselectedLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.item_person_background)
            }
        }
    }

    /**
     * Applies the same state rules as the collapsed unknown renderer to the expanded card, and
     * also sets a fixed heading.
     */
    private fun showUnKnownAlertSelectedData(alert: Alert, context: Context) {
        selectedDetectionName.text = "Unknown visitor"
        layoutSelectedDoYouRecognize.visibility = View.GONE
        layoutSelectedAction.visibility = View.GONE
        if (alert.state == AlertEnum.approved.name) {
            layoutSelectedAction.visibility = View.VISIBLE
            selectedActionTaken.text = "You recognised this person"
            selectedImgActionTaken.visibility = View.VISIBLE
            selectedImgActionTaken.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_img_green_tick
                )
            )
            selectedActionTaken.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.success_fill
                )
            )
            selectedLayout.background =
                ContextCompat.getDrawable(context, R.drawable.item_person_background)
        } else if (alert.state == AlertEnum.rejected.name) {
            layoutSelectedAction.visibility = View.VISIBLE
            selectedImgActionTaken.visibility = View.GONE
            selectedActionTaken.text = "You do not recognise this person"
            selectedActionTaken.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.error_fill
                )
            )
            selectedLayout.background =
                ContextCompat.getDrawable(context, R.drawable.item_person_background)
        } else {
            selectedImgActionTaken.visibility = View.GONE
            // The age is checked only at bind time, so a row keeps showing the prompt past the
            // 48-hour limit until it is bound again.
            val currentDate = Date().time
            // 48 hours in milliseconds
            if ((currentDate - alert.created_at) < 172800000L) {
                layoutSelectedDoYouRecognize.visibility = View.VISIBLE
                selectedLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.item_person_background)
            } else {
                layoutSelectedAction.visibility = View.VISIBLE
                selectedActionTaken.text = "No action taken"
                selectedActionTaken.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error_fill
                    )
                )
                selectedLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.item_person_background)
            }
        }
    }

    /**
     * For known faces the heading is the alert's name; the animal and vehicle renderers below use
     * fixed headings.
     */
    private fun showKnownAlertSelectedData(alert: Alert, context: Context) {
        layoutSelectedAction.visibility = View.GONE
        layoutSelectedDoYouRecognize.visibility = View.GONE
        selectedDetectionName.text = alert.name
        selectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_face_background)
    }

    private fun showAnimalAlertSelectedData(alert: Alert, context: Context) {
        //Animal Alert
        layoutSelectedAction.visibility = View.GONE
        layoutSelectedDoYouRecognize.visibility = View.GONE
        selectedDetectionName.text = "Pet detected"
        selectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_pet_background)
    }

    private fun showVehicleAlertSelectedData(alert: Alert, context: Context) {
        //Vehicle Alert
        layoutSelectedAction.visibility = View.GONE
        layoutSelectedDoYouRecognize.visibility = View.GONE
        selectedDetectionName.text = "Vehicle captured"
        selectedLayout.background =
            ContextCompat.getDrawable(context, R.drawable.item_vehicle_background)
    }

    /**
     * Unlike the collapsed card, this image is loaded without rounded corners. The camera name and
     * location texts are filled before the type dispatch, so they show for every detection value.
     */
    private fun showAlertSelectedData(
        alert: Alert,
        detection: String,
        context: Context
    ) {
        try {
            selectedImgAlert.load(alert.image.large) {
                memoryCachePolicy(CachePolicy.ENABLED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        selectedAlertCreatedAt.text = DateUtils.getAlertTimeFormat(alert.created_at)
        selectedCameraName.text = alert.camera.tag
        selectedCameraLocation.text = "At " + alert.camera.location

        if (Constants.AlertDetection.unknown.name == detection) {
            showUnKnownAlertSelectedData(alert,context)
        } else if (Constants.AlertDetection.known.name == detection) {
            showKnownAlertSelectedData(alert,context)
        } else if (Constants.AlertDetection.animal.name == detection) {
            showAnimalAlertSelectedData(alert,context)
        } else if (Constants.AlertDetection.vehicle.name == detection) {
            showVehicleAlertSelectedData(alert,context)
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView adds the item view to its parent
         * itself. The listener and adapter are passed straight to the constructor.
         */
        fun create(
            parent: ViewGroup,
            onAlertActionListener: AlertActionListener,
            alertAdapter: AlertAdapter
        ): AlertViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_alert_item, parent, false)
            return AlertViewHolder(view, onAlertActionListener, alertAdapter)
        }
    }
}

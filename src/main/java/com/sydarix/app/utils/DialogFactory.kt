/*
 * Builds and shows the app's modal dialogs from one Kotlin object. Each show method either uses a
 * stock AlertDialog or inflates a layout, fills its views from the arguments and wires its
 * controls. Most controls dismiss the dialog first and then run a caller-supplied callback. Two
 * fields, dialog and builder, are shared across calls, but only some show methods store their
 * dialog there, and isDialogVisible and dismissDialog see only that stored dialog. Methods that
 * write the shared field do one of three things: dismiss the dialog already showing, return early
 * when one is showing, or replace it without checking. The other methods keep a local dialog that
 * no other method can reach.
 */
package com.sydarix.app.utils

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import coil.transform.CircleCropTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.adapter.AlertEnum
import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.AlertAction
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFace
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.stream.network.model.RegisteredFace
import com.sydarix.app.coupons.network.model.ApplyCouponResp
import com.sydarix.app.subscription.network.models.BacklogBreakup
import com.sydarix.app.subscription.network.models.Currency
import com.sydarix.app.utils.adapter.MonthlyBreakupAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Date
import kotlin.reflect.KFunction
import kotlin.text.replace

/**
 * As a Kotlin object this is a single instance for the whole process, so every caller reads and
 * writes the same dialog and builder fields.
 */
object DialogFactory {
    /**
     * Holds the last dialog created by the methods that assign it. Being lateinit, reading it
     * before any such call throws UninitializedPropertyAccessException, which is why every read in
     * this object first checks isInitialized.
     */
    lateinit var dialog: AlertDialog
    /**
     * Builder behind the shared dialog; it is reassigned together with dialog and only used inside
     * the method that set it.
     */
    private lateinit var builder: AlertDialog.Builder
    /**
     * Returns true only when a stored dialog exists and is currently showing. Dialogs kept in
     * local variables by other show methods never count, so this can return false while one of
     * them is on screen.
     */
    fun isDialogVisible(): Boolean {
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return true
            }
        }
        return false
    }

    /**
     * Dismisses the stored dialog if one exists and is showing, and does nothing otherwise. Like
     * isDialogVisible, it cannot reach dialogs held in local variables.
     */
    fun dismissDialog() {
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows a stock AlertDialog in the AlertDialogTheme style with a positive button and an
     * optional negative button, icon, title and message. Both button listeners invoke their action
     * only if it is non-null, and the stock buttons dismiss the dialog on their own after the
     * click. A null isCancellable leaves the dialog's default cancel behaviour in place.
     */
    fun showAlertDialog(
        activity: Activity,
        positiveButtonLabel: String,
        negativeButtonLabel: String? = null,
        title: String? = null,
        message: String?,
        dialogIcon: Int? = null,
        positiveButtonAction: (() -> Unit)?,
        negativeButtonAction: (() -> Unit)? = null,
        isCancellable: Boolean?
    ) {
        // Any stored dialog still on screen is dismissed first, so this call replaces it rather
        // than stacking a second dialog on top.
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        // create() is called without anything set on the builder; title, message, buttons and icon
        // are all applied to the created dialog before show().
        dialog = builder.create()
        // The positive button is always added. A null positiveButtonAction makes it only close the
        // dialog, because the listener's safe call then does nothing.
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, positiveButtonLabel,
            DialogInterface.OnClickListener { _, _ -> positiveButtonAction?.invoke() }
        )
        // The negative button is added only when negativeButtonLabel is non-null, so a null value gives a
        // single-button dialog.
        negativeButtonLabel?.let {
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, it,
                DialogInterface.OnClickListener { _, _ -> negativeButtonAction?.invoke() }
            )
        }
        // A null dialogIcon leaves the dialog without an icon; a non-null value is passed to
        // setIcon as a resource id.
        dialogIcon?.let {
            dialog.setIcon(it)
        }
        isCancellable?.let {
            dialog.setCancelable(it)
        }
        // Title and message are set even when null, which leaves that part of the dialog without
        // text.
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.show()

    }

    /**
     * Shows layout_custom_dialog with a caller-chosen icon, message, button text and background.
     * iconId and dialogBackground are drawable resource ids resolved through ContextCompat. The
     * button dismisses and then runs buttonAction, while the close icon only dismisses.
     */
    fun showCustomDialog(
        activity: Activity, iconId: Int, message: String, buttonText: String,
        dialogBackground: Int, showCloseIcon: Boolean? = true, buttonAction: () -> Unit
    ) {
        // Replaces any stored dialog on screen by dismissing it before building the new one.
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        // This builder gets no theme, so the dialog uses the activity's default dialog theme,
        // unlike showAlertDialog's AlertDialogTheme.
        builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_custom_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()
        val layout = view.findViewById<ConstraintLayout>(R.id.custom_dialog_layout)
        // The drawable replaces the background of the layout's root ConstraintLayout, so the whole
        // card takes the caller's shape and colour.
        layout.background = ContextCompat.getDrawable(activity, dialogBackground)
        val textView = view.findViewById<TextView>(R.id.custom_dialog_message_id)

        val customDialogCloseIcon = view.findViewById<ImageView>(R.id.custom_dialog_close_id)
        // showCloseIcon defaults to true. Passing null skips both branches and leaves the close
        // icon at whatever visibility the layout gives it.
        if (showCloseIcon != null) {
            if (showCloseIcon) {
                customDialogCloseIcon.visibility = View.VISIBLE
            } else {
                customDialogCloseIcon.visibility = View.GONE
            }
        }

        val button = view.findViewById<Button>(R.id.custom_dialog_button_id)
        val imageView = view.findViewById<ImageView>(R.id.custom_dialog_main_icon_id)
        textView.text = message
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, iconId))
        button.text = buttonText
        // The close icon only dismisses; no caller callback runs, unlike the main button.
        customDialogCloseIcon.setOnClickListener { dialog.dismiss() }
        // Dismissal happens before buttonAction. If the action opens another dialog through this
        // object, this one no longer counts as showing, so guarded methods will not return early
        // because of it.
        button.setOnClickListener {
            dialog.dismiss()
            buttonAction()
        }
        dialog.show()
    }

    /**
     * Shows a service-availability message with a tappable phone number. The message text is
     * reshaped before display.
     */
    fun showServiceAvailabilityDialog(
        activity: Activity,
        message: String,
        number: String,
        cancelable: Boolean,
        telNumberAction: () -> Unit,
        closeIconAction: () -> Unit
    ) {
        // When a stored dialog is already showing, the call returns at once. The earlier dialog
        // stays, and this request is dropped rather than queued, so neither of its callbacks is
        // ever wired.
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return
            }
        }
        builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_service_available_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()

        val textView = view.findViewById<TextView>(R.id.dialog_message_id)
        val textNumberView = view.findViewById<TextView>(R.id.dialog_tell_number)

        val closeIcon = view.findViewById<ImageView>(R.id.selected_close_id)

        // Break the server message into separate lines
        var updateMessage = message.replace("for signed", "for \n signed")
        updateMessage = updateMessage.replace("subscribers. To", "subscribers.\nTo")
        // Each replace matches its exact, case-sensitive phrase, and text without the phrase is
        // shown unchanged. A message containing both phrases ends up on three lines: up to "for",
        // then from "signed" to "subscribers.", then from "To" onward.
        textView.text = updateMessage
        textNumberView.text = number
        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction()
        }
        // Tapping the number only runs telNumberAction and leaves the dialog open. Only the close
        // icon dismisses it, apart from cancelling when cancelable is true.
        textNumberView.setOnClickListener { telNumberAction() }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows the guard request layout in the RoundedCornerDialog theme, returning without showing
     * when a stored dialog is already on screen. Request call back dismisses and then runs
     * requestCallBackAction; the close icon only dismisses.
     */
    fun showGuardRequestDialog(
        activity: Activity,
        cancelable: Boolean,
        requestCallBackAction: () -> Unit
    ) {

        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return
            }
        }
        // The theme is applied by wrapping the activity in a ContextThemeWrapper for the builder,
        // while the layout below is inflated from the plain activity context.
        builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.RoundedCornerDialog))

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_guard_request_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()

        val closeIcon = view.findViewById<ImageView>(R.id.selected_close_id)
        val requestCallBack = view.findViewById<MaterialButton>(R.id.btn_request_call_back)

        closeIcon.setOnClickListener { dialog.dismiss() }
        requestCallBack.setOnClickListener {
            dialog.dismiss()
            requestCallBackAction()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows a form with name and email fields in a local dialog, so isDialogVisible and
     * dismissDialog never see it. Submit dismisses and then calls submitAction with the name text
     * first and the email text second. submitAction must be a function reference taking two
     * Strings, because it is cast to that type when clicked.
     */
    fun showNotifyMeDialog(
        activity: Activity,
        cancelable: Boolean,
        submitAction: KFunction<Unit>,
        closeIconAction: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_notify_me_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        // setView with spacing leaves 10sdp of horizontal space on each side of the view and none
        // above or below. Most layout-based methods below repeat this pattern.
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        // The dialog is shown before its window attributes change, so the wrap-content size,
        // centre gravity and transparent background land on a window the dialog has already set
        // up. The show() at the end is then called on a dialog that is already showing.
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        // A transparent window background lets the layout's own background shape show at its edges
        // instead of the default window background.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val email: TextInputEditText = view.findViewById(R.id.dialog_email_et_id)
        val name: TextInputEditText = view.findViewById(R.id.dialog_name_et_id)
        val submit = view.findViewById<MaterialButton>(R.id.btn_submit)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)

        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction()
        }
        // Both fields are read at click time with toString(), so empty fields pass empty strings;
        // no check on their content happens here.
        submit.setOnClickListener {
            dialog.dismiss()
            (submitAction as (String, String) -> Unit)(name.text.toString(), email.text.toString())
        }
        dialog.setCancelable(cancelable)
        dialog.show()

    }

    /**
     * Shows a single-field room-name dialog, local to this call. Save dismisses and passes the
     * entered text to saveAction, which must accept one String. The close icon dismisses and runs
     * closeIconAction.
     */
    fun showCustomRoomDialog(
        activity: Activity,
        cancelable: Boolean,
        saveAction: KFunction<Unit>,
        closeIconAction: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_custom_room, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val name: TextInputEditText = view.findViewById(R.id.dialog_room_name_et_id)
        val save = view.findViewById<MaterialButton>(R.id.btn_save)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)

        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction()
        }
        save.setOnClickListener {
            dialog.dismiss()
            (saveAction as (String) -> Unit)(name.text.toString())
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Asks the user to confirm deleting a camera, naming it by its tag. Only delete calls back: it
     * dismisses and passes camera to deleteAction, which must accept a SimHomeCamera. The close
     * icon and the no button only dismiss.
     */
    fun showDeleteCameraAlertDialog(
        activity: Activity,
        cancelable: Boolean,
        noAction: (() -> Unit)?,
        camera: SimHomeCamera,
        deleteAction: KFunction<Unit>,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_delete_camera_alert_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val delete: MaterialButton = view.findViewById(R.id.btn_delete)
        val no = view.findViewById<MaterialButton>(R.id.btn_no)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val message = view.findViewById<AppCompatTextView>(R.id.dialog_message_primary_id)

        // The three pieces join with a line break before "delete". A camera tagged Porch gives
        // "Are you sure you want to " on the first line and "delete the Porch?" on the next.
        message.text =
            String.format("%s%s%s?", "Are you sure you want to ", "\ndelete the ", camera.tag)
        closeIcon.setOnClickListener { dialog.dismiss() }
        no.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            dialog.dismiss()
            (deleteAction as (SimHomeCamera) -> Unit)(camera)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Same confirm flow as the camera delete, for one alarm. Delete dismisses and passes
     * deviceAlarm to deleteAction, which must accept a DeviceAlarmsResp.DeviceAlarm; close and no
     * only dismiss.
     */
    fun showDeleteAlarmAlertDialog(
        activity: Activity,
        cancelable: Boolean,
        noAction: (() -> Unit)?,
        deviceAlarm: DeviceAlarmsResp.DeviceAlarm,
        deleteAction: KFunction<Unit>,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_delete_alarm_alert_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val delete: MaterialButton = view.findViewById(R.id.btn_delete)
        val no = view.findViewById<MaterialButton>(R.id.btn_no)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val message = view.findViewById<AppCompatTextView>(R.id.dialog_message_primary_id)

        // The text is fixed and does not depend on deviceAlarm: "Are you sure you want to ", a
        // line break, then "delete the alarm?".
        message.text =
            String.format("%s%s%s", "Are you sure you want to ", "\ndelete the ", "alarm?")
        closeIcon.setOnClickListener { dialog.dismiss() }
        no.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            dialog.dismiss()
            (deleteAction as (DeviceAlarmsResp.DeviceAlarm) -> Unit)(deviceAlarm)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Confirms an SD card delete with a fixed layout in a local dialog. Delete dismisses and then
     * runs deleteAction only if it is non-null, so a null action makes the button just close the
     * dialog.
     */
    fun showDeleteSdCardAlertDialog(
        activity: Activity,
        cancelable: Boolean,
        noAction: (() -> Unit)?,
        deleteAction: (() -> Unit)?,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_delete_sd_card_alert_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val delete: MaterialButton = view.findViewById(R.id.btn_delete)
        val no: MaterialButton = view.findViewById(R.id.btn_no)
        val closeIcon: AppCompatImageView = view.findViewById(R.id.selected_close_id)

        closeIcon.setOnClickListener { dialog.dismiss() }
        no.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            dialog.dismiss()
            deleteAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Same layout pattern and buttons as the SD card method, using the intrusion layout.
     */
    fun showDeleteIntrusionAlertDialog(
        activity: Activity,
        cancelable: Boolean,
        noAction: (() -> Unit)?,
        deleteAction: (() -> Unit)?,
        closeIconAction: (() -> Unit)?
    ) {
        // Unlike the SD card method, this one writes the shared builder and dialog fields without
        // checking for a stored dialog, so isDialogVisible and dismissDialog track this dialog
        // afterwards.
        builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_delete_intrusion_alert_dialog, null, false)
        dialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val delete: MaterialButton = view.findViewById(R.id.btn_delete)
        val no: MaterialButton = view.findViewById(R.id.btn_no)
        val closeIcon: AppCompatImageView = view.findViewById(R.id.selected_close_id)

        closeIcon.setOnClickListener { dialog.dismiss() }
        no.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            dialog.dismiss()
            deleteAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Confirms removing a registered face, showing its large image cropped to a circle and its
     * name. Remove dismisses and passes both face and faceBitmap to removeAction, which must
     * accept a RegisteredFace and a Bitmap. Cancel and the close icon only dismiss.
     */
    fun showDeleteFaceFromCameraDialog(
        activity: Activity,
        cancelable: Boolean,
        face: RegisteredFace,
        faceBitmap: Bitmap,
        cancelAction: (() -> Unit)?,
        removeAction: KFunction<Unit>,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_delete_face_alert_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cancel: MaterialButton = view.findViewById(R.id.btn_cancel)
        val remove = view.findViewById<MaterialButton>(R.id.btn_remove)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val imgFace = view.findViewById<AppCompatImageView>(R.id.img_face)
        val name = view.findViewById<AppCompatTextView>(R.id.txt_face_name)


        // The picture comes from the face's large image through Coil, not from faceBitmap, which
        // is only forwarded to removeAction.
        imgFace.load(face.image?.large) {
            transformations(CircleCropTransformation())
        }

        name.text = face.name

        closeIcon.setOnClickListener { dialog.dismiss() }
        cancel.setOnClickListener { dialog.dismiss() }
        remove.setOnClickListener {
            dialog.dismiss()
            (removeAction as (RegisteredFace, Bitmap) -> Unit)(face, faceBitmap)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Reports that a face was added to the camera. Each of the three controls dismisses and then
     * runs its own optional callback: the close icon runs closeIconAction, the close button runs
     * close, and the switch-on button runs addNew.
     */
    fun showAddToCameraSuccessDialog(
        activity: Activity,
        cancelable: Boolean,
        face: NotRegisteredFace,
        addNew: (() -> Unit)?,
        close: (() -> Unit)?,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_add_face_to_camera_success_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnClose: MaterialButton = view.findViewById(R.id.btn_close)
        val btnSwitchOn = view.findViewById<MaterialButton>(R.id.btn_switch_on)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val imgFace = view.findViewById<AppCompatImageView>(R.id.img_face)
        val message = view.findViewById<AppCompatTextView>(R.id.dialog_message_primary_id)

        imgFace.load(face.image?.large) {
            transformations(CircleCropTransformation())
        }
        // The parts are joined with single spaces, so a face named Guest gives "Successfully added
        // Guest in the camera".
        message.text =
            String.format("%s %s %s", "Successfully added", face.name, "in the camera")

        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction?.invoke()
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
            close?.invoke()
        }
        btnSwitchOn.setOnClickListener {
            dialog.dismiss()
            addNew?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows one alert with its image, camera tag and location, formatted time and a label for the
     * detection type. Unanswered, recent unknown-visitor alerts also get a yes/no question. Yes
     * and no must accept (AlertAction, Alert) and the image action must accept (Alert), because
     * each is cast to that type when clicked.
     */
    fun showDetectionDialog(
        activity: Activity,
        cancelable: Boolean,
        alert: Alert,
        alertAction: AlertAction,
        btnYesAction: KFunction<Unit>,
        btnNoAction: KFunction<Unit>,
        alertImageAction: KFunction<Unit>,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_detection_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnNo: MaterialButton = view.findViewById(R.id.btn_no)
        val btnYes = view.findViewById<MaterialButton>(R.id.btn_yes)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val alertImage = view.findViewById<AppCompatImageView>(R.id.img_unselected_alert_id)
        val txtCameraName = view.findViewById<AppCompatTextView>(R.id.txt_selected_camera_name_id)
        val txtDetectionName =
            view.findViewById<AppCompatTextView>(R.id.txt_selected_detection_name_id)
        val txtCameraLocation =
            view.findViewById<AppCompatTextView>(R.id.txt_selected_camera_location_id)
        val txtAlertCreateAt = view.findViewById<AppCompatTextView>(R.id.txt_selected_alert_create_at)
        val txtDoYouRecognizeThisPerson =
            view.findViewById<AppCompatTextView>(R.id.txt_do_you_recognize_this_person_id)
        val txtActionTaken = view.findViewById<AppCompatTextView>(R.id.txt_unselected_action)
        val layout = view.findViewById<ConstraintLayout>(R.id.dialog_layout)
        // Every optional view starts hidden, with item_pet_background as the card background. The
        // branches below turn on only what their case needs, so a detection matching no branch
        // shows no question, no action text and no new label.
        btnNo.visibility = View.GONE
        btnYes.visibility = View.GONE
        txtDoYouRecognizeThisPerson.visibility = View.GONE
        txtActionTaken.visibility = View.GONE
        layout.background = ContextCompat.getDrawable(activity, R.drawable.item_pet_background)
        // Detection types are matched by comparing the enum constant's name to
        // alertAction.detection with equals. The match is therefore exact and case-sensitive, and
        // a null detection matches no branch.
        if (Constants.AlertDetection.unknown.name.equals(alertAction.detection)) {
            // For unknown visitors the alert state decides. Approved or rejected show a fixed
            // answer line in the success or error colour, and any other state falls through to the
            // 48-hour check.
            if (alert.state == AlertEnum.approved.name) {
                txtActionTaken.visibility = View.VISIBLE
                txtActionTaken.text = "You recognised this person"
                txtActionTaken.setTextColor(ContextCompat.getColor(activity, R.color.success_fill))
                layout.background =
                    ContextCompat.getDrawable(activity, R.drawable.item_pet_background)
            } else if (alert.state == AlertEnum.rejected.name) {
                txtActionTaken.visibility = View.VISIBLE
                txtActionTaken.text = "Don't recognise"
                txtActionTaken.setTextColor(ContextCompat.getColor(activity, R.color.error_fill))
                layout.background =
                    ContextCompat.getDrawable(activity, R.drawable.item_pet_background)
            } else {
                // Both values are treated as epoch milliseconds, and 172800000 is 48 × 60 × 60 ×
                // 1000. An alert created 47 hours ago gives 169200000, below the limit, so the
                // buttons appear; one created 49 hours ago gives 176400000 and shows "No action
                // taken". A created_at later than now gives a negative difference and also shows
                // the buttons.
                val current: Long = Date().time
                val dateSource: Long = alert.created_at
                // An unknown visitor can still be answered for 48 hours
                if (current - dateSource < 172800000L) {
                    btnNo.visibility = View.VISIBLE
                    btnYes.visibility = View.VISIBLE
                    txtDoYouRecognizeThisPerson.visibility = View.VISIBLE
                    layout.background =
                        ContextCompat.getDrawable(activity, R.drawable.item_person_background)
                } else {
                    txtActionTaken.visibility = View.VISIBLE
                    txtActionTaken.text = "No action taken"
                    txtActionTaken.setTextColor(ContextCompat.getColor(activity, R.color.error_fill))
                    layout.background =
                        ContextCompat.getDrawable(activity, R.drawable.item_pet_background)
                }
            }
            // The label is set after the state branches, so it applies to every unknown-visitor
            // case.
            txtDetectionName.text = "Unknown Visitor"

        } else if (Constants.AlertDetection.known.name.equals(alertAction.detection)) {
            // Known visitors get only the label and the face background; the question and buttons
            // stay hidden whatever the alert state.
            txtDetectionName.text = "Known Visitor"
            layout.background = ContextCompat.getDrawable(activity, R.drawable.item_face_background)

        } else if (Constants.AlertDetection.animal.name.equals(alertAction.detection)) {
            // Pet and vehicle detections change only the label and keep the default background.
            txtDetectionName.text = "Pet Detection"
        } else if (Constants.AlertDetection.vehicle.name.equals(alertAction.detection)) {
            txtDetectionName.text = "Vehicle Detection"

        }
        // These fields are filled for every detection type. The time text comes from
        // DateUtils.getAlertTimeFormat on the same created_at used in the 48-hour check.
        alertImage.load(alert.image.large)
        txtCameraName.text = alert.camera.tag
        // The location gets an "at " prefix, so a location of Kitchen shows "at Kitchen".
        txtCameraLocation.text = String.format("%s%s", "at ", alert.camera.location)
        txtAlertCreateAt.text = DateUtils.getAlertTimeFormat(alert.created_at)
        alertImage.setOnClickListener {
            dialog.dismiss()
            (alertImageAction as (Alert) -> Unit)(alert)
        }
        closeIcon.setOnClickListener { dialog.dismiss() }
        // Yes and no are wired even when hidden. Views set to GONE take no taps, so only the
        // recent, unanswered unknown-visitor case can reach these callbacks.
        btnYes.setOnClickListener {
            dialog.dismiss()
            (btnYesAction as (AlertAction, Alert) -> Unit)(alertAction, alert)
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
            (btnNoAction as (AlertAction, Alert) -> Unit)(alertAction, alert)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Asks the user to confirm a detection zone setup with caller-supplied primary and secondary
     * text. The close icon and save each dismiss and then pass the same reset flag to
     * closeIconAction or saveAction, each of which must accept one Boolean. The flag is only
     * carried through, never read here.
     */
    fun showConfirmDetectionZoneSetupDialog(
        activity: Activity,
        cancelable: Boolean,
        primaryMessage: String,
        secondaryMessage: String,
        reset: Boolean,
        saveAction: KFunction<Unit>,
        closeIconAction: KFunction<Unit>
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_confirm_detection_zone_setup_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val closeIcon: AppCompatImageView = view.findViewById(R.id.selected_close_id)
        val textPrimary: AppCompatTextView = view.findViewById(R.id.dialog_message_primary_id)
        val textSecondary: AppCompatTextView = view.findViewById(R.id.dialog_message_secondary_id)

        textPrimary.text = primaryMessage
        textSecondary.text = secondaryMessage

        val btnSave: MaterialButton = view.findViewById(R.id.btn_save)
        closeIcon.setOnClickListener {
            dialog.dismiss()
            (closeIconAction as (Boolean) -> Unit)(reset)
        }
        btnSave.setOnClickListener {
            dialog.dismiss()
            (saveAction as (Boolean) -> Unit)(reset)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Announces that detection zone setup finished. The only button dismisses and passes reset to
     * doneAction, which must accept one Boolean; both message texts come from the caller.
     */
    fun showDetectionZoneSetupCompletedDialog(
        activity: Activity,
        cancelable: Boolean,
        reset: Boolean,
        primaryMessage: String,
        secondaryMessage: String,
        doneAction: KFunction<Unit>
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_detection_zone_setup_completed_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnDone: MaterialButton = view.findViewById(R.id.btn_done)
        val textPrimary: AppCompatTextView = view.findViewById(R.id.dialog_message_primary_id)
        val textSecondary: AppCompatTextView = view.findViewById(R.id.dialog_message_secondary_id)

        textPrimary.text = primaryMessage
        textSecondary.text = secondaryMessage
        btnDone.setOnClickListener {
            dialog.dismiss()
            (doneAction as (Boolean) -> Unit)(reset)
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Offers set up and reset choices. Its sizing differs from the other layout dialogs: 60sdp
     * side spacing and a MATCH_PARENT window width, so the window spans the screen and the view
     * sits inset by 60sdp on each side, while height still wraps content.
     */
    fun showDetectionZoneSetupDialog(
        activity: Activity,
        cancelable: Boolean,
        setUpAction: (() -> Unit)?,
        resetAction: (() -> Unit)?,
        closeIconAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_detection_zone_setup_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._60sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._60sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnSetUp: MaterialButton = view.findViewById(R.id.btn_set_up)
        val btnReset: MaterialButton = view.findViewById(R.id.btn_reset)
        val closeIcon: AppCompatImageView = view.findViewById(R.id.selected_close_id)

        // Each of the three controls dismisses and then runs its optional callback; a null
        // callback makes that control only close the dialog.
        btnSetUp.setOnClickListener {
            dialog.dismiss()
            setUpAction?.invoke()
        }
        btnReset.setOnClickListener {
            dialog.dismiss()
            resetAction?.invoke()
        }
        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }


    /**
     * Shows the payment reminder layout with a pay now button and a close icon. Each dismisses
     * first and then runs its optional callback, and the dialog is local to this call.
     */
    fun showPaymentDueDateRemainderDialog(
        activity: Activity,
        cancelable: Boolean,
        closeIconAction: (() -> Unit)?,
        payNowAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_payment_due_date_remainder_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnPayNow: MaterialButton = view.findViewById(R.id.btn_pay_now)
        val closeIcon: AppCompatImageView = view.findViewById(R.id.selected_close_id)

        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeIconAction?.invoke()
        }
        btnPayNow.setOnClickListener {
            dialog.dismiss()
            payNowAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows the due-date-over layout. Only the pay now button gets a listener here, so apart from
     * pay now the dialog closes only by cancelling, which cancelable allows or blocks.
     */
    fun showPaymentDueDateOverDialog(
        activity: Activity,
        cancelable: Boolean,
        closeIconAction: (() -> Unit)?,
        payNowAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_payment_due_date_over_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnPayNow: MaterialButton = view.findViewById(R.id.btn_pay_now)

        btnPayNow.setOnClickListener {
            dialog.dismiss()
            payNowAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows a congratulation layout whose title, description and done-button label come from the
     * arguments; null values leave those views without text. Done only dismisses and runs no
     * callback.
     */
    fun showCongratulationDialog(
        activity: Activity,
        cancelable: Boolean,
        positiveText: String?,
        title: String?,
        description: String?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_congratulation_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val titleText: AppCompatTextView = view.findViewById(R.id.txt_title)
        val descriptionText: AppCompatTextView = view.findViewById(R.id.txt_description)
        val btnDone: MaterialButton = view.findViewById(R.id.btn_done)

        titleText.text = title
        descriptionText.text = description
        btnDone.text = positiveText
        btnDone.setOnClickListener { dialog.dismiss() }

        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Asks for consent to updates with two buttons, each dismissing and then running its optional
     * callback. Whether the user can leave without choosing depends on cancelable.
     */
    fun showWhatsUpConsentDialog(
        activity: Activity,
        cancelable: Boolean,
        notNowWhatsUpUpdates: (() -> Unit)?,
        sendMeWhatsAppUpdates: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_whatsup_consent_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnNotNow: MaterialButton = view.findViewById(R.id.btn_not_now)
        val btnSendMe: MaterialButton = view.findViewById(R.id.btn_send_me_whats_app_update)

        btnNotNow.setOnClickListener {
            dialog.dismiss()
            notNowWhatsUpUpdates?.invoke()
        }
        btnSendMe.setOnClickListener {
            dialog.dismiss()
            sendMeWhatsAppUpdates?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Lists a backlog's monthly breakup in a RecyclerView fed through
     * MonthlyBreakupAdapter.setData with the backlog and currency. Got it only dismisses.
     */
    fun showBacklogBreakupDialog(
        activity: Activity,
        backlogBreakup: BacklogBreakup,
        currency: Currency,
        cancelable: Boolean
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_backlog_breakup_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        // Up to five entries let the window wrap its content; from six on, the height is fixed at
        // 70% of the screen so the list scrolls inside it. On a 2400-pixel-tall screen, six or
        // more entries give a 1680-pixel window.
        if (backlogBreakup.monthly_breakup.size > 5) {
            wlp.height = (activity.resources.displayMetrics.heightPixels * 0.70).toInt()
        } else {
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // CENTER_VERTICAL centres the window only vertically, unlike the CENTER gravity used by
        // the other methods.
        wlp.gravity = Gravity.CENTER_VERTICAL
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val recyclerView: RecyclerView = view.findViewById(R.id.rv_monthly_break_up)
        val btnGotIt: MaterialButton = view.findViewById(R.id.btn_got_it)
        val monthlyBreakupAdapter = MonthlyBreakupAdapter()
        val linearLayoutManager = LinearLayoutManager(activity)


        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = monthlyBreakupAdapter
        monthlyBreakupAdapter.setData(backlogBreakup, currency)
        linearLayoutManager.scrollToPosition(backlogBreakup.monthly_breakup.size)
        btnGotIt.setOnClickListener { dialog.dismiss() }

        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Shows the visitor's photo, name and description with Allow, Do Not Allow and Contact
     * Security.
     */
    fun showVisitorActionPopUpDialog(
        activity: Activity,
        isOnPause: Boolean,
        visitorResponse: VisitorResponse,
        visitorApprove: (String) -> Unit,
        visitorDecline: (String) -> Unit,
        contactSecurity: (VisitorResponse.Guard) -> Unit,
        showVisitorImage: (VisitorResponse) -> Unit,
        closeVisitorActionPopUp: () -> Unit
    ) {
        // The new builder and dialog go into the shared fields without any check, so
        // isDialogVisible and dismissDialog refer to this popup from here on.
        builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_visitor_acction_pop_up, null, false)
        builder.setView(view)
        dialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val visitorName = view.findViewById<AppCompatTextView>(R.id.txt_visitor_name)
        val description = view.findViewById<AppCompatTextView>(R.id.txt_description)
        val btnAllow = view.findViewById<MaterialButton>(R.id.btn_allow)
        val btnDoNotAllow = view.findViewById<MaterialButton>(R.id.btn_do_not_allow)
        val btnContactSecurity = view.findViewById<MaterialButton>(R.id.btn_contact_security)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)
        val imgVisitor = view.findViewById<AppCompatImageView>(R.id.img_visitor)
        // Any exception thrown while the image request is built is printed and swallowed, so name,
        // description and buttons are still set. Coil shows the circular progress drawable while
        // loading and ic_img_visitor_history if the load fails.
        try {
            imgVisitor.load(visitorResponse.data.image.large) {
                placeholder(UiUtils.getCircularProgressDrawable(Application56.appContext, false))
                error(R.drawable.ic_img_visitor_history)
                transformations(CircleCropTransformation())
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }


        visitorName.text = visitorResponse.data.name

        description.text = visitorResponse.copyright.description
        // The image, the close icon and the allow and do-not-allow buttons dismiss before their
        // action; contacting security keeps the dialog open. Allow and do-not-allow get the
        // visitor's id, contact security the guard.
        imgVisitor.setOnClickListener {
            dialog.dismiss()
            showVisitorImage(visitorResponse)
        }
        closeIcon.setOnClickListener {
            dialog.dismiss()
            closeVisitorActionPopUp()
        }
        btnAllow.setOnClickListener {
            dialog.dismiss()
            visitorApprove(visitorResponse.data.id)
        }
        btnDoNotAllow.setOnClickListener {
            dialog.dismiss()
            visitorDecline(visitorResponse.data.id)
        }
        btnContactSecurity.setOnClickListener {
            contactSecurity(visitorResponse.data.guard)
        }
        // isOnPause is used directly as the cancelable flag. When it is true, back or outside taps
        // can close the popup without any of the callbacks running.
        dialog.setCancelable(isOnPause)
        dialog.show()
    }

    /**
     * Shows a custom two-button alert in the CustomAlertDialog theme, returning without showing
     * when a stored dialog is already on screen. Both buttons dismiss and then run their optional
     * actions. A null negativeText clears that button's label but leaves the button in the layout,
     * and a null cancelable keeps the default.
     */
    fun showCustomAlertDialog(
        activity: Activity,
        positiveText: String,
        negativeText: String?,
        title: String?,
        body: String?,
        positiveClickAction: (() -> Unit)?,
        negativeClickAction: (() -> Unit)?,
        cancelable: Boolean?
    ) {
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return
            }
        }
        builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.CustomAlertDialog))

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_custom_alert_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()

        val btnPositive = view.findViewById<MaterialButton>(R.id.btn_positive)
        val btnNegative = view.findViewById<MaterialButton>(R.id.btn_negative)
        val titleText = view.findViewById<AppCompatTextView>(R.id.txt_title)
        val bodyText = view.findViewById<AppCompatTextView>(R.id.txt_body)

        btnPositive.text = positiveText
        btnNegative.text = negativeText
        titleText.text = title
        bodyText.text = body


        btnNegative.setOnClickListener {
            dialog.dismiss()
            negativeClickAction?.invoke()
        }
        btnPositive.setOnClickListener {
            dialog.dismiss()
            positiveClickAction?.invoke()
        }

        cancelable?.let {
            dialog.setCancelable(it)
        }
        dialog.show()

    }

    /**
     * Shows the good news layout in the RoundedCornerDialog theme unless a stored dialog is
     * already showing. Got it only dismisses.
     */
    fun showGoodNewsNotificationDialog(activity: Activity, cancelable: Boolean) {
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return
            }
        }
        builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.RoundedCornerDialog))

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_good_news_notification_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()

        val btnGotIt = view.findViewById<MaterialButton>(R.id.btn_got_it)


        btnGotIt.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Confirms an applied coupon by showing its discount value, name and discount text. Okay
     * dismisses and then runs the optional action. Like the other guarded methods, it shows
     * nothing while a stored dialog is on screen.
     */
    fun showCouponAppliedDialog(
        activity: Activity,
        cancelable: Boolean,
        applyCoupon: ApplyCouponResp.ApplyCoupon,
        positiveClickAction: (() -> Unit)?
    ) {
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                return
            }
        }
        builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.CouponAppliedDialog))

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_coupon_applied_dialog, null, false)
        builder.setView(view)
        dialog = builder.create()

        val discountValue = view.findViewById<AppCompatTextView>(R.id.txt_discount_value)
        val name = view.findViewById<AppCompatTextView>(R.id.txt_name)
        val discount = view.findViewById<AppCompatTextView>(R.id.txt_discount)
        discountValue.text = applyCoupon.discount_value
        discount.text = applyCoupon.discount
        name.text = applyCoupon.name
        val btnOkay = view.findViewById<MaterialButton>(R.id.btn_okay)

        // The discount line is decided here and overrides the value set just above. A coupon of
        // type complete_payment shows "100%", and any other type shows its discount string.
        if (applyCoupon.type == "complete_payment") {
            discount.text = "100%"
        } else {
            discount.text = applyCoupon.discount
        }

        btnOkay.setOnClickListener {
            dialog.dismiss()
            positiveClickAction?.invoke()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Offers switching a feature on, with switch on and learn more buttons and a close icon that
     * only dismisses. The dialog is local and not tracked by the shared field.
     */
    fun showSmartEyeDialog(
        activity: Activity,
        cancelable: Boolean,
        autoSosSwitchOn: (() -> Unit)?,
        autoSosLearnMore: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(activity)

        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_smart_eye_dialog, null, false)
        val dialog: AlertDialog = builder.create()
        dialog.setView(
            view, activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0,
            activity.resources.getDimensionPixelSize(R.dimen._10sdp), 0
        )
        dialog.show()
        val wlp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlp
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnSwitchOn = view.findViewById<MaterialButton>(R.id.btn_switch_on)
        val btnLearnMore = view.findViewById<MaterialButton>(R.id.btn_learn_more)
        val closeIcon = view.findViewById<AppCompatImageView>(R.id.selected_close_id)

        closeIcon.setOnClickListener { dialog.dismiss() }
        // Here the callback runs before dismiss, the reverse of the other methods, so this dialog
        // is still showing while the callback runs.
        btnSwitchOn.setOnClickListener {
            autoSosSwitchOn?.invoke()
            dialog.dismiss()
        }
        btnLearnMore.setOnClickListener {
            autoSosLearnMore?.invoke()
            dialog.dismiss()
        }
        dialog.setCancelable(cancelable)
        dialog.show()
    }
}

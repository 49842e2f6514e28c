/*
 * Builds a support message with the user's name and phone plus device details, then passes it to a
 * mail app or WhatsApp through an intent pinned to that app's package. It can also place a phone
 * call through DeviceActions. sendEmail and sendWhatsApp each call getMessage first, with flag 0
 * for email and 1 for WhatsApp, and then call the matching open method. All errors appear as a
 * snackbar on the host activity, so that activity must be a NewBottomBarActivity.
 */
package com.sydarix.app.help

import android.app.ActivityManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.sydarix.app.Application56
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.DeviceActions
import java.text.DecimalFormat
import javax.inject.Inject

class HelpViewModel @Inject constructor(application: Application) :
    BaseViewModel(application) {
    val TAG = "HelpViewModel"
    /**
     * If getMessage fails, it shows its own snackbar and returns null, and the open step still
     * runs with that null message.
     */
    fun sendEmail(fragmentActivity: FragmentActivity) {
        openEmail(fragmentActivity, getMessage(fragmentActivity, 0))
    }

    fun sendWhatsApp(fragmentActivity: FragmentActivity) {
        openWhatsApp(fragmentActivity, getMessage(fragmentActivity, 1))
    }

    private fun openWhatsApp(fragmentActivity: FragmentActivity, message: String?) {
        var uri: Uri
        val intent = Intent(Intent.ACTION_VIEW)
        // Pinning the package means that if WhatsApp is missing, startActivity throws
        // ActivityNotFoundException, which the catch below turns into a snackbar.
        intent.setPackage("com.whatsapp")
        // The message is percent-encoded so that its newlines, asterisks and percent sign survive
        // as one query parameter.
        uri = Uri.parse("http://api.whatsapp.com/send?phone=+915550100100&&text=${Uri.encode(message)}")
        intent.setData(uri)
        try {
            fragmentActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            (fragmentActivity as NewBottomBarActivity).showCustomSnackBar(
                "error",
                "There is no application that support this action",
                5
            )
        }
    }

    private fun openEmail(fragmentActivity: FragmentActivity, message: String?) {
        val im_to = arrayOf("support@helpdesk.example")
        val intent = Intent(Intent.ACTION_SENDTO)
        // The intent is limited to the Gmail package in the same way as the WhatsApp one, with the
        // recipient carried in EXTRA_EMAIL rather than in the mailto URI.
        intent.setPackage("com.google.android.gm")
        intent.setType("plain/text")
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, im_to)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        // The subject is the stored user name followed by " Issue".
        intent.putExtra(Intent.EXTRA_SUBJECT, UserInfoLocal.getUserName() + " Issue")
        try {
            fragmentActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            (fragmentActivity as NewBottomBarActivity).showCustomSnackBar(
                "error",
                "There is no application that support this action",
                5
            )
        }
    }

    // flag 0 builds plain text for e-mail, any other value builds WhatsApp markup
    private fun getMessage(fragmentActivity: FragmentActivity, flag: Int): String? {
        // The result has three sections in a fixed order: customer info, device detail, and a
        // trailing issue prompt for the user to fill in. Any exception, such as a failed system
        // service lookup, yields null after the snackbar.
        return try {
            var requiredMessage = ""
            val df = DecimalFormat("0.00")
            val actManager = Application56.appContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            // Bytes are divided by 1024³ and shown with two decimals; for example, 3221225472
            // bytes becomes "3.00".
            val availMemory = df.format(memInfo.availMem / (1024.0 * 1024.0 * 1024.0))
            val totalMemory = df.format(memInfo.totalMem / (1024.0 * 1024.0 * 1024.0))
            val bm =
                Application56.appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The battery capacity is an integer percentage, which the message prints followed by
            // "%".
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // Any flag other than 0 wraps each heading in asterisks; flag 0 leaves the headings
            // plain.
            val issueMessage =
                if (flag == 0) "Issue (Write your issue here): " else "*Issue (Write your issue here):*"
            val deviceMessage: String = if (flag == 0) "Device detail:" else "*Device detail:*"
            val customerMessage: String =
                if (flag == 0) "Customer Information:" else "*Customer Information:*"
            // The phone line joins the dial code and the number with no separator.
            requiredMessage =
                customerMessage + "\nName: " + UserInfoLocal.getUserName() + "\nPhone: " + UserInfoLocal.getUserDialCode() + UserInfoLocal.getUserNumber()
            // The percent sign is encoded with the rest of the text when the WhatsApp link is built
            requiredMessage += """


$deviceMessage
Platform: android
Device: ${Build.MODEL}
Available RAM: ${availMemory}GB
Device RAM: ${totalMemory}GB
Battery: $batLevel%"""
            requiredMessage += "\n\n\n$issueMessage"
            requiredMessage
        } catch (e: Exception) {
            (fragmentActivity as NewBottomBarActivity).showCustomSnackBar(
                "error",
                "Something went wrong",
                5
            )
            null
        }
    }

    fun callCustomerCare() {
        // Dialing is left entirely to DeviceActions, with a fixed support number.
        DeviceActions.call("5550100100")
    }
}

package com.sydarix.app.common

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.sydarix.app.utils.Logger
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Subclasses pass the layout resource, which is inflated as the dialog's content.
 */
open class BaseDialogFragment(private val viewResId: Int) : DialogFragment() {

    private lateinit var progressDialog: ProgressDialog
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val TAG = BaseDialogFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(viewResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, so an overriding init() can already use the inflated view.
        init()
    }

    open fun init() {
        // requireDialog() throws when showsDialog is off and no dialog was created.
        progressDialog = ProgressDialog(requireDialog().context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Show Progress Bar
     *
     * @param message    Message want to display on progress bar
     * @param cancelable Set it true, if want to cancel the progress bar on back press
     */
    internal fun showProgressBar(message: String, cancelable: Boolean = false) {
        Logger.i(TAG, "Showing progress bar: $message")
        // Only a missing or hidden dialog is replaced. A showing one just gets the new title, and
        // cancelable has no effect then.
        if (!::progressDialog.isInitialized || !progressDialog.isShowing) {
            // This dialog uses the activity context and replaces the one created in init().
            progressDialog = ProgressDialog(requireActivity())
            progressDialog.setTitle(message)
            progressDialog.setCancelable(cancelable)
            progressDialog.show()
            return
        }
        progressDialog.setTitle(message)
    }

    internal val isThisVisible: Boolean
        get() = isVisible && !isDetached && !isRemoving && !isHidden

    /**
     * Hide Progress Bar
     */
    internal fun hideProgressBar() {
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            Logger.i(TAG, "Hiding progress bar")
            progressDialog.dismiss()
        }
    }

    /**
     * Show Short Toast Message
     *
     * @param message Message which you want to display
     */
    internal fun showShortToast(message: String) {
        Toast.makeText(context?.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Show Long Toast Message
     *
     * @param message Message which you want to display
     */
    internal fun showLongToast(message: String) {
        Toast.makeText(context?.applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Show Snack Bar on the view
     *
     * @param message    Message which you want to show on SnackBar
     */
    internal fun showSnackBar(message: String, cancelable: Boolean = false) {
        // The snackbar needs a focused view inside the dialog as its anchor. Without one, the call
        // does nothing.
        if (dialog?.currentFocus != null) {
            if (cancelable) {
                dialog?.currentFocus?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } else {
                dialog?.currentFocus?.let {
                    Snackbar.make(
                        it, message, Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hiding on stop keeps the progress dialog from outliving the visible fragment.
        hideProgressBar()
    }

    internal fun goBack() {
        findNavController().popBackStack()
    }

    internal fun sendEvent(key: String, bundle: Bundle? = null) {
        // If called before onAttach, the event is silently skipped.
        if (::firebaseAnalytics.isInitialized) {
            firebaseAnalytics.logEvent(key, bundle)
        }
    }
}

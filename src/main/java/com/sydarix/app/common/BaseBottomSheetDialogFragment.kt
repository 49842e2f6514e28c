package com.sydarix.app.common

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.sydarix.app.utils.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Subclasses pass the layout resource, which is inflated as the sheet's content.
 */
open class BaseBottomSheetDialogFragment(private val viewResId: Int) : BottomSheetDialogFragment() {

    private lateinit var progressDialog: ProgressDialog
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val TAG = BaseBottomSheetDialogFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(viewResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so an overriding init() can already reach the inflated view.
        init()
    }

    open fun init() {
        // requireDialog() throws if no dialog exists, so init() relies on the fragment being shown
        // as a dialog.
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
        // A new dialog is built only when none is showing. If one is already up, only its title
        // changes and cancelable is ignored.
        if (!::progressDialog.isInitialized || !progressDialog.isShowing) {
            // This dialog is built on the activity, not the sheet's dialog, and replaces the
            // instance made in init().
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
        // The snackbar is anchored to the focused view inside the dialog. With nothing focused, no
        // message appears.
        if (dialog?.currentFocus != null) {
            if (cancelable) {
                dialog?.currentFocus?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } else {
                dialog?.currentFocus?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps a progress dialog from staying up after the fragment stops.
        hideProgressBar()
    }

    internal fun goBack() {
        findNavController().popBackStack()
    }

    internal fun sendEvent(key: String, bundle: Bundle? = null) {
        // Events sent before onAttach are dropped instead of failing on the unset lateinit.
        if (::firebaseAnalytics.isInitialized) {
            firebaseAnalytics.logEvent(key, bundle)
        }
    }
}

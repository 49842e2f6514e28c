/*
 * Shows the user's transaction list in a full-screen view with a close icon that goes back.
 * onAttach builds a subscription component from the application's app component and injects
 * subscriptionViewModel into this fragment. init then registers an observer on the view model's
 * transaction response, shows a progress message, asks the view model to fetch, and sets up the
 * recycler view with a TransactionsAdapter that reports item clicks back to this fragment. When a
 * response arrives, the observer hides the progress bar and shows either the list layout or the
 * empty layout. onStart hides the bottom bar and the toolbar each time the fragment starts.
 */
package com.sydarix.app.subscription

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.subscription.adapter.TransactionsActionListener
import com.sydarix.app.subscription.adapter.TransactionsAdapter
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.subscription.network.models.Package
import com.sydarix.app.subscription.network.models.Plan
import com.sydarix.app.subscription.network.models.Transaction
import com.sydarix.app.subscription.network.models.TransactionDetailsResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class TransactionsFragment : BaseFragment(R.layout.fragment_transactions), View.OnClickListener,
    TransactionsActionListener {
    private val TAG = TransactionsFragment::class.java.simpleName
    private var subscriptionComponent: SubscriptionComponent? = null


    @Inject
    lateinit var subscriptionViewModel: SubscriptionViewModel
    private lateinit var transactionsAdapter: TransactionsAdapter
    private var currentPlan: Plan? = null
    private var defaultPackage: Package? = null
    private var newBottomBarViewModel: NewBottomBarViewModel? = null
    /**
     * Injection runs here, before the fragment has a view, so subscriptionViewModel is already set
     * when init calls requireView and uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscriptionComponent =
            (requireActivity().application as Application56)
                .appComponent
                .subscriptionComponent()
                .create()

        subscriptionComponent?.inject(this)
    }

    override fun init() {
        super.init()
        observeFetchTransactionResult()
        showProgressBar("Fetching Transactions....")
        subscriptionViewModel.fetchTransactionDetails()

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        // The host activity must be a NewBottomBarActivity, or this cast throws
        // ClassCastException.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        transactionsAdapter = TransactionsAdapter(this)
        // Vertical list by default, since LinearLayoutManager is built with only a context.
        requireView().findViewById<RecyclerView>(R.id.rv_transaction).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_transaction).adapter = transactionsAdapter

    }

    private fun observeFetchTransactionResult() {
        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once this
        // fragment's view is destroyed.
        subscriptionViewModel.transactionDetailsResp.observe(viewLifecycleOwner, object :
            Observer<TransactionDetailsResp> {
            // Only a non-null response with a non-empty data list fills the adapter and shows the
            // list; a null response and an empty list both end on the empty layout.
            override fun onChanged(resp: TransactionDetailsResp?) {
                hideProgressBar()
                if (resp != null) {
                    if (resp.data.isNotEmpty()) {
                        transactionsAdapter.setData(resp.data)
                        requireView().findViewById<View>(R.id.empty_transaction_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.transaction_layout).visibility =
                            View.VISIBLE

                    } else {
                        requireView().findViewById<View>(R.id.empty_transaction_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.transaction_layout).visibility =
                            View.GONE
                    }
                } else {

                    requireView().findViewById<View>(R.id.empty_transaction_layout).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.transaction_layout).visibility =
                        View.GONE
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // These run on every start, so the bottom bar and toolbar are hidden again when the user
        // comes back to this screen.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onClick(v: View?) {
        // Compares view identity with the close icon, so clicks from any other view are ignored.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)) {
            requireActivity().onBackPressed()
        }
    }

    override fun onItemClickListener(transaction: Transaction) {
        TODO("Not yet implemented")
    }

}

/*
 * Shows a services list whose header colour, title style and rows come from ServicesViewModel. The
 * view model is injected through a Dagger subcomponent when the fragment attaches. init wires the
 * back arrow and RecyclerView, then subscribes. The host activity's profile LiveData starts each
 * fetch, passing the profile's feature type. The view model's background colour, title and list
 * LiveData then restyle the header and fill the adapter.
 */
package com.sydarix.app.services

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.services.adapter.ServicesAdapter
import com.sydarix.app.services.di.ServicesComponent
import com.sydarix.app.utils.AppUtils
import javax.inject.Inject

class ServicesFragment : BaseFragment(R.layout.fragment_services), View.OnClickListener {

    private val TAG = ServicesFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    @Inject
    lateinit var servicesViewModel: ServicesViewModel
    private lateinit var servicesComponent: ServicesComponent
    private lateinit var servicesAdapter: ServicesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so the lateinit servicesViewModel is set before init or any
        // observer reads it; the cast requires the application class to be Application56.
        servicesComponent =
            (requireActivity().application as Application56).appComponent.servicesComponent()
                .create()
        servicesComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)

        // The cast means this fragment only works inside NewBottomBarActivity; it reads that
        // activity's shared view model, so the profile comes from the activity, not from this
        // screen.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // The adapter must exist before subscribeToObservers runs, because observeServices calls
        // setData on it.
        servicesAdapter = ServicesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_services).layoutManager =
            LinearLayoutManager(
                context
            )
        requireView().findViewById<RecyclerView>(R.id.rv_services).adapter = servicesAdapter

        // Subscribing comes last because the observers rely on servicesAdapter and
        // newBottomBarViewModel, which are assigned above.
        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        // Hidden when a background color or the services list arrives; a failed fetch posts an
        // empty list.
        showProgressBar("Please wait...")
        observeProfile()
        observeBackgroundColor()
        observeTitle()
        observeServices()
    }

    private fun observeServices() {
        // Observing with viewLifecycleOwner ties updates to the view's life, so a recreated view
        // re-subscribes in init and gets the latest list again.
        servicesViewModel.services.observe(viewLifecycleOwner) { servicesList ->
            hideProgressBar()
            servicesAdapter.setData(servicesList)
        }
    }

    private fun observeTitle() {
        // The colour arrives without a leading hash, so "1A2B3C" becomes "#1A2B3C". The weight is
        // mapped to a typeface by AppUtils.getFace, and the size is applied in sp.
        servicesViewModel.title.observe(viewLifecycleOwner) { titleResp ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = titleResp.text
            requireView().findViewById<AppCompatTextView>(R.id.txt_title)
                .setTextColor(Color.parseColor("#" + titleResp.style.color))
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).typeface =
                AppUtils.getFace(
                    requireActivity(),
                    titleResp.style.font_weight
                )
            requireView().findViewById<AppCompatTextView>(R.id.txt_title)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, titleResp.style.font_size.toFloat())
        }
    }

    private fun observeBackgroundColor() {
        servicesViewModel.backgroundColor.observe(viewLifecycleOwner) { bgColor ->
            hideProgressBar()
            requireView().findViewById<ConstraintLayout>(R.id.top)
                .setBackgroundColor(Color.parseColor("#" + bgColor))
        }
    }

    private fun observeProfile() {
        // Every new profile emission triggers a fresh fetch, and a null profile is skipped. A null
        // feature type reaches the view model's else branch.
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner) { profileResp ->
            profileResp?.let {
                servicesViewModel.fetchServices(requireActivity(), it.data.feature?.type)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // This runs on every start, so the bars stay hidden even when returning to this screen
        // from another one.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onClick(v: View?) {
        // The view is compared by reference with the back arrow; clicks from any other view do
        // nothing.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            findNavController().popBackStack()
        }
    }

}

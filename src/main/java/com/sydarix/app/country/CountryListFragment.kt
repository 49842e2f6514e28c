/*
 * onAttach builds CountryComponent and injects the fragment. init then wires the back arrow and
 * the list, reads and parses the JSON file, and fills the adapter. A tap comes back through
 * onCountryClicked, which writes the dial code to the previous back-stack entry before popping, so
 * that screen can observe the key when it resumes.
 */
package com.sydarix.app.country

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.country.adapter.CountryActionListener
import com.sydarix.app.country.adapter.CountryListAdapter
import com.sydarix.app.country.di.CountryComponent
import com.sydarix.app.country.model.DialCode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * Lists the countries from res/raw/country_dial_codes.json. The one picked is handed back to the
 * previous screen under DIAL_CODE in its saved state, and this screen closes.
 */
class CountryListFragment : BaseFragment(R.layout.fragment_country_list), CountryActionListener,
    View.OnClickListener {

    companion object {
        const val DIAL_CODE = "dial_code"

        /**
         * Reads the whole raw file as text on the calling thread, with use closing the stream, and
         * parses it with Gson. The anonymous TypeToken keeps the element type, which a plain List
         * class would lose to erasure. A malformed file makes fromJson throw.
         */
        fun loadDialCodes(context: Context): List<DialCode> {
            val json = context.resources.openRawResource(R.raw.country_dial_codes)
                .bufferedReader().use { it.readText() }
            return Gson().fromJson(json, object : TypeToken<List<DialCode>>() {}.type)
        }
    }

    @Inject
    lateinit var glideApp: GlideRequests

    private lateinit var countryComponent: CountryComponent
    private lateinit var countryListAdapter: CountryListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists, so the injected fields are set by the time init runs.
        countryComponent = (requireActivity().application as Application56).appComponent
            .dialCodeComponent().create()
        countryComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        countryListAdapter = CountryListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_countries).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = countryListAdapter
        }
        // Each time init runs, the file is read and parsed again.
        countryListAdapter.setData(loadDialCodes(requireContext()))
    }

    override fun onCountryClicked(dialCode: DialCode) {
        // With no previous entry the value is dropped without notice, but the screen still pops.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(DIAL_CODE, dialCode)
        findNavController().popBackStack()
    }

    override fun onClick(v: View?) {
        // The listener is set only on the back arrow, so this check matches that view alone.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            findNavController().popBackStack()
        }
    }
}

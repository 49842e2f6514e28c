/*
 * Fragment showing fragment_apartment_ftux_1 with one button wired to goBack(). It injects itself
 * on attach through a newly created home component. It hooks the button in init, where requireView
 * needs the view to exist already.
 */
package com.sydarix.app.home

import android.content.Context
import android.view.View
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.google.android.material.button.MaterialButton

/**
 * First page of the apartment introduction, as a screen of its own; its button closes it.
 */
class ApartmentFTUX1Fragment : BaseFragment(R.layout.fragment_apartment_ftux_1), View.OnClickListener {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as Application56).appComponent.homeComponent().create().inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<MaterialButton>(R.id.btn_apartment_ftux_1).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_apartment_ftux_1) {
            goBack()
        }
    }
}

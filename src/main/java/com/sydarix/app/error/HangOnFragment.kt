/*
 * A dead-end screen: the back arrow and the retry button do the same thing, handing the click to
 * the activity's back handling so the user returns to the previous screen. Both listeners are
 * attached in onViewCreated, once the view exists.
 */
package com.sydarix.app.error

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.google.android.material.button.MaterialButton

class HangOnFragment : BaseFragment(R.layout.fragment_hang_on), View.OnClickListener {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.btn_retry).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each click is matched against a fresh lookup of each view by id, and a click from any
        // other view does nothing.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            requireActivity().onBackPressed()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_retry)) {
            requireActivity().onBackPressed()
        }
    }
}

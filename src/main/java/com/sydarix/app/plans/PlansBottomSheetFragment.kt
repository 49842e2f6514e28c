/*
 * Bottom sheet with two radio options, a get-secured button and a call-number text, styled in
 * onCreate and inflated from fragment_dialog_plans in onCreateView. Once the view exists, init
 * registers the button and text with onClick and gives each radio button its own listener that
 * unchecks the other, so at most one is checked at a time. newInstance stores the plan and
 * property under "plan" and "property", and launchInstallationAddressFragment reads them back
 * under those keys.
 */
package com.sydarix.app.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.sydarix.app.R
import com.sydarix.app.area.network.models.Plan
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.utils.DeviceActions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class PlansBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    companion object {
        fun newInstance(plan: Plan?, property: Property?): PlansBottomSheetFragment {
            val bundle = Bundle()
            bundle.putParcelable("plan", plan)
            bundle.putParcelable("property", property)

            val addressInputFragment = PlansBottomSheetFragment()
            addressInputFragment.arguments = bundle

            return addressInputFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before that point.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_dialog_plans, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs after onCreateView has returned the view, so requireView() inside it does not
        // throw.
        init()
    }

    private fun init() {
        val btnGetSecured = requireView().findViewById<MaterialButton>(R.id.btn_get_secured)
        btnGetSecured.setOnClickListener(this)
        val txtCallNumber = requireView().findViewById<AppCompatTextView>(R.id.txt_call_number)
        txtCallNumber.setOnClickListener(this)
        val rb1TenThousand = requireView().findViewById<AppCompatRadioButton>(R.id.rb_1)
        // Checking rb_1 unchecks rb_2, and unchecking rb_1 does nothing, so both can end up
        // unchecked. Setting rb_2 to false fires rb_2's listener with isChecked false, which
        // returns without acting, so the two listeners do not loop.
        rb1TenThousand.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if ( isChecked ) {
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_2).isChecked = false
                }
            }
        })

        val rb2TenThousand = requireView().findViewById<AppCompatRadioButton>(R.id.rb_2)
        rb2TenThousand.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if ( isChecked ) {
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_1).isChecked = false
                }
            }
        })

    }


    /**
     * v is nullable here, and a null matches no branch.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_get_secured) -> {
                launchInstallationAddressFragment()
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_call_number) -> {
                DeviceActions.call("5550100200")
            }
            // For a radio option, the view's selected state, which is separate from checked, moves
            // to the clicked option only while it is not checked.
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_1) -> {
                if ( !requireView().findViewById<AppCompatRadioButton>(R.id.rb_1).isChecked ) {
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_1).isSelected = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_2).isSelected = false
                }
            }
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_2) -> {
                if ( !requireView().findViewById<AppCompatRadioButton>(R.id.rb_2).isChecked ) {
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_1).isSelected = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.rb_2).isSelected = true
                }
            }
        }
    }

    private fun launchInstallationAddressFragment() {
        var property: Property? = null
        var selectedPlan: Plan? = null

        // If either key is missing, both values stay null.
        if (arguments != null && arguments!!.containsKey("property") && arguments!!.containsKey("plan")) {
            property = arguments?.getParcelable<Property>("property")
            selectedPlan = arguments?.getParcelable<Plan>("plan")
        }

        val bundle = bundleOf("plan" to selectedPlan, "property" to property)
    }

    /**
     * Picks the radio button by comparing buttonView with the two views found in the root, then
     * unchecks the other one; this is the same rule as the listeners in init, but it runs for both
     * checking and unchecking.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when ( buttonView ) {
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_1) -> requireView().findViewById<AppCompatRadioButton>(R.id.rb_2).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_2) -> requireView().findViewById<AppCompatRadioButton>(R.id.rb_1).isChecked = false
        }

    }
}

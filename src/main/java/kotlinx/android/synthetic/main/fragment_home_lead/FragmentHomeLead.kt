/*
 * Each getter calls requireView(), which throws IllegalStateException while the fragment has no
 * view. btn_done and txt_title share names with the fragment_home_request accessors.
 */
package kotlinx.android.synthetic.main.fragment_home_lead

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.sydarix.app.R

// Views of layout fragment_home_lead, looked up in the fragment's view.

val Fragment.btn_done: MaterialButton get() = requireView().findViewById(R.id.btn_done)
val Fragment.txt_title: AppCompatTextView get() = requireView().findViewById(R.id.txt_title)
val Fragment.txt_description: AppCompatTextView get() = requireView().findViewById(R.id.txt_description)

/*
 * Each getter calls requireView() and then findViewById on every read, so it throws
 * IllegalStateException while the fragment has no view. btn_done and txt_title reuse names
 * declared for fragment_home_lead, so a file that star-imports both packages hits an ambiguity.
 */
package kotlinx.android.synthetic.main.fragment_home_request

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.R

// Views of layout fragment_home_request, looked up in the fragment's view.

val Fragment.btn_done: MaterialButton get() = requireView().findViewById(R.id.btn_done)
val Fragment.img_back: AppCompatImageView get() = requireView().findViewById(R.id.img_back)
/**
 * The edit texts are typed TextInputEditText, so a view of another class under these ids fails the
 * read with a ClassCastException.
 */
val Fragment.et_name: TextInputEditText get() = requireView().findViewById(R.id.et_name)
val Fragment.et_email: TextInputEditText get() = requireView().findViewById(R.id.et_email)
val Fragment.txt_title: AppCompatTextView get() = requireView().findViewById(R.id.txt_title)
val Fragment.txt_name_title: AppCompatTextView get() = requireView().findViewById(R.id.txt_name_title)
val Fragment.txt_email_title: AppCompatTextView get() = requireView().findViewById(R.id.txt_email_title)
val Fragment.txt_name_error: AppCompatTextView get() = requireView().findViewById(R.id.txt_name_error)
val Fragment.txt_email_error: AppCompatTextView get() = requireView().findViewById(R.id.txt_email_error)

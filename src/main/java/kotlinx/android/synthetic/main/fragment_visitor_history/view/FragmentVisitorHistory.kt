package kotlinx.android.synthetic.main.fragment_visitor_history.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

/*
 * Accessors for the views of layout fragment_visitor_history, looked up on the View they are
 * called on (what the Kotlin Android extensions plugin generated).
 */

val View.rv_visitor_history: RecyclerView
    get() = findViewById(R.id.rv_visitor_history)

val View.layout_filter_date_selected: LinearLayout
    get() = findViewById(R.id.layout_filter_date_selected)

val View.txt_filter_date: AppCompatTextView
    get() = findViewById(R.id.txt_filter_date)

val View.img_filter_date_close: AppCompatImageView
    get() = findViewById(R.id.img_filter_date_close)

val View.visitor_history_layout: LinearLayout
    get() = findViewById(R.id.visitor_history_layout)

val View.no_visitor_history_layout: LinearLayout
    get() = findViewById(R.id.no_visitor_history_layout)

val View.txt_date: AppCompatTextView
    get() = findViewById(R.id.txt_date)

val View.img_close: AppCompatImageView
    get() = findViewById(R.id.img_close)

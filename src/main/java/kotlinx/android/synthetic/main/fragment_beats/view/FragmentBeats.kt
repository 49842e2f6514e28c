/*
 * Gives the views of fragment_beats as extension properties on every View. Each read calls that
 * View's findViewById, which searches the View and its descendants, so the receiver has to be the
 * inflated root or an ancestor of these ids. An id that is not found fails the read with a
 * NullPointerException. img_close is also declared on View in the fragment_visitor_history view
 * package, so star-importing both packages makes it ambiguous where it is used.
 */
package kotlinx.android.synthetic.main.fragment_beats.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

/*
 * Accessors for the views of layout fragment_beats, looked up on the View they are called on
 * (what the Kotlin Android extensions plugin generated).
 */

val View.img_close: AppCompatImageView
    get() = findViewById(R.id.img_close)

val View.rv_beats: RecyclerView
    get() = findViewById(R.id.rv_beats)

val View.txt_home_beat_report: AppCompatTextView
    get() = findViewById(R.id.txt_home_beat_report)

val View.txt_today_date: AppCompatTextView
    get() = findViewById(R.id.txt_today_date)

val View.txt_total_near_guards: AppCompatTextView
    get() = findViewById(R.id.txt_total_near_guards)

val View.txt_last_beat_at: AppCompatTextView
    get() = findViewById(R.id.txt_last_beat_at)

val View.txt_total_beats: AppCompatTextView
    get() = findViewById(R.id.txt_total_beats)

val View.txt_near_guards: AppCompatTextView
    get() = findViewById(R.id.txt_near_guards)

val View.txt_total_beats_count: AppCompatTextView
    get() = findViewById(R.id.txt_total_beats_count)

val View.txt_total_beats_count_today: AppCompatTextView
    get() = findViewById(R.id.txt_total_beats_count_today)

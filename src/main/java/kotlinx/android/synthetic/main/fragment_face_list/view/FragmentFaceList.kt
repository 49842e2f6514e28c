package kotlinx.android.synthetic.main.fragment_face_list.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

/*
 * Accessors for the views of layout fragment_face_list, looked up on the View they are called on
 * (what the Kotlin Android extensions plugin generated).
 */

val View.rv_face_list: RecyclerView
    get() = findViewById(R.id.rv_face_list)

val View.img_back: AppCompatImageView
    get() = findViewById(R.id.img_back)

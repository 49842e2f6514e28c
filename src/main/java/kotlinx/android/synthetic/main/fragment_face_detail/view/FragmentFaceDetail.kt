package kotlinx.android.synthetic.main.fragment_face_detail.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

/*
 * Accessors for the views of layout fragment_face_detail, looked up on the View they are called on
 * (what the Kotlin Android extensions plugin generated).
 */

val View.rv_face_camera_list: RecyclerView
    get() = findViewById(R.id.rv_face_camera_list)

val View.img_back: AppCompatImageView
    get() = findViewById(R.id.img_back)

val View.view_1: View
    get() = findViewById(R.id.view_1)

val View.txt_face_cameras_count: AppCompatTextView
    get() = findViewById(R.id.txt_face_cameras_count)

val View.img_face: AppCompatImageView
    get() = findViewById(R.id.img_face)

val View.txt_face_name: AppCompatTextView
    get() = findViewById(R.id.txt_face_name)

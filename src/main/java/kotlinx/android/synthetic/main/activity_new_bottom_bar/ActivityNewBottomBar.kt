/*
 * Gives each view of activity_new_bottom_bar as an extension property on every Activity, and each
 * getter searches the activity's current view tree by id on every read, with nothing cached. A
 * read therefore works only after that activity's content view holds this layout; because the
 * declared types are non-null, an id that is not found fails the read with a NullPointerException,
 * and a view of another class under the id fails it with a ClassCastException. The receiver is any
 * Activity, so these compile even where the layout is never inflated.
 */
package kotlinx.android.synthetic.main.activity_new_bottom_bar

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.sydarix.app.R

/*
 * Accessors for the views of layout activity_new_bottom_bar, looked up on the Activity they are
 * called on (what the Kotlin Android extensions plugin generated).
 */

val Activity.drawerLayout: DrawerLayout
    get() = findViewById(R.id.drawerLayout)

/**
 * Each read repeats the tree search, so code that touches one of these views many times in a row
 * can keep the result in a local.
 */
val Activity.leftDrawerMenu: LinearLayout
    get() = findViewById(R.id.leftDrawerMenu)

/**
 * AlertTest switches tabs by setting selectedItemId on this view, which it looks up by the same id
 * with findViewById directly.
 */
val Activity.bottom_nav_view: BottomNavigationView
    get() = findViewById(R.id.bottom_nav_view)

val Activity.txt_sos: AppCompatTextView
    get() = findViewById(R.id.txt_sos)

val Activity.toolbar_notif_id: AppCompatImageView
    get() = findViewById(R.id.toolbar_notif_id)

val Activity.nav_bar_close: AppCompatImageView
    get() = findViewById(R.id.nav_bar_close)

val Activity.img_user: AppCompatImageView
    get() = findViewById(R.id.img_user)

val Activity.nav_bar_user_name: AppCompatTextView
    get() = findViewById(R.id.nav_bar_user_name)

val Activity.nav_bar_app_version: AppCompatTextView
    get() = findViewById(R.id.nav_bar_app_version)

val Activity.nav_bar_residents: AppCompatTextView
    get() = findViewById(R.id.nav_bar_residents)

val Activity.nav_bar_subscription_payments: AppCompatTextView
    get() = findViewById(R.id.nav_bar_subscription_payments)

val Activity.nav_bar_refer_and_save: AppCompatTextView
    get() = findViewById(R.id.nav_bar_refer_and_save)

val Activity.nav_bar_edit_settings: AppCompatTextView
    get() = findViewById(R.id.nav_bar_edit_settings)

val Activity.nav_bar_face_library: AppCompatTextView
    get() = findViewById(R.id.nav_bar_face_library)

val Activity.nav_bar_smart_eye: LinearLayout
    get() = findViewById(R.id.nav_bar_smart_eye)

val Activity.nav_bar_smart_eye_switch: SwitchCompat
    get() = findViewById(R.id.nav_bar_smart_eye_switch)

val Activity.nav_bar_help_center: AppCompatTextView
    get() = findViewById(R.id.nav_bar_help_center)

val Activity.nav_bar_terms_and_conditions: AppCompatTextView
    get() = findViewById(R.id.nav_bar_terms_and_conditions)

val Activity.nav_bar_privacy_policy: AppCompatTextView
    get() = findViewById(R.id.nav_bar_privacy_policy)

val Activity.nav_bar_logout: AppCompatTextView
    get() = findViewById(R.id.nav_bar_logout)

val Activity.nav_bar_delete_account: AppCompatTextView
    get() = findViewById(R.id.nav_bar_delete_account)

/**
 * The three numbered buttons and the three numbered FrameLayouts below are six separate ids, and
 * nothing in these accessors ties a button to a layout.
 */
val Activity.btn_apartment_ftux_1: MaterialButton
    get() = findViewById(R.id.btn_apartment_ftux_1)

val Activity.btn_apartment_ftux_2: MaterialButton
    get() = findViewById(R.id.btn_apartment_ftux_2)

val Activity.btn_apartment_ftux_3: MaterialButton
    get() = findViewById(R.id.btn_apartment_ftux_3)

val Activity.fragment_apartment_ftux_1_layout: FrameLayout
    get() = findViewById(R.id.fragment_apartment_ftux_1_layout)

val Activity.fragment_apartment_ftux_2_layout: FrameLayout
    get() = findViewById(R.id.fragment_apartment_ftux_2_layout)

val Activity.fragment_apartment_ftux_3_layout: FrameLayout
    get() = findViewById(R.id.fragment_apartment_ftux_3_layout)

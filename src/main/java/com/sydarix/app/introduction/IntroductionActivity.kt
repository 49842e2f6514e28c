/*
 * Runs the first-launch slides in a ViewPager2 and then hands off to AuthenticationActivity. The
 * Next button moves forward one page at a time; on the last page its label turns to get_started
 * and a further tap completes the flow. Skip completes it from any page. Completing records how
 * many slides were reached, clears the first-launch flag and closes this screen.
 */
package com.sydarix.app.introduction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.google.android.material.button.MaterialButton

/**
 * The introduction shown on the first launch: a few slides, then sign-in. Once it has been left,
 * the splash screen goes straight to sign-in.
 */
class IntroductionActivity : BaseActivity(), View.OnClickListener {

    private val slides = listOf(
        IntroductionAdapter.Slide(R.drawable.ic_introduction_1, R.string.introduction_title_1, R.string.introduction_description_1),
        IntroductionAdapter.Slide(R.drawable.ic_introduction_2, R.string.introduction_title_2, R.string.introduction_description_2),
        IntroductionAdapter.Slide(R.drawable.ic_introduction_3, R.string.introduction_title_3, R.string.introduction_description_3)
    )

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)
        Application56.onBoardingAnalytics.timeEvent(Events.IntroCompletedDuration)

        viewPager = findViewById(R.id.vp_introduction)
        viewPager.adapter = IntroductionAdapter(slides)
        // The label follows the selected page, so swiping to the last slide switches it to
        // get_started too, not just tapping Next.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With three slides, position 2 shows get_started and positions 0 and 1 show next.
                findViewById<MaterialButton>(R.id.btn_next).text = resources.getString(
                    if (position == slides.size - 1) R.string.get_started else R.string.next
                )
            }
        })
        findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.txt_skip).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                // On currentItem 0 or 1 the pager moves forward. On 2, the last of three, the
                // introduction completes.
                if (viewPager.currentItem < slides.size - 1) {
                    viewPager.currentItem = viewPager.currentItem + 1
                } else {
                    completeIntroduction()
                }
            }
            R.id.txt_skip -> completeIntroduction()
        }
    }

    private fun completeIntroduction() {
        // Reports the 1-based number of the slide on screen when leaving: 3 after the last slide,
        // or 1 if Skip is tapped straight away.
        Application56.onBoardingAnalytics.trackEvent(Events.IntroCompleted(viewPager.currentItem + 1))
        // Cleared before sign-in starts, so the flag is already off even if the user leaves
        // sign-in unfinished.
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        startActivity(Intent(this, AuthenticationActivity::class.java))
        // Removes this screen from the back stack, so Back from sign-in does not reopen the
        // slides.
        finish()
    }
}

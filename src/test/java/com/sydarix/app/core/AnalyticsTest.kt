package com.sydarix.app.core

import com.sydarix.app.AppTest
import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/**
 * The app's analytics (the providers Application56 registers): an event reaches every provider it
 * names, and no other.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AnalyticsTest : AppTest() {

    /** The providers (by the tag their SDK logs under) that [event] reached. */
    private fun sentTo(event: Events): List<String> {
        ShadowLog.clear()
        Application56.onBoardingAnalytics.trackEvent(event)
        return listOf("MixpanelAPI", "AppEventsLogger", "FirebaseAnalytics", "MoEHelper").filter { tag ->
            ShadowLog.getLogsForTag(tag).any { it.msg.contains(event.name()) }
        }
    }

    @Test
    fun anEventReachesExactlyTheProvidersItNames() {
        assertEquals(listOf("MixpanelAPI", "FirebaseAnalytics", "MoEHelper"), sentTo(Events.SosTriggered("on", "gps", true)))
        assertEquals(listOf("AppEventsLogger"), sentTo(Events.FreeTrial("basic", "INR")))
        assertEquals(listOf("MixpanelAPI"), sentTo(Events.SosTriggeredDuration))
    }
}

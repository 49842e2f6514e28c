/*
 * Gives the five alarm fragments their injected fields. A parent graph creates it through the
 * factory, and AlarmModule supplies the alarm API service built from the parent's Retrofit
 * instance.
 */
package com.sydarix.app.camera.alarm.di

import com.sydarix.app.camera.alarm.AddAlarmFragment
import com.sydarix.app.camera.alarm.AlarmEventTypeFragment
import com.sydarix.app.camera.alarm.AlarmFragment
import com.sydarix.app.camera.alarm.AlarmWeekdaysFragment
import com.sydarix.app.camera.alarm.AlarmWorkingHoursFragment
import dagger.Subcomponent

/**
 * Child component for the camera alarm screens; a new one is built on each attach.
 */
@Subcomponent(modules = [AlarmModule::class])
interface AlarmComponent {

    @Subcomponent.Factory
    interface Factory {
        /**
         * No seed values are taken, so everything injected comes from AlarmModule or the parent
         * graph.
         */
        fun create(): AlarmComponent
    }

    fun inject(fragment: AlarmFragment)
    fun inject(fragment: AddAlarmFragment)
    fun inject(fragment: AlarmEventTypeFragment)
    fun inject(fragment: AlarmWeekdaysFragment)
    fun inject(fragment: AlarmWorkingHoursFragment)
}

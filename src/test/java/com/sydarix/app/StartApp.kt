package com.sydarix.app

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start command (see README): starts the app from its launcher activity under Robolectric, with
 * the backend stand-in running, follows it to the screen it settles on, prints that screen and
 * saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val activity = follow(launchApp())
        val fragment = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { if (it is NavHostFragment) it.childFragmentManager.fragments else listOf(it) }
            ?.lastOrNull()
        println("Screen reached: ${activity.javaClass.simpleName}" + (fragment?.let { " / ${it.javaClass.simpleName}" } ?: ""))
        val file = File(System.getProperty("screenshot", "target/start-screen.png"))
        file.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}

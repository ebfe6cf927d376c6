/*
 * Follows the launch path by hand, since Robolectric records started intents without running them.
 * The app must be MyApp, and ActSplash must start ActMain during setup and then finish. ActMain is
 * then built from that exact intent, and the search hint shows which language is in force.
 */
package com.lormeria

import android.widget.EditText
import com.lormeria.activities.ActMain
import com.lormeria.activities.ActSplash
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Launches ActSplash as Android does and starts the ActMain that it hands over to. */
    private fun start(): ActMain {
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val splash = Robolectric.buildActivity(ActSplash::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ActMain::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        return Robolectric.buildActivity(ActMain::class.java, next).setup().get()
    }

    @Test
    fun splashHandsOverToActMain() {
        val main = start()
        assertEquals("Type a name", main.findViewById<EditText>(R.id.edtSearch).hint.toString())
        println("Started ${main.javaClass.simpleName} after ActSplash")
    }

    @Test
    fun theSavedLanguageShowsAfterTheSplash() {
        // Stored before the splash runs, the locale must reach ActMain and give the same French
        // hint that the language test in OptionsTest expects.
        Prefs.putString("locale", "fr")
        assertEquals("Tapez un nom", start().findViewById<EditText>(R.id.edtSearch).hint.toString())
    }
}

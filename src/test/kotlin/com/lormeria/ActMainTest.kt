/*
 * Drives ActMain under Robolectric and checks which link each search row opens. Each test sets up
 * a fresh activity, types a term, clicks a row and reads the ACTION_VIEW intent that the shadow
 * recorded. Packages installed through the shadow package manager change the expected link, so
 * each install sits between the searches whose results it should change. Saved history, the text
 * extra, the share and options buttons and the stored background colour are checked through Prefs
 * and started intents.
 */
package com.lormeria

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.ixretix.app.framework.SearchData
import com.lormeria.activities.ActIxreTixNew
import com.lormeria.activities.ActMain
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActMainTest {

    private fun start(intent: Intent? = null) = Robolectric.buildActivity(ActMain::class.java, intent).setup()

    /**
     * A later install with the same package name replaces the earlier entry. The Facebook test
     * relies on this to change the version and enabled state between searches.
     */
    private fun install(packageName: String, versionCode: Int = 1, enabled: Boolean = true) {
        val info = PackageInfo()
        info.packageName = packageName
        info.versionCode = versionCode
        info.applicationInfo = ApplicationInfo()
        info.applicationInfo!!.enabled = enabled
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    /** Types [text], taps the row [rowId] and returns the launched link, or null when nothing was launched. */
    private fun search(activity: ActMain, rowId: Int, text: String = "alice"): String? {
        activity.findViewById<EditText>(R.id.edtSearch).setText(text)
        activity.findViewById<View>(rowId).performClick()
        // Reading nextStartedActivity takes the intent off the shadow's queue, so repeated
        // searches on one activity each see only their own launch; null means the click started
        // nothing.
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString
    }

    @Test
    fun searchUsesTheAppLinkWhenInstalledAndTheWebLinkOtherwise() {
        val activity = start().get()
        assertEquals("https://www.google.com/search?q=alice", search(activity, R.id.lytGoogle))
        assertEquals("https://instagram.com/alice", search(activity, R.id.lytInstagram))
        install("com.instagram.android")
        assertEquals("instagram://user?username=alice", search(activity, R.id.lytInstagram))
    }

    @Test
    fun facebookPicksItsLinkByVersionAndSkipsADisabledApp() {
        val activity = start().get()
        assertEquals("https://www.facebook.com/alice", search(activity, R.id.lytFacebook))
        // The two version codes below sit one apart: the test expects the facewebmodal link at
        // 3002850 and the page link at 3002849, each wrapping the web URL checked first.
        install("com.facebook.katana", versionCode = 3002850)
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/alice", search(activity, R.id.lytFacebook))
        install("com.facebook.katana", versionCode = 3002849)
        assertEquals("fb://page/https://www.facebook.com/alice", search(activity, R.id.lytFacebook))
        // Disabled and at the default version 1, the app yields no launch at all, not even the web
        // link that an absent app gets.
        install("com.facebook.katana", enabled = false)
        assertNull(search(activity, R.id.lytFacebook))
    }

    @Test
    fun youTubeLaunchesOnlyWhenItsAppIsInstalled() {
        val activity = start().get()
        // Unlike the other rows, YouTube has no web fallback here: with the package absent the
        // click starts nothing.
        assertNull(search(activity, R.id.lytYouTube))
        install("com.google.android.youtube")
        assertEquals("http://www.youtube.com/results?search_query=alice", search(activity, R.id.lytYouTube))
    }

    @Test
    fun anEmptyFieldLaunchesNothingAndFlagsTheField() {
        val activity = start().get()
        assertNull(search(activity, R.id.lytTwitter, text = ""))
        assertEquals("*", activity.findViewById<EditText>(R.id.edtSearch).error)
    }

    @Test
    fun eachTermIsSavedOnceAndReloadedOnTheNextStart() {
        val activity = start().get()
        search(activity, R.id.lytGoogle, "alice")
        search(activity, R.id.lytLinkedIn, "bob")
        // Searching alice again adds nothing, so the saved list keeps each term once in first-use
        // order. The fresh activity on the last line reads the same list back from Prefs.
        search(activity, R.id.lytWhatsApp, "alice")
        val saved = Gson().fromJson(Prefs.getString("search", ""), SearchData::class.java)
        assertEquals(listOf("alice", "bob"), saved.arrData)
        assertEquals(listOf("alice", "bob"), start().get().arrData)
    }

    @Test
    fun theTextExtraPrefillsTheSearchField() {
        // This is the same "text" extra that a tapped recent-search row puts on its intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActMain::class.java).putExtra("text", "carol")
        assertEquals("carol", start(intent).get().findViewById<EditText>(R.id.edtSearch).text.toString())
    }

    @Test
    fun shareOffersTheInstallTextAndOptionsOpensTheOptionsScreen() {
        val activity = start().get()
        activity.findViewById<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(activity.getString(R.string.please_install), send.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.imgOption).performClick()
        // The chooser was already taken off the queue above, so this reads the launch from the
        // options click.
        assertEquals(ActIxreTixNew::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSavedColourPaintsTheBackgroundOnCreateAndOnResume() {
        val background = { activity: ActMain -> (activity.findViewById<View>(R.id.bgParent).background as ColorDrawable).color }
        // A string that is not a colour must leave the default background, 0xFFFAFAFA, rather than
        // fail.
        Prefs.putString("color", "not a colour")
        val controller = start()
        assertEquals(0xFFFAFAFA.toInt(), background(controller.get()))
        Prefs.putString("color", "#ff3366cc")
        // Pausing and resuming the same instance checks that onResume repaints from the new value;
        // the fresh start below checks that onCreate does too.
        controller.pause().resume()
        assertEquals(0xFF3366CC.toInt(), background(controller.get()))
        assertEquals(0xFF3366CC.toInt(), background(start().get()))
    }
}

/*
 * Drives the options screen through clicks and checks what it shows, stores and starts. After each
 * click the main looper is idled, so work the click posted, such as a fragment change or a dialog
 * button handler, has run before the assertions. The screen that is showing is read from the
 * header title and from which views are shown. Dialogs are reached through the latest dialog
 * Robolectric recorded. The colour tests depend on the picker stub laying its swatches out as
 * children of the dialog view.
 */
package com.lormeria

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormeria.activities.ActIxreTixNew
import com.lormeria.activities.ActMain
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The options screen, ActIxreTixNew, and the settings that open from it. */
@RunWith(RobolectricTestRunner::class)
class OptionsTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test starts from its own
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(ActIxreTixNew::class.java).setup().get()

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title() = activity.findViewById<TextView>(R.id.txtTitle).text.toString()

    /** Opens the colour picker, taps its fourth swatch, presses [button] and returns the swatch's colour. */
    private fun pickColour(button: Int): Int {
        tap(R.id.lytThemeColor)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog's view is the stub picker's row of swatches. Index 3 is the fourth swatch, so
        // the picker must offer at least four.
        val swatch = (shadowOf(dialog).view as ViewGroup).getChildAt(3)
        swatch.performClick()
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting a swatch stores its background colour as the picked one, so reading it back
        // gives the value the positive button reported.
        return (swatch.background as ColorDrawable).color
    }

    @Test
    fun theChosenColourIsStoredAndRepaintsTheHeaderWhileCancelChangesNothing() {
        pickColour(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("", Prefs.getString("color", ""))
        val colour = pickColour(DialogInterface.BUTTON_POSITIVE)
        // The colour is expected to be stored as # plus the lower-case hex of the ARGB int. For
        // example, 0xFF3366CC becomes #ff3366cc, the form that ActMainTest writes.
        assertEquals("#" + Integer.toHexString(colour), Prefs.getString("color", ""))
        assertEquals(colour, (activity.findViewById<View>(R.id.lytHeader).background as ColorDrawable).color)
    }

    @Test
    fun recentSearchesListTheSavedTermsAndATapSearchesAgain() {
        // This is saved history in the JSON shape that ActMainTest decodes into SearchData.
        Prefs.putString("search", "{\"arrData\":[\"alice\",\"bob\"]}")
        tap(R.id.lyrRecentSearchList)
        assertEquals(activity.getString(R.string.search_list), title())
        val list = activity.findViewById<RecyclerView>(R.id.rcvSearch)
        assertEquals(2, list.childCount)
        // The cast assumes each row's root view is the title TextView itself.
        val row = list.getChildAt(1) as TextView
        assertEquals("bob", row.text.toString())
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActMain::class.java.name, intent.component!!.className)
        assertEquals("bob", intent.getStringExtra("text"))
    }

    @Test
    fun withNoHistoryTheListStaysEmpty() {
        tap(R.id.lyrRecentSearchList)
        // No history means no adapter is attached at all, not an empty one.
        assertNull(activity.findViewById<RecyclerView>(R.id.rcvSearch).adapter)
    }

    @Test
    fun rateUsOpensTheStorePage() {
        tap(R.id.lytRateUS)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.lormeria", intent.dataString)
    }

    @Test
    fun aRecreatedScreenKeepsOneFragment() {
        // recreate() destroys the activity and rebuilds it with its saved state. A single child
        // shows that the restored fragment was not joined by a second one.
        val recreated = Robolectric.buildActivity(ActIxreTixNew::class.java).setup().recreate().get()
        assertEquals(1, recreated.findViewById<ViewGroup>(R.id.fragContainer).childCount)
    }

    @Test
    fun backPopsToTheFirstFragmentThenClosesTheScreen() {
        assertEquals(activity.getString(R.string.social_media_search), title())
        tap(R.id.lytSettings)
        assertTrue(activity.findViewById<View>(R.id.txtLanguage).isShown)
        tap(R.id.imgBack)
        assertEquals(activity.getString(R.string.social_media_search), title())
        assertTrue(activity.findViewById<View>(R.id.lytThemeColor).isShown)
        // With only the first fragment left, back closes the screen instead of popping.
        tap(R.id.imgBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickingALanguageStoresItsCodeAndRestartsActMainInIt() {
        tap(R.id.lytSettings)
        tap(R.id.txtLanguage)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.txtFrench).performClick()
        assertEquals("fr", Prefs.getString("locale", ""))
        assertFalse(dialog.isShowing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(ActMain::class.java.name, restart.component!!.className)
        // The and-mask checks only the CLEAR_TOP bit, whatever other flags are set.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // Building ActMain from the restart intent shows the stored locale taking effect, read
        // here from the French hint.
        val main = Robolectric.buildActivity(ActMain::class.java, restart).setup().get()
        assertEquals("Tapez un nom", main.findViewById<TextView>(R.id.edtSearch).hint.toString())
    }

    @Test
    fun recentSearchesOpenFromSettings() {
        tap(R.id.lytSettings)
        tap(R.id.txtRecentSearch)
        assertEquals(activity.getString(R.string.search_list), title())
    }

    @Test
    fun faqsShowTheirTextAndBackReturnsToSettings() {
        tap(R.id.lytSettings)
        tap(R.id.txtFAQs)
        assertEquals(activity.getString(R.string.faqs), title())
        // Walks fragContainer to the fragment's root view and takes its first child as the FAQ
        // text.
        val faq = (activity.findViewById<ViewGroup>(R.id.fragContainer).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.faqs_text), faq.text.toString())
        tap(R.id.imgBack)
        assertTrue(activity.findViewById<View>(R.id.txtFAQs).isShown)
    }

    @Test
    fun thePrivacyPolicyIsRenderedFromItsMarkupAndBackReturnsToSettings() {
        tap(R.id.lytSettings)
        tap(R.id.txtPrivacyPolicy)
        assertEquals(activity.getString(R.string.privacy_policy), title())
        val text = activity.findViewById<TextView>(R.id.txtPrivacy).text
        // With no tag left in the text and at least one StyleSpan, the markup was parsed into
        // styles rather than shown raw.
        assertFalse(text.contains("<"))
        assertTrue((text as Spanned).getSpans(0, text.length, StyleSpan::class.java).isNotEmpty())
        tap(R.id.imgBack)
        assertTrue(activity.findViewById<View>(R.id.txtPrivacyPolicy).isShown)
    }
}

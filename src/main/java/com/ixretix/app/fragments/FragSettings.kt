/*
 * Settings screen whose rows either open a language dialog or replace the content of fragContainer
 * with the recent searches, FAQ or privacy policy screens, each added to the back stack. Picking a
 * language in the inner dialog calls changeLocale. That method updates the resource configuration,
 * stores the code under the "locale" preference, closes the dialog and starts ActMain with
 * CLEAR_TOP.
 */
package com.ixretix.app.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.Utils
import com.lormeria.R
import com.lormeria.activities.ActMain
import kotlinx.android.synthetic.main.frag_settings.view.*
import java.util.Locale

class FragSettings : FragBase() {

    override fun setupView() {
        setActTitleText(getString(R.string.settings))
        initClick()
    }

    /**
     * Each navigation click builds a new fragment instance, so repeated taps push separate
     * back-stack entries.
     */
    private fun initClick() {

        view.txtLanguage.setOnClickListener {
            // CustomDialog is an inner class, so its clicks can call changeLocale on this
            // fragment.
            CustomDialog(baseContext).show()
        }
        view.txtRecentSearch.setOnClickListener {
            val manager = baseContext.supportFragmentManager
            Utils.replaceFragmentToActivity(
                manager = manager,
                fragment = FragRecentSearchList(),
                frameId = R.id.fragContainer
            )
        }
        view.txtFAQs.setOnClickListener {
            val manager = baseContext.supportFragmentManager
            Utils.replaceFragmentToActivity(
                manager = manager,
                fragment = FragFaqs(),
                frameId = R.id.fragContainer
            )
        }
        view.txtPrivacyPolicy.setOnClickListener {
            val manager = baseContext.supportFragmentManager
            Utils.replaceFragmentToActivity(
                manager = manager,
                fragment = FragPrivacyPolicy(),
                frameId = R.id.fragContainer
            )
        }

    }


    /**
     * Example: tapping the Hindi row passes "hi", which gives Locale("hi") for this fragment's
     * resources and stores "hi" in preferences.
     */
    internal fun changeLocale(language_code: String,dialog: Dialog) {
        val resources = this.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(Locale(language_code.toLowerCase()))

        // updateConfiguration changes the resources in place, but views already drawn keep their
        // old text until they are recreated.
        resources.updateConfiguration(configuration, displayMetrics)
        Prefs.putString("locale", language_code)
        dialog.dismiss()
        // Reopen the main screen so the new locale takes effect
        val restart = Intent(activity, ActMain::class.java)
        // With CLEAR_TOP, if ActMain is already in the task, the activities above it are finished,
        // so screens drawn in the old language are removed.
        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(restart)
    }


    override fun getResourceLayout(): Int {
        return R.layout.frag_settings
    }

    /**
     * Language picker bound to language_dialog. Each of its six rows passes a fixed language code
     * to changeLocale together with this dialog, so the dialog can be dismissed.
     */
    inner class CustomDialog(mActivity: Activity) : Dialog(mActivity) {

        private var txtEnglish: TextView
        private var txtFrench: TextView
        private var txtSpanish: TextView
        private var txtHindi: TextView
        private var txtHans: TextView
        private var txtArabic: TextView

        init {
            setContentView(R.layout.language_dialog)
            // Clears the dialog's title text.
            this.setTitle(null)
            txtEnglish = findViewById(R.id.txtEnglish)
            txtFrench = findViewById(R.id.txtFrench)
            txtSpanish = findViewById(R.id.txtSpanish)
            txtHindi = findViewById(R.id.txtHindi)
            txtHans = findViewById(R.id.txtHans)
            txtArabic = findViewById(R.id.txtArabic)

            txtEnglish.setOnClickListener {
                changeLocale("en",this)
            }
            txtFrench.setOnClickListener {
                changeLocale("fr",this)
            }
            txtSpanish.setOnClickListener {
                changeLocale("es",this)
            }
            txtHindi.setOnClickListener {
                changeLocale("hi",this)
            }
            txtHans.setOnClickListener {
                // The Hans row passes plain "zh", without a script or region.
                changeLocale("zh",this)
            }
            txtArabic.setOnClickListener {
                changeLocale("ar",this)
            }
        }
    }
}

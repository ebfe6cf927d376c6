/*
 * Applies the stored "locale" preference through Utils.setLocale, then opens ActMain and finishes,
 * so Back never returns here.
 */
package com.lormeria.activities

import android.content.Intent
import android.os.Bundle

import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.Utils

class ActSplash : ActBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val strlanguage = Prefs.getString("locale", "")
        Utils.setLocale(baseContext, strlanguage)

        startActivity(Intent(this, ActMain::class.java))
        finish()
    }
}

/*
 * Configures the Prefs library once when the app starts, on the default shared preferences in
 * private mode, before any activity runs.
 */
package com.lormeria

import android.app.Application
import android.content.ContextWrapper

import com.pixplicity.easyprefs.library.Prefs

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }
}

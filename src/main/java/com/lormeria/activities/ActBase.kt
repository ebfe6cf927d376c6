/*
 * Base activity that initializes Mobile Ads with the app id from string resources on every
 * onCreate, and exposes itself as a plain Activity through the activity property.
 */
package com.lormeria.activities

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.google.android.gms.ads.MobileAds
import com.lormeria.R

/**
 * Base class for the app's activities.
 */
open class ActBase : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this, getString(R.string.add_mob_app_id))
    }

    val activity: Activity
        get() = this
}

// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It has only the members that
// the app calls, shows no ads and reaches no network.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, applicationCode: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String) = this
        fun build() = AdRequest()
    }
}

class InterstitialAd(context: Context) {
    fun setAdUnitId(adUnitId: String) {}
    // With no network here, no ad ever finishes loading.
    val isLoaded = false
    fun loadAd(adRequest: AdRequest) {}
    fun show() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
}

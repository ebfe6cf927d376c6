/*
 * Main search screen. The user types text into edtSearch and taps a platform tile, which opens
 * that platform's app or, if the app is absent, a web page. Each tile handler first runs
 * isStringEmpty, which validates the text and adds it to a search history kept as JSON in Prefs
 * under "search". The handler then builds the intent and shows an interstitial ad. A banner and
 * the interstitial share one AdRequest, and the background follows the "color" preference, applied
 * again on every resume.
 */
package com.lormeria.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.framework.SearchData
import com.lormeria.R

import kotlinx.android.synthetic.main.act_main.*

class ActMain : AppCompatActivity() {

    // Assigned only in initBannerAd, so initInterstitial must run after it or reading this throws
    // UninitializedPropertyAccessException.
    private lateinit var adRequest: AdRequest
    // Replaced by a new instance on every initInterstitial call, so a load in progress is dropped
    // when showAd rebuilds it.
    var mInterstitialAd: InterstitialAd? = null

    // Search history with no duplicates. It is loaded from the "search" preference in initContent
    // and appended to by isStringEmpty, which writes the whole list back each time.
    var arrData = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main)

        setBackgroundColor()

        initContent()

        initClick()

        initBannerAd()
        initInterstitial()
    }

    private fun initInterstitial() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.setAdUnitId(getString(R.string.add_mob_interstitial_id))
        mInterstitialAd?.loadAd(adRequest)
    }

    private fun initContent() {
        // A caller can prefill the search box by passing a "text" extra.
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("text")) {
                edtSearch.setText(bundle.getString("text"))
            }
        }

        val gsonString = Prefs.getString("search", "")
        // When parsing yields no data or an empty list, arrData keeps its empty default. A saved
        // ["a","b"] replaces it.
        val data = Gson().fromJson<SearchData>(gsonString, SearchData::class.java)
        data?.arrData?.let {
            if (!it.isEmpty()) {
                arrData = it
            }
        }

    }

    private fun initBannerAd() {
        adRequest = AdRequest.Builder().addTestDevice("2245BE6981F243B7F5C4DD6C4CD25EEE").build()
        adView.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        // Applied again here so that a color changed on another screen shows when the user
        // returns.
        setBackgroundColor()
    }

    private fun setBackgroundColor() {
        try {
            val strColor = Prefs.getString("color", "")
            if (strColor.length > 0) {
                bgParent.setBackgroundColor(Color.parseColor(strColor))
            }
        } catch (exc: Exception) {
        }

    }

    private fun initClick() {

        imgOption.setOnClickListener {
            startActivity(Intent(this@ActMain, ActIxreTixNew::class.java))
        }

        imgShare.setOnClickListener {
            val shareBody = getString(R.string.please_install)
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, ""))
        }

        // A loaded ad is shown on every tap, even when the search field is empty. Here it comes before
        // the launch, while the other handlers show it after.
        lytFacebook.setOnClickListener {
            showAd()
            // isStringEmpty runs first, so an empty field never builds an intent, and a non-empty
            // one is saved to history. The intent is then built twice: once for the check and
            // again to launch.
            if (!isStringEmpty() && getOpenFacebookIntent(this@ActMain) != null) {
                startActivity(getOpenFacebookIntent(this@ActMain))
            }
        }


        lytWhatsApp.setOnClickListener {
            // getOpenWhatsAppIntent is declared to return a non-null Intent, so only isStringEmpty
            // decides whether WhatsApp is launched.
            if (!isStringEmpty() && getOpenWhatsAppIntent(this@ActMain) != null) {
                startActivity(getOpenWhatsAppIntent(this@ActMain))
            }
            showAd()
        }

        lytInstagram.setOnClickListener {
            if (!isStringEmpty() && getOpenInstagramIntent(this@ActMain) != null) {
                startActivity(getOpenInstagramIntent(this@ActMain))
            }
            showAd()
        }

        lytTwitter.setOnClickListener {
            if (!isStringEmpty() && getOpenTwitterIntent(this@ActMain) != null) {
                startActivity(getOpenTwitterIntent(this@ActMain))
            }
            showAd()
        }

        lytYouTube.setOnClickListener {
            if (!isStringEmpty() && getOpenYouTubeIntent(this@ActMain) != null) {
                startActivity(getOpenYouTubeIntent(this@ActMain))
            }
            showAd()
        }

        lytLinkedIn.setOnClickListener {
            if (!isStringEmpty() && getOpenLinkedInIntent(this@ActMain) != null) {
                startActivity(getOpenLinkedInIntent(this@ActMain))
            }
            showAd()
        }

        lytGoogle.setOnClickListener {
            if (!isStringEmpty() && getOpenGoogleIntent() != null) {
                startActivity(getOpenGoogleIntent())
            }
            showAd()
        }

    }

    // A loaded ad is shown at once. Otherwise the ad is replaced by a new one that starts loading,
    // so a later tap may find it ready.
    private fun showAd() {
        if (mInterstitialAd?.isLoaded == true) {
            mInterstitialAd?.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
            initInterstitial()
            if (mInterstitialAd?.isLoaded == true) {
                mInterstitialAd?.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    // Returns true only when the text has length 0, and marks the field with an error. Whitespace
    // counts as text. Otherwise the text is added to arrData if it is new and the list is saved as
    // JSON. For example, a history of ["a"] plus a search for "b" saves ["a","b"], and searching
    // "a" again saves nothing.
    private fun isStringEmpty(): Boolean {
        var blnFlag = false
        if (edtSearch.text.toString().length == 0) {
            blnFlag = true
            edtSearch.error = "*"
        } else {
            if (!arrData.contains(edtSearch.text.toString())) {
                arrData.add(edtSearch.text.toString())
                val objData = SearchData()
                objData.arrData = arrData
                Prefs.putString("search", Gson().toJson(objData))
            }
        }


        return blnFlag
    }

    // Returns null when the Facebook app is installed but disabled. When the package is missing,
    // getPackageInfo throws and the web profile URL is used, built from untrimmed text.
    private fun getOpenFacebookIntent(context: Context): Intent? {
        try {
            val componentState = context.packageManager.getPackageInfo("com.facebook.katana", 0).applicationInfo.enabled
            if (!componentState) {
                return null
            }

            val facebookIntent = Intent(Intent.ACTION_VIEW)
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) { //newer versions of fb app
                facebookIntent.data = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/" + Uri.encode(edtSearch.text.toString().trim()))
            } else { //older versions of fb app
                facebookIntent.data = Uri.parse("fb://page/https://www.facebook.com/" + Uri.encode(edtSearch.text.toString().trim()))

            }


            return facebookIntent

        } catch (Ex: Exception) {
            val facebookIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + Uri.encode(edtSearch.text.toString())))
            return facebookIntent
        }
    }

    // Only checks that the app is installed. A missing package throws and selects the web link.
    // The text is URL-encoded.
    private fun getOpenWhatsAppIntent(context: Context): Intent {
        var whatsAppIntent: Intent
        try {
            context.packageManager.getPackageInfo("com.whatsapp", 0)
            whatsAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?text=" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
            whatsAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(edtSearch.text.toString())))
        }
        return whatsAppIntent
    }

    private fun getOpenInstagramIntent(context: Context): Intent {
        var instaIntent: Intent
        try {
            context.packageManager.getPackageInfo("com.instagram.android", 0)
            // The text is used as an Instagram username. Without the app, it becomes the path of
            // the web profile.
            instaIntent = Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
            instaIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + Uri.encode(edtSearch.text.toString())))
        }
        return instaIntent
    }

    private fun getOpenTwitterIntent(context: Context): Intent {
        var twitterIntent: Intent
        try {
            // Only the lite package is checked, so the full Twitter app alone still falls back to
            // the web link.
            context.packageManager.getPackageInfo("com.twitter.android.lite", 0)
            twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
            twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + Uri.encode(edtSearch.text.toString())))
        }
        return twitterIntent
    }

    // Builds an intent only when the YouTube package is found, and even then it is a web search
    // URL. Otherwise it returns null, so the tap launches nothing but the ad.
    private fun getOpenYouTubeIntent(context: Context): Intent? {
        var youtubeIntent: Intent? = null
        try {
            context.packageManager.getPackageInfo("com.google.android.youtube", 0)
            youtubeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/results?search_query=" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
        }
        return youtubeIntent
    }

    private fun getOpenLinkedInIntent(context: Context): Intent {
        var linkedInIntent: Intent
        try {
            context.packageManager.getPackageInfo("com.linkedin.android", 0)
            linkedInIntent = Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
            linkedInIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://linkedin.com/" + Uri.encode(edtSearch.text.toString())))
        }
        return linkedInIntent
    }

    // Always a web search, with no app check. It is null only if building the intent throws.
    private fun getOpenGoogleIntent(): Intent? {
        var googleIntent: Intent? = null
        try {
            googleIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(edtSearch.text.toString())))
        } catch (Ex: Exception) {
        }
        return googleIntent
    }

}

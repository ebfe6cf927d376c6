/*
 * Builds the social-media-search screen: setupView sets the title and wires four rows of the
 * layout to actions. Two rows replace the contents of R.id.fragContainer with another fragment,
 * one opens the store page in whatever app handles ACTION_VIEW, and one opens a color-picker
 * dialog. A confirmed color is saved to Prefs under "color" as a '#'-prefixed hex string, then the
 * host activity is asked to refresh its header.
 */
package com.ixretix.app.fragments

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.LinearLayout
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.Utils
import com.lormeria.R
import com.lormeria.activities.ActIxreTixNew
import android.support.v4.content.ContextCompat

class FragSocialMediaSearch : FragBase() {

    override fun setupView() {
        setActTitleText(getString(R.string.social_media_search))
        initClick()
    }

    private fun initClick() {
        // view!! throws if the fragment has no view yet, so these lookups rely on setupView being
        // called only after the layout has been inflated.
        view!!.findViewById<LinearLayout>(R.id.lytThemeColor).setOnClickListener { showDialog() }
        view!!.findViewById<LinearLayout>(R.id.lyrRecentSearchList)
            .setOnClickListener {
                Utils.replaceFragmentToActivity(
                    baseContext.supportFragmentManager,
                    FragRecentSearchList(),
                    R.id.fragContainer
                )
            }
        view!!.findViewById<LinearLayout>(R.id.lytRateUS).setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.lormeria")
            startActivity(i)
        }
        view!!.findViewById<LinearLayout>(R.id.lytSettings)
            .setOnClickListener {
                Utils.replaceFragmentToActivity(
                    baseContext.supportFragmentManager,
                    FragSettings(),
                    R.id.fragContainer
                )
            }
    }

    override fun getResourceLayout(): Int {
        return R.layout.frag_social_media_seacrh
    }

    private fun showDialog() {
        ColorPickerDialogBuilder
            .with(context)
            .setTitle(getString(R.string.choose_color))
            .initialColor(ContextCompat.getColor(baseContext, R.color.colorPrimary))
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { _ ->
            }
            .setPositiveButton(getString(R.string.ok)) { _, selectedColor, _ -> changeBackgroundColor(selectedColor) }
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .build()
            .show()
    }

    /**
     * The cast throws ClassCastException unless the host activity is ActIxreTixNew.
     */
    private fun changeBackgroundColor(selectedColor: Int) {
        Log.e("color", Integer.toHexString(selectedColor))
        // toHexString gives alpha first, e.g. opaque red 0xFFFF0000 is stored as "#ffff0000"; the
        // value is saved before setHeaderColor is called.
        Prefs.putString("color", "#" + Integer.toHexString(selectedColor))
        (baseContext as ActIxreTixNew).setHeaderColor()
    }
}

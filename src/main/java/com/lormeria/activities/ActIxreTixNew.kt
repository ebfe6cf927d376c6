/*
 * Hosts FragSocialMediaSearch in fragContainer, tints the header from the stored "color"
 * preference and handles the back arrow. The fragment is added only on a fresh start.
 * setActTitleText lets the header title be changed after creation. The fragment is tagged with its
 * simple class name, so it can be looked up by that tag.
 */
package com.lormeria.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.fragments.FragSocialMediaSearch
import com.lormeria.R

import kotlinx.android.synthetic.main.act_social_search_new.*

class ActIxreTixNew : ActBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_social_search_new)

        // After a rotation or restore, the fragment manager has already put the fragments back.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragContainer, FragSocialMediaSearch(), FragSocialMediaSearch::class.simpleName)
                    .commit()
        }

        setHeaderColor()

        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack?.let {
            it.setOnClickListener {
                // An empty back stack means the search fragment is the only screen, so the
                // activity closes. Otherwise the back arrow undoes one fragment step.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    fun setActTitleText(title: String) {
        val txtTitle = findViewById<TextView>(R.id.txtTitle)
        txtTitle?.let {
            it.text = title
        }
    }

    fun setHeaderColor() {
        try {
            // The same "color" key as ActMain's background. An empty value is skipped, and a
            // string that parseColor rejects is swallowed, leaving the layout's default.
            val strColor = Prefs.getString("color", "")
            if (strColor.length > 0) {
                lytHeader.setBackgroundColor(Color.parseColor(strColor))
            }
        } catch (exc: Exception) {
        }
    }

}

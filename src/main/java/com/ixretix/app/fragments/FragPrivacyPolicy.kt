/*
 * Shows the privacy policy string resource, parsed as HTML, in a text view and sets the screen
 * title.
 */
package com.ixretix.app.fragments

import android.os.Build
import android.text.Html
import com.lormeria.R
import kotlinx.android.synthetic.main.frag_privacy_policy.view.*

class FragPrivacyPolicy : FragBase() {
    override fun setupView() {
        setActTitleText(getString(R.string.privacy_policy))
        // API 24 and later take a flags argument; compact mode separates block elements with
        // single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.txtPrivacy.text = Html.fromHtml(getString(R.string.privacy_policy_text),Html.FROM_HTML_MODE_COMPACT)
        } else {
            view.txtPrivacy.text = Html.fromHtml(getString(R.string.privacy_policy_text))
        }

    }

    override fun getResourceLayout(): Int {
        return R.layout.frag_privacy_policy
    }
}

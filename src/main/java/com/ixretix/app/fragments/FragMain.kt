/*
 * Screen with the frag_faqs layout and no setup of its own.
 */
package com.ixretix.app.fragments

import com.lormeria.R

class FragMain:FragBase() {
    override fun getResourceLayout(): Int {
        return R.layout.frag_faqs
    }

    override fun setupView() {

    }

}

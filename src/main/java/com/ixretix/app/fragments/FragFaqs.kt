/*
 * FAQ screen that shows a static layout and sets the host title text.
 */
package com.ixretix.app.fragments

import com.lormeria.R

class FragFaqs:FragBase(){

    override fun setupView() {
        setActTitleText(getString(R.string.faqs))
    }

    override fun getResourceLayout(): Int {
        return R.layout.frag_faqs
    }

}

/*
 * Helpers for fragment navigation and locale switching. Both fragment methods open a transaction
 * with the same slide animations, record it on the back stack under the fragment's class simple
 * name and commit it; they differ only in add versus replace. setLocale rewrites the app
 * resources' configuration in place.
 */
package com.ixretix.app

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.lormeria.R
import java.util.Locale

object Utils {
    fun addFragmentToActivity( manager:FragmentManager, fragment:Fragment, frameId:Int = 0) {
        val transaction = manager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_in_right,R.anim.slide_out_right)
        // Because it is on the back stack, pressing back undoes this add and plays the third and
        // fourth (pop) animations.
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.add(frameId, fragment)
        transaction.commit()
    }
    fun replaceFragmentToActivity( manager:FragmentManager, fragment:Fragment, frameId:Int = 0) {
        val transaction = manager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_in_right,R.anim.slide_out_right)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        // Replace also tags the fragment with its class simple name, so findFragmentByTag can look
        // it up.
        transaction.replace(frameId, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    @SuppressLint("ObsoleteSdkInt")
    fun setLocale(context:Context, locale: String) {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(Locale(locale.toLowerCase()))
        resources.updateConfiguration(configuration, displayMetrics)
    }

}

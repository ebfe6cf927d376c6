/*
 * Base fragment: subclasses give a layout id and a setupView hook. The base inflates the layout,
 * stores the host activity on attach, and calls setupView once the activity is created, so
 * subclasses can use view and baseContext there.
 */
package com.ixretix.app.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormeria.activities.ActBase
import com.lormeria.activities.ActIxreTixNew

abstract class FragBase : Fragment() {

    private var inflatedView: View? = null
    lateinit var baseContext: ActBase



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        inflatedView = inflater.inflate(getResourceLayout(), container, false)
        return inflatedView
    }
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an ActBase, and baseContext stays
        // uninitialised until this runs.
        baseContext = context as ActBase
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()

    }
    /**
     * The host must be an ActIxreTixNew, or this cast throws.
     */
    fun setActTitleText(title:String){
        (baseContext as ActIxreTixNew).setActTitleText(title)
    }
    abstract fun getResourceLayout():Int
    abstract fun setupView()
}

/*
 * Holds a row view and looks up its title TextView once, at construction.
 */
package com.ixretix.app.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.lormeria.R

class ViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
    val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
}

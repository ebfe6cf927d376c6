/*
 * Binds a list of search strings to rows. Tapping a row starts the main activity with that row's
 * string as the "text" extra.
 */
package com.ixretix.app.adapters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lormeria.R
import com.lormeria.activities.ActMain

class RecentSearchAdapter(
    val items: ArrayList<String>,
    val context: Context
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.cell_search, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtTitle?.text = items[position]
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ActMain::class.java)
            // The click reads items[position] when tapped, using the position captured at bind
            // time, so the extra is the text that row showed when bound.
            intent.putExtra("text", items[position])
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

/*
 * Lists saved searches. It reads a JSON string stored under the "search" preference key, parses it
 * with Gson into SearchData and hands its strings to RecentSearchAdapter.
 */
package com.ixretix.app.fragments

import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.ixretix.app.adapters.RecentSearchAdapter
import com.ixretix.app.framework.SearchData
import com.lormeria.R
import kotlinx.android.synthetic.main.frag_search_list.view.*

class FragRecentSearchList : FragBase() {

    var arrData: ArrayList<String> = ArrayList()

    override fun setupView() {
        setActTitleText(getString(R.string.search_list))
        val json = Prefs.getString("search", "")
        // Gson returns null for an empty string, so when no key is stored, data is null and the
        // list stays unset.
        val data = Gson().fromJson(json, SearchData::class.java)
        // The list is only shown when there are saved searches
        val items = data?.arrData?.takeIf { !it.isEmpty() }
        if (items != null) {
            arrData = items
            view.rcvSearch.layoutManager =  LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
            view.rcvSearch.adapter = RecentSearchAdapter(arrData, baseContext)
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.frag_search_list
    }

}

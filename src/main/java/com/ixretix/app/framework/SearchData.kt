/*
 * Holds a mutable list of strings, which starts empty unless one is passed in.
 */
package com.ixretix.app.framework

import java.util.ArrayList

class SearchData(
    var arrData: ArrayList<String> = ArrayList()
)

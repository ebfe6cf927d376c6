// Small working replacement for the com.flask.colorpicker library, which no registry here serves.
// It has only the members that the app calls.
package com.flask.colorpicker

class ColorPickerView {
    enum class WHEEL_TYPE { FLOWER }
}

fun interface OnColorSelectedListener {
    fun onColorSelected(selectedColor: Int)
}

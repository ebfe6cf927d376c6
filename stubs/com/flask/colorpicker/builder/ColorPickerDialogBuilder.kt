// Small working replacement for the com.flask.colorpicker library's dialog builder: the dialog
// shows `density` swatches of evenly spaced hues, and the colour tapped last is the one selected.
package com.flask.colorpicker.builder

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.OnColorSelectedListener

fun interface ColorPickerClickListener {
    fun onClick(dialog: DialogInterface, lastSelectedColor: Int, allColors: Array<Int>)
}

class ColorPickerDialogBuilder private constructor(private val context: Context) {
    private val builder = AlertDialog.Builder(context)
    private var selectedColor = Color.WHITE
    private var density = 8
    private var onColorSelectedListener: OnColorSelectedListener? = null

    fun setTitle(title: String) = apply { builder.setTitle(title) }
    fun initialColor(color: Int) = apply { selectedColor = color }
    /**
     * The wheel type is ignored in this stub, while the library's builder uses it to pick how the
     * colour wheel is drawn.
     */
    fun wheelType(wheelType: ColorPickerView.WHEEL_TYPE) = this
    fun density(density: Int) = apply { this.density = density }
    fun setOnColorSelectedListener(listener: OnColorSelectedListener) = apply { onColorSelectedListener = listener }

    fun setPositiveButton(text: String, listener: ColorPickerClickListener) = apply {
        builder.setPositiveButton(text) { dialog, _ -> listener.onClick(dialog, selectedColor, arrayOf(selectedColor)) }
    }

    fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener) = apply {
        builder.setNegativeButton(text, listener)
    }

    fun build(): AlertDialog {
        val swatches = LinearLayout(context)
        for (i in 0 until density) {
            val color = Color.HSVToColor(floatArrayOf(360f * i / density, 0.8f, 0.9f))
            val swatch = View(context)
            swatch.setBackgroundColor(color)
            swatch.setOnClickListener {
                selectedColor = color
                // The selected swatch stays bright, the others fade.
                for (j in 0 until swatches.childCount) swatches.getChildAt(j).alpha = if (j == i) 1f else 0.3f
                onColorSelectedListener?.onColorSelected(color)
            }
            swatches.addView(swatch, LinearLayout.LayoutParams(0, 120, 1f))
        }
        return builder.setView(swatches).create()
    }

    companion object {
        fun with(context: Context) = ColorPickerDialogBuilder(context)
    }
}

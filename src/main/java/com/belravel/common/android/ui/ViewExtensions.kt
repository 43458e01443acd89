/*
 * Kotlin extensions for view visibility, word capitalisation and rectangle drawable styling. The
 * rectangle helpers in Views.kt build on the drawable extension here.
 */
package com.belravel.common.android.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import java.util.Locale

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view so it takes no space (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Hides the view but keeps its space (INVISIBLE). */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** Upper-cases the first letter of each space-separated word, e.g. "video clip" -> "Video Clip". */
fun String.toTitleCase(): String =
    split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

/**
 * Styles this drawable as a rectangle filled with pFillColor and outlined with a pStrokeWidth px
 * border in pStrokeColor, its corners rounded by roundedValue dp (by default pCornerRadius).
 * Returns the same drawable.
 */
fun GradientDrawable.getStyledRectangleDrawable(
    pFillColor: Int,
    pStrokeColor: Int,
    pStrokeWidth: Int,
    pCornerRadius: Int = 0,
    roundedValue: Int = pCornerRadius
): GradientDrawable {
    shape = GradientDrawable.RECTANGLE
    setColor(pFillColor)
    setStroke(pStrokeWidth, pStrokeColor)
    // The radius goes from dp to pixels with the system density, but the stroke width is used as
    // pixels. pCornerRadius matters only as the default for roundedValue.
    cornerRadius = UiUtils.dpToPixels(roundedValue.toFloat())
    return this
}

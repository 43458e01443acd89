/*
 * Top-level helpers for visibility on nullable views and for GradientDrawable styling. The
 * rectangle helpers delegate to the getStyledRectangleDrawable extension in ViewExtensions.kt.
 * They then add per-corner radii or build a pressed-state background. Each one changes the
 * drawable it was given in place and returns it.
 */
package com.belravel.common.android.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

/** Makes the view, if any, visible. */
fun show(view: View?) {
    // A null view is skipped.
    view?.visibility = View.VISIBLE
}

/** Hides the view, if any, so it takes no space (GONE). */
fun hide(view: View?) {
    view?.visibility = View.GONE
}

/**
 * Styles the drawable as a circle filled with fillColor and ringed with a strokeWidth px border
 * in strokeColor. Returns the same drawable.
 */
fun getStyledCircleDrawable(drawable: GradientDrawable, fillColor: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(fillColor)
    drawable.setStroke(strokeWidth, strokeColor)
    return drawable
}

/**
 * Styles the drawable as a rectangle filled with fillColor, with a strokeWidth px border in
 * strokeColor and every corner rounded by cornerRadius dp. Returns the same drawable.
 */
fun getStyledRectangleDrawable(drawable: GradientDrawable, fillColor: Int, strokeColor: Int, strokeWidth: Int, cornerRadius: Int): GradientDrawable =
    drawable.getStyledRectangleDrawable(fillColor, strokeColor, strokeWidth, cornerRadius)

/**
 * As above, with each corner rounded by its own radius in dp, in the order top left, top right,
 * bottom right, bottom left.
 */
fun getStyledRectangleDrawable(
    drawable: GradientDrawable, fillColor: Int, strokeColor: Int, strokeWidth: Int,
    topLeftRadius: Int, topRightRadius: Int, bottomRightRadius: Int, bottomLeftRadius: Int
): GradientDrawable {
    // Sets fill and stroke with a uniform radius of 0; the cornerRadii assignment below then
    // replaces it.
    drawable.getStyledRectangleDrawable(fillColor, strokeColor, strokeWidth)
    val radii = listOf(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        .map { UiUtils.dpToPixels(it.toFloat()) }
    // GradientDrawable takes an x and a y radius per corner, so each value is doubled. For
    // example, 4,4,0,0 dp at density 2 gives 8,8,8,8,0,0,0,0 px.
    drawable.cornerRadii = radii.flatMap { listOf(it, it) }.toFloatArray()
    return drawable
}

/**
 * Outlined button background: defaultBackground filled with normalColor, and a copy of it filled
 * with pressedColor while pressed, both with a strokeWidth px border in pressedColor and corners
 * rounded by cornerRadius dp. A non-zero backgroundTintList colour tints the whole background.
 */
fun getStyledRectangleDrawable(
    defaultBackground: GradientDrawable,
    normalColor: Int,
    pressedColor: Int,
    strokeWidth: Int,
    backgroundTintList: Int,
    cornerRadius: Int = 0
): Drawable {
    // A mutated copy of the default background, so styling the pressed state leaves the default
    // untouched. If there is no constant state, or the copy is not a GradientDrawable, a fresh one
    // is used.
    val pressed = (defaultBackground.constantState?.newDrawable()?.mutate() as? GradientDrawable) ?: GradientDrawable()
    val states = StateListDrawable()
    // Pressed is added first because StateListDrawable uses the first matching state, and the
    // empty state set below matches everything.
    states.addState(intArrayOf(android.R.attr.state_pressed),
        pressed.getStyledRectangleDrawable(pressedColor, pressedColor, strokeWidth, cornerRadius))
    states.addState(intArrayOf(),
        defaultBackground.getStyledRectangleDrawable(normalColor, pressedColor, strokeWidth, cornerRadius))
    if (backgroundTintList != 0) {
        // Zero means no tint; any other value tints both states.
        states.setTint(backgroundTintList)
    }
    return states
}

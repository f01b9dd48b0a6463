/*
 * Makes 24 dp icon drawables from icon-font glyphs in a given color resource, with a shortcut for
 * blue.
 */
package com.vn.solnotro.vtools.Utility.Kotlin

import android.content.Context
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import com.vn.solnotro.vtools.R

/**
 * Builds the app's icons from the icon fonts, at action-bar size (24dp).
 */
class IcDrawableCustom(private val context: Context) {

    fun IcActionBarBlue(icon: IIcon): IconicsDrawable = IcActionBar(icon, R.color.blue_500)

    /**
     * The color is passed as a resource id and resolved through the context given to the
     * constructor.
     */
    fun IcActionBar(icon: IIcon, colorRes: Int): IconicsDrawable =
        IconicsDrawable(context, icon)
            .color(IconicsColor.colorRes(colorRes))
            .size(IconicsSize.dp(24))
}

/*
 * A text view that always reports itself as focused and selected, so a marquee set on it keeps
 * scrolling even when another view holds focus.
 */
package com.fennodor.wanyouwifi.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AlwaysMarqueeTextView :
     AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle)

    /**
     * TextView runs its marquee only while focused or selected, so forcing both to true keeps it
     * running.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return true
    }
}

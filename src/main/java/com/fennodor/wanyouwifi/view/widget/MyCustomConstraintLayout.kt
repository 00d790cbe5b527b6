/*
 * A ConstraintLayout that turns every finished touch into a click: each constructor installs a
 * touch listener that calls performClick on ACTION_UP and consumes every event. A null context
 * passed to any constructor throws at the !! before the parent is built.
 */
package com.fennodor.wanyouwifi.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class MyCustomConstraintLayout : ConstraintLayout {

    constructor(context: Context?) : super(context!!) {
        setupTouchListener()
    }

    constructor(context: Context?,  attrs: AttributeSet?) : super(context!!, attrs) {
        setupTouchListener()
    }

    constructor(context: Context?,  attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        setupTouchListener()
    }

    /**
     * Returning true consumes the whole gesture, so the layout's own onTouchEvent never sees it
     * and clicks come only from the ACTION_UP branch.
     */
    fun setupTouchListener() {
        setOnTouchListener { _, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            true
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}

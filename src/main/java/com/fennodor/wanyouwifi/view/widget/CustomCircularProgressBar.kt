/*
 * Draws a full pale track ring, then the progress arc over it with a rounded cap; setProgress
 * stores the value and redraws.
 */
package com.fennodor.wanyouwifi.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring whose arc, from the top and clockwise, shows a progress of 0 to 100.
 */
class CustomCircularProgressBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var progress = 0f
    /**
     * 10 dp in pixels, used as the stroke width for both paints.
     */
    private val ringWidth = 10 * resources.displayMetrics.density
    private val oval = RectF()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.parseColor("#E6EAF5")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#0D53FF")
    }

    fun setProgress(progress: Float) {
        // Stored as given and redrawn at once; 50 gives a 180° sweep.
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Strokes are centred on the oval, so insetting by half the width keeps the whole ring
        // inside the view.
        val inset = ringWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90° starts the arc at the top, and each unit is 3.6°, so 100 sweeps 360°.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, progressPaint)
    }
}

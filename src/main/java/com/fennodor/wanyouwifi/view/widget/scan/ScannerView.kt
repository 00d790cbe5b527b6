package com.fennodor.wanyouwifi.view.widget.scan

import android.content.Context
import android.util.AttributeSet
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The QR scanner view; its own ResultHandler lets callers name it through this class.
 */
class ScannerView(context: Context, attributeSet: AttributeSet?) : ZXingScannerView(context, attributeSet) {
    interface ResultHandler : ZXingScannerView.ResultHandler
}

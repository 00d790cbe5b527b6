/*
 * Checks what the QR scanner screen does with a decoded code. It must show the text in a
 * CommonDialog tagged "commonFragment", and confirming must copy that text to the clipboard and
 * close the dialog. The test hands a zxing Result straight to handleResult instead of decoding
 * camera frames.
 */
package com.fennodor.wanyouwifi.view.page.scan

import android.Manifest
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import com.fennodor.wanyouwifi.AppDriver
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.view.widget.common.CommonDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanQRActivityTest {
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun decodedCodeShowsItsDialogAndCopies() {
        // Granted before setup, so the activity starts with camera access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanQRActivity::class.java).setup().get()
        settle()
        val text = "WIFI:S:Home-5G;T:WPA;P:homepass1;;"
        // The Result carries only the text and the QR format, with no raw bytes and no result
        // points.
        scan.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        settle()
        val dialog = AppDriver.dialog(scan, "commonFragment") as CommonDialog
        assertEquals(text, dialog.contentView.text.toString())
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        settle()
        val clipboard = scan.getSystemService(ClipboardManager::class.java)
        // The whole payload must be copied, not just one field of the Wi-Fi string.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertNull(AppDriver.dialog(scan, "commonFragment"))
    }
}

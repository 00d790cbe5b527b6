/*
 * Feeds a fixed microphone signal to the noise-meter screen under Robolectric, then checks the
 * decibel label and the start/stop button. With the permission granted, recording must already be
 * running after setup, and one click on the button stops it.
 */
package com.fennodor.wanyouwifi.view.page.noise

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.fennodor.wanyouwifi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class NoiseActivityTest {
    @Test
    fun microphoneLevelShowsInDb() {
        // A square wave of amplitude 1000: RMS 1000, 20·log10(1000) = 60 dB.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                // Samples alternate between +1000 and -1000, and every requested short is filled.
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (i % 2 == 0) 1000 else -1000
                return sizeInShorts
            }
        })
        // Granted before setup, because the test expects measuring to be running without any
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(NoiseActivity::class.java).setup()
        val dbValue = controller.get().findViewById<TextView>(R.id.db_value)
        val button = controller.get().findViewById<TextView>(R.id.start_stop_button)
        // Each pass lets 20 ms of real time go by and then drains the main looper, up to 50 times.
        // The loop stops once the label leaves "0"; if it never does, the assertion below fails.
        for (i in 0 until 50) {
            if (dbValue.text != "0") break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("60", dbValue.text.toString())
        assertEquals("停止检测", button.text.toString())
        button.performClick()
        assertEquals("开始检测", button.text.toString())
        controller.pause().destroy()
    }
}

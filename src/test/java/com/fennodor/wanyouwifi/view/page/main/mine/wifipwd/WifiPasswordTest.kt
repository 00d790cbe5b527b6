/*
 * Walks the Wi-Fi password notebook screen from start to finish under Robolectric: adding with
 * validation, editing, hiding and showing, copying, deleting, and reopening to see that the list
 * is kept. Each helper first idles the main looper for 100 ms, so that dialogs, list updates and
 * posted work run before any view is read. Rows are read through the RecyclerView's view holders,
 * not through the adapter's data.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.wifipwd

import android.content.ClipboardManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.AppDriver
import com.fennodor.wanyouwifi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiPasswordTest {
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun open(): WifiPasswordActivity {
        val activity = Robolectric.buildActivity(WifiPasswordActivity::class.java).setup().get()
        settle()
        return activity
    }

    private fun row(activity: WifiPasswordActivity, index: Int): WifiPasswordAdapter.ViewHolder {
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return list.findViewHolderForAdapterPosition(index) as WifiPasswordAdapter.ViewHolder
    }

    private fun rows(activity: WifiPasswordActivity) =
        (0 until activity.adapter.itemCount).map { row(activity, it).let { r -> r.nameView.text.toString() to r.passwordView.text.toString() } }

    /** Types into the open dialog and confirms; returns the dialog. */
    private fun submit(activity: WifiPasswordActivity, name: String, pwd: String): WifiPwdDialog {
        settle()
        val dialog = AppDriver.dialog(activity, "WifiPwdDialog") as WifiPwdDialog
        dialog.nameInput.setText(name)
        dialog.passwordInput.setText(pwd)
        dialog.confirmButton.performClick()
        settle()
        return dialog
    }

    @Test
    fun notebookAddsEditsShowsCopiesDeletesAndKeepsTheList() {
        ShadowChoreographer.setPaused(true)
        val activity = open()
        activity.addButton.performClick()
        // A rejected submit leaves the dialog open, which is why the next submit reuses it without
        // pressing add again.
        submit(activity, "", "12345678")
        assertEquals("请输入wifi名称", ShadowToast.getTextOfLatestToast())
        // Seven characters is one short of the eight-character minimum that the toast names.
        submit(activity, "Home", "1234567")
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast())
        // Valid input must close the dialog, so isAdded is false afterwards.
        assertFalse(submit(activity, "Home", "homepass1").isAdded)
        activity.addButton.performClick()
        submit(activity, "Office", "office-pass")
        // The newer entry comes first: Office is at row 0 and Home at row 1.
        assertEquals(listOf("Office" to "office-pass", "Home" to "homepass1"), rows(activity))

        row(activity, 1).editButton.performClick()
        settle()
        val edit = AppDriver.dialog(activity, "WifiPwdDialog") as WifiPwdDialog
        // The edit dialog must open already filled with the row's current name and password.
        assertEquals("Home" to "homepass1", edit.nameInput.text.toString() to edit.passwordInput.text.toString())
        submit(activity, "Home", "homepass2")

        row(activity, 1).visibilityButton.performClick()
        // The mask is eleven asterisks for a nine-character password, so its length does not
        // follow the password.
        assertEquals("***********", row(activity, 1).passwordView.text.toString())
        row(activity, 1).visibilityButton.performClick()
        assertEquals("homepass2", row(activity, 1).passwordView.text.toString())

        row(activity, 1).copyButton.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("homepass2", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Deleting row 0 removes Office, which leaves Home alone at row 0.
        row(activity, 0).deleteButton.performClick()
        assertEquals(listOf("Home" to "homepass2"), rows(activity))

        // A second instance of the activity must show the same list, so entries outlive the first
        // screen.
        assertEquals(listOf("Home" to "homepass2"), rows(open()))
    }
}

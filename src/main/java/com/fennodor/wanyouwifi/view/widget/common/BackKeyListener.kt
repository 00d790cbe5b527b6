/*
 * Consumes the back key's release for a dialog. onKey returns true only when the key is back and
 * the event is an ACTION_UP; every other key and the back press itself return false and keep the
 * dialog's default handling.
 */
package com.fennodor.wanyouwifi.view.widget.common

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP
    }
}

/*
 * Holds the wifi name and selected tab index as plain mutable fields, starting as empty and zero.
 */
package com.fennodor.wanyouwifi.view.page.main

import com.fennodor.wanyouwifi.base.mvvm.AbsViewModel

class MainViewModel : AbsViewModel() {

    var wifiName = ""
    var tabIndex = 0

}

/*
 * Activity base typed by its view model; it adds nothing to BaseActivity.
 */
package com.fennodor.wanyouwifi.base.mvvm

import com.fennodor.wanyouwifi.base.BaseActivity

abstract class BaseVMActivity<VM : AbsViewModel> : BaseActivity()

/*
 * Common parent type for the app's view models; it adds nothing to ViewModel.
 */
package com.fennodor.wanyouwifi.base.mvvm

import androidx.lifecycle.ViewModel

abstract class AbsViewModel : ViewModel()

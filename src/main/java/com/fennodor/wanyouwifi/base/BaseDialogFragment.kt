package com.fennodor.wanyouwifi.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Inflates getLayoutId() while showNow runs, so callers can use the views right after it;
 * configureWindow gets the window before the dialog is shown.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun initData() {}

    open fun initView() {}

    open fun initListeners() {}

    open fun configureWindow(window: Window?) {}

    fun <T : View> findView(id: Int): T = requireView().findViewById<T>(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListeners()
    }

    override fun onStart() {
        configureWindow(dialog?.window)
        super.onStart()
    }
}

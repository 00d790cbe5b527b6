/*
 * Fragment base whose helpers forward toasts, the loading dialog and ad preparation to the host
 * activity when it is a BaseActivity, and do nothing otherwise. It subscribes to EventBus after
 * the init hooks and unsubscribes in onDestroyView.
 */
package com.fennodor.wanyouwifi.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennodor.wanyouwifi.base.BaseActivity
import event.BusEvent
import event.EventBus

/**
 * Inflates getLayoutId(), then calls initViewModel, initViews, initListeners and initData in that
 * order, and hands bus events to onEvent while the view exists.
 */
abstract class BaseVMFragment<VM : AbsViewModel> : Fragment() {

    /**
     * This class never assigns it, so a subclass must set it before any read, or the read throws.
     */
    lateinit var viewModel: VM

    /**
     * Kept in one field so that unregister gets the same lambda instance that register added; a
     * fresh lambda would not match and would not be removed.
     */
    private val eventSubscriber: (BusEvent) -> Unit = { onEvent(it) }

    abstract fun getLayoutId(): Int

    open fun initViewModel() {}

    open fun initViews() {}

    open fun initListeners() {}

    open fun initData() {}

    open fun onEvent(busEvent: BusEvent) {}

    fun <T : View> findView(id: Int): T = requireView().findViewById<T>(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
        initListeners()
        initData()
        // Registered last, so onEvent never sees a view whose init hooks have not run.
        EventBus.register(eventSubscriber)
    }

    override fun onDestroyView() {
        EventBus.unregister(eventSubscriber)
        super.onDestroyView()
    }

    /**
     * Null when the fragment is detached or hosted by another activity type, which turns the
     * helpers below into no-ops.
     */
    private val host: BaseActivity? get() = activity as? BaseActivity

    fun showToast(msg: String) {
        host?.showToast(msg)
    }

    fun showLoading() {
        host?.showLoading()
    }

    fun hideLoading() {
        host?.hideLoading()
    }

    fun prepareAd() {
        host?.prepareAd()
    }
}

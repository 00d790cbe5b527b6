package com.fennodor.wanyouwifi.view.page.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fennodor.wanyouwifi.base.mvvm.AbsViewModel
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.model.source.remote.CommonRepository
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Asks the server's initialize call once and keeps its data; the status says whether the splash
 * shows an ad. A failed request answers false, so the app goes on.
 */
class SplashViewModel : AbsViewModel() {

    private val adStatus = MutableLiveData<Boolean>()

    private var request: Disposable? = null

    fun getAdStatus(): LiveData<Boolean> = adStatus

    fun requestAd() {
        request = CommonRepository.repository.getInitialize().subscribe({ data ->
            GlobalData.putJsonData(data)
            adStatus.postValue(data.showAd)
        }, {
            adStatus.postValue(false)
        })
    }

    override fun onCleared() {
        request?.dispose()
    }
}

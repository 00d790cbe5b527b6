package com.lorlario.lamaiads

import com.lorlario.lamaiads.database.FennodorSettings
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Marks FennodorSettings.isAnalysis true only on an HTTP 200 reply; failures and other codes leave it
 * unchanged.
 */
class FennodorAdsAnalysisAppCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // 請求失敗時忽略
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.code == 200) {
            FennodorSettings.isAnalysis = true
        }
    }
}

/*
 * Splash request info built entirely from fixed constructor arguments, with nothing set per
 * request.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class FennodorAdsCsjSplashRequestInfo : MediationSplashRequestInfo(
    "pangle", "", "YOUR_APP_ID", null
)

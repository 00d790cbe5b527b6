// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(String ritType) {
        showEcpm = new MediationAdEcpmInfo("pangle", "", "0", ritType);
    }

    public MediationAdEcpmInfo getShowEcpm() { return showEcpm; }

    public void destroy() { }
}

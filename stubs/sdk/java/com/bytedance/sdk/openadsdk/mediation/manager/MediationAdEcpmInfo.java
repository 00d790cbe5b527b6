// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String slotId;
    private final String ecpm;
    private final String ritType;

    public MediationAdEcpmInfo(String sdkName, String slotId, String ecpm, String ritType) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.ritType = ritType;
    }

    public String getSdkName() { return sdkName; }
    /**
     * This gives a fixed empty result, as every getter below does except slot, eCPM and rit type;
     * the SDK reports the shown ad's values.
     */
    public String getCustomSdkName() { return ""; }
    public String getSlotId() { return slotId; }
    public String getEcpm() { return ecpm; }
    public int getReqBiddingType() { return 0; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return ""; }
    public String getRitType() { return ritType; }
    public String getAbTestId() { return ""; }
    public String getScenarioId() { return ""; }
    public String getSegmentId() { return ""; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public Map<String, String> getCustomData() { return Collections.emptyMap(); }
}

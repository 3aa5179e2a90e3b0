// Stand-in for the Pangle ad SDK's TTAdLoadType: the kind of request (a real load).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

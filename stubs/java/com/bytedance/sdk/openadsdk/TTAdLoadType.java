// Stand-in for the Pangle/CSJ ad SDK's TTAdLoadType (plain stand-in of an ad service); written for this project.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

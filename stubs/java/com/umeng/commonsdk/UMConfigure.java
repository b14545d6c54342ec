// Stand-in for Umeng's UMConfigure (plain stand-in of an analytics service: it only logs); written for this project.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init appKey=" + appKey + " channel=" + channel);
    }
}

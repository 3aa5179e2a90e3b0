// Stand-in for the Tencent ad SDK's GDTAdSdk: start-up with the app id (synchronous, only logged).
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {

    public static void init(Context context, String id) {
        Log.d("GDTAdSdk", "init appId=" + id);
    }
}

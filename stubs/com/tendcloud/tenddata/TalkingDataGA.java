// Stand-in for the TalkingData analytics SDK, whose server can't be reached here: init starts the
// session by logging what it was started with.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static int sPlatformType;

    public static void init(Context context, String appId, String channelId) {
        Log.i("TalkingDataGA", "session started: package=" + context.getPackageName() + " appId=" + appId
                + " channel=" + channelId + " platformType=" + sPlatformType);
    }
}

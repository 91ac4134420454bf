// Stand-in for the publishing SDK (sign-in, role reporting, billing): no network and no UI. Each call
// logs what it was handed and answers later on the UI thread, never from inside the call. The user is
// a guest, and no payment is ever made: doPay always answers unpaid.
package com.eldatia.issueSDK;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eldatia.issueSDK.model.GameInfo;
import com.eldatia.issueSDK.model.GamePayInfo;
import com.eldatia.issueSDK.model.UserInfoModel;

import java.util.UUID;

public class ZDSDK {
    private static final String TAG = "ZDSDK";
    private static final String PLATFORM_ID = "0";
    private static final int ERROR_UNPAID = -1;
    private static final ZDSDK instance = new ZDSDK();

    public static ZDSDK getInstance() {
        return instance;
    }

    private static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void sdkInit(Activity activity, ICallback callback) {
        Log.i(TAG, "sdkInit");
        answerLater(callback::initSuccess);
    }

    public void sdkLogin(Activity activity, ICallback callback) {
        UserInfoModel user = new UserInfoModel();
        user.id = "guest-" + UUID.randomUUID();
        Log.i(TAG, "sdkLogin: " + user.id);
        answerLater(() -> callback.loginSuccess(user));
    }

    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean enterGame, ICallback callback) {
        Log.i(TAG, "setGameInfo: " + gameInfo + " enterGame=" + enterGame);
        answerLater(() -> callback.setGameInfoSuccess(String.valueOf(System.currentTimeMillis() / 1000)));
    }

    public void createRole(Activity activity, GameInfo gameInfo, ICallback callback) {
        Log.i(TAG, "createRole: " + gameInfo);
        answerLater(callback::createRoleSuccess);
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, ICallback callback) {
        Log.i(TAG, "onSdkLogOut: " + gameInfo);
        answerLater(callback::logoutSuccess);
    }

    public void onSdkExit(Activity activity, GameInfo gameInfo, ICallback callback) {
        Log.i(TAG, "onSdkExit: " + gameInfo);
        answerLater(callback::exitSuccess);
    }

    public void doPay(Activity activity, GameInfo gameInfo, GamePayInfo payInfo, ICallback callback) {
        Log.i(TAG, "doPay: " + payInfo + " for " + gameInfo);
        answerLater(() -> callback.onError(ERROR_UNPAID, "unpaid: this SDK stand-in takes no payment"));
    }

    public String getPlatformId() {
        return PLATFORM_ID;
    }
}

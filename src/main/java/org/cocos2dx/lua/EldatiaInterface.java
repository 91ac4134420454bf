/*
 * Bridges Lua game code to the ZDSDK platform SDK. Lua calls the static methods, which post SDK
 * calls onto the Android UI thread. One shared ICallback turns each SDK result into a JSON string
 * and hands it back to a Lua function on the GL thread. setCurrentActivity must run before any
 * other method, because every call dereferences the stored activity. initSDK records the two Lua
 * function ids that receive all later results, and setGameInfo or createRole store the role
 * details that logout, exit and pay pass on.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.eldatia.issueSDK.ICallback;
import com.eldatia.issueSDK.ZDSDK;
import com.eldatia.issueSDK.model.GameInfo;
import com.eldatia.issueSDK.model.GamePayInfo;
import com.eldatia.issueSDK.model.UserInfoModel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class EldatiaInterface {
    private static final String TAG = "EldatiaInterface";
    /**
     * Shared by every entry point and by callLuaFunctionWithString; it is null until
     * setCurrentActivity is called.
     */
    private static Cocos2dxActivity currActivity;
    
    public static void setCurrentActivity(Cocos2dxActivity context){
        currActivity = context;
    }
    /**
     * Replaced on each setGameInfo or createRole call; until either runs it stays null, and that
     * null is what logout, exit and pay hand to the SDK.
     */
    private static GameInfo gameInfo = null;
    /**
     * Lua function ids stored by initSDK; successCallback receives every success event, told apart
     * by the JSON method key, while errorCallback receives only onError.
     */
    private static int successCallback;
    private static int errorCallback;
    
    // SDK 回调
    private static ICallback callback = new ICallback() {

        // 支付成功回调
        @Override
        public void paySuccess() {
            try {
            	System.out.println("paySuccess paySuccess");
                JSONObject retString = new JSONObject();
                retString.put("method", "paySuccess");

                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 错误提示
        @Override
        public void onError(int type, String message) {
            try {
            	System.out.println("onError >>>>>>>  " + type + " " + message);
            	Log.e(TAG, "onError >>>>>>>  " + type + " " + message);
                // Error payloads carry no method key, only type and message, since they go to
                // their own Lua callback.
                JSONObject retString = new JSONObject();
                retString.put("type", type);
                retString.put("message", message);

                callLuaFunctionWithString(errorCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 注销成功
        @Override
        public void logoutSuccess() {
            try {
                JSONObject retString = new JSONObject();
                retString.put("method", "logoutSuccess");
                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 初始化成功回调
        @Override
        public void initSuccess() {
            try {
            	System.out.println("initSuccess initSuccess");
                JSONObject retString = new JSONObject();
                retString.put("method", "initSuccess");
                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 登录成功回调
        @Override
        public void loginSuccess(UserInfoModel userInfoModel) {
            try {
            	System.out.println("loginSuccess loginSuccess");
                JSONObject retString = new JSONObject();
                retString.put("method", "loginSuccess");
                // This is the only success payload with an account identifier, so a login yields a
                // method of loginSuccess plus the model's id as userId.
                retString.put("userId", userInfoModel.id);

                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void setGameInfoSuccess(String loginTime) {
            try {
                JSONObject retString = new JSONObject();
                retString.put("method", "setGameInfoSuccess");
                // Passes the login time string from the SDK through to Lua unchanged.
                retString.put("loginTime", loginTime);
                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void exitSuccess() {
            try {
                JSONObject retString = new JSONObject();
                retString.put("method", "exitSuccess");
                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void createRoleSuccess() {
            try {
                JSONObject retString = new JSONObject();
                retString.put("method", "createRoleSuccess");
                callLuaFunctionWithString(successCallback, retString.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * The Lua bridge is invoked from the cocos2d GL thread rather than the thread that delivered
     * the SDK callback, so the call is posted there with the id and value captured as finals.
     */
    private static void callLuaFunctionWithString(final int luaFunctionId, final String value) {
    	currActivity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
			}
		});
	}


    /**
     * Initialisation is posted to the UI thread, and the callback ids are assigned inside the same
     * runnable just after sdkInit is called, so they are set on the UI thread rather than the
     * caller's.
     */
    public static void initSDK(final int _successCallback, final int _errorCallback){
        currActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("@@@@@ initSDK");
				ZDSDK.getInstance().sdkInit(currActivity, callback);
				successCallback = _successCallback;
			    errorCallback = _errorCallback;
			}
		});
    }
    

    //登陆
    public static void login() {
    	currActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The outcome arrives through the shared callback as loginSuccess or onError.
				ZDSDK.getInstance().sdkLogin(currActivity, callback);
			}
		});
    }
    
    public static void setGameInfo(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
        currActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Builds a fresh GameInfo that replaces the shared one; the server id is always
                // the constant "1" whatever zone is given.
                gameInfo = new GameInfo();
                gameInfo.setRoleId(roleId);
                gameInfo.setRoleLevel(roleLevel);
                gameInfo.setRoleName(roleName);
                gameInfo.setZoneId(zoneId);
                gameInfo.setZoneName(zoneName);
                gameInfo.setServerId("1");
                ZDSDK.getInstance().setGameInfo(currActivity, gameInfo, true, callback);
            }
        });
    }

    public static void createRole(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
        currActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same role construction as setGameInfo, so createRole also replaces the gameInfo
                // that logout, exit and pay later use.
                gameInfo = new GameInfo();
                gameInfo.setRoleId(roleId);
                gameInfo.setRoleLevel(roleLevel);
                gameInfo.setRoleName(roleName);
                gameInfo.setZoneId(zoneId);
                gameInfo.setZoneName(zoneName);
                gameInfo.setServerId("1");
                ZDSDK.getInstance().createRole(currActivity, gameInfo, callback);
            }
        });
    }

    //注销账号
    public static void logout() {
        currActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Uses whichever gameInfo was stored last, or null if no role was ever set.
                ZDSDK.getInstance().onSdkLogOut(currActivity, gameInfo, callback);
            }
        });
    }

    public static void exit() {
        currActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZDSDK.getInstance().onSdkExit(currActivity, gameInfo, callback);
            }
        });
    }

    //调用支付
    public static void pay(final String cpOrderId, final String money, final String productId, final String productName, final int productCount, final String extInfo, final String notifyUrl) {
        currActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A new GamePayInfo is built for each call and not kept; only gameInfo is shared
                // across calls.
                GamePayInfo payInfo = new GamePayInfo();
                payInfo.setCpOrderId(cpOrderId);
                payInfo.setMoney(money);
                payInfo.setProductId(productId);
                payInfo.setProductName(productName);
                payInfo.setProductCount(productCount);
                payInfo.setExtInfo(extInfo);
                payInfo.setNotifyUrl(notifyUrl);


                // The outcome comes back through the shared callback as paySuccess or onError.
                ZDSDK.getInstance().doPay(currActivity, gameInfo, payInfo, callback);
            }
        });
    }

    /**
     * Unlike the other entry points, this runs on the calling thread and returns the SDK value
     * directly rather than through a Lua callback.
     */
    public static String getPlatformId() {
    	return ZDSDK.getInstance().getPlatformId();
    }
}

/*
 * Starts TalkingData game analytics for the cocos2d activity, which setCurrentActivity must store
 * before onStart is called.
 */
package org.cocos2dx.lua;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TalkingDataInterface {
    private static final String TAG = "TalkingDataInterface";
    private static Cocos2dxActivity currActivity;
    
    public static void setCurrentActivity(Cocos2dxActivity context){
        currActivity = context;
    }
	/**
	 * Sets the library's static platform type field before init and passes the application context
	 * rather than the activity itself.
	 */
	public static void onStart(String appid, String channelid){
		TalkingDataGA.sPlatformType = 1;
	 	TalkingDataGA.init(currActivity.getApplicationContext(), appid, channelid);
	}
}

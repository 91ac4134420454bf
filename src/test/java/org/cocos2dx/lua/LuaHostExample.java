/*
 * Runs the whole call sequence once against the launched activity, so the printed log shows each
 * SDK call followed by its Lua answer. Every asynchronous Eldatia call is followed by settle, so
 * its answer is logged before the next call starts; initSDK comes first to name the handlers.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: the host's part of the game. It launches AppActivity, prints the log, and calls every
 * entry point as the game's Lua does; handler 1 takes the answers, handler 2 the errors.
 * Start: mvn -B -q test -Dtest=LuaHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {
    @Test
    public void run() throws InterruptedException {
        // Echoes every Log call to standard output as it happens.
        ShadowLog.stream = System.out;
        AppActivity activity = AppActivityTest.launchApp();
        TalkingDataInterface.onStart("example-app-id", "uc");
        EldatiaInterface.initSDK(1, 2);
        settle(activity);
        EldatiaInterface.login();
        settle(activity);
        EldatiaInterface.setGameInfo("10001", "Ann", "12", "3", "Zone 3");
        settle(activity);
        EldatiaInterface.createRole("10001", "Ann", "1", "3", "Zone 3");
        settle(activity);
        EldatiaInterface.pay("order-1", "6.00", "gems60", "60 Gems", 1, "ext", "https://localhost/notify");
        settle(activity);
        EldatiaInterface.logout();
        settle(activity);
        EldatiaInterface.exit();
        settle(activity);
        // Printed directly because getPlatformId returns its value instead of answering through
        // Lua.
        System.out.println("getPlatformId() = " + EldatiaInterface.getPlatformId());
    }
}

/*
 * Drives EldatiaInterface and TalkingDataInterface through an AppActivity launched by Robolectric,
 * and checks what each call hands ZDSDK and TalkingDataGA and what comes back to Lua. Every check
 * reads Android's log through ShadowLog: the ZDSDK and TalkingDataGA tags record what the SDKs
 * were handed, and the Cocos2dxLuaJavaBridge tag records each value delivered to a Lua handler. An
 * answer travels from ZDSDK onto the main looper and then onto the GL thread, so each asynchronous
 * call is followed by settle before its log is read. Tests of Eldatia calls run initSDK first,
 * which names handler 1 for answers and 2 for errors.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldatia.issueSDK.ZDSDK;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Lua entry points of both interfaces, called as the game's Lua calls them on AppActivity as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Set afresh before each test by launch; settle needs it to reach the activity's GL thread.
     */
    private AppActivity activity;

    @Before
    public void launch() {
        activity = launchApp();
    }

    /** Launches the app's launcher activity, as Android does. */
    static AppActivity launchApp() {
        // The intent comes from the package's manifest, so a missing launcher activity gives null
        // and fails below; the assert then pins the launcher to AppActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.eldatia.jiangyuji.uc");
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, so onCreate has already registered the activity
        // with both interfaces when this returns.
        return Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
    }

    /** Lets the UI looper run, then waits until the GL thread has run all that was queued on it. */
    static void settle(Cocos2dxActivity activity) throws InterruptedException {
        // Idling first delivers the answers ZDSDK posted to the main looper, which hand their work
        // to the GL thread; only then is the latch queued behind that work.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The GL thread runs its tasks one at a time in order, so the countdown fires only after
        // every task queued before it.
        activity.runOnGLThread(done::countDown);
        // Five seconds bounds a stuck GL task, so the test fails rather than hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Entries come back in the order they were logged, which is what makes last return the
        // newest.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What reached Lua, each as "handlerId: value". */
    private static List<String> lua() {
        return log("Cocos2dxLuaJavaBridge");
    }

    private static String last(List<String> messages) {
        // An empty list throws IndexOutOfBoundsException, failing the test when nothing was logged
        // under that tag.
        return messages.get(messages.size() - 1);
    }

    private static JSONObject lastAnswerTo(int handlerId) throws Exception {
        String answer = last(lua());
        // The message shows the wrong answer if the prefix differs; for handler 1 and "1: {...}"
        // the substring starts at index 3, leaving only the JSON object.
        assertTrue(answer, answer.startsWith(handlerId + ": "));
        return new JSONObject(answer.substring((handlerId + ": ").length()));
    }

    private void initSDK() throws InterruptedException {
        EldatiaInterface.initSDK(1, 2);
        settle(activity);
    }

    private void setGameInfo() throws InterruptedException {
        EldatiaInterface.setGameInfo("r7", "Ann", "12", "z3", "Zone Three");
        settle(activity);
    }

    @Test
    public void startHandsTheLaunchedActivityToBothInterfaces() throws InterruptedException {
        initSDK();
        TalkingDataInterface.onStart("app", "channel");
        assertEquals("1: {\"method\":\"initSuccess\"}", last(lua()));
        // The trailing space stops a longer package name that merely starts the same from passing.
        assertTrue(last(log("TalkingDataGA")).contains("package=com.eldatia.jiangyuji.uc "));
    }

    @Test
    public void initSDKAnswersInitSuccess() throws InterruptedException {
        initSDK();
        assertEquals(List.of("1: {\"method\":\"initSuccess\"}"), lua());
    }

    @Test
    public void loginAnswersTheSignedInUsersId() throws Exception {
        initSDK();
        EldatiaInterface.login();
        settle(activity);
        JSONObject answer = lastAnswerTo(1);
        assertEquals("loginSuccess", answer.getString("method"));
        // Each login draws a new random guest id, so the id Lua receives must equal the one ZDSDK
        // logged for this sign-in.
        assertEquals("sdkLogin: " + answer.getString("userId"), last(log("ZDSDK")));
    }

    @Test
    public void setGameInfoHandsTheRoleWithServerOne() throws Exception {
        initSDK();
        setGameInfo();
        // The role is passed on as given, with serverId 1 added and enterGame true.
        assertEquals("setGameInfo: GameInfo{roleId=r7, roleName=Ann, roleLevel=12, zoneId=z3, zoneName=Zone Three,"
                + " serverId=1} enterGame=true", last(log("ZDSDK")));
        JSONObject answer = lastAnswerTo(1);
        assertEquals("setGameInfoSuccess", answer.getString("method"));
        long loginTime = Long.parseLong(answer.getString("loginTime"));
        // loginTime counts whole seconds, so it is compared with the clock divided by 1000,
        // allowing 60 seconds of slack.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - loginTime) < 60);
    }

    @Test
    public void createRoleHandsTheRole() throws InterruptedException {
        initSDK();
        EldatiaInterface.createRole("r8", "Bo", "1", "z4", "Zone Four");
        settle(activity);
        assertEquals("createRole: GameInfo{roleId=r8, roleName=Bo, roleLevel=1, zoneId=z4, zoneName=Zone Four,"
                + " serverId=1}", last(log("ZDSDK")));
        assertEquals("1: {\"method\":\"createRoleSuccess\"}", last(lua()));
    }

    @Test
    public void logoutHandsTheCurrentRole() throws InterruptedException {
        initSDK();
        setGameInfo();
        EldatiaInterface.logout();
        settle(activity);
        // Logout hands over the role last set by setGameInfo, here r7.
        assertTrue(last(log("ZDSDK")).startsWith("onSdkLogOut: GameInfo{roleId=r7,"));
        assertEquals("1: {\"method\":\"logoutSuccess\"}", last(lua()));
    }

    @Test
    public void exitAnswersExitSuccess() throws InterruptedException {
        initSDK();
        EldatiaInterface.exit();
        settle(activity);
        assertEquals("1: {\"method\":\"exitSuccess\"}", last(lua()));
    }

    @Test
    public void unpaidOrderReachesTheErrorHandler() throws Exception {
        initSDK();
        setGameInfo();
        // ZDSDK never completes a payment, so the answer is an error routed to handler 2 rather
        // than a success to handler 1.
        EldatiaInterface.pay("o-1", "6.00", "gems", "Gems", 3, "ext", "https://localhost/notify");
        settle(activity);
        assertEquals("doPay: GamePayInfo{cpOrderId=o-1, money=6.00, productId=gems, productName=Gems,"
                + " productCount=3, extInfo=ext, notifyUrl=https://localhost/notify} for GameInfo{roleId=r7,"
                + " roleName=Ann, roleLevel=12, zoneId=z3, zoneName=Zone Three, serverId=1}", last(log("ZDSDK")));
        JSONObject error = lastAnswerTo(2);
        assertTrue(error.has("type"));
        assertTrue(error.getString("message").contains("unpaid"));
    }

    @Test
    public void getPlatformIdAnswersOnTheCallingThread() {
        // No settle is needed: the id is returned by the call itself and must equal what ZDSDK
        // reports.
        assertEquals(ZDSDK.getInstance().getPlatformId(), EldatiaInterface.getPlatformId());
    }

    @Test
    public void aSecondInitSDKSendsLaterAnswersToTheNewHandlers() throws Exception {
        initSDK();
        // Re-initialising with 3 and 4 replaces 1 and 2, so the init answer goes to 3 and the
        // later pay error to 4.
        EldatiaInterface.initSDK(3, 4);
        settle(activity);
        assertEquals("3: {\"method\":\"initSuccess\"}", last(lua()));
        EldatiaInterface.pay("o-2", "1", "p", "P", 1, "", "");
        settle(activity);
        lastAnswerTo(4);
    }

    @Test
    public void answersEnterLuaOnTheGLThread() throws InterruptedException {
        CountDownLatch glBusy = new CountDownLatch(1);
        // Holding the GL thread on this latch makes any answer queue behind it.
        activity.runOnGLThread(() -> {
            try {
                glBusy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        EldatiaInterface.initSDK(1, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper has already delivered ZDSDK's answer, yet Lua has seen nothing, showing
        // the answer waits for the GL thread.
        assertEquals(List.of(), lua());
        glBusy.countDown();
        settle(activity);
        assertEquals(List.of("1: {\"method\":\"initSuccess\"}"), lua());
    }

    @Test
    public void onStartSetsPlatformTypeOneBeforeInit() {
        // Reset to 0 so the logged 1 can only have been set by onStart before it calls init.
        TalkingDataGA.sPlatformType = 0;
        TalkingDataInterface.onStart("app-42", "uc");
        assertEquals(List.of("session started: package=com.eldatia.jiangyuji.uc appId=app-42 channel=uc"
                + " platformType=1"), log("TalkingDataGA"));
    }
}

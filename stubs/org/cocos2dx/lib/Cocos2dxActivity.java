// Stand-in for the cocos2d-x engine's activity: no GL view and no renderer, only the GL thread on
// which the game's Lua runs. runOnGLThread runs the tasks in order on that one thread.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public void runOnGLThread(Runnable task) {
        // Real cocos2d-x queues the task on its GL surface view instead.
        glThread.execute(task);
    }
}

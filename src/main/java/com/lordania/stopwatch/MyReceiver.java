/*
 * A broadcast turns the screen on bright by taking a full wake lock and then releasing it at once;
 * ON_AFTER_RELEASE lets the screen stay on for a while after the release. The lock is held in one
 * static field shared by every caller.
 */
package com.lordania.stopwatch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Holds at most one lock at a time: acquire releases any earlier lock before making a new one.
     */
    public abstract static class WakeLocker{
        private static PowerManager.WakeLock wakeLock;
        @SuppressLint("InvalidWakeLockTag")
        public static void acquire(Context context) {
            if (wakeLock != null){
                wakeLock.release();
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE |PowerManager.ACQUIRE_CAUSES_WAKEUP  | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    MainActivity.APP_TAG);
            // The 60000 ms timeout lets the lock go after 60 seconds even if release is never
            // called.
            wakeLock.acquire(60000);
        }

        public static void release(){
            if (wakeLock != null){
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLocker.acquire(context);

        // Releases straight after acquiring, so the wake-up and the on-after-release period are
        // what keep the screen lit.
        WakeLocker.release();
    }
}

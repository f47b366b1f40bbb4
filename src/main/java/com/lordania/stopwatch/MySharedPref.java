/*
 * Wraps the "sharePref" preferences file, which stores two reset-click counters and the
 * notification-refusal count as integers. One editor is made in the constructor and reused by
 * every write; the save methods write with commit, and the clear method with apply. Each getter
 * returns 0 when its key has never been saved.
 */
package com.lordania.stopwatch;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {
    public static final String SHAREPREF = "sharePref";
    public static final String STOPWATCH_RESET_CLICK = "stopwatch_reset_click";
    public static final String TIMER_RESET_CLICK = "timer_reset_click";
    public static final String COUNT_PERMISSION = "count_permission";
    private final SharedPreferences sharedPreferences;
    /**
     * Shared by every write, so one editor serves all the save methods and the clear method.
     */
    private final SharedPreferences.Editor editor;

    public MySharedPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SHAREPREF, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    // hapus semua data
    public void clearDataStatistic(){
        // Removes every key in this file, including the permission count, so MainActivity will ask
        // for the permission again.
        editor.clear().apply();
    }

    // stopwatch reset click
    public void saveStopwatchResetCount(int value){
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // method returns.
        editor.putInt(STOPWATCH_RESET_CLICK,value).commit();
    }

    public Integer getStopwatchResetCount(){
        return sharedPreferences.getInt(STOPWATCH_RESET_CLICK,0);
    }

    // timer reset click
    public void saveTimerResetCount(int value){
        editor.putInt(TIMER_RESET_CLICK, value).commit();
    }
    public Integer getTimerResetCount(){
        return sharedPreferences.getInt(TIMER_RESET_CLICK,0);
    }

    // notification permission
    public void saveCountPermission(int value){
        editor.putInt(COUNT_PERMISSION, value).commit();
    }

    public Integer getCountPermission(){
        // MainActivity reads this in onCreate; 0 means the permission has not been refused yet.
        return sharedPreferences.getInt(COUNT_PERMISSION,0);
    }
}

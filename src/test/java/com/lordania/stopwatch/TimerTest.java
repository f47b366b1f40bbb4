/*
 * Drives the timer page on the controlled clock: setting the pickers, starting, pausing, resuming,
 * stopping and resetting, and checks the exact alarm the page schedules with AlarmManager. Ringing
 * runs on a separate alarm thread in wall-clock time, so those tests count media players caught by
 * ShadowMediaPlayer's create listener and wait with real sleeps. Every third reset with set
 * pickers shows an interstitial ad, and a fired alarm takes and releases a wake lock.
 */
package com.lordania.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.widget.NumberPicker;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerTest extends AppHarness {
    /**
     * Filled from the alarm thread through the create listener while the test thread reads it,
     * hence a copy-on-write list.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /** Opens the Timer tab with the stored ring count; a second passes, as the buttons ask. */
    private void openTimer(int rings) {
        myData().edit().putInt("alarm setting", rings).commit();
        // Registers a 300 ms length with no preparation delay for the benar sound under its
        // android.resource URI, so shadow players given that source can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.benar),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        ((TabLayout) view(R.id.tabBar)).getTabAt(1).select();
        // A second of clock passes so the first button tap afterwards is past the double-tap
        // guard.
        idle(1000);
    }

    private void setPickers(int hours, int mins, int secs) {
        ((NumberPicker) view(R.id.number_picker_hours)).setValue(hours);
        ((NumberPicker) view(R.id.number_picker_mins)).setValue(mins);
        ((NumberPicker) view(R.id.number_picker_secs)).setValue(secs);
    }

    private int pickerSum() {
        return ((NumberPicker) view(R.id.number_picker_hours)).getValue()
                + ((NumberPicker) view(R.id.number_picker_mins)).getValue()
                + ((NumberPicker) view(R.id.number_picker_secs)).getValue();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Taps a button a second after the last tap, past its double-tap guard. */
    private void tap(int id) {
        idle(1000);
        click(id);
    }

    /** Starts a timer of the given seconds with the stored ring count. */
    private void startTimer(int rings, int secs) {
        openTimer(rings);
        setPickers(0, 0, secs);
        click(R.id.buttonTimerStart);
    }

    /** Waits up to 5 s for the alarm thread to have played the given count. */
    private void waitForPlays(int count) throws InterruptedException {
        // Polls every 50 ms for at most 100 rounds, 5 s in all, and returns without failing if the
        // count is never reached; awaitPlays makes the assertion.
        for (int i = 0; i < 100 && players.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    /** Waits for the alarm thread to play the given count, then a while for any more. */
    private void awaitPlays(int expected) throws InterruptedException {
        waitForPlays(expected);
        // The extra 1.5 s lets any surplus play appear before the exact count is checked.
        Thread.sleep(1500);
        assertEquals(expected, players.size());
    }

    @Test
    public void startCountsDownAndSchedulesTheExactAlarm() {
        openTimer(1);
        click(R.id.buttonTimerStart);
        // With all pickers at zero, Start only shows a toast and schedules nothing.
        assertEquals("Please set input timer!", ShadowToast.getTextOfLatestToast());
        assertEquals("Start", text(R.id.buttonTimerStart));
        assertNull(alarms().peekNextScheduledAlarm());

        setPickers(1, 2, 3);
        // A second passes so this start is not taken as a double tap of the refused one.
        idle(1000);
        // ShadowSystem gives the same simulated clock the app reads, so the trigger time can be
        // compared exactly.
        long startedAt = ShadowSystem.currentTimeMillis();
        click(R.id.buttonTimerStart);
        assertEquals("Stop", text(R.id.buttonTimerStart));
        assertEquals("Pause", text(R.id.buttonTimerPause));
        assertEquals(View.GONE, view(R.id.number_picker_secs).getVisibility());
        assertEquals("01", text(R.id.timer_hours));
        assertEquals("02", text(R.id.timer_mins));
        assertEquals("03", text(R.id.timer_secs));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 1 h 2 min 3 s is 3723000 ms; the alarm must be RTC_WAKEUP exactly 700 ms beyond that
        // from the start tap.
        assertEquals(startedAt + 3723700, alarm.triggerAtTime);

        idle(2000);
        assertEquals("01", text(R.id.timer_secs));
    }

    @Test
    public void pauseCancelsTheAlarmResumeGoesOnAndStopShowsThePickers() {
        startTimer(1, 9);
        // tap() idles a second first, so the pause lands with 8 s left and the alarm is cancelled.
        tap(R.id.buttonTimerPause);
        assertEquals("Resume", text(R.id.buttonTimerPause));
        assertEquals("08", text(R.id.timer_secs));
        assertNull(alarms().peekNextScheduledAlarm());

        idle(3000);
        assertEquals("08", text(R.id.timer_secs));
        click(R.id.buttonTimerPause);
        assertEquals("Pause", text(R.id.buttonTimerPause));
        // Resuming reschedules the alarm from the 8 s still left, so it lies more than 7 s ahead.
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime
                > ShadowSystem.currentTimeMillis() + 7000);
        idle(1000);
        assertEquals("07", text(R.id.timer_secs));

        // Stop returns the page to input: Start label, the second button reads Reset, pickers
        // shown, countdown hidden and no alarm.
        tap(R.id.buttonTimerStart);
        assertEquals("Start", text(R.id.buttonTimerStart));
        assertEquals("Reset", text(R.id.buttonTimerPause));
        assertTrue(view(R.id.number_picker_secs).isShown());
        assertEquals(View.GONE, view(R.id.timer_secs).getVisibility());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void resetZeroesThePickers() {
        openTimer(1);
        setPickers(1, 2, 3);
        click(R.id.buttonTimerPause);
        assertEquals(0, pickerSum());
    }

    @Test
    public void everyThirdResetWithSetPickersWaitsForTheInterstitial() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        openTimer(1);
        FragmentTimer timer = fragment(FragmentTimer.class);
        for (int count = 0; count < 3; count++) {
            // Each round sets one minute so the pickers are not at zero; resets at counts 0 and 1
            // keep the loaded ad, and the third shows and dismisses it and returns the count to 0.
            assertEquals(count, (int) pref.getTimerResetCount());
            setPickers(0, 1, 0);
            tap(R.id.buttonTimerPause);
            assertEquals(0, pickerSum());
            if (count < 2) {
                assertNotNull("not shown, loaded anew", timer.mInterstitialAd);
            } else {
                assertNull("shown and dismissed", timer.mInterstitialAd);
            }
        }
        assertEquals(0, (int) pref.getTimerResetCount());

        // With the count at 2 but the pickers already at zero, a reset shows no ad and the count
        // reads 0.
        pref.saveTimerResetCount(2);
        tap(R.id.buttonTimerPause);
        assertNotNull("pickers at zero show no ad", timer.mInterstitialAd);
        assertEquals(0, (int) pref.getTimerResetCount());
    }

    @Test
    public void endRingsTheSetNumberOfTimesUnlessMuted() throws Exception {
        // A 1 s timer with two rings: 2 s of clock ends the countdown and brings back the pickers,
        // then the alarm thread plays twice.
        startTimer(2, 1);
        idle(2000);
        assertTrue(view(R.id.number_picker_secs).isShown());
        awaitPlays(2);
        idle(1000);
        for (ShadowMediaPlayer player : players) {
            assertEquals("released once played", ShadowMediaPlayer.State.END, player.getState());
        }

        assertTrue(shows(view(R.id.button_sound), R.drawable.ic_volume_up_black_24dp));
        click(R.id.button_sound);
        assertTrue(shows(view(R.id.button_sound), R.drawable.ic_volume_off_black_24dp));
        tap(R.id.buttonTimerStart);
        idle(2000);
        // players is never cleared, so a total of 2 after the muted run means the muted alarm
        // added no play.
        awaitPlays(2);

        click(R.id.button_sound);
        assertTrue(shows(view(R.id.button_sound), R.drawable.ic_volume_up_black_24dp));
    }

    @Test
    public void aTapWhileRingingOnlySilences() throws Exception {
        startTimer(5, 1);
        idle(2000);
        // Tapping Start during the first of five rings must silence the rest without starting a
        // new countdown: one play in all, and the label stays Start.
        waitForPlays(1);
        click(R.id.buttonTimerStart);
        awaitPlays(1);
        assertEquals("Start", text(R.id.buttonTimerStart));
    }

    @Test
    public void theAlarmBroadcastWakesTheScreenAndLetsGo() {
        startTimer(1, 5);
        // Firing the scheduled alarm delivers its broadcast, and idle(1) lets the receiver run.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle(1);

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(MainActivity.APP_TAG, shadowOf(lock).getTag());
        // The wake lock tagged APP_TAG is taken once and is no longer held afterwards.
        assertEquals(1, shadowOf(lock).getTimesHeld());
        assertFalse(lock.isHeld());
    }
}

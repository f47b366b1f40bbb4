/*
 * Drives the stopwatch page through its two buttons on the controlled looper clock and reads the
 * display, the lap text and the lap list. The first button cycles Start, Stop and Resume; the
 * second takes laps while running and resets when stopped. Every third reset with time shown also
 * shows an interstitial ad, whose show call here dismisses it at once.
 */
package com.lordania.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

public class StopwatchTest extends AppHarness {

    /**
     * Lap rows are the list adapter's items as plain strings, the lap number and lap time joined
     * by two tabs.
     */
    private String lapRow(int i) {
        return (String) ((ListView) view(R.id.listView)).getAdapter().getItem(i);
    }

    @Test
    public void startStopAndResumeContinueFromTheFrozenTime() {
        start();
        click(R.id.buttonStopwatchStart);
        // Idling moves the looper's clock, so 1500 ms of it reads as 00:00:01.50.
        idle(1500);
        assertEquals("00:00:01.50", text(R.id.text_stopwatch));
        assertEquals("Stop", text(R.id.buttonStopwatchStart));
        assertEquals("Lap", text(R.id.buttonStopwatchReset));

        click(R.id.buttonStopwatchStart);
        idle(2000);
        assertEquals("00:00:01.50", text(R.id.text_stopwatch));
        assertEquals("Resume", text(R.id.buttonStopwatchStart));
        assertEquals("Reset", text(R.id.buttonStopwatchReset));

        // Resume adds to the frozen 1.50 s and skips the 2 s spent stopped: 1.50 + 1.00 = 2.50.
        click(R.id.buttonStopwatchStart);
        idle(1000);
        assertEquals("00:00:02.50", text(R.id.text_stopwatch));
    }

    @Test
    public void closingTheScreenEndsBothTickLoops() {
        start();
        click(R.id.buttonStopwatchStart);
        idle(500);
        TextView total = view(R.id.text_stopwatch);
        TextView lap = view(R.id.text_lap);
        // After destroy a further second of clock must leave both texts unchanged, so neither the
        // total loop nor the lap loop still posts updates.
        controller.pause().stop().destroy();
        String left = total.getText() + " " + lap.getText();
        idle(1000);
        assertEquals(left, total.getText() + " " + lap.getText());
    }

    @Test
    public void lapAddsNumberedRowsAndRestartsTheLapTime() {
        start();
        click(R.id.buttonStopwatchStart);
        idle(1000);
        click(R.id.buttonStopwatchReset);
        idle(500);
        // Lap time restarts at each lap: 500 ms after it the lap text shows 0.50 while the total
        // keeps running.
        assertEquals("00:00:00.50", text(R.id.text_lap));
        click(R.id.buttonStopwatchReset);

        assertEquals(View.VISIBLE, view(R.id.listView).getVisibility());
        // Rows hold each lap's own length, not the running total: 1.00 then 0.50, which sum to the
        // 1.50 total.
        assertEquals("Lap 1\t\t00:00:01.00", lapRow(0));
        assertEquals("Lap 2\t\t00:00:00.50", lapRow(1));
        assertEquals("00:00:01.50", text(R.id.text_stopwatch));
    }

    @Test
    public void resetClearsDisplayLapsAndNumbering() {
        start();
        click(R.id.buttonStopwatchStart);
        idle(1000);
        click(R.id.buttonStopwatchReset);
        // Stopping turns the second button from Lap into Reset, so this click clears everything.
        click(R.id.buttonStopwatchStart);
        click(R.id.buttonStopwatchReset);

        assertEquals("00:00:00.00", text(R.id.text_stopwatch));
        assertEquals("00:00:00.00", text(R.id.text_lap));
        assertEquals("Start", text(R.id.buttonStopwatchStart));
        assertEquals(View.INVISIBLE, view(R.id.listView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.text_lap).getVisibility());

        click(R.id.buttonStopwatchStart);
        idle(300);
        click(R.id.buttonStopwatchReset);
        assertEquals("Lap 1\t\t00:00:00.30", lapRow(0));
    }

    @Test
    public void everyThirdResetWithTimeOnTheDisplayWaitsForTheInterstitial() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        start();
        FragmentStopwatch stopwatch = fragment(FragmentStopwatch.class);
        for (int count = 0; count < 3; count++) {
            // The reset count rises 0, 1, 2 over the rounds; the third reset shows the ad, which
            // is dismissed at once, leaves the field null and sets the count back to 0.
            assertEquals(count, (int) pref.getStopwatchResetCount());
            click(R.id.buttonStopwatchStart);
            idle(200);
            click(R.id.buttonStopwatchStart);
            click(R.id.buttonStopwatchReset);
            assertEquals("00:00:00.00", text(R.id.text_stopwatch));
            if (count < 2) {
                assertNotNull("not shown, loaded anew", stopwatch.mInterstitialAd);
            } else {
                assertNull("shown and dismissed", stopwatch.mInterstitialAd);
            }
        }
        assertEquals(0, (int) pref.getStopwatchResetCount());

        // With the count at 2 but the display already at zero, a reset shows no ad and the count
        // still reads 0 afterwards.
        pref.saveStopwatchResetCount(2);
        click(R.id.buttonStopwatchReset);
        assertNotNull("a zero display shows no ad", stopwatch.mInterstitialAd);
        assertEquals(0, (int) pref.getStopwatchResetCount());
    }

    @Test
    public void displayPadsEachFieldAndCutsTheHundredths() throws Exception {
        start();
        // updateTimer is private and takes elapsed milliseconds as a float, so it is reached by
        // reflection.
        Method update = FragmentStopwatch.class.getDeclaredMethod("updateTimer", float.class);
        update.setAccessible(true);
        FragmentStopwatch stopwatch = fragment(FragmentStopwatch.class);
        String[][] cases = {
                {"0", "00:00:00.00"},
                {"7", "00:00:00.00"},
                {"61010", "00:01:01.01"},
                {"3723456", "01:02:03.45"},
                {"45296780", "12:34:56.78"},
        };
        for (String[] c : cases) {
            update.invoke(stopwatch, Float.parseFloat(c[0]));
            assertEquals(c[0], c[1], text(R.id.text_stopwatch));
        }
    }
}

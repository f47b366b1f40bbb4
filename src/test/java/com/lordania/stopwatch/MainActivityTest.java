/*
 * Starts MainActivity through AppHarness and checks what a user sees and what is kept: the two
 * tabs and their pages, the stored colour scheme and its menu switch, the notification permission
 * request, the keep-screen-on menu item, the ring count dialog and the back key. Preferences
 * written through myData or MySharedPref outlive a start() within one test, so a later start() or
 * a pause and resume reads the state left by earlier steps.
 */
package com.lordania.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHarness {

    @Test
    public void startOpensBothTabsPagesAndButtonsInStoredScheme() {
        // The scheme is stored before start(), so the activity must read "on" while opening and
        // paint the dark toolbar and the white display text checked below.
        myData().edit().putString("modeGelap", "on").commit();
        start();

        assertEquals("Stopwatch", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = view(R.id.tabBar);
        assertEquals("Stopwatch", tabs.getTabAt(0).getText().toString());
        assertEquals("Timer", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ((ViewPager) view(R.id.viewPager)).getAdapter().getCount());
        // Both fragments having views shows that the pager built the off-screen timer page as well
        // as the shown one.
        assertNotNull(fragment(FragmentStopwatch.class).getView());
        assertNotNull(fragment(FragmentTimer.class).getView());
        assertEquals("00:00:00.00", text(R.id.text_stopwatch));
        assertTrue(view(R.id.tombol_stopwatch).isShown());
        assertEquals(View.GONE, view(R.id.tombol_timer).getVisibility());
        assertEquals(color(R.color.colorTHPrimaryDark), background(view(R.id.toolbar)));
        assertEquals(Color.WHITE, ((TextView) view(R.id.text_stopwatch)).getCurrentTextColor());
        // Opening the screen asks for POST_NOTIFICATIONS; requestedPermissions[0] is the first
        // permission of the latest request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Answers the latest permission request as refused by calling the activity's result handler,
     * as the system would.
     */
    private void denyPermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void permissionDenialsAreCountedToTwoThenNoLongerAsked() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        // Each start() builds a fresh activity that asks again while fewer than two refusals are
        // stored: refusals 1 and 2 are counted, and the third start makes no request at all.
        start();
        denyPermission();
        assertEquals(1, (int) pref.getCountPermission());
        start();
        denyPermission();
        assertEquals(2, (int) pref.getCountPermission());
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        start();
        TabLayout tabs = view(R.id.tabBar);
        ViewPager pager = view(R.id.viewPager);

        tabs.getTabAt(1).select();
        // idle(0) runs the work the tab selection posted without moving the clock, so the pager
        // position and button visibility can be read.
        idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(view(R.id.tombol_timer).isShown());
        // The button row follows the page: the timer row is shown and the stopwatch row is GONE,
        // and the reverse after moving back.
        assertEquals(View.GONE, view(R.id.tombol_stopwatch).getVisibility());

        pager.setCurrentItem(0);
        idle(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(view(R.id.tombol_stopwatch).isShown());
        assertEquals(View.GONE, view(R.id.tombol_timer).getVisibility());
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void screenTimeoutTogglesAndIsKeptAcrossPauseAndResume() {
        start();
        assertFalse(menuItem(R.id.action_settings).isChecked());
        // The screen is kept on by default; a checked action_settings item means the timeout is
        // allowed and the flag is cleared.
        assertTrue(keepsScreenOn());

        choose(R.id.action_settings);
        assertTrue(menuItem(R.id.action_settings).isChecked());
        assertFalse(keepsScreenOn());

        // Pause and resume must restore the chosen setting, not the default, so the flag and the
        // check mark are read again afterwards.
        controller.pause().resume();
        assertFalse(keepsScreenOn());
        assertTrue(menuItem(R.id.action_settings).isChecked());

        choose(R.id.action_settings);
        controller.pause().resume();
        assertTrue(keepsScreenOn());
        assertFalse(menuItem(R.id.action_settings).isChecked());
    }

    @Test
    public void darkModeSwitchesEveryPartAndIsStored() {
        start();
        assertEquals("Dark Mode", menuItem(R.id.tema_setting).getTitle().toString());
        // While the stopwatch runs the second button takes laps; this first lap gives the lap list
        // an adapter before the scheme changes.
        click(R.id.buttonStopwatchStart);
        idle(500);
        click(R.id.buttonStopwatchReset);

        choose(R.id.tema_setting);
        assertEquals("Light Mode", menuItem(R.id.tema_setting).getTitle().toString());
        assertEquals("on", myData().getString("modeGelap", null));
        assertEquals(color(R.color.colorTHPrimaryDark), background(view(R.id.toolbar)));
        assertEquals(color(R.color.colorTHPrimary), background(view(R.id.tabBar)));
        assertEquals(Color.BLACK, background(view(R.id.viewPager)));
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertNotEquals(Color.BLACK, activity.getVolumeControlStream());
        assertTrue(shows(view(R.id.buttonTimerStart), R.drawable.custom_button_dark));
        assertEquals(Color.WHITE, ((TextView) view(R.id.text_lap)).getCurrentTextColor());
        assertTrue(shows(view(R.id.number_picker_secs), R.drawable.custom_numberpicker_dark));
        assertTrue(shows(view(R.id.button_sound), R.drawable.ic_volume_up_black_dark));
        // Another lap rebuilds the list's adapter, showing that new rows use the white-text
        // adapter while the dark scheme is on.
        click(R.id.buttonStopwatchReset);
        assertTrue(((ListView) view(R.id.listView)).getAdapter() instanceof CustomListViewWhite);

        // The dark scheme must survive pause and resume, not only the moment of switching.
        controller.pause().resume();
        assertEquals(color(R.color.colorTHPrimaryDark), background(view(R.id.toolbar)));

        choose(R.id.tema_setting);
        assertEquals("Dark Mode", menuItem(R.id.tema_setting).getTitle().toString());
        assertEquals("off", myData().getString("modeGelap", null));
        assertEquals(color(R.color.colorPrimary), background(view(R.id.toolbar)));
        assertTrue(shows(view(R.id.buttonStopwatchStart), R.drawable.custom_button));
        assertEquals(Color.BLACK, ((TextView) view(R.id.text_stopwatch)).getCurrentTextColor());
        assertTrue(shows(view(R.id.number_picker_secs), R.drawable.custom_numberpicker));
        // After switching back, a further lap brings back the plain adapter.
        click(R.id.buttonStopwatchReset);
        assertTrue(((ListView) view(R.id.listView)).getAdapter() instanceof CustomListView);
    }

    /**
     * Opens the ring count dialog from the menu and returns it once showing;
     * ShadowDialog.getLatestDialog gives the most recent dialog created in this test.
     */
    private Dialog openRingDialog() {
        choose(R.id.alarm_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void ringDialogCountsAndStoresOnClose() {
        start();
        Dialog dialog = openRingDialog();
        assertNotNull(dialog.findViewById(R.id.adView));
        TextView count = dialog.findViewById(R.id.alarm_setting);
        assertEquals("1", count.getText().toString());

        dialog.findViewById(R.id.btn_yes).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        dialog.findViewById(R.id.btn_no).performClick();
        // From the starting 1, two increases and one decrease give 2, which is then read back from
        // the "alarm setting" preference and from the activity after closing.
        assertEquals("2", count.getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        idle(0);

        assertFalse(dialog.isShowing());
        assertEquals(2, myData().getInt("alarm setting", 0));
        assertEquals(2, activity.getAlarmBunyi());
    }

    @Test
    public void ringCountStaysWithinOneAndNinetyNine() {
        start();
        Dialog dialog = openRingDialog();
        TextView count = dialog.findViewById(R.id.alarm_setting);
        // A decrease at 1 leaves 1, and 100 increases from 1 stop at 99, so the count stays within
        // 1 to 99.
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals("1", count.getText().toString());
        for (int i = 0; i < 100; i++) {
            dialog.findViewById(R.id.btn_yes).performClick();
        }
        assertEquals("99", count.getText().toString());
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        start();
        // Both the back dispatcher and a raw KEYCODE_BACK press must move the task back instead of
        // finishing; the second start() gives a fresh activity so the first result cannot satisfy
        // the second check.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}

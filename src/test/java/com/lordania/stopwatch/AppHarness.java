package com.lordania.stopwatch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Starts MainActivity as the launcher does and works its screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        // From here frames wait for the clock instead of moving it, as a screen's do: the
        // stopwatch's 10 ms ticks would otherwise keep the looper from ever being idle. A frame
        // is drawn 1 ms after it is asked for.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SharedPreferences myData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle(1);
    }

    <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An item of the toolbar's options menu, prepared as on opening the menu. */
    MenuItem menuItem(int id) {
        Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(id);
    }

    void choose(int id) {
        menuItem(id);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle(1);
    }

    int color(int colorRes) {
        return activity.getResources().getColor(colorRes, null);
    }

    static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Whether the view's background is the given drawable resource. */
    boolean shows(View v, int drawableRes) {
        return shadowOf(v.getBackground()).getCreatedFromResId() == drawableRes;
    }
}

/*
 * Hosts the stopwatch and timer screens in a ViewPager, kept in step with a two-tab TabLayout, and
 * keeps the button row below the pager matched to the tab that is showing. The options menu
 * toggles the keep-screen-on flag and a dark colour scheme, and opens a dialog that sets an alarm
 * count from 1 to 99. These three settings live in the "MyData" preferences file. The theme and
 * alarm count are written as they change, while the screen choice is written in onPause, and
 * onResume reads the screen choice and alarm count back. How many times the notification
 * permission was refused is kept separately through MySharedPref. onCreate must look up every view
 * before modeGelap or modeOriginal runs, because both methods recolour those views.
 */
package com.lordania.stopwatch;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity {
    SharedPreferences sharedPref;

    /**
     * Passed by MyReceiver as the tag of its wake lock.
     */
    static String APP_TAG = "classname";
    MySharedPref mySharedPref;
    /**
     * Number of refusals of the notification permission, loaded from MySharedPref in onCreate and
     * raised by the permission callback.
     */
    private int countPermission = 0;

    /**
     * Alarm count, kept between 1 and 99 by the dialog buttons; 1 when nothing is saved.
     */
    int alarmBunyi = 1;
    /**
     * Holds "on" or "off" in the shown code; it is set in onCreate, so onResume can compare it
     * without a null check.
     */
    String blackTheme;
    Button buttonStopwatchStart, buttonStopwatchReset, buttonTimerStart, buttonTimerPause;
    LinearLayout linearLayoutTempatButton;
    /**
     * "on" lets the screen time out, and "off" keeps the window awake with FLAG_KEEP_SCREEN_ON.
     */
    String screenOnOff="off";
    /**
     * Callback that is told when the theme is switched from the menu; it is registered through
     * setListener.
     */
    public interface MyInterface
    {
        void darkTextView(String theme);
    }

    private MyInterface listener;

    public void setListener(MyInterface listener){
        this.listener = listener;
    }

    private MyTimer  listenerTimer;
    public void setListenerTimer(MyTimer listenerTimer) {
        this.listenerTimer = listenerTimer;
    }

    /**
     * Second theme callback, registered through setListenerTimer and called right after
     * MyInterface.
     */
    public interface MyTimer{
        void darkTimer(String theme);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // This is the only place screenOnOff is written, so a menu toggle is persisted only once
        // the activity pauses.
        sharedPref = getSharedPreferences(CATATAN, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("pilihan tutup",screenOnOff);
        editor.putInt("alarm setting",alarmBunyi);
        editor.putString("modeGelap",blackTheme);

        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the screen choice and alarm count from the file, but takes the theme from the
        // field, so the colours are reapplied on every resume.
        sharedPref = getSharedPreferences(CATATAN, MODE_PRIVATE);
        screenOnOff=sharedPref.getString("pilihan tutup","off");
        // "on" removes the keep-awake flag, and any other value, including the default "off", adds
        // it.
        if (screenOnOff.equals("on")){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        alarmBunyi = sharedPref.getInt("alarm setting",1);

        if (blackTheme.equals("on")){
            modeGelap();
        } else {
            modeOriginal();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press sends the whole task to the background instead of finishing, so the
        // activity and its pages stay alive; auto-repeat events fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (event.getRepeatCount() == 0) {
                moveTaskToBack(true);

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered while the field is set up, because a launcher has to exist before the activity
     * starts. Each refusal raises countPermission, and the stored value is capped at 2.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Toast.makeText(MainActivity.this, "Notification Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    countPermission+=1;
                    // Trace: the first refusal stores 1, and the second raises the counter to 2
                    // and stores 2; any later refusal also stores 2.
                    if (countPermission <= 1) {
                        mySharedPref.saveCountPermission(countPermission);
                    } else {
                        mySharedPref.saveCountPermission(2);
                    }

                    Toast.makeText(MainActivity.this,"Notification Permission is denied.",Toast.LENGTH_SHORT).show();
                }
            });

    Toolbar toolbar;
    LinearLayout tombolStopwatch, tombolTimer;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Preferences file for the screen, alarm and theme settings; MySharedPref uses a different
     * file.
     */
    private final String CATATAN = "MyData";

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        mySharedPref = new MySharedPref(MainActivity.this);
        countPermission = mySharedPref.getCountPermission();

        sharedPref = this.getSharedPreferences(CATATAN,MODE_PRIVATE);
        blackTheme = sharedPref.getString("modeGelap","off");
        screenOnOff=sharedPref.getString("pilihan tutup","off");

        linearLayoutTempatButton = findViewById(R.id.tempatButton);
        buttonStopwatchStart = findViewById(R.id.buttonStopwatchStart);
        buttonStopwatchReset = findViewById(R.id.buttonStopwatchReset);
        buttonTimerStart = findViewById(R.id.buttonTimerStart);
        buttonTimerPause = findViewById(R.id.buttonTimerPause);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tombolStopwatch = findViewById(R.id.tombol_stopwatch);
        tombolTimer = findViewById(R.id.tombol_timer);


        tabLayout = findViewById(R.id.tabBar);
        viewPager = findViewById(R.id.viewPager);
        // The pager gets the tab count, so it has one page per tab.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        //add viewPager listener
        ViewPager.OnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // A swipe selects the matching tab, which runs the tab listener below, so swiping and
        // tapping both switch the button rows.
        viewPager.addOnPageChangeListener(onPageChangeListener);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 shows the stopwatch buttons and position 1 the timer buttons; other
                // positions change nothing.
                if (tab.getPosition() == 0) {
                    tombolStopwatch.setVisibility(View.VISIBLE);
                    tombolTimer.setVisibility(View.GONE);
                }

                if (tab.getPosition() == 1) {
                    tombolStopwatch.setVisibility(View.GONE);
                    tombolTimer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The ad SDK is started on a worker thread, and its completion callback ignores the
        // status.
        new Thread(() -> MobileAds.initialize(MainActivity.this, initializationStatus -> {
        })).start();



        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Takes the union of status-bar, navigation-bar and system-bar insets and pads the
            // root view by it, so content stays clear of the bars while edge-to-edge is on.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars()|WindowInsetsCompat.Type.navigationBars()|WindowInsetsCompat.Type.systemBars());
            // with navigation bar
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning CONSUMED stops the insets from reaching child views, so they are not
            // padded a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // This runs only after every view above has been found, because both theme methods use
        // them.
        if (blackTheme.equals("on")){
            modeGelap();
            setStatusBarColor(Color.BLACK);
        } else {
            modeOriginal();
        }

        // Does the same as onKeyDown for back navigation that goes through the dispatcher, such as
        // gesture navigation.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Asks only on API 33 and up and only while fewer than two refusals are stored. For
            // example, a stored count of 0 or 1 shows the prompt, and a count of 2 never does.
            if (countPermission <= 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }

        }
    }

    /**
     * Colours the system bars. From Android 11 the window draws behind the bars, so the colour
     * goes on the status bar and the decor background, and light-bar appearance is turned off.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android 11 (+)
            WindowCompat.setDecorFitsSystemWindows(window, false);
            final WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(false);
            windowInsetsController.setAppearanceLightNavigationBars(false);
            window.setStatusBarColor(color);
            window.getDecorView().setBackgroundColor(color);
        } else {
            //below android 11
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // Only this branch colours the navigation bar directly; from Android 11 the decor
            // background shows behind it instead.
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Gives "on" or "off", the theme state currently in memory.
     */
    public String getBlackTheme(){
        return blackTheme;
    }

    /**
     * Gives the alarm count in memory; the dialog can change it before it is saved.
     */
    public int getAlarmBunyi(){return alarmBunyi;}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the check mark and title always follow the
        // current fields.
        MenuItem itemKeepScreenOn = menu.findItem(R.id.action_settings);
        MenuItem itemDarkMode = menu.findItem(R.id.tema_setting);
        // The item is checked when the screen may time out, that is, when the value is "on".
        if (screenOnOff.equals("on")){
            itemKeepScreenOn.setChecked(true);
        }
        if (screenOnOff.equals("off")){
            itemKeepScreenOn.setChecked(false);
        }
        if (blackTheme.equals("off")){
            itemDarkMode.setTitle("Dark Mode");
        }
        if (blackTheme.equals("on")){
            itemDarkMode.setTitle("Light Mode");
        }

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {
            // A checked item switches to "off" and keeps the screen awake, and an unchecked item
            // switches to "on" and lets it time out. The new value is written to the file only
            // when the activity pauses.
            if (item.isChecked() ){
                item.setChecked(false);
                screenOnOff="off";
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(MainActivity.this,"Screen timeout is disable",Toast.LENGTH_SHORT).show();
            } else {
                item.setChecked(true);
                screenOnOff="on";
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(MainActivity.this,"Screen timeout is enable.",Toast.LENGTH_SHORT).show();
            }


            return true;
        }

        if (item.getItemId() == R.id.tema_setting){
            // Both listeners are called before blackTheme changes, so they receive the old value:
            // "off" when switching to dark. Both must have been set beforehand.
            if (blackTheme.equals("off")){
                modeGelap();
                modeGelapListener();
                blackTheme = "on";
                // Unlike the screen choice, the theme is saved as soon as it changes.
                sharedPref = this.getSharedPreferences(CATATAN,MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("modeGelap",blackTheme);
                editor.apply();

            } else {
                modeOriginal();
                modeOriginalListener();
                blackTheme = "off";
                sharedPref = this.getSharedPreferences(CATATAN,MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("modeGelap",blackTheme);
                editor.apply();
            }
        }


        // The theme branch has no return of its own, so it also reaches this check and then
        // returns the superclass result.
        if (item.getItemId() == R.id.alarm_setting){
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.setContentView(R.layout.custom_dialog);
            // The dialog cannot be closed by touching outside it; only the close image or the back
            // key dismisses it.
            dialog.setCancelable(false);
            dialog.show();

            // A banner ad is requested each time the dialog opens.
            adView = dialog.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            Button buttonYes = dialog.findViewById(R.id.btn_yes);
            Button buttonNo = dialog.findViewById(R.id.btn_no);
            ImageView textClose = dialog.findViewById(R.id.btn_close);

            textViewMenu = dialog.findViewById(R.id.alarm_setting);
            // Starts from the saved count rather than the one in memory, so unsaved changes from
            // an earlier dialog are dropped.
            sharedPref = this.getSharedPreferences(CATATAN,Context.MODE_PRIVATE);
            alarmBunyi = sharedPref.getInt("alarm setting",1);
            textViewMenu.setText(Integer.toString(alarmBunyi));

            buttonYes.setOnClickListener(view -> {
                // Trace: 98 goes to 99, and at 99 the value stays put but the text is redrawn. The
                // minus button stops at 1.
                if (alarmBunyi < 99) {
                    alarmBunyi += 1;
                }
                textViewMenu.setText(Integer.toString(alarmBunyi));

            });

            buttonNo.setOnClickListener(view -> {
                if (alarmBunyi > 1) {
                    alarmBunyi -= 1;
                    textViewMenu.setText(Integer.toString(alarmBunyi));
                }

            });

            // The close image saves the count right away. Back also dismisses without saving here,
            // but the field keeps the new value and onPause writes it.
            textClose.setOnClickListener(view -> {
                sharedPref = this.getSharedPreferences(CATATAN, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("alarm setting", alarmBunyi);
                editor.apply();

                dialog.dismiss();
            });

            // Returns true for every key, so no key event gets past the dialog.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
                return true;
            });

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    AdView adView;
    TextView textViewMenu;

    /**
     * Dark scheme: a black system bar, theme-colour toolbar and tabs, a black pager, and dark
     * button drawables. It only recolours views, so onCreate must have found them first.
     */
    public void modeGelap(){
        setStatusBarColor(Color.BLACK);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorTHPrimaryDark,null));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorTHPrimary,null));
        viewPager.setBackgroundColor(getResources().getColor(android.R.color.black,null));
        linearLayoutTempatButton.setBackgroundColor(getResources().getColor(R.color.colorTHPrimaryDark,null));
        buttonStopwatchStart.setBackground(getResources().getDrawable(R.drawable.custom_button_dark,null));
        buttonStopwatchReset.setBackground(getResources().getDrawable(R.drawable.custom_button_dark,null));
        buttonTimerStart.setBackground(getResources().getDrawable(R.drawable.custom_button_dark,null));
        buttonTimerPause.setBackground(getResources().getDrawable(R.drawable.custom_button_dark,null));

    }

    /**
     * Both listeners must be set before this call, or it throws a NullPointerException.
     */
    public void modeGelapListener(){
        listener.darkTextView(blackTheme);
        listenerTimer.darkTimer(blackTheme);
    }

    public void modeOriginal(){
        setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark,null));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary,null));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorAddTeal,null));
        viewPager.setBackgroundColor(getResources().getColor(android.R.color.white,null));
        // The button container gets a drawable here, while the dark scheme gives it a flat colour.
        linearLayoutTempatButton.setBackground(getResources().getDrawable(R.drawable.custom_numberpicker,null));
        buttonStopwatchStart.setBackground(getResources().getDrawable(R.drawable.custom_button,null));
        buttonStopwatchReset.setBackground(getResources().getDrawable(R.drawable.custom_button,null));
        buttonTimerStart.setBackground(getResources().getDrawable(R.drawable.custom_button,null));
        buttonTimerPause.setBackground(getResources().getDrawable(R.drawable.custom_button,null));
    }

    public void modeOriginalListener(){
        listener.darkTextView(blackTheme);
        listenerTimer.darkTimer(blackTheme);
    }


}

/*
 * Runs an hours/minutes/seconds countdown with a sound alert at the end. The Start press turns the
 * three picker values into milliseconds. It then starts a CountDownTimer that ticks every 100 ms
 * and writes zero-padded digits into text views, and it schedules an exact wake-up alarm through
 * AlarmManager that broadcasts to MyReceiver at the same end time. Pause cancels both and keeps
 * the last tick's remaining time, and Resume restarts both from that value. When the countdown
 * finishes with sound on, a background thread plays a clip several times, and the shared stopAlarm
 * and statusAlarm flags let the next Start or Pause press silence it. Reset clears the pickers and
 * advances a persisted counter that decides when an interstitial ad is shown.
 */
package com.lordania.stopwatch;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.reflect.Field;

public class FragmentTimer extends Fragment implements MainActivity.MyTimer{
    /**
     * Duration handed to the next CountDownTimer: the picker total plus 700 ms on Start, or
     * timeRemaining on Resume.
     */
    long millisInFuture;
    /**
     * Tick period, set to 100 ms before each buatTimer call.
     */
    long countDownInterval;
    MainActivity activity;
    CountDownTimer timer;

    long millisInFutureResume;
    /**
     * Last millisUntilFinished seen by a tick that was neither paused nor canceled; Resume counts
     * down from it.
     */
    private long timeRemaining = 0;

    private String seconds, minutes, hours;
    private boolean isPaused = false;
    private boolean isCanceled = false;
    /**
     * Static and volatile because the alarm thread reads it; while true, that thread returns at
     * its next loop check and skips starting a player.
     */
    private static volatile boolean stopAlarm;
    /**
     * Sound toggle; onFinish reads it to decide whether to start the alarm thread, and the thread
     * reads it again before each play.
     */
    private boolean isBunyi = true;

    TextView tvTimerHours, tvTimerMins, tvTimerSecs;
    TextView teks_hrs,teks_mins,teks_secs,titikSatu,titikDua;
    ImageView buttonSuara;

    //numberpicker
    NumberPicker numberPickerHours;
    NumberPicker numberPickerMins;
    NumberPicker numberPickerSecs;

    //button
    Button startTimer;
    View rootView;
    Button pauseTimer;

    MediaPlayer mp;

    /**
     * Number of passes the alarm thread makes, read from the activity on each accepted Start
     * press.
     */
    int alarmBunyi;

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Intent intent;
    /**
     * True from the alarm thread's first play until it ends; while true, a Start or Pause press
     * only silences the alarm and does nothing else.
     */
    private volatile boolean statusAlarm = false;

    /**
     * "on" or "off" as recorded by darkTimer; the sound toggle uses it to pick the matching icon
     * set.
     */
    String darkTheme;
    MySharedPref myTimerSharedPref;

    //Ads
    InterstitialAd mInterstitialAd;
    /**
     * Shared by the Start and Pause listeners, so a press of either within 800 ms of the last
     * accepted press of either is ignored.
     */
    private long mLastClickTime = 0;

    /**
     * In-memory copy of the persisted reset count, reread from preferences on each Reset.
     */
    private int jumlahResetTimerClick;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_timer, container, false);

        //Menentukan tombol Start dan Pause
        startTimer = getActivity().findViewById(R.id.buttonTimerStart);
        // Both buttons come from the activity's view hierarchy rather than the inflated layout, so
        // they must exist in the activity before this fragment's view is created.
        pauseTimer = getActivity().findViewById(R.id.buttonTimerPause);


        tvTimerHours = rootView.findViewById(R.id.timer_hours);
        tvTimerMins = rootView.findViewById(R.id.timer_mins);
        tvTimerSecs = rootView.findViewById(R.id.timer_secs);

        //Numberpicker
        numberPickerHours = rootView.findViewById(R.id.number_picker_hours);
        numberPickerMins = rootView.findViewById(R.id.number_picker_mins);
        numberPickerSecs = rootView.findViewById(R.id.number_picker_secs);

        buttonSuara = rootView.findViewById(R.id.button_sound);

        teks_hrs = rootView.findViewById(R.id.teks_hrs);
        teks_mins = rootView.findViewById(R.id.teks_mins);
        teks_secs = rootView.findViewById(R.id.teks_secs);
        titikSatu = rootView.findViewById(R.id.titik_satu);
        titikDua = rootView.findViewById(R.id.titik_dua);
        // Holds the light value until darkTimer runs at the end of this method and records the
        // real theme.
        darkTheme = "off";

        myTimerSharedPref = new MySharedPref(getActivity());
        // Starts from the count saved by earlier sessions, so the ad cycle carries across
        // restarts.
        jumlahResetTimerClick = myTimerSharedPref.getTimerResetCount();

        // Hours run 0 to 23 and minutes and seconds 0 to 59, so the longest run is 23:59:59, or
        // 86,399,000 ms, which the int arithmetic on Start still holds.
        numberPickerHours.setMinValue(0);
        numberPickerHours.setMaxValue(23);
        numberPickerHours.setWrapSelectorWheel(true);

        numberPickerMins.setMinValue(0);
        numberPickerMins.setMaxValue(59);
        numberPickerMins.setWrapSelectorWheel(true);

        numberPickerSecs.setMinValue(0);
        numberPickerSecs.setMaxValue(59);
        numberPickerSecs.setWrapSelectorWheel(true);



        //mengatur button suara mati
        buttonSuara.setOnClickListener((View view) -> {
            // Turning sound back on clears stopAlarm; turning it off sets stopAlarm, so a playing
            // alarm thread returns at its next check.
            if(!isBunyi) {
                isBunyi = true;
                stopAlarm = false;
                if (darkTheme.equals("off")) {
                    buttonSuara.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
                } else {
                    buttonSuara.setBackgroundResource(R.drawable.ic_volume_up_black_dark);
                }
            }else{
                isBunyi = false;
                stopAlarm = true;
                if (darkTheme.equals("off")) {
                    buttonSuara.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);
                } else {
                    buttonSuara.setBackgroundResource(R.drawable.ic_volume_off_black_dark);
                }
            }
        });

        startTimer.setOnClickListener((View view) -> {

            //mencegah double click
            if (SystemClock.elapsedRealtime() - mLastClickTime < 800){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Every accepted press clears a stale stop request first; the check below sets it
            // again only when an alarm is currently playing.
            stopAlarm = false;


            //Mengambil data dari activity
            activity = (MainActivity) getActivity();
            alarmBunyi = activity.getAlarmBunyi();

            if(statusAlarm) {
                stopAlarm = true;
                statusAlarm = false;
                return;
            }

            // An all-zero duration is rejected before any timer or alarm is created.
            if (numberPickerHours.getValue() == 0 && numberPickerMins.getValue() == 0 && numberPickerSecs.getValue() == 0) {
                Toast.makeText(getActivity(), "Please set input timer!", Toast.LENGTH_LONG).show();
                return;

            }

            // The mode comes from the button label, so this branch depends on R.string.start
            // resolving to exactly "Start".
            if (startTimer.getText().toString().equals("Start")) {
                // For example, 1 h 2 m 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
                millisInFuture = numberPickerHours.getValue() * 60 * 60 * 1000 + numberPickerMins.getValue() * 60 * 1000 + numberPickerSecs.getValue() * 1000;

                isPaused = false;
                isCanceled = false;

                startTimer.setText(R.string.stop);
                pauseTimer.setText(R.string.pause);
                pauseTimer.setEnabled(true);

                numberPickerSecs.setVisibility(View.GONE);
                tvTimerSecs.setVisibility(View.VISIBLE);
                numberPickerMins.setVisibility(View.GONE);
                tvTimerMins.setVisibility(View.VISIBLE);
                numberPickerHours.setVisibility(View.GONE);
                tvTimerHours.setVisibility(View.VISIBLE);
                teks_hrs.setVisibility(View.GONE);
                teks_mins.setVisibility(View.GONE);
                teks_secs.setVisibility(View.GONE);
                countDownInterval = 100;
                // The 700 ms pad makes the first tick read 3,723,700 ms, which is 3723 whole
                // seconds and shows 01:02:03. Without the pad, the first tick falls just under
                // 3,723,000 ms and would already show 01:02:02.
                millisInFuture += 700;
                buatTimer();
                // Uses the padded duration, so the broadcast is due at about the moment the
                // countdown finishes.
                final long alarmTime = System.currentTimeMillis() + millisInFuture;
                intent = new Intent(getActivity(), MyReceiver.class);
                // The same request code and intent are used on Resume, so whichever PendingIntent
                // is stored last matches the scheduled alarm and can cancel it.
                pendingIntent = PendingIntent.getBroadcast(getActivity(), 123, intent, PendingIntent.FLAG_IMMUTABLE);
                alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // Exact and allowed while idle, so the broadcast still fires at the set wall-clock
                // time when the device is dozing.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);

            } else {
                // Setting isCanceled makes any tick that still arrives cancel itself. Only the
                // seconds text is zeroed, and the pickers keep their values until Reset.
                buatStop();
                isCanceled = true;
                startTimer.setText(R.string.start);
                tvTimerSecs.setText("00");
                pauseTimer.setText(R.string.reset);
                pauseTimer.setEnabled(true);


                numberPickerSecs.setVisibility(View.VISIBLE);
                tvTimerSecs.setVisibility(View.GONE);
                teks_secs.setVisibility(View.VISIBLE);
                numberPickerMins.setVisibility(View.VISIBLE);
                tvTimerMins.setVisibility(View.GONE);
                teks_mins.setVisibility(View.VISIBLE);
                numberPickerHours.setVisibility(View.VISIBLE);
                tvTimerHours.setVisibility(View.GONE);
                teks_hrs.setVisibility(View.VISIBLE);

                // pendingIntent is null only if no alarm has been scheduled since the fragment was
                // created.
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                }

            }
        });

        pauseTimer.setOnClickListener((View view) -> {

            //mencegah double click
            if (SystemClock.elapsedRealtime() - mLastClickTime < 800){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            stopAlarm = false;

            if(statusAlarm) {
                stopAlarm = true;
                statusAlarm = false;
                return;

            }

            // As with Start, this compares against the literal "Reset" that R.string.reset must
            // produce.
            if (pauseTimer.getText().toString().equals("Reset")) {

                jumlahResetTimerClick = myTimerSharedPref.getTimerResetCount();
                // All three values are non-negative, so the sum is zero exactly when every picker
                // is zero.
                int inputTimer = numberPickerHours.getValue() + numberPickerMins.getValue() + numberPickerSecs.getValue();

                // The persisted count cycles 0, 1, 2, 0. The ad is shown only on the reset where
                // the count is 2 and the pickers are not all zero. In that case the pickers are
                // cleared when the ad is dismissed or fails to show instead of here.
                if (mInterstitialAd != null && inputTimer != 0 && jumlahResetTimerClick ==2 ) {
                        mInterstitialAd.show(getActivity());
                }else{
                    // This branch reloads the ad, so a new one is loaded after an earlier one has
                    // been shown and cleared.
                    loadInterstitialAd();
                    numberPickerHours.setValue(0);
                    numberPickerMins.setValue(0);
                    numberPickerSecs.setValue(0);
                }

                // The counter advances after the ad decision, so the decision sees the count
                // before this press.
                if (jumlahResetTimerClick < 2) {
                    jumlahResetTimerClick = jumlahResetTimerClick + 1;
                    myTimerSharedPref.saveTimerResetCount(jumlahResetTimerClick);
                } else {
                    jumlahResetTimerClick = 0;
                    myTimerSharedPref.saveTimerResetCount(jumlahResetTimerClick);
                }
                return;
            } else {
                // A label that is neither "Reset" nor "Pause" is the Resume state set by the pause
                // branch below.
                if (!pauseTimer.getText().toString().equals("Pause")) {
                    isPaused = false;
                    isCanceled = false;
                    pauseTimer.setText(R.string.pause);
                    // Resume gets no 700 ms pad and counts down from the last recorded tick.
                    millisInFuture = timeRemaining;
                    countDownInterval = 100;
                    millisInFutureResume = numberPickerHours.getValue() * 60 * 60 * 1000 + numberPickerMins.getValue() * 60 * 1000 + numberPickerSecs.getValue() * 1000;
                    intent = new Intent(getActivity(), MyReceiver.class);
                    pendingIntent = PendingIntent.getBroadcast(getActivity(), 123, intent, PendingIntent.FLAG_IMMUTABLE);
                    alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // The alarm is scheduled before the new timer starts, both from the same
                    // remaining time.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millisInFuture, pendingIntent);
                    buatTimer();


                } else {
                    // The timer and the pending broadcast are cancelled together; timeRemaining
                    // keeps the value from the last tick.
                    isPaused = true;
                    pauseTimer.setText(R.string.resume);
                    buatStop();

                    if (pendingIntent != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
            }
        });
        ((MainActivity)getActivity()).setListenerTimer(this);

        // The activity value is inverted when passed on: "off" from getBlackTheme gives the light
        // styling.
        if(((MainActivity)getActivity()).getBlackTheme().equals("off")){
            darkTimer("on");
        }else{
            darkTimer("off");
        }

        // Starts the first ad load so an ad may be ready by the Reset that shows it.
        loadInterstitialAd();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sound is set back to on when the fragment is destroyed, and a running countdown ends.
        isBunyi = true;
        // buatStop dereferences timer, so it is skipped when no countdown was ever started.
        if (timer != null) buatStop();
    }

    /**
     * Loads asynchronously; mInterstitialAd is set only when the load succeeds and is cleared on
     * failure, and the Reset branch shows the ad only when it is non-null.
     */
    private void loadInterstitialAd(){

        //intertstitial Ad Config;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses getContext and getResources, so this must run while the fragment is attached.
        InterstitialAd.load(getContext(),getResources().getString(R.string.ad_unit_id_interstitial),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial is shown once, so the reference is dropped. The pickers
                        // are cleared here because the Reset branch that showed the ad left them
                        // untouched.
                        mInterstitialAd =null;
                        numberPickerHours.setValue(0);
                        numberPickerMins.setValue(0);
                        numberPickerSecs.setValue(0);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        // An ad that fails to show ends the reset as a dismissed one does.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    private void buatTimer() {
        // Creates and starts a new timer from the current millisInFuture and countDownInterval,
        // replacing the previous reference.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick, and calling cancel from inside onTick stops
                // any further ticks and onFinish.
                if (isPaused || isCanceled) {
                    cancel();
                } else {
                    // From 3,723,700 ms: secs = 3723, mins = 62, hrs = 1, then secs % 60 = 3, so
                    // the display is 01:02:03.
                    long secs = millisUntilFinished / 1000;
                    long mins = secs / 60;
                    long hrs = mins / 60;
                    secs = secs % 60;

                    seconds = String.valueOf(secs);
                    // Zero becomes "00", 1 to 9 get a leading zero, and 10 and above are shown as
                    // they are. Minutes and hours follow the same rule, and hours are not wrapped
                    // because the pickers stop at 23.
                    if (secs == 0) {
                        seconds = "00";
                    }
                    if (secs < 10 && secs > 0) {
                        seconds = "0" + seconds;
                    }

                    minutes = String.valueOf(mins % 60);
                    if (mins % 60 == 0) {
                        minutes = "00";
                    }
                    if (mins % 60 < 10 && mins % 60 > 0) {
                        minutes = "0" + minutes;
                    }

                    hours = String.valueOf(hrs);
                    if (hrs == 0) {
                        hours = "00";
                    }
                    if (hrs < 10 && hrs > 0) {
                        hours = "0" + hours;
                    }

                    tvTimerSecs.setText(seconds);
                    tvTimerMins.setText(minutes);
                    tvTimerHours.setText(hours);

                    //update timeRemaining
                    timeRemaining = millisUntilFinished;

                }
            }

            // Runs on the thread that created the timer, so it can update the views directly. The
            // pickers reappear still holding the last set values, and the Reset label is what
            // clears them.
            public void onFinish() {
                if(isBunyi){
                    MulaiThread();
                } else{
                    // With sound off, no thread runs, so both flags are cleared here so that the
                    // next press is not taken as a silencing press.
                    stopAlarm = false;
                    statusAlarm = false;
                }
                startTimer.setText(R.string.start);
                pauseTimer.setText(R.string.reset);
                pauseTimer.setEnabled(true);

                numberPickerSecs.setVisibility(View.VISIBLE);
                tvTimerSecs.setVisibility(View.GONE);
                numberPickerMins.setVisibility(View.VISIBLE);
                tvTimerMins.setVisibility(View.GONE);
                numberPickerHours.setVisibility(View.VISIBLE);
                tvTimerHours.setVisibility(View.GONE);
                teks_hrs.setVisibility(View.VISIBLE);
                teks_mins.setVisibility(View.VISIBLE);
                teks_secs.setVisibility(View.VISIBLE);

            }
        }.start();

    }

    class AlarmThread extends Thread implements MediaPlayer.OnCompletionListener{
        /**
         * Count of play passes; each pass sleeps 550 ms before and after starting the clip, so it
         * takes at least 1.1 s, and 3 passes take about 3.3 s.
         */
        int berapaKali;

        public AlarmThread(int berapaKali){
            this.berapaKali = berapaKali;
        }

        @Override
        public void run() {
            for(int i=0;i<berapaKali;i++){

                // Returning here leaves stopAlarm set; the next accepted button press clears it.
                if(stopAlarm) {
                    statusAlarm = false;
                    return;
                }
                try {
                    Thread.sleep(550);
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }

                    try{
                        // Set on every pass, so from the first play onward a Start or Pause press
                        // is taken as a request to silence.
                        statusAlarm = true;
                        if(isBunyi && !stopAlarm) {
                            // A new player is created on each pass. If the fragment is detached,
                            // getActivity can return null and the failure is caught.
                            mp = MediaPlayer.create(getActivity(), R.raw.benar);
                            mp.start();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        // mp is null until the first player exists, so a first pass that skips
                        // playback throws here and the catch absorbs it.
                        mp.setOnCompletionListener(this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(550);
                    }
                    catch (InterruptedException e){
                        e.printStackTrace();
                    }
                   // The final pass clears both flags, so a later press acts on the timer again
                   // instead of only silencing.
                   if(i == berapaKali-1){
                        stopAlarm = false;
                        statusAlarm = false;
                   }
            }

        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            try{
                // Each loop creates a new player, so the finished one is released.
                mediaPlayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void MulaiThread(){
        // Uses the repeat count read at the last Start. A count of zero runs no pass and leaves
        // the flags unchanged.
        AlarmThread thread = new AlarmThread(alarmBunyi);
        thread.start();
    }

    /**
     * Requires a timer created by buatTimer; the button flows reach this only after one exists,
     * and onDestroy checks for null.
     */
    public void buatStop() {
        timer.cancel();
    }


    /**
     * The argument is inverted relative to the result: "off" applies white text with dark
     * drawables and records darkTheme as "on", and any other value applies black text with light
     * drawables and records "off". The sound icon follows isBunyi so that it matches the current
     * toggle.
     */
    @Override
    public void darkTimer(String theme) {
        if(theme.equals("off")){

            setNumberPickerTextColor(numberPickerHours, Color.WHITE);
            numberPickerHours.setBackgroundResource(R.drawable.custom_numberpicker_dark);
            setNumberPickerTextColor(numberPickerMins, Color.WHITE);
            numberPickerMins.setBackgroundResource(R.drawable.custom_numberpicker_dark);
            setNumberPickerTextColor(numberPickerSecs, Color.WHITE);
            numberPickerSecs.setBackgroundResource(R.drawable.custom_numberpicker_dark);

            tvTimerHours.setTextColor(Color.WHITE);
            tvTimerMins.setTextColor(Color.WHITE);
            tvTimerSecs.setTextColor(Color.WHITE);

            teks_hrs.setTextColor(Color.WHITE);
            teks_mins.setTextColor(Color.WHITE);
            teks_secs.setTextColor(Color.WHITE);

            titikSatu.setTextColor(Color.WHITE);
            titikDua.setTextColor(Color.WHITE);

            if(isBunyi){
                buttonSuara.setBackgroundResource(R.drawable.ic_volume_up_black_dark);
            }else{
                buttonSuara.setBackgroundResource(R.drawable.ic_volume_off_black_dark);
            }

            darkTheme = "on";

        }else{

            setNumberPickerTextColor(numberPickerHours, Color.BLACK);
            numberPickerHours.setBackgroundResource(R.drawable.custom_numberpicker);
            setNumberPickerTextColor(numberPickerMins, Color.BLACK);
            numberPickerMins.setBackgroundResource(R.drawable.custom_numberpicker);
            setNumberPickerTextColor(numberPickerSecs, Color.BLACK);
            numberPickerSecs.setBackgroundResource(R.drawable.custom_numberpicker);

            tvTimerHours.setTextColor(Color.BLACK);
            tvTimerMins.setTextColor(Color.BLACK);
            tvTimerSecs.setTextColor(Color.BLACK);

            teks_hrs.setTextColor(Color.BLACK);
            teks_mins.setTextColor(Color.BLACK);
            teks_secs.setTextColor(Color.BLACK);

            titikSatu.setTextColor(Color.BLACK);
            titikDua.setTextColor(Color.BLACK);

            if(isBunyi){
                buttonSuara.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
            }else{
                buttonSuara.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);
            }

            darkTheme = "off";
        }
    }

    @SuppressLint("NewApi")
    private void setNumberPickerTextColor(NumberPicker pickerNumber, int color) {

        // From API 29, NumberPicker exposes setTextColor directly. Below that, the EditText child
        // and the wheel's Paint are recolored separately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final int count = pickerNumber.getChildCount();
            int i = 0;
            while (i<count) {
                View child = pickerNumber.getChildAt(i);
                if (child instanceof EditText) {
                    try {
                        ((EditText) child).setTextColor(color);
                        pickerNumber.invalidate();
                        // Below API 29 the wheel paint is only reachable through reflection
                        Field selectorWheelPaintField = pickerNumber
                                .getClass()
                                .getDeclaredField("mSelectorWheelPaint");
                        boolean accessibility = selectorWheelPaintField.isAccessible();
                        selectorWheelPaintField.setAccessible(true);
                        ((Paint) selectorWheelPaintField.get(pickerNumber)).setColor(color);
                        // Restores the field's previous accessibility flag after the paint has
                        // been changed.
                        selectorWheelPaintField.setAccessible(accessibility);
                        pickerNumber.invalidate();


                    } catch (Exception e) {
                        // A reflection failure is only logged, so that picker's wheel may keep its
                        // old color while the edit text has already changed.
                        e.printStackTrace();
                    }
                }
                i++;
            }
        }else{
            pickerNumber.setTextColor(color);
        }
    }
}

/*
 * Runs a stopwatch with a separate lap timer, driven by two Handler loops that recompute elapsed
 * time from a start timestamp and redraw every 10 ms. The two buttons live in the host activity's
 * layout, and their click handlers act on the buttons' current label text, so the labels set by
 * showStopButton and hideStopButton serve as the state. Laps build up in a StringBuffer as entries
 * ended by " zz ", which is split into the list adapter's array. A reset count stored in
 * MySharedPref cycles 0, 1, 2, and a reset at 2 may show an interstitial ad first, deferring the
 * reset to postInterstitialAd in the ad callbacks.
 */
package com.lordania.stopwatch;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FragmentStopwatch extends Fragment implements MainActivity.MyInterface{

    private Button    buttonStart,
                        buttonReset;
    /**
     * Both adapters are rebuilt on every lap and reset; which of them is attached follows
     * darkTheme.
     */
    CustomListView adapter;
    CustomListViewWhite adapterWhite;

    /**
     * "on" means white text and the white-row adapter are in use; only darkTextView sets it.
     */
    String darkTheme = "off";

    MySharedPref mySharedPref;

    private TextView  tv, tvLap;
    private Handler   mHandler, mHandlerLap;
    /**
     * Wall-clock millis at which the total and the current lap would read zero; the tick runnables
     * subtract them from the current time.
     */
    private long      startTime, startTimeLap;


    /**
     * Last values computed by the tick loops, kept across a pause so Resume can continue from
     * them.
     */
    private long      elapsedTime;
    private long      elapsedTimeLap;        //for lap purpose
    /**
     * Milliseconds between ticks of either loop.
     */
    private final int REFRESH_RATE = 10;
    /**
     * Whole hours of the total time, set by updateTimer; updateTimerLap uses a local of its own.
     */
    private long      hrs;

    /**
     * Set on pause and cleared by postInterstitialAd; tells the Start handler whether to continue
     * from the saved elapsed times.
     */
    private boolean   stopped = false;
    /**
     * Holds the lap entries, each ended by " zz ", the separator that is split on to build the
     * adapter array.
     */
    StringBuffer      sb;
    ListView          listView;
    String            fromSB;
    String[]          arraySB;
    /**
     * Number given to the next lap; postInterstitialAd sets it back to 1.
     */
    int               n = 1;

    /**
     * Local copy of the reset count stored in MySharedPref, read again before each reset.
     */
    private int jumlahResetClick;

    private View rootView;

    InterstitialAd mInterstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stopwatch, container, false);

        mHandler = new Handler();
        mHandlerLap = new Handler();

        mySharedPref = new MySharedPref(getActivity());
        jumlahResetClick = mySharedPref.getStopwatchResetCount();

        // Both buttons belong to the activity's layout, not this fragment's view, so they are
        // found through getActivity().
        buttonStart = getActivity().findViewById(R.id.buttonStopwatchStart);

        buttonReset = getActivity().findViewById(R.id.buttonStopwatchReset);

        buttonStart.setOnClickListener(v -> {
            // Start or Resume means the watch is idle; any other label (Stop) means it is running,
            // and the click pauses it.
            if(buttonStart.getText().toString().equals("Start")||buttonStart.getText().toString().equals("Resume")){

                showStopButton();

                if (stopped) {
                    // Backdating the start by the saved elapsed time continues the count: paused
                    // at 5000 ms and resumed at clock T, startTime becomes T - 5000 and the next
                    // tick shows about 5000 ms.
                    startTime = System.currentTimeMillis() - elapsedTime;
                    startTimeLap = System.currentTimeMillis() - elapsedTimeLap;
                } else {
                    startTime = System.currentTimeMillis();
                    startTimeLap = System.currentTimeMillis();
                }

                // Removing before posting keeps a single tick loop per handler; the first tick
                // comes after 20 ms.
                mHandler.removeCallbacks(startTimer);
                mHandler.postDelayed(startTimer, 20);
                mHandlerLap.removeCallbacks(startTimerLap);
                mHandlerLap.postDelayed(startTimerLap, 20);

            } else {
                hideStopButton();
                // elapsedTime and elapsedTimeLap keep their last tick values for the next Resume.
                mHandler.removeCallbacks(startTimer);
                mHandlerLap.removeCallbacks(startTimerLap);
                stopped = true;
            }
        });


        buttonReset.setOnClickListener(v -> {
            // The second button reads Lap only while running, as set by showStopButton.
            if(((Button)getActivity().findViewById(R.id.buttonStopwatchReset)).getText().toString().equals("Lap")) {
                tvLap.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                // The lap clock restarts here, yet the text read below still shows the finished
                // lap, because the newly posted tick has not run yet.
                startTimeLap = System.currentTimeMillis();
                mHandlerLap.removeCallbacks(startTimerLap);
                mHandlerLap.postDelayed(startTimerLap, 20);
                // Builds an entry such as "Lap 1\t\t00:00:05.12 zz ".
                fromSB = "Lap " + n + "\t\t" + tvLap.getText().toString() + " zz ";
                sb.append(fromSB);
                // split drops trailing empty strings, so the closing separator adds no blank row:
                // "A zz B zz " gives [A, B].
                arraySB = String.valueOf(sb).split(" zz ");
                adapter = new CustomListView(getContext(), arraySB);
                adapterWhite = new CustomListViewWhite(getContext(), arraySB);
                if(darkTheme.equals("on")) {
                    listView.setAdapter(adapterWhite);
                } else {
                    listView.setAdapter(adapter);
                }
                listView.setStackFromBottom(true);
                fromSB = "";
                n++;
            } else {
                // The label reads Reset only after a pause, as set by hideStopButton.
                if (((Button) getActivity().findViewById(R.id.buttonStopwatchReset)).getText().toString().equals("Reset")) {


                    jumlahResetClick = mySharedPref.getStopwatchResetCount();

                    // An ad shows only on a reset where the stored count is 2 and the display is
                    // not zero. In that case the reset waits for the ad's dismiss or failure
                    // callback.
                    // Otherwise a new ad is requested and the reset happens at once.
                    if ((mInterstitialAd != null)&& !(tv.getText().equals("00:00:00.00")) && (jumlahResetClick == 2)) {
                        // The reset does not happen here; postInterstitialAd runs later from the
                        // dismiss or failure callback.
                        mInterstitialAd.show(getActivity());
                        System.out.println("Cek ad= " + mInterstitialAd);
                    } else {
                        // Loading is asynchronous, so the requested ad can only serve a later
                        // reset.
                        loadInterstitialAd();
                        postInterstitialAd();
                    }

                    // The count cycles 0, 1, 2, 0 whether or not an ad was shown; a reset at 2
                    // with the display at zero still returns it to 0.
                    if(jumlahResetClick < 2) {
                        jumlahResetClick++;
                        mySharedPref.saveStopwatchResetCount(jumlahResetClick);
                    } else {
                        jumlahResetClick = 0;
                        mySharedPref.saveStopwatchResetCount(jumlahResetClick);
                    }

                }
            }
        });


        // Initial state: both displays zeroed, with the lap display and the list hidden until the
        // first lap.
        listView = rootView.findViewById(R.id.listView);
        tv = rootView.findViewById(R.id.text_stopwatch);
        tv.setText(R.string._00_00_00_00);
        tvLap = rootView.findViewById(R.id.text_lap);
        tvLap.setText(R.string._00_00_00_00);
        sb = new StringBuffer();
        tvLap.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);

        ((MainActivity)getActivity()).setListener(this);
        // darkTextView's "off" branch applies white text, so the activity's "off" is passed as
        // "on" to get black text.
        if(((MainActivity)getActivity()).getBlackTheme().equals("off")) {
            darkTextView("on");
        } else {
            darkTextView("off");
        }

        //for ads
        
        loadInterstitialAd();

        return rootView;
    }

    /**
     * Performs the actual reset of labels, displays, lap list, lap number and the stopped flag; it
     * runs either at once or from an ad callback.
     */
    private void postInterstitialAd(){
        ((Button) getActivity().findViewById(R.id.buttonStopwatchStart)).setText(R.string.start);
        ((TextView) rootView.findViewById(R.id.text_stopwatch)).setText(R.string._00_00_00_00);
        ((TextView) rootView.findViewById(R.id.text_lap)).setText(R.string._00_00_00_00);
        sb.delete(0, sb.length());
        // Splitting the emptied buffer yields one empty string, so the adapter holds a single
        // blank row, kept out of sight by the visibility change below.
        arraySB = String.valueOf(sb).split(" zz ");
        adapter = new CustomListView(getContext(), arraySB);
        adapterWhite = new CustomListViewWhite(getContext(), arraySB);
        if(darkTheme.equals("on")) {
            listView.setAdapter(adapterWhite);
        } else {
            listView.setAdapter(adapter);
        }
        listView.setStackFromBottom(true);
        n = 1;
        tvLap.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        // With stopped false, the next Start takes the current time as its start, so the old
        // elapsed values are ignored.
        stopped = false;
    }

    /**
     * Requests an interstitial; the field changes only in the callbacks, so code running right
     * after the request still sees its previous value.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.ad_unit_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // Dismissal and failure to show both clear the field and then run the deferred
                // reset, so the reset happens either way.
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;

                                postInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show. The deferred reset runs here.
                                mInterstitialAd = null;
                                postInterstitialAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tick loops repost themselves, so they end with the view they write to.
        mHandler.removeCallbacks(startTimer);
        mHandlerLap.removeCallbacks(startTimerLap);
    }

    /**
     * Tick loop for the total time: recomputes elapsed time from startTime, redraws and reposts
     * itself; an exception skips the repost and so ends the loop.
     */
    private final Runnable startTimer = new Runnable() {
        public void run() {
            try {

                elapsedTime = System.currentTimeMillis() - startTime;

                updateTimer(elapsedTime);

                mHandler.postDelayed(this, REFRESH_RATE);
            } catch(Exception e){

            }
        }
    };



    /**
     * Same tick loop for the lap time, restarted from startTimeLap on each lap.
     */
    private final Runnable startTimerLap = new Runnable() {
        public void run() {

            try {
                elapsedTimeLap = System.currentTimeMillis() - startTimeLap;

                updateTimerLap(elapsedTimeLap);

                mHandlerLap.postDelayed(this, REFRESH_RATE);
            } catch(Exception e) {

            }
        }
    };



    /**
     * Formats milliseconds as hh:mm:ss.xx; for 3723456 ms, secs 3723 % 60 = 3, mins 62 % 60 = 2,
     * hrs 1 and 456 ms give "01:02:03.45".
     */
    private void updateTimer (float time){
        long ims = (long) time;

        float secondFloat = (time / 1000);

        float minuteFloat = secondFloat / 60;

        float hourFloat = minuteFloat / 60;

        hrs = (long) hourFloat;

        // Cast to whole units before the modulo.
        long secs = (long) secondFloat % 60;

        String seconds = String.valueOf(secs);

        // Two-digit padding: 0 becomes "00", 1 to 9 get a leading zero, larger values stay as they
        // are, so hours above 99 show all their digits.
        if (secs == 0) {
            seconds = "00";
        }

        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }

        long mins = (long) minuteFloat % 60;

        String minutes = String.valueOf(mins);

        if (mins == 0) {
            minutes = "00";
        }

        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        String hours = String.valueOf(hrs);

        if (hrs == 0) {
            hours = "00";
        }

        if (hrs < 10 && hrs > 0) {
            hours = "0" + hours;
        }

        // Milliseconds are padded to three digits and cut to the first two, truncating to
        // hundredths: 7 gives "00", 45 gives "04", 456 gives "45".
        String milliseconds = String.valueOf(ims % 1000);

        if(milliseconds.length() == 1) {
            milliseconds = "00"+milliseconds;
        }

        if(milliseconds.length() == 2) {
            milliseconds = "0"+milliseconds;
        }

        milliseconds = milliseconds.substring(milliseconds.length() - 3, milliseconds.length() - 1);

        tv.setText(String.format("%s:%s:%s.%s", hours, minutes, seconds, milliseconds));
    }


    /**
     * Same formatting as updateTimer, but for the lap time, with a local hrs, and with the view
     * looked up through rootView on every tick.
     */
    private void updateTimerLap (float time){
        long ims = (long) time;

        float secondFloat = (time / 1000);

        float minuteFloat = secondFloat / 60;

        float hourFloat = minuteFloat / 60;

        long secs = (long) secondFloat % 60;
        String seconds = String.valueOf(secs);
        if (secs == 0) {
            seconds = "00";
        }
        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }

        long mins = (long) minuteFloat % 60;
        String minutes = String.valueOf(mins);
        if (mins == 0) {
            minutes = "00";
        }
        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        long hrs = (long) hourFloat;
        String hours = String.valueOf(hrs);
        if (hrs == 0) {
            hours = "00";
        }
        if (hrs < 10 && hrs > 0) {
            hours = "0" + hours;
        }

        String milliseconds = String.valueOf(ims % 1000);
        if(milliseconds.length() == 1) {
            milliseconds = "00"+milliseconds;
        }
        if(milliseconds.length() == 2) {
            milliseconds = "0"+milliseconds;
        }
        milliseconds = milliseconds.substring(milliseconds.length() - 3, milliseconds.length() - 1);

        ((TextView)rootView.findViewById(R.id.text_lap)).setText(String.format("%s:%s:%s.%s", hours, minutes, seconds, milliseconds));

    }


    /**
     * Labels while running: the first button pauses, the second records laps.
     */
    private void showStopButton() {

        buttonStart.setText(R.string.stop);

        buttonReset.setText(R.string.lap);

    }


    private void hideStopButton() {

        // Reads the second button's label before it is changed below; Lap means the watch was
        // running, so Resume is offered.
        if (buttonReset.getText().toString().equals("Lap")) {

            buttonStart.setText(R.string.resume);

        } else

            buttonStart.setText(R.string.start);

        // After a pause the second button offers Reset instead of Lap.
        buttonReset.setText(R.string.reset);

    }

    /**
     * Implements MyInterface, with this fragment registered through setListener; "off" selects
     * white text and white rows and records darkTheme as "on".
     */
    @Override
    public void darkTextView(String theme) {
        if(theme.equals("off")) {
            tv.setTextColor(getResources().getColor(android.R.color.white,null));
            tvLap.setTextColor(getResources().getColor(android.R.color.white,null));
            // Before the first lap or reset both adapter fields are null, so the list then gets no
            // adapter.
            listView.setAdapter(adapterWhite);
            darkTheme = "on";
        } else {
            tv.setTextColor(getResources().getColor(android.R.color.black,null));
            tvLap.setTextColor(getResources().getColor(android.R.color.black,null));
            listView.setAdapter(adapter);
            darkTheme = "off";
        }
    }
}

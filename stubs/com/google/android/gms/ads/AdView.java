// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): only the members
// the app calls, and nothing goes to a network. The banner loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}

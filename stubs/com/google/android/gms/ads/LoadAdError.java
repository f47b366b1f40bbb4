// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): only the members
// the app calls, and nothing goes to a network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

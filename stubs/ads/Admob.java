/*
 * Stand-in for the ad service, which cannot be had here: it shows no ads, it logs each call and
 * keeps whether the banner shows.
 */
package ads;

import android.util.Log;

public class Admob {
	private static final String TAG = "Admob";
	public boolean bannerShown;

	public void bannershow() {
		bannerShown = true;
		Log.i(TAG, "banner shown");
	}

	public void bannerhide() {
		bannerShown = false;
		Log.i(TAG, "banner hidden");
	}

	public void interstitialshow() {
		Log.i(TAG, "interstitial shown");
	}
}

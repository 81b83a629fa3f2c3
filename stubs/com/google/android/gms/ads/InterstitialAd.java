// Stand-in for the Google Mobile Ads SDK: loading needs no network and always succeeds; the
// listener hears of it later on the main looper, as with the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// True at once, unlike the SDK.
		loaded = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** An ad is shown once: it has to be loaded again. */
	public void show() {
		// Only logs; the SDK shows the ad.
		Log.i("InterstitialAd", "shown " + adUnitId);
		loaded = false;
	}
}

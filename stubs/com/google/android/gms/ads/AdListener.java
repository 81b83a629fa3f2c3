// Stand-in for the Google Mobile Ads SDK: only the members that the app calls; no network.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

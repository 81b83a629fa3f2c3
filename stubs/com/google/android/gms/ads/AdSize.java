// Stand-in for the Google Mobile Ads SDK: only the members that the app calls; no network.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Has no dimensions, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}

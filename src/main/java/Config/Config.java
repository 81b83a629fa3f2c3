/*
 * Defaults for the lock screen and its ads. Any code can change them at run time, and nothing here
 * persists them.
 */
package Config;

/**
 * Settings shared through public static fields.
 */
public class Config {
	// screen-off timeout in ms while the lock screen is up
	public static int SleepScreenAfter = 15000;
	public static int CurentOpenCount = 0;
	public static int ShowAdsAfter = 3;
	public static boolean EnableAdmob = true;
	public static String AdmobInterId = "interstitial";
	public static String AdmobBannerId = "banner";
}

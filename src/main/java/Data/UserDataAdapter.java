/*
 * Saves and loads small integer settings in one private preferences file. SavePref writes with
 * commit, so the value is stored before it returns.
 */
package Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrivan.lockscreen.OnTopService;

/**
 * Stores values as text in the app's SharedPreferences and reads them back as numbers.
 */
public class UserDataAdapter {

	static SharedPreferences Prefs(Context ctx) {
		return ctx.getSharedPreferences("UserData", Context.MODE_PRIVATE);
	}

	public static void SavePref(String key, String text, Context ctx) {
		Prefs(ctx).edit().putString(key, text).commit();
	}

	/** 0 when the key was never saved. */
	public static int LoadPref(String key, Context ctx) {
		// Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
		return Integer.parseInt(Prefs(ctx).getString(key, "0"));
	}

	/** The first start picks wallpaper 1; later starts change nothing. */
	public static void StartFirstUse() {
		// OnTopService.ctx must be set before this runs.
		if (LoadPref("FirstUse", OnTopService.ctx) == 0) {
			SavePref("slcimg", "1", OnTopService.ctx);
			SavePref("FirstUse", "1", OnTopService.ctx);
		}
	}
}

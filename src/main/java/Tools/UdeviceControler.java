/*
 * Opens the still-image camera app. startActivity throws ActivityNotFoundException if no app
 * handles that action.
 */
package Tools;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class UdeviceControler {

	/** A new task, since a service calls it. */
	public static void OpenCamera(Context ctx) {
		Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}

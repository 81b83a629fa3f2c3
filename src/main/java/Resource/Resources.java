/*
 * Thin wrappers for bitmap work: decoding a resource of the given context, decoding a file path,
 * or building a rect that covers a whole bitmap from 0,0.
 */
package Resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class Resources {

	public static Bitmap CreateBitmap(int id, Context ctx) {
		return BitmapFactory.decodeResource(ctx.getResources(), id);
	}

	public static Bitmap CreateBitmapFromPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Rect GetRectOfImage(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
}

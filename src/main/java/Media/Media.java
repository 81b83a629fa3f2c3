/*
 * Decodes the app's images once into static fields and picks the wallpaper from a saved preference
 * each time the game starts. It also offers helpers that crop, scale and convert bitmaps. inicial
 * is called from GameAdapter.StartGame after the screen size and contexts are set. The crop
 * helpers read Screen, and FixImageResolution2 also needs GameAdapter.ctx for its Toast.
 */
package Media;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Resource.Resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import com.BelreDor.Iosscreenlock.R;
import com.garrivan.lockscreen.OnTopService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every bitmap and the font as static fields, so all screens share one decoded copy.
 */
public class Media {

	/**
	 * Filled by inicial; they stay null until its first call.
	 */
	public static Bitmap Camera, Btn, BtnC, close, TorchOn, TorchOff, RotationOn, RotationOff, on, off, BlttOn, BlttOff,
			WifiOn, WifiOff, swipImage, BatteryBg, PinEmpty, PinFull, SlideBar1, SlideBar2, ChainLeft, ChainRight,
			BottomBg, BatteryCHarge, ChoseFromGaleryBtn, BgIcon, zipper, SelectedBg
					;

	///// themes
	public static Bitmap t1, t2, t3, t4;
	/**
	 * The choices 1 to 4 of LoadBgData. SelectedBg may point at one of these, so they must never
	 * be recycled through it.
	 */
	public static Bitmap b1, b2, b3, b4;

	public static Typeface font1;
	/**
	 * Setting it back to false makes the next inicial decode everything again, as the tests do.
	 */
	public static boolean Initialed = false;
	public static List<Bitmap> list = new ArrayList<Bitmap>();

	/**
	 * The first call decodes all assets and sets Initialed before decoding. Later calls only
	 * re-pick SelectedBg from the saved preference.
	 */
	public static void inicial() {
		if (Initialed) {
			LoadBgData();
		} else {
			Initialed = true;

			// Both GameAdapter.ctx and OnTopService.ctx are read in this branch, so both must be
			// set before the first call.
			font1 = Typeface.createFromAsset(GameAdapter.ctx.getAssets(), "fonts/font.ttf");
			
			swipImage = Resources.CreateBitmap(R.drawable.slide_unlock, OnTopService.ctx);
			ChoseFromGaleryBtn = Resources.CreateBitmap(R.drawable.choosefromgallery, OnTopService.ctx);
			Btn = Resources.CreateBitmap(R.drawable.button, OnTopService.ctx);
			BtnC = Resources.CreateBitmap(R.drawable.button_clicked, OnTopService.ctx);
			close = Resources.CreateBitmap(R.drawable.close, OnTopService.ctx);
			on = Resources.CreateBitmap(R.drawable.on, OnTopService.ctx);
			off = Resources.CreateBitmap(R.drawable.off, OnTopService.ctx);
			BatteryBg = Resources.CreateBitmap(R.drawable.battery_bg, OnTopService.ctx);
			BatteryCHarge = Resources.CreateBitmap(R.drawable.battery_charge, OnTopService.ctx);
			WifiOn = Resources.CreateBitmap(R.drawable.wifi_btn_on, OnTopService.ctx);
			WifiOff = Resources.CreateBitmap(R.drawable.wifi_btn_off, OnTopService.ctx);
			BlttOn = Resources.CreateBitmap(R.drawable.bt_btn_on, OnTopService.ctx);
			BlttOff = Resources.CreateBitmap(R.drawable.bt_btn_off, OnTopService.ctx);
			TorchOn = Resources.CreateBitmap(R.drawable.torch_on, OnTopService.ctx);
			TorchOff = Resources.CreateBitmap(R.drawable.torch_off, OnTopService.ctx);
			RotationOn = Resources.CreateBitmap(R.drawable.rotate_btn_on, OnTopService.ctx);
			RotationOff = Resources.CreateBitmap(R.drawable.rotate_btn_off, OnTopService.ctx);
			Camera = Resources.CreateBitmap(R.drawable.camera_off, OnTopService.ctx);
			SlideBar1 = Resources.CreateBitmap(R.drawable.cc_arrow, OnTopService.ctx);
			SlideBar2 = Resources.CreateBitmap(R.drawable.cc_arrow2, OnTopService.ctx);
			BottomBg = Resources.CreateBitmap(R.drawable.bottom_menu_bg, OnTopService.ctx);
			PinEmpty = Resources.CreateBitmap(R.drawable.pin_empty, OnTopService.ctx);
			PinFull = Resources.CreateBitmap(R.drawable.pin_full, OnTopService.ctx);

			///// thumbs
			t1 = Resources.CreateBitmap(R.drawable.t1, OnTopService.ctx);
			// Field numbers do not follow resource names: t2 and t4 come from t5 and t6, and b2 to
			// b4 from n3, n4 and n7.
			t2 = Resources.CreateBitmap(R.drawable.t5, OnTopService.ctx);
			t3 = Resources.CreateBitmap(R.drawable.t3, OnTopService.ctx);
			t4 = Resources.CreateBitmap(R.drawable.t6, OnTopService.ctx);

			///// images
			b1 = Resources.CreateBitmap(R.drawable.n1, OnTopService.ctx);
			b2 = Resources.CreateBitmap(R.drawable.n3, OnTopService.ctx);
			b3 = Resources.CreateBitmap(R.drawable.n4, OnTopService.ctx);
			b4 = Resources.CreateBitmap(R.drawable.n7, OnTopService.ctx);
			
			BgIcon = Resources.CreateBitmap(R.drawable.bg_icon, OnTopService.ctx);
			// This is a separate decode of n1, not b1. On the first load, choice 10 can therefore
			// recycle it without touching b1.
			SelectedBg=Resources.CreateBitmap(R.drawable.n1, OnTopService.ctx);
			// Runs after the default decode, so an unrecognised choice keeps the n1 copy as
			// wallpaper.
			LoadBgData();
		}
	}

	/**
	 * The "slcimg" preference values 1 to 4 select b1 to b4, and 10 loads the image file from
	 * external storage. Any other value leaves SelectedBg as it was.
	 */
	private static void LoadBgData(){
		////////// load img
		int slcimg = UserDataAdapter.LoadPref("slcimg", GameAdapter.ctx);
		// LoadPref gives 0 for a key that was never saved, which matches no branch and keeps the
		// current bitmap.
		if (slcimg == 1) {
			SelectedBg = b1;
		} else if (slcimg == 2) {
			SelectedBg = b2;
		} else if (slcimg == 3) {
			SelectedBg = b3;
		} else if (slcimg == 4) {
			SelectedBg = b4;
		} else if (slcimg == 10) {
			// Frees the current bitmap's pixels before the file is decoded, except b1 to b4, which
			// choices 1 to 4 still share.
			if (SelectedBg != null) {
				if (!SelectedBg.isRecycled() && SelectedBg != b1 && SelectedBg != b2 && SelectedBg != b3
						&& SelectedBg != b4) {
					SelectedBg.recycle();
				}
				SelectedBg = null;
			}

			// BitmapFactory.decodeFile returns null when the file is missing or is not an image,
			// so SelectedBg can end up null here.
			String path = Environment.getExternalStorageDirectory().toString();
			path += "/IOSLockScreen.jpg";

			// The path is the external storage root followed by "/IOSLockScreen.jpg".
			SelectedBg = Resources.CreateBitmapFromPath(path);
		}
	}
	
	public static void Clear() {

	}



	/**
	 * Crops a centred square. Its side is the image height when the image ratio is at least the
	 * screen ratio, otherwise the width. For example, from 1200x800 it takes 800x800 starting at x
	 * = 600 - 400 = 200.
	 */
	public static Bitmap FixImageResolution(Bitmap srcBmp) {

		Bitmap dstBmp;
		// With the tests' 320x480 screen this ratio is about 0.667.
		float screenAspectRatio = Screen.Width / Screen.Height;
		float image_Ratio = srcBmp.getWidth() / srcBmp.getHeight();
		if (image_Ratio >= screenAspectRatio) {
			dstBmp = Bitmap.createBitmap(srcBmp, srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2, 0, srcBmp.getHeight(),
					srcBmp.getHeight());
		} else {
			// Tall case, centred vertically: a 100x300 image gives a 100x100 square starting at y
			// = 150 - 50 = 100.
			dstBmp = Bitmap.createBitmap(srcBmp, 0, srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2, srcBmp.getWidth(),
					srcBmp.getWidth());

		}

		return dstBmp;
	}

	/**
	 * Takes height before width. Scales by the larger factor so the result is fully covered, and
	 * the overflow falls outside dest and is clipped. For example, 100x50 into 200x200 gives scale
	 * 4, a 400x200 image and left = -100.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		// The target rectangle for the new, scaled version of the source
		// bitmap will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		// The result has exactly newWidth × newHeight pixels and the source's config; parts of
		// targetRect outside it are not drawn.
		Canvas canvas = new Canvas(dest);
		// A null source rect draws the whole source. In the example, source pixel (50, 25) lands
		// at 50 × 4 - 100 = 100 and 25 × 4 = 100, covering 100 to 103 on each axis.
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}

	
	/**
	 * Crops from the top-left corner, keeping the full width or the full height. The computed size
	 * is shown in a Toast.
	 */
	public static Bitmap FixImageResolution2(Bitmap srcBmp) {
		Bitmap dstBmp;
		float screenAspectRatio = Screen.Width / Screen.Height;
		float image_Ratio = (float) srcBmp.getWidth() / srcBmp.getHeight();
		// narrower than the screen: keep the full width
		if (image_Ratio < screenAspectRatio) {
			double width, height;

			
			width = srcBmp.getWidth();
			// Height keeps the screen's proportions. On 320x480, a 100x300 image gives 1.5 × 100 =
			// 150, so rows 0 to 149 are kept.
			height = (Screen.Height / Screen.Width) * srcBmp.getWidth();
			
			// Uses GameAdapter.ctx, so that must be set even for this pure image work.
			Toast.makeText(GameAdapter.ctx, "first "+width+"/   " +height,10).show();
			dstBmp = Bitmap.createBitmap(srcBmp, 0, 0, (int) width, (int) height);
		} else {
			double width, height;

			height = (srcBmp.getHeight());
			// On 320x480, a 300x300 image gives 0.667 × 300 = 200 columns. The int cast truncates,
			// so the width never exceeds the exact value.
			width = (Screen.Width / Screen.Height) * srcBmp.getHeight();

			dstBmp = Bitmap.createBitmap(srcBmp, 0, 0, (int) width, (int) height);

			Toast.makeText(GameAdapter.ctx, "last" + width + "/   " + height,10).show();

		}
		return dstBmp;
	}

	/**
	 * A BitmapDrawable returns its own bitmap. Anything else is rendered at its intrinsic size,
	 * and createBitmap throws when that size is not positive.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// The drawable's own bitmap is returned, not a copy, so recycling the result recycles
			// the drawable's image too.
			bitmap = bitmapDrawable.getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			// The bounds match the new bitmap, so the drawable fills it exactly.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * The stream holds raw pixel bytes, not an encoded image. The size is rows × bytes per row, so
	 * any row padding is included. For example, 10x10 ARGB_8888 gives 40 × 10 = 400 bytes.
	 */
	public static InputStream bitmapToInputStream(Bitmap bitmap) {
		int size = bitmap.getHeight() * bitmap.getRowBytes();
		// A heap buffer of exactly the pixel size; copyPixelsToBuffer throws if the buffer is
		// smaller than the pixel data.
		ByteBuffer buffer = ByteBuffer.allocate(size);
		bitmap.copyPixelsToBuffer(buffer);
		// array() returns the whole backing array, so the stream yields all size bytes regardless
		// of where the buffer's position stands after the copy.
		return new ByteArrayInputStream(buffer.array());
	}

}

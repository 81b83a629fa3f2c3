/*
 * Robolectric tests of the drawing code. They cover Media's crop and conversion helpers, how
 * Uimage draws under each size type and with children, and how a Fade steps on the main looper's
 * clock.
 */
package Shapes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Animations.Animation;
import Animations.Fade;
import GameAdapters.GameAdapter;
import GameAdapters.Screen;
import Media.Media;
import Transition.Transition_Type;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import scripts.UimageSizeType;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

	@Before
	public void portraitScreen() {
		// The context serves FixImageResolution2's Toast, and 320x480 gives the screen ratio of
		// 0.667 that the crop sizes below depend on.
		GameAdapter.ctx = RuntimeEnvironment.getApplication();
		Screen.Width = 320;
		Screen.Height = 480;
	}

	/** Top half red, bottom half blue. */
	static Bitmap halves(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(b).drawRect(0, 0, width, height / 2, red);
		return b;
	}

	static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
	}

	@Test
	public void imageToolsCropAndConvert() throws Exception {
		Bitmap wide = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
		// Pixel (200, 0) is the crop's origin, x = 600 - 400, so it becomes (0, 0).
		wide.setPixel(200, 0, Color.RED);
		Bitmap square = Media.FixImageResolution(wide);
		assertSize(800, 800, square);
		assertEquals(Color.RED, square.getPixel(0, 0));

		Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		source.setPixel(50, 25, Color.BLUE);
		Bitmap cropped = Media.scaleCenterCrop(source, 200, 200);
		assertSize(200, 200, cropped);
		assertEquals(Color.RED, cropped.getPixel(0, 0));
		// Blue at (50, 25) is scaled by 4 and shifted left by 100, so it lands on 100 to 103.
		assertEquals(Color.BLUE, cropped.getPixel(101, 101));

		// wider than the screen: full height; narrower: full width, both from the top-left corner
		Bitmap landscape = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// Ratio 1 is at least 0.667, so the full height 300 is kept and the width is 0.667 × 300 =
		// 200.
		assertSize(200, 300, Media.FixImageResolution2(landscape));
		Bitmap tall = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		tall.setPixel(0, 0, Color.RED);
		Bitmap left = Media.FixImageResolution2(tall);
		// Ratio 0.333 keeps the full width 100, with height 1.5 × 100 = 150.
		assertSize(100, 150, left);
		assertEquals(Color.RED, left.getPixel(0, 0));

		assertSame(tall, Media.drawableToBitmap(new BitmapDrawable(null, tall)));
		try {
			// A ColorDrawable has no intrinsic size, so createBitmap gets non-positive sizes and
			// throws.
			Media.drawableToBitmap(new ColorDrawable(Color.RED));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// 10 rows × 40 row bytes = 400.
		assertEquals(400, Media.bitmapToInputStream(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).available());
	}

	@Test
	public void uimageDrawsItsSizeTypeAndChildren() {
		Bitmap canvasBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		Uimage image = new Uimage(0, 0, 200, 100, halves(100, 200));
		// The 100x200 image is stretched to 200x100, so red fills y 0 to 49 and blue lies below.
		image.Draw(canvas);
		assertEquals(Color.RED, canvasBitmap.getPixel(100, 10));
		assertEquals(Color.BLUE, canvasBitmap.getPixel(100, 90));

		image.setSizeType(UimageSizeType.FitX);
		image.Draw(canvas);
		// With FitX, the expected red at y = 90 means the red top half now reaches past all 100
		// visible rows.
		assertEquals(Color.RED, canvasBitmap.getPixel(100, 90));

		image.getImage().recycle();
		image.AddChild(new Urect(0, 0, 50, 50, Color.GREEN));
		image.Draw(canvas);
		// The canvas is never cleared, so (100, 90) keeps the earlier red. The green check shows
		// Draw still draws the children after the image is recycled.
		assertEquals(Color.GREEN, canvasBitmap.getPixel(10, 10));
		assertEquals(Color.RED, canvasBitmap.getPixel(100, 90));
	}

	@Test
	public void fadeWaitsForItsDelayEasesAndEndsOnTarget() {
		Urect shape = new Urect(0, 0, 10, 10, Color.BLACK);
		Fade fade = new Fade(shape, 0, 200, 100, Transition_Type.easeInQuad, 50);
		ShadowLooper clock = shadowOf(Looper.getMainLooper());
		// idleFor moves the paused looper's clock, which SystemClock.uptimeMillis follows. 40 ms
		// is still inside the 50 ms delay, so alpha stays 255.
		clock.idleFor(Duration.ofMillis(40));
		Animation.Step();
		assertEquals(255, shape.getAlpha(), 0);
		clock.idleFor(Duration.ofMillis(60));
		Animation.Step();
		// At 100 ms, t = 0.5, which eases to 0.25, and 200 × 0.25 = 50.
		assertEquals(50, shape.getAlpha(), 0.01);
		clock.idleFor(Duration.ofMillis(200));
		Animation.Step();
		// At 300 ms, t = 2.5, so Apply(1) sets exactly 200 and removes the fade.
		assertEquals(200, shape.getAlpha(), 0);
		assertFalse(Animation.Running.contains(fade));
	}
}

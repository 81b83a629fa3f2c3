/*
 * Wires the engine together. StartGame measures the screen, loads media and builds a scene of the
 * background image with the passcode layer on top. It then attaches a drawing view to the overlay
 * and starts a main-thread loop that steps animations and redraws. Pause and Resume stop and
 * restart that loop, and close also drops the running animations.
 */
package GameAdapters;

import Animations.Animation;

import Layers.CodeLayer;

import Media.Media;

import Shapes.Uimage;

import admob.AdmobManager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.garrivan.lockscreen.OnTopService;

/**
 * Starts the engine on the overlay: the scene, the view that draws it and the game loop.
 */
public class GameAdapter {

	public static Context ctx;
	public static Uimage Scene;
	static View view;
	// one handler for the app's life, so Pause and Resume always reach the running loop
	static final Handler handler = new Handler(Looper.getMainLooper());

	// one frame: step the running animations, redraw, come again in about 16 ms
	static final Runnable loop = new Runnable() {
		@Override
		public void run() {
			Animation.Step();
			view.invalidate();
			handler.postDelayed(this, 16);
		}
	};

	public static void StartGame(Context ctx) {
		// Set first, because Media.inicial reads GameAdapter.ctx for the font and the wallpaper
		// preference.
		GameAdapter.ctx = ctx;
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		Screen.Width = metrics.widthPixels;
		Screen.Height = metrics.heightPixels;
		Media.inicial();

		// Needs Screen set just above, and must come before Holder is added to the scene.
		CodeLayer.Create();
		Scene = new Uimage(0, 0, Screen.Width, Screen.Height, Media.SelectedBg);
		Scene.AddChild(CodeLayer.Holder);

		view = new View(ctx) {
			@Override
			protected void onDraw(Canvas canvas) {
				Scene.Draw(canvas);
			}
		};
		// behind the button
		OnTopService.mOverlay.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		AdmobManager.ShowBanner1();
		Resume();
	}

	public static void Pause() {
		handler.removeCallbacks(loop);
	}

	/** Does nothing before StartGame or after close. */
	public static void Resume() {
		if (view != null) {
			// Removing first keeps a second Resume from running two loops at once.
			handler.removeCallbacks(loop);
			handler.post(loop);
		}
	}

	public static void close() {
		Pause();
		Animation.Running.clear();
		view = null;
	}
}

package com.garrivan.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config_2;
import Data.UserDataAdapter;
import GameAdapters.GameAdapter;
import Layers.CodeLayer;
import Media.Media_2;
import admob.AdmobManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.BelreDor.Iosscreenlock.R;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	Application app;
	OnTopService service;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		OnTopService.mOverlay = null;
		OnTopService.IsVisible = false;
		Media_2.Initialed = false;
		AdmobManager.Inicialed = false;
	}

	/** Runs the service from the intent that the last start sent. */
	void runService() {
		Intent intent = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(OnTopService.class, intent).create().startCommand(0, 1).get();
	}

	void launch() {
		Robolectric.buildActivity(LockScreenActivity.class).setup();
		runService();
	}

	List<View> windows() {
		ShadowWindowManagerImpl manager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		return manager.getViews();
	}

	int screenTimeout() throws Exception {
		return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
	}

	static void afterTimer() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void frames(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void launcherPutsTheLockScreenUp() throws Exception {
		launch();
		assertTrue(windows().contains(OnTopService.mOverlay));
		assertNotNull(OnTopService.mOverlay.findViewById(R.id.btnUnlock));
		assertTrue(((android.view.ViewGroup) OnTopService.mOverlay.findViewById(R.id.adsholder))
				.getChildAt(0) instanceof AdView);
		Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		OnTopService.mOverlay.getChildAt(0).draw(new Canvas(drawn));
		assertEquals(Color.rgb(30, 60, 140), drawn.getPixel(5, 5));
		assertEquals(Config_2.SleepScreenAfter, screenTimeout());
		assertEquals(1, UserDataAdapter.LoadPref("OpensCount", app));
	}
}

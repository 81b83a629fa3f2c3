/*
 * Robolectric tests that drive the lock screen end to end. The launcher activity queues the
 * service start and runService runs it. The tests then check the overlay window, ads, screen
 * timeout, opening count, passcode triggers, wallpaper choice and engine pause. The game loop
 * rides Robolectric's paused main looper, so time passes for it only through idle and idleFor.
 */
package com.garrivan.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import Data.UserDataAdapter;
import GameAdapters.GameAdapter;
import Layers.CodeLayer;
import Media.Media;
import admob.AdmobManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.BelreDor.Iosscreenlock.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	Application app;
	OnTopService service;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		// Static state outlives each test, so it is reset to a first start: no overlay, media and
		// ads not loaded, the engine loop stopped and animations cleared.
		OnTopService.mOverlay = null;
		OnTopService.IsVisible = false;
		Media.Initialed = false;
		AdmobManager.Inicialed = false;
		GameAdapter.close();
	}

	/** Runs the service from the intent that the last start sent. */
	void runService() {
		// Starting a service is only recorded, so the test pops the intent and runs onStartCommand
		// itself with start id 1.
		Intent intent = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(OnTopService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
	}

	void launch() {
		Robolectric.buildActivity(LockScreenActivity.class).setup();
		runService();
	}

	List<View> windows() {
		// The views currently added to the window manager, used to check whether the overlay is
		// up.
		ShadowWindowManagerImpl manager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		return manager.getViews();
	}

	int screenTimeout() throws Exception {
		return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
	}

	static void afterTimer() throws InterruptedException {
		// Thread.sleep waits in real time, which the paused looper's clock ignores. The first idle
		// runs queued main-thread work, and the second runs what other threads posted meanwhile.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void frames(int ms) {
		// Advancing the clock runs every 16 ms game frame that falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void launcherPutsTheLockScreenUp() throws Exception {
		launch();
		assertTrue(windows().contains(OnTopService.mOverlay));
		assertNotNull(OnTopService.mOverlay.findViewById(R.id.btnUnlock));
		assertTrue(((ViewGroup) OnTopService.mOverlay.findViewById(R.id.adsholder))
				.getChildAt(0) instanceof AdView);
		Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// Child 0 is the engine view that StartGame adds at index 0 to draw the scene.
		OnTopService.mOverlay.getChildAt(0).draw(new Canvas(drawn));
		assertEquals(Color.rgb(30, 60, 140), drawn.getPixel(5, 5));
		assertEquals(Config.SleepScreenAfter, screenTimeout());
		// A first opening with no saved count leaves OpensCount at 1.
		assertEquals(1, UserDataAdapter.LoadPref("OpensCount", app));
	}

	@Test
	public void unlockClosesAndTheNextStartPutsANewOverlayUp() throws Exception {
		launch();
		View overlay = OnTopService.mOverlay;
		OnTopService first = service;
		// The test clicks the unlock button twice before the overlay closes.
		overlay.findViewById(R.id.btnUnlock).performClick();
		overlay.findViewById(R.id.btnUnlock).performClick();
		afterTimer();
		assertFalse(windows().contains(overlay));
		assertEquals(30000, screenTimeout());
		assertFalse(OnTopService.IsVisible);
		// No receiver remains for the alarm action once the lock screen has closed.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(OnTopService.ALARM_ALERT_ACTION)).isEmpty());
		assertTrue(shadowOf(first).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());

		OnTopService.StartLockScreen(app, true);
		runService();
		// Each start builds a fresh overlay object instead of reusing the closed one.
		assertNotSame(overlay, OnTopService.mOverlay);
		assertTrue(windows().contains(OnTopService.mOverlay));

		OnTopService.OpenCameraWhenClose = true;
		OnTopService.Close();
		afterTimer();
		assertFalse(windows().contains(OnTopService.mOverlay));
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
				shadowOf(app).getNextStartedActivity().getAction());
		// The camera request is cleared by the close that acts on it.
		assertFalse(OnTopService.OpenCameraWhenClose);
	}

	@Test
	public void interstitialOnEveryThirdOpeningButNotOnEmergencyClose() throws Exception {
		UserDataAdapter.SavePref("OpensCount", "1", app);
		launch();
		// Each start adds one to OpensCount, so 1 becomes 2 here and 3 on the next start.
		assertEquals(2, UserDataAdapter.LoadPref("OpensCount", app));
		OnTopService.Close();
		afterTimer();
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

		OnTopService.StartLockScreen(app, true);
		runService();
		assertEquals(3, UserDataAdapter.LoadPref("OpensCount", app));
		OnTopService.Close();
		afterTimer();
		// The interstitial is logged once, only on the close after the count reached 3.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		UserDataAdapter.SavePref("OpensCount", "5", app);
		OnTopService.StartLockScreen(app, true);
		runService();
		service.EmergencyClose();
		// EmergencyClose removes the window at once, before any timer runs, and no interstitial
		// follows even later.
		assertFalse(windows().contains(OnTopService.mOverlay));
		assertFalse(OnTopService.IsVisible);
		afterTimer();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void alarmsAndRingingCallsBringUpThePasscode() throws Exception {
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		TelephonyManager phone = (TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "1");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
		// A call that goes off-hook and then idle does not raise the passcode panel.
		afterTimer();
		frames(500);
		assertEquals(0, CodeLayer.Holder.getAlpha(), 0);

		for (Runnable cause : new Runnable[] {
				() -> app.sendBroadcast(new Intent(OnTopService.ALARM_ALERT_ACTION)),
				() -> app.sendBroadcast(new Intent("com.sonyericsson.alarm.ALARM_ALERT")),
				() -> shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1") }) {
			// Reset so that each cause fades from 0 again.
			CodeLayer.Holder.setAlpha(0);
			cause.run();
			afterTimer();
			// 150 ms is half of the 300 ms easeInQuad fade, so alpha is partway, near a quarter of
			// 255. The next 300 ms passes the end, which is pinned to exactly 255.
			frames(150);
			assertTrue(CodeLayer.Holder.getAlpha() > 0 && CodeLayer.Holder.getAlpha() < 255);
			frames(300);
			assertEquals(255, CodeLayer.Holder.getAlpha(), 0);
		}
	}

	@Test
	public void bannerShowsOnceItsAdHasLoaded() {
		launch();
		View banner = AdmobManager.adView;
		assertSame(OnTopService.mOverlay.findViewById(R.id.adsholder), banner.getParent());
		assertEquals(View.GONE, banner.getVisibility());
		// Idling lets the ad finish loading, which makes the banner visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void wallpaperFollowsTheSavedChoice() throws Exception {
		UserDataAdapter.SavePref("slcimg", "3", app);
		launch();
		assertSame(Media.b3, GameAdapter.Scene.getImage());
		// The scene took b3 from the saved 3, and the first-use step then replaced the saved
		// choice with 1.
		assertEquals(1, UserDataAdapter.LoadPref("slcimg", app));

		File file = new File(Environment.getExternalStorageDirectory(), "IOSLockScreen.jpg");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		UserDataAdapter.SavePref("slcimg", "10", app);
		// Restarting with media already loaded only reruns LoadBgData, which decodes the 20x30
		// file and leaves b3 unrecycled.
		service.EmergencyClose();
		OnTopService.StartLockScreen(app, true);
		runService();
		Bitmap chosen = GameAdapter.Scene.getImage();
		assertEquals(20, chosen.getWidth());
		assertEquals(30, chosen.getHeight());
		assertFalse(Media.b3.isRecycled());
		assertEquals(10, UserDataAdapter.LoadPref("slcimg", app));

		UserDataAdapter.SavePref("slcimg", "7", app);
		service.EmergencyClose();
		OnTopService.StartLockScreen(app, true);
		runService();
		// Choice 7 matches no branch, so the file image stays.
		assertSame(chosen, GameAdapter.Scene.getImage());
	}

	@Test
	public void screenOffPausesTheEngineAndScreenOnResumesIt() {
		Robolectric.buildActivity(LockScreenActivity.class).setup();
		OnTopService.StartLockScreen(app, true);
		runService();
		int windows = windows().size();
		// A second start command for the same service adds no window.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		assertEquals(windows, windows().size());
		shadowOf(Looper.getMainLooper()).idle();
		OnTopService.StartLockScreen(app, false);
		Layers.IphoneLockLayer.ShowPasscode();
		// StartLockScreen(false) stops the game loop, so 500 ms of clock steps nothing and alpha
		// stays 0.
		frames(500);
		assertEquals(0, CodeLayer.Holder.getAlpha(), 0);
		OnTopService.StartLockScreen(app, true);
		frames(20);
		// true restarts the loop, and its first frame finds the fade well past its 300 ms, so it
		// sets 255.
		assertEquals(255, CodeLayer.Holder.getAlpha(), 0);
		// These calls, made while the overlay is up, queue no new service start.
		assertNull(shadowOf(app).getNextStartedService());
	}
}

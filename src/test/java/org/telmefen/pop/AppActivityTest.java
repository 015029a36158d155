/*
 * Robolectric tests that launch AppActivity with Natives as its shadow, then check the window
 * flags, the GL content view, the values handed to the native side, the exit flow and the stopping
 * of the timer. Natives keeps its records in static fields, so each test starts through
 * Natives.launch, which resets the pay list and the pause count. Its data, giftRates and prices
 * arrays are replaced only when the matching native method runs. Exit is driven by calling
 * AppActivity's private static methods by name, as the native side would.
 */
package org.telmefen.pop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Installing Natives as AppActivity's shadow makes the activity's native methods run Natives'
 * recording versions instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.class)
public class AppActivityTest {

	@Test
	public void launchHidesBarsShowsGlViewAndReadsConfig() {
		AppActivity activity = Natives.launch();

		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Masking with hidden checks only that the three bits are set, so other flags present on
		// the decor view don't fail the test.
		assertEquals(hidden, flags & hidden);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(1, AppActivity.isButtonForBuy);
		assertEquals(0, AppActivity.giftBtnCloseIsShow);
	}

	@Test
	public void configReachesNativeSideKeepingMissingAndMalformedEntries() throws Exception {
		Natives.launch();
		// The arrays checked below are filled only by Natives' initData, initGiftBagRate and
		// initPriceBGold, so any of them is still null here if neither the launch nor this call
		// reached the matching method.
		Natives.call("IsMusicOn");

		// Natives.initData stores its arguments in the order keyBackSelf, buttonForBuy,
		// lotteryDraw, closeButtonShow, so only closeButtonShow is expected to be 0.
		assertArrayEquals(new int[] { 1, 1, 1, 0 }, Natives.data);
		// entry 0 from the config; 3 is malformed and 4 missing: both keep the defaults
		assertArrayEquals(new int[] { 30, 40, 50, 100, 100 }, Arrays.copyOf(Natives.giftRates[0], 5));
		// Arrays.copyOf trims each row to its first five entries, so only those are compared; a
		// row shorter than five would be padded with zeros and fail.
		assertArrayEquals(new int[] { 20, 30, 40, 100, 100 }, Arrays.copyOf(Natives.giftRates[1], 5));
		assertArrayEquals(new int[] { 10, 20, 30, 100, 100 }, Arrays.copyOf(Natives.giftRates[2], 5));
		// Row 3 is the allFlag argument, which Natives.initGiftBagRate wraps in a one-element
		// array.
		assertArrayEquals(new int[] { 0 }, Natives.giftRates[3]);
		assertArrayEquals(new int[] { 600, 800, 1000, 25, 25 }, Arrays.copyOf(Natives.prices, 5));
	}

	@Test
	public void giftCloseButtonHiddenOnlyForTypeZero() {
		Natives.launch();
		assertTrue(AppActivity.neeedToHideGiftCloseButton(1));
		assertFalse(AppActivity.neeedToHideGiftCloseButton(0));
		// Type 4 is checked alongside 0, so the expected true for 1 can't come from a plain
		// nonzero test.
		assertFalse(AppActivity.neeedToHideGiftCloseButton(4));
	}

	@Test
	public void destroyStopsTheBarTimer() {
		// Built with its own controller instead of Natives.launch, so the test can destroy the
		// same activity it set up.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		controller.destroy();
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this passes only if destroy cancelled activity.timer; the task itself never runs.
		assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1000));
	}

	/**
	 * Launching resets Natives.musicPaused to 0 first; the SIM operator must be set before
	 * exitGame, because the stub SDKControl.getNetOperator reads it on each call.
	 */
	private AppActivity exitOn(String simOperator) throws Exception {
		AppActivity activity = Natives.launch();
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		Natives.call("exitGame");
		return activity;
	}

	private void click(int button) {
		// Runs the main looper after the click, so any work the click posts is done before the
		// caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitOnChinaMobileAsksFirst() throws Exception {
		// 46000 is one of the codes getNetOperator maps to 1; with it, exit is expected to wait on
		// a dialog, so music stays unpaused until a button is pressed.
		AppActivity activity = exitOn("46000");
		assertEquals(0, Natives.musicPaused);
		// Cancel must leave music playing; exitGame is then called again because the button click
		// has dismissed the first dialog.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Natives.musicPaused);

		Natives.call("exitGame");
		click(AlertDialog.BUTTON_POSITIVE);
		// Confirming pauses music exactly once, and the activity is still not finishing
		// afterwards.
		assertEquals(1, Natives.musicPaused);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitOnOtherSimPausesMusicWithoutDialog() throws Exception {
		// 46001 is not in getNetOperator's list, so it maps to 0, and exit is expected to show no
		// dialog and pause music at once.
		exitOn("46001");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, Natives.musicPaused);
	}
}

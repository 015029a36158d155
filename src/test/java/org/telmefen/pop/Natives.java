/*
 * A Robolectric shadow of AppActivity: its @Implementation methods run in place of the activity's
 * static methods of the same signature and record their arguments in static fields that the tests
 * read. launch clears paid and musicPaused before building the activity. data, giftRates and
 * prices keep their last values until the matching method runs again. Incoming arrays are cloned,
 * so later changes made by the caller don't alter what was recorded.
 */
package org.telmefen.pop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Watches what reaches AppActivity's native side, and calls what the native side calls. */
@Implements(AppActivity.class)
public class Natives extends ShadowActivity {
	static final List<Integer> paid = new ArrayList<>();
	static int musicPaused;
	static int[] data;
	static int[][] giftRates;
	static int[] prices;

	static AppActivity launch() {
		paid.clear();
		musicPaused = 0;
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** calls AppActivity's private static method as JNI does */
	static void call(String name, int... key) throws Exception {
		// Only a method with no arguments or with a single int can be reached this way; any ints
		// after the first are ignored.
		Method method = key.length == 0 ? AppActivity.class.getDeclaredMethod(name)
				: AppActivity.class.getDeclaredMethod(name, int.class);
		method.setAccessible(true);
		method.invoke(null, key.length == 0 ? new Object[0] : new Object[] { key[0] });
	}

	@Implementation
	protected static void payOK(int id) {
		paid.add(id);
	}

	@Implementation
	protected static void pauseMusic() {
		musicPaused++;
	}

	@Implementation
	protected static void initData(int keyBackSelf, int buttonForBuy, int lotteryDraw, int closeButtonShow) {
		data = new int[] { keyBackSelf, buttonForBuy, lotteryDraw, closeButtonShow };
	}

	@Implementation
	protected static void initGiftBagRate(int[] free, int[] buy1, int[] buy2, int allFlag) {
		giftRates = new int[][] { free.clone(), buy1.clone(), buy2.clone(), { allFlag } };
	}

	@Implementation
	protected static void initPriceBGold(int[] bGolds) {
		prices = bGolds.clone();
	}
}

/*
 * A single test that boots AppActivity with no shadows configured, unlike the other tests, and
 * then drains the main looper; it asserts nothing and fails only if startup throws.
 */
package org.telmefen.pop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part: starts AppActivity under Robolectric and prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

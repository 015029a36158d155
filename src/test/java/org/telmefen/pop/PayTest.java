/*
 * Robolectric tests of AppActivity's pay path with Natives as its shadow. payGold is called by
 * name; the stub SDKControl looks the key up in the SDK properties resource and hands the pay
 * point to the channel class named there, and the stub MzGameCenterPlatform answers with its
 * static payResult. The outcome reaches the game through SDKControl's callback, which logs it
 * under the SDKControl tag, and a paid item ends up in Natives.paid. payResult and lastOrder are
 * static and outlive a test, so launch sets payResult back to 2 before each one.
 */
package org.telmefen.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.daqu.sdk.control.data.SdkEntity;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.plugin.Channel.SdkMeiZSingle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.class)
public class PayTest {
	private AppActivity activity;

	@Before
	public void launch() {
		MzGameCenterPlatform.payResult = 2;
		activity = Natives.launch();
		// Robolectric's clock starts near 0: let a second pass as it would since the epoch
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** the native side buys key; returns what the SDK last reported to the game */
	private String buy(int key) throws Exception {
		Natives.call("payGold", key);
		// Drains the main looper so any work the pay call posts has run before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SDKControl");
		// Returns the newest SDKControl log entry; if the call logged nothing, this is an earlier
		// step's entry, or an IndexOutOfBoundsException when the list is empty.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void paidItemReachesNativeSide() throws Exception {
		MzGameCenterPlatform.payResult = 0;
		assertEquals("doSuccess 3", buy(3));
		assertEquals(List.of(3), Natives.paid);
	}

	@Test
	public void payPointEightIsBilledAsSixAndReportedAsEight() throws Exception {
		MzGameCenterPlatform.payResult = 0;
		// The SDK is expected to report key 6 while Natives.paid gets 8, so the key that is billed
		// differs from the one the native side is paid for.
		assertEquals("doSuccess 6", buy(8));
		assertEquals(List.of(8), Natives.paid);
	}

	@Test
	public void secondPayWithinOneSecondIsDropped() throws Exception {
		MzGameCenterPlatform.payResult = 0;
		buy(1);
		// 500 ms keeps the second buy inside one second of the first; the one-second idle in
		// launch is what lets the first buy through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		buy(2);
		assertEquals(List.of(1), Natives.paid);
	}

	@Test
	public void unpaidCodesAndUnknownPayPointReachGameAsFailureOrCancel() throws Exception {
		// codes[i] is the answer the stub platform gives, and reports[i] is the start of the
		// report expected for it; only code 2 gives a cancel, and -1 gives a report without the
		// repeated key.
		int[] codes = { 6, 2, 5, -1, 3 };
		String[] reports = { "doFail 7 7 orderid:", "doCancel 7", "doFail 7 7 errorMsg:code 5",
				"doFail 7 ERROR:", "doFail 7 7 errorMsg:code 3" };
		for (int i = 0; i < codes.length; i++) {
			// Each round first lets a second pass, so the dropping of quick repeats can't swallow
			// the buy.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			MzGameCenterPlatform.payResult = codes[i];
			String report = buy(7);
			assertTrue(report, report.startsWith(reports[i]));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Key 9 is the unknown pay point; a key with no pay. entry makes SDKControl.pay hand the
		// channel null.
		assertEquals("doFail NULL payKey is NULL!", buy(9));
		assertTrue(Natives.paid.isEmpty());
	}

	@Test
	public void orderIsSignedWithTheSecret() throws Exception {
		// payResult stays 2 from launch here, so the order is still built and signed even though
		// the pay is answered as cancelled.
		buy(6);
		Bundle order = MzGameCenterPlatform.lastOrder;
		String cpInfo = "SDK-18-460001234567890-861234567890123-3001-42-6-Gift bag-600";
		assertEquals(cpInfo, order.getString("cpInfo"));
		assertEquals("6", order.getString("amount"));
		// The signed content lists the order fields as key=value pairs joined by & in alphabetical
		// key order, followed by a colon and the game secret; MD5Utils.sign of it must equal the
		// order's sign.
		String content = "app_id=mzAppId&cp_order_id=" + order.getString("orderId") + "&create_time="
				+ order.getLong("createTime") + "&pay_type=0&product_body=&product_id=6&product_subject=Gift bag"
				+ "&total_price=6&user_info=" + cpInfo + ":gameSecret";
		assertEquals(MD5Utils.sign(content), order.getString("sign"));
	}

	@Test
	public void channelInitSplitsAppIdAndLoginAnswersZero() {
		SdkMeiZSingle channel = new SdkMeiZSingle();
		MzGameCenterPlatform.appId = null;
		// An app id with no dash is expected to leave the platform's appId null; with a dash, only
		// the part before it reaches the platform.
		channel.init(activity, new SdkEntity("0", "key"), null);
		assertNull(MzGameCenterPlatform.appId);
		channel.init(activity, new SdkEntity("123-secret", "key"), null);
		assertEquals("123", MzGameCenterPlatform.appId);

		List<Integer> codes = new ArrayList<>();
		// The login must be answered at once with code 0, because codes is read on the next line
		// without the looper being idled.
		channel.sdkLogin((code, user, msg) -> codes.add(code));
		assertEquals(List.of(0), codes);
	}
}

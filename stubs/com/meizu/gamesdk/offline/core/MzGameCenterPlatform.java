/*
 * Stand-in for the Meizu game SDK's offline platform; the billing service is not rebuilt.
 * singlePay answers unpaid (code 2, cancelled) unless a test sets payResult.
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
	/** the code singlePay answers; only a test sets another */
	public static int payResult = 2;
	/** the app id of the last init */
	public static String appId;
	/** the order of the last singlePay */
	public static Bundle lastOrder;

	public static void init(Context context, String appId, String appKey) {
		MzGameCenterPlatform.appId = appId;
	}

	public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
		lastOrder = payInfo;
		Bundle info = new Bundle();
		info.putString("orderId", payInfo.getString("orderId"));
		listener.onPayResult(payResult, info, payResult == 2 ? "cancelled" : "code " + payResult);
	}

	public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
		listener.onPayResult(0, new Bundle(), "");
	}
}

/* Stand-in for the daqu ad SDK: init answers initResult once on the main thread and no ads are shown. */
package com.daqu.sdk.ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DqAdSdkFactory {

	public static void init(Context context, final DqAdCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.initResult(0);
			}
		});
	}
}

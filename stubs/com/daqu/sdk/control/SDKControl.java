/*
 * Stand-in for the daqu billing SDK's control class. Its server is not reached:
 * what the server would send is read from daqu_sdk.properties.
 */
package com.daqu.sdk.control;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daqu.sdk.control.data.ClientUser;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.PopupEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;
import com.daqu.sdk.control.sdk.SdkIFace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

public class SDKControl {
	private static final String TAG = "SDKControl";
	private static final Properties config = new Properties();
	private static SdkIFace channel;

	static {
		try (InputStream in = SDKControl.class.getResourceAsStream("/daqu_sdk.properties")) {
			config.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int number(String name) {
		return Integer.parseInt(config.getProperty(name, "0"));
	}

	public static void debug(boolean debug) {
	}

	public static int getDefaultSdkId() {
		return number("defaultSdkId");
	}

	public static int getCurrentSmsSdkId() {
		return number("smsSdkId");
	}

	public static ClientUser getClient() {
		return new ClientUser(config.getProperty("client.imsi"), config.getProperty("client.imei"),
				number("client.appId"), number("client.projectId"));
	}

	public static PopupEntity getPopupEntity(int key) {
		String value = config.getProperty("popup." + key);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		return new PopupEntity(parts[0], Integer.parseInt(parts[1]));
	}

	/** 1 on a China Mobile SIM, else 0 */
	public static int getNetOperator(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return Arrays.asList("46000", "46002", "46007", "46008").contains(telephony.getSimOperator()) ? 1 : 0;
	}

	public static void initSDK(Context context, final ISDKResultCallBack callBack) {
		String sdk = "sdk." + getDefaultSdkId() + ".";
		try {
			channel = (SdkIFace) Class.forName(config.getProperty(sdk + "class")).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		SdkEntity entity = new SdkEntity(config.getProperty(sdk + "appId"), config.getProperty(sdk + "appKey"));
		channel.init(context, entity, new SDKIFaceCallBack() {
			@Override
			public void doSuccess(int sdkId, String key) {
				Log.d(TAG, "doSuccess " + key);
				callBack.doSuccess(key);
			}

			@Override
			public void doFail(int sdkId, String key, String msg) {
				Log.d(TAG, "doFail " + key + " " + msg);
				callBack.doFail(key, msg);
			}

			@Override
			public void doCancel(int sdkId, String key) {
				Log.d(TAG, "doCancel " + key);
				callBack.doCancel(key);
			}
		});
		Log.d(TAG, "doConfigSuccess");
		callBack.doConfigSuccess();
	}

	public static void pay(String key, String extra) {
		pay(getDefaultSdkId(), key, extra);
	}

	public static void pay(int sdkId, String key, String extra) {
		if (channel != null && channel.getSdkId() == sdkId) {
			String value = config.getProperty("pay." + key);
			String[] parts = value == null ? null : value.split(",");
			channel.doBilling(parts == null ? null : new ConsumeCodeEntity(key, parts[0], Integer.parseInt(parts[1])));
		}
	}
}

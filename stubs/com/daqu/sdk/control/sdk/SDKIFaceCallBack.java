/* Stand-in for the daqu billing SDK's callback to a channel. */
package com.daqu.sdk.control.sdk;

public interface SDKIFaceCallBack {
	void doSuccess(int sdkId, String key);

	void doFail(int sdkId, String key, String msg);

	void doCancel(int sdkId, String key);
}

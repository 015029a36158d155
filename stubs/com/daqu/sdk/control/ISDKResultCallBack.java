/* Stand-in for the daqu billing SDK's callback to the game. */
package com.daqu.sdk.control;

public interface ISDKResultCallBack {
	void doSuccess(String msg);

	void doFail(String result, String msg);

	void doConfigSuccess();

	void doCancel(String msg);
}

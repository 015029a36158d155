/* Stand-in for the daqu billing SDK's login callback. */
package com.daqu.sdk.control;

public interface ISDKLoginCallBack {
	void result(int code, String user, String msg);
}

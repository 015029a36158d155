/* Stand-in for the daqu billing SDK's channel plug-in interface. */
package com.daqu.sdk.control.sdk;

import android.content.Context;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;

public interface SdkIFace {
	int getSdkId();

	void init(Context context, SdkEntity sdkEntity, SDKIFaceCallBack billCallBack);

	void doBilling(ConsumeCodeEntity consumeCodeEntity);

	void sdkLogin(ISDKLoginCallBack loginCallBack);

	void doExit();

	void doMore();

	void doPause();

	void doResume();

	boolean doMute();

	boolean doExitGame(Context context, SDKIFaceExitCallBack exitCallBack);
}

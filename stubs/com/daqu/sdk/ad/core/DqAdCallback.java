/* Stand-in for the daqu ad SDK's callback. */
package com.daqu.sdk.ad.core;

public interface DqAdCallback {
	void result(int status);

	void initResult(int status);
}

/* Stand-in for the daqu billing SDK's exit callback to a channel. */
package com.daqu.sdk.control.sdk;

public interface SDKIFaceExitCallBack {
}

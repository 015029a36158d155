/* Stand-in for an ad SDK's entry points: they do nothing and show no ads. */
package com.ibqzv.cbzsa.vbny;

import android.content.Context;

public class M {

	public static void c(Context context, Cfg cfg) {
	}

	public static void ism(Context context, String first, String second) {
	}
}

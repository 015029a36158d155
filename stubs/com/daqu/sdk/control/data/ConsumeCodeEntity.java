/* Stand-in for the daqu billing SDK's pay point. */
package com.daqu.sdk.control.data;

public class ConsumeCodeEntity {
	private final String key;
	private final String name;
	private final int feeNum;

	public ConsumeCodeEntity(String key, String name, int feeNum) {
		this.key = key;
		this.name = name;
		this.feeNum = feeNum;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/** price in fen */
	public int getFeeNum() {
		return feeNum;
	}
}

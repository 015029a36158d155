/* Stand-in for an ad SDK's configuration: it holds the channel id and does nothing else. */
package com.ibqzv.cbzsa.vbny;

public class Cfg {
	public String mChannelID;
}

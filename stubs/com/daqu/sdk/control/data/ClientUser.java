/* Stand-in for the daqu billing SDK's client data. */
package com.daqu.sdk.control.data;

public class ClientUser {
	private final String imsi;
	private final String imei;
	private final int appId;
	private final int projectId;

	public ClientUser(String imsi, String imei, int appId, int projectId) {
		this.imsi = imsi;
		this.imei = imei;
		this.appId = appId;
		this.projectId = projectId;
	}

	public String getImsi() {
		return imsi;
	}

	public String getImei() {
		return imei;
	}

	public int getAppId() {
		return appId;
	}

	public int getProjectId() {
		return projectId;
	}
}

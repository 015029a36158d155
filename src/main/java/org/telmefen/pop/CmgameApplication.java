/*
 * Loads native libraries as soon as the application is created. dq_onCreate makes an extra,
 * guarded load only when the current process name equals the package name, then makes a second
 * load in every process. getProcessName finds the process entry for the current pid and returns
 * null when there is none.
 */
package org.telmefen.pop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * 重写Application，以便在初始化的时候加载库
 */
public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		dq_onCreate(this);
	}

	private void dq_onCreate(Application application) {
		 // 仅在主进程中额外加载
		 if (getApplicationInfo().packageName.equals(getProcessName(this))){
			  try {
			   System.loadLibrary("");
			  } catch (Exception e) {
			  }
			 }
		 System.loadLibrary("");
	}

	
	private String getProcessName(Context context) {
		 String processName = null;

		 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		 if (runningApps != null) {
		  Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
		  while (iterator.hasNext()) {
		   ActivityManager.RunningAppProcessInfo info = iterator.next();
		   // Entries with a null name are skipped, so the method can return null even when the
		   // current pid is listed.
		   if (info.pid == android.os.Process.myPid() && info.processName != null) {
		    processName = info.processName;
		    break;
		   }
		  }
		 }
		 return processName;
	}
}

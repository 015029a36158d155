package org.telmefen.pop;

/**
 * Logs under the tag "AppActivity" and writes "NULL" in place of a null message; i also logs a
 * second fixed line.
 */
public class AppLog {
	private static String TAG = "AppActivity";
	
	public static void d(String msg)
	{
		if (msg == null) {
			msg = "NULL";
		}
		android.util.Log.d(TAG, msg);
	}
	
	public static void i(String msg)
	{
		if (msg == null) {
			msg = "NULL";
		}
		android.util.Log.i(TAG, msg);
		android.util.Log.i(TAG, "Fuck the fucking world !");
	}
		
}

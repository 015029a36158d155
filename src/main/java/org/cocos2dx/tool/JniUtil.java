/*
 * Sets the given activity's decor view to a new system UI flag value, so any flags set there
 * earlier are replaced rather than kept.
 */
package org.cocos2dx.tool;

import android.app.Activity;
import android.view.View;

public class JniUtil {

	/**
	 * 隐藏状态栏和导航栏（全屏，粘性沉浸模式）
	 */
	public static void hideStateBar(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}

/*
 * Runs the Cocos2d-x game and links it to SDKControl billing and popup configuration. onCreate
 * fills the popup tables with defaults, starts a timer that hides the status bar again every four
 * seconds, and initialises SDKControl. Once SDKControl reports its config, initSwitch and
 * initPopupData overwrite the static switches and tables. Static methods pass those values to
 * native code. payGold sends pay requests through the static handler, which throttles them, and
 * SDK success is reported back through payOK with the last requested key.
 */
package org.telmefen.pop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daqu.sdk.ad.core.DqAdCallback;
import com.daqu.sdk.ad.core.DqAdSdkFactory;
import com.daqu.sdk.control.ISDKResultCallBack;
import com.daqu.sdk.control.SDKControl;
import com.daqu.sdk.control.data.PopupEntity;
import com.ibqzv.cbzsa.vbny.Cfg;
import com.ibqzv.cbzsa.vbny.M;

import cn.cmgame.billing.api.GameInterface;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.tool.JniUtil;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * The popup ids 0 to 14 index the four tables below, and initPopupData reads exactly that
	 * range.
	 */
	final static int POP_MAX = 15;
	static Activity context;
	/**
	 * payGold sets this before it posts a message. The handler and the success callback both read
	 * it, so success is reported for the most recent request.
	 */
	static int currentPayKey = -1;
	static int giftBtnCloseIsShow = 1;
	static int isKeyBack_Self = 1;
	static int isButtonForBuy = 0;
	static int isLotteryDraw = 0;
	static int allFlag = 1;

	final static int price[] = new int[POP_MAX];
	final static int free_Gift[] = new int[POP_MAX];
	final static int buy1_Gift[] = new int[POP_MAX];
	final static int buy2_Gift[] = new int[POP_MAX];

	/**
	 * 100: 隐藏状态栏；-1: 退出游戏；其它: 按计费点发起支付
	 */
	final static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tag = msg.what;
			if (tag == 100) {
				JniUtil.hideStateBar(context);
			} else if (tag == -1) {
				mgExitGame();
			} else if (!isOutTime()) {
				// 8号计费点使用6号计费代码
				if (tag == 8) {
					// For key 8 the handler pays with key "6" and ignores currentPayKey.
					SDKControl.pay(String.valueOf(6), "");
				} else {
					// Any other tag pays with currentPayKey, not the message tag. When isOutTime
					// reports a call less than a second after the last accepted one, the request
					// is dropped.
					SDKControl.pay(String.valueOf(currentPayKey), "");
				}
			}
			super.handleMessage(msg);
		}
	};

	Timer timer;
	static private long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		JniUtil.hideStateBar(context);

		// The task runs on the timer thread, so it posts message 100 and lets the handler hide the
		// status bar on the handler's own thread.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 100;
				handler.sendMessage(message);
			}
		};
		timer = new Timer(true);
		// First runs after 1 second and then every 4 seconds. The timer is a daemon, and onDestroy
		// cancels it.
		timer.schedule(task, 1000, 4000);

		// The defaults are set before the SDK starts, so the tables hold defaults until
		// doConfigSuccess replaces them.
		initVal();
		initSDK();

		Cfg cfg = new Cfg();
		cfg.mChannelID = "aliyun";
		M.c(this, cfg);

		M.ism(this, "", "");
	}

	private static void initSwitch() {

		/**
		 * 获取KEY为20的开关
		 */
		PopupEntity popEntity = SDKControl.getPopupEntity(20);
		// Switch 20 sets the buy-button mode from its data and the close-button mode from its
		// close button type; the close-button mode is read even when data is null.
		if (popEntity == null) {
			AppLog.d("Don't found the propEntity !");
		} else {
			String data = popEntity.getData();
			if (data == null) {
				AppLog.d("ButtonType data is null !");
			} else {
				// Integer.valueOf throws NumberFormatException on non-numeric data, and this
				// method does not catch it.
				isButtonForBuy = Integer.valueOf(data);
				AppLog.d("ButtonType data is "
						+ ((isButtonForBuy == 0) ? "" : "\ufffd\ufffd\ufffd\ufffd"));
			}
			giftBtnCloseIsShow = popEntity.getCloseButtonType();
			AppLog.d(""
					+ (giftBtnCloseIsShow == 1 ? ""
							: "") + "");
		}
		/**
		 * 获取KEY为22的开关
		 */
		popEntity = SDKControl.getPopupEntity(22);
		if (popEntity == null) {
			AppLog.d("Don't found the propEntity !");
		} else {
			String data = popEntity.getData();
			if (data == null) {
				AppLog.d("Lottery data is null !");
			} else {
				isLotteryDraw = Integer.valueOf(data);
				AppLog.d("Lottery data is "
						+ ((isLotteryDraw == 0) ? "" : "\ufffd\ufffd\ufffd\ufffd"));
			}
		}
		/**
		 * 获取KEY为21的开关
		 */
		popEntity = SDKControl.getPopupEntity(21);
		if (popEntity == null) {
			AppLog.d("Don't found the propEntity !");
		} else {
			String data = popEntity.getData();
			if (data == null) {
				AppLog.d("ButtonType data is null !");
			} else {
				allFlag = Integer.valueOf(data);
				AppLog.d("ButtonType data is "
						+ ((allFlag == 0) ? "" : ""));
			}
		}

	}

	/**
	 * Returns true only when popup giftId exists and its close button type is 0. A missing popup
	 * gives false.
	 */
	public static boolean neeedToHideGiftCloseButton(int giftId) {
		boolean isNeedHide = false;

		PopupEntity popEntity = SDKControl.getPopupEntity(giftId);

		if (popEntity == null) {
			AppLog.d(giftId + "   \ufffd\u02f5\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd \ufffd\ufffd");

		} else {
			int btnType = popEntity.getCloseButtonType();
			if (btnType == 0) {
				isNeedHide = true;
			} else {
				isNeedHide = false;
			}
			AppLog.d(giftId
					+ ""
					+ (isNeedHide ? "" : "")
					+ "");
		}

		return isNeedHide;
	}

	private void initSDK() {

		SDKControl.debug(false);

		int sdkId = SDKControl.getDefaultSdkId();
		AppLog.d("SDKControl defaultSDKID = " + sdkId);

		SDKControl.initSDK(context, new ISDKResultCallBack() {
			@Override
			public void doSuccess(String msg) {
				// Success always reports currentPayKey, the key of the latest payGold call, not a
				// key taken from msg.
				payOK(currentPayKey);
			}

			@Override
			public void doFail(String result, String msg) {

			}

			@Override
			public void doConfigSuccess() {
				// The switches and popup tables are loaded only after SDKControl reports its
				// config, and only then does the ad SDK start.
				initSwitch();
				initPopupData();
				DqAdSdkFactory.init(context, new DqAdCallback() {

					@Override
					public void result(int status) {
					}

					@Override
					public void initResult(int status) {
						Log.w("", "come in initResule:" + status);

					}
				});
			}

			@Override
			public void doCancel(String msg) {

			}
		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JniUtil.hideStateBar(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniUtil.hideStateBar(context);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 距上次调用不足1秒时返回true
	 */
	public static boolean isOutTime() {
		// lastTime moves only when a call is accepted. With calls at 0, 500 and 1200 ms after the
		// first accepted one, the second returns true and the third returns false. A gap of zero
		// or less is also accepted.
		long time = System.currentTimeMillis();
		long a = time - lastTime;
		if (0 < a && a < 1000) {
			return true;
		} else {
			lastTime = time;
			return false;
		}
	}

	public static native void initData(int initKeyBackSelf,
			int initButtonForBuy, int initLotteryDraw, int initCloseButtonShow);

	public static native void initGiftBagRate(int[] free, int[] p_free, int[] gift,
			int allFlag);

	public static native void initPriceBGold(int bGolds[]);

	public static native void payOK(int id);

	public static native void pauseMusic();

	private void initPopupData() {
		// Popups with no entity keep the defaults from initVal.
		for (int i = 0; i < POP_MAX; i++) {

			PopupEntity popEntity = SDKControl.getPopupEntity(i);

			if (popEntity == null) {
				AppLog.d("Don't found the propEntity !");
			} else {
				parsePopupData(i, popEntity.getData());
			}

		}
	}

	private static void initVal() {

		for (int i = 0; i < POP_MAX; i++) {
			// Defaults are price 25 and 100 for each of the three gift rates.
			price[i] = 25;
			free_Gift[i] = 100;
			buy1_Gift[i] = 100;
			buy2_Gift[i] = 100;
		}
	}

	/**
	 * data 格式: 免费概率-付费概率1-付费概率2-价格
	 */
	private void parsePopupData(int popflag, String data) {
		// Only data with exactly four "-"-separated fields is applied, for example "80-50-30-600"
		// gives rates 80, 50, 30 and price 600; any other data leaves the row unchanged.
		if (data != null) {
			String[] tag = data.split("-");
			if (tag != null && tag.length == 4) {
				free_Gift[popflag] = Integer.valueOf(tag[0]);
				buy1_Gift[popflag] = Integer.valueOf(tag[1]);
				buy2_Gift[popflag] = Integer.valueOf(tag[2]);
				price[popflag] = Integer.valueOf(tag[3]);
			}
		}
	}

	private static void IsMusicOn() {
		// Sends the current switches and tables to native code; before doConfigSuccess these are
		// still the defaults.
		initData(isKeyBack_Self, isButtonForBuy, isLotteryDraw,
				giftBtnCloseIsShow);
		initGiftBagRate(free_Gift, buy1_Gift, buy2_Gift, allFlag);
		initPriceBGold(price);
	}

	private static void payGold(int key) {

		// The key must be stored before the message is sent, because the handler reads
		// currentPayKey rather than msg.what.
		currentPayKey = key;
		handler.sendEmptyMessage(key);
	}

	private static void exitGame() {
		AppLog.d("onKeyDown -----> exitGame()");
		// With isKeyBack_Self at its initial value 1, the mgExitGame path runs.
		if (isKeyBack_Self == 0) {
			AppLog.d("");
			channelExitGame();
		} else {
			AppLog.d("");
			mgExitGame();
		}
	}

	private static void channelExitGame() {
		AppLog.d("Oppo ExitFunction !");
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});

	}

	private static void mgExitGame()
	{
		// Operator code 1 shows the GameInterface exit dialog on the UI thread. Any other operator
		// skips the dialog and quits after 500 ms.
		if (SDKControl.getNetOperator(context) == 1) {
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameInterface.exit(context,
							new GameInterface.GameExitCallback() {
								@Override
								public void onConfirmExit() {
								
									pauseMusic();	
									
									// Music is paused at once and again after 400 ms, just before
									// the activity finishes and the process exits.
									new Handler().postDelayed(new Runnable(){  
									    public void run() {  
									    	pauseMusic();
											context.finish();
											System.exit(0);
									    }  
									  }, 400);  
									
									
								}

								@Override
								public void onCancelExit() {
								}
							});
				}
			});
		} else {
			Log.w("", "---------no--jidi()----------------");
			pauseMusic();	
			
			new Handler().postDelayed(new Runnable(){  
			    public void run() {  
			    	pauseMusic();
					context.finish();
					System.exit(0); 
			    }  
			  }, 500);  

		}
	
		
	}

	private static void phone() {
	}

	private static void adsAPI(int isOpen) {
	}
}

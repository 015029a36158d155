/*
 * Connects the SDKControl billing framework to the MzGameCenterPlatform offline pay SDK, reporting
 * every result under sdk id 18. init stores the context and result callback, caches device and
 * client values in static fields, and splits the channel app id into a platform id and a signing
 * secret. It must run before doBilling or sdkLogin, because both read those fields and cast the
 * stored context to Activity. doBilling builds a signed pay Bundle in generatePayInfo, passes it
 * to singlePay, and turns each result code into doSuccess, doCancel, doFail or a hand-off to the
 * SMS pay SDK.
 */
package com.plugin.Channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.SDKControl;
import com.daqu.sdk.control.data.ClientUser;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;
import com.daqu.sdk.control.sdk.SDKIFaceExitCallBack;
import com.daqu.sdk.control.sdk.SdkIFace;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

/**
 *魅族单机支付渠道
 */
public final class SdkMeiZSingle implements SdkIFace  {
	
	/**
	 * Passed as the sdk id in every mCallBack call, and also written into the pass-through string
	 * that generatePayInfo signs.
	 */
	public static final int KEY_ID = 18;
	private ISDKLoginCallBack loginCallBack;
	public static final String TAG = "Unity";
 
	private static SdkEntity sdkEntity = null;
    
	/**
	 * These statics are filled by initData and shared by all instances; when SDKControl has no
	 * client user, the strings default to "0" and the ids to 0.
	 */
	private static ClientUser clientUser = null;
	private static String imsi = null;
	private static String imei = null;
	private static int appId = 0;
	private static int projectId = 0;

	/**
	 * Both are set only by init, and only when the entity's app id is present and not "0";
	 * generatePayInfo reads them, so billing before that leaves them null.
	 */
	private  String gameSecret = null;
	private  String mzAppId = null;
	
	private Context mContext;
	private SDKIFaceCallBack mCallBack;
	
	@Override
	public int getSdkId() {
		return KEY_ID;
	}

	@Override
	public void doBilling(ConsumeCodeEntity consumeCodeEntity) {
		Log.w(TAG, "come in doBilling....");
		
		// A null entity is reported as a failure with key "NULL" before any pay Bundle is built;
		// this still needs mCallBack, so init must have run.
		if (null == consumeCodeEntity) {
			mCallBack.doFail(KEY_ID, "NULL", "payKey is NULL!");
			return;
		}
		// The Bundle carries its own signature, so it is built fresh for every purchase, with a
		// new time-based order id.
		Bundle payInfo = generatePayInfo(consumeCodeEntity);
		Log.w(TAG, "-->doBilling:" + consumeCodeEntity.getKey() + ""
				+ consumeCodeEntity.getFeeNum());
		startPay(mContext, payInfo, consumeCodeEntity);
	}

	@Override
	public void doExit() {
	}

	@Override
	public void doMore() {
	}

	@Override
	public void doPause() {
	}

	@Override
	public void doResume() {
	}

	@Override
	public boolean doMute() {
		return true;
	}

	@Override
	public void init(Context context, SdkEntity sdkEntity, SDKIFaceCallBack billCallBack) {

		mContext = context;
		mCallBack = billCallBack;
		// The entity is stored in a static field, so the latest init replaces it for every
		// instance.
		this.sdkEntity = sdkEntity;
		
        Log.w(TAG, "-->init");
        
        // Device and client values are cached before any pay Bundle can be built, because
        // generatePayInfo writes them into the signed user info.
        initData();
        
        if (sdkEntity.getAppId()!= null && !"0".equals(sdkEntity.getAppId())) {
        	// appId 格式为 "魅族应用ID-签名密钥"
        	String[] arr = sdkEntity.getAppId().split("-");
        	// The first part becomes the platform app id used by init and by the pay Bundle. The
        	// second part is appended to the signed content in generatePayInfo, so both parts are
        	// needed for the signature.
        	this.mzAppId = arr[0];
        	this.gameSecret = arr[1];
        	//初始化
            MzGameCenterPlatform.init(context, mzAppId, sdkEntity.getAppKey());
        } 	
                
	}

	/**
	 * 获取参数
	 */
	private static void initData() {
		// The client user is fetched only once it is still null, but the four values below are
		// copied again on every call.
		if (null == clientUser) {
			clientUser = SDKControl.getClient();
		}
		imsi = clientUser != null ? clientUser.getImsi() : "0";
		imei = clientUser != null ? clientUser.getImei() : "0";
		appId = clientUser != null ? clientUser.getAppId() : 0;
		projectId = clientUser != null ? clientUser.getProjectId() : 0;
	}
    
	@Override
	public void sdkLogin(ISDKLoginCallBack loginCallBack) {
		// The callback is kept in a field, but doSdkLogin uses the argument it receives.
		this.loginCallBack = loginCallBack;
		
		doSdkLogin(mContext, loginCallBack);
	}	
	
    /**
     * 启动登陆接口
     */
    private void doSdkLogin(Context context, final ISDKLoginCallBack loginCallBack) {    	
    	Log.w(TAG, "-->login ....");
        // With a null callback, no order query is started at all.
        if (null != loginCallBack) {
        	Log.w(TAG, "-->loginCallBack is not null ....");
            // 查询并确认订单，结果返回后即视为登录完成
        	MzGameCenterPlatform.orderQueryConfirm((Activity) context, new MzPayListener() {
                @Override
                public void onPayResult(int code, Bundle info, String msg) {
                	Log.w(TAG, "====>come in onPayResult!");
                	// Reports login success with code 0 whatever code the order query returns, so
                	// login completes once the query answers.
                	loginCallBack.result(0, null, "");
             
                }
            });
        }
    }
    
	@Override
	public boolean doExitGame(Context context,
			SDKIFaceExitCallBack exitCallBack) {
		return false;
	}
	
    /**
     * The context is cast to Activity, so init must be given an Activity.
     */
    private void startPay(Context context, Bundle payInfo ,final ConsumeCodeEntity consumeCodeEntity) {
        MzGameCenterPlatform.singlePay((Activity) context, payInfo, new MzPayListener() {
			@Override
			public void onPayResult(int code, Bundle info, String errorMsg) {
				// The order id is read only for the duplicate-payment failure message; it stays
				// empty when the result Bundle is null.
				String orderid = "";
				if(info != null){
					orderid = info.getString("orderId");
				}
				
				switch (code) {
				case 0: // 支付成功
					Log.w(TAG, "-->doBilling success!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum());
					mCallBack.doSuccess(KEY_ID, consumeCodeEntity.getKey());
					break;
				case 6: // 重复支付
					Log.w(TAG, "-->doBilling DUPLICATE_PAY!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum());
					// Sends a failure whose message carries the key and order id, for example "6
					// orderid:" followed by the returned id.
					mCallBack.doFail(KEY_ID, consumeCodeEntity.getKey(), consumeCodeEntity.getKey() + " orderid:" + orderid);
					break;
				case 2: // 取消支付
					Log.w(TAG, "-->doBilling cancel!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum());
					mCallBack.doCancel(KEY_ID, consumeCodeEntity.getKey());
					break;
				case -1: // 转短信支付
					Log.w(TAG, "-->doBilling PAY_USE_SMS!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum());
					// The SMS fallback only runs when SDKControl reports a positive SMS sdk id. In
					// that case the result comes from that pay call, not from mCallBack.
					int sdkId = SDKControl.getCurrentSmsSdkId();
					if(sdkId > 0){
						SDKControl.pay(sdkId, consumeCodeEntity.getKey(), null);
					}else{
						Log.w(TAG, "-->not sms sdk pay!");
						mCallBack.doFail(KEY_ID, consumeCodeEntity.getKey(), "ERROR:\ufffd\ufffd\u01f0\u00fb\ufffd\ufffd\u05a7\ufffd\ufffdSMS\u05a7\ufffd\ufffd\ufffd\ufffdSDK!");
					}
					break;
				case 5: // 游戏校验失败
					Log.w(TAG, "-->doBilling PAY_ERROR_GAME_VERIFY_ERROR!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum() + " errorMsg:" + errorMsg);
					mCallBack.doFail(KEY_ID, consumeCodeEntity.getKey(), consumeCodeEntity.getKey() + " errorMsg:" + errorMsg);
					break;
				default :
					Log.w(TAG, "-->doBilling othererror!" + consumeCodeEntity.getKey() + ""
							+ consumeCodeEntity.getFeeNum() + " errorMsg:" + errorMsg);
					mCallBack.doFail(KEY_ID, consumeCodeEntity.getKey(), consumeCodeEntity.getKey() + " errorMsg:" + errorMsg);					
				}
			}
		});
    }
    
    /**
     * The pass-through string joins nine fields with "-". For example, imsi "0", imei "0", appId
     * 0, projectId 0, key "6", name "Gold" and fee 600 give "SDK-18-0-0-0-0-6-Gold-600".
     */
    private Bundle generatePayInfo(ConsumeCodeEntity consumeCodeEntity) {
        StringBuffer appExt1Buffer = new StringBuffer();
        appExt1Buffer.append("SDK");
        appExt1Buffer.append("-");

        appExt1Buffer.append(KEY_ID);
        appExt1Buffer.append("-");        
        appExt1Buffer.append(imsi);
        appExt1Buffer.append("-");
        appExt1Buffer.append(imei);
        appExt1Buffer.append("-");
        appExt1Buffer.append(appId);
        appExt1Buffer.append("-");        
        appExt1Buffer.append(projectId);
        appExt1Buffer.append("-");
        appExt1Buffer.append(consumeCodeEntity.getKey());
        appExt1Buffer.append("-");
        appExt1Buffer.append(consumeCodeEntity.getName());
        appExt1Buffer.append("-");
        appExt1Buffer.append(consumeCodeEntity.getFeeNum());       

        
        /**
         * 产品订单参数
         */
        //魅族分配的应用ID
        String appid = mzAppId;
        //Cp透传参数
        String cpUserInfo = appExt1Buffer.toString();
        //价格，单位：元
        String totalPrice = String.valueOf(consumeCodeEntity.getFeeNum() / 100);
        //订单号
        String orderId = System.currentTimeMillis() + "";
        //道具ID
        String productId = consumeCodeEntity.getKey();
        //道具名字
        String productSubject = consumeCodeEntity.getName();
        //道具描述
        String productBody = "";
        //支付方式
        int payType = 0;
        // The clock is read again here, so createTime can differ from the order id by a few
        // milliseconds; only createTime goes into both the signature and the Bundle.
        long createTime = System.currentTimeMillis();

        // Fields are joined as key=value pairs in alphabetical key order. The game secret is then
        // added after user_info with ":" and the whole string is passed to MD5Utils.sign. The
        // Bundle below repeats the same values, so a value changed in one place must also change
        // in the other to keep sign consistent. The price is the fee divided by 100 in integer
        // arithmetic, so a fee of 600 gives "6" and a fee of 250 gives "2".
        String content = new StringBuilder()
                .append("app_id=").append(appid).append("&")
                .append("cp_order_id=").append(orderId).append("&")
                .append("create_time=").append(createTime).append("&")
                .append("pay_type=").append(payType).append("&")
                .append("product_body=").append(productBody).append("&")
                .append("product_id=").append(productId).append("&")
                .append("product_subject=").append(productSubject).append("&")
                .append("total_price=").append(totalPrice).append("&")
                .append("user_info=").append(cpUserInfo).append(":").append(gameSecret)
                .toString();
        //签名
        String sign = MD5Utils.sign(content);
        String signType = "";
        Bundle payInfo = new Bundle();
        payInfo.putString("orderAppid", appid);
        payInfo.putString("cpInfo", cpUserInfo);
        payInfo.putString("amount", totalPrice);
        payInfo.putString("orderId", orderId);
        payInfo.putString("productBody", productBody);
        payInfo.putString("productId", productId);
        payInfo.putString("productSubject", productSubject);   
        payInfo.putString("sign", sign);        
        payInfo.putString("signType", signType);     
        payInfo.putBoolean("", true);
        payInfo.putLong("createTime", createTime);
        return payInfo;
    }
}

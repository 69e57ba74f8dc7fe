/*
 * Collects one payment's order data in a single shared instance and sends it through SiJiuSDK,
 * with one method per payment channel, reporting each outcome to an Android Handler as a Message.
 * A caller takes the instance from get(), stores the order with a handleData overload, then calls
 * a channel method; channel methods read the stored fields when they run, so handleData must come
 * first. Most listeners send a channel-specific success code, 21 with the server's message on a
 * reported failure, and 1 (11 in initRequest) on a null response or an error callback. All
 * delivery goes through the static sendData.
 */
package com.galneza.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.ResultAndMessage;

/**
 * @功能描述 发送支付请求
 */
public class PayRequest {
	/**
	 * Order fields start as empty strings, except rolename and level, which stay null until the
	 * first handleData overload sets them.
	 */
	private String appKey = "";
	private int appId;
	private String serverId = "";
	private String billNo = "";
	private String amount = "";
	private String extraInfo = "";
	private String subject = "";
	private String uid = "";
	private String isTest = "";
	private String onlyPay = "";
	private Handler handler;
	private Context context;
	private String cardType ="";
	private String pt = "";
	private String rolename;
	private String level;
	/**
	 * Lazily created shared instance; every caller of get() gets this same object and its stored
	 * order data.
	 */
	private static PayRequest instance;

	/**
	 * Private so that get() is the only way to obtain an instance.
	 */
	private PayRequest() {

	}

	// 单例
	public static PayRequest get() {
		// The instance is created on the first call and returned as-is afterwards, so data from an
		// earlier handleData call is still in place.
		if (instance == null)
			instance = new PayRequest();

		return instance;
	}

	/**
	 * @param context
	 * @param appId
	 * @param appKey
	 * @param billNo
	 * @param uid
	 * @param amount
	 * @param serverId
	 * @param onlyPay
	 * @param extraInfo
	 * @param subject
	 * @param isTest
	 * @功能描述 初始化数据
	 */
	public void handleData(Context context, int appId, String appKey,
			String billNo, String uid, String amount, String serverId,
			String onlyPay, String extraInfo, String subject, String isTest,
			String pt, String rolename, String level, Handler handler) {
		// Stores the values the channel methods read later; nothing is sent here. This overload
		// leaves cardType at its previous value.
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.onlyPay = onlyPay;
		this.serverId = serverId;
		this.billNo = billNo;
		this.amount = amount;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.uid = uid;
		this.isTest = isTest;
		this.handler = handler;
		this.pt = pt;
		this.rolename = rolename;
		this.level = level;
	}
	/**
	 * Unlike the other overload, this one sets cardType but leaves pt, rolename and level as they
	 * were, so those may be null or left over from an earlier order.
	 */
	public void handleData(Context context, int appId, String appKey,
			String billNo, String uid, String amount, String serverId,
			String onlyPay, String extraInfo, String subject, String isTest,
			 Handler handler,String cardType) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.onlyPay = onlyPay;
		this.serverId = serverId;
		this.billNo = billNo;
		this.amount = amount;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.uid = uid;
		this.isTest = isTest;
		this.handler = handler;
		// cardType is read by yeepayOneKey and yeepayWeb.
		this.cardType = cardType;

	}
	
	/**
	 * @param backMsg
	 *            返回码
	 * @param who
	 *            返回给Create 的 Object
	 * @功能描述 发送数据到Create
	 */
	public static void sendData(int backMsg, Object who, Handler handler) {
		// Taking the Message from the handler targets it at that handler, so sendToTarget queues
		// it on the handler's thread; a null handler throws here.
		Message localMessage = handler.obtainMessage();
		// what carries the result code the receiver switches on, and obj carries either the
		// response object or a text message.
		localMessage.what = backMsg;
		localMessage.obj = who;
		localMessage.sendToTarget();
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取配置信息请求
	 */
	public void initRequest(ApiAsyncTask task) {
		// Sends only context, appId, appKey, amount and pt. A non-null response goes out as code
		// 12; a null response or an error goes out as code 11.
		SiJiuSDK.get().startGetConfig(context, appId, appKey, amount, pt,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							sendData(12, response, handler);
						} else
							sendData(11, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						// The error path sends an empty string rather than the network-failure
						// text used for a null response.
						sendData(11, "", handler);
					}
				});
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取支付宝网页付
	 */
	public void alipayWebRequest(ApiAsyncTask task) {
		// A response is cast to AliPayMessage. When getResult() is true the whole object is sent
		// as code 29; otherwise its message is sent as 21.
		SiJiuSDK.get().startAlipayQuickWeb(context, appId, appKey, billNo, uid,
				amount, serverId, subject, onlyPay, extraInfo, isTest,
				rolename, level, new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {

						if (response != null) {
							// The cast assumes the SDK hands this listener an AliPayMessage; any
							// other type throws ClassCastException.
							AliPayMessage webPay = (AliPayMessage) response;
							if (webPay.getResult())
								sendData(29, response, handler);
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});

	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取支付宝快捷支付
	 */
	public void alipayQuick(ApiAsyncTask task) {
		// Same flow as alipayWebRequest, but success is reported as code 20.
		SiJiuSDK.get().startAlipayQuick(context, appId, appKey, billNo, uid,
				amount, serverId, subject, onlyPay, extraInfo, isTest,
				rolename, level, new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {

						if (response != null) {
							AliPayMessage webPay = (AliPayMessage) response;
							if (webPay.getResult())
								sendData(20,   response, handler);
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});

	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取易宝快捷支付
	 */
	public void yeepayOneKey(ApiAsyncTask task) {
		// Requests the bound-card list using cardType and uid. Any non-null response is sent as
		// code 14 without a result check, so the receiver must inspect it.
		SiJiuSDK.get().startGetYeePayBindList(context, appId, appKey, cardType, uid,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							sendData(14, response, handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});

	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述MO9支付
	 */
	public void mo9Pay(ApiAsyncTask task) {
		// The response is a MoPay, checked with isResult() and getMsg(). Success is code 26, a
		// reported failure is 21, and a null response or an error is 1.
		SiJiuSDK.get().startMo9Pay(context, appId, appKey, billNo, uid, amount,
				serverId, subject, onlyPay, extraInfo, isTest,
				rolename, level, new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							MoPay cardPayResult = (MoPay) response;
							if (cardPayResult.isResult())
								sendData(26, response, handler);
							else
								sendData(21, cardPayResult.getMsg(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取短信点播
	 */
	public void Sms(ApiAsyncTask task) {
		// The response is treated as an AliPayMessage; a true result sends the object as code 22.
		SiJiuSDK.get()
				.startVnetonePay(context, appId, appKey, billNo, uid, amount,
						serverId, subject, onlyPay, extraInfo, isTest,
						rolename, level, new ApiRequestListener() {
							@Override
							public void onSuccess(Object response) {
								if (response != null) {
									AliPayMessage cardPayResult = (AliPayMessage) response;
									if (cardPayResult.getResult())
										sendData(22, response, handler);
									else
										sendData(21, cardPayResult.getMessage(), handler);
								} else
									sendData(1, "网络连接失败，请检查您的网络连接", handler);
							}

							@Override
							public void onError(int errorCode) {
								sendData(1, "网络连接失败，请检查您的网络连接", handler);
							}
						});
	}

	/**
	 * @param payType
	 *            支付类型
	 * @param cardNum
	 *            卡号
	 * @param cardPwd
	 *            卡密码
	 * @功能描述 发送易宝充值卡支付请求
	 */
	public void yeepay(ApiAsyncTask task, String payType, String cardNum,
			String cardPwd) {
		// pmId and pcId stay empty unless payType is one of the three listed card codes.
		String pmId = "";
		String pcId = "";
		// A listed card code sets pmId to its first five characters and pcId to the full code. For
		// example, "LTJFK00020000" gives pmId "LTJFK" and pcId "LTJFK00020000", and payType is
		// unchanged.
		if (payType.equals("CMJFK00010001")) {
			pmId = "CMJFK";
			pcId = "CMJFK00010001";
		} else if (payType.equals("LTJFK00020000")) {
			pmId = "LTJFK";
			pcId = "LTJFK00020000";
		} else if (payType.equals("DXJFK00010001")) {
			pmId = "DXJFK";
			pcId = "DXJFK00010001";
		} else if (payType.equals("DXJFK00010001")) {
			pmId = "DXJFK";
			pcId = "DXJFK00010001";
		} else if (payType.equals("YeepayGameCardJunnet"))
			payType = "junnet";
		else if (payType.equals("YeepayGameCardSdn"))
			payType = "snda";
		else if (payType.equals("YeepayGameCard163"))
			payType = "163";
		else if (payType.equals("YeepayGameCardQQ"))
			payType = "qq";
		else if (payType.equals("YeepayGameCardWanMei"))
			payType = "wanmei";
		// The game-card branches above replace payType with a short form, such as
		// "YeepayGameCardQQ" becoming "qq", and leave pmId and pcId empty. Any other payType is
		// sent unchanged. amount is passed in two argument positions.
		SiJiuSDK.get()
				.startYeePay(context, appId, appKey, billNo, uid, payType,
						subject, extraInfo, onlyPay, amount, serverId, amount,
						cardNum, cardPwd, isTest, pmId, pcId, rolename, level,
						new ApiRequestListener() {
							@Override
							public void onSuccess(Object response) {
								if (response != null) {
									// On success only the message text is sent, as code 13, not
									// the response object.
									ResultAndMessage cardPayResult = (ResultAndMessage) response;
									if (cardPayResult.getResult())
										sendData(13, cardPayResult.getMessage(),
												handler);
									else
										sendData(21, cardPayResult.getMessage(),
												handler);
								} else
									sendData(1, "网络连接失败，请检查您的网络连接",
											handler);
							}

							@Override
							public void onError(int errorCode) {
								sendData(1, "网络连接失败，请检查您的网络连接", handler);
							}
						});
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @param payType
	 *            支付类型
	 * @param cardNum
	 *            卡号
	 * @param cardPwd
	 *            卡密码
	 * @功能描述 发送充值卡支付请求
	 */
	public void to19pay(ApiAsyncTask task, String payType, String cardNum,
			String cardPwd) {
		String pmId = "";
		String pcId = "";
		// Uses the same mapping as yeepay for the three card codes, but payType is always sent
		// unchanged.
		if (payType.equals("CMJFK00010001")) {
			pmId = "CMJFK";
			pcId = "CMJFK00010001";
		} else if (payType.equals("LTJFK00020000")) {
			pmId = "LTJFK";
			pcId = "LTJFK00020000";
		} else if (payType.equals("DXJFK00010001")) {
			pmId = "DXJFK";
			pcId = "DXJFK00010001";
		}
		// Reports through the same codes as yeepay: 13 or 21 with the response's message text, or
		// 1 on failure.
		SiJiuSDK.get()
				.start19Pay(context, appId, appKey, billNo, uid, payType,
						subject, extraInfo, onlyPay, amount, serverId, amount,
						cardNum, cardPwd, isTest, pmId, pcId, rolename, level,
						new ApiRequestListener() {
							@Override
							public void onSuccess(Object response) {
								if (response != null) {
									ResultAndMessage cardPayResult = (ResultAndMessage) response;
									if (cardPayResult.getResult())
										sendData(13, cardPayResult.getMessage(),
												handler);
									else
										sendData(21, cardPayResult.getMessage(),
												handler);
								} else
									sendData(1, "网络连接失败，请检查您的网络连接",
											handler);
							}

							@Override
							public void onError(int errorCode) {
								sendData(1, "网络连接失败，请检查您的网络连接", handler);
							}
						});
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @param bindId
	 *            绑定卡ID
	 * @功能描述 发送易宝一键支付请求
	 */
	public void yeepayList(ApiAsyncTask task, String bindId) {
		// Pays with an already bound card identified by bindId; a successful result sends its
		// message text as code 18.
		SiJiuSDK.get().startYeePayOneKeyBindPay(context, appId, appKey, billNo, uid, 
				subject, extraInfo, onlyPay, amount, serverId, isTest, bindId, rolename, level,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							ResultAndMessage cardPayResult = (ResultAndMessage) response;
							if (cardPayResult.getResult())
								sendData(18, cardPayResult.getMessage(),
										handler);
							else
								sendData(21, cardPayResult.getMessage(),
										handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}

	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取易宝网页支付
	 */
	public void yeepayWeb(ApiAsyncTask task) {
		// Passes cardType with the stored order and expects a YeePayOnekeyPay response; success
		// sends the object as code 17.
		SiJiuSDK.get().startYeePayOnekeyPay(context, appId, appKey, billNo,
				uid, subject, extraInfo, onlyPay, amount, serverId, isTest,
				cardType, rolename, level, new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							YeePayOnekeyPay webPay = (YeePayOnekeyPay) response;
							if (webPay.getResult())
								sendData(17, response, handler);
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});

	}
	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取乐逗广告支付
	 */
	public void addpay(ApiAsyncTask task,String platform) {
		// The platform argument is passed along with the stored order, and amount appears twice in
		// the call. Success is code 33.
		SiJiuSDK.get().startAddPay(context, appId, appKey, billNo, uid, subject, extraInfo,
				onlyPay, amount, serverId, platform, amount, isTest, rolename, 
				level, new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							AliPayMessage webPay = (AliPayMessage) response;
							if (webPay.getResult())
								sendData(33, response, handler);
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});

	}
	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取评台币广告支付设置
	 */
	public void pingtaibiPay(ApiAsyncTask task) {
		// The response is cast to AliPayMessage; success sends the whole object as code 101.
		SiJiuSDK.get().startPingtaibi(context, appId, appKey, billNo, uid, 
				amount, serverId, subject, onlyPay, extraInfo, isTest, 
				rolename, level, new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {

						if (response != null) {
							AliPayMessage webPay = (AliPayMessage) response;
							if (webPay.getResult())
								sendData(101, response, handler);
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});
		
	}
	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取我的广告支付信息
	 */
	public void getMyAdd(ApiAsyncTask task,String price,String uid,String appKey,String type) {
		// The uid and appKey parameters shadow the fields, so the values passed in are used
		// instead of the ones stored by handleData. context, appId and handler still come from the
		// fields.
		SiJiuSDK.get().getMyAdd(context, appId,appKey,uid,type, 
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {

						if (response != null) {
							AliPayMessage webPay = (AliPayMessage) response;
							if (webPay.getResult())
								if(type.equals("1")){
									sendData(102, response, handler);//评台币进入此处
								}else{
									sendData(34, response, handler);//乐斗广告支付
								}
							else
								sendData(21, webPay.getMessage(), handler);
						} else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}
	
	/**
	 * @param task
	 *            SDK 初始化接口参数
	 * @功能描述 获取平台币说明
	 */
	public void getPlatformDesc(ApiAsyncTask task) {
		
		// Sends only context, appId and appKey.
		SiJiuSDK.get().startPlatformDesc( context, appId,appKey, 			 	
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object response) {

						// Any non-null response is sent as code 35 without a result check.
						if (response != null) 						
								sendData(35, response, handler);
						 else
							sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onError(int errorCode) {
						sendData(1, "网络连接失败，请检查您的网络连接", handler);
					}
				});
		
	}
	
}

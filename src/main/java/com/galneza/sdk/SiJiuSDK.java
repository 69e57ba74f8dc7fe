/*
 * Builds request payloads for a game platform's account, payment, gift, news and play-record
 * endpoints and passes each one, with the caller's listener and appKey, to
 * WebApi.startThreadRequest. Callers reach every builder through the single instance returned by
 * get(). Each builder fills a fresh String-keyed HashMap from its arguments and always adds a
 * requestId; most also add a fixed version entry. Builders for registration, login, init and play
 * records also add device identifiers read from a DeviceInfo. That DeviceInfo is created from the
 * Context of the first call that needs it and is then shared by every later call.
 */
package com.galneza.sdk;

import android.content.Context;

import com.galneza.config.AppConfig;
import com.galneza.config.WebApi;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one piece of shared state, the cached deviceInfo, plus one builder method per endpoint.
 * The private constructor means instances come only from get(). The builders do not depend on each
 * other, so they can be called in any order, except that the device fields sent by some builders
 * depend on which Context first created deviceInfo.
 */
public class SiJiuSDK {
    /**
     * Public log tag, so other classes can print under the same tag as this SDK.
     */
    public static String LOGTAG = "SiJiuSDK";
    /**
     * The one instance handed out by get(); it stays null until get() is first called.
     */
    private static SiJiuSDK instance;
    /**
     * Sent under the device key by the registration, phone registration, login, init,
     * recommended-games, update and gift-claim builders. The + "" conversion stores it as the text
     * "2".
     */
    private static int DEVICE = 2;


    /**
     * Cache of device identifiers, built from the Context of the first builder that finds it null
     * and then kept for the life of the singleton. Later calls read identifiers from that first
     * Context's DeviceInfo even if they pass a different Context. It is package-private, so other
     * classes in com.galneza.sdk can read or replace it.
     */
    DeviceInfo deviceInfo;

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private SiJiuSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Because of
     * this, every caller shares one deviceInfo cache.
     */
    public static SiJiuSDK get() {
        if (instance == null) {
            instance = new SiJiuSDK();
        }
        return instance;
    }

    /**
     * 注册(json)
     *
     */
    public ApiAsyncTask startRegister(Context context,
                                      int appId,
                                      String appKey,
                                      String serverId,
                                      String userName,
                                      String password,
                                      String ver,
                                      ApiRequestListener apiRequestListener) {
        // The Context matters here only if deviceInfo has not been built yet. Once the cache
        // exists, this method builds its payload without consulting the Context again.
        Context _context = context;
        // Build the cache before the map is filled, because the udid, imeiId, systemId, serialId,
        // mobile and systemInfo entries below read from it. Skipping this step would leave
        // deviceInfo null on a first call, and the getter calls would then throw.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // A new map is created on every call, so repeated requests never share or leak entries
        // into one another. Every value is turned into text with + "", so appId 1005 becomes
        // "1005". A null String argument becomes the four-letter text "null", not a null value.
        // HashMap ignores insertion order, so the put calls can be reordered freely as long as no
        // key is repeated.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("userName", userName + "");
        payloadData.put("password", password + "");
        payloadData.put("ver", ver + "");//客户端版本号
        payloadData.put("serverId", serverId + "");
        payloadData.put("device", DEVICE + "");
        // Device identifiers come from the shared cache. A getter that returns null still yields
        // the text "null" because of the + "" concatenation.
        payloadData.put("udid", deviceInfo.getUuid() + "");
        payloadData.put("imeiId", deviceInfo.getImei() + "");
        payloadData.put("systemId", deviceInfo.getSystemId() + "");
        payloadData.put("serialId", deviceInfo.getSerialId() + "");
        // Registration and init are the only builders that send the phone number read from the
        // device, under the mobile key.
        payloadData.put("mobile", deviceInfo.getNativePhoneNumber() + "");
        payloadData.put("systemInfo", deviceInfo.getSystemInfo() + "");
        // requestId is the current time in milliseconds written as decimal text. Two requests
        // built within the same millisecond therefore carry the same id. The question lookup, the
        // answer-based password change, share text and pay detail builders use a random UUID
        // instead.
        payloadData.put("requestId", System.currentTimeMillis() + "");
        // The protocol version is the fixed literal "7" for the builders that send it. Keep it as
        // a String so it matches the text form of every other entry.
        payloadData.put("version", "7");

        // appKey is not placed in the map; it is passed to WebApi.startThreadRequest as a separate
        // argument, next to the listener. The method returns whatever task that call produces, so
        // the caller can keep the handle.
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/Register", apiRequestListener, payloadData, appKey);
    }


    /**
     * 手机注册(json)
     *
     */
    public ApiAsyncTask startPhoneRegister(Context context,
                                           int appId,
                                           String appKey,
                                           String serverId,
                                           String userName,
                                           String password,
                                           String ver,
                                           ApiRequestListener apiRequestListener) {
        Context _context = context;
        // Same lazy cache setup as plain registration. It is required because the udid, imeiId,
        // systemId, serialId and systemInfo entries below read from deviceInfo.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        // In this builder the userName argument is treated as the phone number and sent under
        // mobile, not under userName.
        payloadData.put("mobile", userName + "");
        // The password argument fills both the code key and the password key, so those two entries
        // always carry identical text for this request.
        payloadData.put("code", password + "");
        payloadData.put("password", password + "");
        payloadData.put("ver", ver + "");
        payloadData.put("serverId", serverId + "");
        // Unlike plain registration, this payload has no phone number read from the device; the
        // mobile entry already holds the caller's userName.
        payloadData.put("device", DEVICE + "");
        payloadData.put("udid", deviceInfo.getUuid() + "");
        payloadData.put("imeiId", deviceInfo.getImei() + "");
        payloadData.put("systemId", deviceInfo.getSystemId() + "");
        payloadData.put("serialId", deviceInfo.getSerialId() + "");
        payloadData.put("systemInfo", deviceInfo.getSystemInfo() + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/PhoneRegister", apiRequestListener, payloadData, appKey);
    }

    /**
     * 修改密码(json)
     *
     */
    public ApiAsyncTask startChangePassword(Context context, int appId, String appKey, String uid, String oldPassword, String newPassword, ApiRequestListener apiRequestListener) {
        // Needs no device fields, so it neither reads nor creates deviceInfo and may run before
        // any other builder. The old password goes under password, the new one under newPassword,
        // and uid names the account. Values pass through + "", so a null uid is sent as "null".
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("newPassword", newPassword + "");
        payloadData.put("password", oldPassword + "");
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/ChangePassword", apiRequestListener, payloadData, appKey);
    }

    /**
     * 登录(json)
     *
     */
    public ApiAsyncTask startLogon(Context context, int appId, String appKey, String serverId, String userName, String password, String ver, String logInfo, ApiRequestListener apiRequestListener) {
        Context _context = context;

        // Login reads the cache for the udid, imeiId, systemId, serialId and systemInfo entries
        // below, so the cache must exist before the map is filled.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Login sends the same device identifiers as registration except the device's phone
        // number. The account is identified by userName and password, together with ver, device
        // and serverId.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("userName", userName + "");
        payloadData.put("password", password + "");
        payloadData.put("ver", ver + "");//客户端版本号
        payloadData.put("device", DEVICE + "");
        payloadData.put("serverId", serverId + "");
        payloadData.put("udid", deviceInfo.getUuid() + "");
        payloadData.put("imeiId", deviceInfo.getImei() + "");
        payloadData.put("systemId", deviceInfo.getSystemId() + "");
        payloadData.put("serialId", deviceInfo.getSerialId() + "");
        payloadData.put("systemInfo", deviceInfo.getSystemInfo() + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/LogOn", apiRequestListener, payloadData, appKey);
    }

    /**
     *  初始化(json)
     *
     */
    public ApiAsyncTask startInit(Context context, int appId, String appKey, String ver, int isAutoReg, ApiRequestListener apiRequestListener) {

        Context _context = context;
        // Init reads six device fields, including the device phone number, so the cache is created
        // here if it is still missing.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("ver", ver + "");//客户端版本号
        // isAutoReg is an int sent as text, so 1 becomes "1" and 0 becomes "0". It is not checked
        // here, and any int value goes out unchanged apart from the conversion.
        payloadData.put("isAutoReg", isAutoReg + "");
        payloadData.put("device", DEVICE + "");
        payloadData.put("udid", deviceInfo.getUuid() + "");
        payloadData.put("imeiId", deviceInfo.getImei() + "");
        payloadData.put("systemId", deviceInfo.getSystemId() + "");
        payloadData.put("serialId", deviceInfo.getSerialId() + "");
        payloadData.put("mobile", deviceInfo.getNativePhoneNumber() + "");
        payloadData.put("systemInfo", deviceInfo.getSystemInfo() + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/V7/Basic/Init", apiRequestListener, payloadData, appKey);

    }

    /**
     * 找回密码(json)
     *
     *
     */
    public ApiAsyncTask startFindPassword(Context context,
                                          int appId,
                                          String appKey,
                                          String accountUID,
                                          String phoneNumber ,
                                          ApiRequestListener apiRequestListener) {

        Context _context = context;
        // No device field is read below, so this check only prepares the cache for later builders.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // accountUID is sent under the userName key and phoneNumber under mobile, both converted
        // with + "", so nulls become the text "null".
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("mobile", phoneNumber + "");
        payloadData.put("userName", accountUID + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/FindPassword", apiRequestListener, payloadData, appKey);
    }

    /**
     *  绑定手机，获取验证码
     *
     */
    public ApiAsyncTask startGetCodeBoundPhone(Context context, int appId, String appKey, String accountUID, String phoneNumber , ApiRequestListener apiRequestListener){
        Context _context = context;
        // The cache is prepared here even though this payload holds no device field.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("mobile", phoneNumber + "");
        // uid is put without + "", so a null accountUID stays a null map value. The neighbouring
        // entries would instead turn a null into the text "null".
        payloadData.put("uid", accountUID );
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/GetCodeBoundPhone", apiRequestListener, payloadData, appKey);
    }



    /**
     * 绑定手机
     *
     *
     */
    public ApiAsyncTask startBoundPhone(Context context, int appId, String appKey, String accountUID, String phoneNumber, String code, ApiRequestListener apiRequestListener) {

        Context _context = context;
        // This lazy setup only affects later calls; the bind payload itself holds no device field.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Sends the account uid, the phone number and the verification code, each converted to
        // text. The code-request builder above sends uid and mobile without any code.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("uid", accountUID + "");
        payloadData.put("mobile", phoneNumber + "");
        payloadData.put("code", code + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/BoundPhone", apiRequestListener, payloadData, appKey);
    }

    /**
     * 获取推荐游戏列表
     *
     */
    public ApiAsyncTask startRecommendGameList(Context context, int appId, String appKey,int pageIndex ,int pageSize , ApiRequestListener apiRequestListener) {

        Context _context = context;

        // No device field is read below; the check only fills the cache for later builders.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Paging values are ints sent as text, so pageIndex 3 and pageSize 20 become "3" and "20".
        // No range check is made here, so zero or negative values reach WebApi unchanged. device
        // carries the DEVICE constant.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("appId", appId + "");
        payloadData.put("device", DEVICE + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/RecommendGameList", apiRequestListener, payloadData, appKey);
    }

    /**
     * 客服信息
     *
     */
    public ApiAsyncTask startServiceInfo(Context context, int appId, String appKey, ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Smallest kind of payload in this class: only appId, requestId and version.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/ServiceInfo", apiRequestListener, payloadData, appKey);
    }


    /**
     * 获取充值配置
     *
     */
    public ApiAsyncTask startGetConfig(Context context, int appId, String appKey, String chargeMoney, String pt, ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // chargeMoney and pt are put as given, without + "", so null arguments stay null in the
        // map instead of becoming "null".
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("chargeMoney", chargeMoney);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pt", pt);
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/GetConfig", apiRequestListener, payloadData, appKey);
    }

    /**
     * YeePay充值(json)
     *
     */
    public ApiAsyncTask startYeePay(Context context, int appId, String appKey, String billno,
																			   String uid,
																			   String payType,
																			   String subject,
																			   String extrainfo,
																			   String orderType,
																			   String amount,
																			   String serverId,
																			   String cardAmount,
																			   String cardNum,
																			   String cardPwd,
																			   String isTest,
																			   String pmId,
																			   String pcId,
                                                                                String rolename,
                                                                                String level,
																			   ApiRequestListener apiRequestListener) {


        Context _context = context;
        // The card payment payload reads no device field; this only fills the cache for other
        // builders.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Order fields (billno, uid, subject, extrainfo, orderType, amount, serverId), card fields
        // (cardAmount, cardNum, cardPwd), pmId, pcId and isTest all pass through as text. The
        // amount and card values are not parsed or validated here.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + ""); //订单号
        payloadData.put("uid", uid + "");
        // payType is sent only by this builder. The next card builder takes the same parameters
        // minus payType and has no such key.
        payloadData.put("payType", payType + "");
        payloadData.put("subject", subject + ""); //描述
        payloadData.put("extrainfo", extrainfo + "");//额外参数
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + "");   //充值金额
        payloadData.put("serverId", serverId + "");
        payloadData.put("cardAmount", cardAmount + "");   //卡面额
        payloadData.put("cardNum", cardNum + "");  //卡号
        payloadData.put("cardPwd", cardPwd + "");  //卡密码
        payloadData.put("isTest", isTest + "");    //是否测试
        payloadData.put("pmId", pmId + "");
        payloadData.put("pcId", pcId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        // rolename and level are put without + "", so nulls stay null values, unlike the order
        // fields above which become "null".
        payloadData.put("rolename", rolename);   //角色名

        payloadData.put("level", level);   //等级

        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/YeePay", apiRequestListener, payloadData, appKey);
    }

    /**
     * 19pay充值(json)
     *
     */
    public ApiAsyncTask start19Pay(Context context, int appId, String appKey, String billno,
																					 String uid,
																					 String payType,
																					 String subject,
																					 String extrainfo,
																					 String orderType,
																					 String amount,
																					 String serverId,
																					 String cardAmount,
																					 String cardNum,
																					 String cardPwd,
																					 String isTest,
																					 String pmId,
																					 String pcId,
                                                                                    String rolename,
                                                                                    String level,
																					 ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Same keys and spellings as the preceding card builder, including the lowercase
        // extrainfo, except that payType is absent. Since the two share every other parameter in
        // the same order, a call can be switched between them by removing the payType argument.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + ""); //订单号
        payloadData.put("uid", uid + "");
        payloadData.put("subject", subject + ""); //描述
        payloadData.put("extrainfo", extrainfo + "");//额外参数
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + "");   //充值金额
        payloadData.put("serverId", serverId + "");
        payloadData.put("cardAmount", cardAmount + "");   //卡面额
        payloadData.put("cardNum", cardNum + "");  //卡号
        payloadData.put("cardPwd", cardPwd + "");  //卡密码
        payloadData.put("isTest", isTest + "");    //是否测试
        payloadData.put("pmId", pmId + "");
        payloadData.put("pcId", pcId + "");
        payloadData.put("rolename", rolename);   //角色名
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("level", level);   //等级
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/Pay19", apiRequestListener, payloadData, appKey);
    }

    /**
     * 获取用户已绑定银行卡列表
     *
     */
    public ApiAsyncTask startGetYeePayBindList(Context context, int appId, String appKey, String cardType, String uid, ApiRequestListener apiRequestListener) {

        // Does not read or create deviceInfo. uid is converted to text, but cardType is put as
        // given, so a null cardType stays null.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        payloadData.put("cardType", cardType);

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/GetYeepayBindList", apiRequestListener, payloadData, appKey);
    }

    /**
     * 银行卡支付_首次支付
     *
     */
    public ApiAsyncTask startYeePayOnekeyPay(Context context, int appId, String appKey,
																						  String billno,
																						  String uid,
																						  String subject,
																						  String extrainfo,
																						  String orderType,
																						  String amount,
																						  String serverId,
																						  String isTest,
                                                                                          String rolename,
                                                                                          String level,
																						  ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Bank-card first-payment payload: order fields, isTest, rolename and level only, with no
        // card number, card password or saved-card id.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + ""); //订单号
        payloadData.put("uid", uid + "");
        payloadData.put("subject", subject + ""); //描述
        payloadData.put("extrainfo", extrainfo + "");//额外参数
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + ""); //充值金额
        payloadData.put("serverId", serverId + "");
        payloadData.put("isTest", isTest + "");    //是否测试
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);   //角色名
        payloadData.put("level", level);   //等级
        payloadData.put("version", "7");

        // Shares its endpoint with the overload below, which differs only by adding a cardType
        // entry.
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/YeepayOnekeyPay", apiRequestListener, payloadData, appKey);
    }

    /**
     * 银行卡支付_带卡类型
     *
     */
    public ApiAsyncTask startYeePayOnekeyPay(Context context, int appId, String appKey,
																						  String billno,
																						  String uid,
																						  String subject,
																						  String extrainfo,
																						  String orderType,
																						  String amount, String
																						  serverId,
																						  String isTest,
																						  String cardType ,
                                                                                          String rolename,
                                                                                          String level,
																						  ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // With one extra String parameter, Java picks this overload when a cardType is passed
        // between isTest and rolename. Because every extra argument is a String, adding or
        // dropping one shifts rolename and level into the wrong slots without any compile error.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + ""); //订单号
        payloadData.put("uid", uid + "");
        payloadData.put("subject", subject + ""); //描述
        payloadData.put("extrainfo", extrainfo + "");//额外参数
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + ""); //充值金额
        payloadData.put("serverId", serverId + "");
        payloadData.put("isTest", isTest + "");    //是否测试
        payloadData.put("rolename", rolename);   //角色名
        payloadData.put("level", level);   //等级
        payloadData.put("requestId", System.currentTimeMillis() + "");
        // cardType is put as given, so a null stays null. It is the only key this overload adds to
        // the first-payment payload.
        payloadData.put("cardType", cardType);
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/YeepayOnekeyPay", apiRequestListener, payloadData, appKey);
    }

    /**
     * 银行卡支付_绑卡支付
     *
     */
    public ApiAsyncTask startYeePayOneKeyBindPay(Context context, int appId, String appKey,
																							String billno,
																							String uid,
																							String subject,
																							String extrainfo,
																							String orderType,
																							String amount,
																							String serverId,
																							String isTest,
																							String bindId ,
                                                                                            String rolename,
                                                                                            String level,
																							ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Same keys as the first-payment builder plus bindId, which is converted to text. Together
        // they identify the order and the stored card to charge.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + ""); //订单号
        payloadData.put("uid", uid + "");
        payloadData.put("subject", subject + ""); //描述
        payloadData.put("extrainfo", extrainfo + "");//额外参数
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + ""); //充值金额
        payloadData.put("serverId", serverId + "");
        payloadData.put("isTest", isTest + "");    //是否测试
        payloadData.put("bindId", bindId + "");
        payloadData.put("requestId", System.currentTimeMillis() + ""); //请求id
        payloadData.put("rolename", rolename);   //角色名
        payloadData.put("level", level);   //等级
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/YeepayOneKeyBindPay", apiRequestListener, payloadData, appKey);
    }

    /**
     * 获取订单记录(json)
     *
     */
    public ApiAsyncTask startOrderList(Context context, int appId, String appKey,
																			  String uid,
																			  int pageIndex,
																			  int pageSize,
																			  int status,
																			  ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // status is an int passed through as text alongside the paging values, so status 0,
        // pageIndex 1 and pageSize 10 become "0", "1" and "10". uid selects whose orders are
        // listed.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("status", status + "");//订单状态
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/OrderList", apiRequestListener, payloadData, appKey);

    }

    /**
     * 支付宝快捷支付
     *
     */
    public ApiAsyncTask startAlipayQuick(Context context, int appId, String appKey,
																			   String billno,
																			   String uid,
																			   String amount,
																			   String serverId,
																			   String subject,
																			   String orderType,
																			   String extraInfo,
																			   String isTest,
                                                                                String rolename,
                                                                                String level,
																			   ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // This payload spells the key extraInfo with a capital I, while the card builders use
        // extrainfo. A HashMap treats the two spellings as different keys, so keep each one when
        // copying code between builders.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + "");
        payloadData.put("uid", uid + "");
        payloadData.put("amount", amount + "");//金额
        payloadData.put("serverId", serverId + "");//服务器id
        payloadData.put("subject", subject + "");//描述
        payloadData.put("orderType", orderType + "");
        payloadData.put("extraInfo", extraInfo + "");//额外参数
        payloadData.put("isTest", isTest + "");//是否测试
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/AlipayQuick", apiRequestListener, payloadData, appKey);
    }

    /**
     * 支付宝快捷支付web
     *
     */
    public ApiAsyncTask startAlipayQuickWeb(Context context, int appId, String appKey,
																				   String billno,
																				   String uid,
																				   String amount,
																				   String serverId,
																				   String subject,
																				   String orderType,
																				   String extraInfo,
																				   String isTest,
                                                                                    String rolename,
                                                                                    String level,
																				   ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Same keys and spellings as the quick-payment builder above; only the endpoint differs.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + "");
        payloadData.put("uid", uid + "");
        payloadData.put("amount", amount + "");//金额
        payloadData.put("serverId", serverId + "");//服务器id
        payloadData.put("subject", subject + "");//描述
        payloadData.put("orderType", orderType + "");
        payloadData.put("extraInfo", extraInfo + "");//额外参数
        payloadData.put("isTest", isTest + "");//是否测试
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/AlipayQuickWap", apiRequestListener, payloadData, appKey);
    }

    /**
     * Mo9
     *
     */
    public ApiAsyncTask startMo9Pay(Context context, int appId, String appKey,
																	   String billno,
																	   String uid,
																	   String amount,
																	   String serverId,
																	   String subject,
																	   String orderType,
																	   String extraInfo,
																	   String isTest,
                                                                        String rolename,
                                                                        String level,
																	   ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Same eleven keys as the two quick-payment builders, including the capitalised extraInfo;
        // only the endpoint changes.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + "");
        payloadData.put("uid", uid + "");
        payloadData.put("amount", amount + "");//金额
        payloadData.put("serverId", serverId + "");//服务器id
        payloadData.put("subject", subject + "");//描述
        payloadData.put("orderType", orderType + "");
        payloadData.put("extraInfo", extraInfo + "");//额外参数
        payloadData.put("isTest", isTest + "");//是否测试
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/Mo9Pay", apiRequestListener, payloadData, appKey);
    }



    /**
     *  更新
     *
     */
    public ApiAsyncTask startUpdateApp(Context context, int appId, String appKey, String ver,ApiRequestListener apiRequestListener) {

        Context _context = context;
        // The update payload holds no device identifier; the check only prepares the cache for
        // later builders.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Sends appId, ver, device (the DEVICE constant), requestId and version. No identifiers
        // from deviceInfo are included.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("ver", ver + "");//客户端版本号
        payloadData.put("device", DEVICE + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/UpdateApp", apiRequestListener, payloadData, appKey);
    }

    /**
     * Vnetone支付
     *
     */
    public ApiAsyncTask startVnetonePay(Context context, int appId, String appKey,
																				  String billno,
																				  String uid,
																				  String amount,
																				  String serverId,
																				  String subject,
																				  String orderType,
																				  String extraInfo,
																				  String isTest,
                                                                                   String rolename,
                                                                                   String level,
																				  ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // The key set and spellings match the quick-payment and Mo9 builders, so the same argument
        // values can be reused across them.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + "");
        payloadData.put("uid", uid + "");
        payloadData.put("amount", amount + "");//金额
        payloadData.put("serverId", serverId + "");//服务器id
        payloadData.put("subject", subject + "");//描述
        payloadData.put("orderType", orderType + "");
        payloadData.put("extraInfo", extraInfo + "");//额外参数
        payloadData.put("isTest", isTest + "");//是否测试
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级
        payloadData.put("version", "7");


        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/VnetonePay", apiRequestListener, payloadData, appKey);
    }

    /**
     * 平台币支付
     *
     */
    public ApiAsyncTask startPingtaibi(Context context, int appId, String appKey,
																				 String billno,
																				 String uid,
																				 String amount,
																				 String serverId,
																				 String subject,
																				 String orderType,
																				 String extraInfo,
																				 String isTest,
																				 String rolename,
                                                                                 String level,
																				 ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Sends a smaller set than the other payment builders: appId, billno, amount, serverId,
        // uid, extraInfo, rolename, level, requestId and version.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billno + "");
        payloadData.put("amount", amount + "");//金额
        payloadData.put("serverId", serverId + "");//服务器id
        // uid is put as given, without + "", so a null uid stays null here while billno or amount
        // would become "null".
        payloadData.put("uid", uid);
        payloadData.put("extraInfo", extraInfo + "");//额外参数
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级


        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/Platform", apiRequestListener, payloadData, appKey);
    }



    /**
     * 平台币充值
     *
     */
    public ApiAsyncTask startAddPay(Context context, int appId, String appKey,
																				String billNo,
																				String uid,
																				String subject,
																				String extraInfo,
																				String cardType,
																				String amount,
																				String serverId,
																				String orderType,
																				String point,
																				String isTest,
                                                                                String rolename,
                                                                                String level,
																				ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Uses the card builders' lowercase extrainfo spelling, and sends the billNo parameter
        // under the lowercase key billno. rolename and level keep nulls as nulls; every other
        // entry is converted with + "".
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("billno", billNo + "");
        payloadData.put("uid", uid + "");
        payloadData.put("subject", subject + "");
        payloadData.put("extrainfo", extraInfo + "");
        payloadData.put("orderType", orderType + "");
        payloadData.put("amount", amount + "");
        payloadData.put("serverId", serverId + "");
        payloadData.put("isTest", isTest + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("rolename", rolename);//角色名
        payloadData.put("level", level);//等级
        payloadData.put("version", "7");

        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/givePlatform", apiRequestListener, payloadData, appKey);
    }



    /**
     * 查询平台币余额
     *
     */
    public ApiAsyncTask getMyAdd(Context context, int appId, String appKey, String uid,String getType,ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid + "");
        // getType is sent under the key type as text, so a null argument becomes "null".
        payloadData.put("type", getType + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/GivePlatformMoney", apiRequestListener, payloadData, appKey);
    }

    /**
     *
     * 攻略
     *
     */

    public ApiAsyncTask startServiceNews(Context context, int appId, String appKey,int pageIndex ,int pageSize , ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Paging payload shared with the gift list and news list builders below: appId, requestId,
        // pageIndex, pageSize and version. No account or device field is sent.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/ServiceNews", apiRequestListener, payloadData, appKey);
    }

    /**
     * 礼包列表
     *
     */
    public ApiAsyncTask startGiftList(Context context, int appId, String appKey,int pageIndex ,int pageSize , ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Same five keys as the news-list payload above; only the endpoint differs.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/GiftList", apiRequestListener, payloadData, appKey);
    }

    /**
     * 已领取的礼包
     *
     */
    public ApiAsyncTask startGiftSaveNews(Context context, int appId, String appKey,int pageIndex ,int pageSize , ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Posts to the same endpoint as startGetedGift further down. This one sends no uid but
        // adds version, while startGetedGift sends uid and no version.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/GetedGift", apiRequestListener, payloadData, appKey);
    }


    /**
     * 密保
     *
     */
    public ApiAsyncTask startSubmitMi(Context context, int appId, String uid,String appKey,String question,String answer,String password ,ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // The parameter order here is appId, uid, appKey, whereas most builders put appKey right
        // after appId. Because uid and appKey are both Strings, swapping them compiles without
        // complaint.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid);
        payloadData.put("question", question);
        payloadData.put("answer", answer);
        // question, answer and password are put as given, so null arguments stay null values in
        // the map.
        payloadData.put("password", password);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/SetSecurityQuestion", apiRequestListener, payloadData, appKey);
    }

    /**
     *  充值规则
     *
     */
    public ApiAsyncTask startPlatformDesc(Context context, int appId, String appKey,ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Only appId, requestId and version go out; the caller supplies no content.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/Common/Pay/PlatformDesc", apiRequestListener, payloadData, appKey);
    }

    /**
     * 获取动态码（未绑定手机）
     *
     */
    public ApiAsyncTask startGetCode(Context context, int appId, String appKey, String mobile, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        // mobile is put without conversion, so a null number stays a null map value.
        payloadData.put("mobile", mobile);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/GetCode", apiRequestListener, payloadData, appKey);
    }

    /**
     * 检查手机是否绑定
     *
     */
    public ApiAsyncTask startCheckBoundPhone(Context context, int appId, String appKey, String uid, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        // uid is put as given; this payload contains no phone number, only the account to check.
        payloadData.put("uid", uid);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/CheckBoundPhone", apiRequestListener, payloadData, appKey);
    }

    /**
     * 获取密保问题
     *
     */
    public ApiAsyncTask startFindSecurityQuestion(Context context, int appId, String appKey, String username, ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        // username must be non-null because equals is called on it directly; a null argument
        // throws before any request is built.
        payloadData.put("appId", appId + "");
        // 用户名为空时不带 username
        if (!username.equals("")) {
            payloadData.put("username", username);
        }
        // A random UUID's text form is 36 characters with hyphens, so unlike the millisecond
        // timestamp it does not repeat for requests made in the same instant. The + "" has no
        // effect on a String.
        payloadData.put("requestId", UUID.randomUUID().toString() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/FindSecurityQuestion", apiRequestListener, payloadData, appKey);
    }

    /**
     * 修改账号密码
     *
     */
    public ApiAsyncTask startuserModify(Context context, int appId, String username, String password, String newPassword, String appKey,String uid, ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        Map<String, Object> payloadData = new HashMap<String, Object>();

        // The parameter order is appId, username, password, newPassword, appKey, uid, with appKey
        // fifth. Since all of these are Strings, check positional arguments carefully when
        // calling.
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid);
        payloadData.put("username", username);
        payloadData.put("newPassword", newPassword);
        // verifySign comes from the shared AppConfig class, not from an argument, so every call
        // sends whatever that field holds.
        payloadData.put("verifySign", AppConfig.verifySign);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/ModifyAccount", apiRequestListener, payloadData, appKey);
    }

    /**
     * 排查是否设置了密保问题
     *
     */
    public ApiAsyncTask startCheckAnswer(Context context, int appId, String appKey, String uid, ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        // uid is put as given; with appId it is the entire account part of this payload.
        payloadData.put("uid", uid);
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/CheckAnswer", apiRequestListener, payloadData, appKey);
    }

    /**
     * 通过密保修改密码
     *
     */
    public ApiAsyncTask startAnswerChangePassword(Context context, int appId, String appKey, String username, String answer,String newPassword,ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // The account is identified by username, not uid, together with the security answer and
        // the new password. requestId is a random UUID, as in the question lookup builder.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("username", username);
        payloadData.put("answer", answer);
        payloadData.put("newPassword", newPassword);
        payloadData.put("requestId", UUID.randomUUID().toString()+"");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/AnswerChangePassword", apiRequestListener, payloadData, appKey);
    }

    /**
     * 新闻
     *
     */
    public ApiAsyncTask startGiftNews(Context context, int appId, String appKey,int pageIndex ,int pageSize , ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        // Same paging keys as the guide and gift list builders; only the endpoint differs.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/NewsList", apiRequestListener, payloadData, appKey);
    }

    /**
     * 新闻内容
     *
     */
    public ApiAsyncTask startGiftContentNews(Context context, int appId, String appKey,String  newsId, ApiRequestListener apiRequestListener) {

        Context _context = context;

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }

        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        // newsId is sent under the key id, converted with + "", so a null becomes "null".
        payloadData.put("id", newsId + "");
        payloadData.put("version", "7");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/News/Index", apiRequestListener, payloadData, appKey);
    }


    /**
     * 获取礼包
     *
     */
    public ApiAsyncTask startGetGift(Context context, int appId, String appKey, String uid, String giftId, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // This payload has no version entry; giftId, uid, appId, device and requestId are all it
        // sends.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("giftId", giftId + "");

        payloadData.put("uid", uid + "");
        payloadData.put("appId", appId + "");
        payloadData.put("device", DEVICE + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/GetGift", apiRequestListener, payloadData, appKey);
    }

    /**
     * 已经领取的礼包列表
     *
     */
    public ApiAsyncTask startGetedGift(Context context, int appId, String appKey, String uid, int pageIndex ,int pageSize, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Paged list for one uid; like the gift claim above, it adds no version entry.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("uid", uid + "");
        payloadData.put("appId", appId + "");
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("pageIndex", pageIndex + "");
        payloadData.put("pageSize", pageSize + "");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/GetedGift", apiRequestListener, payloadData, appKey);
    }

    /**
     * 分享内容
     *
     */
    public ApiAsyncTask startshareText(Context context, int appId, String appKey, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Only appId and a random UUID requestId are sent.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("requestId", UUID.randomUUID().toString() + "");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/ShareApp", apiRequestListener, payloadData, appKey);
    }

    /**
     * 充值明细
     *
     */
    public ApiAsyncTask startPaydata(Context context, int appId, String appKey, String uid, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Sends appId, uid and a random UUID requestId, with no version entry.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("appId", appId + "");
        payloadData.put("uid", uid + "");
        payloadData.put("requestId", UUID.randomUUID().toString() + "");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/PayDetail", apiRequestListener, payloadData, appKey);
    }

    /**
     * vip实名
     *
     */
    public ApiAsyncTask startVipdata(Context context, int appId, String appKey, String uid, String qq, String moblie, String name, String sex, String card, String emall, String gameid, ApiRequestListener apiRequestListener) {

        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Parameter names differ from the server keys: moblie goes under phone, name under
        // truename, card under idcard, emall under email and gameid under gameId. Every value goes
        // through + "", so nulls become "null".
        Map<String, Object> payloadData = new HashMap<String, Object>();
        payloadData.put("requestId", System.currentTimeMillis() + "");
        payloadData.put("appId", appId + "");
        payloadData.put("qq", qq + "");
        payloadData.put("phone", moblie + "");
        payloadData.put("truename", name + "");
        payloadData.put("sex", sex + "");
        payloadData.put("idcard", card + "");
        payloadData.put("phone", moblie + "");
        payloadData.put("email", emall + "");
        payloadData.put("gameId", gameid + "");
        payloadData.put("uid", uid + "");
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Accounts/VipReg", apiRequestListener, payloadData, appKey);
    }

    /**
     * 游玩记录扩展接口
     *
     */

    public ApiAsyncTask startExtdata(Context context, int appId, String appKey, String uid, String agent, String scene_Id, String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String balanceTR, String Vip, String partyName, ApiRequestListener apiRequestListener) {
        Context _context = context;
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(_context);
        }
        // Role and zone data are renamed for the server. agent goes under ver, scene_Id under
        // sceneId, roleLevel under rolelevel, zoneId under serverId, zoneName under servername,
        // balanceTR under balance, Vip under vip and partyName under partyname.
        Map<String, Object> payloadData = new HashMap<String, Object>();

        payloadData.put("uid", uid + "");
        payloadData.put("ver", agent + "");
        // udid is the only device field in this payload; the lazy setup just above guarantees
        // deviceInfo exists before it is read.
        payloadData.put("udid", deviceInfo.getUuid()+ "");
        payloadData.put("appId", appId + "");
        payloadData.put("sceneId", scene_Id + "");
        payloadData.put("roleId", roleId + "");
        payloadData.put("roleName", roleName + "");
        payloadData.put("rolelevel", roleLevel + "");
        payloadData.put("serverId", zoneId + "");
        payloadData.put("servername", zoneName + "");
        payloadData.put("balance", balanceTR + "");
        payloadData.put("vip", Vip + "");
        payloadData.put("partyname", partyName + "");
        // No version entry is added to this payload.
        return WebApi.startThreadRequest("https://api.sdk.example/V7/Games/CollectUserExt", apiRequestListener, payloadData, appKey);
    }

}

/*
 * Turns an HTTP response into a parsed object chosen by the endpoint URL that produced it.
 * handleResponse pulls the body stream through HttpUtils_2, reads it into one string, strips a
 * leading byte order mark, and then hands the text to the JSONParse method paired with the URL
 * passed in. That URL must be exactly the one the request was sent to, because matching is by full
 * string equality. The caller gets null whenever no endpoint matches or the parser throws, so it
 * must check for null before casting the result.
 */
package com.galneza.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {

	public final static boolean DEBUG = false;

	public final static String LOGTAG = "ApiResponseFactory";

	/**
	 * Returns whatever the matched parser builds, typed as Object, so the caller casts it
	 * according to the URL it supplied. The body is read and closed before any URL check, so it is
	 * consumed even when the URL matches nothing.
	 */
	public static Object handleResponse(String webApi, HttpResponse response) {
		InputStream in = HttpUtils_2.getInputStreamResponse(response);
		// The BOM check runs on decoded text, so it compares against the character U+FEFF, not raw
		// bytes. A read failure gives an empty string, which passes through clearBom unchanged and
		// reaches the parser as empty text.
		String result = clearBom(inputStreamToString(in));

		// Stays null unless one branch runs and its parser returns normally.
		Object obj = null;
		try {
			/**
			 * 初始化
			 */
			if (webApi.equals("http://api.sdk.example/V7/Basic/Init")) {
				obj = JSONParse.parseInitMsg(result);

			}
			/**
			 * 登录
			 */
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/LogOn")) {
				obj = JSONParse.parseLogon(result);

			}
			/** 注册 */
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/Register")) {
				// Register and many endpoints below share parseResultAndMessage, so changing that
				// parser changes the result for all of them.
				obj = JSONParse.parseResultAndMessage(result);

			}
			/** 手机注册 */
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/PhoneRegister")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** 找回密码 **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/FindPassword")) {
				obj = JSONParse.parseResultAndMessage(result);

			}
			/** 获取支付配置 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/GetConfig")) {
				obj = JSONParse.parseGetConfig(result);

			}
			/** 支付宝快捷 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/AlipayQuick")) {
				obj = JSONParse.parseAlipayQuick(result);
			}
			
			/** 支付宝wap **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/AlipayQuickWap")) {
				obj = JSONParse.parseAlipayWeb(result);
			}
			/** 易宝一键支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/YeepayOnekeyPay")) {
				obj = JSONParse.parseYeePayOnekeyPay(result);
			}
			/** 绑定可以支付的卡 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/GetYeepayBindList")) {
				obj = JSONParse.parseGetYeePayBindList(result);
			}
			/** 易宝支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/YeePay")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** Vnetone支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/VnetonePay")) {
				obj = JSONParse.parseVnetonePay(result);
			}
			/** Mo9支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/Mo9Pay")) {
				obj = JSONParse.parseMo9Pay(result);
			}
			/** Pay19支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/Pay19")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** 获取充值赠送 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/givePlatform")) {
				obj = JSONParse.parseAddPay(result);
			}
			/** 平台币支付 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/Platform")) {
				obj = JSONParse.parsePingtaibi(result);
			}
			/** 获取充值赠送金额 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/GivePlatformMoney")) {
				obj = JSONParse.parseGetAdd(result);
			}
			/** 修改密码 **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/ChangePassword")) {
				obj = JSONParse.parseResultAndMessage(result);

			}
			/** 查询订单 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/OrderList")) {
				obj = JSONParse.parseOrderList(result);

			}
			/** 发送验证码 **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/GetCodeBoundPhone")) {
				obj = JSONParse.parseResultAndMessage(result);

			}
			/** 绑定手机码 **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/BoundPhone")) {
				obj = JSONParse.parseResultAndMessage(result);

			}
			/** 支付绑定 **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/YeepayOneKeyBindPay")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** service **/
			else if (webApi.equals("http://api.sdk.example/V7/Games/ServiceInfo")) {
				obj = JSONParse.parseServiceInfo(result);
			}
			/** platform description **/
			else if (webApi.equals("http://api.sdk.example/Common/Pay/PlatformDesc")) {
				obj = JSONParse.parsePlatformDesc(result);
			}
			/** set safety question **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/SetSecurityQuestion")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** check answer **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/CheckAnswer")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** modify login content **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/ModifyAccount")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** get code **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/GetCode")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** check_bound_phone**/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/CheckBoundPhone")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** reset password by answer**/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/AnswerChangePassword")) {
				obj = JSONParse.parseResultAndMessage(result);
			}
			/** safety question description**/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/FindSecurityQuestion")) {
				obj = JSONParse.parseFindSecurityQuestion(result);
			}
			/** 检查更新**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/UpdateApp")) {
				obj = JSONParse.parseUpdateApp(result);
			}
			/**获取推荐游戏**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/RecommendGameList")){
				obj = JSONParse.parseRecommendGameList(result);
			}
			/**获取新闻列表**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/NewsList")){
				obj = JSONParse.parseNewsList(result);
			}
			/**新闻的具体内容**/
			else if (webApi.equals("http://api.sdk.example/V7/News/Index")){
				obj = JSONParse.parseGiftNewsContent(result);
			}

			/**礼品列表**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/GiftList")){
				obj = JSONParse.parseGiftList(result);
			}
			/**领取礼品**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/GetGift")){
				obj = JSONParse.parseGetGift(result);
			}
			/**用户已经领取的礼品列表**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/GetedGift")){
				obj = JSONParse.parseSaveGiftList(result);
			}
			/**分享contentURL**/
			else if (webApi.equals("http://api.sdk.example/V7/Games/ShareApp")) {
				obj = JSONParse.parseShareContent(result);
			}
			/**获取VIP信息**/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/PayDetail")) {
				obj = JSONParse.parseVipInfo(result);
			}
			/** VIP注册同步 **/
			else if (webApi.equals("http://api.sdk.example/V7/Accounts/VipReg")) {
				obj = JSONParse.parseVip(result);
			}
			/** 上报用户扩展信息 **/
			else if (webApi.equals("http://api.sdk.example/V7/Games/CollectUserExt")) {
				// CollectUserExt uses parseVip, the same parser as VipReg above, so both responses
				// come back in the same shape.
				obj = JSONParse.parseVip(result);
			}


		} catch (Exception e) {
			// Any exception is printed and swallowed, and obj keeps null because the assignment
			// never completed, so callers see a failure only as a null result.
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * inputStream 转换成 string，读取失败时返回空串
	 */
	private static String inputStreamToString(InputStream in) {
		// Each line is appended without its terminator, since readLine strips it: a body of "a\nb"
		// becomes "ab". Bytes are decoded with the platform default charset because no charset is
		// given to InputStreamReader.
		StringBuilder buffer = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String data = reader.readLine();
			while(data != null) {
				buffer.append(data);
				data = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returning here discards any lines already read, and the finally block still closes
			// the reader before the empty string goes back.
			return "";
		} finally {
			if (reader != null) {
				try {
					// Closing the BufferedReader also closes the wrapped InputStreamReader and the
					// response stream beneath it.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 去除BOM头
	 */
	private static String clearBom(String result) {
		// Only one leading U+FEFF is removed, and a second one, or one later in the text, is kept.
		// The input is not null here because inputStreamToString returns either its text or an
		// empty string.
		if (result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		return result;
	}

}

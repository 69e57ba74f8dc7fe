/*
 * Turns JSON reply strings from the server into model objects for init, login, payment, update,
 * game, order, service, gift and VIP features. Most parsers share one envelope: a boolean
 * "Result", a "Msg" string and a "Data" payload that is read only when Result is true.
 * parseGetGift also reads Data on failure when it is present. Every method is static, builds a
 * fresh model and returns it as Object, so the caller must know which concrete type to cast to.
 * Most parsers let JSONException escape for malformed input or a missing required key, while
 * parsePingtaibi, parseAddPay, parseGetAdd and parseGiftNewsContent catch errors and return what
 * was built so far.
 */
package com.galneza.http;

import com.galneza.floatPoat.Game;
import com.galneza.floatPoat.ServiceInfo;
import com.galneza.floatPoat.ShareInfo;
import com.galneza.gift.news.GetListGift;
import com.galneza.gift.news.GiftListInfo;
import com.galneza.gift.news.GiftNewsContentInfo;
import com.galneza.gift.news.GiftNewsInfo;
import com.galneza.gift.news.GiftSaveCardBoxInfo;
import com.galneza.pay.AliPayMessage;
import com.galneza.pay.MoPay;
import com.galneza.pay.PayConfig;
import com.galneza.pay.PaySub;
import com.galneza.pay.SjPayConfig;
import com.galneza.pay.YeePayBind;
import com.galneza.pay.YeePayOnekeyPay;
import com.galneza.update.UpdateApp;
import com.galneza.user.InitMessage;
import com.galneza.user.LoginMessage;
import com.galneza.user.Order;
import com.galneza.user.ResultAndMessage;
import com.galneza.user.Vip;
import com.galneza.user.VipInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and only a constant field exists, so no state carries over between calls
 * and parsers can be called in any order; each call builds new model objects.
 */
public class JSONParse {

    private static final String LOGTAG = "JSONParse";

    /**
     * 解析初始化请求的JSON，data为初始化返回的JSON数据
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseInitMsg(String data) throws JSONException {
        // Result and Msg are both required even on failure; getBoolean and getString throw
        // JSONException when a key is absent, before any Data field is looked at.
        InitMessage result = new InitMessage();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMessage(jsonObject.getString("Msg"));
        if (r) {
            // On success every Data key below is required; one missing key aborts the whole parse
            // with JSONException, so the caller gets no partial InitMessage.
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setPhone((dataObject.getString("Phone")));
            result.setQQ(dataObject.getString("QQ"));
            result.setUid(dataObject.getString("Uid"));
            result.setUserName(dataObject.getString("UserName"));
            result.setPasswd(dataObject.getString("Passwd"));
            // Each float flag is true only when its value is exactly the string "1"; for example
            // "0", "" or "true" all give false.
            result.setClientFloat(dataObject.getString("ClientFloat").equals("1"));
            result.setUserFloat(dataObject.getString("UserFloat").equals("1"));
            result.setServiceFloat((dataObject.getString("ServiceFloat").equals("1")));
            result.setGiftFloat((dataObject.getString("GiftFloat").equals("1")));
            result.setMoregameFloat((dataObject.getString("MoregameFloat").equals("1")));
            result.setInstallApp((dataObject.getString("InstallApp").equals("1")));
            // AppNoticeDays is kept as the raw string; no numeric check happens here.
            result.setAppNoticeDays(dataObject.getString("AppNoticeDays"));
        }

        return result;
    }

    /**
     * 登录的返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseLogon(String data) throws JSONException {
        LoginMessage loginMsg = new LoginMessage();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        loginMsg.setResult(r);
        loginMsg.setMessage(jsonObject.getString("Msg"));
        // Token, signature and user fields are copied only when Result is true; on failure they
        // stay as the new LoginMessage holds them.
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            loginMsg.setTimestamp((dataObject.getString("Timestamp")));
            loginMsg.setUid(dataObject.getString("Uid"));
            loginMsg.setUserName(dataObject.getString("UserName"));
            loginMsg.setSign(dataObject.getString("Sign"));
            loginMsg.setToken((dataObject.getString("Token")));
            loginMsg.setSdktoken(dataObject.getString("SdkToken"));
            loginMsg.setVerifySign(dataObject.getString("VerifySign"));
            // UserType is the only numeric field here; getInt throws JSONException when the value
            // cannot be read as a number.
            loginMsg.setUserType(dataObject.getInt("UserType"));
        }
        return loginMsg;
    }

    /**
     * 通用返回Result 和 Message
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseResultAndMessage(String data) throws JSONException {
        ResultAndMessage result = new ResultAndMessage();
        JSONObject jsonObject = new JSONObject(data);
        result.setMessage(jsonObject.getString("Msg"));
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        if (r) {
            // Data is read with getString, so the payload is handed over as text rather than as a
            // parsed object.
            result.setData(jsonObject.getString("Data"));
        }
        return result;
    }

    /**
     * 解析支付配置信息
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseGetConfig(String data) throws JSONException {
        // The list is built up front but attached to the SjPayConfig only after a successful
        // Result, so on failure the pay list is never set.
        List<PayConfig> configList = new ArrayList<>();
        SjPayConfig pay = new SjPayConfig();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        pay.setResult(r);
        pay.setMsg(jsonObject.getString("Msg"));
        if (r) {
            JSONArray configArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < configArray.length(); i++) {
                // Each array element must be a JSON object: opt returns the raw value, and a
                // non-object element, including JSON null, makes the cast throw ClassCastException
                // rather than JSONException.
                JSONObject obj = (JSONObject) configArray.opt(i);
                PayConfig config = new PayConfig();
                config.setClassName(obj.getString("ClassName"));
                config.setPayType(obj.getString("PayType"));
                config.setPayClass(obj.getString("PayClass"));
                config.setSelectMoney(obj.getString("SelectMoney"));
                config.setClientFlag(obj.getString("ClientFlag"));
                config.setIsfixMoney(obj.getString("IsFixMoney"));
                config.setUnit(obj.getString("Unit"));
                config.setRate(obj.getString("Rate"));
                // Key lookups are case-sensitive, so isClose and the nested data key must arrive
                // in lower case while the other keys start with a capital.
                config.setIsClose(obj.getString("isClose"));
                // Sub-options are optional: a missing key or an explicit JSON null both skip the
                // block and leave PaySubs unset, while an empty array sets an empty list.
                if (obj.has("data") && obj.isNull("data") == false) {
                    JSONArray subdata = obj.getJSONArray("data");
                    List<PaySub> paySubs = new ArrayList<>();
                    for (int j = 0; j < subdata.length(); j++) {
                        // Sub-entries are read with the parent's keys except isClose and a nested
                        // data array, which are not read at this level.
                        JSONObject josnsub = (JSONObject) subdata.opt(j);
                        PaySub sub = new PaySub();
                        sub.setClassname(josnsub.getString("ClassName"));
                        sub.setPaytype(josnsub.getString("PayType"));
                        sub.setPayclass(josnsub.getString("PayClass"));
                        sub.setSelectmoney(josnsub.getString("SelectMoney"));
                        sub.setClientflag(josnsub.getString("ClientFlag"));
                        sub.setIsFixMoney(josnsub.getString("IsFixMoney"));
                        sub.setUnit(josnsub.getString("Unit"));
                        sub.setRate(josnsub.getString("Rate"));
                        paySubs.add(sub);
                    }
                    config.setPaySubs(paySubs);
                }
                configList.add(config);
            }
            pay.setPayList(configList);
        }
        return pay;
    }

    /**
     * 解析支付宝支付请求返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseAlipayQuick(String data) throws JSONException {
        AliPayMessage result = new AliPayMessage();
        JSONObject jsonObject = new JSONObject(data);
        result.setMessage(jsonObject.getString("Msg"));
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            // All four Data strings are required on success; if one is missing the method throws
            // and no AliPayMessage is returned.
            result.setBillno((dataObject.getString("Billno")));
            result.setCallback(dataObject.getString("Callback"));
            result.setSubject(dataObject.getString("Subject"));
            result.setTitle(dataObject.getString("Title"));
        }
        return result;
    }

    /**
     * 解析支付宝Web页面支付请求返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseAlipayWeb(String data) throws JSONException {
        AliPayMessage result = new AliPayMessage();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMessage(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setBillno((dataObject.getString("Billno")));
            // The web flow reuses AliPayMessage: the PayUrl value is stored through setCallback,
            // so callers read the payment page address from the callback field.
            result.setCallback(dataObject.getString("PayUrl"));
        }
        return result;
    }

    /**
     * 解析易宝支付请求返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseYeePayOnekeyPay(String data) throws JSONException {
        YeePayOnekeyPay result = new YeePayOnekeyPay();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMessage(jsonObject.getString("Msg"));
        if (r) {
            // On success Data must hold both Billno and Url.
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setBillno((dataObject.getString("Billno")));
            result.setUrl(dataObject.getString("Url"));
        }
        return result;
    }

    /**
     * 解析易宝已绑定的银行卡列表
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseGetYeePayBindList(String data) throws JSONException {
        List<YeePayBind> bindList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // Only the Result flag is checked and Msg is never read, so a failed reply returns an
        // empty list, the same as a successful reply with no bound cards.
        if (jsonObject.getBoolean("Result")) {
            JSONArray bindArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < bindArray.length(); i++) {
                JSONObject obj = (JSONObject) bindArray.opt(i);
                YeePayBind bind = new YeePayBind();
                bind.setBindId(obj.getString("BindId"));
                bind.setBank(obj.getString("Bank"));
                bind.setLastNo(obj.getString("LastNo"));
                bindList.add(bind);
            }
        }
        return bindList;
    }

    /**
     * 解析Vnetone支付请求返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseVnetonePay(String data) throws JSONException {
        // Shares AliPayMessage with the Alipay parsers but fills only Billno and Callback; Subject
        // and Title are not touched.
        AliPayMessage result = new AliPayMessage();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMessage(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setBillno((dataObject.getString("Billno")));
            result.setCallback(dataObject.getString("Callback"));
        }
        return result;
    }

    /**
     * 解析Mo9支付请求返回结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseMo9Pay(String data) throws JSONException {
        MoPay result = new MoPay();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMsg(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setBillNo(dataObject.getString("Billno"));
            // Unlike the AliPayMessage parsers, the payment address goes through its own setter,
            // setPayUrl.
            result.setPayUrl(dataObject.getString("PayUrl"));
        }
        return result;
    }

    /**
     * 解析平台币支付
     *
     * @param data
     * @return
     */
    public static Object parsePingtaibi(String data) {
        // Failures are swallowed: a JSONException is printed and the partly filled object is
        // returned, so a Msg set before a missing Result survives while later fields keep their
        // initial values.
        AliPayMessage result = new AliPayMessage();
        try {
            JSONObject jsonObject = new JSONObject(data);
            result.setMessage(jsonObject.getString("Msg"));
            boolean r = jsonObject.getBoolean("Result");
            result.setResult(r);
            if (r) {
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                // Only the bill number is taken from Data on success.
                result.setBillno((dataObject.getString("Billno")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object parseAddPay(String data) {
        // Exceptions are caught and printed as in parsePingtaibi, and on success only Billno is
        // copied.
        AliPayMessage result = new AliPayMessage();
        try {
            JSONObject jsonObject = new JSONObject(data);
            result.setMessage(jsonObject.getString("Msg"));
            boolean r = jsonObject.getBoolean("Result");
            result.setResult(r);
            if (r) {
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                result.setBillno((dataObject.getString("Billno")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object parseGetAdd(String data) {
        AliPayMessage result = new AliPayMessage();
        try {
            JSONObject jsonObject = new JSONObject(data);
            result.setMessage(jsonObject.getString("Msg"));
            boolean r = jsonObject.getBoolean("Result");
            result.setResult(r);
            if (r) {
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                // Money and Remark fill the add-money and remark fields of AliPayMessage; Money is
                // kept as a string with no numeric parsing.
                result.setAddMoney(dataObject.getString("Money"));
                result.setRemark(dataObject.getString("Remark"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析更新检查结果
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseUpdateApp(String data) throws JSONException {
        UpdateApp updateApp = new UpdateApp();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        updateApp.setResult(r);
        updateApp.setMessage(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            updateApp.setVersions(dataObject.getString("Versions"));
            updateApp.setUrl(dataObject.getString("Url"));
            // The server key UpdateType maps to setType and UpdateTip to setUpdatetip; Versions
            // and Url are copied as given.
            updateApp.setType(dataObject.getString("UpdateType"));
            updateApp.setUpdatetip(dataObject.getString("UpdateTip"));
        }
        return updateApp;
    }

    /**
     * 解析推荐游戏列表
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseRecommendGameList(String data) throws JSONException {
        List<Game> gameList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // A failed reply and an empty Data array both yield an empty list, and Msg is not read.
        if (jsonObject.getBoolean("Result")) {
            JSONArray giftArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject obj = (JSONObject) giftArray.opt(i);
                Game game = new Game();
                game.setId(obj.getString("Id"));
                game.setGameName(obj.getString("GameName"));
                game.setIcon(obj.getString("Icon"));
                // Score, FileSize and DownloadCount are kept as strings; no numeric parsing
                // happens here.
                game.setScore(obj.getString("Score"));
                game.setGameType(obj.getString("GameType"));
                game.setFileSize(obj.getString("FileSize"));
                game.setDownloadUrl(obj.getString("DownloadUrl"));
                game.setDownloadCount(obj.getString("DownloadCount"));
                gameList.add(game);
            }
        }
        return gameList;
    }

    /**
     * 解析订单列表
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseOrderList(String data) throws JSONException {
        Order order = new Order();
        // orderList is assigned directly before parsing, so even a failed reply returns an Order
        // whose item list is empty and not null.
        order.orderList = new ArrayList<Order.OrderItem>();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        order.setResult(r);
        order.setMessage(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONArray orderArray = dataObject.getJSONArray("Items");
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject obj = (JSONObject) orderArray.opt(i);
                // OrderItem is an inner class, so each item is created through the enclosing Order
                // instance.
                Order.OrderItem item = order.new OrderItem();
                item.setBillno(obj.getString("Billno"));
                item.setPayTypeName(obj.getString("PayTypeName"));
                item.setOrderStatus(obj.getString("OrderStatus"));
                item.setCreateDate(obj.getString("CreateDate"));
                item.setGameName(obj.getString("GameName"));
                // getInt truncates fractional numbers, so 12.5 would be stored as 12, and it
                // throws JSONException for non-numeric text.
                item.setAmount(obj.getInt("Amount"));
                order.orderList.add(item);
            }
            // The paging counters are read after the item loop and all four are required, so a
            // reply with items but no TotalPageCount throws and the parsed items are lost.
            order.setPageIndex(dataObject.getInt("PageIndex"));
            order.setPageSize(dataObject.getInt("PageSize"));
            order.setTotalItemCount(dataObject.getInt("TotalItemCount"));
            order.setTotalPageCount(dataObject.getInt("TotalPageCount"));
        }
        return order;
    }

    /**
     * 客服信息
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseServiceInfo(String data) throws JSONException {
        ServiceInfo result = new ServiceInfo();
        // The Servsub list is created up front and attached only on success.
        List<ServiceInfo.Servsub> servsubs = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMessage(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            result.setWebSite(dataObject.getString("WebSite"));
            result.setPhone(dataObject.getString("Phone"));
            result.setQQ(dataObject.getString("QQ"));
            result.setQQGroup(dataObject.getString("QQGroup"));
            result.setContex(dataObject.getString("Contex"));
            // Key case varies: linkType, bbsWebsite, serverWebsite and images start lower-case
            // while the earlier keys start upper-case, and lookups are exact.
            result.setLinkType(dataObject.getString("linkType"));
            result.setBbsWebsite(dataObject.getString("bbsWebsite"));
            result.setServerWebsite(dataObject.getString("serverWebsite"));
            JSONArray orderArray = dataObject.getJSONArray("images");
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject obj = (JSONObject) orderArray.opt(i);
                // Servsub is an inner class of ServiceInfo, so each entry is created through
                // result.
                ServiceInfo.Servsub ss = result.new Servsub();
                ss.setImage(obj.getString("image"));
                ss.setUrl(obj.getString("url"));
                servsubs.add(ss);
            }
            result.setServsubs(servsubs);
        }
        return result;
    }

    /**
     * 解析平台信息
     */
    public static Object parsePlatformDesc(String data) throws JSONException {

        ResultAndMessage result = new ResultAndMessage();
        JSONObject jsonObject = new JSONObject(data);

        result.setMessage(jsonObject.getString("Msg"));

        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);

        if (r) {
            JSONObject js = jsonObject.getJSONObject("Data");
            // Data must be an object here; only its content string is kept, stored as the result's
            // data text.
            result.setData(js.getString("content"));
        }

        return result;
    }

    /**
     * 查看密保问题
     */
    public static Object parseFindSecurityQuestion(String data) throws JSONException {
        ResultAndMessage result = new ResultAndMessage();
        List<String> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        result.setMessage(jsonObject.getString("Msg"));
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        if (r) {
            JSONArray orderArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < orderArray.length(); i++) {
                // Data is an array of plain strings; each element is cast to String, so a number
                // or JSON null in the array throws ClassCastException.
                String obj = (String) orderArray.opt(i);
                list.add(obj);
            }
            // The list is attached only on success; a failed reply leaves datas unset.
            result.setDatas(list);
        }
        return result;
    }

    /**
     * 解析礼包资讯列表
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseNewsList(String data) throws JSONException {
        List<GiftNewsInfo> newsList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);

        // A failed reply and an empty array both return an empty list, and Msg is never read.
        if (jsonObject.getBoolean("Result")) {
            JSONArray giftArray = new JSONObject(data).getJSONArray("Data");
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject obj = (JSONObject) giftArray.opt(i);
                GiftNewsInfo newObject = new GiftNewsInfo();
                newObject.setId(obj.getString("Id"));
                newObject.setTitle(obj.getString("Title"));
                newObject.setCreateDate(obj.getString("CreateDate"));
                newObject.setContent(obj.getString("Content"));
                newObject.setDetailUrl(obj.getString("DetailUrl"));
                newsList.add(newObject);
                newObject.toString();
            }
        }

        return newsList;
    }

    /**
     * 礼包详情
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseGiftNewsContent(String data) throws JSONException {
        // The reply carries one Data object, which is wrapped into a list of at most one entry.
        List<GiftNewsContentInfo> newsContentList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.getBoolean("Result")) {
            // Errors inside Data are caught here, while a bad envelope still throws: if html or
            // subject is missing, the exception is printed and an empty list is returned, because
            // add runs only after both setters.
            try {
                JSONObject obj = new JSONObject(data).getJSONObject("Data");
                GiftNewsContentInfo newsContentInfo = new GiftNewsContentInfo();
                newsContentInfo.setHtml(obj.getString("html"));
                newsContentInfo.setNewsTitle(obj.getString("subject"));
                newsContentList.add(newsContentInfo);
                newsContentInfo.toString();
            } catch (Exception e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }

        return newsContentList;
    }

    /**
     * 解析礼包列表
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static Object parseGiftList(String data) throws JSONException {
        List<GiftListInfo> giftList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.getBoolean("Result")) {

            JSONArray giftArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject obj = (JSONObject) giftArray.opt(i);
                GiftListInfo gift = new GiftListInfo();
                gift.setGiftId(obj.getString("GiftId"));
                gift.setGiftName(obj.getString("GiftName"));
                gift.setContent(obj.getString("Content"));
                gift.setGameName(obj.getString("GameName"));
                gift.setIcon(obj.getString("Icon"));
                // RemanentRate is read with getDouble, so it may arrive as a number or a numeric
                // string; the other fields stay strings.
                gift.setRemanentRate(obj.getDouble("RemanentRate"));
                giftList.add(gift);
            }
        }
        return giftList;
    }

    // 领取当前礼包
    public static Object parseGetGift(String data) throws JSONException {
        List<GetListGift> getGift = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // "Data" is read when "Result" is true or when a failure reply has one, so a failure
        // reply without a "Data" object returns a result marked false.
        boolean result = jsonObject.getBoolean("Result");

        GetListGift gift = new GetListGift();
        gift.setResult(result);
        // isNull is true both for an absent key and for an explicit JSON null, so a failure reply
        // with "Data": null skips the block.
        if (result || !jsonObject.isNull("Data")) {
            JSONObject obj = jsonObject.getJSONObject("Data");
            // All three payload fields are required when "Data" is read.
            gift.setGiftName(obj.getString("subject"));
            gift.setCardNumber(obj.getString("cardNum"));
            gift.setHtml(obj.getString("html"));
        }

        // When the method returns, the list holds exactly one GetListGift, and its result flag
        // tells success from failure.
        getGift.add(gift);
        return getGift;
    }

    private static boolean getBoolean(JSONObject object) {
        return false;
    }

    // 已领取的礼包列表
    public static Object parseSaveGiftList(String data) throws JSONException {
        List<GiftSaveCardBoxInfo> giftList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // A failed reply and an empty Data array both yield an empty list, and Msg is not read.
        if (jsonObject.getBoolean("Result")) {
            JSONArray giftArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject obj = (JSONObject) giftArray.opt(i);
                GiftSaveCardBoxInfo gift = new GiftSaveCardBoxInfo();
                // Server keys differ from the model names: subject fills the card name and card
                // fills the card number, while Content and Icon fill content and icon.
                gift.setGiftCardName(obj.getString("subject"));
                gift.setGiftConent(obj.getString("Content"));
                gift.setGiftCardNumber(obj.getString("card"));
                gift.setGiftIcon(obj.getString("Icon"));
                giftList.add(gift);

            }
        }
        return giftList;
    }

    public static Object parseShareContent(String data) throws JSONException {
        ShareInfo result = new ShareInfo();

        JSONObject jsonObject = new JSONObject(data);

        result.setMsg(jsonObject.getString("Msg"));
        // Result only chooses whether Data is read; no setter for it is called on the ShareInfo.
        boolean r = jsonObject.getBoolean("Result");
        if (r) {
            JSONObject js = jsonObject.getJSONObject("Data");

            // Only share_content is taken from Data.
            result.setSharecontent(js.getString("share_content"));
        }
        return result;


    }

    public static Object parseVipInfo(String data) throws JSONException {
        VipInfo result = new VipInfo();
        List<VipInfo.GameInfo> GameInfos = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMsg(jsonObject.getString("Msg"));
        if (r) {
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            // The personal fields qq, phone, truename, email, sex, idcard and money are all
            // required strings on success; money is not parsed as a number.
            result.setQq(dataObject.getString("qq"));
            result.setPhone(dataObject.getString("phone"));
            result.setTruename(dataObject.getString("truename"));
            result.setEmail(dataObject.getString("email"));
            result.setSex(dataObject.getString("sex"));

            result.setIdcard(dataObject.getString("idcard"));
            result.setMoney(dataObject.getString("money"));


            // gameList must be present on success, though it may be empty; each entry yields a
            // GameInfo holding the game name and id.
            JSONArray orderArray = dataObject.getJSONArray("gameList");
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject obj = (JSONObject) orderArray.opt(i);

                // GameInfo is an inner class of VipInfo, so each entry is created through result.
                VipInfo.GameInfo ss = result.new GameInfo();
                ss.setGame(obj.getString("gameName"));
                ss.setGameid(obj.getString("gameId"));
                GameInfos.add(ss);
            }
            result.setGamesubs(GameInfos);

            return result;
        }
        return result;
    }

    public static Object parseVip(String data) throws JSONException {

        Vip result = new Vip();

        JSONObject jsonObject = new JSONObject(data);
        // Only the envelope is read: Result and Msg are stored and any Data in the reply is
        // ignored.
        boolean r = jsonObject.getBoolean("Result");
        result.setResult(r);
        result.setMsg(jsonObject.getString("Msg"));

        return result;

    }

}

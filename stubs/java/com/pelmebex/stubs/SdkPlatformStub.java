/*
 * Each request passes through handle, which reads the body and records the path, sends a file from
 * the images folder for paths under Images/ without any Sign check, and otherwise checks the Sign
 * header against md5 of body plus app key before answer runs under the object's lock. answer looks
 * the account up by the userName field (the map is keyed by name) and by the uid field (a scan of
 * all accounts), then switches on the path; a null reply becomes a 404 and an exception a 500.
 * Uids come from a counter starting at 10001 that newAccount advances, and SMS codes are kept per
 * phone number. The paid flags that setPaid sets are read when listing orders and by any other
 * Common/Pay/ path, which also adds a new bill to the account's orders when both a uid and a
 * billno are given. List replies go through page, whose pageIndex counts from 1 and whose pageSize
 * defaults to the whole list.
 */
package com.pelmebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's sign-in and payment platform (not rebuilt here): HTTP on 127.0.0.1. It
 * takes the JSON body that WebApi posts (signed in the "Sign" header with MD5(body + appKey)) and
 * answers with the envelope {"Result", "Msg", "Data"} that ApiResponseFactory/JSONParse read.
 * Accounts live in memory (register, phone register with the SMS code, log on with the Sign the
 * client checks, change password, security question, bound phone, VIP data, the orders of each
 * pay request, paid or not); init hands out an
 * account per device when asked to auto-register. Lists (games, news, gifts, service, share, pay
 * options, platform-coin balance and bonus) come from its data file, the icons they name from the
 * placeholder images in stubs/images. Every payment answers unpaid until a test calls setPaid; a
 * paid one answers with a pay page at the stand-in.
 */
public class SdkPlatformStub implements AutoCloseable
{
	private static class Account
	{
		String uid, name, password, phone = "", question = "", answer = "";
		JSONObject vip = new JSONObject();
		JSONArray gifts = new JSONArray();
		JSONArray orders = new JSONArray();
		JSONArray cards = new JSONArray();
	}

	/** The folder of the placeholder images the data file's icons name. */
	private static final Path IMAGES = Paths.get("stubs/images");
	private final HttpServer _server;
	private final JSONObject _data;
	private final String _appKey;
	private final Random _random = new Random();
	private final Map<String, Account> _accounts = new ConcurrentHashMap<String, Account>();
	private final Map<String, String> _deviceAccounts = new ConcurrentHashMap<String, String>();
	private final Map<String, String> _codes = new ConcurrentHashMap<String, String>();
	private final Map<String, Boolean> _paid = new ConcurrentHashMap<String, Boolean>();
	private final List<String> _received = new CopyOnWriteArrayList<String>();
	private final List<JSONObject> _roleReports = new CopyOnWriteArrayList<JSONObject>();
	private final Map<String, JSONObject> _lastBodies = new ConcurrentHashMap<String, JSONObject>();
	private int _nextUid = 10001;

	public SdkPlatformStub(String dataJson, String appKey) throws Exception
	{
		_data = new JSONObject(dataJson);
		_appKey = appKey;
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", this::handle);
		_server.start();
	}

	public static SdkPlatformStub fromFile(String path, String appKey) throws Exception
	{
		return new SdkPlatformStub(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), appKey);
	}

	/** The base URL that WebApi's setting points at. */
	public String getBaseUrl()
	{
		return "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	/** The paths asked so far, in order. */
	public List<String> getReceived()
	{
		return _received;
	}

	/** The role-data reports (CollectUserExt bodies) so far. */
	public List<JSONObject> getRoleReports()
	{
		return _roleReports;
	}

	/** The body last posted to the path. */
	public JSONObject getLastBody(String path)
	{
		return _lastBodies.get(path);
	}

	/** The SMS code last sent to the number, as the player would read it. */
	public String getSentCode(String mobile)
	{
		return _codes.get(mobile);
	}

	/** Opens an account, as a player who registered earlier. */
	public synchronized String addAccount(String name, String password)
	{
		return newAccount(name, password).uid;
	}

	/** Binds a phone and sets the security question of an account, as its player did earlier. */
	public synchronized void secureAccount(String name, String phone, String question, String answer)
	{
		Account a = _accounts.get(name);
		a.phone = phone;
		a.question = question;
		a.answer = answer;
	}

	/** Sets a value of init's reply (e.g. a float-menu flag "MoregameFloat" to "0"), as the platform's operator would. */
	public synchronized void setInit(String key, String value) throws Exception
	{
		_data.getJSONObject("init").put(key, value);
	}

	/** Binds a bank card to an account, as its player did on an earlier payment. */
	public synchronized void bindCard(String uid, String bindId, String bank, String lastNo) throws Exception
	{
		byUid(uid).cards.put(new JSONObject().put("BindId", bindId).put("Bank", bank).put("LastNo", lastNo));
	}

	/** Marks a bill as paid; only a test does this. */
	public void setPaid(String billNo)
	{
		_paid.put(billNo, true);
	}

	private Account newAccount(String name, String password)
	{
		Account a = new Account();
		a.uid = String.valueOf(_nextUid++);
		a.name = name;
		a.password = password;
		_accounts.put(name, a);
		return a;
	}

	private Account byUid(String uid)
	{
		for (Account a : _accounts.values())
		{
			if (a.uid.equals(uid))
			{
				return a;
			}
		}
		return null;
	}

	private void handle(HttpExchange e)
	{
		try
		{
			String body = read(e.getRequestBody());
			String path = e.getRequestURI().getPath().substring(1);
			_received.add(path);
			if (path.startsWith("Images/"))
			{
				serveImage(e, path.substring("Images/".length()));
				return;
			}
			JSONObject reply;
			if (!md5(body + _appKey).equals(e.getRequestHeaders().getFirst("Sign")))
			{
				reply = result(false, "签名错误", null);
			}
			else
			{
				synchronized (this)
				{
					_lastBodies.put(path, new JSONObject(body));
					reply = answer(path, new JSONObject(body));
				}
			}
			byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
			e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			e.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : out.length);
			try (OutputStream os = e.getResponseBody())
			{
				os.write(out);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			try
			{
				e.sendResponseHeaders(500, -1);
			}
			catch (Exception ignored)
			{
				// the reply was begun already
			}
		}
		finally
		{
			e.close();
		}
	}

	/** Sends a placeholder image of the images folder beside the data file (the icons the lists name). */
	private void serveImage(HttpExchange e, String name) throws Exception
	{
		Path file = IMAGES.resolve(name.replaceAll("[^A-Za-z0-9_.]", ""));
		if (!Files.isRegularFile(file))
		{
			e.sendResponseHeaders(404, -1);
			return;
		}
		byte[] out = Files.readAllBytes(file);
		e.getResponseHeaders().set("Content-Type", "image/png");
		e.sendResponseHeaders(200, out.length);
		try (OutputStream os = e.getResponseBody())
		{
			os.write(out);
		}
	}

	private JSONObject answer(String path, JSONObject p) throws Exception
	{
		String user = p.optString("userName");
		Account byName = _accounts.get(user);
		Account byUid = byUid(p.optString("uid"));
		switch (path)
		{
		case "V7/Basic/Init":
		{
			JSONObject d = new JSONObject(_data.getJSONObject("init").toString());
			Account a = null;
			if ("1".equals(p.optString("isAutoReg")))
			{
				String name = _deviceAccounts.get(p.optString("udid"));
				a = name != null ? _accounts.get(name) : newAccount("sj" + _nextUid, code(8));
				_deviceAccounts.put(p.optString("udid"), a.name);
			}
			d.put("Uid", a == null ? "" : a.uid).put("UserName", a == null ? "" : a.name).put("Passwd", a == null ? "" : a.password);
			return result(true, "初始化成功", d);
		}
		case "V7/Accounts/Register":
			if (byName != null)
			{
				return result(false, "该账号已被注册", null);
			}
			return result(true, "注册成功", newAccount(user, p.optString("password")).uid);
		case "V7/Accounts/GetCode":
		case "V7/Accounts/GetCodeBoundPhone":
		{
			String mobile = p.optString("mobile");
			if (!mobile.matches("1\\d{10}"))
			{
				return result(false, "手机号码有误", null);
			}
			_codes.put(mobile, code(8));
			return result(true, "验证码已发送", "");
		}
		case "V7/Accounts/PhoneRegister":
		{
			String mobile = p.optString("mobile");
			if (!p.optString("code").equals(_codes.get(mobile)))
			{
				return result(false, "验证码错误", null);
			}
			if (_accounts.containsKey(mobile))
			{
				return result(false, "该手机号已注册", null);
			}
			_codes.remove(mobile);
			Account a = newAccount(mobile, p.optString("password"));
			a.phone = mobile;
			return result(true, "注册成功", a.uid);
		}
		case "V7/Accounts/LogOn":
		{
			if (byName == null || !byName.password.equals(p.optString("password")))
			{
				return result(false, "账号或密码错误", null);
			}
			String ts = String.valueOf(System.currentTimeMillis() / 1000);
			String sdkToken = UUID.randomUUID().toString().replace("-", "");
			JSONObject d = new JSONObject().put("Timestamp", ts).put("Uid", byName.uid).put("UserName", byName.name)
					.put("Sign", md5(p.optString("appId") + byName.uid + _appKey + sdkToken + ts))
					.put("Token", md5(byName.uid + ts)).put("SdkToken", sdkToken)
					.put("VerifySign", md5(byName.uid + byName.password + _appKey)).put("UserType", 1);
			return result(true, "登录成功", d);
		}
		case "V7/Accounts/ChangePassword":
			if (byUid == null || !byUid.password.equals(p.optString("password")))
			{
				return result(false, "原密码错误", null);
			}
			byUid.password = p.optString("newPassword");
			return result(true, "密码修改成功", "");
		case "V7/Accounts/ModifyAccount":
			if (byUid == null || !md5(byUid.uid + byUid.password + _appKey).equals(p.optString("verifySign")))
			{
				return result(false, "验证失败", null);
			}
			_accounts.remove(byUid.name);
			byUid.name = p.optString("username");
			byUid.password = p.optString("newPassword");
			_accounts.put(byUid.name, byUid);
			return result(true, "修改成功", "");
		case "V7/Accounts/FindPassword":
			if (byName == null || byName.phone.isEmpty() || !byName.phone.equals(p.optString("mobile")))
			{
				return result(false, "账号与绑定手机不符", null);
			}
			return result(true, "密码已发送到绑定手机", byName.phone);
		case "V7/Accounts/BoundPhone":
		{
			String mobile = p.optString("mobile");
			if (byUid == null || !p.optString("code").equals(_codes.get(mobile)))
			{
				return result(false, "验证码错误", null);
			}
			byUid.phone = mobile;
			return result(true, "绑定成功", mobile);
		}
		case "V7/Accounts/CheckBoundPhone":
			return result(byUid != null && !byUid.phone.isEmpty(), byUid != null && !byUid.phone.isEmpty() ? "已绑定" : "未绑定", "");
		case "V7/Accounts/CheckAnswer":
			return result(byUid != null && !byUid.question.isEmpty(), byUid != null && !byUid.question.isEmpty() ? "已设置密保" : "未设置密保", "");
		case "V7/Accounts/FindSecurityQuestion":
		{
			Account a = _accounts.get(p.optString("username"));
			if (p.has("username") && (a == null || a.question.isEmpty()))
			{
				return result(false, "该账号未设置密保", null);
			}
			return result(true, "", a != null ? new JSONArray().put(a.question) : _data.getJSONArray("securityQuestions"));
		}
		case "V7/Accounts/SetSecurityQuestion":
			if (byUid == null || !byUid.password.equals(p.optString("password")))
			{
				return result(false, "密码错误", null);
			}
			byUid.question = p.optString("question");
			byUid.answer = p.optString("answer");
			return result(true, "密保设置成功", "");
		case "V7/Accounts/AnswerChangePassword":
		{
			Account a = _accounts.get(p.optString("username"));
			if (a == null || a.answer.isEmpty() || !a.answer.equals(p.optString("answer")))
			{
				return result(false, "密保答案错误", null);
			}
			a.password = p.optString("newPassword");
			return result(true, "密码修改成功", "");
		}
		case "V7/Accounts/PayDetail":
		{
			if (byUid == null)
			{
				return result(false, "请先登录", null);
			}
			JSONObject d = new JSONObject(byUid.vip.toString());
			for (String k : new String[] {"qq", "phone", "truename", "email", "sex", "idcard"})
			{
				d.put(k, d.optString(k));
			}
			return result(true, "", d.put("money", "0").put("gameList", _data.getJSONArray("vipGames")));
		}
		case "V7/Accounts/VipReg":
			if (byUid == null)
			{
				return result(false, "请先登录", null);
			}
			byUid.vip = new JSONObject(p.toString());
			return result(true, "提交成功", "");
		case "V7/Games/CollectUserExt":
			_roleReports.add(p);
			return result(true, "", "");
		case "V7/Games/RecommendGameList":
			return page(_data.getJSONArray("games"), p);
		case "V7/Games/NewsList":
		case "V7/Games/ServiceNews":
			return page(_data.getJSONArray("news"), p);
		case "V7/Games/GiftList":
			return page(_data.getJSONArray("gifts"), p);
		case "V7/News/Index":
			for (int i = 0; i < _data.getJSONArray("news").length(); i++)
			{
				JSONObject n = _data.getJSONArray("news").getJSONObject(i);
				if (n.optString("Id").equals(p.optString("id")))
				{
					return result(true, "", new JSONObject().put("subject", n.getString("Title")).put("html", n.getString("Content")));
				}
			}
			return result(false, "没有该新闻", new JSONObject().put("subject", "").put("html", ""));
		case "V7/Games/GetGift":
		{
			JSONObject gift = null;
			for (int i = 0; i < _data.getJSONArray("gifts").length(); i++)
			{
				if (_data.getJSONArray("gifts").getJSONObject(i).optString("GiftId").equals(p.optString("giftId")))
				{
					gift = _data.getJSONArray("gifts").getJSONObject(i);
				}
			}
			if (byUid == null || gift == null)
			{
				return result(false, "领取失败", new JSONObject().put("subject", "").put("cardNum", "").put("html", ""));
			}
			String card = md5(byUid.uid + gift.getString("GiftId")).substring(0, 12).toUpperCase();
			byUid.gifts.put(new JSONObject().put("subject", gift.getString("GiftName")).put("Content", gift.getString("Content"))
					.put("card", card).put("Icon", gift.getString("Icon")));
			return result(true, "领取成功", new JSONObject().put("subject", gift.getString("GiftName")).put("cardNum", card)
					.put("html", "<p>礼包号：" + card + "</p><p>" + gift.getString("Content") + "</p>"));
		}
		case "V7/Games/GetedGift":
			return page(byUid == null ? new JSONArray() : byUid.gifts, p);
		case "V7/Games/ServiceInfo":
			return result(true, "", _data.getJSONObject("service"));
		case "V7/Games/ShareApp":
			return result(true, "", new JSONObject().put("share_content", _data.getString("share")));
		case "V7/Games/UpdateApp":
			return result(true, "", _data.getJSONObject("update"));
		case "Common/Pay/GetConfig":
			return result(true, "", _data.getJSONArray("payConfig"));
		case "Common/Pay/PlatformDesc":
			return result(true, "", new JSONObject().put("content", _data.getString("platformDesc")));
		case "Common/Pay/OrderList":
		{
			JSONArray all = byUid == null ? new JSONArray() : byUid.orders;
			for (int i = 0; i < all.length(); i++)
			{
				JSONObject o = all.getJSONObject(i);
				o.put("OrderStatus", _paid.getOrDefault(o.getString("Billno"), false) ? "已支付" : "未支付");
			}
			JSONObject d = new JSONObject().put("Items", page(all, p).getJSONArray("Data"));
			int size = Math.max(p.optInt("pageSize", 10), 1);
			return result(true, "", d.put("PageIndex", p.optInt("pageIndex", 1)).put("PageSize", size)
					.put("TotalItemCount", all.length()).put("TotalPageCount", (all.length() + size - 1) / size));
		}
		case "Common/Pay/GetYeepayBindList":
			return result(true, "", byUid == null ? new JSONArray() : byUid.cards);
		case "Common/Pay/GivePlatformMoney":
			return result(true, "", _data.getJSONObject("platformMoney").getJSONObject(p.optString("type")));
		default:
			if (path.startsWith("Common/Pay/"))
			{
				String bill = p.optString("billno");
				boolean paid = _paid.getOrDefault(bill, false);
				if (byUid != null && !bill.isEmpty() && !byUid.orders.toString().contains("\"Billno\":\"" + bill + "\""))
				{
					byUid.orders.put(new JSONObject().put("Billno", bill).put("PayTypeName", path.substring("Common/Pay/".length()))
							.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
							.put("GameName", p.optString("subject")).put("Amount", p.optInt("amount")));
				}
				String page = paid ? getBaseUrl() + "/Common/Pay/Page?billno=" + bill : "";
				return result(paid, paid ? "支付成功" : "未支付", new JSONObject().put("Billno", bill).put("Callback", page)
						.put("Subject", p.optString("subject")).put("Title", "").put("PayUrl", page).put("Url", page));
			}
			return null;
		}
	}

	private JSONObject page(JSONArray all, JSONObject p) throws Exception
	{
		int size = p.optInt("pageSize", all.length());
		int from = (Math.max(p.optInt("pageIndex", 1), 1) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i < all.length() && i < from + size; i++)
		{
			page.put(all.get(i));
		}
		return result(true, "", page);
	}

	private static JSONObject result(boolean ok, String msg, Object data) throws Exception
	{
		JSONObject r = new JSONObject().put("Result", ok).put("Msg", msg);
		return data == null ? r : r.put("Data", data);
	}

	private String code(int digits)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < digits; i++)
		{
			s.append(_random.nextInt(10));
		}
		return s.toString();
	}

	private static String read(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	static String md5(String s) throws Exception
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
		{
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	@Override
	public void close()
	{
		_server.stop(0);
	}
}

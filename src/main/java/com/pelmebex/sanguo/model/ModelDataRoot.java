/*
 * Holds the game's data, one holder per area, and applies server replies to it. applyServerMessage
 * takes only messages whose parameters are [0, object] and picks the holder by message id. merge
 * walks the object key by key and finds each field by its SerializedName or name. An object for a
 * top-level holder recurses, a "key._E" entry replaces or appends one list element, and any other
 * value is parsed by Gson into the field. Each value set is reported through GameModel.notify
 * under its dotted path, after the field has changed.
 */
package com.pelmebex.sanguo.model;

import android.os.Message;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.badge.PlayerBadgeInfoModelData;
import com.pelmebex.sanguo.model.castle.CastleCampModelData;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.gem.GemRefineModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.legion.LegionModelData;
import com.pelmebex.sanguo.model.maincastle.MainCastleModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.redPacket.RedPacketActiveInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketExchangeModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketPlayerInfoModelData;
import com.pelmebex.sanguo.model.science.ScienceModelData;
import com.pelmebex.sanguo.view.promote.ResourceModelData;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The root of the game's data, one holder per area, each under its data path key. A server
 * message that carries data is applied here: each changed value is set and the methods bound to
 * its path ("pi.gl", "ge.agl", "kor", ...) hear (old, new, args).
 */
public class ModelDataRoot
{
	/** A push of changed data: [DATA_PUSH, 0, {"pi": {"gl": 120}, "ge": {"agl._E": {...}}, ...}]. */
	public static final int DATA_PUSH = 10001;
	/** Reply with the player's resources: [18001, 0, {resource data}]. */
	public static final int RESOURCE_RESP = 18001;
	/** Reply to a recruit: [10806, 0, {general}]. */
	public static final int RECRUIT_RESP = 10806;
	/** Red-packet activity info, the wealth-god exchange and the player's red-packet data: [id, 0, {data}]. */
	public static final int RED_PACKET_ACTIVE_INFO_RESP = 18701;
	public static final int RED_PACKET_EXCHANGE_RESP = 18707;
	public static final int RED_PACKET_PLAYER_INFO_RESP = 18708;

	/** The suffix of a path that names one element of a list. */
	private static final String ELEMENT = "._E";

	/**
	 * These SerializedName values are the keys merge matches, for example "pi" in a DATA_PUSH
	 * object, and they begin every notified path.
	 */
	@SerializedName("pi")
	private final PlayerInfoData _playerInfoData = new PlayerInfoData();
	@SerializedName("gi")
	private final GameInfoModelData _gameInfoModelData = new GameInfoModelData();
	@SerializedName("ge")
	private final GeneralModelData _generalModelData = new GeneralModelData();
	/**
	 * Not final, and isHolder leaves KingOffcialRankList out, so an object under "kor" is parsed
	 * whole and replaces this field rather than merging into it.
	 */
	@SerializedName("kor")
	private KingOffcialRankList _kingOffcialRankList = new KingOffcialRankList();
	@SerializedName("sc")
	private final ScienceModelData _scienceModelData = new ScienceModelData();
	@SerializedName("fm")
	private final FormationModelData _formationModelData = new FormationModelData();
	@SerializedName("rs")
	private final ResourceModelData _resourceModelData = new ResourceModelData();
	@SerializedName("mc")
	private final MainCastleModelData _mainCastleModelData = new MainCastleModelData();
	@SerializedName("dw")
	private final DailyWelfareModelData _dailyWelfareModelData = new DailyWelfareModelData();
	@SerializedName("gr")
	private final GemRefineModelData _gemRefineModelData = new GemRefineModelData();
	@SerializedName("cc")
	private final CastleCampModelData _castleCampModelData = new CastleCampModelData();
	@SerializedName("lg")
	private final LegionModelData _legionModelData = new LegionModelData();
	@SerializedName("pb")
	private final PlayerBadgeInfoModelData _playerBadgeInfoModelData = new PlayerBadgeInfoModelData();
	@SerializedName("rpa")
	private final RedPacketActiveInfoModelData _redPacketActiveInfoModelData = new RedPacketActiveInfoModelData();
	@SerializedName("rpe")
	private final RedPacketExchangeModelData _redPacketExchangeModelData = new RedPacketExchangeModelData();
	@SerializedName("rpp")
	private final RedPacketPlayerInfoModelData _redPacketPlayerInfoModelData = new RedPacketPlayerInfoModelData();

	public PlayerInfoData getPlayerInfoData()
	{
		return _playerInfoData;
	}

	public GameInfoModelData getGameInfoModelData()
	{
		return _gameInfoModelData;
	}

	public GeneralModelData getGeneralModelData()
	{
		return _generalModelData;
	}

	public KingOffcialRankList getKingOffcialRankList()
	{
		return _kingOffcialRankList;
	}

	public ScienceModelData getScienceModelData()
	{
		return _scienceModelData;
	}

	public FormationModelData getFormationModelData()
	{
		return _formationModelData;
	}

	public ResourceModelData getResourceModelData()
	{
		return _resourceModelData;
	}

	public MainCastleModelData getMainCastleModelData()
	{
		return _mainCastleModelData;
	}

	public DailyWelfareModelData getDailyWelfareModelData()
	{
		return _dailyWelfareModelData;
	}

	public GemRefineModelData getGemRefineModelData()
	{
		return _gemRefineModelData;
	}

	public CastleCampModelData getCastleCampModelData()
	{
		return _castleCampModelData;
	}

	public LegionModelData getLegionModelData()
	{
		return _legionModelData;
	}

	public PlayerBadgeInfoModelData getPlayerBadgeInfoModelData()
	{
		return _playerBadgeInfoModelData;
	}

	public RedPacketActiveInfoModelData getRedPacketActiveInfoModelData()
	{
		return _redPacketActiveInfoModelData;
	}

	public RedPacketExchangeModelData getRedPacketExchangeModelData()
	{
		return _redPacketExchangeModelData;
	}

	public RedPacketPlayerInfoModelData getRedPacketPlayerInfoModelData()
	{
		return _redPacketPlayerInfoModelData;
	}

	/**
	 * GameModel.applyServerMessage forwards here; ids not listed in the switch leave the data
	 * unchanged.
	 */
	void applyServerMessage(Message msg)
	{
		// optInt gives 0 for a missing first element, so an empty parameter array gets past this
		// check and then stops at the null data check.
		if (!(msg.obj instanceof JSONArray) || ((JSONArray) msg.obj).optInt(0) != 0)
		{
			return;
		}
		JSONObject data = ((JSONArray) msg.obj).optJSONObject(1);
		if (data == null)
		{
			return;
		}
		switch (msg.what)
		{
		case UnionCommon.LOGIN_RESP:
			merge(_playerInfoData, "pi", data);
			break;
		case DATA_PUSH:
			// Merged at the root with an empty path: {"pi": {"gl": 120}} finds _playerInfoData by
			// "pi", recurses with path "pi" and notifies "pi.gl".
			merge(this, "", data);
			break;
		case RESOURCE_RESP:
			merge(_resourceModelData, "rs", data);
			break;
		case RECRUIT_RESP:
			// Wrapped as {"rdl._E": general}, so the recruited general goes into the rdl list as
			// one element and listeners of "ge.rdl._E" hear of it.
			merge(_generalModelData, "ge", new JSONObject(Collections.singletonMap("rdl" + ELEMENT, data)));
			break;
		case RED_PACKET_ACTIVE_INFO_RESP:
			merge(_redPacketActiveInfoModelData, "rpa", data);
			break;
		case RED_PACKET_EXCHANGE_RESP:
			merge(_redPacketExchangeModelData, "rpe", data);
			break;
		case RED_PACKET_PLAYER_INFO_RESP:
			merge(_redPacketPlayerInfoModelData, "rpp", data);
			break;
		case 17205: // badge upgrade and degrade: [17205|17206, 0, {badge data}]
		case 17206:
			merge(_playerBadgeInfoModelData, "pb", data);
			break;
		case 13707: // soul refining: [13707, 0, {refine data}]
			merge(_gemRefineModelData, "gr", data);
			break;
		case 15816: // camp boxes, camp and cleared cooldown: [15816|15802|15823, 0, {camp data}]
		case 15802:
		case 15823:
			merge(_castleCampModelData, "cc", data);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets each value of the data on the holder's field of that key, and tells the path. An
	 * object given for a holder of data is merged into it; "key._E" puts one element into the
	 * list under key, in place of the one with the same id.
	 */
	private static void merge(Object holder, String path, JSONObject data)
	{
		// Any failure, such as a bad cast or a Gson parse error, becomes an IllegalStateException
		// naming the path and data; values set before it stay set.
		try
		{
			for (Iterator<String> keys = data.keys(); keys.hasNext();)
			{
				String key = keys.next();
				Object value = data.get(key);
				boolean element = key.endsWith(ELEMENT);
				// The suffix is stripped for the lookup, so "agl._E" finds the field "agl".
				Field field = field(holder.getClass(), element ? key.substring(0, key.length() - ELEMENT.length()) : key);
				// Keys with no matching field are skipped without notice.
				if (field == null)
				{
					continue;
				}
				String childPath = path.isEmpty() ? key : path + "." + key;
				// Read before the set, so bound methods receive both the old value and the new
				// one.
				Object old = field.get(holder);
				if (element)
				{
					// The field's list is changed in place by putElement; the field itself is
					// never replaced here.
					putElement(childPath, (List<Object>) old, field, value);
				}
				else if (value instanceof JSONObject && old != null && isHolder(field))
				{
					// Merges into the existing holder, so its fields absent from the object keep
					// their values.
					merge(old, childPath, (JSONObject) value);
				}
				else
				{
					// Parsing to the field's generic type gives list fields their element type;
					// the field then holds a new object.
					Object now = GameModel.getGson().fromJson(value.toString(), field.getGenericType());
					field.set(holder, now);
					// A new ArrayList value is passed as a shallow clone, so a listener that
					// changes it leaves the field's list as it is.
					GameModel.getInstance().notify(childPath, old, copy(now));
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("bad data for " + path + ": " + data, e);
		}
	}

	private static void putElement(String path, List<Object> list, Field field, Object value)
	{
		// The element type is the first type argument of the list class's superclass, for example
		// General for a GeneralList, which extends ArrayList<General>.
		Object now = GameModel.getGson().fromJson(value.toString(),
				((ParameterizedType) list.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
		Object old = null;
		for (int i = 0; i < list.size(); i++)
		{
			// The first element whose id matches is replaced, and the search stops there.
			if (idOf(list.get(i)) == idOf(now))
			{
				old = list.set(i, now);
				break;
			}
		}
		// With ids [3, 7] in the list, an element with id 7 replaces the second one and old is
		// that replaced element; one with id 9 is appended and old stays null.
		if (old == null)
		{
			list.add(now);
		}
		GameModel.getInstance().notify(path, old, now);
	}

	private static int idOf(Object element)
	{
		// Generals match by raw id; any other element must be a Number, otherwise a
		// ClassCastException follows, which merge wraps.
		return element instanceof General ? ((General) element).getRawId() : ((Number) element).intValue();
	}

	/** The fields that hold a group of data (merged key by key) rather than one value. */
	private static boolean isHolder(Field field)
	{
		// Only fields declared on ModelDataRoot are merged key by key, so objects nested below the
		// area holders are replaced whole.
		return field.getDeclaringClass() == ModelDataRoot.class && field.getType() != KingOffcialRankList.class;
	}

	private static Object copy(Object value)
	{
		// The clone is shallow: the elements are shared with the field's list.
		return value instanceof ArrayList ? ((ArrayList<?>) value).clone() : value;
	}

	private static Field field(Class<?> cls, String key)
	{
		// Walks up the superclasses so that inherited fields are found; a subclass field is
		// checked before one of the same key in its parent.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				SerializedName name = f.getAnnotation(SerializedName.class);
				// An annotated field matches only its annotation value, so "_playerInfoData" is
				// found by "pi" and never by its Java name.
				if (name != null ? name.value().equals(key) : f.getName().equals(key))
				{
					// Needed because the holders' fields are private.
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}
}

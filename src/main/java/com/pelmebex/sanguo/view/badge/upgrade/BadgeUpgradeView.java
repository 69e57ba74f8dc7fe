/*
 * Runs a badge upgrade screen with a list panel, a badge image and an info panel of level,
 * attributes and piece costs. onFinishInflate binds the child views, wires the upgrade and degrade
 * buttons, installs the controller and fills the panel with buttons for generals wearing badges. A
 * general button calls showGenBadgeList, which swaps in that general's badges as icons, two per
 * row. Tapping an icon moves the highlight, sets showFirstBadgeInfo and refills the info panel
 * through updateAttribute. The buttons check level and piece counts locally before sending a
 * request to the server, and playAnimation and degradeSuccessTips are called back through
 * IBadgeUpgradeView.
 */
package com.pelmebex.sanguo.view.badge.upgrade;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgePiecesConfigRawDataMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeConstantDefine;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click and long-click listener for every badge icon, so onClick and onLongClick
 * receive the ImageView whose tag holds its Badge.
 */
public class BadgeUpgradeView extends GameViewBase<IBadgeUpgradeView> implements IBadgeUpgradeView, OnLongClickListener,
		OnClickListener {

	private TextView badge_addition_attr;
	private Button badge_degrade_btn;
	private TextView badge_pieces_count;

	private TextView badge_addition_attr_value;

	private LinearLayout badge_upgrade_list;
	private LinearLayout badge_star_number;
	private ImageView badge_upgrade_img;
	private ImageView badge_upgrade_animation;
	private TextView badge_upgrade_name;
	private TextView badge_upgrade_des;
	private TextView badge_upgrade_type;
	private TextView badge_upgrade_attr;
	private TextView badge_upgrade_attr_1;
	private TextView badge_upgrade_attr_2;
	private TextView badge_upgrade_level;
	private TextView badge_upgrade_consume;
	private Button badge_upgrade_btn;
	
	private ScrollView badge_upgrade_sv;

	/**
	 * Icon view of the highlighted badge. Its tag is the Badge the upgrade and degrade buttons act
	 * on.
	 */
	private ImageView currentSelectedBadge;
	private RelativeLayout badge_upgrade_rl_info;

	/**
	 * Created with no looper argument, so it posts to the thread that built the view;
	 * playAnimation uses it to hide the overlay later.
	 */
	private Handler handler = new Handler();

	/**
	 * Filled from the active general list at construction, then replaced by a filtered copy on
	 * every updataGenerList call.
	 */
	List<General> genlist = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
	String[] starNumberSymbol = new String[] { "★", "★", "★★", "★★★", "★★★★", "★★★★★" };
	String badgeName;
	/**
	 * Set when the degrade dialog is shown and read by degradeSuccessTips, so the toast reports
	 * the refund quoted in the last degrade prompt.
	 */
	int rewardPiecesCount;
	int comsume;

	/**
	 * General whose badges are listed, or null when the wearable-badge list is shown; handed to
	 * the controller by getPulichGen.
	 */
	private General publicGen = null;
	/**
	 * Becomes true only when a badge icon is tapped and is reset when the lists are rebuilt from
	 * their buttons; the upgrade and degrade buttons refuse to act while it is false.
	 */
	private boolean showFirstBadgeInfo = false;

	public BadgeUpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Binds every child from the inflated layout; it must run before any other method touches
	 * these fields, which onFinishInflate ensures.
	 */
	private void initView() {
		badge_upgrade_rl_info = (RelativeLayout) findViewById(R.id.badge_upgrade_rl_info);
		badge_addition_attr = (TextView) findViewById(R.id.badge_addition_attr);
		badge_degrade_btn = (Button) findViewById(R.id.badge_degrade_btn);
		badge_upgrade_sv = (ScrollView) findViewById(R.id.badge_upgrade_sv);
		badge_upgrade_des = (TextView) findViewById(R.id.badge_upgrade_des);
		badge_upgrade_attr_1 = (TextView) findViewById(R.id.badge_upgrade_attr_1);
		badge_pieces_count = (TextView) findViewById(R.id.badge_pieces_count);
		badge_upgrade_attr_2 = (TextView) findViewById(R.id.badge_upgrade_attr_2);
		badge_star_number = (LinearLayout) findViewById(R.id.badge_star_number);
		badge_upgrade_img = (ImageView) findViewById(R.id.badge_upgrade_img);
		badge_upgrade_animation = (ImageView) findViewById(R.id.badge_upgrade_animation);
		badge_upgrade_name = (TextView) findViewById(R.id.badge_upgrade_name);
		badge_upgrade_attr = (TextView) findViewById(R.id.badge_upgrade_attr);
		badge_upgrade_type = (TextView) findViewById(R.id.badge_upgrade_type);
		badge_addition_attr_value = (TextView) findViewById(R.id.badge_addition_attr_value);
		badge_upgrade_btn = (Button) findViewById(R.id.badge_upgrade_btn);
		badge_upgrade_level = (TextView) findViewById(R.id.badge_upgrade_level);
		badge_upgrade_list = (LinearLayout) findViewById(R.id.badge_upgrade_list);
		badge_upgrade_consume = (TextView) findViewById(R.id.badge_upgrade_consume);

	}
	
	/**
	 * Toggles only the large badge image; the text fields are cleared separately by
	 * updateAttribute with an id that finds no badge.
	 */
	public void setInfoShow(int type){
		badge_upgrade_img.setVisibility(type);
	}

	/**
	 * Views are bound before the listeners are wired, and the controller is installed before the
	 * first list is built.
	 */
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		initView();

		badge_degrade_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showGenBadgeList can auto-pick the first icon as currentSelectedBadge without a
				// tap, so this flag, not the null check, decides whether a badge was really
				// chosen.
				if (!showFirstBadgeInfo) {
					ToastMgr.getInstance().showToast("请选择徽章");
				} else {
					if (null != currentSelectedBadge) {
						Badge badge = (Badge) currentSelectedBadge.getTag();
						degradeBadgeLevelReq(badge);
					}
				}
			}
		});
		badge_upgrade_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!showFirstBadgeInfo) {
					ToastMgr.getInstance().showToast("请选择徽章");
				} else {
					if (null != currentSelectedBadge) {
						Badge badge = (Badge) currentSelectedBadge.getTag();
						upgradeBadgeLevelReq(badge);
					}
				}
			}
		});
		
		// The controller receives this view as its IBadgeUpgradeView.
		setController(new BadgeUpgradeViewController(this));
		updataGenerList();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("upgrade", "onAttachedToWindow()");
		// Re-applies the highlight frame and refreshes the info panel for the badge the player
		// selected, after the view is attached again.
		if (showFirstBadgeInfo && null != currentSelectedBadge) {
			Badge badge = (Badge) currentSelectedBadge.getTag();
			if (null != badge) {
				// A wearing position other than -1 gets the active frame and -1 gets the alternate
				// frame, the same rule onClick applies.
				if (-1 != badge.getWearingPosition()) {
					currentSelectedBadge.setImageResource(R.drawable.badge_new_frame_active);
				} else {
					currentSelectedBadge.setImageResource(R.drawable.showgirl_frame);
				}
			}
			badge_upgrade_img.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance().getData(
					BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getPictureId())));
			updateAttribute(badge.getEnsureId());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * Rebuilds the list panel as a column of buttons: first a button that opens the list from
	 * BadgeUtil.getWearableBadgeArray(), then one for each active general wearing at least one
	 * badge.
	 */
	public void updataGenerList() {
		
		LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Clearing first and hiding the large image drop any badge icons left by showGenBadgeList.
		badge_upgrade_list.removeAllViews();
		setInfoShow(View.INVISIBLE);
		// 设置武将面板
		int width;
		int height;
		// Button size by screen class: 90x45 px for 800x480 with virtual keys, 100x50 px above
		// 800x480 (110x40 dip in high-definition mode), otherwise 70x35 px.
		if (ClientConfig._800X480WithVirtualBoard()) {
			width = (90);
			height = (45);
		} else if (ClientConfig.isOver800x480()) {
			width = (100);
			height = (50);
			if (ClientConfig.isHighDefinitionMode()) {
				width = ClientConfig.dip2px(110);
				height = ClientConfig.dip2px(40);
			}
		} else {
			width = (70);
			height = (35);
		}
		lp.width = width;
		lp.height = height;
		// Size 22 is scaled by ClientConfig. In high-definition mode 14 is used and applied in sp
		// instead of px.
		int fontsize = ClientConfig.getTextSize(22);
		if (ClientConfig.isHighDefinitionMode()) {
			fontsize = ClientConfig.getTextSize(14);
		}
		int margins = ClientConfig.dip2px(3);
		lp.setMargins(margins, margins, margins, 0);
		Button define_item = new Button(getContext(), null, R.style.btn_1);
		// Tag -1 marks this first button; general buttons carry the general's raw id instead.
		define_item.setTag(-1);
		define_item.setLayoutParams(lp);
		define_item.setGravity(Gravity.CENTER);

		define_item.setText(Html.fromHtml("<font color=\'#faef39\'>" + "未佩戴徽章" + "</font>"));
		define_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		if (ClientConfig.isHighDefinitionMode()) {
			define_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
		}
		define_item.setShadowLayer(3, 0, 0, getContext().getResources().getColor(R.drawable.black));
		define_item.setBackgroundResource(R.drawable.btn_1);
		define_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showFirstBadgeInfo = false;
				showGenBadgeList(null);
			}

		});
		badge_upgrade_list.addView(define_item);
		// ArrayList's copy constructor gives a separate list, so the iterator removals below leave
		// the model's own list untouched.
		genlist = new ArrayList<General>(GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList());
		if (genlist.size() != 0) {
			// Generals with no badge array, or with no id greater than 0 in it, are removed from
			// a fresh copy of the active list, so every call filters anew.
			for (Iterator<General> iterator = genlist.iterator(); iterator.hasNext();) {
				General gen = iterator.next();
				int genId = gen.getRawId();
				if(null==BadgeUtil.findWearBadgeArrayByGenId(genId)){
					iterator.remove();
					continue;
				}
				boolean bl = true;
				// Any slot value greater than 0 keeps the general. An array such as {-1, 0} has
				// none, so the general is removed.
				for (int i = 0; i < BadgeUtil.findWearBadgeArrayByGenId(genId).length; i++) {
					if (BadgeUtil.findWearBadgeArrayByGenId(genId)[i] > 0) {
						bl = false;
						break;
					}
				}
				if (bl) {
					iterator.remove();
				}
			}

			for (General gen : genlist) {
				// Final copy captured by the click listener below.
				final General genClone = gen;
				Log.i("badge", gen.getGeneralRaw().getColorName());

				Button item = new Button(getContext(), null, R.style.btn_1);
				item.setTag(gen.getRawId());
				item.setLayoutParams(lp);
				item.setGravity(Gravity.CENTER);

				item.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
				item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
				if (ClientConfig.isHighDefinitionMode()) {
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
				}
				item.setTextColor(getContext().getResources().getColor(R.drawable.yellowT2));
				item.setShadowLayer(3, 0, 0, getContext().getResources().getColor(R.drawable.black));
				item.setBackgroundResource(R.drawable.btn_1);
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is cleared only after the rebuild, so a badge tapped earlier
						// stays in the info panel when showGenBadgeList finishes.
						showGenBadgeList(genClone);
						showFirstBadgeInfo = false;
					}

				});
				badge_upgrade_list.addView(item);
			} 
			showFirstBadgeInfo = false;
			// Focus goes to the first button after the buttons are added.
			badge_upgrade_list.getChildAt(0).requestFocus();
		}
	}

	/**
	 * Returns the general given to the last showGenBadgeList call, or null for the wearable-badge
	 * list.
	 */
	@Override
	public General getPulichGen() {

		return publicGen;

	}

	@Override
	public void showGenBadgeList(General general) {
		Log.i("upgrade", "updateBadgeList()");
		publicGen = general;
		setInfoShow(View.INVISIBLE);
		badge_upgrade_list.removeAllViews();
		LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置武将面板
		int width;
		int height;
		if (ClientConfig._800X480WithVirtualBoard()) {
			width = (90);
			height = (45);
		} else if (ClientConfig.isOver800x480()) {
			width = (100);
			height = (50);
			if (ClientConfig.isHighDefinitionMode()) {
				width = ClientConfig.dip2px(110);
				height = ClientConfig.dip2px(40);
			}
		} else {
			width = (70);
			height = (35);
		}
		lp.width = width;
		lp.height = height;
		int fontsize = ClientConfig.getTextSize(22);
		if (ClientConfig.isHighDefinitionMode()) {
			fontsize = ClientConfig.getTextSize(14);
		}
		int margins = ClientConfig.dip2px(3);
		lp.setMargins(margins, margins, margins, 0);
		Button define_item = new Button(getContext(), null, R.style.btn_1);
		define_item.setTag(-1);
		define_item.setLayoutParams(lp);
		define_item.setGravity(Gravity.CENTER);
		// The first button shows the general's colored name, or the same label as the first button
		// of the general list.
		if (general != null) {
			define_item.setText(Html.fromHtml(general.getGeneralRaw().getColorName()));
		} else {
			define_item.setText(Html.fromHtml("<font color=\'#faef39\'>" + "未佩戴徽章" + "</font>"));
		}

		define_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		if (ClientConfig.isHighDefinitionMode()) {
			define_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
		}
		define_item.setShadowLayer(3, 0, 0, getContext().getResources().getColor(R.drawable.black));
		define_item.setBackgroundResource(R.drawable.btn_1);
		define_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setInfoShow(View.INVISIBLE);
				updateAttribute(-1);
				updataGenerList();
			}

		});
		badge_upgrade_list.addView(define_item);

		LinearLayout ll = new LinearLayout(getContext());
		ll.setGravity(Gravity.CENTER_VERTICAL);
		List<Badge> badgeList;

		if (general == null) {
			badgeList = BadgeUtil.getWearableBadgeArray();
		} else {
			badgeList = new ArrayList<Badge>();
			int genId = general.getRawId();
			// Slots holding -1 are skipped and ids that BadgeUtil.findBadgeById cannot resolve are
			// dropped, so the list can be shorter than the slot array.
			for (int i = 0; i < BadgeUtil.findWearBadgeArrayByGenId(genId).length; i++) {
				int badgeId = BadgeUtil.findWearBadgeArrayByGenId(genId)[i];
				if (-1 != badgeId) {
					Badge badge = BadgeUtil.findBadgeById(badgeId);
					if (badge != null) {
						badgeList.add(badge);
					}
				}
			}
		}
		for (int i = 0; i < badgeList.size(); i++) {
			ImageView iv = new ImageView(getContext());
			Badge badge = badgeList.get(i);
			// Worn badges start with the normal frame; other icons start with no foreground image.
			if (-1 != badge.getWearingPosition()) {
				iv.setImageResource(R.drawable.badge_frame_normal);
			}
			iv.setClickable(true);
			iv.setLongClickable(true);
			iv.setTag(badge);

			// With no selection yet, the first icon built becomes currentSelectedBadge. Otherwise
			// an icon whose Badge equals the old selection's tag takes over and gets the highlight
			// frame; if none matches, the selection stays on the old view.
			if (null == currentSelectedBadge) {
				currentSelectedBadge = iv;
			} else if (badge.equals(currentSelectedBadge.getTag())) {
				currentSelectedBadge = iv;
				if (-1 != badgeList.get(i).getWearingPosition()) {
					iv.setImageResource(R.drawable.badge_new_frame_active);
				} else {
					currentSelectedBadge.setImageResource(R.drawable.showgirl_frame);
				}
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(3, 3, 3, 3);
			// Icon size is 50x50 dip with 2 dip margins in high-definition mode, 48x48 px with 2
			// px margins when Common.getTypes() is 1, and otherwise wrap content with 3 px
			// margins.
			if (ClientConfig.isHighDefinitionMode()) {
				layoutParams.width = ClientConfig.dip2px(50);
				layoutParams.height = ClientConfig.dip2px(50);
				layoutParams.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2),
						ClientConfig.dip2px(2));
			} else if (Common.getTypes() == 1) {
				layoutParams.width = 48;
				layoutParams.height = 48;
				layoutParams.setMargins(2, 2, 2, 2);
			}

			iv.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance().getData(
					BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getPictureId())));
			iv.setScaleType(ScaleType.CENTER_CROP);
			iv.setLayoutParams(layoutParams);
			iv.setOnLongClickListener(this);
			iv.setOnClickListener(this);
			ll.addView(iv);
			// two badges per row
			if (i % 2 != 0) {
				badge_upgrade_list.addView(ll);
				ll = new LinearLayout(getContext());
			} else if (i == badgeList.size() - 1) {
				badge_upgrade_list.addView(ll);
			}
		}

		// Shows the selection's details only if a badge was tapped; otherwise every info field is
		// cleared.
		if (!showFirstBadgeInfo) {
			updateAttribute(-1);
		} else {
			int badgeId = ((Badge) currentSelectedBadge.getTag()).getEnsureId();
			updateAttribute(badgeId);
		}
	}

	@Override
	public void updateAttribute(int badgeId) {
		Badge badge = BadgeUtil.findBadgeById(badgeId);
		if (null != badge) {
			setInfoShow(View.VISIBLE);
			BadgeRaw badgeRaw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			
			int[] badgeAtterList = badgeRaw.getAttr_type_list();
			// Row 0 supplies the value left of each arrow and row 1 the value right of it; columns
			// follow the entries of the attribute type list.
			float[][] upgradeBadgeAtter = BadgeUtil.calculateBadgeUpgradeAttribute(badgeId);
			Log.i("attribute", Arrays.toString(upgradeBadgeAtter[0]));
			Log.i("attribute", Arrays.toString(upgradeBadgeAtter[1]));
			setStarNumber(badge_star_number, badge.getStartNumber());
			badge_upgrade_des.setText(badgeRaw.getDescript());
			
			// A negative wearing hero id shows only the badge name. Otherwise the wearer's name is
			// added in parentheses, using that general's color value.
			if (badge.getWearingHeroId() < 0) {
				badge_upgrade_name.setText(Html.fromHtml(badgeRaw.getColorName()));
			} else {
				String genName = GeneralRawDataMgr.getInstance().getData(badge.getWearingHeroId()).getColorName();
				int color = GeneralRawDataMgr.getInstance().getData(badge.getWearingHeroId()).getGeneralColor();
				badge_upgrade_name.setText(Html.fromHtml(badgeRaw.getColorName()
						+ String.format("<font color='%1$s'>(%2$s)</font>", new Object[] { color, genName })));
			}
			// getType indexes BADGE_ATTR_NAME directly, so it must be within that array's range.
			badge_upgrade_type.setText("类型：" + BadgeConstantDefine.BADGE_ATTR_NAME[badgeRaw.getType()]);
			badge_pieces_count.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", new Object[] { GameModel
					.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber() })));

			// Level 10 is the cap here and in upgradeBadgeLevelReq. Below it the panel shows
			// current→next values and the upgrade cost; at the cap it shows current values and a
			// cost of 0.
			if (badge.getLevel() < 10) {
				badge_upgrade_level.setText(Html.fromHtml(String.format("%1$s<font color='#00fc1c'>→%2$s</font>",
						new Object[] { "LV" + badge.getLevel(), badge.getLevel() + 1 })));
				badge_upgrade_attr_1.setText(Html.fromHtml(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[0]]
						+ String.format("%1$s<font color='#00fc1c'>→%2$s</font>",
								new Object[] { (int) upgradeBadgeAtter[0][0], (int) upgradeBadgeAtter[1][0] })));
				badge_upgrade_attr_2.setText(Html.fromHtml(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[1]]
						+ String.format("%1$s<font color='#00fc1c'>→%2$s</font>",
								new Object[] { (int) upgradeBadgeAtter[0][1], (int) upgradeBadgeAtter[1][1] })));
				
				// The cost table is indexed [quality - 1][level], so quality counts from 1 and the
				// current level selects the cost. Example: quality 2 at level 3 reads row 1,
				// column 3.
				badge_upgrade_consume.setText(Html
						.fromHtml(String.format(
								"强化消耗碎片: %1$d",
								new Object[] { BadgePiecesConfigRawDataMgr.getInstance().getData()
										.getUpgrade_need_pieces_number_array()[badgeRaw.getQuality() - 1][badge
										.getLevel()] })));
				
			} else {
				badge_upgrade_level.setText("LV" + badge.getLevel());
				badge_upgrade_attr_1.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[0]]
						+ (int) upgradeBadgeAtter[0][0]);
				badge_upgrade_attr_2.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[1]]
						+ (int) upgradeBadgeAtter[0][1]);
				badge_upgrade_consume.setText(Html.fromHtml(String.format("强化消耗碎片: %1$d", new Object[] { 0 })));
			}
			// A third attribute is shown as a percentage. Types 13 and above pass the value
			// unchanged, and lower types divide it by 10000 first. Example: 250 becomes 0.025,
			// shown as 2.5%.
			if (badgeAtterList.length > 2) {
				if (badgeAtterList[2] >= 13) {
					badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[2]]
							+ getPercent(upgradeBadgeAtter[0][2]));
				} else {
					badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[badgeAtterList[2]]
							+ getPercent(upgradeBadgeAtter[0][2] / 10000.0F));
				}
				badge_addition_attr_value.setVisibility(View.VISIBLE);
			} else {
				badge_addition_attr_value.setVisibility(View.GONE);
			}
		} else {
			setStarNumber(badge_star_number, 0);
			badge_upgrade_des.setText("");
			badge_upgrade_name.setText("");
			badge_upgrade_type.setText("");
			badge_pieces_count.setText("");
			badge_upgrade_level.setText("");
			badge_upgrade_attr_1.setText("");
			badge_upgrade_attr_2.setText("");
			badge_upgrade_consume.setText("");
			badge_addition_attr_value.setText("");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Posts message -7301 with the Badge tag to the main thread. Returning false leaves the
		// long press unconsumed.
		if (null != v.getTag()) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, v.getTag()));
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Restores the previous icon to its plain look, the normal frame if worn and none
		// otherwise, before the highlight moves to the tapped view.
		Badge badge = (Badge) currentSelectedBadge.getTag();
		if (-1 != badge.getWearingPosition()) {
			currentSelectedBadge.setImageResource(R.drawable.badge_frame_normal);
		} else {
			currentSelectedBadge.setImageResource(0);
		}
		showFirstBadgeInfo = true;
		currentSelectedBadge = (ImageView) v;
		badge = (Badge) v.getTag();
		

		if (-1 != badge.getWearingPosition()) {
			currentSelectedBadge.setImageResource(R.drawable.badge_new_frame_active);
		} else {
			currentSelectedBadge.setImageResource(R.drawable.showgirl_frame);
		}

		// The large image shows the tapped badge's picture, looked up by raw id and then by
		// picture id.
		badge_upgrade_img.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance().getData(
				BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getPictureId())));

		updateAttribute(badge.getEnsureId());
	}

	/**
	 * Needs a level above 1. The refund comes from the degrade table at [quality - 1][level - 1],
	 * and the request goes out only after the player confirms in the dialog.
	 */
	private void degradeBadgeLevelReq(final Badge badge) {
		if (null != badge) {
			if (badge.getLevel() <= 1) {
				ToastMgr.getInstance().showToast("徽章已是最低等级");
			} else {
				final MsgDialog msg = MsgDialog.getInstance();
				final BadgeRaw badgeRaw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
				int comsume = BadgePiecesConfigRawDataMgr.getInstance().getData()
						.getDegrade_return_pieces_number_array()[badgeRaw.getQuality() - 1][badge.getLevel() - 1];

				// Testing against Integer.MAX_VALUE minus the refund blocks any refund that would
				// overflow the int piece count. Example: with a refund of 5, a count of MAX_VALUE
				// - 5 or more shows the limit toast.
				if (GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber() >= Integer.MAX_VALUE
						- comsume) {
					ToastMgr.getInstance().showToast("徽章碎片已到上限");
				} else {
					badgeName = badgeRaw.getName();
					rewardPiecesCount = comsume;
					msg.setMessage(String.format("是否降级%1$s徽章，降级可获得%2$s徽章碎片。", new Object[] { badgeRaw
							.getColorName(), comsume }));
					msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends protocol 7206 with the badge's ensure id and 17206 as the
							// second argument, then closes the dialog.
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(7206,
											new Object[] { badge.getEnsureId() }), 17206);
							msg.close();
						}
					});
					msg.show();
				}
			}
		} else {
			// A null badge only shows a toast.
			ToastMgr.getInstance().showToast("完成成就可获取更多徽章");
		}
	}

	/**
	 * Needs a level below 10 and at least the table cost in pieces before it sends protocol 7205
	 * with the badge's ensure id; a null badge does nothing.
	 */
	private void upgradeBadgeLevelReq(Badge badge) {

		if (null != badge) {
			if (badge.getLevel() >= 10) {
				ToastMgr.getInstance().showToast("徽章已是最高等级");
			} else {
				// 已拥有的徽章碎片大于所需消耗的碎片数量
				BadgeRaw badgeRaw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
				// Logs every row of the cost table and does not affect the request.
				for (int i = 0; i < BadgePiecesConfigRawDataMgr.getInstance().getData()
						.getUpgrade_need_pieces_number_array().length; i++) {
					Log.i("test",
							Arrays.toString(BadgePiecesConfigRawDataMgr.getInstance().getData()
									.getUpgrade_need_pieces_number_array()[i]));
				}
				Log.i("test", "color=" + badgeRaw.getQuality() + "  level=" + badge.getLevel());
				int upgradeComsume = BadgePiecesConfigRawDataMgr.getInstance().getData()
						.getUpgrade_need_pieces_number_array()[badgeRaw.getQuality() - 1][badge.getLevel()];
				// Equal counts pass, so the request is sent when the pieces owned are at least the
				// cost.
				if (upgradeComsume > GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData()
						.getBadgePieceNumber()) {
					ToastMgr.getInstance().showToast("徽章碎片不足");
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(7205,
									new Object[] { badge.getEnsureId() }), 17205);
				}
			}
		}
	}

	

	@Override
	public void degradeSuccessTips() {
		ToastMgr.getInstance().showToast(String.format("降级成功！获得%1$s徽章碎片", new Object[] { rewardPiecesCount }));
	}

	@Override
	public void playAnimation() {
		badge_upgrade_animation.setVisibility(View.VISIBLE);

		AnimationDrawable animation = (AnimationDrawable) badge_upgrade_animation.getBackground();

		// AnimationDrawable.start() only resets to the first frame when not running, so stopping
		// first makes every call replay from the start.
		if (animation != null && animation.isRunning()) {

			animation.stop();

		}
		animation.start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				AnimationDrawable animation2 = (AnimationDrawable) badge_upgrade_animation.getBackground();
				animation2.stop();

				badge_upgrade_animation.setVisibility(View.GONE);

			}
		}, 500);

	}
	


	/**
	 * Formats a fraction as a percentage with at most two decimals. A plain decimal string of six
	 * or more characters is cut to its first six before formatting. Example: 0.123456 becomes
	 * 0.1234 and is shown as 12.34%.
	 */
	public final String getPercent(float per) {
		DecimalFormat df = new DecimalFormat("##.##%");
		// Building the BigDecimal from String.valueOf keeps the float's short decimal form rather
		// than its exact binary expansion.
		String str = new BigDecimal(String.valueOf(per)).toPlainString();
		String value;
		if (str.length() >= 6) {
			BigDecimal bigDec = new BigDecimal(str.substring(0, 6));
			value = df.format(bigDec);
		} else {
			value = df.format(per);
		}
		return value;
	}
	
	
	/**
	 * Clears the container and adds one star image per count, so a count of 0 or less leaves it
	 * empty. All stars share one LayoutParams: 14x14 px with a 2 px left margin, or 10x10 dip with
	 * a 2 dip margin in high-definition mode.
	 */
	private void setStarNumber(LinearLayout parent, int starNumber) {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 2;
		layoutParams.width = 14;
		layoutParams.height = 14;
		if (ClientConfig.isHighDefinitionMode()) {
			layoutParams.leftMargin = ClientConfig.dip2px(2);
		} else if (Common.getTypes() == 1) {
			layoutParams.leftMargin = 2;
		}
		parent.removeAllViews();
		for (int i = 0; i < starNumber; i++) {
			ImageView iv = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				layoutParams.width = ClientConfig.dip2px(10);
				layoutParams.height = ClientConfig.dip2px(10);
			}
			iv.setBackgroundResource(R.drawable.showgirl_star);
			parent.addView(iv);
			iv.setLayoutParams(layoutParams);
		}
	}

	
		
}

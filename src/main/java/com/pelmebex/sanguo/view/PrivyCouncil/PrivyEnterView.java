/*
 * Shows one council screen with seven department buttons and, for the selected department, its
 * level, stationed-general count, attribute bonuses and seven general slots. onFinishInflate binds
 * the child views and reads the starting department from PrivyHelp.positon. updateData must then
 * supply the department model, because initData and showGeneralInfo read it to rebuild the buttons
 * and fill every label and slot. Slot clicks branch on a sentinel general id (-2, -1, 0 or a real
 * id): they open a paid-unlock dialog or a change-general popup. The two bottom buttons confirm
 * through MsgDialog and then send bulk station or withdraw requests through
 * GameMain.sendMsgToServer.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.provyCouncil.DepartmentGLModel;
import com.pelmebex.sanguo.model.provyCouncil.DepartmentInfoModel;
import com.pelmebex.sanguo.model.provyCouncil.DepartmentUpdataResouleRawMgr;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 议事系统——枢密院
 * */
public class PrivyEnterView extends GameViewBase<IPrivyEnterView> implements
		IPrivyEnterView {
	/**
	 * Holds one button per department; initData empties and refills it on every data update.
	 */
	private LinearLayout privy_llGeneralArea = null;
	/**
	 * Slot head images, indexed 0 to 6 by slot number; initView fills it in slot order, so index i
	 * must stay slot i.
	 */
	private ArrayList<ImageView> iv_array = new ArrayList<ImageView>();
	/**
	 * Slot score labels, indexed by slot number like iv_array.
	 */
	private ArrayList<TextView> tv_array = new ArrayList<TextView>();
	/**
	 * Slot caption labels (unlock cost, unlock level or prompt), indexed by slot number.
	 */
	private ArrayList<TextView> iv_na_array = new ArrayList<TextView>();
	/**
	 * Holds three attribute-bonus lines, filled in row order of the department's coefficient
	 * table, so a department can show at most three bonus rows.
	 */
	private ArrayList<TextView> add_array = new ArrayList<TextView>();
	private Button privy_enter_bt1;
	private Button privy_enter_bt2;

	/**
	 * Department names. An index here is also the index into getDepartments(), the number in a
	 * button tag and the department number sent to the server.
	 */
	private String[] strs = {"摇光部", "开阳部", "玉衡部", "天机部", "天旋部","天权部","天枢部" };

	/**
	 * Button text size in raw pixels; high-definition mode overrides it with 14sp.
	 */
	private int fontsize = 22;
	private ImageView privy_enten_gen_0_iv;
	private ImageView privy_enten_gen_1_iv;
	private ImageView privy_enten_gen_2_iv;
	private ImageView privy_enten_gen_3_iv;
	private ImageView privy_enten_gen_4_iv;
	private ImageView privy_enten_gen_5_iv;
	private ImageView privy_enten_gen_6_iv;
	private TextView privy_enten_gen_0_tv;
	private TextView privy_enten_gen_1_tv;
	private TextView privy_enten_gen_2_tv;
	private TextView privy_enten_gen_3_tv;
	private TextView privy_enten_gen_4_tv;
	private TextView privy_enten_gen_5_tv;
	private TextView privy_enten_gen_6_tv;
	private TextView privy_enten_gen_0_iv_na;
	private TextView privy_enten_gen_1_iv_na;
	private TextView privy_enten_gen_2_iv_na;
	private TextView privy_enten_gen_3_iv_na;
	private TextView privy_enten_gen_4_iv_na;
	private TextView privy_enten_gen_5_iv_na;
	private TextView privy_enten_gen_6_iv_na;
	/**
	 * Index of the selected department; -1 means none, and showGeneralInfo then draws nothing. The
	 * bulk-station and withdraw handlers read it at click time.
	 */
	private int _positon = -1;
	private TextView privy_enter_name;
	private TextView privy_enter_level;
	private TextView privy_enter_gen_num;
	private TextView privy_enter_add;
	private TextView privy_enter_zhanggong1;
	private TextView privy_enter_zhangfang2;
	private TextView privy_enter_cegong3;
	private TextView privy_enter_spe;
	private Button seleclBut = null;

	/**
	 * Set only by updateData; showGeneralInfo, getHaveGen and getHaveNoneGen dereference it, so
	 * they must not run before the first update.
	 */
	private ProvyDepartmentModel _provydepartmentModel = null;
	/**
	 * Passed on unchanged to the change-general popup together with the department model.
	 */
	private JSONObject jobs = null;

	public PrivyEnterView(Context context) {
		super(context);
	}

	public PrivyEnterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivyEnterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are bound before the controller is attached, so the lists are filled before any
		// data reaches updateData.
		initView();
		_positon = PrivyHelp.positon;
		setController(new PrivyEnterController(this));
	}

	/**
	 * Rebuilds the department buttons and then redraws the panel for proster. removeAllViews keeps
	 * repeated updates from adding extra buttons.
	 */
	private void initData(int proster) {
		privy_llGeneralArea.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by all seven buttons, so changing its margins changes
		// every button.
		lp.setMargins(10, 10, 10, 0);
		{
			// Button size in pixels: 75x25 by default, 100x35 for 800x480 with a virtual bar,
			// 123x40 above 800x480. High-definition mode replaces these with 110x40 dp and 6.6 dp
			// margins.
			int tempWidth = 75;
			int tempHeight = 25;
			if (ClientConfig._800X480WithVirtualBoard()) {
				tempWidth = 100;
				tempHeight = 35;
			} else if (ClientConfig.isOver800x480()) {
				tempWidth = 123;
				tempHeight = 40;
			}

			if (ClientConfig.isHighDefinitionMode()) {
				// 间隔
				int margin = ClientConfig.dip2px(6.6f);
				tempWidth = ClientConfig.dip2px(110f);
				tempHeight = ClientConfig.dip2px(40f);
				lp.setMargins(margin, margin, margin, 0);
			}

			for (int j = 0; j < strs.length; j++) {
				Button msg_content = new Button(getContext());
				msg_content.setHeight(tempHeight);
				msg_content.setWidth(tempWidth);
				// The "general_" + index tag is parsed back in the click handler and matched in
				// showGeneralInfo, so all three places must use the same format.
				msg_content.setTag("general_" + j);
				msg_content.setGravity(Gravity.CENTER);
				msg_content.setText(strs[j]);
				msg_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);

				// 高清模式下的字号
				if (ClientConfig.isHighDefinitionMode()) {
					msg_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}

				msg_content.setBackgroundResource(R.drawable.btn_1);
				msg_content.setTextColor(getContext().getResources().getColor(
						R.drawable.yellowT2));
				msg_content.setShadowLayer(3, 0, 0, getContext()
						.getResources().getColor(R.drawable.black));
				msg_content.setLayoutParams(lp);
				msg_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Strips the prefix to recover the index; for example, tag "general_3"
						// gives department 3.
						_positon = Integer.parseInt(v.getTag().toString()
								.replace("general_", ""));
						showGeneralInfo(_positon);
					}
				});
				this.privy_llGeneralArea.addView(msg_content);
			}
		}
		// Redraws the previously selected department so the selection survives a data refresh.
		showGeneralInfo(proster);
	}

	/**
	 * Fills the detail panel for department tag and re-binds the bulk-action buttons and all seven
	 * slots. The caller must pass an index from 0 to 6, or -1 to skip.
	 */
	private void showGeneralInfo(int tag) {
		if (tag == -1) {
			return;
		}
		// Casts every child to Button, which holds because initData adds only buttons to this
		// container.
		for (int i = 0; i < privy_llGeneralArea.getChildCount(); i++) {
			Button b = (Button) privy_llGeneralArea.getChildAt(i);
			if (b.getTag().toString().equals("general_" + tag)) {
				b.setBackgroundResource(R.drawable.btn_1_down);
			} else {
				b.setBackgroundResource(R.drawable.btn_1);
			}
		}
		// The level indexes getEffectAddNum(); the total score scales each attribute bonus below.
		int level = _provydepartmentModel.getDepartments()[tag].getLevel();
		int total_score = _provydepartmentModel.getDepartments()[tag]
				.getTotal_score();

		privy_enter_name.setText(strs[tag]);

		String txt = "";
		txt = "<font color='#bcaa66'>等级：</font><font color='#e0a338'>%1$s</font>";
		privy_enter_level.setText(Html.fromHtml(String.format(txt, level)));

		txt = "<font color='#bcaa66'>入驻武将：</font><font color='#e0a338'>%1$s/7</font>";
		privy_enter_gen_num
				.setText(Html.fromHtml(String.format(txt, _provydepartmentModel
						.getDepartments()[tag].getGeneral_num())));

		// "%%" prints a literal percent sign; an effect value of 0.15 at this level shows as 15%.
		txt = "<font color='#bcaa66'>属性加成</font><font color='#e0a338'>"
				+ "（等级加成%1$s%%）</font>";
		privy_enter_add.setText(Html.fromHtml(String.format(txt,
				(int) (DepartmentUpdataResouleRawMgr.getInstance()
						.getEffectAddNum()[level] * 100))));

		// Each row holds an attribute index and a multiplier. With a total score of 1000, a
		// multiplier of 0.2 and an effect of 0.15, the row shows 200 and +30, since both values
		// are truncated to int.
		double[][] coeff = DepartmentUpdataResouleRawMgr.getInstance()
				.getCoefficientAddNum()[tag];
		for (int i = 0; i < coeff.length; i++) {
			TextView tv = add_array.get(i);
			String type = getAttrName((int) (coeff[i][0]));
			tv.setText(Html.fromHtml(String.format(type,
					(int) (total_score * coeff[i][1]),
					(int) (total_score * coeff[i][1] * DepartmentUpdataResouleRawMgr
							.getInstance().getEffectAddNum()[level]))));
		}

		// Unused bonus lines are made INVISIBLE rather than GONE, so the layout keeps their space.
		for (int i = 0; i < 3; i++) {
			if (i < coeff.length) {
				add_array.get(i).setVisibility(View.VISIBLE);
			} else {
				add_array.get(i).setVisibility(View.INVISIBLE);
			}
		}

		String name = "";

		// Joins the attribute names with single spaces and adds no trailing space after the last
		// one.
		for (int i = 0; i < coeff.length; i++) {
			name += (i == coeff.length - 1) ? getAddAttrName((int) (coeff[i][0]))
					: getAddAttrName((int) (coeff[i][0])) + " ";
		}

		txt = "<font color='#fdd931'>武将驻守加成<br/></font><font color='#fff6e1'>%1$s</font>";
		privy_enter_spe.setText(Html.fromHtml(String.format(txt, name)));

		// Binds all seven slots of this department.
		for (int i = 0; i < 7; i++) {
			adapaterGenData(tag, i);
		}

		// 一键驻将
		privy_enter_bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bulk stationing needs at least one free slot (id 0); locked slots don't count.
				if (!getHaveNoneGen(_positon)) {
					ToastMgr.getInstance().showToast("没有可用的驻守武将位置！");
					return;
				}

				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage(String
						.format("一键驻将的原则是：在所有未驻守<font color='#e0a338'> %1$s</font>的武将中，按武将评分从高到低，选择武将依次驻守到当前可用的驻将位置中。\n您确定要一键驻将吗？",
								"枢密院"));
				// On confirmation, sends request 8807 with the selected department index; nothing
				// is sent if the dialog is dismissed.
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(8807, _positon),
								18807);
						dialog.close();
					}
				});
				dialog.show();
			}
		});
		// 一键撤离
		privy_enter_bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Withdrawal needs at least one occupied slot (id above 0).
				if (!getHaveGen(_positon)) {
					ToastMgr.getInstance().showToast("没有可撤换的已驻守武将！");
					return;
				}

				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage(String
						.format("您确定要撤离<font color='#e0a338'> %1$s</font>的所有驻守武将吗？\n撤离之后通过一键驻将功能，您可以方便地更换一批评分最高的武将前来驻守。",
								getDeparmentName(_positon)));
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// On confirmation, sends request 8806 with the selected department index.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(8806, _positon),
								18806);
						dialog.close();
					}
				});
				dialog.show();
			}
		});
	}

	// 是否有已驻将
	public boolean getHaveGen(int tag) {
		boolean is = false;

		DepartmentInfoModel departmentInfoModel = this._provydepartmentModel
				.getDepartments()[tag];

		int length = departmentInfoModel.getGeneral_list().length;

		for (int i = 0; i < length; i++) {
			if (departmentInfoModel.getGeneral_list()[i].getGeneral_id() > 0) {
				is = true;
				break;
			}
		}

		return is;
	}

	// 是否有可驻将位置
	public boolean getHaveNoneGen(int tag) {
		boolean is = false;

		DepartmentInfoModel departmentInfoModel = this._provydepartmentModel
				.getDepartments()[tag];

		int length = departmentInfoModel.getGeneral_list().length;

		for (int i = 0; i < length; i++) {
			if (departmentInfoModel.getGeneral_list()[i].getGeneral_id() == 0) {
				is = true;
				break;
			}
		}

		return is;
	}

	/***
	 * @param proster
	 *            枢密院部门序号
	 * @param tag
	 *            7个驻将位置中的序号
	 * ***/
	private void adapaterGenData(final int proster, final int tag) {

		// The listener below captures this slot model, so a click acts on the data as it was at
		// bind time; each updateData rebinds it.
		final DepartmentInfoModel departmentInfoModel = this._provydepartmentModel
				.getDepartments()[proster];

		final DepartmentGLModel departmentGLModel = departmentInfoModel
				.getGeneral_list()[tag];

		// 需要的金币
		final int[] golds = DepartmentUpdataResouleRawMgr.getInstance()
				.getOpenId();

		iv_array.get(tag).setImageBitmap(
				getImgData(departmentGLModel.getGeneral_id()));
		tv_array.get(tag).setText(
				Html.fromHtml(String.format(
						"<font color='#bcaa66'>评分：</font><font color='#e0a338'> %1$s</font>",
						departmentGLModel.getGeneral_score())));
		iv_na_array.get(tag).setText(
				getImgName(proster, departmentInfoModel.getLevel(),
						departmentGLModel.getGeneral_id(), tag));
		// Each bind replaces the previous listener, so only the latest data is used.
		iv_array.get(tag).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// -2 未开启 -1 可开启 0 可驻将
				if (departmentGLModel.getGeneral_id() == -2) {
					return;
				}

				if (departmentGLModel.getGeneral_id() == -1) {
					// 判断钱够不够
					int gold = GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getGold();

					// The gold check happens locally; when gold is short, only a toast is shown
					// and no request is sent.
					if (gold < golds[tag]) {
						ToastMgr.getInstance().showToast("金币不足");
						return;
					}

					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage(String
							.format("开启当前驻将位置需要消耗<font color='#e0a338'> %1$s</font>金币，您确认要开启吗？",
									golds[tag]));
					dialog.setConfirm("").setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Sends request 8808 with both the department and the slot
									// index to unlock that slot.
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(
													8808, proster, tag),
											18808);
									dialog.close();
								}
							});
					dialog.setCancel("").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.close();
						}
					});
					dialog.show();

				} else {
					// A free slot (0) or an occupied one (a real id) both open the change-general
					// popup.
					showChangeGen(proster, tag);
				}
			}
		});

	}

	// 弹出更换武将界面
	private void showChangeGen(final int proster, final int tag) {
		// Inflated with no parent; the game stage takes ownership as a popup, and the popup gets
		// the department, slot, model and JSON so it can act on the right slot.
		final PrivyChangeGeneralView popupWindow = (PrivyChangeGeneralView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.privycouncil_change_gen_view, null);

		popupWindow.setData(proster, tag);
		popupWindow.setProvydepartmentModelData(this._provydepartmentModel,
				this.jobs);

		GameMain.getInstance().getGameStage()
				.setPopupWindow(popupWindow, true);

	}

	// 图片名称
	public String getImgName(int proster, int level, final int gen_Id, int tag) {
		String _name = "";

		// 需要的金币
		final int[] golds = DepartmentUpdataResouleRawMgr.getInstance()
				.getOpenId();

		int LevelName = 0;
		// Unlock levels exist only for slots 3 to 6 (10, 15, 20, 25); any other slot shows 0.
		if (tag == 3) {
			LevelName = 10;
		} else if (tag == 4) {
			LevelName = 15;
		} else if (tag == 5) {
			LevelName = 20;
		} else if (tag == 6) {
			LevelName = 25;
		}

		switch (gen_Id) {
		case -1:
			_name = String.format("%1$s金\n开启位置", golds[tag]);
			break;
		case -2:
			_name = String.format("%1$s\n%2$s级开放", strs[proster], LevelName);
			break;
		case 0:
			_name = "选择武将";
			break;
		default:
			break;
		}
		return _name;
	}

	// 图片
	public Bitmap getImgData(int index) {
		Bitmap _img = null;

		Resources resources = GameMain.getInstance().getActivity()
				.getResources();

		switch (index) {
		case -1:
			_img = BitmapFactory.decodeResource(resources,
					R.drawable.privy_council_genbg_1);
			break;
		case -2:
			_img = BitmapFactory.decodeResource(resources,
					R.drawable.mingge_talent_lock);

			break;
		case 0:
			_img = BitmapFactory.decodeResource(resources,
					R.drawable.privy_council_genbg_2);
			break;

		default:
			_img = GeneralHeadImageMgr
					.getInstance()
					.getData(
							GeneralRawDataMgr.getInstance().getData(index)
									.getHeadId());
			break;
		}

		return _img;
	}

	/**
	 * The add order below fixes each slot's index in the three slot lists and must match the
	 * layout's slot numbering.
	 */
	private void initView() {
		privy_llGeneralArea = (LinearLayout) findViewById(R.id.privy_llGeneralArea);
		privy_enter_bt1 = (Button) findViewById(R.id.privy_enter_bt1);
		privy_enter_bt2 = (Button) findViewById(R.id.privy_enter_bt2);

		privy_enten_gen_0_iv = (ImageView) findViewById(R.id.privy_enten_gen_0_iv);
		privy_enten_gen_1_iv = (ImageView) findViewById(R.id.privy_enten_gen_1_iv);
		privy_enten_gen_2_iv = (ImageView) findViewById(R.id.privy_enten_gen_2_iv);
		privy_enten_gen_3_iv = (ImageView) findViewById(R.id.privy_enten_gen_3_iv);
		privy_enten_gen_4_iv = (ImageView) findViewById(R.id.privy_enten_gen_4_iv);
		privy_enten_gen_5_iv = (ImageView) findViewById(R.id.privy_enten_gen_5_iv);
		privy_enten_gen_6_iv = (ImageView) findViewById(R.id.privy_enten_gen_6_iv);

		privy_enten_gen_0_tv = (TextView) findViewById(R.id.privy_enten_gen_0_tv);
		privy_enten_gen_1_tv = (TextView) findViewById(R.id.privy_enten_gen_1_tv);
		privy_enten_gen_2_tv = (TextView) findViewById(R.id.privy_enten_gen_2_tv);
		privy_enten_gen_3_tv = (TextView) findViewById(R.id.privy_enten_gen_3_tv);
		privy_enten_gen_4_tv = (TextView) findViewById(R.id.privy_enten_gen_4_tv);
		privy_enten_gen_5_tv = (TextView) findViewById(R.id.privy_enten_gen_5_tv);
		privy_enten_gen_6_tv = (TextView) findViewById(R.id.privy_enten_gen_6_tv);

		privy_enten_gen_0_iv_na = (TextView) findViewById(R.id.privy_enten_gen_0_iv_na);
		privy_enten_gen_1_iv_na = (TextView) findViewById(R.id.privy_enten_gen_1_iv_na);
		privy_enten_gen_2_iv_na = (TextView) findViewById(R.id.privy_enten_gen_2_iv_na);
		privy_enten_gen_3_iv_na = (TextView) findViewById(R.id.privy_enten_gen_3_iv_na);
		privy_enten_gen_4_iv_na = (TextView) findViewById(R.id.privy_enten_gen_4_iv_na);
		privy_enten_gen_5_iv_na = (TextView) findViewById(R.id.privy_enten_gen_5_iv_na);
		privy_enten_gen_6_iv_na = (TextView) findViewById(R.id.privy_enten_gen_6_iv_na);

		privy_enter_name = (TextView) findViewById(R.id.privy_enter_name);
		privy_enter_level = (TextView) findViewById(R.id.privy_enter_level);
		privy_enter_gen_num = (TextView) findViewById(R.id.privy_enter_gen_num);
		privy_enter_add = (TextView) findViewById(R.id.privy_enter_add);

		// The three bonus views take rows 0, 1 and 2 of the coefficient table in this order; the
		// attribute named on each line comes from the row, not from the view id.
		privy_enter_zhanggong1 = (TextView) findViewById(R.id.privy_enter_zhanggong);
		privy_enter_zhangfang2 = (TextView) findViewById(R.id.privy_enter_zhangfang);
		privy_enter_cegong3 = (TextView) findViewById(R.id.privy_enter_cegong);
		privy_enter_spe = (TextView) findViewById(R.id.privy_enter_spe);

		add_array.clear();
		add_array.add(privy_enter_zhanggong1);
		add_array.add(privy_enter_zhangfang2);
		add_array.add(privy_enter_cegong3);

		iv_array.clear();
		iv_array.add(privy_enten_gen_0_iv);
		iv_array.add(privy_enten_gen_1_iv);
		iv_array.add(privy_enten_gen_2_iv);
		iv_array.add(privy_enten_gen_3_iv);
		iv_array.add(privy_enten_gen_4_iv);
		iv_array.add(privy_enten_gen_5_iv);
		iv_array.add(privy_enten_gen_6_iv);

		iv_na_array.clear();
		iv_na_array.add(privy_enten_gen_0_iv_na);
		iv_na_array.add(privy_enten_gen_1_iv_na);
		iv_na_array.add(privy_enten_gen_2_iv_na);
		iv_na_array.add(privy_enten_gen_3_iv_na);
		iv_na_array.add(privy_enten_gen_4_iv_na);
		iv_na_array.add(privy_enten_gen_5_iv_na);
		iv_na_array.add(privy_enten_gen_6_iv_na);

		tv_array.clear();
		tv_array.add(privy_enten_gen_0_tv);
		tv_array.add(privy_enten_gen_1_tv);
		tv_array.add(privy_enten_gen_2_tv);
		tv_array.add(privy_enten_gen_3_tv);
		tv_array.add(privy_enten_gen_4_tv);
		tv_array.add(privy_enten_gen_5_tv);
		tv_array.add(privy_enten_gen_6_tv);
	}

	@Override
	public void updateData(ProvyDepartmentModel provydepartmentModel,
			JSONObject jobs) {
		// Stores the new data and fully rebuilds the screen for the current selection, recreating
		// all department buttons.
		this._provydepartmentModel = provydepartmentModel;
		this.jobs = jobs;
		initData(_positon);
	}

	// 获取属性名称
	public String getAttrName(int index) {
		String name = "";
		switch (index) {
		case 0:
			name = "<font color='#bcaa66'>普攻：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 1:
			name = "<font color='#bcaa66'>普防：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 2:
			name = "<font color='#bcaa66'>战攻：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 3:
			name = "<font color='#bcaa66'>战防：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 4:
			name = "<font color='#bcaa66'>策攻：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 5:
			name = "<font color='#bcaa66'>策防：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		case 6:
			name = "<font color='#bcaa66'>兵力：</font><font color='#e0a338'>%1$s</font>    <font color='#e0a338'>+%2$s</font>";
			break;
		default:
			break;
		}
		return name;
	}

	// 获取属性名称
	public String getAddAttrName(int index) {
		String name = "";
		switch (index) {
		case 0:
			name = "普攻";
			break;
		case 1:
			name = "普防";
			break;
		case 2:
			name = "战攻";
			break;
		case 3:
			name = "战防";
			break;
		case 4:
			name = "策攻";
			break;
		case 5:
			name = "策防";
			break;
		case 6:
			name = "兵力";
			break;

		default:
			break;
		}
		return name;
	}

	// 获取枢密院部门名称
	public String getDeparmentName(int index) {
		String name = "";

		switch (index) {
		case 0:
			name = "摇光部";
			break;
		case 1:
			name = "开阳部";
			break;
		case 2:
			name = "玉衡部";
			break;
		case 3:
			name = "天机部";
			break;
		case 4:
			name = "天旋部";
			break;
		case 5:
			name = "天权部";
			break;
		case 6:
			name = "天枢部";
			break;
		default:
			break;
		}

		return name;
	}
}

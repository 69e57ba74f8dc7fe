/*
 * A settings screen for twelve "deputy" attribute slots, laid out as three groups of four, plus a
 * left panel of three summary rows. After inflation the view wires up its widgets and attaches its
 * controller. Each time the controller hands it a FreedomPositionModleData,
 * setFreedomDeputyModleData repaints every slot from the per-slot state and value arrays, re-tags
 * the slots and re-binds all click listeners. Slot clicks either send message 8203 or select a
 * slot into upPosition. The gold and stone buttons then send 8204 for that selection, rate-limited
 * by server-time ticks through onClickTime and isbt.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FreedomAccessoryRawMgr;
import com.pelmebex.sanguo.model.general.FreedomChangeRawMgr;
import com.pelmebex.sanguo.model.general.FreedomColorRawMgr;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crashBox.CrashBoxConstant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves both as the IFreedomDeputyAttr view that FreedomDeputyAttController drives and as a
 * server-time tick listener, whose only job here is to release the wash-button throttle.
 */
public class FreedomDeputyAttView extends GameViewBase<IFreedomDeputyAttr> implements IFreedomDeputyAttr,TimeTickTask.TimeTickListener {
	/********左侧信息****************/
	private TextView freedom_dp_all_leverl; //全阵等级
	/**
	 * Shows the stone count from the model, rewritten by setLeftText on every data update.
	 */
	private TextView freedom_dp_lianzhens_nums;//炼阵石
	private TextView freedom_dp_all_gold = null;//拥有的金币
	private Button gold_upgrade;//金币洗练按钮
	private Button  stone_upgrade = null;//炼阵石洗练按钮
	/**
	 * The first of three left rows; clicking one highlights the activated slots of the matching
	 * right-hand group.
	 */
	private RelativeLayout one_left_rl = null;//左侧按钮1
	private RelativeLayout two_left_rl;
	private RelativeLayout three_left_rl;
	private TextView one_no_live;
	private TextView freedom_dp_one_title;
	private TextView freedom_dp_one_newleverl;
	private TextView freedom_dp_one_nextleverl = null;
	private TextView two_no_live;
	private TextView freedom_dp_two_title;
	private TextView freedom_dp_two_newleverl;
	private TextView freedom_dp_two_nextleverl = null;
	private TextView three_no_live;
	private TextView freedom_dp_three_title;
	private TextView freedom_dp_three_newleverl;
	private TextView freedom_dp_three_nextleverl = null;


	/****************第一组********************/
	private RelativeLayout freedom_dp_one1_bg;//第一个位置背景
	private RelativeLayout freedom_dp_one2_bg;
	private RelativeLayout freedom_dp_one3_bg;
	private RelativeLayout freedom_dp_one4_bg = null;
	private TextView freedom_dp_one1_state;//状态
	private TextView freedom_dp_one2_state;
	private TextView freedom_dp_one3_state;
	private TextView freedom_dp_one4_state = null;
	private TextView freedom_dp_one1_name;//名称
	private TextView freedom_dp_one2_name;
	private TextView freedom_dp_one3_name;
	private TextView freedom_dp_one4_name;
	private TextView freedom_dp_one1_newleverl;//当前等级
	private TextView freedom_dp_one2_newleverl;
	private TextView freedom_dp_one3_newleverl;
	private TextView freedom_dp_one4_newleverl;
	private TextView freedom_dp_one1_nextleverl = null;//当前等级（下一等级）
	private TextView freedom_dp_one2_nextleverl = null;
	private TextView freedom_dp_one3_nextleverl = null;
	private TextView freedom_dp_one4_nextleverl = null;
	
	
   /****************第二组********************/
	private RelativeLayout freedom_dp_two1_bg;//第一个位置背景
	private RelativeLayout freedom_dp_two2_bg;
	private RelativeLayout freedom_dp_two3_bg;
	private RelativeLayout freedom_dp_two4_bg = null;
	private TextView freedom_dp_two1_state;//状态
	private TextView freedom_dp_two2_state;
	private TextView freedom_dp_two3_state;
	private TextView freedom_dp_two4_state = null;
	private TextView freedom_dp_two1_name;//名称
	private TextView freedom_dp_two2_name;
	private TextView freedom_dp_two3_name;
	private TextView freedom_dp_two4_name;
	private TextView freedom_dp_two1_newleverl;//当前等级
	private TextView freedom_dp_two2_newleverl;
	private TextView freedom_dp_two3_newleverl;
	private TextView freedom_dp_two4_newleverl;
	private TextView freedom_dp_two1_nextleverl = null;//当前等级（下一等级）
	private TextView freedom_dp_two2_nextleverl = null;
	private TextView freedom_dp_two3_nextleverl = null;
	private TextView freedom_dp_two4_nextleverl = null;
	
	/****************第三组********************/
	private RelativeLayout freedom_dp_three1_bg;//第一个位置背景
	private RelativeLayout freedom_dp_three2_bg;
	private RelativeLayout freedom_dp_three3_bg;
	private RelativeLayout freedom_dp_three4_bg = null;
	private TextView freedom_dp_three1_state;//状态
	private TextView freedom_dp_three2_state;
	private TextView freedom_dp_three3_state;
	private TextView freedom_dp_three4_state = null;
	private TextView freedom_dp_three1_name;//名称
	private TextView freedom_dp_three2_name;
	private TextView freedom_dp_three3_name;
	private TextView freedom_dp_three4_name;
	private TextView freedom_dp_three1_newleverl;//当前等级
	private TextView freedom_dp_three2_newleverl;
	private TextView freedom_dp_three3_newleverl;
	private TextView freedom_dp_three4_newleverl;
	private TextView freedom_dp_three1_nextleverl = null;//当前等级（下一等级）
	private TextView freedom_dp_three2_nextleverl = null;
	private TextView freedom_dp_three3_nextleverl = null;
	private TextView freedom_dp_three4_nextleverl = null;
	
	
	/**
	 * The latest model snapshot; every slot and left row reads its state and values from here, so
	 * nothing can be shown before setFreedomDeputyModleData has run.
	 */
	private FreedomPositionModleData freedomPositionModleData = null;
	/**
	 * The slot in group one that last received the selection background; groups two and three keep
	 * their own. It is reset to the blank drawable before a new slot in the same group is marked.
	 */
	private RelativeLayout freedom_dp_bg_one = null;
	private RelativeLayout freedom_dp_bg_two = null;
	private RelativeLayout freedom_dp_bg_three = null;
	
	/**
	 * Attribute ids shown in the three left rows, one per row; a negative entry means the row is
	 * not yet activated.
	 */
	private int[] defPositionArr = new int[3];//左侧显示的三个位置
	/**
	 * Attribute id picked for washing, or -1 for none. Set by clicking an activated slot, and
	 * cleared by every stopAnim call.
	 */
	private int upPosition = -1 ;//需要洗练的属性位置
	/**
	 * Slot backgrounds in slot order, index 0..3 within the group; the index plus the group offset
	 * (0, 4, 8) gives the slot index.
	 */
	private ArrayList<RelativeLayout> freedomBgListOne = new ArrayList<RelativeLayout>();//第一组背景集合
	private ArrayList<RelativeLayout> freedomBgListTwo = new ArrayList<RelativeLayout>();//第二组背景集合
	private ArrayList<RelativeLayout> freedomBgListThree = new ArrayList<RelativeLayout>();//第三组背景集合
	
	/**
	 * Texts for one slot in fixed order: 0 state/prompt, 1 name, 2 current value, 3 upper limit;
	 * setTextInfo relies on this order.
	 */
	private ArrayList<TextView> list_one_1 = new ArrayList<TextView>();//第一组第一个位置信息集合
	private ArrayList<TextView> list_one_2 = new ArrayList<TextView>();//第一组第二个位置信息集合
	private ArrayList<TextView> list_one_3 = new ArrayList<TextView>();//第一组第三个位置信息集合
	private ArrayList<TextView> list_one_4 = new ArrayList<TextView>();//第一组第四个位置信息集合
	
	private ArrayList<TextView> list_two_1 = new ArrayList<TextView>();//第二组第一个位置信息集合
	private ArrayList<TextView> list_two_2 = new ArrayList<TextView>();//第二组第二个位置信息集合
	private ArrayList<TextView> list_two_3 = new ArrayList<TextView>();//第二组第三个位置信息集合
	private ArrayList<TextView> list_two_4 = new ArrayList<TextView>();//第二组第四个位置信息集合
	
	private ArrayList<TextView> list_three_1 = new ArrayList<TextView>();//第三组第一个位置信息集合
	private ArrayList<TextView> list_three_2 = new ArrayList<TextView>();//第三组第二个位置信息集合
	private ArrayList<TextView> list_three_3 = new ArrayList<TextView>();//第三组第三个位置信息集合
	private ArrayList<TextView> list_three_4 = new ArrayList<TextView>();//第三组第四个位置信息集合
	
	/**
	 * Texts for one left row in the same order as the slot lists: 0 prompt, 1 title, 2 value, 3
	 * upper limit.
	 */
	private ArrayList<TextView> oneLeftArray = new ArrayList<TextView>();
	private ArrayList<TextView> twoLeftArray = new ArrayList<TextView>();
	private ArrayList<TextView> threeLeftArray = new ArrayList<TextView>();
	/**
	 * Holds the three left-row lists so that row i pairs with defPositionArr[i].
	 */
	private ArrayList<ArrayList<TextView>> leftsArray = new ArrayList<ArrayList<TextView>>();
	
	/**
	 * Slot index to its four texts: keys 0-3 are group one, 4-7 group two, 8-11 group three.
	 */
	private HashMap<Integer,ArrayList<TextView>> map = new HashMap<Integer,ArrayList<TextView>>();
	/**
	 * Text colours by band; getColor returns entry colorIndex, so a colour table with more than
	 * five bands would index past this array.
	 */
	private String[] colorarr = {
	          "#82bcdf",
	          "#00FF00",
	          "#FFFF00",
	          "#FF0000",
	          "#fc23ef"
      };
	
	/**
	 * Set when the matching left row was clicked last. While set, clicking an activated slot in
	 * that group also sends 8203 for it; the flags are cleared by other left rows,
	 * setBlOnClickState and each data update.
	 */
	private boolean onebl = false;
	private boolean twobl = false;
	private boolean threebl = false;
	
	/**
	 * When checked, both wash buttons ask to confirm a ten-wash batch, and the checked state is
	 * sent as the third 8204 argument.
	 */
	private CheckBox btn_ten_updata = null;//连续10次洗练
	
	
	/**
	 * Records which button made the last wash request, so showTenDialog can tell the result view
	 * which currency was used.
	 */
	public boolean isGold = false;//是否是金币洗练
	
	/**
	 * Server time after which another wash click is allowed; set to the click time plus one.
	 */
	private long onClickTime = 0L;//点击洗练按钮
	/**
	 * False while the wash buttons are locked; onTimeTick recomputes it on every tick from
	 * onClickTime.
	 */
	private boolean isbt = true;
	
	/**
	 * Every slot animation started by a left-row click, so stopAnim can stop them all.
	 */
	ArrayList<AnimationDrawable> animList = new ArrayList<AnimationDrawable>();
	/**
	 * Maps slot index to attribute id. Entries run 0..11 in order, so index and id are the same
	 * value, and every id lookup in this class searches this array.
	 */
	private int [] deputyarrsId = new int[]{
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11
    };
	public FreedomDeputyAttView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks drive the isbt throttle; added on every attach, as detach removes them.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Views are looked up before the controller is created, so the controller can push data into
	 * fully wired widgets.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		
		setController(new FreedomDeputyAttController(this));

	}
	
	/**
	 * Looks up every widget once and builds the lookup structures that the rest of the class
	 * indexes by number. It has to run before any data arrives.
	 */
	private void initView(){
		freedom_dp_all_leverl    = (TextView)findViewById(R.id.freedom_dp_all_leverl);
		freedom_dp_lianzhens_nums= (TextView)findViewById(R.id.freedom_dp_lianzhens_nums);
		freedom_dp_all_gold      = (TextView)findViewById(R.id.freedom_dp_all_gold);
		
		gold_upgrade             = (Button)findViewById(R.id.gold_upgrade);
		stone_upgrade            = (Button)findViewById(R.id.stone_upgrade);
		
		one_left_rl              = (RelativeLayout)findViewById(R.id.one_left_rl);
		two_left_rl              = (RelativeLayout)findViewById(R.id.two_left_rl);
		three_left_rl            = (RelativeLayout)findViewById(R.id.three_left_rl);
		
		one_no_live                = (TextView)findViewById(R.id.one_no_live);
		freedom_dp_one_title       = (TextView)findViewById(R.id.freedom_dp_one_title);
		freedom_dp_one_newleverl   = (TextView)findViewById(R.id.freedom_dp_one_newleverl);
		freedom_dp_one_nextleverl  = (TextView)findViewById(R.id.freedom_dp_one_nextleverl);
		
		two_no_live                = (TextView)findViewById(R.id.two_no_live);
		freedom_dp_two_title       = (TextView)findViewById(R.id.freedom_dp_two_title);
		freedom_dp_two_newleverl   = (TextView)findViewById(R.id.freedom_dp_two_newleverl);
		freedom_dp_two_nextleverl  = (TextView)findViewById(R.id.freedom_dp_two_nextleverl);
		
		three_no_live              = (TextView)findViewById(R.id.three_no_live);
		freedom_dp_three_title     = (TextView)findViewById(R.id.freedom_dp_three_title);
		freedom_dp_three_newleverl = (TextView)findViewById(R.id.freedom_dp_three_newleverl);
		freedom_dp_three_nextleverl= (TextView)findViewById(R.id.freedom_dp_three_nextleverl);
		
		btn_ten_updata             = (CheckBox)findViewById(R.id.btn_ten_updata);
		
		// Order matters: index 0 is the "not activated" prompt and 1..3 are the title, value and
		// upper-limit texts.
		oneLeftArray.add(one_no_live);
		oneLeftArray.add(freedom_dp_one_title);
		oneLeftArray.add(freedom_dp_one_newleverl);
		oneLeftArray.add(freedom_dp_one_nextleverl);
		
		twoLeftArray.add(two_no_live);
		twoLeftArray.add(freedom_dp_two_title);
		twoLeftArray.add(freedom_dp_two_newleverl);
		twoLeftArray.add(freedom_dp_two_nextleverl);
		
		threeLeftArray.add(three_no_live);
		threeLeftArray.add(freedom_dp_three_title);
		threeLeftArray.add(freedom_dp_three_newleverl);
		threeLeftArray.add(freedom_dp_three_nextleverl);
		
		leftsArray.add(oneLeftArray);
		leftsArray.add(twoLeftArray);
		leftsArray.add(threeLeftArray);
		
		freedom_dp_one1_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_one1_bg);
		freedom_dp_one2_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_one2_bg);
		freedom_dp_one3_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_one3_bg);
		freedom_dp_one4_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_one4_bg);
		
		freedom_dp_one1_state    = (TextView)findViewById(R.id.freedom_dp_one1_state);
		freedom_dp_one2_state    = (TextView)findViewById(R.id.freedom_dp_one2_state);
		freedom_dp_one3_state    = (TextView)findViewById(R.id.freedom_dp_one3_state);
		freedom_dp_one4_state    = (TextView)findViewById(R.id.freedom_dp_one4_state);
		
		freedom_dp_one1_name     = (TextView)findViewById(R.id.freedom_dp_one1_name);
		freedom_dp_one2_name     = (TextView)findViewById(R.id.freedom_dp_one2_name);
		freedom_dp_one3_name     = (TextView)findViewById(R.id.freedom_dp_one3_name);
		freedom_dp_one4_name     = (TextView)findViewById(R.id.freedom_dp_one4_name);
		
		freedom_dp_one1_newleverl = (TextView)findViewById(R.id.freedom_dp_one1_newleverl);
		freedom_dp_one2_newleverl = (TextView)findViewById(R.id.freedom_dp_one2_newleverl);
		freedom_dp_one3_newleverl = (TextView)findViewById(R.id.freedom_dp_one3_newleverl);
		freedom_dp_one4_newleverl = (TextView)findViewById(R.id.freedom_dp_one4_newleverl);
		
		freedom_dp_one1_nextleverl= (TextView)findViewById(R.id.freedom_dp_one1_nextleverl);
		freedom_dp_one2_nextleverl= (TextView)findViewById(R.id.freedom_dp_one2_nextleverl);
		freedom_dp_one3_nextleverl= (TextView)findViewById(R.id.freedom_dp_one3_nextleverl);
		freedom_dp_one4_nextleverl= (TextView)findViewById(R.id.freedom_dp_one4_nextleverl);
		
		//第二组
		freedom_dp_two1_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_two1_bg);
		freedom_dp_two2_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_two2_bg);
		freedom_dp_two3_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_two3_bg);
		freedom_dp_two4_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_two4_bg);
		
		freedom_dp_two1_state    = (TextView)findViewById(R.id.freedom_dp_two1_state);
		freedom_dp_two2_state    = (TextView)findViewById(R.id.freedom_dp_two2_state);
		freedom_dp_two3_state    = (TextView)findViewById(R.id.freedom_dp_two3_state);
		freedom_dp_two4_state    = (TextView)findViewById(R.id.freedom_dp_two4_state);
		
		freedom_dp_two1_name     = (TextView)findViewById(R.id.freedom_dp_two1_name);
		freedom_dp_two2_name     = (TextView)findViewById(R.id.freedom_dp_two2_name);
		freedom_dp_two3_name     = (TextView)findViewById(R.id.freedom_dp_two3_name);
		freedom_dp_two4_name     = (TextView)findViewById(R.id.freedom_dp_two4_name);
		
		freedom_dp_two1_newleverl = (TextView)findViewById(R.id.freedom_dp_two1_newleverl);
		freedom_dp_two2_newleverl = (TextView)findViewById(R.id.freedom_dp_two2_newleverl);
		freedom_dp_two3_newleverl = (TextView)findViewById(R.id.freedom_dp_two3_newleverl);
		freedom_dp_two4_newleverl = (TextView)findViewById(R.id.freedom_dp_two4_newleverl);
		
		freedom_dp_two1_nextleverl= (TextView)findViewById(R.id.freedom_dp_two1_nextleverl);
		freedom_dp_two2_nextleverl= (TextView)findViewById(R.id.freedom_dp_two2_nextleverl);
		freedom_dp_two3_nextleverl= (TextView)findViewById(R.id.freedom_dp_two3_nextleverl);
		freedom_dp_two4_nextleverl= (TextView)findViewById(R.id.freedom_dp_two4_nextleverl);
		
		//第三组
		freedom_dp_three1_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_three1_bg);
		freedom_dp_three2_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_three2_bg);
		freedom_dp_three3_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_three3_bg);
		freedom_dp_three4_bg       = (RelativeLayout)findViewById(R.id.freedom_dp_three4_bg);
		
		freedom_dp_three1_state    = (TextView)findViewById(R.id.freedom_dp_three1_state);
		freedom_dp_three2_state    = (TextView)findViewById(R.id.freedom_dp_three2_state);
		freedom_dp_three3_state    = (TextView)findViewById(R.id.freedom_dp_three3_state);
		freedom_dp_three4_state    = (TextView)findViewById(R.id.freedom_dp_three4_state);
		
		freedom_dp_three1_name     = (TextView)findViewById(R.id.freedom_dp_three1_name);
		freedom_dp_three2_name     = (TextView)findViewById(R.id.freedom_dp_three2_name);
		freedom_dp_three3_name     = (TextView)findViewById(R.id.freedom_dp_three3_name);
		freedom_dp_three4_name     = (TextView)findViewById(R.id.freedom_dp_three4_name);
		
		freedom_dp_three1_newleverl = (TextView)findViewById(R.id.freedom_dp_three1_newleverl);
		freedom_dp_three2_newleverl = (TextView)findViewById(R.id.freedom_dp_three2_newleverl);
		freedom_dp_three3_newleverl = (TextView)findViewById(R.id.freedom_dp_three3_newleverl);
		freedom_dp_three4_newleverl = (TextView)findViewById(R.id.freedom_dp_three4_newleverl);
		
		freedom_dp_three1_nextleverl= (TextView)findViewById(R.id.freedom_dp_three1_nextleverl);
		freedom_dp_three2_nextleverl= (TextView)findViewById(R.id.freedom_dp_three2_nextleverl);
		freedom_dp_three3_nextleverl= (TextView)findViewById(R.id.freedom_dp_three3_nextleverl);
		freedom_dp_three4_nextleverl= (TextView)findViewById(R.id.freedom_dp_three4_nextleverl);
		
		// The background lists are cleared first so a second run cannot leave stale entries ahead
		// of indexes 0..3.
		freedomBgListOne.clear();
		freedomBgListTwo.clear();
		freedomBgListThree.clear();
		
		
		freedomBgListOne.add(freedom_dp_one1_bg);
		freedomBgListOne.add(freedom_dp_one2_bg);
		freedomBgListOne.add(freedom_dp_one3_bg);
		freedomBgListOne.add(freedom_dp_one4_bg);
		
		freedomBgListTwo.add(freedom_dp_two1_bg);
		freedomBgListTwo.add(freedom_dp_two2_bg);
		freedomBgListTwo.add(freedom_dp_two3_bg);
		freedomBgListTwo.add(freedom_dp_two4_bg);
		
		freedomBgListThree.add(freedom_dp_three1_bg);
		freedomBgListThree.add(freedom_dp_three2_bg);
		freedomBgListThree.add(freedom_dp_three3_bg);
		freedomBgListThree.add(freedom_dp_three4_bg);
		
		
		// Each slot list uses the order state, name, current level, next level, which setTextInfo
		// addresses as 0..3.
		list_one_1.add(freedom_dp_one1_state);
		list_one_1.add(freedom_dp_one1_name);
		list_one_1.add(freedom_dp_one1_newleverl);
		list_one_1.add(freedom_dp_one1_nextleverl);
		
		list_one_2.add(freedom_dp_one2_state);
		list_one_2.add(freedom_dp_one2_name);
		list_one_2.add(freedom_dp_one2_newleverl);
		list_one_2.add(freedom_dp_one2_nextleverl);
		
		list_one_3.add(freedom_dp_one3_state);
		list_one_3.add(freedom_dp_one3_name);
		list_one_3.add(freedom_dp_one3_newleverl);
		list_one_3.add(freedom_dp_one3_nextleverl);
		
		list_one_4.add(freedom_dp_one4_state);
		list_one_4.add(freedom_dp_one4_name);
		list_one_4.add(freedom_dp_one4_newleverl);
		list_one_4.add(freedom_dp_one4_nextleverl);
		
		list_two_1.add(freedom_dp_two1_state);
		list_two_1.add(freedom_dp_two1_name);
		list_two_1.add(freedom_dp_two1_newleverl);
		list_two_1.add(freedom_dp_two1_nextleverl);
		
		list_two_2.add(freedom_dp_two2_state);
		list_two_2.add(freedom_dp_two2_name);
		list_two_2.add(freedom_dp_two2_newleverl);
		list_two_2.add(freedom_dp_two2_nextleverl);
		
		list_two_3.add(freedom_dp_two3_state);
		list_two_3.add(freedom_dp_two3_name);
		list_two_3.add(freedom_dp_two3_newleverl);
		list_two_3.add(freedom_dp_two3_nextleverl);
		
		list_two_4.add(freedom_dp_two4_state);
		list_two_4.add(freedom_dp_two4_name);
		list_two_4.add(freedom_dp_two4_newleverl);
		list_two_4.add(freedom_dp_two4_nextleverl);
		
		
		list_three_1.add(freedom_dp_three1_state);
		list_three_1.add(freedom_dp_three1_name);
		list_three_1.add(freedom_dp_three1_newleverl);
		list_three_1.add(freedom_dp_three1_nextleverl);
		
		list_three_2.add(freedom_dp_three2_state);
		list_three_2.add(freedom_dp_three2_name);
		list_three_2.add(freedom_dp_three2_newleverl);
		list_three_2.add(freedom_dp_three2_nextleverl);
		
		list_three_3.add(freedom_dp_three3_state);
		list_three_3.add(freedom_dp_three3_name);
		list_three_3.add(freedom_dp_three3_newleverl);
		list_three_3.add(freedom_dp_three3_nextleverl);
		
		list_three_4.add(freedom_dp_three4_state);
		list_three_4.add(freedom_dp_three4_name);
		list_three_4.add(freedom_dp_three4_newleverl);
		list_three_4.add(freedom_dp_three4_nextleverl);
		
		// Keys are slot indexes: e.g. key 6 is group two, third slot (4 + 2).
		map.put(0, list_one_1);
		map.put(1, list_one_2);
		map.put(2, list_one_3);
		map.put(3, list_one_4);
		
		map.put(4, list_two_1);
		map.put(5, list_two_2);
		map.put(6, list_two_3);
		map.put(7, list_two_4);
		
		map.put(8, list_three_1);
		map.put(9, list_three_2);
		map.put(10, list_three_3);
		map.put(11, list_three_4);
	}


	/**
	 * Entry point for each model update from the controller: stores the data, clears the left-row
	 * modes, and rebuilds slot texts, slot tags and listeners, the left panel and the wash
	 * buttons, in that order.
	 */
	@Override
	public void setFreedomDeputyModleData(FreedomPositionModleData freedomDeputyModleData) {
		freedomPositionModleData = freedomDeputyModleData; 
		//左侧需要显示的位置
		defPositionArr = freedomPositionModleData.getAccessoryAttibuteLeftArray();
		// The left-row modes are dropped on each update, so a slot click after a refresh no longer
		// sends 8203 until a left row is clicked again.
		threebl = false;
		onebl = false;
		twobl = false;
		// initTextInfo and bgOnclickEvent both read the state array just stored; the slot tags are
		// rebuilt here, so they always reflect the newest states.
		initTextInfo();
		bgOnclickEvent();
		setLeftText();
		upButtonEvent();
		
	}
	
	/**
	 * Binds the gold and stone wash buttons. Both send 8204 with {upPosition, type, ten-wash
	 * flag}, type 2 for gold and 1 for stone, and are gated by upPosition and the isbt throttle.
	 */
	private void upButtonEvent(){
		gold_upgrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No slot is selected, so the click stops here with a prompt.
				if (upPosition == -1) {
					ToastMgr.getInstance().showToast("请选择要洗练的属性！");
					return;
				}
				// While locked by a recent click, the click only shows a "too fast" toast.
				if (isbt) {
					isGold = true;
					// The ten-wash path asks for confirmation with a fixed cost text and sends
					// only when confirmed.
					if (getCheckBox()) {
						final MsgDialog dialog = MsgDialog.getInstance();
						Object [] obj = new Object[]{"500金币"};
						dialog.setMessage(String.format("您确定要花费%s连续洗练10次吗？",obj));
						dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.close();
								// upPosition and the checkbox are read when the confirm button is
								// pressed, not when the dialog opened.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8204,new Object[]{upPosition,2,getCheckBox()}),18204);
							}
						});
						dialog.show();
					} else {
						// This flag decides whether a single gold wash first shows a confirmation
						// dialog that has an opt-out checkbox.
						if (CrashBoxConstant.isShowFreedomDeputyGold){
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.showCheckBox();
							msgDialog.setMessage("您确定要花费50金进行洗练？");
							msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8204,new Object[]{upPosition,2,getCheckBox()}),18204);
									// Ticking the dialog's checkbox sets the flag to false, so
									// later single gold washes skip the dialog and go straight to
									// the direct branch.
									CrashBoxConstant.isShowFreedomDeputyGold = !msgDialog.isCheck();
									msgDialog.setIsSelected(false);
									msgDialog.close();
								}
							});
							msgDialog.show();
						} else {
							// Locks the buttons until server time passes this value, e.g. a click
							// at 1000 stores 1001, so ticks at 1000 stay locked and the tick at
							// 1001 unlocks.
							onClickTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 1;
							Log.e("8204", "点击了洗炼");
							//金币：type为2 锻造石(炼阵石)：type为1
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8204,new Object[]{upPosition,2,getCheckBox()}),18204);
							// Locks at once instead of waiting for the next tick; onTimeTick
							// clears it later. In the gold handler this branch is the only one
							// that sets the lock.
							isbt=false;
						}
					}
				}else {
					// Reached only while isbt is false.
					ToastMgr.getInstance().showToast("点击太快，请稍候!");
				}
				
				
			}
		});
		
		
		// Stone wash: same selection check, but unlike gold it records the click time and locks in
		// both the ten-wash and single paths.
		stone_upgrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (upPosition == -1) {
					ToastMgr.getInstance().showToast("请选择要洗练的属性！");
				} else {
					isGold = false;
					
					if (isbt) {
						// The lock time is set before any dialog is answered, so the button stays
						// locked even if the ten-wash dialog is never confirmed.
						onClickTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 1;
						Log.e("8204", "点击了洗炼"+onClickTime);
						// Ten-wash needs confirmation; a single stone wash sends 8204 type 1 right
						// away without a dialog.
						if (getCheckBox()) {
							final MsgDialog dialog = MsgDialog.getInstance();
							Object [] obj = new Object[]{"50炼阵石"};
							dialog.setMessage(String.format("您确定要花费%s连续洗练10次吗？",obj));
							dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.close();
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8204,new Object[]{upPosition,1,getCheckBox()}),18204);
								}
							});
							dialog.show();
							
						} else {
							
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8204,new Object[]{upPosition,1,getCheckBox()}),18204);
						}
						// Applies to both branches above.
						isbt=false;
					}else {
						ToastMgr.getInstance().showToast("点击太快，请稍候!");
					}
				
				
				}
				
				
				
			}
		});
	}

	

	/**
	 * Fills the left panel: the totals line, then each of the three rows from defPositionArr, then
	 * binds the row clicks that light up the matching group.
	 */
	private void setLeftText(){
		freedom_dp_all_leverl.setText(String.format("全阵等级：%1$s",freedomPositionModleData.getAcientFormationLevel()));	
		freedom_dp_lianzhens_nums.setText(String.format("炼阵石：%1$s",freedomPositionModleData.getLzsNum()));//拥有炼阵石数目
		freedom_dp_all_gold.setText(String.format("拥有金币：%1$s",GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()));
		//左侧显示的三个属性(位置)
		for (int i = 0; i < defPositionArr.length; i++) {
			// A non-negative id means the row is activated, so the value texts are shown in place
			// of the prompt.
			if (defPositionArr[i]>=0) {
				//已激活
				leftsArray.get(i).get(0).setVisibility(View.GONE);
				leftsArray.get(i).get(1).setVisibility(View.VISIBLE);
				leftsArray.get(i).get(2).setVisibility(View.VISIBLE);
				leftsArray.get(i).get(3).setVisibility(View.VISIBLE);
				
				// Finds the slot index for the id. The ids must be 0..11, since an id not found
				// here leaves position at -1 for the array read below.
				int position = -1;
				for (int j = 0; j < deputyarrsId.length; j++) {
					if (deputyarrsId[j] == defPositionArr[i]) {
						position = j;
						break;
					}
				}
				//获取数值，动态设置颜色
				double val = freedomPositionModleData.getAccessoryAttibuteArray()[position]/100.0;
				// The model stores values in hundredths, e.g. 1250 becomes 12.5, and that
				// percentage picks the colour band.
				String color = getColor(defPositionArr[i],val);
				leftsArray.get(i).get(1).setTextColor(Color.parseColor(color));
				leftsArray.get(i).get(2).setTextColor(Color.parseColor(color));
				leftsArray.get(i).get(3).setTextColor(Color.parseColor(color));
				leftsArray.get(i).get(1).setText(FreedomAccessoryRawMgr.getInstance().getData(defPositionArr[i]).getName());
				// E.g. 12.5 prints as "12.5%".
				leftsArray.get(i).get(2).setText(val+"%");//数值
				// The upper limit is a fraction scaled by 100, e.g. 0.25 prints as "(25.0)%".
				leftsArray.get(i).get(3).setText("("+FreedomChangeRawMgr.getInstance().getData(defPositionArr[i]).getUpper_limit()*100.0+")%");//数值
				
			}else {
				//未激活
				leftsArray.get(i).get(0).setVisibility(View.VISIBLE);
				// An inactive row shows only its "click to activate" prompt.
				leftsArray.get(i).get(1).setVisibility(View.GONE);
				leftsArray.get(i).get(2).setVisibility(View.GONE);
				leftsArray.get(i).get(3).setVisibility(View.GONE);
				leftsArray.get(i).get(0).setTextColor(Color.parseColor("#00FF00"));
				leftsArray.get(i).get(0).setText("点击\n激活");

			}
		}
		// Enters group one's mode: stopAnim clears any selection and highlight, then every
		// activated slot in slots 0-3 gets a running green animation.
		one_left_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onebl = true;
				twobl = false;
				threebl = false;
				stopAnim();
				
				int count = 0;
				// State codes per slot: 0 not activated, 1 can be activated, 2 activated; only
				// state 2 is highlighted here.
				int [] oneSate = freedomPositionModleData.getAccessoryAttibuteActiveArray();
				for (int i = 0; i < 4; i++) {
					// State 2 only; each animation is also kept in animList so the next stopAnim
					// can stop it.
					if (oneSate[i] == 2) {
						freedomBgListOne.get(i).setBackgroundResource(R.drawable.freedom_dp_bg_green_anim);
						AnimationDrawable a1 = (AnimationDrawable) freedomBgListOne.get(i).getBackground();
						count++;
						a1.start();
						animList.add(a1);
					}
				}
				
				// No activated slot in the group, so the user is told there is nothing to pick.
				if (count == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
				
			}
		});
		// Same as group one but over slot indexes 4-7, with i-4 giving the position in the group's
		// list.
		two_left_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onebl = false;
				twobl = true;
				threebl = false;
				stopAnim();
				
				int count = 0;
				int [] oneSate = freedomPositionModleData.getAccessoryAttibuteActiveArray();
				for (int i = 4; i < 8; i++) {
					if (oneSate[i] == 2) {
						freedomBgListTwo.get(i-4).setBackgroundResource(R.drawable.freedom_dp_bg_green_anim);
						AnimationDrawable a1 = (AnimationDrawable) freedomBgListTwo.get(i-4).getBackground();
						count ++;
						a1.start();
						animList.add(a1);
					}
				}
				
				if (count == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
				
			}
		});
		// Same as group one but over slot indexes 8-11, with i-8 giving the list position.
		three_left_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onebl = false;
				twobl = false;
				threebl = true;
				stopAnim();
				
				int count = 0;
				int [] oneSate = freedomPositionModleData.getAccessoryAttibuteActiveArray();
				for (int i = 8; i < 12; i++) {
					if (oneSate[i] == 2) {
						freedomBgListThree.get(i-8).setBackgroundResource(R.drawable.freedom_dp_bg_green_anim);
						count ++;
						AnimationDrawable a1 = (AnimationDrawable) freedomBgListThree.get(i-8).getBackground();
						a1.start();
						animList.add(a1);
						
					}
				}
				
				if (count == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
				
			}
		});
	}
	
	/**
	 * Repaints all twelve slots from the current model.
	 */
	private void initTextInfo(){
		for (int i = 0; i < deputyarrsId.length; i++) {
			setTextInfo(deputyarrsId[i]);
		}
	}
	
	/**
	 * Stops all running slot animations, clears the selection to -1 and blanks all twelve
	 * backgrounds; callers that select a slot do it after calling this.
	 */
	public void stopAnim(){
		for (int i = 0; i < animList.size(); i++) {
			if (animList.get(i) != null) {
				if (animList.get(i).isRunning()) {
					animList.get(i).stop();
				}
			}
		}
		// Any wash click after this needs a new slot selection first.
		upPosition = -1;
		// The three lists share one loop because each holds exactly four backgrounds.
		for (int i = 0; i < freedomBgListOne.size(); i++) {
			freedomBgListOne.get(i).setBackgroundResource(R.drawable.none);
			freedomBgListTwo.get(i).setBackgroundResource(R.drawable.none);
			freedomBgListThree.get(i).setBackgroundResource(R.drawable.none);
		}

	}
	/**
	 * Leaves every left-row mode, so the next slot click only selects.
	 */
	public void setBlOnClickState(){
		onebl = false;
		twobl = false;
		threebl = false;
	}
	
	/**
	 * Binds the twelve slot clicks. Each slot's tag holds "state_id" taken from the model at bind
	 * time, so a click acts on the state of the last update, not on live data.
	 */
	private void bgOnclickEvent(){
	    for (int i = 0; i < freedomBgListOne.size(); i++) {
	    	// E.g. an activated slot 2 gets the tag "2_2".
	    	freedomBgListOne.get(i).setTag(freedomPositionModleData.getAccessoryAttibuteActiveArray()[i]+"_"+deputyarrsId[i]);
	    	freedomBgListOne.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// arr[0] is the slot state and arr[1] the attribute id.
					final String[] arr = ((String)v.getTag()).split("_");
					int position = Integer.parseInt(arr[0]);
					// Every click first drops the previous highlight and selection, including in
					// the cases that then select again.
					stopAnim();
					switch (position) {
					// Not activated: nothing to do but leave the left-row mode.
					case 0:			
						setBlOnClickState();			
						break;
					// Can be activated: the dialog shows the gold cost from the attribute table,
					// and only the confirm button sends 8203 for this id.
					case 1:	
						final MsgDialog dialog = MsgDialog.getInstance();
						Object[] args = new Object[] {FreedomAccessoryRawMgr.getInstance().getData(Integer.parseInt(arr[1])).getGold()};
						dialog.setMessage(String.format("您确定要花费%1$s金开启此副属吗？",args));
						dialog.setCancel("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();
							}
						});
						dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();

								// The same 8203 message is sent from the state-2 branch below when
								// group one's left-row mode is on.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
							}
						});
						dialog.show();		
						setBlOnClickState();
						break;
					// Activated: this slot becomes the wash target and gets the selection
					// animation background.
					case 2:
						// Blanks the previous selection in this group; null before the first
						// selection.
						if (freedom_dp_bg_one != null) {
							freedom_dp_bg_one.setBackgroundResource(R.drawable.none);
						}
						freedom_dp_bg_one = (RelativeLayout)v;
						freedom_dp_bg_one.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
						//当前选择的位置
						upPosition = Integer.valueOf(arr[1]);
						// Only after a group-one left-row click does picking a slot also send 8203
						// with its id.
						if (onebl) {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
						}	
					
						break;
					}
				}
			});
		}
	    // Same handling for group two; slot indexes are offset by 4 into the state array and the
	    // id table.
	    for (int i = 0; i < freedomBgListTwo.size(); i++) {
	    	// E.g. list position 1 reads state index 5 and id 5.
	    	freedomBgListTwo.get(i).setTag(freedomPositionModleData.getAccessoryAttibuteActiveArray()[4+i]+"_"+deputyarrsId[4+i]);
	    	freedomBgListTwo.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String[] arr = ((String)v.getTag()).split("_");
					int position = Integer.parseInt(arr[0]);
					stopAnim();
					switch (position) {
					case 0:
						setBlOnClickState();
						break;
					case 1:
						final MsgDialog dialog = MsgDialog.getInstance();
						Object[] args = new Object[] {FreedomAccessoryRawMgr.getInstance().getData(Integer.parseInt(arr[1])).getGold()};
						dialog.setMessage(String.format("您确定要花费%1$s金开启此副属吗？",args));
						dialog.setCancel("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();
							}
						});
						dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();
								
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
							}
							
						});
						dialog.show();
						setBlOnClickState();
						break;
					case 2:
						if (freedom_dp_bg_two != null) {
							freedom_dp_bg_two.setBackgroundResource(R.drawable.none);
						}
						freedom_dp_bg_two = (RelativeLayout)v;
						freedom_dp_bg_two.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
						//当前选择的位置
						upPosition = Integer.valueOf(arr[1]);
						if (twobl) {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
						}
						break;
					}
				}
			});
		}
	    // Same handling for group three, offset by 8.
	    for (int i = 0; i < freedomBgListThree.size(); i++) {
	    	freedomBgListThree.get(i).setTag(freedomPositionModleData.getAccessoryAttibuteActiveArray()[8+i]+"_"+deputyarrsId[8+i]);
	    	freedomBgListThree.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String[] arr = ((String)v.getTag()).split("_");
					int position = Integer.parseInt(arr[0]);
					stopAnim();
					switch (position) {
					case 0:
						setBlOnClickState();
						break;
					case 1:	
						final MsgDialog dialog = MsgDialog.getInstance();
						Object[] args = new Object[] {FreedomAccessoryRawMgr.getInstance().getData(Integer.parseInt(arr[1])).getGold()};
						dialog.setMessage(String.format("您确定要花费%1$s金开启此副属吗？",args));
						dialog.setCancel("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();
							}
						});
						dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.close();
								
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
							}
						});
						dialog.show();
						setBlOnClickState();
						break;
					case 2:
						if (freedom_dp_bg_three != null) {
							freedom_dp_bg_three.setBackgroundResource(R.drawable.none);
						}
						freedom_dp_bg_three = (RelativeLayout)v;
						freedom_dp_bg_three.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
						//当前选择的位置
						upPosition = Integer.valueOf(arr[1]);
						if (threebl) {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8203,new Object[]{Integer.parseInt(arr[1])}),18203);
						}
						break;
					}
				}
			});
		}
	    
	}
	
	/**
	 * Repaints one slot: finds its texts by slot key in map, reads the slot state and shows a
	 * greyed requirement, a gold-cost prompt or the coloured value texts.
	 */
	public void setTextInfo(int position){
		// map has keys 0..11 only; another key gives null here.
		ArrayList<TextView> arr = map.get(position);
		int pos = -1;
		// Converts the attribute id back to a slot index; with the identity table pos equals
		// position.
		for (int i = 0; i < deputyarrsId.length; i++) {
			if (deputyarrsId[i] == position) {
				pos = i;
				break;
			}
		}
		// An id missing from the table is logged and the slot is left as it was.
		if (pos == -1) {
			Log.e("FreedomDeputyAttView", "数据报错");
			return;
		}	
		// Any state other than 0, 1 or 2 matches no case and leaves the slot unchanged.
		int attState = freedomPositionModleData.getAccessoryAttibuteActiveArray()[pos];//未激活:0;可激活:1;已激活:2;
		
		switch (attState) {
		// Shows only the grey requirement line built from the level, name, value and upper-limit
		// tables.
		case 0://未激活
			arr.get(0).setVisibility(View.VISIBLE);
			arr.get(1).setVisibility(View.GONE);
			arr.get(2).setVisibility(View.GONE);
			arr.get(3).setVisibility(View.GONE);
			arr.get(0).setTextColor(Color.parseColor("#708090"));
			int level = FreedomAccessoryRawMgr.getInstance().getData(position).getAccessory_open_level_condition();
			double val = FreedomChangeRawMgr.getInstance().getData(position).getUpper_limit()*100.0;
			String name = FreedomAccessoryRawMgr.getInstance().getData(position).getName();
			// E.g. level 20, stored value 500 and upper limit 0.25 give
			// "全阵20级开启(<name>5.0%-25.0%)", where %% prints a literal percent sign.
			arr.get(0).setText(String.format("全阵%1$s级开启(%2$s%3$s%%-%4$s%%)",level,name,freedomPositionModleData.getAccessoryAttibuteArray()[position]/100.0,val));
			break;
		// Shows only a gold-coloured prompt with the opening cost from the attribute table.
		case 1://可激活
			arr.get(0).setVisibility(View.VISIBLE);
			arr.get(1).setVisibility(View.GONE);
			arr.get(2).setVisibility(View.GONE);
			arr.get(3).setVisibility(View.GONE);
			arr.get(0).setTextColor(Color.parseColor("#FFD700"));
			arr.get(0).setText(String.format("点击开启\n(%1$s金)",FreedomAccessoryRawMgr.getInstance().getData(position).getGold()));
			break;
		// Shows name, value and upper limit, all coloured by the value's band.
		case 2://已激活
			arr.get(0).setVisibility(View.GONE);
			arr.get(1).setVisibility(View.VISIBLE);
			arr.get(2).setVisibility(View.VISIBLE);
			arr.get(3).setVisibility(View.VISIBLE);
			// Hundredths to percent, e.g. 830 becomes 8.3.
			double val2 = freedomPositionModleData.getAccessoryAttibuteArray()[pos]/100.0;
			String color = getColor(position,val2);
			arr.get(1).setTextColor(Color.parseColor(color));
			arr.get(2).setTextColor(Color.parseColor(color));
			arr.get(3).setTextColor(Color.parseColor(color));
			arr.get(1).setText(FreedomAccessoryRawMgr.getInstance().getData(position).getName());
			arr.get(2).setText(val2+"%");//数值
			arr.get(3).setText("("+FreedomChangeRawMgr.getInstance().getData(position).getUpper_limit()*100.0+")%");//数值
			break;
		}
		
		
	}
	
	/**
	 * Picks a display colour by finding which band of the attribute's colour table holds the
	 * value; band bounds are fractions, so they are scaled by 100 to compare with a percentage.
	 */
	private String getColor(int position,double val){
		double[] lower = FreedomColorRawMgr.getInstance().getData(position).getLower();
		double[] upper = FreedomColorRawMgr.getInstance().getData(position).getUpper();
		int colorIndex = 0;
		for (int i = 0; i < lower.length; i++) {
			// Bounds are inclusive and the loop does not stop early, so the last matching band
			// wins. E.g. bands [0,0.05], [0.05,0.1], [0.1,0.2] with val 10.0 match both bands 1
			// and 2, giving index 2. A value in no band keeps index 0.
			if (lower[i] * 100 <=(val)&&upper[i]*100>=(val)) {
				colorIndex = i;
			}
		}
		Log.i("suzhen", position+"     "+colorIndex+"    "+colorarr[colorIndex]+"    "+val);
		return colorarr[colorIndex];
	}
	

	/**
	 * Refreshes only the gold label, without waiting for a full data update.
	 */
	@Override
	public void updateGold(int gold) {
		freedom_dp_all_gold.setText(String.format("拥有金币：%1$s",gold));
	}



	/**
	 * Runs on every server tick while attached; it unlocks the wash buttons once the tick time
	 * reaches onClickTime.
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		if (onClickTime > currentServerTime) {
			isbt = false;
		} else {
			isbt = true;
		} 
	}



	/**
	 * Read both when choosing the confirm path and as the ten-wash flag sent in 8204.
	 */
	@Override
	public boolean getCheckBox() {
		return btn_ten_updata.isChecked();
	}



	/**
	 * Shows the result of a ten-wash batch in a child window, labelled with the selected
	 * attribute's name and the currency recorded in isGold.
	 */
	@Override
	public void showTenDialog(int[][] infoArrays) {
		// The result view is inflated before the selection check, so it is created even when
		// nothing is shown.
		FreedomTenArrView freedomTenArrView = (FreedomTenArrView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.freedom_affiliated_updata_ten_view, null);
		// A selection cleared by stopAnim after the request leaves no name to show, so only a
		// prompt appears.
		if (upPosition == -1) {
			ToastMgr.getInstance().showToast("请选择要洗练的属性！");
		} else {
			// isGold is whatever the last wash button click set.
			freedomTenArrView.addInfo(infoArrays,isGold,FreedomAccessoryRawMgr.getInstance().getData(upPosition).getName());
			GameMain.getInstance().getGameStage().setChildWindow(freedomTenArrView, true);
		}

	}

}

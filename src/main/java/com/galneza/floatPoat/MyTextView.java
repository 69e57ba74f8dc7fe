/*
 * Draws a draggable floating icon in a window owned by the given WindowManager and opens a button
 * menu from it. Touches move the icon by writing the shared static params. A short tap toggles a
 * PopupWindow built from one of two inflated layouts, picked by which half of the screen the icon
 * is in, and a drag ends with the icon snapped to a side edge. After each release that leaves the
 * menu closed, a Timer posts message 1 to the Handler after 3 seconds, and upView then shrinks the
 * icon to a half shape at the edge. The next touch restores full size, and menu buttons start
 * activities and then hide Sjyx.icon.
 */
package com.galneza.floatPoat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.gift.news.GiftActivity;
import com.galneza.user.UserCenterActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyTextView extends ImageView implements View.OnClickListener {

	private Context mcontext;
	private WindowManager wm;
	/**
	 * Raw touch position of the latest event, with y reduced by TOOL_BAR_HIGH; upView, upPoll and
	 * upPothot choose the screen side from x.
	 */
	private float x;
	private float y;
	/**
	 * Raw position at ACTION_DOWN, with the same y adjustment, compared on ACTION_UP to tell a tap
	 * from a drag.
	 */
	private float x1;
	private float y1;
	/**
	 * Touch point inside the view at ACTION_DOWN; updatePosition subtracts it so the grabbed point
	 * stays under the finger.
	 */
	private float startX;
	private float startY;
	/**
	 * Left edge of the view on screen, set on ACTION_UP as raw x minus the x inside the view; port
	 * and land pick the menu layout and placement from it.
	 */
	private float left;
	private float right;

	private int screenwidth;
	private int screenheight;
	/**
	 * Display density factor, used both to pick pixel sizes by band and to turn dp values into
	 * pixels.
	 */
	private float dpi;

	// 自定义布局实现
	private LayoutInflater inflater;
	public Button button1, button2, button3, button4, button5, button_l_1,
			button_l_2, button_l_3, button_l_4, button_l_5;
	/**
	 * Static, so it is shared by all instances; it is replaced on each release and cancelled on
	 * each touch and in upView.
	 */
	public static Timer timer;
	private TimerTask task;
	/**
	 * Static and replaced by port or land each time the menu opens; the one built in Initwindow
	 * lets the isShowing checks in onTouchEvent work before the first open.
	 */
	public static PopupWindow popupWindow;
	private View view;
	private View view1;
	private final String TAG = MyTextView.class.getSimpleName();
	/**
	 * Constructor status, used as the x offset when the menu is shown with showAtLocation and in
	 * the early-return test of setVisibilityBigfloat.
	 */
	private int mState = 0;
	/**
	 * Subtracted from every raw y, so all stored y values are measured from below a bar of this
	 * height.
	 */
	public static int TOOL_BAR_HIGH = 0;
	/**
	 * Every position and size change writes here and then calls updateViewLayout, so the view must
	 * already be added to wm before any touch or resize.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	PointF downP = new PointF();
	PointF curP = new PointF();
	private Handler handler;
	/**
	 * Whether a tap may open the menu; upView and upPothot clear it and upPoll sets it on release,
	 * so a tap on the shrunk icon only restores it and the next tap opens the menu.
	 */
	private boolean booon = true;

	public MyTextView(Context context, int status, WindowManager mManager) {
		super(context);

		this.setBackgroundColor(Color.argb(0, 255, 255, 255));
		this.setImageDrawable(context.getResources().getDrawable(
				context.getResources().getIdentifier("sjtuoyuan", "drawable",
						context.getPackageName())));
		this.inflater = LayoutInflater.from(context);
		Display mDisplay = mManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		mManager.getDefaultDisplay().getMetrics(dm);
		screenwidth = mDisplay.getWidth();
		screenheight = mDisplay.getHeight();
		dpi = dm.density;
		mcontext = context;
		mState = status;
		wm = mManager;
		// Daemon timer, so it does not keep the process alive.
		timer = new Timer(true);
		// Bound to the constructing thread, which must have a Looper; upView therefore runs on
		// that thread rather than on the Timer thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					upView();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		// Runs last because it needs inflater and mcontext set above.
		Initwindow();
	}

	/**
	 * Inflates both menu layouts, wires all ten buttons to onClick, hides the buttons that
	 * AppConfig.initMap switches off, and creates the initial 300x100 popup.
	 */
	public void Initwindow() {
		this.view = inflater.inflate(
				AppConfig.resourceId(mcontext, "sjtext", "layout"), null);
		this.view1 = inflater.inflate(
				AppConfig.resourceId(mcontext, "sjtestone", "layout"), null);
		this.button1 = (Button) view.findViewById(AppConfig.resourceId(mcontext,
				"button1", "id"));
		this.button2 = (Button) view.findViewById(AppConfig.resourceId(mcontext,
				"button2", "id"));
		this.button3 = (Button) view.findViewById(AppConfig.resourceId(mcontext,
				"button3", "id"));
		this.button4 = (Button) view.findViewById(AppConfig.resourceId(mcontext,
				"button4", "id"));
		this.button5 = (Button) view.findViewById(AppConfig.resourceId(mcontext,
				"button5", "id"));
		this.button_l_1 = (Button) view1.findViewById(AppConfig.resourceId(
				mcontext, "button_l_1", "id"));
		this.button_l_2 = (Button) view1.findViewById(AppConfig.resourceId(
				mcontext, "button_l_2", "id"));
		this.button_l_3 = (Button) view1.findViewById(AppConfig.resourceId(
				mcontext, "button_l_3", "id"));
		this.button_l_4 = (Button) view1.findViewById(AppConfig.resourceId(
				mcontext, "button_l_4", "id"));
		this.button_l_5 = (Button) view1.findViewById(AppConfig.resourceId(
				mcontext, "button_l_5", "id"));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);

		button_l_1.setOnClickListener(this);
		button_l_2.setOnClickListener(this);
		button_l_3.setOnClickListener(this);
		button_l_4.setOnClickListener(this);
		button_l_5.setOnClickListener(this);
		hiddenItem();
		popupWindow = new PopupWindow(this.view, 300, 100);
	}

	/**
	 * 根据接口中的字段控制展示的按钮
	 */
	public void hiddenItem() {
		// When the map is non-empty, all five keys must be present, since get() on a missing key
		// returns null. Each flag hides the two buttons (one in each layout) of its own screen.
		if (AppConfig.initMap.size() != 0) {
			if (AppConfig.initMap.get("moreGame").equals("false")) {
				this.button5.setVisibility(View.GONE);
				this.button_l_1.setVisibility(View.GONE);
			}
			if (AppConfig.initMap.get("gift").equals("false")) {
				this.button2.setVisibility(View.GONE);
				this.button_l_4.setVisibility(View.GONE);
			}
			if (AppConfig.initMap.get("user").equals("false")) {
				this.button1.setVisibility(View.GONE);
				this.button_l_5.setVisibility(View.GONE);
			}
			if (AppConfig.initMap.get("client").equals("false")) {
				this.button4.setVisibility(View.GONE);
				this.button_l_2.setVisibility(View.GONE);
			}
			if (AppConfig.initMap.get("service").equals("false")) {
				this.button3.setVisibility(View.GONE);
				this.button_l_3.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch stops a pending shrink; a new timer is scheduled only on ACTION_UP.
		if (null != Sjyx.timer) {
			Sjyx.timer.cancel();
		}
		if (null != this.timer) {
			this.timer.cancel();
		}
		x = event.getRawX();
		y = event.getRawY() - TOOL_BAR_HIGH;
		curP.x = event.getX();
		curP.y = event.getY();
		// Restores the full-size icon before the action is handled, so a shrunk icon grows as soon
		// as it is touched.
		setVisibilityBigfloat();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			downP.x = event.getX();
			downP.y = event.getY();
			x1 = event.getRawX();
			y1 = event.getRawY() - TOOL_BAR_HIGH;

			break;
		case MotionEvent.ACTION_MOVE:
			setVisibilityBigfloat();
			// No drag while the menu is open, or while the pointer is still exactly at the down
			// position.
			if (!popupWindow.isShowing()) {
				if (x1 != event.getRawX() || y1 != event.getRawY() - TOOL_BAR_HIGH) {
					updatePosition();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			left = this.x - curP.x;
			// A tap is a release within 5 px of the down position on both axes; e.g. down at
			// (100,200) and up at (103,198) toggles the menu, while up at (110,200) counts as a
			// drag.
			if (Math.abs(x1 - event.getRawX()) <= 5
					&& Math.abs(y1 - (event.getRawY() - TOOL_BAR_HIGH)) <= 5) {
				if (booon) {
					initPopWindow();
				}
			} else {
				if (!popupWindow.isShowing()) {
					// Landscape keeps the dropped position and clears the grab offset; portrait
					// snaps to x=0 when left is in [0, screenwidth/2), otherwise to x=screenwidth.
					if (!AppConfig.ISPORTRAIT) {
						updatePosition();
						startX = startY = 0;
					} else if (AppConfig.ISPORTRAIT) {
						if (0 <= left && left < screenwidth / 2) {
							params.x = 0;
							wm.updateViewLayout(this, params);
						} else {
							params.x = screenwidth;
							wm.updateViewLayout(this, params);
						}
					}
				}
			}
			// Only when the menu ended closed: snap to the nearer edge, allow taps again, and
			// schedule the shrink 3 s later.
			if (!popupWindow.isShowing()) {
				upPoll();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				};
				// A fresh Timer is required because a cancelled Timer cannot schedule tasks again.
				timer = new Timer(true);
				timer.schedule(task, 3000, 3000);
			}
			break;
		}
		return true;
	}

	/**
	 * 显示或关闭弹出菜单
	 */
	private void initPopWindow() {
		// A tap while the menu is open dismisses it; otherwise orientation chooses port or land.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (AppConfig.ISPORTRAIT) {
				port();
			} else {
				land();
			}
		}
	}

	/**
	 * 竖向时的模块
	 */
	public void port() {
		// Left half uses the view layout. dp become px with rounding, e.g. density 2 gives height
		// 55*2+0.5=110.5 -> 110. If 330 dp or less remains to the right (660 px at density 2; left
		// 500 on a 1080 px screen leaves 580), the menu drops below the icon; otherwise it sits at
		// the left edge shifted by mState.
		if (0 <= left && left < screenwidth / 2) {
			popupWindow = new PopupWindow(this.view, -2,
					(int) ((55) * this.dpi + 0.5f));
			if (this.screenwidth - this.left <= (int) (330 * this.dpi + 0.5f))
				this.popupWindow.showAsDropDown(this);
			else
				this.popupWindow.showAtLocation(this, Gravity.LEFT,
						this.mState, 0);
		} else {
			// Right half uses view1; if the icon's left edge is under 280 dp from the screen's
			// left, the menu drops below it, otherwise it is placed at the right edge.
			popupWindow = new PopupWindow(this.view1, -2,
					(int) ((55) * this.dpi + 0.5f));
			if (this.left < (int) (280 * this.dpi + 0.5f))
				this.popupWindow.showAsDropDown(this);
			else
				this.popupWindow.showAtLocation(this, Gravity.RIGHT,
						this.mState, 0);
		}
	}

	/**
	 * 横向时的模块
	 */
	public void land() {
		// Same as port, except the left half also takes the exact midpoint and negative left
		// values.
		if (left <= screenwidth / 2) {
			popupWindow = new PopupWindow(this.view, -2,
					(int) ((55) * this.dpi + 0.5f));
			if (this.screenwidth - this.left <= (int) (330 * this.dpi + 0.5f))
				this.popupWindow.showAsDropDown(this);
			else
				this.popupWindow.showAtLocation(this, Gravity.LEFT,
						this.mState, 0);
		} else {
			popupWindow = new PopupWindow(this.view1, -2,
					(int) ((55) * this.dpi + 0.5f));
			if (this.left < (int) (280 * this.dpi + 0.5f))
				this.popupWindow.showAsDropDown(this);
			else
				this.popupWindow.showAtLocation(this, Gravity.RIGHT,
						this.mState, 0);
		}
	}

	/**
	 * Puts the view's top-left at the finger position minus the grab offset.
	 */
	private void updatePosition() {
		params.x = (int) (x - startX);
		params.y = (int) (y - startY);
		wm.updateViewLayout(this, params);
	}

	@Override
	public void onClick(View v) {
		// The two buttons for each initMap flag, one per layout, open the same screen; only the
		// user-center pair passes from=info.
		if (v.getId() == AppConfig.resourceId(mcontext, "button1", "id")) {
			turnToIntent("info", UserCenterActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button2", "id")) {
			turnToIntent("", GiftActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button3", "id")) {
			turnToIntent("", CustomerActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button4", "id")) {
			turnToIntent("", ShareActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button5", "id")) {
			turnToIntent("", MoreGameActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button_l_1",
				"id")) {
			turnToIntent("", MoreGameActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button_l_2",
				"id")) {
			turnToIntent("", ShareActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button_l_3",
				"id")) {
			turnToIntent("", CustomerActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button_l_4",
				"id")) {
			turnToIntent("", GiftActivity.class);
		} else if (v.getId() == AppConfig.resourceId(mcontext, "button_l_5",
				"id")) {
			turnToIntent("info", UserCenterActivity.class);
		}
		// Runs after every click, even when the clicked id matches none of the buttons above.
		Sjyx.isShow = false;
		Sjyx.icon.setVisibility(View.GONE);
	}

	/**
	 * 跳转页面
	 * 
	 * @param index
	 * @param cls
	 */
	@SuppressLint("NewApi")
	private void turnToIntent(String index, Class<?> cls) {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mcontext is not an Activity;
		// SINGLE_TOP reuses the target if it is already on top.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// An empty index adds no extra; a null index throws here.
		if (!index.isEmpty()) {
			intent.putExtra("from", index);
		}
		intent.setClass(mcontext, cls);
		mcontext.startActivity(intent);
	}

	/**
	 * 恢复圆形
	 */
	public void setVisibilityBigfloat() {
		// Skips resizing only when x is both at most mState and at least screenwidth - mState/2.
		if (mState >= x && x >= screenwidth - (mState / 2)) {
			return;
		}

		// Full-size pixel sizes by density band, e.g. 1.5 gives 80x80 and 3.0 gives 145x145; a
		// density of 0 or less leaves the size as it was.
		if (dpi > 0 && dpi <= 1) {
			params.width = 60;
			params.height = 60;
		}

		if (dpi > 1 && dpi <= 1.5) {
			params.width = 80;
			params.height = 80;
		}

		if (dpi > 1.5 && dpi <= 2) {
			params.width = 100;
			params.height = 100;
		}

		if (dpi > 2 && dpi <= 2.5) {
			params.width = 110;
			params.height = 110;
		}
		if (dpi > 2.5) {
			params.width = 145;
			params.height = 145;
		}

		wm.updateViewLayout(this, params);
		this.setImageDrawable(mcontext
				.getResources()
				.getDrawable(
						mcontext.getResources().getIdentifier("sjtuoyuan",
								"drawable", mcontext.getPackageName())));
	}

	/**
	 * 缩小为半圆图标
	 */
	public void upPothot() {
		// Shrinks in place: unlike upView it leaves params.x alone, cancels Sjyx.timer instead of
		// this class's timer, and also sets format and gravity.
		this.booon = false;
		if (null != Sjyx.timer) {
			Sjyx.timer.cancel();
		}
		// Half-shape sizes are narrow and tall; every density above 1.5 gives 30x70.
		if (dpi > 0 && dpi <= 1) {
			params.width = 15;
			params.height = 35;
		}

		if (dpi > 1 && dpi <= 1.5) {
			params.width = 20;
			params.height = 45;
		}

		if (dpi > 1.5 && dpi <= 2) {
			params.width = 30;
			params.height = 70;
		}

		if (dpi > 2 && dpi <= 2.5) {
			params.width = 30;
			params.height = 70;
		}
		if (dpi > 2.5) {
			params.width = 30;
			params.height = 70;
		}

		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		wm.updateViewLayout(this, params);
		if (x <= screenwidth / 2) {
			this.setImageDrawable(mcontext
					.getResources()
					.getDrawable(
							mcontext.getResources().getIdentifier(
									"sjhalftuoyuan", "drawable",
									mcontext.getPackageName())));
		} else {
			this.setImageDrawable(mcontext.getResources().getDrawable(
					mcontext.getResources().getIdentifier(
							"sjhalftuoyuanround", "drawable",
							mcontext.getPackageName())));
		}
	}

	@SuppressWarnings("deprecation")
	public void upView() {
		// Reached through the handler when the timer fires; cancelling the timer here stops its
		// repeats after the first run.
		this.booon = false;
		if (null != this.timer) {
			this.timer.cancel();
		}
		if (dpi > 0 && dpi <= 1) {
			this.params.width = 15;
			this.params.height = 35;
		}

		if (dpi > 1 && dpi <= 1.5) {
			this.params.width = 20;
			this.params.height = 45;
		}

		if (dpi > 1.5 && dpi <= 2) {
			this.params.width = 30;
			this.params.height = 70;
		}

		if (dpi > 2 && dpi <= 2.5) {
			this.params.width = 30;
			this.params.height = 70;
		}
		if (dpi > 2.5) {
			this.params.width = 30;
			this.params.height = 70;
		}
		// Pins the shrunk view to x=0 or x=screenwidth by the half x is in, with the matching
		// half-shape drawable.
		if (x <= screenwidth / 2) {
			params.x = 0;
			wm.updateViewLayout(this, params);
			this.setImageDrawable(mcontext
					.getResources()
					.getDrawable(
							mcontext.getResources().getIdentifier(
									"sjhalftuoyuan", "drawable",
									mcontext.getPackageName())));
		}
		if (x > screenwidth / 2) {
			params.x = screenwidth;
			wm.updateViewLayout(this, params);
			this.setImageDrawable(mcontext.getResources().getDrawable(
					mcontext.getResources().getIdentifier(
							"sjhalftuoyuanround", "drawable",
							mcontext.getPackageName())));
		}
	}

	/**
	 * Snaps to an edge without resizing and allows the next tap to open the menu.
	 */
	public void upPoll() {
		this.booon = true;
		if (x <= screenwidth / 2) {
			params.x = 0;
			wm.updateViewLayout(this, params);
		}
		if (x > screenwidth / 2) {
			params.x = screenwidth;
			wm.updateViewLayout(this, params);
		}
	}
}

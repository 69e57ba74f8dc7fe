/*
 * Popup for choosing which general to station in a department slot. It holds a grid of recruitable
 * general ids, a detail panel with star level, three attributes and a score for the tapped
 * general, and a confirm button that sends the choice to the server. Callers must call setData
 * with department and slot before setProvydepartmentModelData, which sets the title from dep and
 * builds the adapter. Tapping a cell stores its position in the static adapterPositon, which the
 * adapter reads to draw the frame, and either fills the panel at once or requests data whose reply
 * reaches updateData through the controller.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrivyChangeGeneralView extends GameViewBase<IPrivyChangeGeneralView> implements
		IPrivyChangeGeneralView {

	private TextView privy_changegen_title = null;
	private TextView privy_changegen_name = null;
	private TextView privy_changegen_lv = null;
	private TextView privy_changegen_tong = null;
	private TextView privy_changegen_yong = null;
	private TextView privy_changegen_zhi = null;
	private TextView privy_changegen_pingfen = null;

	private Button privy_changegen_bt = null;

	private GridView privy_changegen_gridview = null;

	private ImageView privy_changegen_close = null;

	private GeneralModelData genModelData = null;

	private ProvyDepartmentModel provydepartmentModel = null;
	
	
	List<General> genlist = new ArrayList<General>();

	private int dep = -1;
	private int index = -1;

	private PrivyChangeGenAdapter adapter = null;

	/**
	 * Static so the adapter can read it without a reference to this view; it outlives the popup,
	 * so both the close and confirm handlers reset it to -1 and a reopened grid shows no frame.
	 */
	public static int adapterPositon = -1;

	/**
	 * Raw id of the last tapped general, -1 until a cell is tapped; the confirm button refuses to
	 * send while it is -1.
	 */
	int genid = -1;

	private JSONObject jobs = null ;


	/**
	 * Assigned only by updateData, and searched by getGeneral.
	 */
	List<General> recruitedGenList = null;
	
	public PrivyChangeGeneralView(Context context) {
		super(context);
	}

	public PrivyChangeGeneralView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivyChangeGeneralView(Context context, AttributeSet attrs,
			int defStyle) {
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
		// initView runs first because it looks up the child views that later setters write into.
		initView();
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		genlist = genModelData.getActiveGeneralList();
		setController(new PrivyChangeGeneralController(this));
	}

	private void ininData() {
		adapter = new PrivyChangeGenAdapter(GameMain.getInstance()
				.getActivity());
		// Grid items are general raw ids, in the order the model's sorted list gives them.
		adapter.setData(genModelData.getCanRecruitGeneralRawIdSortList());
		
		adapter.setProvydepartmentModel(provydepartmentModel,jobs);
		privy_changegen_gridview.setAdapter(adapter);
		privy_changegen_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is stored before notifyDataSetChanged so the redraw moves
						// the frame to this cell.
						adapterPositon = position;
						adapter.notifyDataSetChanged();
						setGenInfoView(position);
					}
				});
		privy_changegen_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap is required first, since genid stays -1 until setGenInfoView runs.
				if (genid == -1) {
					ToastMgr.getInstance().showToast("请选择目标武将");
					return;
				}
				// Sends department, slot and chosen raw id in message 8805, then clears the
				// selection and closes the popup without waiting for a reply.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								8805,
								dep, index, genid),
						18805);
				adapterPositon = -1;
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	private void setGenInfoView(int position) {
		// The adapter item is the raw id, so this records the choice used by the confirm button
		// and by updateData.
		genid = (Integer) adapter.getItem(position);
		GeneralRaw gen = GeneralRawDataMgr.getInstance().getData(genid);
		General general = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneral(genid);
 
		// For a general missing from the active list the panel is left as it was. Its data is
		// requested with 806, passing 10806, the number the controller binds to, and updateData
		// fills the panel when that message arrives.
		if (general == null) {
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(806, genid), 10806);
		}else {
			privy_changegen_name.setText(Html.fromHtml(gen.getColorName()));
			privy_changegen_lv.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>星级：</font><font color='#e0a338'> %1$s</font>",
							general.getSoldierLevel())));
			privy_changegen_tong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>统：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw()
									.getLeadership()
									+ general.getAddAttribute()[0]))));
			privy_changegen_yong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>勇：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw().getCourage()
									+ general.getAddAttribute()[1]))));
			privy_changegen_zhi.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>智：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw()
									.getIntelligence() + general.getAddAttribute()[2]))));
			// The score is ten times a weighted sum, truncated: 0.0675 per boosted attribute
			// point, 0.0375 per base point and 0.15 per star. Base 80/70/60 with bonuses 10/5/5
			// and 3 stars gives 230*0.0675 + 210*0.0375 + 3*0.15 = 23.85, shown as 238.
			int score = (int) ((((general.getGeneralRaw().getLeadership() + general.getAddAttribute()[0])
					+ (general.getGeneralRaw().getCourage() + general.getAddAttribute()[1]) + (general.getGeneralRaw()
					.getIntelligence() + general.getAddAttribute()[2]))
					* 0.0675
					+ (general.getGeneralRaw().getLeadership()
							+ general.getGeneralRaw().getCourage() + general
							.getGeneralRaw().getIntelligence()) * 0.0375 + general.getSoldierLevel()
					* 0.15) * 10);
			privy_changegen_pingfen
					.setText(Html
							.fromHtml(String
									.format("<font color='#bcaa66'>评分：</font><font color='#e0a338'> %1$s</font>",
											String.valueOf(score))));
		}

	}

	private void initView() {
		privy_changegen_title = (TextView) findViewById(R.id.privy_changegen_title);
		privy_changegen_name = (TextView) findViewById(R.id.privy_changegen_name);
		privy_changegen_lv = (TextView) findViewById(R.id.privy_changegen_lv);
		privy_changegen_tong = (TextView) findViewById(R.id.privy_changegen_tong);
		privy_changegen_yong = (TextView) findViewById(R.id.privy_changegen_yong);
		privy_changegen_zhi = (TextView) findViewById(R.id.privy_changegen_zhi);
		privy_changegen_pingfen = (TextView) findViewById(R.id.privy_changegen_pingfen);

		privy_changegen_bt = (Button) findViewById(R.id.privy_changegen_bt);

		privy_changegen_gridview = (GridView) findViewById(R.id.privy_changegen_gridview);

		
		privy_changegen_close = (ImageView) findViewById(R.id.privy_changegen_close);
		
		privy_changegen_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adapterPositon = -1;
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		
		// Blanks the detail fields so the panel stays empty until a general is chosen.
		privy_changegen_name.setText("");
		privy_changegen_lv.setText("");
		privy_changegen_tong.setText("");
		privy_changegen_yong.setText("");
		privy_changegen_zhi.setText("");
		privy_changegen_pingfen.setText("");
	}

	public void setData(int dep, int index) {
		this.dep = dep;
		this.index = index;

	}

	/**
	 * Must follow setData because the title reads dep; each call builds a new adapter and attaches
	 * both listeners again.
	 */
	public void setProvydepartmentModelData(ProvyDepartmentModel model,JSONObject obj) {
		this.provydepartmentModel = model;
		this.jobs = obj;
		// Uses dep directly as 0 to 6, unlike the adapter, which divides the jobs value by 7
		// before naming it.
		privy_changegen_title.setText(String.format("请选择驻守*%1$s*的武将",
				getDeparmentName(dep)));
		ininData();
	}

	/**
	 * Same order as the adapter's names, each with a suffix; values outside 0 to 6 give an empty
	 * string, so the title's slot stays blank.
	 */
	public String getDeparmentName(int tag) {
		String Department = "";
		switch (tag) {
		case 0:
			Department = "摇光部";
			break;
		case 1:
			Department = "开阳部";
			break;
		case 2:
			Department = "玉衡部";
			break;
		case 3:
			Department = "天机部";
			break;
		case 4:
			Department = "天旋部";
			break;
		case 5:
			Department = "天权部";
			break;
		case 6:
			Department = "天枢部";
			break;
		default:
			break;
		}
		return Department;
	}

	/**
	 * Linear search of the active list by raw id; returns null when none match.
	 */
	private General getGen(int genId) {
		for (General gen : genlist) {
			if (genId==gen.getRawId()) {
				return gen;
			}
		}
		return null;
	}
	
	public int getGenFen() {
		return 0;

	}

	@Override
	public void updateData() {
		// Reloads the recruited list before the lookup so getGeneral searches the current list.
		recruitedGenList = genModelData.getRecruitedGeneralList();
		GeneralRaw gen = GeneralRawDataMgr.getInstance().getData(genid);
		General general = getGeneral(genid);
		// A recruited general shows its star level and bonus-adjusted attributes, scored with the
		// same formula as setGenInfoView.
		if (general!=null) {
			privy_changegen_name.setText(Html.fromHtml(general.getGeneralRaw().getColorName()));
			privy_changegen_lv.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>星级：</font><font color='#e0a338'> %1$s</font>",
							general.getSoldierLevel())));
			privy_changegen_tong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>统：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw()
									.getLeadership()
									+ general.getAddAttribute()[0]))));
			privy_changegen_yong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>勇：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw().getCourage()
									+ general.getAddAttribute()[1]))));
			privy_changegen_zhi.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>智：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(general.getGeneralRaw()
									.getIntelligence() + general.getAddAttribute()[2]))));
			int score = (int) ((((general.getGeneralRaw().getLeadership() + general.getAddAttribute()[0])
					+ (general.getGeneralRaw().getCourage() + general.getAddAttribute()[1]) + (general.getGeneralRaw()
					.getIntelligence() + general.getAddAttribute()[2]))
					* 0.0675
					+ (general.getGeneralRaw().getLeadership()
							+ general.getGeneralRaw().getCourage() + general
							.getGeneralRaw().getIntelligence()) * 0.0375 + general.getSoldierLevel()
					* 0.15) * 10);
			privy_changegen_pingfen
					.setText(Html
							.fromHtml(String
									.format("<font color='#bcaa66'>评分：</font><font color='#e0a338'> %1$s</font>",
											String.valueOf(score))));
		}else {
			// Otherwise the panel falls back to raw data with star level 1 and no bonuses. Base
			// 80/70/50 gives 200*0.0675 + 200*0.0375 + 0.15 = 21.15, shown as 211.
			privy_changegen_name.setText(Html.fromHtml(gen.getColorName()));
			privy_changegen_lv.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>星级：</font><font color='#e0a338'> %1$s</font>",
							1)));
			privy_changegen_tong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>统：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(gen.getLeadership()))));
			privy_changegen_yong.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>勇：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(gen.getCourage()))));
			privy_changegen_zhi.setText(Html.fromHtml(String
					.format("<font color='#bcaa66'>智：</font><font color='#e0a338'> %1$s</font>",
							String.valueOf(gen.getIntelligence()))));
			int score = (int) ((((gen.getLeadership()) + (gen.getCourage()) + (gen.getIntelligence()))
					* 0.0675
					+ (gen.getLeadership()
							+ gen.getCourage() + gen
							.getIntelligence()) * 0.0375 + 1
					* 0.15) * 10);
			privy_changegen_pingfen
					.setText(Html
							.fromHtml(String
									.format("<font color='#bcaa66'>评分：</font><font color='#e0a338'> %1$s</font>",
											String.valueOf(score))));
		}
	}

	/**
	 * Linear search of recruitedGenList, which updateData assigns just before calling this;
	 * returns null when none match.
	 */
	public General getGeneral(int genid) {
		for (General gen : recruitedGenList) {
			if (gen.getRawId()==genid) {
				return gen;
			}
		}
		return null;
		
	}
}

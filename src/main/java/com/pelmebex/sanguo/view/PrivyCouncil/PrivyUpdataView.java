/*
 * Drives the upgrade panel for one department. After inflation it binds its text views and buttons
 * and attaches a PrivyUpdataController. Each updateData call redraws the department name, its
 * attribute list, the current and next bonus, the next level's three resource costs and the
 * amounts owned. The two buttons check the level cap and owned resources locally, then send an
 * upgrade request for one level or for ten, and the ten-level path first asks for confirmation in
 * a shared dialog. showType records which kind of request was sent last so ShowToastView can word
 * its toast, and setDeparmentId must be called before updateData because that id indexes every
 * table.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.DepartmentUpdataResouleRawMgr;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 部门升级UI
 * @extends GameViewBase<IPrivyUpdataView>
 * @see IPrivyUpdataView
 */
public class PrivyUpdataView extends GameViewBase<IPrivyUpdataView> implements IPrivyUpdataView {
        
             /**
              * Index into the department, coefficient and cost tables; if it is left at -1,
              * updateData fails with an array index exception.
              */
             private int DeparmentId=-1;
             private TextView privy_updata_name; //部门名字，属性
             private TextView privy_updata_info; //等级，属性提高，下一级属性提高
             private TextView privy_soldier_num; //兵牌
             private TextView privy_helm_num;    //帅印
             private TextView privy_ckng_num;    //玉玺
             private TextView privy_resource_num;   //资源 
             private Button privy_updata_bt1;  //升级按钮
             private Button privy_updata_bt10; //连升10级按钮
             /**
              * Set to true by a single-level request and to false by a ten-level one;
              * ShowToastView reads it to pick its text.
              */
             private boolean showType=true;

	public PrivyUpdataView(Context context) {
		super(context);
	}

	public PrivyUpdataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivyUpdataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}

	/**
	 * The views are looked up before the controller is created, so the controller is built around
	 * a view whose fields are already bound.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		// Controller
		PrivyUpdataController controller = new PrivyUpdataController(this);
		this.setController(controller);
	}
        
           /**
            * Only stores the id; nothing is redrawn until the next updateData.
            */
           public void setDeparmentId(int tag){
               DeparmentId=tag;
           }
	/**
	 * 初始化
	 */
   private void initView() {
       privy_updata_name=(TextView) findViewById(R.id.privy_updata_name);
       privy_soldier_num=(TextView) findViewById(R.id.privy_soldier_num);
       privy_helm_num=(TextView) findViewById(R.id.privy_helm_num);
       privy_ckng_num=(TextView) findViewById(R.id.privy_ckng_num);
       privy_updata_bt1=(Button) findViewById(R.id.privy_updata_bt1);
       privy_updata_bt10=(Button) findViewById(R.id.privy_updata_bt10);
       privy_resource_num=(TextView) findViewById(R.id.privy_resource_num);
       privy_updata_info=(TextView) findViewById(R.id.privy_updata_info);
   }
   /**
    * 通过tag获取名字
    * @param tag
    */
   public String getDeparmentName(int tag){
       // Ids outside 0 to 6 leave the name empty.
       String name="";
        switch(tag){
               case 0:
                  name="摇光部";
                  break;
               case 1:
                  name="开阳部";
                  break;
               case 2:
                  name="玉衡部";
                  break;
               case 3:
                  name="天机部";
                  break;
               case 4:
                  name="天旋部";
                  break;
               case 5:
                  name="天权部";
                  break;
               case 6:
                  name="天枢部";
                  break;
       }
        return name;
   }
   
   /**
    * 通过属性编号获取属性的名字
    * @param type
    */
   public String getAddAttrName(int type){
         // Attribute types outside 0 to 6 give an empty string, which shows as a blank between
         // separators in the joined list.
         String na="";
         switch(type){
              case 0:
                  na="普攻";
                  break;
              case 1:
                  na="普防";
                  break;
              case 2:
                  na="战攻";
                  break;
              case 3:
                  na="战防";
                  break;
              case 4:
                  na="策攻";
                  break;
              case 5:
                  na="策防";
                  break;
              case 6:
                  na="兵力";
                  break;
         }
        return na;
   }

	@Override
	public void updateData(final ProvyCouncilModel model) {
            final ProvyCouncilModel provyCouncilModel=model;
            // The level is captured once here and reused by both click listeners, so they act on
            // the level from the latest redraw.
            final int level=model.getDepartments()[DeparmentId].getLevel();
            double[][] cofficients=DepartmentUpdataResouleRawMgr.getInstance().getCoefficientAddNum()[DeparmentId];
            String addName="";
            // Joins the names for the attribute type in the first column of each coefficient row,
            // with 、 between names but not after the last; rows of type 0 and 2 give 普攻、战攻.
            for(int i=0;i<cofficients.length;i++){
               addName+=i==(cofficients.length-1)?getAddAttrName((int)cofficients[i][0]):getAddAttrName((int)cofficients[i][0])+"、";
            }
            double[] adds=DepartmentUpdataResouleRawMgr.getInstance().getEffectAddNum();
            // Bonus fractions become truncated whole percentages, so 0.057 shows as 5%. At or past
            // the last table entry, 0% is shown instead of reading beyond the array.
            String nextAdd=level>= adds.length-1?"0%":String.valueOf((int)(adds[level+1]*100))+"%";
            privy_updata_name.setText(Html.fromHtml(String.format("<font color='#e0a338'>%1$s</font>  属性：<font color='#e0a338'>%2$s</font>",getDeparmentName(DeparmentId),addName)));
            privy_updata_info.setText(Html.fromHtml(String.format("等级：<font color='#e0a338'>%1$s</font> (属性+%2$s,下一级+%3$s)",level,String.valueOf((int)(adds[level]*100))+"%",nextAdd)));
           
            final int[][][] listNum=DepartmentUpdataResouleRawMgr.getInstance().getUpdataListId();
            // At level 100 or above, the cost row is not read and both buttons are drawn disabled.
            // Below that, the three costs come from listNum[department][level].
            if(level>=100){
             privy_soldier_num.setText("");
             privy_helm_num.setText("");
             privy_ckng_num.setText("");
             privy_updata_bt1.setBackgroundResource(R.drawable.btn_3_disable);
             privy_updata_bt1.setTextColor(getResources().getColor(R.drawable.color_over));
             privy_updata_bt10.setBackgroundResource(R.drawable.btn_3_disable);
             privy_updata_bt10.setTextColor(getResources().getColor(R.drawable.color_over));
            }else{
             privy_soldier_num.setText(String.format("%1$s",listNum[DeparmentId][level][0]));
             privy_helm_num.setText(String.format("%1$s",listNum[DeparmentId][level][1]));
             privy_ckng_num.setText(String.format("%1$s",listNum[DeparmentId][level][2]));
             privy_updata_bt1.setBackgroundResource(R.drawable.btn_3);
             privy_updata_bt1.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
             privy_updata_bt10.setBackgroundResource(R.drawable.btn_3);
             privy_updata_bt10.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
            }
            // The owned amounts come from the model passed to this call, in the order seal, helm,
            // jade.
            privy_resource_num.setText(Html.fromHtml(String.format("<font color='#e0a338'>拥有：</font><font color='#ffc896'>兵牌：%1$s  帅印：%2$s  玉玺：%3$s</font>",provyCouncilModel.getSeal(),provyCouncilModel.getHelm(),provyCouncilModel.getJade())));
            // The listeners are replaced on every redraw, so each click checks against the model
            // and level from the latest updateData.
            privy_updata_bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(level>=100){
                     ToastMgr.getInstance().showToast("已达等级上限");
                     return;
                    }
                    // The costs are checked in the order seal, helm, jade, and only the first
                    // shortfall is reported before returning.
                    if(listNum[DeparmentId][level][0]>provyCouncilModel.getSeal()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","兵牌"));
                       return;
                    }
                    if(listNum[DeparmentId][level][1]>provyCouncilModel.getHelm()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","帅印"));
                       return;
                    }
                    if(listNum[DeparmentId][level][2]>provyCouncilModel.getJade()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","玉玺"));
                       return;
                    }
                    /*发送协议*/
                    showType=true;
                    // showType is set before sending, so the later success toast matches this
                    // single-level request.
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8802,DeparmentId,1), 18802);
                }
             });
             privy_updata_bt10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(level>=100){
                     ToastMgr.getInstance().showToast("已达等级上限");
                     return;
                    }
                    // Ten levels are refused unless all of them fit within 100, so level 91 is
                    // rejected while level 90 is allowed.
                    if(level+10>100){
                     ToastMgr.getInstance().showToast("即将达到等级上限，无法连升10级！");
                     return;
                    }
                    // For each resource, the ten-level total is summed from the per-level cost
                    // table and compared with the amount owned.
                    if(getTenLevelNum(DeparmentId,level,0)>provyCouncilModel.getSeal()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","兵牌"));
                       return;
                    }
                    if(getTenLevelNum(DeparmentId,level,1)>provyCouncilModel.getHelm()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","帅印"));
                       return;
                    }
                    if(getTenLevelNum(DeparmentId,level,2)>provyCouncilModel.getJade()){
                       ToastMgr.getInstance().showToast(String.format("%1$s不足","玉玺"));
                       return;
                    }
                    final MsgDialog msgDialog = MsgDialog.getInstance();
	            msgDialog.setMessage(String.format("连升10级需要消耗兵牌%1$s，帅印%2$s，玉玺%3$s。您确定要连升10级吗？",getTenLevelNum(DeparmentId,level,0),getTenLevelNum(DeparmentId,level,1),getTenLevelNum(DeparmentId,level,2)));
                    // The request is sent only from the confirm listener, which also sets showType
                    // to false and closes the dialog.
                    msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                        @Override
                         public void onClick(View v) {
                           /*发送协议*/
                           GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8802,DeparmentId,10), 18802);
                           showType=false;
                           msgDialog.close();
                          }
                     });
                     msgDialog.show();
                    
                }
             });
	}
@Override
      public void ShowToastView() {
          if (showType)
              ToastMgr.getInstance().showToast("升级成功");
          else ToastMgr.getInstance().showToast("升10级成功");
      }
   
   /**
    * Sums one cost column for the department from level up to len-1, where len is level+10 clamped
    * to 100. From level 95 it adds the five rows 95 through 99, and from level 90 it adds the ten
    * rows 90 through 99.
    */
   public int getTenLevelNum(int type,int level,int position){
    int num=0;
    int len=level+10;
    if(len >100){
        len=100;
    }
    int[][][] listNum=DepartmentUpdataResouleRawMgr.getInstance().getUpdataListId();
    for(int i=level;i<len;i++){
       num+=listNum[type][i][position];
    }
    return num;
   }
   
}

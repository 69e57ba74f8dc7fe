/*
 * Drives the altar (封禅台) screen. On first attach it registers BindProcessor's handlers and then
 * sends protocol 8902 to the server. The 18902 reply is parsed into static fields of SpanNetHelp
 * and into a Bundle that the view shows through updata. Handlers are removed on detach and bound
 * again on each attach. DonateController's 18902 handler writes some of the same SpanNetHelp
 * fields.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 跨服捐赠  封禅台
 */
public class CountrySealKingController extends GameViewControllerBase<ICountrySealKing> {
    /**
     * The same BindProcessor instance is given to BindManager and is also the bindable it
     * registers.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public CountrySealKingController(ICountrySealKing viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        // Binding runs before the request below, so the 18902 reply already has a registered
        // handler when it arrives.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        //先发送一条刷新信息
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(8902),18902
        );
    }

    /**
     * Bindings are made again on every attach, as every detach removes them all.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Once this runs, replies that arrive while the view is detached reach no handler here.
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            // Always true, so the bindings stay valid for as long as they are registered.
            return true;
        }

        /**
         * Reply layout as read below: element 0 is the error code, and element 1 is an array of
         * objects. Object 0 holds pdv, player_id and hdl; object 1 holds ftl, cbv, sbv, ast, ade
         * and aet; object 2 holds pdcn; object 3 holds drp.
         */
        @BindToMessage(18902)
        public void reciver_activity_refresh_donate_info_resp(Message msg) {
//            FTL 【封禅台等级】 int
//            CBV 【建筑得到的当前值】 int
//            SBV 【封禅台下一级需要的值】 int
//            HDL 【个人捐赠详情列表】 list of list [资源id,捐赠值]
//            PDV 【个人捐赠点】 int
//            DRP 【玩家排名】 int
            JSONArray data = (JSONArray) msg.obj;
            // optInt returns 0 when element 0 is missing or not a number, so such a reply takes
            // the success branch.
            final int error_code = data.optInt(0);
            if (0 == error_code) {
                final int level = data.optJSONArray(1).optJSONObject(1).optInt("ftl");
                SpanNetHelp.level=level;
                // These are read as int and widened to long, matching the putLong keys that the
                // view reads.
                final long cbv = data.optJSONArray(1).optJSONObject(1).optInt("cbv");
                final long sbv = data.optJSONArray(1).optJSONObject(1).optInt("sbv");
                final int pdv = data.optJSONArray(1).optJSONObject(0).optInt("pdv");
                final int pdcn = data.optJSONArray(1).optJSONObject(2).optInt("pdcn");
                final int drp = data.optJSONArray(1).optJSONObject(3).optInt("drp");
                SpanNetHelp.serverName= ServerInfo.connectedServerInfo.getName();
                SpanNetHelp.daipi=pdcn;
                SpanNetHelp.PlayerId=data.optJSONArray(1).optJSONObject(0).optInt("player_id");
                SpanNetHelp.Drp=drp;
                // The event's time window (epoch seconds) comes with the altar's values.
                SpanNetHelp.actionStart=data.optJSONArray(1).optJSONObject(1).optLong("ast");
                SpanNetHelp.actionDonateEnd=data.optJSONArray(1).optJSONObject(1).optLong("ade");
                SpanNetHelp.actionEnd=data.optJSONArray(1).optJSONObject(1).optLong("aet");
                // The map is cleared before it is refilled, so resource ids absent from the new
                // list lose their old values.
                SpanNetHelp.map.clear();
                // Each hdl entry is [resource id, value], keyed by the id as a string:
                // [[3,500],[7,20]] gives "3"→500 and "7"→20.
                int[][] hdl = GameModel.getGson().fromJson(data.optJSONArray(1).optJSONObject(0).optJSONArray("hdl").toString(), int[][].class);
                for (int i = 0; i < hdl.length; i++) {
                    SpanNetHelp.map.put(hdl[i][0]+"", hdl[i][1]);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("ftl", level);
                bundle.putLong("cbv", cbv);
                bundle.putLong("sbv", sbv);
                bundle.putInt("pdv", pdv);
                bundle.putInt("pdcn", pdcn);
                bundle.putInt("drp",drp);
                getViewInterface().updata(bundle);

            }
            // Codes other than 0 and -1 produce no update and no toast.
            if (-1 == error_code) {
                ToastMgr.getInstance().showToast("非法操作");
            }
        }

    }
}

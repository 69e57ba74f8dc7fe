/*
 * Controller for the cross-server donation main screen. It binds three reply handlers while the
 * view is attached and sends no request of its own on attach. A successful donation reply (18901)
 * shows the view's toast and requests 8001. The 18001 reply to that request then calls upData. The
 * 18902 handler stores level, currency count, server name and the donation map in SpanNetHelp
 * before calling upData.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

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
 * 跨服捐赠主界面
 */
public class DonateController extends GameViewControllerBase<IDonate> {
    /**
     * The same instance is given to BindManager and is also the bindable it registers.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public DonateController(IDonate viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // After this runs, donation and refresh replies that arrive while the view is detached
        // reach no handler here.
        _bindManager.unbindAll();

    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        /**
         * Handles the result of a donation. Only the error code in element 0 is read.
         */
        @BindToMessage(18901)
        public void recive_activity_donate_resource_resp(Message msg) {
            JSONArray jarr = (JSONArray) msg.obj;
            final int error_code = jarr.optInt(0);
            if (0 == error_code) {
                // The chained request's 18001 reply lands in reciver_all_resource_info_resp below,
                // which asks the view to redraw.
                getViewInterface().showToasts();
                //发送一条消息，更新 18001协议，
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(8001),18001
                );
            } else if (1 == error_code) {
                // Each nonzero code has its own toast; codes outside 1–4 and -1 give no feedback
                // at all.
                ToastMgr.getInstance().showToast("非捐献时间");
            } else if (2 == error_code) {
                ToastMgr.getInstance().showToast("资源数量不足");
            } else if (3 == error_code) {
                ToastMgr.getInstance().showToast("捐献次数不足");
            }else if (4 == error_code) {
                ToastMgr.getInstance().showToast("征战未过山越，不能捐献");
                    }else if (-1 == error_code) {
                ToastMgr.getInstance().showToast("非法操作");
            }
        }



        @BindToMessage(18001)
        public void reciver_all_resource_info_resp(Message msg) {
            JSONArray data = (JSONArray) msg.obj;
            final int error_code = data.optInt(0);

            if (0 == error_code) {
                // Only the error code is read here; the view redraws from data held elsewhere and
                // gets nothing from this payload.
                getViewInterface().upData();
            }
            if (-1 == error_code) {
                ToastMgr.getInstance().showToast("非法操作");
            }
        }

        @BindToMessage(18902)
        public void reciver_activity_refresh_donate_info_resp(Message msg) {
//            FTL 【封禅台等级】 int
//            HDL 【个人捐赠详情列表】 list of list [资源id,捐赠值]
            JSONArray data = (JSONArray) msg.obj;
            final int error_code = data.optInt(0);
            if (0 == error_code) {
                // Reads only ftl, pdcn and hdl, at the same positions CountrySealKingController
                // uses for this reply.
                final int level = data.optJSONArray(1).optJSONObject(1).optInt("ftl");
                SpanNetHelp.level=level;
                final int pdcn = data.optJSONArray(1).optJSONObject(2).optInt("pdcn");
                SpanNetHelp.serverName=ServerInfo.connectedServerInfo.getName();
                SpanNetHelp.daipi=pdcn;

                // Clearing first drops resource ids that are missing from the new hdl list; each
                // [id, value] pair is then stored under the id as a string.
                SpanNetHelp.map.clear();
                int[][] hdl = GameModel.getGson().fromJson(data.optJSONArray(1).optJSONObject(0).optJSONArray("hdl").toString(), int[][].class);
                for (int i = 0; i < hdl.length; i++) {
                    SpanNetHelp.map.put(hdl[i][0]+"", hdl[i][1]);
                }
                // upData takes no arguments, so the view has to read the SpanNetHelp fields
                // written above.
                getViewInterface().upData();
            }
            if (-1 == error_code) {
                ToastMgr.getInstance().showToast("非法操作");
            }
        }


    }
}

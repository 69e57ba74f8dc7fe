/*
 * Lets the player send red packets: pick a scope (1 legion, 2 country, 3 world) and one packet
 * item, then buy a batch of 20 or 50. updateRedPacket reads the activity model, builds one item
 * view per packet and selects the first item. setSelectedRedPacketType and
 * setSelectedRedPacketIndex keep the highlights and the two batch-cost labels in sync with the
 * selection. The two buttons check the end time, the player's points and membership, then show a
 * confirm dialog that sends the request to the server. updateRedPacket must run before any type or
 * item is selected, because selection reads the item views and model data that it fills.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.redPacket.RedPacketActiveInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketPlayerInfoModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class RedPacketSendView extends GameViewBase<IRedPacketSendView> implements IRedPacketSendView {

    private TextView red_packet_own_integral, red_packet_integral_20, red_packet_integral_50, red_packet_send_time,
            red_packet_info;
    private Button red_packet_btn_20, red_packet_btn_50;
    private ImageView red_packet_arrows_left, red_packet_arrows_right;
    private ImageView red_packet_legion_img, red_packet_country_img, red_packet_world_img;
    private LinearLayout red_packet_layout;
    /**
     * Holds the legion, country and world images at indices 0 to 2, so a scope type is turned into
     * its view with type - 1.
     */
    private ImageView[] redPacketTypeViews = new ImageView[3];
    /**
     * One inflated item view per packet, in the same order as the model arrays; stays null until
     * updateRedPacket builds it.
     */
    private View[] currentRedPacketIndexViews;
    /**
     * Scope of the packet: 1 legion, 2 country, 3 world; it also picks the cost discount and the
     * label in redPacketTypeStr.
     */
    private int currentRedPacketType = 1;
    /**
     * Index shared by the id, reward and price arrays of the activity model.
     */
    private int currentRedPacketIndex = 0;
    /**
     * Dialog labels for types 1 to 3, read with currentRedPacketType - 1.
     */
    private String[] redPacketTypeStr = {"军团", "国家", "世界"};

    /**
     * Cached by updateRedPacket; the click handlers and setSelectedRedPacketIndex index its
     * parallel arrays.
     */
    private RedPacketActiveInfoModelData redPacketActiveInfoModelData;

    public RedPacketSendView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setController(new RedPacketSendViewController(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be looked up before listeners are attached, since initListener dereferences
        // the fields set here.
        initView();
        initListener();
    }

    private void initView() {

        red_packet_integral_20 = (TextView) findViewById(R.id.red_packet_integral_20);
        red_packet_btn_50 = (Button) findViewById(R.id.red_packet_btn_50);
        red_packet_arrows_right = (ImageView) findViewById(R.id.red_packet_arrows_right);
        red_packet_legion_img = (ImageView) findViewById(R.id.red_packet_legion_img);
        red_packet_country_img = (ImageView) findViewById(R.id.red_packet_country_img);
        red_packet_world_img = (ImageView) findViewById(R.id.red_packet_world_img);
        red_packet_arrows_left = (ImageView) findViewById(R.id.red_packet_arrows_left);
        red_packet_btn_20 = (Button) findViewById(R.id.red_packet_btn_20);
        red_packet_own_integral = (TextView) findViewById(R.id.red_packet_own_integral);
        red_packet_layout = (LinearLayout) findViewById(R.id.red_packet_layout);
        red_packet_integral_50 = (TextView) findViewById(R.id.red_packet_integral_50);
        red_packet_send_time = (TextView) findViewById(R.id.red_packet_send_time);
        red_packet_info = (TextView) findViewById(R.id.red_packet_info);

        // The same three images as the fields above, also kept in an array so the type switch can
        // change backgrounds by index.
        redPacketTypeViews[0] = (ImageView) findViewById(R.id.red_packet_legion_img);
        redPacketTypeViews[1] = (ImageView) findViewById(R.id.red_packet_country_img);
        redPacketTypeViews[2] = (ImageView) findViewById(R.id.red_packet_world_img);

    }

    private void initListener() {

        // The three scope images select types 1, 2 and 3 in turn.
        red_packet_legion_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelectedRedPacketType(1);
            }
        });

        red_packet_country_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelectedRedPacketType(2);
            }
        });

        red_packet_world_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelectedRedPacketType(3);
            }
        });

        // Sends a batch of 20. Order of checks: activity end, then points, then legion or kingdom
        // membership, then confirmation.
        red_packet_btn_20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // isCloseActive shows its own toast, so this return needs no further message.
                    if (isCloseActive()) {
                        return;
                    }

                    // The same currentRedPacketIndex picks the packet id, its reward pair and its
                    // unit price from the three parallel arrays.
                    final int redPacketId = redPacketActiveInfoModelData
                            .getActivity_red_envelope_id_type_list()[currentRedPacketIndex];
                    int[] rewards = redPacketActiveInfoModelData.getActivity_red_envelope_list()[currentRedPacketIndex];
                    int cost = redPacketActiveInfoModelData
                            .getActivity_red_envelope_price_list()[currentRedPacketIndex];
                    // Legion pays full price, country 90% and world 80%, cut to an int. A unit
                    // price of 10 gives 200, 180 or 160 points for 20 packets.
                    if (1 == currentRedPacketType) {
                        cost = cost * 20;
                    } else if (2 == currentRedPacketType) {
                        cost = (int) (cost * 20 * 0.9);
                    } else if (3 == currentRedPacketType) {
                        cost = (int) (cost * 20 * 0.8);
                    }

                    // The cost is checked against the remaining recharge points held in the shared
                    // game model.
                    RedPacketPlayerInfoModelData playerInfoModelData = GameModel.getInstance().getModelDataRoot()
                            .getRedPacketPlayerInfoModelData();

                    if (cost > playerInfoModelData.getRemain_charge_reward_point()) {
                        ToastMgr.getInstance().showToast("充值积分不足！");
                    } else {

                        // A legion packet needs a non-empty legion name.
                        if (1 == currentRedPacketType) {
                            String legionName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                    .getSimplePlayerInfo().getLegionName();
                            if (TextUtils.isEmpty(legionName)) {
                                ToastMgr.getInstance().showToast("您还没有加入军团！");
                                return;
                            }
                        }

                        // A kingdom id of -1 marks a player without a country, which blocks
                        // country packets.
                        if (2 == currentRedPacketType) {
                            int country = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                    .getSimplePlayerInfo().getKindomId();
                            if (-1 == country) {
                                ToastMgr.getInstance().showToast("加入国家以后才可以发红包哦！");
                                return;
                            }
                        }

                        // Nothing is sent until the player presses confirm in the dialog; the
                        // message shows cost, count, reward text and scope.
                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog.setMessage(String.format("您确定要消耗%1$s积分发放%2$s个%3$s%4$s红包吗？", cost, 20,
                                RewardType.getRewardInfoByTypeAndNum3(rewards), redPacketTypeStr[currentRedPacketType - 1]));
                        msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // redPacketId is fixed when the dialog opens, but
                                // currentRedPacketType is read when confirm is pressed. The last
                                // argument is 1 for this 20-packet button and 2 for the 50-packet
                                // one.
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                                        8702, redPacketId, // 活动大类ID
                                        currentRedPacketType, // 军团，国家或者天下
                                        1), 18702);
                                msgDialog.close();
                            }
                        });

                        msgDialog.show();
                    }
                } catch (Exception e) {
                }

            }
        });

        // Same flow as the 20 button, with 50 packets and a last protocol argument of 2.
        red_packet_btn_50.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (isCloseActive()) {
                        return;
                    }
                    final int redPacketId = redPacketActiveInfoModelData
                            .getActivity_red_envelope_id_type_list()[currentRedPacketIndex];
                    int[] rewards = redPacketActiveInfoModelData.getActivity_red_envelope_list()[currentRedPacketIndex];
                    int cost = redPacketActiveInfoModelData
                            .getActivity_red_envelope_price_list()[currentRedPacketIndex];
                    // Same discounts as above, times 50: a unit price of 10 gives 500, 450 or 400
                    // points.
                    if (1 == currentRedPacketType) {
                        cost = cost * 50;
                    } else if (2 == currentRedPacketType) {
                        cost = (int) (cost * 50 * 0.9);
                    } else if (3 == currentRedPacketType) {
                        cost = (int) (cost * 50 * 0.8);
                    }

                    RedPacketPlayerInfoModelData playerInfoModelData = GameModel.getInstance().getModelDataRoot()
                            .getRedPacketPlayerInfoModelData();

                    if (cost > playerInfoModelData.getRemain_charge_reward_point()) {
                        ToastMgr.getInstance().showToast("充值积分不足！");
                    } else {

                        // On this button the kingdom check applies only to country packets, so a
                        // player without a kingdom (-1) can still send to a legion or the world.
                        int country = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                .getSimplePlayerInfo().getKindomId();
                        if (2 == currentRedPacketType && -1 == country) {
                            ToastMgr.getInstance().showToast("加入国家以后才可以发红包哦！");
                            return;
                        }

                        if (1 == currentRedPacketType) {
                            String legionName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                    .getSimplePlayerInfo().getLegionName();
                            if (TextUtils.isEmpty(legionName)) {
                                ToastMgr.getInstance().showToast("您还没有加入军团！");
                                return;
                            }
                        }

                        if (2 == currentRedPacketType) {
                            int country2 = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                    .getSimplePlayerInfo().getKindomId();
                            if (-1 == country2) {
                                ToastMgr.getInstance().showToast("加入国家以后才可以发红包哦！");
                                return;
                            }
                        }

                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog.setMessage(String.format("您确定要消耗%1$s积分发放%2$s个%3$s%4$s红包吗？", cost, 50,
                                RewardType.getRewardInfoByTypeAndNum3(rewards), redPacketTypeStr[currentRedPacketType - 1]));
                        msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The last argument 2 marks the 50-packet batch.
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                                        8702, redPacketId, // 活动大类ID
                                        currentRedPacketType, // 军团，国家或者天下
                                        2), 18702);
                                msgDialog.close();
                            }
                        });

                        msgDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing if the type is already selected; otherwise it moves the checked background from
     * the old type's image to the new one.
     */
    private void setSelectedRedPacketType(int index) {

        if (currentRedPacketType != index) {
            // The old type is read before it is overwritten, so its image can be reset to the
            // unchecked background.
            redPacketTypeViews[currentRedPacketType - 1].setBackgroundResource(R.drawable.legion_checknull);
            currentRedPacketType = index;
            redPacketTypeViews[currentRedPacketType - 1].setBackgroundResource(R.drawable.legion_checked);

            // Re-selects the current item so the 20 and 50 cost labels are redrawn with the new
            // type's discount.
            setSelectedRedPacketIndex(currentRedPacketIndex);
        }
    }

    /**
     * Moves the item highlight and recomputes both cost labels; the old highlight is cleared
     * before currentRedPacketIndex changes.
     */
    private void setSelectedRedPacketIndex(int index) {

        currentRedPacketIndexViews[currentRedPacketIndex].findViewById(R.id.red_packet_item_select).setBackgroundResource(0);

        currentRedPacketIndex = index;
        currentRedPacketIndexViews[currentRedPacketIndex].findViewById(R.id.red_packet_item_select).setBackgroundResource(
                R.drawable.achievement_info_selected_bg);

        // The unit price is read at the new index; the multipliers below match the button
        // handlers, so the labels equal the dialog's cost.
        int price = redPacketActiveInfoModelData.getActivity_red_envelope_price_list()[index];

        int priceIntergral20 = 0, priceIntergral50 = 0;
        if (1 == currentRedPacketType) {
            priceIntergral20 = price * 20;
            priceIntergral50 = price * 50;
        } else if (2 == currentRedPacketType) {
            priceIntergral20 = (int) (price * 20 * 0.9);
            priceIntergral50 = (int) (price * 50 * 0.9);
        } else if (3 == currentRedPacketType) {
            priceIntergral20 = (int) (price * 20 * 0.8);
            priceIntergral50 = (int) (price * 50 * 0.8);
        }
        red_packet_integral_20.setText(priceIntergral20 + "积分");
        red_packet_integral_50.setText(priceIntergral50 + "积分");

    }

    @Override
    public void updateRedPacket() {

        // Reloads the activity data from the model, replacing the cached reference used by the
        // handlers.
        redPacketActiveInfoModelData = GameModel.getInstance().getModelDataRoot().getRedPacketActiveInfoModelData();

        // The id list sets the item count, and the price and reward arrays are read at the same
        // indices, so they must be at least this long.
        int length = redPacketActiveInfoModelData.getActivity_red_envelope_id_type_list().length;

        currentRedPacketIndexViews = new View[length];
        for (int i = 0; i < length; i++) {

            // Inflated without a parent and added to red_packet_layout at the end of each pass.
            View redpacketitem = GameMain.getInstance().getActivity().getLayoutInflater()
                    .inflate(R.layout.red_packet_send_item, null);

            currentRedPacketIndexViews[i] = redpacketitem;

            TextView red_packet_item_price = (TextView) redpacketitem.findViewById(R.id.red_packet_item_price);
            ImageView red_packet_reward_img = (ImageView) redpacketitem.findViewById(R.id.red_packet_reward_img);
            TextView red_packet_reward_txt = (TextView) redpacketitem.findViewById(R.id.red_packet_reward_txt);
            ImageView red_packet_item_select = (ImageView) redpacketitem.findViewById(R.id.red_packet_item_select);

            // Each item shows its unit price, before any batch multiplier or discount.
            red_packet_item_price.setText(redPacketActiveInfoModelData.getActivity_red_envelope_price_list()[i] + "积分");

            // Fills the item's icon and text from its reward pair.
            setRewardBackground(red_packet_reward_img, red_packet_reward_txt,
                    redPacketActiveInfoModelData.getActivity_red_envelope_list()[i]);

            // The loop index is copied to a final local so each listener keeps its own item index.
            final int selectedIndex = i;
            red_packet_item_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    setSelectedRedPacketIndex(selectedIndex);
                }
            });

            red_packet_layout.addView(redpacketitem);
        }

        // Selecting item 0 highlights it and fills both cost labels; this needs at least one
        // packet in the model.
        setSelectedRedPacketIndex(0);

        // Both the start time and the close time for sending go through Common.CTime with the same
        // month, day, hour and minute pattern.
        String startTime = Common.CTime(redPacketActiveInfoModelData.getActivity_open_time(), "MM月dd日HH:mm"),
                endTime = Common.CTime(redPacketActiveInfoModelData.getActivity_close_sendRedPacket_time(),
                        "MM月dd日HH:mm");

        // isCloseActive also shows the "activity ended" toast here, so a refresh after the close
        // time shows it too.
        if (isCloseActive()) {
            red_packet_send_time.setText("活动已结束，请尽快兑换财神礼包！");
        } else {
            red_packet_send_time.setText(String.format("活动时间：\n%1$s至%2$s", startTime, endTime));
        }

        // The welfare link and its dialog are shown only when the flag is positive; otherwise
        // red_packet_info keeps its layout text.
        if (redPacketActiveInfoModelData.getWelfare_red_envelope_flag() > 0) {

            red_packet_info.setText(Html.fromHtml("\n【<u>财神福利来临，点击查看</u>】"));
            red_packet_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This dialog only shows the fixed daily welfare times; confirm just closes
                    // it.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage("财神福利发放时间为欢乐红包活动期间每天：\n10:00、12:00、15:00、18:00、22:00");
                    msgDialog.setCancel(null);
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            msgDialog.close();
                        }
                    });
                    msgDialog.show();
                }
            });
        }

    }

    @Override
    public void updatePlayerInfo() {

        // Shows the same remaining-point value that the send buttons compare costs against.
        RedPacketPlayerInfoModelData playerInfoModelData = GameModel.getInstance().getModelDataRoot()
                .getRedPacketPlayerInfoModelData();

        red_packet_own_integral.setText(Html.fromHtml(String.format("拥有充值积分:<font color='#e0a338'>%1$s</font>",
                playerInfoModelData.getRemain_charge_reward_point())));
    }

    @Override
    public int selectedType() {
        return currentRedPacketType;
    }

    /**
     * data[0] is the reward type and data[1] is an id or an amount, depending on the type. Types
     * 2, 1, 10 and 22 look up an image by id and add a click that posts a main-thread message;
     * type 9 and the default show data[1] as text.
     */
    private void setRewardBackground(ImageView icon, TextView textView, int[] data) {
        int rewardType = data[0];
        final int idOrNum = data[1];

        switch (rewardType) {

        // Equipment: the image comes straight from the id, and a click posts message -309 carrying
        // that id.
        case 2:
            Bitmap map = EquipmentImageMgr.getInstance().getData(idOrNum);
            BitmapDrawable bd = new BitmapDrawable(map);
            icon.setImageDrawable(bd);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory.creatMessage(-309, idOrNum));
                }
            });

            textView.setText("");
            break;
        // Gem: data[1] picks the gem image resource and is also shown as the level text.
        case 9:

            Resources res = GameMain.getInstance().getActivity().getResources();
            Bitmap b = BitmapFactory.decodeResource(res, GemConstant.getGemDownResourceId(idOrNum));
            BitmapDrawable bd1 = new BitmapDrawable(b);
            icon.setImageDrawable(bd1);
            textView.setText("" + data[1] + "级");

            break;
        // General: the id is resolved to a raw record whose head id selects the portrait.
        case 1:
            GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
            int headId = genRaw.getHeadId();
            Bitmap bmp = GeneralHeadImageMgr.getInstance().getData(headId);
            BitmapDrawable bd2 = new BitmapDrawable(bmp);
            icon.setImageDrawable(bd2);

            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The record is looked up again at click time and passed with message -713.
                    GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
                    GameMain.getInstance()
                            .sendMsgToMainThread(MessageFactory.creatMessage(-713, genRaw));
                }
            });

            textView.setText("");

            break;
        // Show girl: the raw record's head id selects the portrait.
        case 10:
            int showGirlHeadId = ShowGirlRawDataMgr.getInstance().getData(idOrNum).getHeadId();

            Bitmap showGirlbmp = ShowGirlHeadImageMgr.getInstance().getData(showGirlHeadId);
            BitmapDrawable showGirlbd = new BitmapDrawable(showGirlbmp);
            icon.setImageDrawable(showGirlbd);
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShowGirl showGirl = new ShowGirl();
                    // The id sent is idOrNum * 1000 at level 1; for example an id of 12 gives
                    // 12000.
                    showGirl.setId(idOrNum * 1000);
                    showGirl.setLevel(1);
                    GameMain
                            .getInstance()
                            .sendMsgToMainThread(
                                    MessageFactory.creatMessage(-5206, showGirl));

                }
            });
            textView.setText("");
            break;

        // Badge: the raw record's picture id selects the image, and a click posts message -7302
        // with the badge id.
        case 22:
            int pictureId = BadgeRawDataMgr.getInstance().getData(idOrNum).getPictureId();
            Bitmap bmp2 = BadgeImageMgr.getInstance().getData(pictureId);
            BitmapDrawable bd3 = new BitmapDrawable(bmp2);
            icon.setImageDrawable(bd3);
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory.creatMessage(-7302, idOrNum));

                }
            });
            textView.setText("");
            break;
        // Any other type shows data[1] as plain text and gets its icon from RewardType using both
        // values.
        default:
            textView.setText("" + data[1] + "");
            icon.setImageResource(RewardType.getRewardResId(data[0], data[1]));
            break;
        }
    }

    /**
     * Sending closes once the server time is strictly later than the close time; at equal times it
     * is still open. Each call that finds it closed shows a toast as a side effect.
     */
    private boolean isCloseActive() {

        long endTime = GameModel.getInstance().getModelDataRoot().getRedPacketActiveInfoModelData()
                .getActivity_close_sendRedPacket_time();
        long serTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        boolean result = false;
        // Both times come from the shared game model, so the result depends on the last server
        // time stored there.
        if (serTime > endTime) {
            ToastMgr.getInstance().showToast("活动已结束，请尽快兑换财神礼包！");
            result = true;
        }

        return result;
    }
}

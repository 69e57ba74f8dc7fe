/*
 * Gson-mapped model holding three arrays read from the JSON keys named by its constants. The
 * arrays are exposed only through getters that return the stored references, and a missing key
 * leaves its array null.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 *<红包系统>
 */
public class RedPacketExchangeModelData extends ModelDataSimple {

    /** 游戏币兑换货币数量 **/
    public static final String TREASURE_GOD_PRICE_LIST = "tgpl";

    // 宝物神像的id
    public static final String TREASURE_GOD_ID = "tgi";

    //宝物神像对应的宝物名数组
    public static final String TREASURE_REWARD_NAME_LIST = "trnl";

    /** 游戏币兑换货币数量 **/
    @SerializedName(TREASURE_GOD_PRICE_LIST)
    private int[] treasure_god_price_list;

    // 宝物神像的id
    @SerializedName(TREASURE_GOD_ID)
    private int[] treasure_god_id;

    //宝物神像对应的宝物名数组
    @SerializedName(TREASURE_REWARD_NAME_LIST)
    private String[] treasure_reward_name_list;

    /**
     * Returns the array itself, so a caller's edits change this object's state.
     */
    public int[] getTreasure_god_id() {
        return treasure_god_id;
    }

    public String[] getTreasure_reward_name_list() {
        return treasure_reward_name_list;
    }

    public int[] getTreasure_god_price_list() {
        return treasure_god_price_list;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for any array whose key was missing, so logging never fails
        // on absent data.
        return "RedPacketExchangeModelData [treasure_god_id="
                + Arrays.toString(treasure_god_id) + ", treasure_reward_name_list="
                + Arrays.toString(treasure_reward_name_list) + ", treasure_god_price_list="
                + Arrays.toString(treasure_god_price_list) + "]";
    }

}

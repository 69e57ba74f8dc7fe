/*
 * Gson-mapped model for exchange-reward data. Unlike the other red-packet models here, it does not
 * extend ModelDataSimple, and its @SerializedName keys are written inline as full names instead of
 * coming from constants. It has no setters: fields are filled by deserialization and read through
 * getters that hand back the stored arrays.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 *<红包系统>
 */
public class RedPacketExchangeRewardModelData {

    //宝物神像的id
    @SerializedName("id")
    private int[] idList;

    //宝物神像对应的宝物名数组
    @SerializedName("treasure_reward_name_list")
    private String[] treasure_reward_name_list;

    /** 宝物神像描述内容(福利部领取内容) **/
    @SerializedName("treasure_reward_des")
    private String[] treasure_reward_des;

    /** 宝物神像兑换获得物品 **/
    @SerializedName("reward_list")
    private int[][][] reward_list;

    /** 领取次数限制 **/
    @SerializedName("get_reward_max_limit")
    private int[] get_reward_max_limit;

    /** 兑换价格 **/
    @SerializedName("treasure_price_list")
    private int[] treasure_price_list;

    /**
     * Maps to the JSON key id, not idList. Renaming the field is harmless, but changing the
     * annotation string breaks reading.
     */
    public int[] getIdList() {
        return idList;
    }

    public String[] getTreasure_reward_name_list() {
        return treasure_reward_name_list;
    }

    public String[] getTreasure_reward_des() {
        return treasure_reward_des;
    }

    /**
     * Returns the three-level array as stored. A missing reward_list key gives null, not an empty
     * array.
     */
    public int[][][] getReward_list() {
        return reward_list;
    }

    /**
     * Returns null when get_reward_max_limit is absent, so callers reading limits per entry need a
     * null check first.
     */
    public int[] getGet_reward_max_limit() {
        return get_reward_max_limit;
    }

    public int[] getTreasure_price_list() {
        return treasure_price_list;
    }

    @Override
    public String toString() {
        // deepToString is required for reward_list because it nests three levels. The one-level
        // arrays use plain Arrays.toString.
        return "RedPacketExchangeRewardModelData [idList=" + Arrays.toString(idList)
                + ", treasure_reward_name_list=" + Arrays.toString(treasure_reward_name_list)
                + ", treasure_reward_des=" + Arrays.toString(treasure_reward_des) + ", reward_list="
                + Arrays.deepToString(reward_list) + ", get_reward_max_limit=" + Arrays.toString(get_reward_max_limit)
                + ", treasure_price_list=" + Arrays.toString(treasure_price_list) + "]";
    }

}

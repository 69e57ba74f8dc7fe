/*
 * Holds one player's red-packet state as Gson reads it from JSON. Each field is bound to a short
 * key through @SerializedName, and the same keys are exposed as public constants so other code can
 * refer to them without repeating the literals. There are no setters, so the fields are filled by
 * Gson's reflection and afterwards only read through the getters. toString prints every field,
 * including array contents, for logging.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class RedPacketPlayerInfoModelData extends ModelDataSimple {
    public static final String PLAYER_ID = "player_id";
    public static final String CHARGE_REWARD_POINT = "crp";
    public static final String REMAIN_CHARGE_REWARD_POINT = "rcrp";
    public static final String COMSUME_CHARGE_REWARD_POINT = "ccrp";
    public static final String GET_GOD_TREASURE_POINT = "ggtp";
    public static final String REMAIN_GOD_TREASURE_POINT = "rgtp";
    public static final String SEND_RED_ENVELOPE_LIST = "srel";
    public static final String RECEIVED_RED_ENVELOPE_LIST = "rrel";
    public static final String TREASURE_GOD_REMAIN_GET_LIST = "tgrgl";
    public static final String SEND_RED_ENVELOPE_NUMBER = "sren";
    public static final String HAS_RECEIVED_PLAYER_NUMBER = "hrpn";
    public static final String GOD_TREASURE_RANKING_POSITION = "gtrp";
    @SerializedName(PLAYER_ID)
    private int player_id;
    @SerializedName(CHARGE_REWARD_POINT)
    private int charge_reward_point;
    @SerializedName(REMAIN_CHARGE_REWARD_POINT)
    private int remain_charge_reward_point;
    @SerializedName(COMSUME_CHARGE_REWARD_POINT)
    private int comsume_charge_reward_point;
    @SerializedName(GET_GOD_TREASURE_POINT)
    private int get_god_treasure_point;
    @SerializedName(REMAIN_GOD_TREASURE_POINT)
    private int remain_god_treasure_point;
    /**
     * Gson fills this from a JSON array of objects, each mapped to RedPacketInfoModelData. A
     * missing key leaves the field null.
     */
    @SerializedName(SEND_RED_ENVELOPE_LIST)
    private RedPacketInfoModelData[] send_red_envelope_list;
    /**
     * Read from a JSON array of integer arrays. The inner arrays may differ in length, since Java
     * two-dimensional arrays can be ragged.
     */
    @SerializedName(RECEIVED_RED_ENVELOPE_LIST)
    private int[][] received_red_envelope_list;
    @SerializedName(TREASURE_GOD_REMAIN_GET_LIST)
    private int[] treasure_god_remain_get_list;
    @SerializedName(SEND_RED_ENVELOPE_NUMBER)
    private int send_red_envelope_number;
    @SerializedName(HAS_RECEIVED_PLAYER_NUMBER)
    private int has_received_player_number;
    @SerializedName(GOD_TREASURE_RANKING_POSITION)
    private int god_treasure_ranking_position;

    public int getPlayer_id() {
        return player_id;
    }

    public int getCharge_reward_point() {
        return charge_reward_point;
    }

    public int getRemain_charge_reward_point() {
        return remain_charge_reward_point;
    }

    public int getComsume_charge_reward_point() {
        return comsume_charge_reward_point;
    }

    public int getGet_god_treasure_point() {
        return get_god_treasure_point;
    }

    public int getRemain_god_treasure_point() {
        return remain_god_treasure_point;
    }

    /**
     * Returns the stored array itself, not a copy, so any change a caller makes is seen by every
     * later reader of this object; the same holds for the other array getters.
     */
    public RedPacketInfoModelData[] getSend_red_envelope_list() {
        return send_red_envelope_list;
    }

    public int[][] getReceived_red_envelope_list() {
        return received_red_envelope_list;
    }

    public int[] getTreasure_god_remain_get_list() {
        return treasure_god_remain_get_list;
    }

    public int getSend_red_envelope_number() {
        return send_red_envelope_number;
    }

    public int getHas_received_player_number() {
        return has_received_player_number;
    }

    public int getGod_treasure_ranking_position() {
        return god_treasure_ranking_position;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null field as "null" and prints elements through their own
        // toString. deepToString is needed for the nested int array, because plain toString would
        // print only identity strings for the inner arrays.
        return "RedPacketPlayerInfoModelData [player_id=" + player_id
                + ", charge_reward_point=" + charge_reward_point
                + ", remain_charge_reward_point=" + remain_charge_reward_point
                + ", comsume_charge_reward_point=" + comsume_charge_reward_point
                + ", get_god_treasure_point=" + get_god_treasure_point
                + ", remain_god_treasure_point=" + remain_god_treasure_point
                + ", send_red_envelope_list="
                + Arrays.toString(send_red_envelope_list)
                + ", received_red_envelope_list="
                + Arrays.deepToString(received_red_envelope_list)
                + ", treasure_god_remain_get_list="
                + Arrays.toString(treasure_god_remain_get_list)
                + ", send_red_envelope_number=" + send_red_envelope_number
                + ", has_received_player_number=" + has_received_player_number
                + ", god_treasure_ranking_position="
                + god_treasure_ranking_position + "]";
    }
}

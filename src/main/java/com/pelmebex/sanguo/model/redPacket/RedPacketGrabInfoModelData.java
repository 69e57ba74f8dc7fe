/*
 * Gson-mapped record of one red-packet grab, filled from short JSON keys and read through getters.
 * Several keys, namely resn, resct, resi, rert, hgcf and reit, are the same strings declared as
 * constants in RedPacketInfoModelData, so both models read those values under matching names.
 * Absent keys leave ints at 0, the flag false, and the names and array null.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 *<红包系统>
 */
public class RedPacketGrabInfoModelData {

    /**
     * The field below uses the literal "reit" rather than this constant, so changing the constant
     * alone would not change the key Gson reads.
     */
    public static final String RED_ENVELOPE_ID_TYPE = "reit";

    /** 红包发送人姓名 **/
    @SerializedName("resn")
    private String sendPlayerName;

    /** 来源渠道 **/
    @SerializedName("resct")
    private int channelType;

    /** 红包领取玩家id **/
    @SerializedName("reri")
    private int grabPlayerId;

    /** 红包领取玩家名称 **/
    @SerializedName("rernn")
    private String grabPlayerName;

    /** 红包资源 **/
    @SerializedName("rert")
    private int[] rewardType;

    /** 红包发送人id **/
    @SerializedName("resi")
    private int sendPlayerId;

    /** 红包领取时间 **/
    @SerializedName("gret")
    private int grabTimestamp;

    /** 是否暴击 **/
    @SerializedName("hgcf")
    private boolean has_get_critial_flag;

    //红包类型id
    @SerializedName("reit")
    private int red_envelope_id_type;

    public int getRed_envelope_id_type() {
        return red_envelope_id_type;
    }

    /**
     * May be null when the resn key is missing.
     */
    public String getSendPlayerName() {
        return sendPlayerName;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getGrabPlayerId() {
        return grabPlayerId;
    }

    public String getGrabPlayerName() {
        return grabPlayerName;
    }

    /**
     * Returns the stored array itself, or null when the JSON lacked rert.
     */
    public int[] getRewardType() {
        return rewardType;
    }

    public int getSendPlayerId() {
        return sendPlayerId;
    }

    public int getGrabTimestamp() {
        return grabTimestamp;
    }

    /**
     * A missing hgcf key yields false, the same as an explicit false.
     */
    public boolean isHas_get_critial_flag() {
        return has_get_critial_flag;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for a missing rewardType, and the string fields concatenate
        // as null, so this never throws on partial data.
        return "RedPacketGrabInfoModelData [sendPlayerName=" + sendPlayerName + ", channelType="
                + channelType + ", grabPlayerId=" + grabPlayerId + ", grabPlayerName=" + grabPlayerName
                + ", rewardType=" + Arrays.toString(rewardType) + ", sendPlayerId=" + sendPlayerId
                + ", grabTimestamp=" + grabTimestamp + ", has_get_critial_flag=" + has_get_critial_flag
                + ", red_envelope_id_type=" + red_envelope_id_type + "]";
    }

}

/*
 * Gson-mapped model of a single red packet: who sent it, how and through which channel, its type
 * id and send time, the list it belongs to, its resources, how many remain, and several flags.
 * Each field's JSON key comes from the public constant above it through @SerializedName, so the
 * constants double as the wire names, and changing one changes what Gson reads. The class declares
 * no setters. Values arrive by deserialization and leave through getters, and keys absent from the
 * JSON leave ints at 0, booleans false, and the name and array null.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 *<红包系统>
 */
public class RedPacketInfoModelData extends ModelDataSimple {
    /** 红包发送者id **/
    public static final String RED_ENVELOPE_SENDER_ID = "resi";

    /** 红包发送者姓名 **/
    public static final String RED_ENVELOPE_SENDER_NAME = "resn";

    /** 红包发放方式 **/
    public static final String RED_ENVELOPE_SEND_TYPE = "rest";

    /** 红包发送渠道 **/
    public static final String RED_ENVELOPE_SEND_CHANNEL_TYPE = "resct";

    //红包类型id
    public static final String RED_ENVELOPE_ID_TYPE = "reit";

    //红包发送时间
    public static final String SEND_RED_ENVELOPE_TIMESTAMP = "sret";

    /** 当前红包list对应的Id **/
    public static final String RED_ENVELOPE_LIST_ID = "reli";

    /** 红包资源 **/
    public static final String RED_ENVELOPE_RESOURCE_TYPE = "rert";

    /** 剩余红包数量 **/
    public static final String RED_ENVELOPE_REMAIN_NUMBER = "rern";

    /** 是否领取过红包 **/
    public static final String HAS_RECEIVED_FLAG = "hrf";

    /** 是否目前为请求暴击 **/
    public static final String HAS_GET_CRITIAL_FLAG = "hgcf";

    /** 是否创建世界红包 **/
    public static final String IS_CREATE_EXTRA_RED_ENVELOPE = "icere";

    /** 世界红包id **/
    public static final String EXTRA_WORLD_RED_ENVELOPE = "ewre";

    /** 红包发送者id **/
    @SerializedName(RED_ENVELOPE_SENDER_ID)
    private int red_envelope_sender_id;

    /** 红包发送者姓名 **/
    @SerializedName(RED_ENVELOPE_SENDER_NAME)
    private String red_envelope_sender_name;

    /** 红包发放方式 **/
    @SerializedName(RED_ENVELOPE_SEND_TYPE)
    private int red_envelope_send_type;

    /** 红包发送渠道 **/
    @SerializedName(RED_ENVELOPE_SEND_CHANNEL_TYPE)
    private int red_envelope_send_channel_type;

    //红包类型id
    @SerializedName(RED_ENVELOPE_ID_TYPE)
    private int red_envelope_id_type;

    //红包发送时间
    @SerializedName(SEND_RED_ENVELOPE_TIMESTAMP)
    private int send_red_envelope_timestamp;

    /** 当前红包list对应的Id **/
    @SerializedName(RED_ENVELOPE_LIST_ID)
    private int red_envelope_list_id;

    /** 红包资源 **/
    @SerializedName(RED_ENVELOPE_RESOURCE_TYPE)
    private int[] red_envelope_resource_type;

    /** 剩余红包数量 **/
    @SerializedName(RED_ENVELOPE_REMAIN_NUMBER)
    private int red_envelope_remain_number;

    /** 是否领取过红包 **/
    @SerializedName(HAS_RECEIVED_FLAG)
    private boolean has_received_flag;

    /** 是否目前为请求暴击 **/
    @SerializedName(HAS_GET_CRITIAL_FLAG)
    private boolean has_get_critial_flag;

    /** 是否创建世界红包 **/
    @SerializedName(IS_CREATE_EXTRA_RED_ENVELOPE)
    private boolean is_create_extra_red_envelope;

    /** 世界红包id **/
    @SerializedName(EXTRA_WORLD_RED_ENVELOPE)
    private int extra_world_red_envelope;

    /**
     * Returns 0 when resi is missing, which looks the same as a sender id of 0.
     */
    public int getRed_envelope_sender_id() {
        return red_envelope_sender_id;
    }

    /**
     * May be null when the JSON has no resn key, so text built from it can show null.
     */
    public String getRed_envelope_sender_name() {
        return red_envelope_sender_name;
    }

    /**
     * Returned as sent under rest. This class does not check the value against any fixed set.
     */
    public int getRed_envelope_send_type() {
        return red_envelope_send_type;
    }

    public int getRed_envelope_send_channel_type() {
        return red_envelope_send_channel_type;
    }

    /**
     * Shares the key reit with RedPacketGrabInfoModelData, so both models carry the type id under
     * the same name.
     */
    public int getRed_envelope_id_type() {
        return red_envelope_id_type;
    }

    /**
     * An int read from sret. A missing key gives 0.
     */
    public int getSend_red_envelope_timestamp() {
        return send_red_envelope_timestamp;
    }

    public int getRed_envelope_list_id() {
        return red_envelope_list_id;
    }

    /**
     * Returns the stored array itself, so edits by a caller change this object. Returns null when
     * rert is absent.
     */
    public int[] getRed_envelope_resource_type() {
        return red_envelope_resource_type;
    }

    /**
     * Defaults to 0 when rern is missing, which cannot be told apart from a packet that truly has
     * none left.
     */
    public int getRed_envelope_remain_number() {
        return red_envelope_remain_number;
    }

    /**
     * A missing hrf key yields false, the same as an explicit false. The two flags below follow
     * the same rule.
     */
    public boolean isHas_received_flag() {
        return has_received_flag;
    }

    public boolean isHas_get_critial_flag() {
        return has_get_critial_flag;
    }

    public boolean isIs_create_extra_red_envelope() {
        return is_create_extra_red_envelope;
    }

    /**
     * Holds the id under key ewre. It is 0 both when the key is absent and when it is sent as 0,
     * and this class does not tie the value to the icere flag.
     */
    public int getExtra_world_red_envelope() {
        return extra_world_red_envelope;
    }

    @Override
    public String toString() {
        // Arrays.toString is used only for the one array field. Every other value is a primitive
        // or String concatenated directly, with a null name printed as null.
        return "RedPacketInfoModelData [red_envelope_sender_id=" + red_envelope_sender_id
                + ", red_envelope_sender_name=" + red_envelope_sender_name + ", red_envelope_send_type="
                + red_envelope_send_type + ", red_envelope_send_channel_type=" + red_envelope_send_channel_type
                + ", red_envelope_id_type=" + red_envelope_id_type + ", send_red_envelope_timestamp="
                + send_red_envelope_timestamp + ", red_envelope_list_id=" + red_envelope_list_id
                + ", red_envelope_resource_type=" + Arrays.toString(red_envelope_resource_type)
                + ", red_envelope_remain_number=" + red_envelope_remain_number + ", has_received_flag="
                + has_received_flag + ", has_get_critial_flag=" + has_get_critial_flag
                + ", is_create_extra_red_envelope=" + is_create_extra_red_envelope + ", extra_world_red_envelope="
                + extra_world_red_envelope + "]";
    }

}

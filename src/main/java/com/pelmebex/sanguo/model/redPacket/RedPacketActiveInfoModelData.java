/*
 * Gson-mapped model of the red-packet activity state. Each field is filled from the JSON key held
 * in the matching public constant, which the @SerializedName annotation references. Changing a
 * constant's value therefore changes the wire key for the field and for any code that looks up
 * that key by the constant. This class declares no setters, so values arrive by deserialization
 * and leave through getters. Keys absent from the JSON leave numbers at 0, booleans false and
 * arrays null.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 *<红包系统>
 */
public class RedPacketActiveInfoModelData extends ModelDataSimple {
    /** 编辑时间 **/
    public static final String ACTIVITY_EDIT_TIME = "aet";

    /** 活动开启时间 **/
    public static final String ACTIVITY_OPEN_TIME = "aot";

    /** 活动结束时间 **/
    public static final String ACTIVITY_CLOSE_TIME = "act";

    /** 当前可抢的红包列表 **/
    public static final String ACTIVITY_RED_ENVELOPE_LIST = "arel";

    //数组，key为红包发放类型type，value为要显示的红包的id
    public static final String ACTIVITY_RED_ENVELOPE_ID_TYPE_LIST = "areitl";
    
    // 红包和价格列表
    public static final String ACTIVITY_RED_ENVELOPE_PRICE_LIST = "arepl";

    /** 活动id **/
    public static final String ACTIVITY_ID = "activity_id";

    /** 是否开放 **/
    public static final String IS_ACTIVITY_RUNNING = "iar";

    /** 是否领取福利红包 **/
    public static final String WELFARE_RED_ENVELOPE_FLAG = "wref";

    /** 编辑时间 **/
    @SerializedName(ACTIVITY_EDIT_TIME)
    private long activity_edit_time;

    /** 活动开启时间 **/
    @SerializedName(ACTIVITY_OPEN_TIME)
    private long activity_open_time;

    /** 活动结束时间 **/
    @SerializedName(ACTIVITY_CLOSE_TIME)
    private int activity_close_time;

    /** 当前可抢的红包列表 **/
    @SerializedName(ACTIVITY_RED_ENVELOPE_LIST)
    private int[][] activity_red_envelope_list;

    //数组，key为红包发放类型type，value为要显示的红包的id
    @SerializedName(ACTIVITY_RED_ENVELOPE_ID_TYPE_LIST)
    private int[] activity_red_envelope_id_type_list;

    //红包和价格列表
    @SerializedName(ACTIVITY_RED_ENVELOPE_PRICE_LIST)
    private int[] activity_red_envelope_price_list;

    /** 活动id **/
    @SerializedName(ACTIVITY_ID)
    private int activity_id;

    /** 是否开放 **/
    @SerializedName(IS_ACTIVITY_RUNNING)
    private boolean is_activity_running;

    /** 是否领取福利红包 **/
    @SerializedName(WELFARE_RED_ENVELOPE_FLAG)
    private int welfare_red_envelope_flag;

    /**
     * Returns 0 when the activity_id key is missing, which cannot be told apart from an id
     * actually sent as 0.
     */
    public int getActivity_id() {
        return activity_id;
    }

    /**
     * A missing iar key yields false, the same as an explicit false.
     */
    public boolean isIs_activity_running() {
        return is_activity_running;
    }

    public long getActivity_edit_time() {
        return activity_edit_time;
    }

    public long getActivity_open_time() {
        return activity_open_time;
    }

    /**
     * Reads activity_close_time, the same field as getActivity_close_time, so both getters always
     * return the same value.
     */
    public int getActivity_close_sendRedPacket_time() {
        return activity_close_time;
    }

    public int getActivity_close_time() {
        return activity_close_time;
    }

    /**
     * Returns the stored two-level array itself rather than a copy, so changes a caller makes are
     * seen by every later reader of this object. The other array getters below behave the same
     * way.
     */
    public int[][] getActivity_red_envelope_list() {
        return activity_red_envelope_list;
    }

    public int[] getActivity_red_envelope_id_type_list() {
        return activity_red_envelope_id_type_list;
    }

    public int[] getActivity_red_envelope_price_list() {
        return activity_red_envelope_price_list;
    }

    /**
     * Kept as an int rather than a boolean, so any value the JSON sends passes through unchanged.
     */
    public int getWelfare_red_envelope_flag() {
        return welfare_red_envelope_flag;
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints the contents of each inner row of the two-level list, where
        // Arrays.toString would print only the row references. A null array prints as null instead
        // of throwing.
        return "RedPacketActiveInfoModelData [activity_id=" + activity_id + ", is_activity_running="
                + is_activity_running + ", activity_edit_time=" + activity_edit_time + ", activity_open_time="
                + activity_open_time + ", activity_close_time=" + activity_close_time + ", activity_red_envelope_list="
                + Arrays.deepToString(activity_red_envelope_list) + ", activity_red_envelope_id_type_list="
                + Arrays.toString(activity_red_envelope_id_type_list) + ", activity_red_envelope_price_list="
                + Arrays.toString(activity_red_envelope_price_list) +
                ", welfare_red_envelope_flag=" + welfare_red_envelope_flag
                + "]";
    }

}

/*
 * Holds wine-shop values as Gson reads them from JSON. Each field is bound through @SerializedName
 * to the short key held in the matching public constant, and every field has a getter and a
 * setter.
 */
package com.pelmebex.sanguo.model.wineShop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class wineShopModel extends ModelDataSimple {

    /**
     * The constants are public so other code can name the same JSON keys. Changing a value changes
     * the key Gson looks for.
     */
    public static final String PI = "pi";
    public static final String NRT = "nrt";
    public static final String WA = "wa";
    public static final String RTA = "rta";
    public static final String TFTA = "tfta";

    @SerializedName(PI)
    private int playId;

    @SerializedName(NRT)
    private int refresh_time;

    /**
     * A missing key leaves its array null. Setters store, and getters return, the same array
     * reference, so a change made through either one is shared.
     */
    @SerializedName(WA)
    private int[] wine_array;

    @SerializedName(RTA)
    private int[] remain_times_array;

    @SerializedName(TFTA)
    private int[] today_find_times_array;

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public int[] getWine_array() {
        return wine_array;
    }

    public void setWine_array(int[] wine_array) {
        this.wine_array = wine_array;
    }

    public int[] getRemain_times_array() {
        return remain_times_array;
    }

    public void setRemain_times_array(int[] remain_times_array) {
        this.remain_times_array = remain_times_array;
    }

    public int[] getToday_find_times_array() {
        return today_find_times_array;
    }

    public void setToday_find_times_array(int[] today_find_times_array) {
        this.today_find_times_array = today_find_times_array;
    }
}

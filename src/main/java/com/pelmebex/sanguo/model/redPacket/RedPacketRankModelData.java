/*
 * Holds one ranking entry read by Gson: player name, rank and value, each bound to a short JSON
 * key and exposed through a read-only getter.
 */
package com.pelmebex.sanguo.model.redPacket;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class RedPacketRankModelData extends ModelDataSimple {
    @SerializedName("pnn")
    private String playerName;
    @SerializedName("prp")
    private int playeyRanking;
    /**
     * "ccrp" is the same key string as COMSUME_CHARGE_REWARD_POINT in
     * RedPacketPlayerInfoModelData.
     */
    @SerializedName("ccrp")
    private int ranValue;

    public String getPlayerName() {
        return playerName;
    }

    public int getPlayeyRanking() {
        return playeyRanking;
    }

    public int getRanValue() {
        return ranValue;
    }

    @Override
    public String toString() {
        return "RedPacketRankModelData [playerName=" + playerName
                + ", playeyRanking=" + playeyRanking + ", ranValue=" + ranValue
                + "]";
    }

}

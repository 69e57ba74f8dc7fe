package com.pelmebex.sanguo.model.spanNetDonate;

/**
 * 跨服捐献兑换列表数据
 */
public class DonateShopListModel {
    /**
     * 奖励ID
     */
    private int id;
    /**
     * 描述
     */
    private String title;
    /**
     * 消耗战功的数目
     */
    private int exploit_number;

    /**
     * 奖励内容
     */
    private int[] rewardType;

    /**
     * @return the rewardType
     */
    public int[] getRewardType() {
        // Returns the stored array without copying, so edits by the caller change this entry.
        return rewardType;
    }

    /**
     * @param rewardType
     *            the rewardType to set
     */
    public void setRewardType(int[] rewardType) {
        // Stores the caller's array by reference.
        this.rewardType = rewardType;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the exploit_number
     */
    public int getExploit_number() {
        return exploit_number;
    }

    /**
     * @param exploit_number
     *            the exploit_number to set
     */
    public void setExploit_number(int exploit_number) {
        this.exploit_number = exploit_number;
    }

}

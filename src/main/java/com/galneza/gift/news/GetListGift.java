/*
 * Carries the reply to a gift-grab request: whether it succeeded, the gift card number, page HTML
 * and gift name. The text fields start as non-null empty strings, so toString and the getters do
 * not return null unless a setter is given null.
 */
package com.galneza.gift.news;

/**
 * @description 抢号返回的消息
 */
public class GetListGift {

    //抢号是否成功
    private boolean result;


    //礼包号码
    private String cardNumber="" ;
    //显示的页面内容
    private String html ="";
    //礼包名称
    private String giftName ="";


    /**
     * result defaults to false, so an object never given setResult reports failure.
     */
    public boolean getResult() {
        return result;
    }
    public void setResult(boolean result) {
        this.result = result;
    }


    public String getCardNumber() {
        return cardNumber;
    }
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getHtml() {
        return html;
    }
    public void setHtml(String html) {
        this.html = html;
    }
    public String getGiftName() {
        return giftName;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }


    public String toString() {
        return "GetGift : [ giftName " + giftName
                + " ,cardNumber " + cardNumber + " ,html "
                + html +"]";
    }


}

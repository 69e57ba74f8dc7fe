/*
 * Holds the share text and a message from the share-text reply; ShareActivity uses sharecontent
 * unless it is null or the literal text "null".
 */
package com.galneza.floatPoat;

public class ShareInfo {
    String sharecontent;
    String msg;

    public String toString(){
        return "ShareInfo [sharecontent=" + sharecontent
                + ", msg=" + msg + "]";
    }


    public String getMsg()
    {
        return this.msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }


    public String getSharecontent()
    {
        return this.sharecontent;
    }

    public void setSharecontent(String sharecontent)
    {
        this.sharecontent = sharecontent;
    }

}

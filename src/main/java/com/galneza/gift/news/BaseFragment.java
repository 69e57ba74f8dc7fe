/*
 * Base fragment giving subclasses two helpers: sendData, which posts a coded message to a handler,
 * and toast display.
 */
package com.galneza.gift.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 基类
 */
@SuppressLint("NewApi")
public class BaseFragment extends Fragment {

    /**
     * One Toast shared by every caller in the process; it keeps the context and duration of the
     * first showToast call.
     */
    private static Toast mToast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void sendData(int key,Object object,Handler handler){
        Message msg=handler.obtainMessage();
        msg.what=key;
        msg.obj=object;
        msg.sendToTarget();
    }

    // 简单封装一个Toast
    public void showMsg(String msg) {

        try {

            // Any exception thrown while building or showing the toast is printed instead of
            // reaching the caller.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Toast封装
     *
     * @param context
     * @param msg
     * @param length
     */
    public static void showToast(Context context, String msg, int length) {
        // Later calls only swap the text and reshow the same toast, so rapid messages replace each
        // other instead of queueing.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, length);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}

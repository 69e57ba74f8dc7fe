/*
 * Adapter that renders gift rows in one of two styles picked by the tags string given at
 * construction. Gift-list rows read GiftListInfo items, show a claim-progress bar and pass the
 * row's gift id to the GiftListener when the button is pressed. Saved-gift rows read
 * GiftSaveCardBoxInfo items, show the card number and copy it to the clipboard when the button is
 * pressed. Each data item must be of the type that matches tags, and icons are loaded through one
 * BitmapManager per adapter.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.sdk.BitmapManager;

import java.util.List;

public class GiftListAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Layout resource id inflated for every new row.
     */
    private int views;
    private List<T> data;
    private GiftListener listener;
    private LayoutInflater inflater;
    private BitmapManager bManager;
    private String tag="";
    static class ListItem {
        public TextView gift_name;
        public TextView gift_content;
        public TextView gift_info;
        public TextView  gift_giftnumber_hint;
        public ProgressBar gift_progressbar;
        public Button gift_downButton;
        public ImageView imageView;
        public TextView gift_save_number;
    }
    /**
     * Chooses the row style; it is never changed after construction, so each adapter renders only
     * one kind of row.
     */
    private String tags;

    /**
     * Leaves listener null, so this constructor suits only saved-gift rows; gift-list row buttons
     * call listener.onClick.
     */
    public GiftListAdapter(Context context, int views, List<T> data,String tags) {
        this.context = context;
        this.views = views;
        this.data = data;
        this.tags=tags;
        inflater = LayoutInflater.from(context);
        // Decodes the sjicon_default drawable once per adapter and hands it to the BitmapManager
        // used for row icons.
        bManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(),
                AppConfig.resourceId(context, "sjicon_default", "drawable")));
    }

    public GiftListAdapter(Context context, int views, List<T> data,String tags, GiftListener listener) {
        this.context = context;
        this.views = views;
        this.data = data;
        this.tags=tags;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        bManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(),
                AppConfig.resourceId(context, "sjicon_default", "drawable")));
    }
    public int getCount() {
        // data is read live, so changes the caller makes to the list appear after
        // notifyDataSetChanged.
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem holder = null;
        if (convertView == null) {

            // Inflating with a null parent means layout_ attributes on the row layout's root are
            // not applied.
            convertView = inflater.inflate(views, null);

            holder = new ListItem();
            holder.imageView = (ImageView) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_list_image", "id"));
            holder.gift_name = (TextView) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_list_name", "id"));
            holder.gift_content = (TextView) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_list_content", "id"));
            holder.gift_progressbar = (ProgressBar) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_ProgressBar_size", "id"));
            holder.gift_giftnumber_hint= (TextView) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_hint", "id"));
            holder.gift_save_number=(TextView) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_save_number", "id"));

            holder.gift_downButton = (Button) convertView.findViewById
                    (AppConfig.resourceId(context, "gift_list_button", "id"));
            convertView.setTag(holder);
        } else {
            // Reuses the holder saved in the tag, so the view lookups run only once per inflated
            // row.
            holder = (ListItem) convertView.getTag();
        }


        //加载礼包列表
        if("giftList"==tags){
            // Gift-list rows have no card number to show, so that field is hidden.
            holder.gift_save_number.setVisibility(View.GONE);
            GiftListInfo giftListInfo = (GiftListInfo) data.get(position);

            holder.gift_name.setText(giftListInfo.getGiftName().trim());
            holder.gift_content.setText(giftListInfo.getContent().trim());

            //礼包领取进度
            holder.gift_progressbar.setProgress((int) (giftListInfo.getRemanentRate()*100));
            bManager.loadBitmap2(giftListInfo.getIcon(),holder.imageView);


            holder.imageView.setTag(giftListInfo);

            //按钮记下该礼包相对应的ID
            holder.gift_downButton.setTag(giftListInfo.getGiftId());
            holder.gift_downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String giftId = (String) view.getTag();
                    listener.onClick(view,giftId);

                }
            });
        }

        //获得礼包盒子
        else if("getedGift"==tags){
            // Saved-gift rows show no progress, so the bar is hidden; views hidden in one style
            // are never shown again, which works because one adapter renders only one style.
            holder.gift_progressbar.setVisibility(View.GONE);
            holder.gift_giftnumber_hint.setText("\u793c\u5305\u53f7\uff1a");
            holder.gift_downButton.setText("\u590d\u5236");
            GiftSaveCardBoxInfo getedGiftInfo = (GiftSaveCardBoxInfo) data.get(position);
            // Declared final so the click listener below can capture it; each bind installs a new
            // listener, so a recycled row copies its current number.
            final String number = getedGiftInfo.getGiftCardNumber();
            String name = getedGiftInfo.getGiftCardName().trim();
            //礼包的名字
            holder.gift_name.setText(name);
            //获取的礼包的内容
            holder.gift_content.setText(getedGiftInfo.getGiftConent().trim());
            //礼包号码
            holder.gift_save_number.setText(number);



            bManager.loadBitmap2(getedGiftInfo.getGiftIcon(),holder.imageView);


            //在收藏礼包界面点击复制时，采用此方法
            tag="getedGiftcopy";
            holder.gift_downButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClipboardManager clip = (ClipboardManager)context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    // Uses the text-only android.text ClipboardManager, then reads the clipboard
                    // back: non-empty text gives the success toast, an empty number gives the
                    // failure toast.
                    clip.setText(number); //将礼包号码复制到剪切板

                    if(clip.getText()!=null && clip.getText().length()>0){
                        Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "复制异常！",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        return convertView;
    }


    /**
     * Callback for gift-list buttons, given the clicked view and the gift id taken from its tag.
     */
    public interface GiftListener {
        void onClick(View v, String giftId);
    }
}

/*
 * List adapter that shows an array of NetDonateplayInfoModel entries as rows of the
 * sealkine_jianxiangbang_item layout. Each row has four text columns: getDrp, getDpn, getDsn and
 * the personal donation value. The array set through setData is the only data source, and getCount
 * reads its length. Rows are reused through a holder stored in each view's tag.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.spanNetDonate.NetDonateplayInfoModel;

public class DonateRankingAdapter extends BaseAdapter {
    private NetDonateplayInfoModel[] netDonateplayInfoModels;
    private Context context;
    private LayoutInflater inflater;

    public DonateRankingAdapter(Context con) {
        this.context = con;
        inflater = LayoutInflater.from(con);
    }

    /**
     * This only swaps the array reference; it does not notify the list that the data changed.
     */
    public void setData(NetDonateplayInfoModel[] netDonateplayInfoModel) {
        this.netDonateplayInfoModels = netDonateplayInfoModel;
    }

    @Override
    public int getCount() {
        // setData must have been called first, since the count comes straight from the array.
        return this.netDonateplayInfoModels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.netDonateplayInfoModels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            holdView = new HoldView();

            view = inflater.inflate(R.layout.sealkine_jianxiangbang_item, null);
            holdView.textView01 = (TextView) view.findViewById(R.id.sealkine_jianxiangbang_item_1);
            holdView.textView02 = (TextView) view.findViewById(R.id.sealkine_jianxiangbang_item_2);
            holdView.textView03 = (TextView) view.findViewById(R.id.sealkine_jianxiangbang_item_3);
            holdView.textView04 = (TextView) view.findViewById(R.id.sealkine_jianxiangbang_item_4);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }
        // Numbers are joined with "" so setText gets a string; TextView.setText(int) would treat
        // the number as a resource id.
        holdView.textView01.setText(netDonateplayInfoModels[position].getDrp() + "");
        holdView.textView02.setText(netDonateplayInfoModels[position].getDpn());
        holdView.textView03.setText(netDonateplayInfoModels[position].getDsn());
        holdView.textView04.setText(netDonateplayInfoModels[position].getPersonal_donate_value()+"");
        return view;
    }

    /**
     * One holder reference is shared by every getView call; it only holds the current row's holder
     * while a call is running.
     */
    private HoldView holdView = null;

    class HoldView {
        TextView textView01;
        TextView textView02;
        TextView textView03;
        TextView textView04;
    }
}

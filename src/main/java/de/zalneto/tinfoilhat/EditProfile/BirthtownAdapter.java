/*
 * Shows a list of Town records as rows of the list_item_hometown layout, with the town, bundesland
 * and land fields in text views and the ns and ow fields joined as a coordinate line. Rows
 * alternate between two background colours. getCount, getItem and getView all read the adapter's
 * own dataList, so swapping that list changes what the adapter reports.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;

import java.util.List;

public class BirthtownAdapter extends ArrayAdapter {
    private Context mContext;
    private List<Town> dataList ;
    /**
     * Both row colours are resolved once, when the adapter is created, through the static
     * TinFoilHatDate.activity, so that field must be set before an adapter is constructed.
     */
    private int back = TinFoilHatDate.activity.getResources().getColor(R.color.colorPrimaryLight);
    private int white = TinFoilHatDate.activity.getResources().getColor(R.color.white);

    public BirthtownAdapter(Context context, List<Town> list) {
        super(context, R.layout.list_item_hometown, list);
        dataList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Only the list read by getCount, getItem and getView is replaced; nothing here calls
     * notifyDataSetChanged, so a visible list shows the new data only once a refresh is triggered.
     */
    public void setDataList(List<Town> list) {
        dataList = list;
    }

    @Override
    public Town getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive with the previous row's texts and colour, so every text view and
        // the background are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hometown, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.town)).setText(getItem(position).town);
        ((TextView) convertView.findViewById(R.id.bundesland)).setText(getItem(position).bundesland);
        ((TextView) convertView.findViewById(R.id.land)).setText(getItem(position).land);
        ((TextView) convertView.findViewById(R.id.coords)).setText(getItem(position).ns + ", " + getItem(position).ow);

        // Even positions get the light primary colour and odd positions get white, so with
        // positions 0, 1 and 2 the rows read light, white, light.
        if (position%2 == 0){
            convertView.setBackgroundColor(back);
        } else {
            convertView.setBackgroundColor(white);
        }
        return convertView;
    }
}

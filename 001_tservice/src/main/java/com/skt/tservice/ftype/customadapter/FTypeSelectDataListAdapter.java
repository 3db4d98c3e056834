/*
 * Shows each string of the list in the switch_data_num text of a row, inflating
 * ftype_switch_data_row only when no recycled row is supplied.
 */
package com.skt.tservice.ftype.customadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.skt.tservice.R;

import java.util.ArrayList;
import java.util.List;

public class FTypeSelectDataListAdapter extends ArrayAdapter<String> {

    private ArrayList<String> list;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView mNum;

    public FTypeSelectDataListAdapter(Context context, int textViewResourceId, List<String> list) {
        super(context, textViewResourceId, list);
        this.mContext = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.list = (ArrayList<String>) list;
        // The context must be an Activity, because its layout inflater is taken here.
        this.inflater = ((Activity) context).getLayoutInflater();        
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ftype_switch_data_row, null);
        }
        
        
        // mNum is overwritten on every call, so it only refers to the last bound row.
        mNum = (TextView) convertView.findViewById(R.id.switch_data_num);
        // A null element throws here, because toString is called on it.
        mNum.setText(String.valueOf(list.get(position).toString()));
        
        

        return convertView;
    }

}

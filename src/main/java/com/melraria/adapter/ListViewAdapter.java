/*
 * Supplies rows for a ListView, putting a label and an icon into each list_view_row view by row
 * position. The label list is also handed to ArrayAdapter, so its size sets how many rows are
 * requested.
 */
package com.melraria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraria.twisttounlock.R;

import java.util.List;

/**
 * Row adapter pairing each label with an icon by index; imageList must have at least as many
 * entries as stringList, or getView throws for the extra rows.
 */
public class ListViewAdapter extends ArrayAdapter<String> {
    /**
     * Used only to get the layout inflater when no recycled row view is passed in.
     */
    private Context context; 
    private List<String> stringList;   
    private List<Drawable> imageList;   
    
    public ListViewAdapter(List<String> stringList, List<Drawable> imageList, Context ctx) { 
        super(ctx, R.layout.list_view_row, stringList); 
        this.stringList = stringList; 
        this.imageList = imageList;
        context = ctx; 
    } 
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back an earlier row as convertView while scrolling, so a row is inflated
        // only when none is offered. Passing parent with false gives the row the parent's layout
        // parameters without attaching it, because ListView attaches the row itself.
        if (convertView == null) {
             LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             convertView = inflater.inflate(R.layout.list_view_row, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.txtContent);
        tv.setText(stringList.get(position));
        ImageView iv = (ImageView) convertView.findViewById(R.id.imgIcon);
        iv.setImageDrawable(imageList.get(position));
        
        ImageView view = (ImageView) convertView.findViewById(R.id.imvListRow);
        
        return convertView;
    }
}

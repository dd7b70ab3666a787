/*
 * Shows a single name and value pair: the constructor inflates the point layout into this
 * LinearLayout and caches both text views. setName and setValue write the given strings to them as
 * they are, with no formatting.
 */
package com.ralsanix.ut343.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanix.ut343.R;

public class PointView extends LinearLayout {
    private TextView tvName;
    private TextView tvValue;


    public PointView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_point, this);
        tvName = view.findViewById(R.id.tv_name_point_view);
        tvValue = view.findViewById(R.id.tv_value_point_view);
    }

    public void setName(String name){
        tvName.setText(name);
    }
    public void setValue(String value){
        tvValue.setText(value);
    }

}

/*
 * Provides a title bar with text, not an icon, on the right. The two-argument constructor inflates
 * its own layout, caches the views and reads the same MyHeader styled attributes for the left
 * icon, right text and title. Click handlers go on the left and right containers, and setTitle and
 * setRightText overwrite the attribute values.
 */
package com.ralsanix.ut343.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanix.ut343.R;

public class MyHeader2 extends LinearLayout {
    private LinearLayout llBack;
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private LinearLayout llMore;
    private TextView tvRightText;

    public MyHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_header2, this);
        llBack = view.findViewById(R.id.ll_return_header_view);
        ivLeftIcon = view.findViewById(R.id.iv_left_icon_header_view);
        tvTitle = view.findViewById(R.id.tv_title_header_view);
        llMore = view.findViewById(R.id.ll_right_header_view);
        tvRightText = view.findViewById(R.id.tv_right_text_header_view);
        // Runs after the lookups because it writes into the views they fill.
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyHeader);
        // attribute indices: 0 left icon, 2 right text, 3 title
        String title = typedArray.getString(3);
        // A missing attribute gives null, which the TextView shows as empty text.
        String rightText = typedArray.getString(2);
        // Without a left icon attribute the nav_return_header icon is used.
        ivLeftIcon.setImageResource(typedArray.getResourceId(0,R.mipmap.nav_return_header));
        tvRightText.setText(rightText);
        tvTitle.setText(title);
        // Recycled once read; the array must not be used afterwards.
        typedArray.recycle();
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        llBack.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        llMore.setOnClickListener(listener);
    }

    public void setRightText(String text){
        tvRightText.setText(text);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}

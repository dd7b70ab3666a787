/*
 * Provides a title bar that can be declared in layout XML. The two-argument constructor inflates
 * the header layout, caches its views, then reads the MyHeader styled attributes to set the left
 * icon, right icon and title. Callers attach click handlers to the left and right containers and
 * may change the title or right image later.
 */
package com.ralsanix.ut343.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanix.ut343.R;

public class MyHeader extends LinearLayout {
    private LinearLayout llBack;
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private LinearLayout llMore;
    private ImageView ivRightIcon;

    public MyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_header, this);
        llBack = view.findViewById(R.id.ll_return_header_view);
        ivLeftIcon = view.findViewById(R.id.iv_left_icon_header_view);
        tvTitle = view.findViewById(R.id.tv_title_header_view);
        llMore = view.findViewById(R.id.ll_right_header_view);
        ivRightIcon = view.findViewById(R.id.iv_right_icon_header_view);
        // init must run after the lookups, since it writes to the views they fill.
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyHeader);
        // attribute indices: 0 left icon, 1 right icon, 3 title
        String title = typedArray.getString(3);
        // Without the left attribute the nav_return_header icon is used; the right icon defaults
        // to resource 0, which leaves it without an image.
        ivLeftIcon.setImageResource(typedArray.getResourceId(0,R.mipmap.nav_return_header));
        ivRightIcon.setImageResource(typedArray.getResourceId(1,0));
        tvTitle.setText(title);
        // The TypedArray is handed back once read and must not be used after this.
        typedArray.recycle();
    }

    /**
     * Handlers go on the container around each icon, so a tap anywhere in that area counts.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        llBack.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        llMore.setOnClickListener(listener);
    }

    public void setRightImage(Drawable resId) {
        ivRightIcon.setImageDrawable(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}

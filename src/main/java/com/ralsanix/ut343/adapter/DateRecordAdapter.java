/*
 * Lists saved test readings in a ListView, each row showing a countdown index, the reading's
 * timestamp, and its value with a unit, plus a marker when the reading is excluded. Rows are
 * recycled through a ViewHolder kept in the view tag, and every field is rebound from the TestData
 * at that position. Tapping the warning icon posts a DateSetEventBus carrying the position for a
 * subscriber to act on.
 */
package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.event.DateSetEventBus;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DateRecordAdapter extends BaseAdapter {

    private List<TestData> datas;
    private LayoutInflater mInflater;
    private Context context;
    private ProjectSet projectSet;

    public DateRecordAdapter(Context context, List<TestData> datas, ProjectSet projectSet) {
        this.context = context;
        this.datas = datas;
        this.projectSet = projectSet;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TestData getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        @BindView(R.id.tv_pos_date_record_list)
        TextView tvPos;
        @BindView(R.id.tv_time_date_record_list)
        TextView tvTime;
        @BindView(R.id.tv_date_date_record_list)
        TextView tvDate;
        @BindView(R.id.iv_warm_date_record_list)
        ImageView ivWarm;
        @BindView(R.id.ll_del_date_record_list)
        LinearLayout llDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        TestData testData = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_date_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are numbered in reverse: with 5 items, position 0 shows 5 and position 4 shows 1.
        viewHolder.tvPos.setText((getCount() - position) + "");
        viewHolder.tvTime.setText(MyUtils.getDateToString(testData.getTime(), "yyyy/MM/dd HH:mm:ss"));

        // A "mil" unit is appended as stored; any other unit value is labeled μm.
        if ("mil".equals(projectSet.getUnit())) {
            viewHolder.tvDate.setText(MyUtils.getDoubleN(testData.getDateValue(), projectSet.getUnit()) + projectSet.getUnit());
        } else {
            viewHolder.tvDate.setText(MyUtils.getDoubleN(testData.getDateValue(), projectSet.getUnit()) + "μm");
        }

        // The listener is replaced on each bind so a recycled row reports its current position.
        viewHolder.ivWarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DateSetEventBus(position));
            }
        });

        // llDel is visible only for readings whose ifUse flag is false; both branches are needed
        // because a recycled row keeps the previous visibility.
        if(testData.getIfUse()){
            viewHolder.llDel.setVisibility(View.GONE);
        }else {
            viewHolder.llDel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}

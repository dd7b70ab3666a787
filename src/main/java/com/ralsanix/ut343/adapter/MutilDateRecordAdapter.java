/*
 * Feeds a ListView with one row per Area, showing its position, a label, the max, min and average
 * of its used readings, an optional target ± tolerance line and a stack of DataPointView rows.
 * Each DataPointView holds up to three consecutive readings. getView reuses convertView through
 * the ViewHolder kept in its tag, and it rewrites every shown value on each call, so a recycled
 * row keeps nothing from its earlier Area. The Area list and ProjectSet are stored as passed in.
 * The project unit is given to every number formatting call and to each DataPointView.
 */
package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.view.DataPointView;

import java.util.ArrayList;
import java.util.List;

public class MutilDateRecordAdapter extends BaseAdapter {

    /**
     * getCount and getItem read this list directly and index it by the list position.
     */
    private List<Area> datas;
    private Context context;
    private LayoutInflater mInflater;
    private ProjectSet projectSet;

    public MutilDateRecordAdapter(Context context, List<Area> datas, ProjectSet projectSet) {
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
    public Area getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Area area = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_mutil_date_record, null);
            viewHolder = new ViewHolder(convertView);
            // The holder rides in the tag so a recycled row skips the view lookups done by
            // ButterKnife.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are shown from one, so position 0 reads "1)".
        viewHolder.tvPos.setText(position + 1 + ")");

        if (MyUtils.isEmpty(area.getName())) {
            // With no name, the row gets a letter from its position: 0 + 65 is 'A', so position 2
            // shows 'C'.
            viewHolder.tvName.setText(context.getResources().getString(R.string.aty_area_mlive) + " " + (char) (position + 65));
        } else {
            viewHolder.tvName.setText(context.getResources().getString(R.string.aty_area_mlive) + " " + area.getName());
        }

        // Selected areas get the orange rounded background with white text. Both branches set
        // background and colour, so a recycled row never keeps the other style.
        if (area.getIfChoose()) {
            viewHolder.tvName.setBackground(context.getDrawable(R.drawable.r10_bg_orange));
            viewHolder.tvName.setTextColor(context.getColor(R.color.white));
        } else {
            viewHolder.tvName.setBackgroundColor(context.getColor(R.color.grayf7f7f7));
            viewHolder.tvName.setTextColor(context.getColor(R.color.black3));
        }

        // max and min start at 0, and avg is assigned on both paths below.
        double max = 0, min = 0, avg;

        int dataSum = area.getTestDataList().size();
        double sum = 0;
        int unUseCount = 0;
        for (int a = 0; a < dataSum; a++) {
            TestData point = area.getTestDataList().get(a);
            if (point.getIfUse()) {
                // Only readings whose ifUse flag is set count toward max, min and sum. Unused ones
                // are only counted in unUseCount.
                if (point.getDateValue() > max) {
                    max = point.getDateValue();
                }

                // The second test takes the first used reading as the starting min, because a -
                // unUseCount is 0 only when every earlier reading was unused. For readings
                // [unused, 5, 3]: at a=1 unUseCount is 1, so min becomes 5; at a=2, 3 < 5 makes
                // min 3.
                if (point.getDateValue() < min || (min == 0 && (a - unUseCount) == 0)) {
                    min = point.getDateValue();
                }
                sum = sum + point.getDateValue();
            } else {
                unUseCount++;
            }
        }

        // A zero sum covers the case of no used readings and avoids dividing by zero. A used set
        // that sums to exactly 0 also shows 0.
        if (sum == 0) {
            avg = 0;
        } else {
            // Divides by the number of used readings. For example, 4 readings with 1 unused and a
            // sum of 30 give 30 / 3 = 10.
            avg = sum / (area.getTestDataList().size() - unUseCount);
        }

        viewHolder.tvMax.setText(MyUtils.getDoubleN(max, projectSet.getUnit()) + "");
        viewHolder.tvMin.setText(MyUtils.getDoubleN(min, projectSet.getUnit()) + "");
        viewHolder.tvAvg.setText(MyUtils.getDoubleN(avg, projectSet.getUnit()) + "");

        // The target line shows only when the area asks for it. It is otherwise GONE, so it takes
        // no space in the row.
        if (area.getIfShowTarget()) {
            viewHolder.llTargetValue.setVisibility(View.VISIBLE);
            viewHolder.tvTargetValue.setText(area.getTargetValue() + " \u00b1 " + area.getTolerance());
        } else {
            viewHolder.llTargetValue.setVisibility(View.GONE);
        }

        // The grid is rebuilt from scratch. Without this clear, a recycled row would keep the
        // previous area's DataPointViews and add more below them.
        viewHolder.llMainData.removeAllViews();

        // The loop runs rowCount + 1 times, and the extra pass takes any remainder. With 7
        // readings, rowCount is 2: a=0 takes 0–2, a=1 takes 3–5 and a=2 takes reading 6 alone.
        int rowCount = area.getTestDataList().size() / 3;
        for (int a = 0; a <= rowCount; a++) {
            // When the size is an exact multiple of three, the extra pass would be empty, so it
            // adds no view. With 0 readings, no DataPointView is added at all.
            if (a == rowCount && area.getTestDataList().size() == (a * 3)) {
                continue;
            }
            DataPointView dataPointView = new DataPointView(context);
            // Groups are lettered A, B, C… by their index, in the same way as the unnamed area
            // label.
            dataPointView.setName((char) (a + 65) + "");

            // b is the index of the group's first reading in the area's list.
            int b = a * 3;
            List<TestData> points = new ArrayList<>();
            if (a == rowCount) {
                switch (area.getTestDataList().size() % 3) {
                    case 0:
                        if (area.getTestDataList().size() >= (b + 3)) {
                            points.add(area.getTestDataList().get(b));
                            points.add(area.getTestDataList().get(b + 1));
                            points.add(area.getTestDataList().get(b + 2));
                        }
                        break;
                    case 1:
                        points.add(area.getTestDataList().get(b));
                        break;
                    case 2:
                        points.add(area.getTestDataList().get(b));
                        points.add(area.getTestDataList().get(b + 1));
                        break;
                }
            } else {
                if (area.getTestDataList().size() >= (b + 3)) {
                    points.add(area.getTestDataList().get(b));
                    points.add(area.getTestDataList().get(b + 1));
                    points.add(area.getTestDataList().get(b + 2));
                }
            }

            // The group's readings, the project unit and the list position are passed on, and the
            // view is appended in group order.
            dataPointView.setDatas(points, projectSet.getUnit(), position);
            viewHolder.llMainData.addView(dataPointView);
        }


        return convertView;
    }

    /**
     * Views are bound by ButterKnife.bind into these package-private fields, which the matching
     * _ViewBinding class assigns and later nulls.
     */
    class ViewHolder {
        @BindView(R.id.tv_pos_area_data_list)
        TextView tvPos;
        @BindView(R.id.tv_name_area_data_list)
        TextView tvName;
        @BindView(R.id.tv_max_area_data_list)
        TextView tvMax;
        @BindView(R.id.tv_min_area_data_list)
        TextView tvMin;
        @BindView(R.id.tv_avg_area_data_list)
        TextView tvAvg;
        @BindView(R.id.ll_target_value_area_data_list)
        LinearLayout llTargetValue;
        @BindView(R.id.tv_target_value_area_data_list)
        TextView tvTargetValue;
        @BindView(R.id.ll_main_data_area_data_list)
        LinearLayout llMainData;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

/*
 * Feeds a ListView with one row per measurement area, showing the area's label, the max, min and
 * average of its used readings, and one tile per complete group of three readings. getView reuses
 * a recycled row through the ViewHolder stored in its tag and recomputes every value from the Area
 * on each call; extra detail is expanded only for the chosen area. Taps on the edit icon and
 * finger lifts on the tile strip are posted to the default EventBus with the row position, and
 * subscribers handle editing and selection. The list and ProjectSet are held by reference, so
 * changes show only after the adapter is notified.
 */
package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.event.ChooseAreaEventBus;
import com.ralsanix.ut343.event.EditAreaEventBus;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.view.PointView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaLiveAdapter extends BaseAdapter {

    private List<Area> datas;
    private LayoutInflater mInflater;
    private Context context;
    private ProjectSet projectSet;

    public AreaLiveAdapter(Context context, List<Area> datas, ProjectSet projectSet) {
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
    public Area getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when areas are inserted or removed.
        return position;
    }

    /**
     * Fields stay package-visible so the generated binding class can assign them directly.
     */
    class ViewHolder {

        @BindView(R.id.tv_pos_area_live_list)
        TextView tvPos;
        @BindView(R.id.tv_name_area_live_list)
        TextView tvName;
        @BindView(R.id.iv_edit_area_live_list)
        ImageView ivEdit;

        @BindView(R.id.hsv_all_points_area_live_list)
        HorizontalScrollView hsvAllPoints;
        @BindView(R.id.ll_all_points_area_live_list)
        LinearLayout llAllPoints;


        @BindView(R.id.tv_max_area_live_list)
        TextView tvMax;
        @BindView(R.id.tv_min_area_live_list)
        TextView tvMin;
        @BindView(R.id.tv_avg_area_live_list)
        TextView tvAvg;

        @BindView(R.id.ll_more_area_live_list)
        LinearLayout llMore;

        @BindView(R.id.tv_point_name_area_live_list)
        TextView tvPointName;

        @BindView(R.id.tv_first_data_area_live_list)
        TextView tvFirstData;
        @BindView(R.id.tv_second_data_area_live_list)
        TextView tvSecondData;
        @BindView(R.id.tv_third_data_area_live_list)
        TextView tvThirdData;

        @BindView(R.id.ll_target_value_area_live_list)
        LinearLayout llTargetValue;
        @BindView(R.id.tv_target_value_area_live_list)
        TextView tvTargetValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        Area area = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_area_live, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are shown 1-based: position 0 shows "1)".
        viewHolder.tvPos.setText((position + 1) + ")");
        if (MyUtils.isEmpty(area.getName())) {
            // Without a name the area gets a letter from its position: 65 is 'A', so position 2
            // shows 'C'.
            viewHolder.tvName.setText(context.getResources().getString(R.string.aty_area_mlive) + " " + (char) (65 + position));
        } else {
            viewHolder.tvName.setText(context.getResources().getString(R.string.aty_area_mlive) + " " + area.getName());
        }


        if (area.getIfChoose()) {
            viewHolder.tvName.setBackground(context.getDrawable(R.drawable.r10_bg_orange));
            viewHolder.tvName.setTextColor(context.getColor(R.color.white));
        } else {
            viewHolder.tvName.setBackgroundColor(context.getColor(R.color.grayf7f7f7));
            viewHolder.tvName.setTextColor(context.getColor(R.color.black3));
        }

        // A new listener is set on each bind so a recycled row posts its current position, not the
        // one it was first created for.
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EditAreaEventBus(position));
            }
        });

        double sum = 0;
        double max = 0;
        double min = 0;
        // del counts the unused readings seen so far, so i - del is 0 only at the first used
        // reading.
        int del = 0;

        for (int i = 0; i < area.getTestDataList().size(); i++) {
            TestData testData = area.getTestDataList().get(i);
            if (testData.getIfUse()) {
                if (testData.getDateValue() > max) {
                    max = testData.getDateValue();
                }

                // min starts at 0, so it is seeded by the first used reading; with readings
                // [unused, 5, 3], i=1 and del=1 seed min to 5, then 3 replaces it.
                if (testData.getDateValue() < min || (min == 0 && (i - del) == 0)) {
                    min = testData.getDateValue();
                }
                sum = sum + testData.getDateValue();
            } else {
                del++;
            }
        }

        double avg = 0;
        // The zero check keeps the division from running when every reading is unused.
        if (sum == 0) {
            avg = 0;
        } else {
            // The divisor counts only used readings: values 10, 20 and one unused reading give 30
            // / 2 = 15.
            avg = sum / (area.getTestDataList().size() - del);
        }

        viewHolder.tvMax.setText(MyUtils.getDoubleN(max, projectSet.getUnit()) + "");
        viewHolder.tvMin.setText(MyUtils.getDoubleN(min, projectSet.getUnit()) + "");
        viewHolder.tvAvg.setText(MyUtils.getDoubleN(avg, projectSet.getUnit()) + "");

        // Integer division drops a trailing partial group: 7 readings give 2 tiles.
        int pointNumber = area.getTestDataList().size() / 3;
        viewHolder.llAllPoints.removeAllViews();
        for (int i = 1; i <= pointNumber; i++) {
            PointView pointView = new PointView(context);
            // Tile i is lettered from 64 + i, so i = 1 gives 'A'.
            pointView.setName((char) (64 + i) + "");

            if (area.getTestDataList().size() >= 3 * i) {
                int delNum = 0;
                double pointSum = 0;
                for (int j = 1; j <= 3; j++) {
                    // Group i covers indices 3i-3 to 3i-1; for i = 2 the loop reads 5, 4 and 3.
                    TestData testData = area.getTestDataList().get(3 * i - j);
                    if (testData.getIfUse()) {
                        pointSum += testData.getDateValue();
                    } else {
                        delNum++;
                    }
                }
                // del2 is the number of used readings in the group; if all three are unused the
                // tile shows "0", and values 4 and 6 with one unused give 5.
                double del2 = 3 - delNum;
                if (del2 == 0) {
                    pointView.setValue("0");
                } else {
                    pointView.setValue(MyUtils.getDoubleN(pointSum / del2, projectSet.getUnit()) + "");
                }
            }

            // Inserting at index 0 puts later groups first, so tile A ends up rightmost.
            viewHolder.llAllPoints.addView(pointView, 0);
        }

        viewHolder.hsvAllPoints.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventBus.getDefault().post(new ChooseAreaEventBus(position));
                }
                // Returning false lets the scroll view still handle the touch and scroll; the
                // event is posted on every finger lift, including at the end of a scroll.
                return false;
            }
        });

        if (area.getIfChoose()) {
            viewHolder.llMore.setVisibility(View.VISIBLE);
            // Names the group being filled: 6 readings form two complete groups and show 'B',
            // while 7 readings show 'C'.
            if (0 == (area.getTestDataList().size() % 3) && 0 != area.getTestDataList().size()) {
                viewHolder.tvPointName.setText((char) (65 + (area.getTestDataList().size() / 3 - 1)) + "");
            } else {
                viewHolder.tvPointName.setText((char) (65 + (area.getTestDataList().size() / 3)) + "");
            }

            String testUtil = "";
            // The suffix is "mil" only when the unit is exactly "mil"; any other unit is labeled
            // μm.
            if ("mil".equals(projectSet.getUnit())) {
                testUtil = "mil";
            } else {
                testUtil = "μm";
            }

            // The remainder picks how many readings of the current group to show: 1 or 2 show the
            // partial group, and 0 shows the last complete three.
            switch (area.getTestDataList().size() % 3) {
                case 1:
                    viewHolder.tvFirstData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 1).getDateValue(), projectSet.getUnit()) + testUtil);
                    viewHolder.tvSecondData.setText("");
                    viewHolder.tvThirdData.setText("");
                    break;
                case 2:
                    viewHolder.tvFirstData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 2).getDateValue(), projectSet.getUnit()) + testUtil);
                    viewHolder.tvSecondData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 1).getDateValue(), projectSet.getUnit()) + testUtil);
                    viewHolder.tvThirdData.setText("");
                    break;

                case 0:
                    // Only an empty list reaches the else branch, which blanks all three fields.
                    if (area.getTestDataList().size() >= 3) {
                        viewHolder.tvFirstData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 3).getDateValue(), projectSet.getUnit()) + testUtil);
                        viewHolder.tvSecondData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 2).getDateValue(), projectSet.getUnit()) + testUtil);
                        viewHolder.tvThirdData.setText(MyUtils.getDoubleN(area.getTestDataList().get(area.getTestDataList().size() - 1).getDateValue(), projectSet.getUnit()) + testUtil);
                    } else {
                        viewHolder.tvFirstData.setText("");
                        viewHolder.tvSecondData.setText("");
                        viewHolder.tvThirdData.setText("");
                    }

                    break;
            }

            if (area.getIfShowTarget()) {
                viewHolder.llTargetValue.setVisibility(View.VISIBLE);
                // Target and tolerance are concatenated as stored, without unit formatting.
                viewHolder.tvTargetValue.setText(area.getTargetValue() + " ± " + area.getTolerance());
            } else {
                viewHolder.llTargetValue.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llMore.setVisibility(View.GONE);
        }

        return convertView;
    }
}

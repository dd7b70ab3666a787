/*
 * Feeds a ListView with one chart per Area, either a line of group averages or a horizontal bar
 * histogram of those averages. The Area's ifHor flag decides which chart shows, and the toggle
 * image flips that flag and calls notifyDataSetChanged so getView redraws the row. Chart styling
 * is applied only when a row is first inflated, while data, axis ranges and the label formatter
 * are set again on every getView call. Readings are used in consecutive triples, so both charts
 * ignore a trailing one or two readings. The text uses "mil" when the project unit is "mil" and μm
 * for any other unit.
 */
package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.util.MyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutilGraphAdapter extends BaseAdapter {

    private List<Area> datas;
    private Context context;
    private LayoutInflater mInflater;
    private ProjectSet projectSet;

    public MutilGraphAdapter(Context context, List<Area> datas, ProjectSet projectSet) {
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
        final Area area = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_mutil_graph, null);
            viewHolder = new ViewHolder(convertView);

            /** 线性图 */
            viewHolder.lcLineChar.getDescription().setEnabled(false);
            // This styling runs only for newly inflated rows, because recycled rows already carry
            // it on their chart objects. Touch is turned off, so the chart stays static inside the
            // scrolling list.
            viewHolder.lcLineChar.setBackgroundColor(Color.WHITE);
            viewHolder.lcLineChar.setTouchEnabled(false);
            viewHolder.lcLineChar.setDragEnabled(true);
            viewHolder.lcLineChar.setScaleEnabled(true);
            viewHolder.lcLineChar.setPinchZoom(true);
            viewHolder.lcLineChar.setDrawGridBackground(false);
            viewHolder.lcLineChar.getXAxis().setDrawGridLines(false);
            viewHolder.lcLineChar.getAxisLeft().setDrawGridLines(false);
            viewHolder.lcLineChar.getAxisRight().setDrawGridLines(false);

            viewHolder.lcLineChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);//设置X轴显示在里部
            // Granularity 1 keeps line chart x labels on whole steps, which matches the integer x
            // index of each group point.
            viewHolder.lcLineChar.getXAxis().setGranularity(1);//设置数据间隔
            viewHolder.lcLineChar.getAxisRight().setDrawAxisLine(false);//关闭右轴线
            viewHolder.lcLineChar.getAxisLeft().setStartAtZero(true);//Y轴从0开始
            viewHolder.lcLineChar.getAxisRight().setEnabled(false);//右侧不显示

            /** 柱状图 */
            viewHolder.hbcHbChar.getDescription().setEnabled(false);
            viewHolder.hbcHbChar.setBackgroundColor(Color.WHITE);
            viewHolder.hbcHbChar.setTouchEnabled(false);
            viewHolder.hbcHbChar.setDragEnabled(true);
            viewHolder.hbcHbChar.setScaleEnabled(true);
            viewHolder.hbcHbChar.setPinchZoom(true);
            viewHolder.hbcHbChar.setDrawGridBackground(false);
            viewHolder.hbcHbChar.getXAxis().setDrawGridLines(false);
            viewHolder.hbcHbChar.getAxisLeft().setDrawGridLines(false);
            viewHolder.hbcHbChar.getAxisRight().setDrawGridLines(false);


            // The extra left offset gives room for the range labels, such as "12-17", drawn by the
            // formatter set below.
            viewHolder.hbcHbChar.setExtraLeftOffset(45f);
            viewHolder.hbcHbChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);//设置X轴显示在里部
            viewHolder.hbcHbChar.getXAxis().setDrawGridLines(false);
            viewHolder.hbcHbChar.getXAxis().setDrawLabels(true);
            // Eleven labels match the eleven buckets, 0 to 10, that the histogram can fill.
            viewHolder.hbcHbChar.getXAxis().setLabelCount(11);
            viewHolder.hbcHbChar.getAxisLeft().setDrawAxisLine(false);//关闭左轴线
            viewHolder.hbcHbChar.getAxisRight().setDrawAxisLine(true);
            viewHolder.hbcHbChar.getAxisRight().setStartAtZero(true);
            // Bar lengths are counts of groups, so the value axes start at zero.
            viewHolder.hbcHbChar.getAxisLeft().setAxisMinimum(0);
            viewHolder.hbcHbChar.getAxisRight().setAxisMinimum(0);
            viewHolder.hbcHbChar.getAxisLeft().setEnabled(false);//左侧不显示

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvPos.setText(position + 1 + ")");

        if (MyUtils.isEmpty(area.getName())) {
            viewHolder.tvName.setText(context.getResources().getString(R.string.aty_area_mlive) + " " + (char) (position + 65));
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

        // ifHor is stored on the Area itself, so the chart choice survives row recycling and
        // scrolling.
        if (area.isIfHor()) {
            viewHolder.lcLineChar.setVisibility(View.GONE);
            viewHolder.hbcHbChar.setVisibility(View.VISIBLE);

            // Unlike the record list, min and max here cover every reading, used or not. maxNum
            // starts at 0, and minNum is taken from the first reading when a == 0.
            double maxNum = 0;
            double minNum = 0;
            int dataSum = area.getTestDataList().size();
            for (int a = 0; a < dataSum; a++) {
                TestData point = area.getTestDataList().get(a);
                if (point.getDateValue() > maxNum) {
                    maxNum = point.getDateValue();
                }
                if (point.getDateValue() < minNum || a == 0) {
                    minNum = point.getDateValue();
                }
            }

            // The bucket width grows with the spread. For example, max 37.2 and min 12.5 give a
            // spread of 24.7, so the width is 5. A spread above 2000 keeps the starting width of
            // 1.
            float space = 1;
            float dis = (float) (maxNum - minNum);
            if (dis >= 0 && dis <= 10) {
                space = 1;
            } else if (dis <= 50) {
                space = 5;
            } else if (dis <= 100) {
                space = 10;
            } else if (dis <= 500) {
                space = 50;
            } else if (dis <= 1000) {
                space = 100;
            } else if (dis <= 2000) {
                space = 200;
            }


            viewHolder.hbcHbChar.getXAxis().setGranularity(space);

            // These are effectively final copies for the anonymous formatter below. The floored
            // minimum is the same base used for bucketing.
            final double finalMin = Math.floor(minNum);
            final float finalSpace = space;
            viewHolder.hbcHbChar.getXAxis().setValueFormatter(new ValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("###");

                @Override
                public String getFormattedValue(float value) {
                    // Each axis value v is labelled as the range from floor(min)+v to
                    // floor(min)+v+space, rounded to integers. With min 12.5 and space 5, v=5
                    // reads "17-22".
                    return format.format(finalMin + value) + "-" + format.format(finalMin + value + finalSpace);
                }
            });
            // The axis runs from half a bucket below 0 up to 10 buckets, so the bars at 0 through
            // 10*space fit with a margin at the bottom.
            viewHolder.hbcHbChar.getXAxis().setAxisMinimum(-(space / 2));
            viewHolder.hbcHbChar.getXAxis().setAxisMaximum(space * 10);

            List<BarEntry> entries = new ArrayList<>();
            // The key is the bucket offset b*space and the value is how many triples fell in that
            // bucket. An empty bucket has no key and so draws no bar.
            Map<Float, Integer> dataMap = new HashMap<>();

            float tmpMinValue, tmpAvgValue;

            tmpMinValue = (float) Math.floor(minNum);

            int rowCount = area.getTestDataList().size() / 3;
            for (int a = 1; a <= rowCount; a++) {
                // Each reading is rounded to one decimal before the three are averaged: 12.34,
                // 12.36 and 12.51 become 12.3 + 12.4 + 12.5 = 37.2, and 37.2 / 3 = 12.4.
                tmpAvgValue = ((Math.round(area.getTestDataList().get(a * 3 - 3).getDateValue() * 10) / 10f) + (Math.round(area.getTestDataList().get(a * 3 - 2).getDateValue() * 10) / 10f) + (Math.round(area.getTestDataList().get(a * 3 - 1).getDateValue() * 10) / 10f)) / 3f;
                // The average goes into the first bucket whose upper edge reaches it. With a base
                // of 12, a space of 5 and an average of 18.4, b=0 gives an edge of 17 (too low)
                // and b=1 gives 22, so the key is 5. An average above the edge of bucket 10 is not
                // counted.
                for (int b = 0; b <= 10; b++) {
                    if (tmpAvgValue <= tmpMinValue + (b + 1) * space) {
                        // The key is recomputed as the same float product each time, so repeated
                        // hits on one bucket land on the same map entry.
                        if (dataMap.containsKey(b * space)) {
                            int num = dataMap.get(b * space);
                            dataMap.put(b * space, num + 1);
                        } else {
                            dataMap.put(b * space, 1);
                        }
                        break;
                    }
                }
            }

            for (float key : dataMap.keySet()) {
                entries.add(new BarEntry(key, dataMap.get(key)));
            }

            String hbcDataShowName;
            if ("mil".equals(projectSet.getUnit())) {
                hbcDataShowName = context.getResources().getString(R.string.aty_text2_tgraph) + "(mil)";
            } else {
                hbcDataShowName = context.getResources().getString(R.string.aty_text2_tgraph) + "(\u03bcm)";
            }
            // The data set is tied to the left axis, even though that axis is hidden.
            BarDataSet hbcDataSet = new BarDataSet(entries, hbcDataShowName);
            hbcDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            hbcDataSet.setColor(context.getColor(R.color.blue));

            BarData hbcData = new BarData(hbcDataSet);
            // A bar is half a bucket wide, so neighbouring buckets show a gap between bars.
            hbcData.setBarWidth(space / 2);


            viewHolder.hbcHbChar.setData(hbcData);

            // invalidate makes the chart redraw with the data it has just been given.
            viewHolder.hbcHbChar.invalidate();
        } else {
            viewHolder.lcLineChar.setVisibility(View.VISIBLE);
            viewHolder.hbcHbChar.setVisibility(View.GONE);

            //加零走势图
            List<Entry> entries = new ArrayList<>();
            // A (0, 0) point starts the line at the origin ahead of the group averages.
            entries.add(new Entry(0, 0));
            int rowCount = area.getTestDataList().size() / 3;
            for (int a = 1; a <= rowCount; a++) {
                float sum = (float) area.getTestDataList().get(a * 3 - 3).getDateValue() + (float) area.getTestDataList().get(a * 3 - 2).getDateValue() + (float) area.getTestDataList().get(a * 3 - 1).getDateValue();
                // entries.size() is read before the add, so group averages sit at x = 1, 2, …. For
                // example, 7 readings give points at x=0, 1 and 2, and reading 7 is left out.
                entries.add(new Entry(entries.size(), sum / 3));
            }

            String lcLineDataName;
            if ("mil".equals(projectSet.getUnit())) {
                lcLineDataName = context.getResources().getString(R.string.aty_text1_tgraph) + "(mil)";
            } else {
                lcLineDataName = context.getResources().getString(R.string.aty_text1_tgraph) + "(\u03bcm)";
            }
            LineDataSet lineDataSet = new LineDataSet(entries, lcLineDataName);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setColor(context.getColor(R.color.blue));
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(context.getColor(R.color.blue));
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);//直线连接各点
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);

            LineData lineData = new LineData(dataSets);
            viewHolder.lcLineChar.setData(lineData);

            viewHolder.lcLineChar.invalidate();
        }

        // A new listener is set on every bind so that it captures this row's Area rather than the
        // Area a recycled row showed before. Clicking flips the chart type and refreshes the whole
        // list.
        viewHolder.ivChangeChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setIfHor(!area.isIfHor());
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching _ViewBinding class,
     * which can also clear them again.
     */
    class ViewHolder {
        @BindView(R.id.tv_pos_mutil_graph_list)
        TextView tvPos;
        @BindView(R.id.tv_name_mutil_graph_list)
        TextView tvName;
        @BindView(R.id.lc_line_char_mutil_graph_list)
        LineChart lcLineChar;
        @BindView(R.id.hbc_hb_char_mutil_graph_list)
        HorizontalBarChart hbcHbChar;
        @BindView(R.id.iv_change_chart_mutil_graph_list)
        ImageView ivChangeChart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Fills a list with one row per measurement area for the PDF report. Each row shows a number and
 * name, the max, min and average of the readings in use, an optional target ± tolerance line, the
 * readings in groups of three, and two charts. getView inflates a row once, sets fixed chart
 * styling, and keeps the ViewHolder in the view's tag; later calls reuse the row and only rebind
 * data. The shared ProjectSet sets the unit for number formatting and chart labels, and whether
 * the readings block and chart block appear. Both charts use only complete triples, so one or two
 * trailing readings are left out.
 */
package com.ralsanix.ut343.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.ralsanix.ut343.view.PdfDataPointView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutilPdfReadingsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Areas shown one per row; the list is kept by reference, so getCount and getItem always read
     * its current contents.
     */
    private List<Area> datas;

    private LayoutInflater mInflater;

    /**
     * Settings read on every bind: the unit passed to MyUtils.getDoubleN and used in chart labels,
     * and the flags that show or hide the readings and chart blocks.
     */
    private ProjectSet projectSet;

    public MutilPdfReadingsAdapter(Context context, List<Area> datas, ProjectSet projectSet) {
        this.context = context;
        this.datas = datas;
        this.projectSet = projectSet;
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
        // The row id is just the position, so ids shift when areas are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Area area = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.list_mutil_date_record_pdf, null);
            holder = new ViewHolder(convertView);

            // Chart styling is applied only when a row is first inflated and recycled rows keep
            // it, so anything that differs per area must go in the bind code below.
            holder.lcLineChar.getDescription().setEnabled(false);
            // 表格背景颜色
            holder.lcLineChar.setBackgroundColor(Color.WHITE);
            holder.lcLineChar.setTouchEnabled(false);
            holder.lcLineChar.setDragEnabled(true);
            holder.lcLineChar.setScaleEnabled(true);
            holder.lcLineChar.setPinchZoom(true);
            holder.lcLineChar.setDrawGridBackground(false);
            holder.lcLineChar.getXAxis().setDrawGridLines(false);
            holder.lcLineChar.getAxisLeft().setDrawGridLines(false);
            holder.lcLineChar.getAxisRight().setDrawGridLines(false);
            holder.lcLineChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            holder.lcLineChar.getXAxis().setGranularity(1f);
            holder.lcLineChar.getAxisRight().setDrawAxisLine(false);
            // The line chart's left axis starts at zero and the right axis is hidden, so the fixed
            // (0,0) point added later sits on the visible origin.
            holder.lcLineChar.getAxisLeft().setStartAtZero(true);
            holder.lcLineChar.getAxisRight().setEnabled(false);


            holder.hbcHbChar.getDescription().setEnabled(false);
            holder.hbcHbChar.setBackgroundColor(Color.WHITE);
            holder.hbcHbChar.setTouchEnabled(false);
            holder.hbcHbChar.setDragEnabled(true);
            holder.hbcHbChar.setScaleEnabled(true);
            holder.hbcHbChar.setPinchZoom(true);
            holder.hbcHbChar.setDrawGridBackground(false);
            holder.hbcHbChar.getXAxis().setDrawGridLines(false);
            holder.hbcHbChar.getAxisLeft().setDrawGridLines(false);
            holder.hbcHbChar.getAxisRight().setDrawGridLines(false);
            // Leaves room on the left for range labels such as "17-22" produced by the value
            // formatter set during binding.
            holder.hbcHbChar.setExtraLeftOffset(45f);
            holder.hbcHbChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            holder.hbcHbChar.getXAxis().setDrawGridLines(false);
            holder.hbcHbChar.getXAxis().setDrawLabels(true);
            // Eleven labels match the eleven bins, j = 0 to 10, that the histogram fills below.
            holder.hbcHbChar.getXAxis().setLabelCount(11);

            holder.hbcHbChar.getAxisLeft().setDrawAxisLine(false);
            holder.hbcHbChar.getAxisRight().setDrawAxisLine(true);
            holder.hbcHbChar.getAxisRight().setStartAtZero(true);
            // Counts are plotted against the left axis, which is hidden; both value axes start at
            // 0 so bars grow from the baseline.
            holder.hbcHbChar.getAxisLeft().setAxisMinimum(0);

            holder.hbcHbChar.getAxisRight().setAxisMinimum(0);
            holder.hbcHbChar.getAxisLeft().setEnabled(false);


            // The tag holds the holder so later binds of this view skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Integer addition runs before string concatenation, so position 0 shows "1)".
        holder.tvPos.setText(position + 1 + ")");

        // An area without a name is labelled by letter from its position: 0 gives 'A', 1 gives
        // 'B'.
        if (MyUtils.isEmpty(area.getName())) {
            holder.tvName.setText("" + (char) (position + 65));
        } else {
            holder.tvName.setText(area.getName());
        }

        // 获取最大，最小，平均
        int del = 0;
        // Only readings with getIfUse true count, and del counts the skipped ones; all three stats
        // stay 0 when no reading is in use.
        double max = 0;
        double min = 0;
        double avg = 0;
        double dateValue1 = 0;
        for (int i = 0; i < area.getTestDataList().size(); i++) {
            TestData data = area.getTestDataList().get(i);
            if (data.getIfUse()) {
                if (data.getDateValue() > max) {
                    max = data.getDateValue();
                }

                // i - del is 0 only at the first used reading when every earlier one was skipped,
                // so that reading seeds min instead of the starting 0. Later readings replace min
                // only if smaller. Example: readings 4, 9 (unused), 2, 6 give max 6, min 2, del 1.
                if (data.getDateValue() < min || (min == 0 && (i - del) == 0)) {
                    min = data.getDateValue();
                }
                dateValue1 += data.getDateValue();
            } else {
                del++;
            }

        }

        // 平均值 - 算数平均
        if (dateValue1 != 0) {
            // Divides by the number of used readings: for the example above 12 / 3 = 4. The sum
            // check skips the division when nothing was added, including when size - del is 0.
            avg = dateValue1 / (area.getTestDataList().size() - del);
        }

        // 设置最大最小平均值
        holder.tvMax.setText(MyUtils.getDoubleN(max, projectSet.getUnit()) + "");
        holder.tvMin.setText(MyUtils.getDoubleN(min, projectSet.getUnit()) + "");
        holder.tvAvg.setText(MyUtils.getDoubleN(avg, projectSet.getUnit()) + "");

        if (area.getIfShowTarget()) {
            holder.llTargetValue.setVisibility(View.VISIBLE);
            // Shows the raw target and tolerance values joined by " ± ", not passed through the
            // unit formatting used for the stats.
            holder.tvTargetValue.setText(area.getTargetValue() + " ± " + area.getTolerance());
        } else {
            holder.llTargetValue.setVisibility(View.GONE);
        }

        // An area with no readings hides this block even when readings display is enabled.
        if (projectSet.getReadingsShow() && area.getTestDataList().size() > 0) {
            holder.llMainData.setVisibility(View.VISIBLE);
            // Removes group views left from whichever area this recycled row showed before.
            holder.llMainData.removeAllViews();
            // number counts full groups of three; the loop makes one more pass for a partial last
            // group, skipped below when size is a multiple of 3. Example: 7 readings give number 2
            // and groups A (0-2), B (3-5), C (6); 6 readings give only A and B.
            final int number = area.getTestDataList().size() / 3;
            for (int i = 0; i <= number; i++) {

                if (i == number && area.getTestDataList().size() == i * 3) {
                    continue;
                } else {
                    PdfDataPointView pdfDataPointView = new PdfDataPointView(context);
                    // Group letters start at 'A' for i = 0, separate from the area's own name.
                    pdfDataPointView.setName((char) (65 + i) + "");

                    /* 处理数据开始 */
                    int posIndex = i * 3;
                    List<TestData> datas = new ArrayList<>();
                    if (i == number) {
                        // On the last pass this takes the size % 3 leftover readings starting at
                        // posIndex, e.g. one reading when size is 7.
                        switch (area.getTestDataList().size() % 3) {
                            case 0: {
                                if (area.getTestDataList().size() >= posIndex + 3) {
                                    datas.add(area.getTestDataList().get(posIndex));
                                    datas.add(area.getTestDataList().get(posIndex + 1));
                                    datas.add(area.getTestDataList().get(posIndex + 2));
                                }
                                break;
                            }
                            case 1: {
                                datas.add(area.getTestDataList().get(posIndex));
                                break;
                            }
                            case 2: {
                                datas.add(area.getTestDataList().get(posIndex));
                                datas.add(area.getTestDataList().get(posIndex + 1));
                                break;
                            }
                        }
                    } else {
                        if (area.getTestDataList().size() >= posIndex + 3) {
                            datas.add(area.getTestDataList().get(posIndex));
                            datas.add(area.getTestDataList().get(posIndex + 1));
                            datas.add(area.getTestDataList().get(posIndex + 2));
                        }
                    }

                    /* 处理数据结束 */

                    pdfDataPointView.setDatas(datas, projectSet.getUnit(), position);
                    holder.llMainData.addView(pdfDataPointView);
                }


            }

        } else {
            holder.llMainData.setVisibility(View.GONE);
        }


        // 图表
        if (projectSet.getChartShow() && area.getTestDataList().size() > 0) {
            // Charts appear only when enabled in the settings and the area has at least one
            // reading.
            holder.llGraph.setVisibility(View.VISIBLE);

            // 图表处理
            int dd = area.getTestDataList().size();
            // The range for bin sizing covers every reading, used or not, unlike the stats above;
            // minT is seeded from the first reading.
            double maxT = 0;
            double minT = 0;
            for (int i = 0; i < dd; i++) {
                TestData data = area.getTestDataList().get(i);
                if (data.getDateValue() > maxT) {
                    maxT = data.getDateValue();
                }

                if (data.getDateValue() < minT || i == 0) {
                    minT = data.getDateValue();
                }
            }
            // Spread of all readings; it picks the bin width below.
            float t = (float) (maxT - minT);

            // 设置单个position长度
            float len = 50;
            {
                // Bin width by spread: up to 10 gives 1, up to 50 gives 5, up to 100 gives 10, up
                // to 500 gives 50, up to 1000 gives 100, up to 2000 gives 200, and anything larger
                // gives 1. Example: min 12.3 and max 40 give t 27.7 and len 5.
                if (t >= 0 && t <= 10) {
                    len = 1f;
                } else if (t <= 50) {
                    len = 5f;
                } else if (t <= 100) {
                    len = 10f;
                } else if (t <= 500) {
                    len = 50f;
                } else if (t <= 1000) {
                    len = 100f;
                } else if (t <= 2000) {
                    len = 200f;
                } else {
                    len = 1f;
                }
            }

            // 设置每格长度
            holder.hbcHbChar.getXAxis().setGranularity(len);

            // 设置显示x轴文字
            final double finalMin = Math.floor(minT);
            // Captured for the anonymous formatter, which needs effectively final values; each
            // bind installs a new formatter with this area's floor(min) and width.
            final float finalLen1 = len;
            holder.hbcHbChar.getXAxis().setValueFormatter(new ValueFormatter() {
                // The pattern "###" prints whole numbers only, so fractional bin bounds are
                // rounded in the labels.
                private final DecimalFormat format = new DecimalFormat("###");

                @Override
                public String getFormattedValue(float value) {
                    // A bar at x covers floor(min)+x to floor(min)+x+len; with min 12.3 and len 5,
                    // x 5 reads "17-22".
                    return format.format(finalMin + value) + "-" + format.format(finalMin + value + finalLen1);
                }
            });

            // 设置x轴最大最小范围，调节x轴显示位置
            holder.hbcHbChar.getXAxis().setAxisMinimum(-len/2);
            // The minimum of -len/2 keeps the first bar, centred on 0 and len/2 wide, inside the
            // axis; the maximum len*10 is the start of the last bin.
            holder.hbcHbChar.getXAxis().setAxisMaximum(len*10);


            float thistance = len;
            List<BarEntry> entries = new ArrayList<>();
            // Counts triples per bin start x; Float keys match because every x is computed as j *
            // thistance in the same way.
            Map<Float, Integer> map = new HashMap<>();

            // Bins start at floor(min), the same origin the label formatter uses, so bars and
            // labels line up.
            float newMin = (float) Math.floor(minT);

            // 从第一组开始，每3个算一组
            int numberTG = area.getTestDataList().size() / 3;
            // Only complete triples 1 to size/3 are binned, and each reading is rounded to one
            // decimal before summing.
            for (int i = 1; i <= numberTG; i++) {
                // 三个读数求和
                float oo = Math.round(area.getTestDataList().get(i * 3 - 3).getDateValue() * 10) / 10f +
                        Math.round(area.getTestDataList().get(i * 3 - 2).getDateValue() * 10) / 10f +
                        Math.round(area.getTestDataList().get(i * 3 - 1).getDateValue() * 10) / 10f;

                // 平均
                float avgX = oo / 3.0f;

                // A triple goes into the first bin whose upper edge, (j+1)*len + newMin, is at or
                // above its average. With newMin 12 and len 5, an average of 20 passes j 0 (edge
                // 17) and lands in j 1, x 5. Averages above the eleventh edge match no bin and are
                // not counted.
                for (int j = 0; j <= 10; j++) {
                    if (avgX <= (j + 1) * thistance + newMin) {
                        float x = j * thistance;
                        if (map.containsKey(x)) {
                            int tgDate = map.get(x);
                            tgDate += 1;
                            map.put(x, tgDate);
                        } else {
                            map.put(x, 1);
                        }
                        break;
                    }
                }
            }


            // One bar per non-empty bin, its height the triple count; HashMap iteration gives the
            // entries no set order.
            for (Float key : map.keySet()) {
                entries.add(new BarEntry(key, map.get(key)));
            }

            String text;
            String unit;
            // The label suffix is "(mil)" only for the unit "mil"; every other unit shows "(μm)".
            if ("mil".equals(projectSet.getUnit())) {
                unit = "(mil)";
            } else {
                unit = "(μm)";
            }

            text = context.getResources().getString(R.string.aty_text2_tgraph) + unit;

            final BarDataSet dataSet = new BarDataSet(entries, text);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(context.getColor(R.color.blue));


            final BarData data = new BarData(dataSet);


            // Bars are half a bin wide, which leaves a gap between neighbours.
            data.setBarWidth(len / 2f);
            holder.hbcHbChar.setData(data);

            // Redraws with this area's data, since the chart view is reused across rows.
            holder.hbcHbChar.invalidate();


            /* lineChar */

            List<Entry> values = new ArrayList<Entry>();


            // 0, 0 order
            values.add(new Entry(0, 0));

            // 从第一组开始，每3个算一组
            int numberG = area.getTestDataList().size() / 3;
            // Each complete triple adds its plain average, not rounded as in the bar chart, after
            // the fixed (0,0) start. Example: triples averaging 20 and 25 give points (0,0),
            // (1,20), (2,25).
            for (int i = 1; i <= numberG; i++) {
                // 算数平均
                float avgX = (float) area.getTestDataList().get(i * 3 - 3).getDateValue()
                        + (float) area.getTestDataList().get(i * 3 - 2).getDateValue() +
                        (float) area.getTestDataList().get(i * 3 - 1).getDateValue();
                // values.size() before the add equals the triple's number, because (0,0) already
                // holds index 0.
                values.add(new Entry(values.size(), avgX / 3.0f));
            }


            String textNN;
            final String unitNN;
            if ("mil".equals(projectSet.getUnit())) {
                unitNN = "(mil)";
            } else {
                unitNN = "(μm)";
            }

            textNN = context.getResources().getString(R.string.aty_text1_tgraph) + unitNN;


            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, textNN);
            // Plotted on the left axis, which starts at zero; the right axis is disabled.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(context.getColor(R.color.blue));
            set1.setDrawCircles(true);
            set1.setCircleColor(context.getColor(R.color.blue));
            set1.setMode(LineDataSet.Mode.LINEAR);


            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // create a data object with the data sets
            LineData data1 = new LineData(dataSets);

            // set data
            holder.lcLineChar.setData(data1);
            holder.lcLineChar.invalidate();

        } else {
            holder.llGraph.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Row views assigned by MutilPdfReadingsAdapter$ViewHolder_ViewBinding; the fields are
     * package-private so that class can set them.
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

        @BindView(R.id.ll_graph_mutil_data_record_list)
        LinearLayout llGraph;
        @BindView(R.id.lc_line_char_mutil_graph_list)
        LineChart lcLineChar;
        @BindView(R.id.hbc_hb_char_mutil_graph_list)
        HorizontalBarChart hbcHbChar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

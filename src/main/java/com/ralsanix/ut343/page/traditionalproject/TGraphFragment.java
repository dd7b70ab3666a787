/*
 * Draws a project's stored test readings as two charts: a line chart of values in time order, and
 * a horizontal bar chart counting readings per value range. A button toggles which chart is
 * visible. upDate and upDateHor rebuild the charts from the database, reading the project id and
 * unit from the hosting TraditionalProjectActivity. getDate and upDateUnit post messages to
 * myHandler, which rebuilds both charts on the thread that created the fragment, and onDestroyView
 * discards any messages still queued.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseFragment;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TGraphFragment extends BaseFragment {


    @BindView(R.id.lc_line_char_t_graph_fgt)
    LineChart lcLineChar;

    @BindView(R.id.hbc_hb_char_t_graph_fgt)
    HorizontalBarChart hbcHorChar;


    public TGraphFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_t_graph;
    }

    @Override
    protected void initView(View view) {
        // Both charts are built as soon as the views are bound, so they show existing readings
        // before any message arrives.
        upDate();
        upDateHor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates still queued would reach the unbound views.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Codes 1 and 2 do the same full rebuild, with 1 adding only a null check on the bundle. Every
     * rebuild queries all readings again, so no value is taken from the message.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            switch (flag) {
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        //update
                        upDate();
                        upDateHor();
                    }
                    break;
                case 2:
                    //更新单位
                    upDate();
                    upDateHor();
                    break;
                default:
            }
        }
    };

    /**
     * The value is packed under "value", but the charts are redrawn from the database. A new
     * reading must therefore already be saved before it can appear.
     */
    public void getDate(float date) {
        Message message = Message.obtain();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putFloat("value", date);
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    //更新单位
    public void upDateUnit() {
        Message message = Message.obtain();
        message.what = 2;
        myHandler.sendMessage(message);
    }

    /**
     * True while the line chart is the one showing; it flips on every toggle click.
     */
    private boolean showLine = true;

    /**
     * Appends one point at x equal to the current entry count, creating the data and data set if
     * the chart has none. It then moves the view's left edge to ten entries before the end.
     */
    private void addEntry(float getValue) {

        LineData data = lcLineChar.getData();

        if (data == null) {
            data = new LineData();
            lcLineChar.setData(data);
        }

        ILineDataSet set = data.getDataSetByIndex(0);

        if (set == null) {
            set = createLineDataSet();
            data.addDataSet(set);
        }

        data.addEntry(new Entry(set.getEntryCount(), getValue), 0);

        lcLineChar.notifyDataSetChanged();
        lcLineChar.moveViewToX(data.getEntryCount() - 10);
    }

    /**
     * Rebuilds the line chart from scratch in three steps: styling, a query for this project's
     * readings oldest first, then one data set that replaces whatever the chart held.
     */
    private void upDate() {
        // 不显示描述
        lcLineChar.getDescription().setEnabled(false);

        // 背景
        lcLineChar.setBackgroundColor(Color.WHITE);

        // 不可触摸
        lcLineChar.setTouchEnabled(false);

        // 拖拽
        lcLineChar.setDragEnabled(true);
        lcLineChar.setScaleEnabled(true);

        lcLineChar.setPinchZoom(true);

        lcLineChar.setDrawGridBackground(false);
        lcLineChar.getXAxis().setDrawGridLines(false);
        lcLineChar.getAxisLeft().setDrawGridLines(false);
        lcLineChar.getAxisRight().setDrawGridLines(false);

        //x轴内部
        lcLineChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        //x轴间距
        lcLineChar.getXAxis().setGranularity(1f);
        // 不显示右y轴轴线
        lcLineChar.getAxisRight().setDrawAxisLine(false);
        // 显示左y轴从0开始
        lcLineChar.getAxisLeft().setStartAtZero(true);
        //不显示右边
        lcLineChar.getAxisRight().setEnabled(false);


        List<Entry> lstDate = new ArrayList<Entry>();
        // A fixed point at (0, 0) starts the line, so readings sit at x = 1, 2, ... in time order.
        // With no readings, the chart shows only this point.
        lstDate.add(new Entry(0f, 0f));
        List<TestData> testData = new ArrayList<>();
        testData = MyApplication.getDaoInstant().getTestDataDao()
                .queryBuilder()
                .where(TestDataDao.Properties.ProjectId.eq(((TraditionalProjectActivity) getActivity()).thisProject.getProjectId()))
                .orderAsc(TestDataDao.Properties.Time)
                .list();
        for (TestData item : testData) {
            float d = (float) item.getDateValue();
            // x is the list size before the add; for example, the third reading gets x = 3 because
            // the origin point and two readings precede it.
            lstDate.add(new Entry(lstDate.size(), d));
        }
        String stdStr = null;
        // Any unit other than exactly "mil", including null, gets the μm label.
        if("mil".equals(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit())){
            stdStr = getResources().getString(R.string.aty_text1_tgraph) + "(mil)";
        }else{
            stdStr = getResources().getString(R.string.aty_text1_tgraph) + "(μm)";
        }
        LineDataSet set = new LineDataSet(lstDate, stdStr);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 线的颜色
        set.setColor(getActivity().getColor(R.color.blue));
        // 显示点
        set.setDrawCircles(true);
        // 填充点
        set.setCircleColor(getActivity().getColor(R.color.blue));
        //直线
        set.setMode(LineDataSet.Mode.LINEAR);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        lcLineChar.setData(data);
        lcLineChar.invalidate();
    }

    /**
     * Template data set for addEntry, styled the same as in upDate but with no unit in its label
     * and no entries.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, getResources().getString(R.string.aty_text1_tgraph));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 线的颜色
        set.setColor(getActivity().getColor(R.color.blue));
        // 显示点
        set.setDrawCircles(true);
        // 填充点
        set.setCircleColor(getActivity().getColor(R.color.blue));
        //直线
        set.setMode(LineDataSet.Mode.LINEAR);
        return set;
    }


    /**
     * Rebuilds the histogram. It picks a bin width from the spread of values, counts readings into
     * at most 11 bins starting at the floored minimum, and labels each bin by its value range.
     */
    private void upDateHor() {
        // 不显示描述
        hbcHorChar.getDescription().setEnabled(false);

        // 背景
        hbcHorChar.setBackgroundColor(Color.WHITE);

        // 不可触摸
        hbcHorChar.setTouchEnabled(false);

        // 拖拽
        hbcHorChar.setDragEnabled(true);
        hbcHorChar.setScaleEnabled(true);

        hbcHorChar.setPinchZoom(true);

        hbcHorChar.setDrawGridBackground(false);
        hbcHorChar.getXAxis().setDrawGridLines(false);
        hbcHorChar.getAxisLeft().setDrawGridLines(false);
        hbcHorChar.getAxisRight().setDrawGridLines(false);
        //与左侧距离
        hbcHorChar.setExtraLeftOffset(45);
        //x轴内部
        hbcHorChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        // 设置X轴的刻度数量
        hbcHorChar.getXAxis().setDrawGridLines(false);
        hbcHorChar.getXAxis().setDrawLabels(true);
        hbcHorChar.getXAxis().setLabelCount(11);
        // 显示右y轴
        hbcHorChar.getAxisLeft().setDrawAxisLine(false);
        hbcHorChar.getAxisRight().setDrawAxisLine(true);
        // 右y轴从0开始
        hbcHorChar.getAxisRight().setStartAtZero(true);
        hbcHorChar.getAxisLeft().setAxisMinimum(0);
        hbcHorChar.getAxisRight().setAxisMinimum(0);
        //不显示左边y轴
        hbcHorChar.getAxisLeft().setEnabled(false);

        List<BarEntry> lstDate = new ArrayList<BarEntry>();
        List<TestData> testData = new ArrayList<>();
        testData = MyApplication.getDaoInstant().getTestDataDao()
                .queryBuilder()
                .where(TestDataDao.Properties.ProjectId.eq(((TraditionalProjectActivity) getActivity()).thisProject.getProjectId()))
                .orderAsc(TestDataDao.Properties.Time)
                .list();
        //x间距
        float xSpace;
        Map<Float, Integer> elements = new HashMap<>();
        double dMin = 0;
        double dMax = 0;
        // The i == 0 test seeds dMin with the first reading's value, and later readings only lower
        // it. dMax starts at 0, so it never ends below 0, and with no readings both stay 0.
        for (int i = 0; i < testData.size(); i++) {
            TestData item = testData.get(i);
            if (item.getDateValue() > dMax) {
                dMax = item.getDateValue();
            }
            if (item.getDateValue() < dMin || i == 0) {
                dMin = item.getDateValue();
            }
        }
        float width = (float) (dMax - dMin);
        // Bin width steps up with the spread. For example, min 12.3 and max 30.0 give 17.7, which
        // falls in (10, 50] and so yields width 5.
        if (width >= 0 && width <= 10) {
            width = 1;
        } else if (width <= 50) {
            width = 5;
        } else if (width <= 100) {
            width = 10;
        } else if (width <= 500) {
            width = 50;
        } else if (width <= 1000) {
            width = 100;
        } else if (width <= 2000) {
            width = 200;
        } else {
            width = 1;
        }
        xSpace = width;
        hbcHorChar.getXAxis().setGranularity(width);
        // Bins start at the minimum rounded down, so bar positions are offsets from that value
        // rather than raw readings.
        double finalMin = Math.floor(dMin);
        //自定义显示值
        float finalSpace = xSpace;
        // Turns an axis offset into a range label. With finalMin 12 and finalSpace 5, offset 5
        // reads "17-22", and the "###" pattern prints no decimals.
        hbcHorChar.getXAxis().setValueFormatter(new ValueFormatter() {
            private final DecimalFormat format = new DecimalFormat("###");

            @Override
            public String getFormattedValue(float value) {
                return format.format(finalMin +value) + "-" + format.format(finalMin +value+ finalSpace);
            }
        });
        // The axis runs from half a bin before offset 0 up to offset 10 bins, which is where the
        // eleventh bin sits.
        hbcHorChar.getXAxis().setAxisMinimum(-xSpace / 2);
        hbcHorChar.getXAxis().setAxisMaximum(xSpace * 10);

        float xValue = (float) Math.floor(dMin);

        // 按区间上限统计每个区间的数量
        for (TestData item : testData) {
            float d = (float) item.getDateValue();
            for (int i = 0; i <= 10; i++) {
                // A reading goes into the first bin whose upper bound reaches it. With xValue 12
                // and xSpace 5, a reading of 18 exceeds 17 but fits under 22, so it is counted at
                // key 5. A reading equal to a bound counts in that bin, and one above the eleventh
                // bound is not counted.
                if (d <= (i + 1) * xSpace + xValue) {
                    // Each key is computed the same way from xSpace and i, so repeated hits on a
                    // bin land on the same map key.
                    float fkey = xSpace * i;
                    if (elements.containsKey(fkey)) {
                        int x = elements.get(fkey);
                        x++;
                        elements.put(fkey, x);
                    } else {
                        elements.put(fkey, 1);
                    }
                    break;
                }
            }
        }
        // HashMap iteration order is unspecified, so entries come out in no set order. Bins with
        // no readings get no entry at all.
        for (Float key : elements.keySet()) {
            lstDate.add(new BarEntry(key, elements.get(key)));
        }

        // create a dataset and give it a type
        String stdStr = null;
        if("mil".equals(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit())){
            stdStr = getResources().getString(R.string.aty_text2_tgraph) + "(mil)";
        }else{
            stdStr = getResources().getString(R.string.aty_text2_tgraph) + "(μm)";
        }
        BarDataSet set1 = new BarDataSet(lstDate, stdStr);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getActivity().getColor(R.color.blue));

        BarData data = new BarData(set1);
        // Bars take half the bin spacing; for example, they are 2.5 wide when bins are 5 apart.
        data.setBarWidth(xSpace / 2);

        hbcHorChar.setData(data);
        hbcHorChar.invalidate();
    }

    /**
     * With showLine true, the first click hides the line chart and shows the bars, and each later
     * click swaps them back.
     */
    @OnClick({R.id.iv_change_chart_t_graph_fgt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_chart_t_graph_fgt:
                if (showLine) {
                    lcLineChar.setVisibility(View.GONE);
                    hbcHorChar.setVisibility(View.VISIBLE);
                } else {
                    lcLineChar.setVisibility(View.VISIBLE);
                    hbcHorChar.setVisibility(View.GONE);
                }
                showLine = !showLine;
                break;
            default:
                break;
        }
    }
}

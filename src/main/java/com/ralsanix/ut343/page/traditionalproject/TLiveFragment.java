/*
 * Shows the live reading and running statistics of a traditional project inside
 * TraditionalProjectActivity, reading its dates list and thisProject settings through
 * getActivity(). Raw device frames enter through getDate or getDateUpdateUnit. These slice fixed
 * character positions into a value, a unit and a probe type, then post a what=1 message.
 * setDateAll packs statistics into a what=2 message, and myHandler applies both kinds of message
 * to the views. initView and limitOnly write the limit views directly, and onDestroyView drops any
 * messages still queued.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseFragment;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.bluetooth.BluetoothConfig;

public class TLiveFragment extends BaseFragment {

    /**
     * Latest-reading group: how many readings are stored, the reading itself, the probe type and
     * the unit.
     */
    @BindView(R.id.tv_count_t_live_fgt)
    TextView tvCount;
    @BindView(R.id.tv_date_t_live_fgt)
    TextView tvDate;
    @BindView(R.id.tv_type_t_live_fgt)
    TextView tvType;
    @BindView(R.id.tv_unit_t_live_fgt)
    TextView tvUnit;

    /**
     * Statistics group, filled only by what=2 messages.
     */
    @BindView(R.id.tv_max_t_live_fgt)
    TextView tvMax;
    @BindView(R.id.tv_min_t_live_fgt)
    TextView tvMin;
    @BindView(R.id.tv_avg_t_live_fgt)
    TextView tvAvg;
    @BindView(R.id.tv_dev_t_live_fgt)
    TextView tvDev;
    @BindView(R.id.tv_cv_t_live_fgt)
    TextView tvCv;

    /**
     * Limit group; the limit views are also written by initView and limitOnly without going
     * through the handler.
     */
    @BindView(R.id.tv_hi_limit_t_live_fgt)
    TextView tvHiLimit;
    @BindView(R.id.tv_hi_count_t_live_fgt)
    TextView tvHiCount;
    @BindView(R.id.tv_lo_limit_t_live_fgt)
    TextView tvLoLimit;
    @BindView(R.id.tv_lo_count_t_live_fgt)
    TextView tvLoCount;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; the bundle keys read here must match those written by getDate,
     * getDateUpdateUnit and setDateAll.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    if (bundle != null) {
                        // The count comes from the activity's dates list at the moment the message
                        // is handled, not from the bundle.
                        tvCount.setText("" + ((TraditionalProjectActivity) getActivity()).dates.size());
                        tvDate.setText(bundle.getString("date"));

                        String s = bundle.getString("unit").trim();
                        //厚度单位“um”显示为“μm”
                        if ("um".equals(s)) {
                            s = "μm";
                        }
                        tvUnit.setText(s);
                        tvType.setText(bundle.getString("type"));
                    }
                    break;
                case 2:
                    bundle = msg.getData();
                    if (bundle != null) {
                        // Values in the project's unit are formatted with that unit, while dev is
                        // formatted with 2 and the percentages with 1 as the second argument.
                        tvMax.setText("" + MyUtils.getDoubleN(bundle.getDouble("max"), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
                        tvMin.setText("" + MyUtils.getDoubleN(bundle.getDouble("min"), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
                        tvAvg.setText("" + MyUtils.getDoubleN(bundle.getDouble("avg"), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
                        tvDev.setText("" + MyUtils.getDoubleN(bundle.getDouble("dev"), 2));
                        // cv arrives as a fraction and is scaled to percent first; for example,
                        // 0.0345 becomes 3.45 before formatting.
                        tvCv.setText(MyUtils.getDoubleN(bundle.getDouble("cv") * 100, 1) + "%");
                        tvHiLimit.setText("" + MyUtils.getDoubleN(bundle.getDouble("hi"), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
                        // Shown as the count, then the percentage in brackets with a trailing
                        // space; for example, 3 and a formatted 12.5 give "3 (12.5%) ".
                        tvHiCount.setText(bundle.getInt("hiCount") + " (" + MyUtils.getDoubleN(bundle.getDouble("hiPer"), 1) + "%) ");
                        tvLoLimit.setText("" + MyUtils.getDoubleN(bundle.getDouble("lo"), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
                        tvLoCount.setText(bundle.getInt("loCount") + " (" + MyUtils.getDoubleN(bundle.getDouble("loPer"), 1) + "%) ");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_t_live;
    }

    @Override
    protected void initView(View view) {
        // The limits come from the project settings as soon as the view is created, before any
        // statistics arrive.
        tvHiLimit.setText("" + MyUtils.getDoubleN(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getHiLimit(), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
        tvLoLimit.setText("" + MyUtils.getDoubleN(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getLoLimit(), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates still queued would reach the unbound views.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理最新接收到的数据
     */
    public void getDate(final TestData testData) {
        // The frame is read by fixed character index, so it must be at least 32 characters long,
        // or an ArrayIndexOutOfBoundsException is thrown.
        char[] mChar = testData.getData().toCharArray();
        String date = "";
        // Characters 22 to 27 form three two-character groups, joined by commas and turned into
        // the unit text by MyUtils.asciiToString with 16.
        String unit = MyUtils.asciiToString("" + mChar[22] + mChar[23] + "," + mChar[24] + mChar[25] + "," + mChar[26] + mChar[27], 16);
        // Characters 10 to 21 are twelve hex digits giving the reading in hundredths; for example,
        // 000000000FA0 is 4000, so value is 40.0. A non-hex character throws
        // NumberFormatException.
        double value = Integer.parseInt(mChar[10] + "" + mChar[11] + mChar[12] + mChar[13] + mChar[14] + mChar[15] + mChar[16] + mChar[17] + mChar[18] +
                mChar[19] + mChar[20] + mChar[21], 16) / 100.0;
        // The parsed value is converted with um2mil only for mil; for any other unit it is kept as
        // parsed.
        if ("mil".equals(unit)) {
            value = MyUtils.um2mil(value);
        }
        date = MyUtils.getDoubleN(value, unit);
        // Characters 30 and 31 name the probe; a code that matches neither M_F nor M_N leaves the
        // probe text empty.
        String type = mChar[30] + "" + mChar[31];
        String probe = "";
        if (BluetoothConfig.M_F.equals(type)) {
            probe = "Fe";
        } else if (BluetoothConfig.M_N.equals(type)) {
            probe = "NFe";
        }

        // No view is touched here; the result reaches the views through myHandler as a what=1
        // message.
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("unit", unit);
        bundle.putString("type", probe);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    /**
     * 处理最新接收到的数据
     * 使用传入的厚度单位，而不是从数据中解析
     */
    public void getDateUpdateUnit(final TestData testData, String unitStr) {
        // Parsing is the same as in getDate except for the unit: characters 22 to 27 are ignored,
        // and unitStr decides both the mil conversion and the formatting.
        char[] mChar = testData.getData().toCharArray();
        String date = "";
        String unit = unitStr;
        double value = Integer.parseInt(mChar[10] + "" + mChar[11] + mChar[12] + mChar[13] + mChar[14] + mChar[15] + mChar[16] + mChar[17] + mChar[18] +
                mChar[19] + mChar[20] + mChar[21], 16) / 100.0;
        if ("mil".equals(unit)) {
            value = MyUtils.um2mil(value);
        }
        date = MyUtils.getDoubleN(value, unit);
        String type = mChar[30] + "" + mChar[31];
        String probe = "";
        if (BluetoothConfig.M_F.equals(type)) {
            probe = "Fe";
        } else if (BluetoothConfig.M_N.equals(type)) {
            probe = "NFe";
        }

        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("unit", unit);
        bundle.putString("type", probe);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }


    /**
     * 上下限变化时刷新界面
     */
    public void limitOnly() {
        // Writes the views directly on the caller's thread, so it must only be called while the
        // views are bound.
        tvHiLimit.setText("" + MyUtils.getDoubleN(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getHiLimit(), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
        tvLoLimit.setText("" + MyUtils.getDoubleN(((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getLoLimit(), ((TraditionalProjectActivity) getActivity()).thisProject.getProjectSet().getUnit()));
    }

    /**
     * 刷新统计数据
     */
    public void setDateAll(double max, double min, double avg, double dev, double cv, double hi, double lo, int hiCount, int loCount, double hiPer, double loPer) {
        // Each argument goes into the bundle under the key that case 2 of handleMessage reads;
        // renaming a key on one side only leaves that view showing 0.
        Message msg = Message.obtain();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putDouble("max", max);
        bundle.putDouble("min", min);
        bundle.putDouble("avg", avg);
        bundle.putDouble("dev", dev);
        bundle.putDouble("cv", cv);
        bundle.putDouble("hi", hi);
        bundle.putDouble("lo", lo);
        bundle.putInt("hiCount", hiCount);
        bundle.putInt("loCount", loCount);
        bundle.putDouble("hiPer", hiPer);
        bundle.putDouble("loPer", loPer);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }
}

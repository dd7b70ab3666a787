/*
 * Shows a project's measurement records in a list, with a block of summary statistics, reading the
 * records and project settings from the hosting TraditionalProjectActivity. Callers post updates
 * through getDate, setDateAll and updateUnit. These only wrap their input in a Message with what
 * code 1, 2 or 3, and myHandler then applies the update on the thread that created the fragment,
 * so callers may run on any thread. The adapter and the text views are shared between initView and
 * the handler. onDestroyView drops queued messages so none reach views that are gone.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.DateRecordAdapter;
import com.ralsanix.ut343.base.BaseFragment;
import com.ralsanix.ut343.util.MyUtils;

public class TDataFragment extends BaseFragment {
    @BindView(R.id.tv_max_t_date_fgt)
    TextView tvMax;
    @BindView(R.id.tv_min_t_date_fgt)
    TextView tvMin;
    @BindView(R.id.tv_avg_t_date_fgt)
    TextView tvAvg;
    @BindView(R.id.tv_dev_t_date_fgt)
    TextView tvDev;
    @BindView(R.id.tv_cv_t_date_fgt)
    TextView tvCv;
    @BindView(R.id.tv_hi_limit_t_date_fgt)
    TextView tvHiLimit;
    @BindView(R.id.tv_hi_count_t_date_fgt)
    TextView tvHiCount;
    @BindView(R.id.tv_lo_limit_t_date_fgt)
    TextView tvLoLimit;
    @BindView(R.id.tv_lo_count_t_date_fgt)
    TextView tvLoCount;
    @BindView(R.id.lv_main_t_date_fgt)
    ListView lvMain;
    /**
     * Built in initView over the activity's dates list and replaced by a new instance when message
     * 3 arrives; it stays null until initView runs.
     */
    public  DateRecordAdapter dateRecordAdapter;




    public TDataFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        //绑定布局
        return R.layout.fragment_t_date;
    }

    @Override
    protected void initView(View view) {
        // Casts the host to TraditionalProjectActivity, so this fragment only works inside that
        // activity. The adapter is given the activity's dates list and project settings, and
        // message 1 only calls notifyDataSetChanged, so rows refresh from whatever the adapter was
        // given.
        dateRecordAdapter=new DateRecordAdapter(getActivity(),((TraditionalProjectActivity)getActivity()).dates,((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet());
        lvMain.setAdapter(dateRecordAdapter);
        // Both limits come from the saved project settings until a message 2 overwrites them with
        // the hi and lo values it carries.
        tvHiLimit.setText(""+((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getHiLimit());
        tvLoLimit.setText(""+((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getLoLimit());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates still queued would reach the unbound views.
        myHandler.removeCallbacksAndMessages(null);
    }
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. Code 1
     * refreshes the list, 2 fills the statistics from the bundle, 3 rebuilds the adapter, and any
     * other code is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            switch (flag) {
                case 1:
                    dateRecordAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    if(bundle!=null){
                        // Max, min, average and both limits are formatted by MyUtils.getDoubleN
                        // with the project's unit passed in. Dev uses a fixed 2 instead, and the
                        // percentages use 1.
                        tvMax.setText(""+ MyUtils.getDoubleN(bundle.getDouble("max"),((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getUnit()));
                        tvMin.setText(""+ MyUtils.getDoubleN(bundle.getDouble("min"),((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getUnit()));
                        tvAvg.setText(""+ MyUtils.getDoubleN(bundle.getDouble("avg"),((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getUnit()));
                        tvDev.setText(""+ MyUtils.getDoubleN(bundle.getDouble("dev"),2));
                        // cv arrives as a fraction and is scaled to percent, so 0.0345 becomes
                        // 3.45 before one-decimal formatting and the % suffix.
                        tvCv.setText(""+MyUtils.getDoubleN(bundle.getDouble("cv")*100,1)+"%");
                        tvHiLimit.setText(""+ MyUtils.getDoubleN(bundle.getDouble("hi"),((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getUnit()));
                        // Shows the count followed by its percentage in parentheses and a trailing
                        // space.
                        tvHiCount.setText(""+bundle.getInt("hiCount")+" ("+MyUtils.getDoubleN(bundle.getDouble("hiPer"),1)+"%) ");
                        tvLoLimit.setText(""+ MyUtils.getDoubleN(bundle.getDouble("lo"),((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet().getUnit()));
                        tvLoCount.setText(""+bundle.getInt("loCount")+" ("+MyUtils.getDoubleN(bundle.getDouble("loPer"),1)+"%) ");
                    }
                    break;
                case 3:
                    //更新单位
                    dateRecordAdapter=new DateRecordAdapter(getActivity(),((TraditionalProjectActivity)getActivity()).dates,((TraditionalProjectActivity)getActivity()).thisProject.getProjectSet());
                    lvMain.setAdapter(dateRecordAdapter);
                    break;
                default:
            }
        }
    };

    /**
     * Posts message 1 with an empty bundle; the handler reads nothing from it and only refreshes
     * the list.
     */
    public void getDate() {
        Message message = Message.obtain();
        message.what = 1;
        Bundle bundle = new Bundle();
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    //更新统计数据
    public void setDateAll(double max,double min,double avg,double dev,double cv,double hi,double lo,
                           int hiCount,int loCount,double hiPer,double loPer){
        // Packs every statistic under the keys that the message-2 branch reads. Renaming a key on
        // only one side makes that field show 0, the Bundle default for a missing double or int.
        Message message = Message.obtain();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putDouble("max",max);
        bundle.putDouble("min",min);
        bundle.putDouble("avg",avg);
        bundle.putDouble("dev",dev);
        bundle.putDouble("cv",cv);
        bundle.putDouble("hi",hi);
        bundle.putDouble("lo",lo);
        bundle.putInt("hiCount",hiCount);
        bundle.putInt("loCount",loCount);
        bundle.putDouble("hiPer",hiPer);
        bundle.putDouble("loPer",loPer);
        message.setData(bundle);
        myHandler.sendMessage(message);
    }
    //单位修改，更新
    public void updateUnit(){
        // Carries no data, because the handler rereads the settings from the activity.
        Message message = Message.obtain();
        message.what = 3;
        myHandler.sendMessage(message);
    }

}

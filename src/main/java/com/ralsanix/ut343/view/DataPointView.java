/*
 * Builds one row of measurement data for a point: a name, an average, and up to three slots, each
 * showing a date, a formatted value, an icon and a delete marker. The constructor inflates the
 * layout and caches its views, so setName and setDatas can be called any time after it and in
 * either order. setDatas fills the slots from the first three list entries. It also hooks each
 * slot's icon to post a MutilDateSetEventBus, holding that entry and the row position, on the
 * default EventBus. The average covers the entries in use across the whole list.
 */
package com.ralsanix.ut343.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.event.MutilDateSetEventBus;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataPointView extends LinearLayout {

    /**
     * View references found once in initView; every slot has a date text, value text, icon and
     * delete marker, and setDatas rewrites all of them on each call.
     */
    TextView tvName;
    TextView tvAvg;
    TextView tvFirstDate;
    TextView tvFirstValue;
    TextView tvSecondDate;
    TextView tvSecondValue;
    TextView tvThirdDate;
    TextView tvThirdValue;
    ImageView ivFirstWarm;
    ImageView ivSecondWarm;
    ImageView ivThirdWarm;
    LinearLayout llFirstDel;
    LinearLayout llSecondDel;
    LinearLayout llthirdDel;

    /**
     * Only a Context constructor exists, so this row is built in code rather than declared in a
     * layout file.
     */
    public DataPointView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root the layout is attached to this LinearLayout, and the returned view
        // is this row itself, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_point_data, this);
        tvName = view.findViewById(R.id.tv_name_data_point_view);
        tvAvg = view.findViewById(R.id.tv_avg_data_point_view);
        tvFirstDate = view.findViewById(R.id.tv_first_date_data_point_view);
        tvFirstValue = view.findViewById(R.id.tv_first_value_data_point_view);
        ivFirstWarm = view.findViewById(R.id.iv_first_warm_data_point_view);
        llFirstDel = view.findViewById(R.id.ll_first_del_data_point_view);
        tvSecondDate = view.findViewById(R.id.tv_second_date_data_point_view);
        tvSecondValue = view.findViewById(R.id.tv_second_value_data_point_view);
        ivSecondWarm = view.findViewById(R.id.iv_second_warm_data_point_view);
        llSecondDel = view.findViewById(R.id.ll_second_del_data_point_view);
        tvThirdDate = view.findViewById(R.id.tv_third_date_data_point_view);
        tvThirdValue = view.findViewById(R.id.tv_third_value_data_point_view);
        ivThirdWarm = view.findViewById(R.id.iv_third_warm_data_point_view);
        llthirdDel = view.findViewById(R.id.ll_third_del_data_point_view);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * 设置点数据
     *
     * @param testDataList
     * @param unit
     */
    public void setDatas(List<TestData> testDataList, String unit, int pos) {

        // Math.min caps the slots at three: a list of five fills all three slots, while the loop
        // further down still averages all five entries.
        int size = testDataList.size();
        // The slots are emptied first, so a reused row keeps nothing of an earlier point, then
        // filled from the first three entries; with 0 the icons are hidden.
        tvFirstDate.setText("");
        tvFirstValue.setText("");
        tvSecondDate.setText("");
        tvSecondValue.setText("");
        tvThirdDate.setText("");
        tvThirdValue.setText("");
        llFirstDel.setVisibility(GONE);
        llSecondDel.setVisibility(GONE);
        llthirdDel.setVisibility(GONE);
        switch (Math.min(size, 3)){
            case 1:
                // Icons of empty slots are INVISIBLE rather than GONE, so they keep their space
                // and the row layout does not shift.
                ivFirstWarm.setVisibility(VISIBLE);
                ivSecondWarm.setVisibility(INVISIBLE);
                ivThirdWarm.setVisibility(INVISIBLE);
                // Dates use the pattern with two spaces before the time; values go through
                // MyUtils.getDoubleN with the unit as passed in.
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                break;
            case 2:
                ivFirstWarm.setVisibility(VISIBLE);
                ivSecondWarm.setVisibility(VISIBLE);
                ivThirdWarm.setVisibility(INVISIBLE);
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                tvSecondDate.setText(MyUtils.getDateToString(testDataList.get(1).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvSecondValue.setText(MyUtils.getDoubleN(testDataList.get(1).getDateValue(), unit));
                break;
            case 3:
                ivFirstWarm.setVisibility(VISIBLE);
                ivSecondWarm.setVisibility(VISIBLE);
                ivThirdWarm.setVisibility(VISIBLE);
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                tvSecondDate.setText(MyUtils.getDateToString(testDataList.get(1).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvSecondValue.setText(MyUtils.getDoubleN(testDataList.get(1).getDateValue(), unit));
                tvThirdDate.setText(MyUtils.getDateToString(testDataList.get(2).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvThirdValue.setText(MyUtils.getDoubleN(testDataList.get(2).getDateValue(), unit));
                break;
            case 0:
                ivFirstWarm.setVisibility(INVISIBLE);
                ivSecondWarm.setVisibility(INVISIBLE);
                ivThirdWarm.setVisibility(INVISIBLE);
                break;
                default:
                    break;
        }
        // The listeners are replaced on every call and capture this call's list and pos. The entry
        // is read from the list at click time, so the event carries whatever sits at that index
        // then.
        ivFirstWarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MutilDateSetEventBus(testDataList.get(0), pos));
            }
        });

        ivSecondWarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MutilDateSetEventBus(testDataList.get(1), pos));
            }
        });

        ivThirdWarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MutilDateSetEventBus(testDataList.get(2), pos));
            }
        });

        // Unlike the slots, the loop covers every entry; only indices 0 to 2 also drive a delete
        // marker.
        int count = testDataList.size();
        double sum = 0;
        int invalidNum = 0;
        double avg = 0.0;
        for (int i = 0; i < count; i++) {
            TestData data = testDataList.get(i);
            // A slot's delete marker is shown when its entry is not in use.
            if (i==0){
                if (data.getIfUse()){
                    llFirstDel.setVisibility(GONE);
                }else{
                    llFirstDel.setVisibility(VISIBLE);
                }
            }else if (i == 1) {
                if (data.getIfUse()){
                    llSecondDel.setVisibility(GONE);
                }else{
                    llSecondDel.setVisibility(VISIBLE);
                }
            } else if (i == 2) {
                if (data.getIfUse()){
                    llthirdDel.setVisibility(GONE);
                }else{
                    llthirdDel.setVisibility(VISIBLE);
                }
            }
            // Entries in use add to the sum; the rest are counted so the divisor below leaves them
            // out.
            if (data.getIfUse()) {
                sum += data.getDateValue();
            } else {
                invalidNum++;
            }
        }
        // Example: with values 10 and 20 in use and 30 not, the sum is 30 and the divisor is 3 - 1
        // = 2, so the average is 15. A sum of 0, as with an empty list or no entry in use, keeps
        // avg at 0.0 and skips the division.
        if (sum != 0) {
            avg = sum / (testDataList.size() - invalidNum);
        }
        // Only the unit "mil" is shown as given; any other unit, null included, gets the μm
        // suffix.
        if ("mil".equals(unit)){
            tvAvg.setText(MyUtils.getDoubleN(avg,unit) + unit);
        }else{
            tvAvg.setText(MyUtils.getDoubleN(avg,unit) + "μm");
        }

    }
}

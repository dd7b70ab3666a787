/*
 * Renders one point's measurement row for a PDF layout: a name, an average, and up to three slots,
 * each with a date, a formatted value and a delete marker. It has no icons or click events, so
 * setDatas only fills text and sets marker visibility. The slots take the first three list
 * entries, while the average is taken over every entry in use and shown with the unit as suffix.
 */
package com.ralsanix.ut343.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

public class PdfDataPointView extends LinearLayout {

    TextView tvName;
    TextView tvAvg;
    TextView tvFirstDate;
    TextView tvFirstValue;
    TextView tvSecondDate;
    TextView tvSecondValue;
    TextView tvThirdDate;
    TextView tvThirdValue;
    LinearLayout llFirstDel;
    LinearLayout llSecondDel;
    LinearLayout llthirdDel;

    /**
     * Only a Context constructor exists, so the row is built in code, then filled by setName and
     * setDatas.
     */
    public PdfDataPointView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this LinearLayout, so the lookups below find its children
        // through the returned row.
        View view = LayoutInflater.from(context).inflate(R.layout.view_point_data_pdf, this);
        tvName = view.findViewById(R.id.tv_name_data_point_view);
        tvAvg = view.findViewById(R.id.tv_avg_data_point_view);
        tvFirstDate = view.findViewById(R.id.tv_first_date_data_point_view);
        tvFirstValue = view.findViewById(R.id.tv_first_value_data_point_view);
        llFirstDel = view.findViewById(R.id.ll_first_del_data_point_view);
        tvSecondDate = view.findViewById(R.id.tv_second_date_data_point_view);
        tvSecondValue = view.findViewById(R.id.tv_second_value_data_point_view);
        llSecondDel = view.findViewById(R.id.ll_second_del_data_point_view);
        tvThirdDate = view.findViewById(R.id.tv_third_date_data_point_view);
        tvThirdValue = view.findViewById(R.id.tv_third_value_data_point_view);
        llthirdDel = view.findViewById(R.id.ll_third_del_data_point_view);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setDatas(List<TestData> testDataList, String unit, int pos) {
        // unit must not be null, as trim is called on it. A unit of "um", even with surrounding
        // spaces, becomes "μm" for both the value formatting and the suffix; any other unit is
        // used untrimmed.
        if ("um".equals(unit.trim())){
            unit = "μm";
        }
        int size = testDataList.size();
        // The slots are emptied first, so a reused row keeps nothing of an earlier point, then
        // filled from the first three entries.
        tvFirstDate.setText("");
        tvFirstValue.setText("");
        tvSecondDate.setText("");
        tvSecondValue.setText("");
        tvThirdDate.setText("");
        tvThirdValue.setText("");
        llFirstDel.setVisibility(GONE);
        llSecondDel.setVisibility(GONE);
        llthirdDel.setVisibility(GONE);
        // Math.min caps the slots at three; with no entries nothing is filled, as there are no
        // icons to hide.
        switch (Math.min(size, 3)){
            case 1:
                // Values go through MyUtils.getDoubleN with the possibly converted unit.
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                break;
            case 2:
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                tvSecondDate.setText(MyUtils.getDateToString(testDataList.get(1).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvSecondValue.setText(MyUtils.getDoubleN(testDataList.get(1).getDateValue(), unit));
                break;
            case 3:
                tvFirstDate.setText(MyUtils.getDateToString(testDataList.get(0).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvFirstValue.setText(MyUtils.getDoubleN(testDataList.get(0).getDateValue(), unit));
                tvSecondDate.setText(MyUtils.getDateToString(testDataList.get(1).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvSecondValue.setText(MyUtils.getDoubleN(testDataList.get(1).getDateValue(), unit));
                tvThirdDate.setText(MyUtils.getDateToString(testDataList.get(2).getTime(), "yyyy/MM/dd  HH:mm:ss"));
                tvThirdValue.setText(MyUtils.getDoubleN(testDataList.get(2).getDateValue(), unit));
                break;
            case 0:


                break;
            default:
                break;
        }

        int count = testDataList.size();
        double sum = 0;
        int invalidNum = 0;
        double avg = 0.0;
        // The loop covers every entry for the average; only indices 0 to 2 also set a delete
        // marker, shown when that entry is not in use.
        for (int i = 0; i < count; i++) {
            TestData data = testDataList.get(i);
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
            // Entries in use add to the sum; the others are counted so the divisor leaves them
            // out.
            if (data.getIfUse()) {
                sum += data.getDateValue();
            } else {
                invalidNum++;
            }
        }
        // Example: with values 4 and 8 in use and one more not, the sum is 12 and the divisor is 3
        // - 1 = 2, so the average is 6. A sum of 0, as with an empty list or no entry in use,
        // keeps avg at 0.0 and avoids dividing by zero.
        if (sum != 0) {
            avg = sum / (testDataList.size() - invalidNum);
        }
        // The suffix is the unit itself, so "mil" shows as mil and "um" as μm.
        tvAvg.setText(MyUtils.getDoubleN(avg,unit) + unit);

    }
}

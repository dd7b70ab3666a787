/*
 * Shows a list of single readings for the PDF report. Each row has a descending index, a
 * timestamp, the value formatted in the project unit, and a marker for readings not in use.
 * getView inflates list_pdf_readings only when no view is recycled and keeps the ViewHolder in the
 * tag. Every call rebinds all four views.
 */
package com.ralsanix.ut343.adapter;

import android.app.Activity;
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
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

public class PdfReadingsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Readings shown one per row, kept by reference, so the count always follows the list's
     * current size.
     */
    private List<TestData> datas;

    private LayoutInflater mInflater;

    private ProjectSet projectSet;


    public PdfReadingsAdapter(Context context, List<TestData> datas, ProjectSet projectSet) {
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
    public TestData getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when readings are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TestData testData = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_pdf_readings, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbers count down from the total: with 5 readings, position 0 shows "5" and position 4
        // shows "1".
        holder.tvPos.setText(getCount() - position + "");
        // The reading's time is formatted with a 24-hour pattern down to seconds.
        holder.tvTime.setText(MyUtils.getDateToString(testData.getTime(), "yyyy/MM/dd HH:mm:ss"));
        holder.tvDate.setText(MyUtils.getDoubleN(testData.getDateValue(), projectSet.getUnit()) + "");

        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // reading.
        if(testData.getIfUse()){
            holder.llDel.setVisibility(View.GONE);
        }else {
            holder.llDel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Row views assigned by PdfReadingsAdapter$ViewHolder_ViewBinding; the fields are
     * package-private so that class can set them.
     */
    class ViewHolder {
        @BindView(R.id.tv_pos_date_record_list)
        TextView tvPos;
        @BindView(R.id.tv_time_date_record_list)
        TextView tvTime;
        @BindView(R.id.tv_date_date_record_list)
        TextView tvDate;
        @BindView(R.id.ll_del_date_record_list)
        LinearLayout llDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

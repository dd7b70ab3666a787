package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

/**
 * Home screen list of recent projects: name, type and creation time. The caller passes the
 * projects already limited and ordered (the five newest first).
 */
public class RecentProjectAdapter extends BaseAdapter {

    private List<Project> datas;
    private LayoutInflater mInflater;
    private Context context;

    public RecentProjectAdapter(Context context, List<Project> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Project getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        TextView tvName;
        TextView tvType;
        TextView tvTime;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name_recent_project_list);
            tvType = view.findViewById(R.id.tv_type_recent_project_list);
            tvTime = view.findViewById(R.id.tv_time_recent_project_list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Project project = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_recent_project, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(project.getProjectName());
        // Type 1 is a traditional project, any other value a multi-point one.
        if (project.getProjectType() == 1) {
            viewHolder.tvType.setText(R.string.all_traditional);
        } else {
            viewHolder.tvType.setText(R.string.all_mutil);
        }
        viewHolder.tvTime.setText(MyUtils.getDateToString(project.getCreateTime(), "yyyy/MM/dd HH:mm"));

        return convertView;
    }
}

package com.ralsanix.ut343.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.page.loadproject.LoadProjectActivity;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

/**
 * Load project list: name, type and creation time per project. In select mode each row also shows
 * a check box with the project's selection.
 */
public class ProjectAdapter extends BaseAdapter {

    private List<Project> datas;
    private LayoutInflater mInflater;
    private Context context;

    public ProjectAdapter(Context context, List<Project> datas) {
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

        CheckBox cbChoose;
        TextView tvName;
        TextView tvType;
        TextView tvTime;

        ViewHolder(View view) {
            cbChoose = view.findViewById(R.id.cb_choose_project_list);
            tvName = view.findViewById(R.id.tv_name_project_list);
            tvType = view.findViewById(R.id.tv_type_project_list);
            tvTime = view.findViewById(R.id.tv_time_project_list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Project project = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_project, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The check box is shown only in Load project's select mode. The activity toggles the
        // selection on a row tap, so the box itself takes no clicks.
        if (context instanceof LoadProjectActivity && ((LoadProjectActivity) context).ifShowBottom) {
            viewHolder.cbChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbChoose.setVisibility(View.GONE);
        }
        viewHolder.cbChoose.setChecked(project.isIfChoose());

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

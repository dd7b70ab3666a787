package com.ralsanix.ut343.adapter;

import android.content.Context;

import com.ralsanix.ut343.bean.Project;

import java.util.List;

/**
 * Home screen list of recent projects: the Load project row without its check box. The caller passes
 * the projects already limited and ordered (the five newest first).
 */
public class RecentProjectAdapter extends ProjectAdapter {

    public RecentProjectAdapter(Context context, List<Project> datas) {
        super(context, datas);
    }
}

/*
 * Lists every saved project, newest first, and either opens the one tapped or, in selection mode,
 * lets the user mark projects to delete. The header's right button switches between browse mode
 * and selection mode through the shared ifShowBottom flag, and that flag decides what a row click
 * does. Selection lives on the Project entities themselves (isIfChoose), so select-all, row
 * toggles and the delete dialog all read and write the same projectDatas list. Deleting removes
 * each marked project's rows in four related tables, then the projects, then reloads the list from
 * the database.
 */
package com.ralsanix.ut343.page.loadproject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.ProjectAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.AreaDao;
import com.ralsanix.ut343.bean.NotesDataDao;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSetDao;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.view.MyHeader2;

import java.util.ArrayList;
import java.util.List;

public class LoadProjectActivity extends BaseActivity {

    @BindView(R.id.mh_header_load_project_aty)
    MyHeader2 mhHeader;
    @BindView(R.id.lv_main_load_project_aty)
    ListView lvMain;
    @BindView(R.id.ll_bottom_load_project_aty)
    LinearLayout llBottom;

    private List<Project> projectDatas;
    private ProjectAdapter projectAdapter;
    /**
     * True while the bottom select/delete bar is shown; row clicks then toggle a project's mark
     * instead of opening it.
     */
    public boolean ifShowBottom = false;//显示底部操作

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_project;
    }

    @Override
    public void initView() {
        initHeader();
        getProject();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main screen and returns true, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toActivity(MainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initHeader() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(MainActivity.class);
                finish();
            }
        });
        mhHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the current mode before flipping it: hides or shows the bar and sets the
                // button label to the action it will perform next.
                if (ifShowBottom) {
                    llBottom.setVisibility(View.GONE);
                    mhHeader.setRightText(getResources().getString(R.string.aty_select_loadproject));
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                    mhHeader.setRightText(getResources().getString(R.string.aty_done_loadproject));
                }
                ifShowBottom = !ifShowBottom;
            }
        });
    }

    /**
     * Reloads all projects ordered by CreateTime descending and rebuilds the adapter and row
     * listener. It is called from initView and again after a delete.
     */
    private void getProject() {
        projectDatas = MyApplication.getDaoInstant().getProjectDao().queryBuilder().orderDesc(ProjectDao.Properties.CreateTime).list();
        // An empty result still gets an adapter, so the list simply shows no rows.
        if (projectDatas != null) {
            projectAdapter = new ProjectAdapter(this, projectDatas);
            lvMain.setAdapter(projectAdapter);
            lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes projectDatas directly, so the adapter must show rows in
                    // the same order as this list.
                    Project project = projectDatas.get(position);
                    if (ifShowBottom) {
                        // Flips only this row's mark; notifyDataSetChanged redraws the list so the
                        // adapter can show the new state.
                        project.setIfChoose(!project.isIfChoose());
                        projectAdapter.notifyDataSetChanged();
                    } else {
                        // Type 1 opens the traditional project screen. Any other value opens the
                        // multi-project screen. Both receive the id under the key "projectId".
                        if (project.getProjectType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("projectId", project.getProjectId());
                            toActivity(TraditionalProjectActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("projectId", project.getProjectId());
                            toActivity(MutilProjectActivity.class, bundle);
                        }
                    }
                }
            });
        }
    }


    @OnClick({R.id.ll_choose_all_load_project_aty, R.id.ll_delete_load_project_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_all_load_project_aty:
                // Select-all unless everything is already selected. For example, with three
                // projects of which two are marked, the flag becomes true and all three end up
                // marked; a second press finds none unmarked and clears all three. An empty list
                // leaves the flag false and changes nothing.
                boolean ifChooseAll = false;
                for (Project project : projectDatas) {
                    if (!project.isIfChoose()) {
                        ifChooseAll = true;
                    }
                }
                for (Project project : projectDatas) {
                    project.setIfChoose(ifChooseAll);
                }
                projectAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete_load_project_aty:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.aty_warm_loadproject)); //设置标题
                builder.setMessage(getResources().getString(R.string.aty_text1_loadproject)); //设置内容
                builder.setPositiveButton(getResources().getString(R.string.aty_yes_loadproject), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user confirms. Marked projects are collected while
                        // their child rows are removed, so an unmarked project keeps all its data.
                        List<Project> deleteProject = new ArrayList<>();
                        for (Project project : projectDatas) {
                            if (project.isIfChoose()) {
                                deleteProject.add(project);
                                //将数据库对应的所有表都删除
                                //1.TestData
                                MyApplication.getDaoInstant().getTestDataDao().deleteInTx(MyApplication.getDaoInstant()
                                        .getTestDataDao().queryBuilder().where(TestDataDao.Properties.ProjectId.eq(
                                                project.getProjectId())).list());
                                //2.NotesData
                                MyApplication.getDaoInstant().getNotesDataDao().deleteInTx(MyApplication.getDaoInstant()
                                        .getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(
                                                project.getNotesId())).list());
                                //3.ProjectSet
                                MyApplication.getDaoInstant().getProjectSetDao().deleteInTx(MyApplication.getDaoInstant()
                                        .getProjectSetDao().queryBuilder().where(ProjectSetDao.Properties.ProjectSetId
                                                .eq(project.getProjectSetId())).list());
                                //4.Area
                                MyApplication.getDaoInstant().getAreaDao().deleteInTx(MyApplication.getDaoInstant()
                                        .getAreaDao().queryBuilder().where(AreaDao.Properties.ProjectId.eq(
                                                project.getProjectId())).list());
                            }
                        }
                        // Projects are deleted after their related rows. Each deleteInTx call runs
                        // in its own transaction.
                        MyApplication.getDaoInstant().getProjectDao().deleteInTx(deleteProject);
                        // Reloads so the deleted rows disappear. ifShowBottom is not reset here,
                        // so the screen stays in selection mode.
                        getProject();
                    }
                });
                // The negative button has an empty handler; the dialog closes and nothing is
                // deleted.
                builder.setNegativeButton(getResources().getString(R.string.aty_no_loadproject), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;
        }
    }
}

/*
 * Creates a project from a file name and a chosen type, then opens the screen for that type.
 * Tapping one layout picks traditional (type 1); tapping the other picks multi-point (type 2),
 * which also needs a point count from 1 to 25. The create button checks the inputs, writes the
 * project, an empty NotesData and the ProjectSet from the intent, links their ids into the
 * project, and then finishes.
 */
package com.ralsanix.ut343.page.newproject;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.view.MyHeader;

public class NewProjectActivity extends BaseActivity {

  @BindView(R.id.mh_header_new_project_aty)
  MyHeader mhHeader;
  @BindView(R.id.et_file_name_new_project_aty)
  EditText etFileName;
  @BindView(R.id.iv_traditional_project_new_project_aty)
  ImageView ivTraditionalProject;
  @BindView(R.id.iv_mutiltest_project_new_project_aty)
  ImageView ivMutiltestProject;
  @BindView(R.id.et_point_new_project_aty)
  EditText etPoint;

  /**
   * Stays 0 until a type layout is tapped, and create only shows a toast while it is 0.
   */
  private int chooseType = 0;//1-传统实验2-多测点实验

  /**
   * Read from the intent's "project_set" extra and inserted as-is when the project is created.
   */
  private ProjectSet projectSet;

  @Override
  public int getLayoutId() {
    return R.layout.activity_new_project;
  }

  @Override
  public void initView() {
    projectSet = (ProjectSet) getIntent().getExtras().getSerializable("project_set");
    initHeader();
  }

  private void initHeader() {
    mhHeader.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    //point最大值判断
    etPoint.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        try {
          // Setting the text runs this watcher again, but the second pass sees 25 and stops;
          // typing 30 becomes 25 with the cursor at 2. Empty or non-numeric text throws and is
          // ignored.
          if (Integer.valueOf(etPoint.getText().toString().trim()) > 25) {
            etPoint.setText("25");
            etPoint.setSelection(etPoint.getText().toString().length());
          }
        } catch (Exception e) {
        }
      }
    });
  }

  @OnClick({R.id.ll_traditional_project_new_project_aty, R.id.ll_mutiltest_project_new_project_aty, R.id.tv_new_new_project_aty})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_traditional_project_new_project_aty:
        ivTraditionalProject.setImageDrawable(getDrawable(R.mipmap.traditional_choose));
        ivMutiltestProject.setImageDrawable(getDrawable(R.mipmap.mutil));
        // Type 1 projects are saved with point 0, so whatever this field holds is not read for
        // them.
        etPoint.setVisibility(View.INVISIBLE);
        chooseType = 1;
        break;
      case R.id.ll_mutiltest_project_new_project_aty:
        ivTraditionalProject.setImageDrawable(getDrawable(R.mipmap.traditional));
        ivMutiltestProject.setImageDrawable(getDrawable(R.mipmap.mutil_choose));
        etPoint.setVisibility(View.VISIBLE);
        chooseType = 2;
        break;
      case R.id.tv_new_new_project_aty:
        if (etFileName.getText().toString().trim().length() > 0) {
          if (chooseType == 0) {
            showToast(R.string.aty_text2_newproject);
          } else {
            // For type 2, empty text shows aty_text4. Text that fails to parse leaves point at 0,
            // so it shows aty_text5, just as "0" or a negative number does.
            int point = 0;
            if (chooseType == 2) {
              if (etPoint.getText().toString().trim().length() > 0) {
                try {
                  point = Integer.valueOf(etPoint.getText().toString().trim());
                } catch (Exception e) {
                }
                if (point <= 0) {
                  showToast(R.string.aty_text5_newproject);
                  return;
                }
              } else {
                showToast(R.string.aty_text4_newproject);
                return;
              }
            }
            //新建project存储进数据库
            Project Project = new Project(null, etFileName.getText().toString().trim(), chooseType, System.currentTimeMillis(),
                    null, null, point);
            // The project is inserted first and then updated twice: once after the notes row is
            // inserted, to store its id, and again after the ProjectSet is inserted, to store that
            // id.
            MyApplication.getDaoInstant().getProjectDao().insert(Project);
            //新建notesData
            NotesData notesData = new NotesData(null, "", "");
            MyApplication.getDaoInstant().getNotesDataDao().insert(notesData);
            Project.setNotesId(notesData.getNotesId());
            MyApplication.getDaoInstant().getProjectDao().update(Project);
            MyApplication.getDaoInstant().getProjectSetDao().insert(projectSet);
            Project.setProjectSetId(projectSet.getProjectSetId());
            MyApplication.getDaoInstant().getProjectDao().update(Project);
            Bundle bundle = new Bundle();
            bundle.putLong("projectId", Project.getProjectId());
            //根据不同的类型跳转到不同的实验界面
            if (chooseType==2){
              // A multi-point project starts with one Area built with the point count and the new
              // project id.
              Area area = new Area(null,"",point,System.currentTimeMillis(),
                      false, 0.0, 0.0, Project.getProjectId(), true);
              MyApplication.getDaoInstant().getAreaDao().insert(area);
              toActivity(MutilProjectActivity.class, bundle);
            }else{
              toActivity(TraditionalProjectActivity.class, bundle);
            }
            // Removes this form from the back stack, so going back from the project screen skips
            // it.
            finish();
          }
        } else {
          showToast(R.string.aty_text1_newproject);
        }
        break;
      default:
    }
  }

}

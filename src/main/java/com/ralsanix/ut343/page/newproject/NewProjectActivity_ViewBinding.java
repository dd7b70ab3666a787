/*
 * Wires a NewProjectActivity to its layout. Five views are stored into the activity's fields.
 * Three clickable views, the two type layouts and the create button, each get a debouncing
 * listener that calls onViewClicked. Those three views are kept in fields only so unbind can
 * remove the listeners; unbind also nulls the activity fields and throws if the bindings were
 * already cleared.
 */
package com.ralsanix.ut343.page.newproject;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

public class NewProjectActivity_ViewBinding implements Unbinder {
  private NewProjectActivity target;

  private View view2131165398;

  private View view2131165384;

  private View view2131165607;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public NewProjectActivity_ViewBinding(NewProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewProjectActivity_ViewBinding(final NewProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_new_project_aty, "field 'mhHeader'", MyHeader.class);
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name_new_project_aty, "field 'etFileName'", EditText.class);
    target.ivTraditionalProject = Utils.findRequiredViewAsType(source, R.id.iv_traditional_project_new_project_aty, "field 'ivTraditionalProject'", ImageView.class);
    target.ivMutiltestProject = Utils.findRequiredViewAsType(source, R.id.iv_mutiltest_project_new_project_aty, "field 'ivMutiltestProject'", ImageView.class);
    target.etPoint = Utils.findRequiredViewAsType(source, R.id.et_point_new_project_aty, "field 'etPoint'", EditText.class);
    // This layout gets no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_traditional_project_new_project_aty, "method 'onViewClicked'");
    view2131165398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mutiltest_project_new_project_aty, "method 'onViewClicked'");
    view2131165384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_new_project_aty, "method 'onViewClicked'");
    view2131165607 = view;
    // After a tap, the debouncing listener ignores further taps until a task it posts to the main
    // thread runs, so two quick taps on create make one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewProjectActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mhHeader = null;
    target.etFileName = null;
    target.ivTraditionalProject = null;
    target.ivMutiltestProject = null;
    target.etPoint = null;

    view2131165398.setOnClickListener(null);
    view2131165398 = null;
    view2131165384.setOnClickListener(null);
    view2131165384 = null;
    view2131165607.setOnClickListener(null);
    view2131165607 = null;
  }
}

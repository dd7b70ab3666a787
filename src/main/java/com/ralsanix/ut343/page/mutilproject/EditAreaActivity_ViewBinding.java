/*
 * Binds the activity's annotated view fields and its click handler. Each constructor looks up
 * every required view under a root view, stores it in the target's field, and routes five button
 * views to onViewClicked through debouncing listeners. The clickable views are kept in fields so
 * unbind can detach their listeners later. unbind may run only once: it clears the target's fields
 * and the listeners so the views stop referencing the activity.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

public class EditAreaActivity_ViewBinding implements Unbinder {
  private EditAreaActivity target;

  private View view2131165599;

  private View view2131165623;

  private View view2131165551;

  private View view2131165533;

  private View view2131165538;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public EditAreaActivity_ViewBinding(EditAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAreaActivity_ViewBinding(final EditAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the expected
    // class, so a layout change fails at bind time rather than on first use; the quoted text names
    // the field in that error.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_edit_area_aty, "field 'mhHeader'", MyHeader.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_edit_area_aty, "field 'etName'", EditText.class);
    target.sbTarget = Utils.findRequiredViewAsType(source, R.id.sb_target_edit_area_aty, "field 'sbTarget'", SwitchButton.class);
    target.llTargetMain = Utils.findRequiredViewAsType(source, R.id.ll_target_main_edit_area_aty, "field 'llTargetMain'", LinearLayout.class);
    target.etTargetValue = Utils.findRequiredViewAsType(source, R.id.et_target_value_edit_area_aty, "field 'etTargetValue'", EditText.class);
    target.etTargetTolerance = Utils.findRequiredViewAsType(source, R.id.et_target_tolerance_edit_area_aty, "field 'etTargetTolerance'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_move_edit_area_aty, "method 'onViewClicked'");
    view2131165599 = view;
    // The debouncing listener ignores clicks that arrive before the re-enable it posts after each
    // click has run, so a rapid double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_data_edit_area_aty, "method 'onViewClicked'");
    view2131165623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_edit_area_aty, "method 'onViewClicked'");
    view2131165551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_edit_area_aty, "method 'onViewClicked'");
    view2131165533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_edit_area_aty, "method 'onViewClicked'");
    view2131165538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAreaActivity target = this.target;
    // A second call throws here instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mhHeader = null;
    target.etName = null;
    target.sbTarget = null;
    target.llTargetMain = null;
    target.etTargetValue = null;
    target.etTargetTolerance = null;

    // Removing the listeners drops their references to the target activity.
    view2131165599.setOnClickListener(null);
    view2131165599 = null;
    view2131165623.setOnClickListener(null);
    view2131165623 = null;
    view2131165551.setOnClickListener(null);
    view2131165551 = null;
    view2131165533.setOnClickListener(null);
    view2131165533 = null;
    view2131165538.setOnClickListener(null);
    view2131165538 = null;
  }
}

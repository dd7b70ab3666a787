/*
 * Connects LoadProjectActivity to its layout: it fills the header, list and bottom-bar fields by
 * view id and sends clicks on the select-all and delete rows to onViewClicked. unbind reverses
 * this by clearing those fields and detaching both click listeners.
 */
package com.ralsanix.ut343.page.loadproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader2;

public class LoadProjectActivity_ViewBinding implements Unbinder {
  private LoadProjectActivity target;

  /**
   * The two click targets are kept so unbind can remove their listeners later.
   */
  private View llChooseAllView;
  private View llDeleteView;

  /**
   * For an activity, the root searched for views is its window's decor view.
   */
  public LoadProjectActivity_ViewBinding(LoadProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadProjectActivity_ViewBinding(final LoadProjectActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is absent from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_load_project_aty, "field 'mhHeader'", MyHeader2.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main_load_project_aty, "field 'lvMain'", ListView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_load_project_aty, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_all_load_project_aty, "method 'onViewClicked'");
    llChooseAllView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_load_project_aty, "method 'onViewClicked'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoadProjectActivity target = this.target;
    // A second unbind throws; the target is cleared first so that case can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mhHeader = null;
    target.lvMain = null;
    target.llBottom = null;

    llChooseAllView.setOnClickListener(null);
    llChooseAllView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}

/*
 * Connects MainActivity to its layout: it fills the root, header, device-name and recent-project
 * fields by view id and routes clicks on the new-project and load-project rows to onViewClicked.
 * unbind clears those fields and detaches both listeners, and it may be called only once.
 */
package com.ralsanix.ut343.page.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View llNewProjectView;
  private View llLoadProjectView;

  /**
   * An activity is bound from its window's decor view, where the ids below are searched.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or has the wrong view type,
    // so the activity never receives a null or mistyped field.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all_main_aty, "field 'llAll'", LinearLayout.class);
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_main_aty, "field 'mhHeader'", MyHeader.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name_main_aty, "field 'tvDeviceName'", TextView.class);
    target.lvRecentProject = Utils.findRequiredViewAsType(source, R.id.lv_recent_project_main_aty, "field 'lvRecentProject'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_project_main_aty, "method 'onViewClicked'");
    llNewProjectView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on "new project" does not
    // send two settings requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_load_project_main_aty, "method 'onViewClicked'");
    llLoadProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;
    target.mhHeader = null;
    target.tvDeviceName = null;
    target.lvRecentProject = null;

    llNewProjectView.setOnClickListener(null);
    llNewProjectView = null;
    llLoadProjectView.setOnClickListener(null);
    llLoadProjectView = null;
  }
}

/*
 * Stores the activity's header, view pager and bottom radio group from its layout into its fields;
 * with no click bindings, unbind only nulls these three fields and may run once.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

public class MutilProjectActivity_ViewBinding implements Unbinder {
  private MutilProjectActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity view tree,
   * and the layout must already be set.
   */
  public MutilProjectActivity_ViewBinding(MutilProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MutilProjectActivity_ViewBinding(MutilProjectActivity target, View source) {
    this.target = target;

    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_traditional_project_aty, "field 'mhHeader'", MyHeader.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main_traditional_project_aty, "field 'vpMain'", ViewPager.class);
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom_traditional_project_aty, "field 'rgBottom'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MutilProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mhHeader = null;
    target.vpMain = null;
    target.rgBottom = null;
  }
}

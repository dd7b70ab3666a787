/*
 * Looks up the header, view pager and bottom radio group of TraditionalProjectActivity by id and
 * stores them in the activity's fields; unbind clears them and may run only once.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

public class TraditionalProjectActivity_ViewBinding implements Unbinder {
  private TraditionalProjectActivity target;

  public TraditionalProjectActivity_ViewBinding(TraditionalProjectActivity target) {
    // With no source given, lookups start at the window's decor view, so the activity's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TraditionalProjectActivity_ViewBinding(TraditionalProjectActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an error that names the field.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_traditional_project_aty, "field 'mhHeader'", MyHeader.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main_traditional_project_aty, "field 'vpMain'", ViewPager.class);
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom_traditional_project_aty, "field 'rgBottom'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TraditionalProjectActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mhHeader = null;
    target.vpMain = null;
    target.rgBottom = null;
  }
}

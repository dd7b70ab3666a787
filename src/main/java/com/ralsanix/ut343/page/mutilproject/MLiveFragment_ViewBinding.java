/*
 * Connects an MLiveFragment to its inflated layout: the constructor finds the list view and the
 * add-area view under the source view, stores the list in the fragment and sends taps on the
 * add-area view to onViewClicked, while unbind undoes both and may run only once.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class MLiveFragment_ViewBinding implements Unbinder {
  private MLiveFragment target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View view2131165351;

  public MLiveFragment_ViewBinding(final MLiveFragment target, View source) {
    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main_m_live_frt, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_new_area_m_live_frt, "method 'onViewClicked'");
    view2131165351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;

    view2131165351.setOnClickListener(null);
    view2131165351 = null;
  }
}

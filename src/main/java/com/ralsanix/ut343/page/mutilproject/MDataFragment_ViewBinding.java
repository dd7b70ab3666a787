/*
 * Binds the fragment's list view under the given root and clears it on unbind;
 * findRequiredViewAsType throws if the id is absent or not a ListView, and a second unbind throws.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class MDataFragment_ViewBinding implements Unbinder {
  private MDataFragment target;

  public MDataFragment_ViewBinding(MDataFragment target, View source) {
    this.target = target;

    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main_m_date_fgt, "field 'lvMain'", ListView.class);
  }

  @Override
  public void unbind() {
    MDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
  }
}

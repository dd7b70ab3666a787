/*
 * Binds the fragment's graph list under the given root and nulls it on unbind; the lookup throws
 * on a missing or mistyped id, and unbinding twice throws.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class MGraphFragment_ViewBinding implements Unbinder {
  private MGraphFragment target;

  public MGraphFragment_ViewBinding(MGraphFragment target, View source) {
    this.target = target;

    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main_m_graph_fgt, "field 'lvMain'", ListView.class);
  }

  @Override
  public void unbind() {
    MGraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
  }
}

/*
 * Connects an MNotesFragment to its layout. The two image views are stored in the fragment, and
 * both send taps to its single onViewClicked, which tells them apart by view id. The notes text
 * field is stored without a listener. unbind clears the fields, detaches both listeners, and
 * throws if called a second time.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class MNotesFragment_ViewBinding implements Unbinder {
  private MNotesFragment target;

  private View view2131165322;

  private View view2131165319;

  public MNotesFragment_ViewBinding(final MNotesFragment target, View source) {
    this.target = target;

    View view;
    // The view found here is both cast into the fragment field and kept for listener removal, so a
    // missing view or one of the wrong type throws at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.iv_get_photo_t_notes_fgt, "field 'ivGetPhoto' and method 'onViewClicked'");
    target.ivGetPhoto = Utils.castView(view, R.id.iv_get_photo_t_notes_fgt, "field 'ivGetPhoto'", ImageView.class);
    view2131165322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_photo_t_notes_fgt, "field 'ivDeletePhoto' and method 'onViewClicked'");
    target.ivDeletePhoto = Utils.castView(view, R.id.iv_delete_photo_t_notes_fgt, "field 'ivDeletePhoto'", ImageView.class);
    view2131165319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputNotes = Utils.findRequiredViewAsType(source, R.id.et_input_notes_t_notes_fgt, "field 'etInputNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    MNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGetPhoto = null;
    target.ivDeletePhoto = null;
    target.etInputNotes = null;

    view2131165322.setOnClickListener(null);
    view2131165322 = null;
    view2131165319.setOnClickListener(null);
    view2131165319 = null;
  }
}

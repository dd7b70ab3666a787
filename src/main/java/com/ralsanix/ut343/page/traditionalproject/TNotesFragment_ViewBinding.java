/*
 * Attaches TNotesFragment's two image views and note text field to its layout, and routes clicks
 * on both images to onViewClicked. The clickable views are kept in their own fields so that unbind
 * can remove their listeners after clearing the fragment's fields.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class TNotesFragment_ViewBinding implements Unbinder {
  private TNotesFragment target;

  private View getPhotoView;

  private View deletePhotoView;

  public TNotesFragment_ViewBinding(final TNotesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_get_photo_t_notes_fgt, "field 'ivGetPhoto' and method 'onViewClicked'");
    target.ivGetPhoto = Utils.castView(view, R.id.iv_get_photo_t_notes_fgt, "field 'ivGetPhoto'", ImageView.class);
    getPhotoView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_photo_t_notes_fgt, "field 'ivDeletePhoto' and method 'onViewClicked'");
    target.ivDeletePhoto = Utils.castView(view, R.id.iv_delete_photo_t_notes_fgt, "field 'ivDeletePhoto'", ImageView.class);
    deletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etInputNotes = Utils.findRequiredViewAsType(source, R.id.et_input_notes_t_notes_fgt, "field 'etInputNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    TNotesFragment target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGetPhoto = null;
    target.ivDeletePhoto = null;
    target.etInputNotes = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    getPhotoView.setOnClickListener(null);
    getPhotoView = null;
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
  }
}

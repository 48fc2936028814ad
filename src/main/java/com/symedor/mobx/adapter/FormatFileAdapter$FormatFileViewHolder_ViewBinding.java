/*
 * Fills the five view fields of a file row holder from the row view by id, casting each one to its
 * AppCompat type, and clears all five in unbind so the holder no longer refers to the row's views.
 */
package com.symedor.mobx.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class FormatFileAdapter$FormatFileViewHolder_ViewBinding implements Unbinder {
  private FormatFileAdapter.FormatFileViewHolder target;

  public FormatFileAdapter$FormatFileViewHolder_ViewBinding(
      FormatFileAdapter.FormatFileViewHolder target, View source) {
    this.target = target;

    // Each lookup stops with an exception if the layout lacks the id or the view has another type,
    // so the holder never ends up with a null field here.
    target.tvModifiedDate = Utils.findRequiredViewAsType(source, R.id.tvModifiedDate, "field 'tvModifiedDate'", AppCompatTextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.ivSelectFile = Utils.findRequiredViewAsType(source, R.id.ivSelectFile, "field 'ivSelectFile'", AppCompatImageView.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", AppCompatImageView.class);
    target.ivDocInfo = Utils.findRequiredViewAsType(source, R.id.ivDocInfo, "field 'ivDocInfo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FormatFileAdapter.FormatFileViewHolder target = this.target;
    // A repeated unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifiedDate = null;
    target.tvFileName = null;
    target.ivSelectFile = null;
    target.ivFile = null;
    target.ivDocInfo = null;
  }
}

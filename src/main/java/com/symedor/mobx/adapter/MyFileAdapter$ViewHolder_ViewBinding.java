/*
 * Fills the view fields of MyFileAdapter.ViewHolder from a row view and later clears them again;
 * ButterKnife.bind in that holder's constructor creates an instance of this class. The constructor
 * must run before any field is read, and unbind may be called only once.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class MyFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFileAdapter.ViewHolder target;

  public MyFileAdapter$ViewHolder_ViewBinding(MyFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from the row or the
    // view has another type, so the row layout must contain all five views.
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    target.ivFolderImage = Utils.findRequiredViewAsType(source, R.id.ivFolderImage, "field 'ivFolderImage'", ImageView.class);
    target.tvModifiedDate = Utils.findRequiredViewAsType(source, R.id.tvModifiedDate, "field 'tvModifiedDate'", TextView.class);
    target.ivSelectFile = Utils.findRequiredViewAsType(source, R.id.ivSelectFile, "field 'ivSelectFile'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MyFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.clMain = null;
    target.ivFolderImage = null;
    target.tvModifiedDate = null;
    target.ivSelectFile = null;
  }
}

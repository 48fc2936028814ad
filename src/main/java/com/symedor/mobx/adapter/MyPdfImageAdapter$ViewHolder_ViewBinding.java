/*
 * Fills and later clears the two view fields of MyPdfImageAdapter.ViewHolder; ButterKnife.bind in
 * that holder's constructor creates an instance of this class.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class MyPdfImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPdfImageAdapter.ViewHolder target;

  public MyPdfImageAdapter$ViewHolder_ViewBinding(MyPdfImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both IDs must be present in the row layout; a missing view or one of another type throws.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MyPdfImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivSelect = null;
  }
}

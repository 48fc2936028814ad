/*
 * Binds the four view fields of PdfAdapter.MyViewHolder to views in a row by ID, and unbind sets
 * them back to null so the holder no longer refers to those views. ButterKnife.bind in the
 * holder's constructor creates an instance of this class.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class PdfAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PdfAdapter.MyViewHolder target;

  public PdfAdapter$MyViewHolder_ViewBinding(PdfAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from the row or the view has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PdfAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.rlView = null;
  }
}

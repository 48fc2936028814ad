/*
 * Binds a gallery row holder's image, tick and layout fields to views found by id in the row, and
 * clears the three fields when unbound.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class ImagesListAdapter$ImagesViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ImagesViewHolder target;

  public ImagesListAdapter$ImagesViewHolder_ViewBinding(ImagesListAdapter.ImagesViewHolder target,
      View source) {
    this.target = target;

    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", AppCompatImageView.class);
    // The layout id ivTick_image is assigned to the field ivTickImage. The two names differ, so
    // renaming either one must keep the pairing in the holder's annotation.
    target.ivTickImage = Utils.findRequiredViewAsType(source, R.id.ivTick_image, "field 'ivTickImage'", AppCompatImageView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImagesListAdapter.ImagesViewHolder target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGallery = null;
    target.ivTickImage = null;
    target.rlView = null;
  }
}

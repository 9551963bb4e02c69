/*
 * Handles a tap on a grid cell. In edit mode, with a listener set, it asks the listener to add an
 * item; otherwise it replays the tap as a grid item click.
 */
package com.syteria.publish.ui.activity;

import android.view.View;

class DynamicPhotoAdapter$3
  implements View.OnClickListener
{
  final DynamicPhotoAdapter adapter;

  DynamicPhotoAdapter$3(DynamicPhotoAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.mDynamicGridView == null) {
      return;
    }
    DynamicPhotoAdapter.GridViewAdapterHolder holder = (DynamicPhotoAdapter.GridViewAdapterHolder)view.getTag();
    // Cells with no holder tag, or whose image is not visible, ignore the tap.
    if ((holder != null) && (holder.imageView.getVisibility() == View.VISIBLE))
    {
      if ((this.adapter.mEditMode) && (this.adapter.mListener != null))
      {
        this.adapter.mListener.onAddViewClicked();
        return;
      }
      this.adapter.mDynamicGridView.performItemClick(holder.itemView, holder.position, this.adapter.getItemId(holder.position));
    }
  }
}

/*
 * Forwards a tap on a photo's delete control to the adapter's listener, passing the item position
 * stored in the view's holder tag.
 */
package com.syteria.publish.ui.activity;

import android.view.View;

class DynamicPhotoAdapter$2
  implements View.OnClickListener
{
  final DynamicPhotoAdapter adapter;

  DynamicPhotoAdapter$2(DynamicPhotoAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    DynamicPhotoAdapter.GridViewAdapterHolder holder = (DynamicPhotoAdapter.GridViewAdapterHolder)view.getTag();
    // Taps on views without a holder tag, or with no listener set, are ignored.
    if ((holder != null) && (this.adapter.mListener != null)) {
      this.adapter.mListener.onDeleteButtonClicked(holder.position);
    }
  }
}

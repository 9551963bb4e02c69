/*
 * Caps an editable's text at maxBytes bytes of its platform-default encoding. Whole characters are
 * removed from the end until the text fits.
 */
package com.belbebex.util;

import android.text.Editable;
import android.text.TextWatcher;

public class QfavCreateGroupTextWatcher
  implements TextWatcher
{
  int maxBytes = 30;
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable.toString().getBytes().length > this.maxBytes)
    {
      // Find the first prefix that exceeds the byte limit and cut just before it
      int i;
      // The loop stops at the first prefix longer than the limit, or when i reaches the length.
      // With three-byte characters and a limit of 30, an 11- or 12-character text stops at i = 11
      // and is cut to 10 characters, 30 bytes.
      for (i = 1; (i < editable.length()) && (editable.toString().substring(0, i).getBytes().length <= this.maxBytes); i++) {}
      // replace fires this watcher again. The shortened text is within the limit, so the second
      // pass changes nothing.
      editable.replace(0, editable.length(), editable.toString().substring(0, i - 1));
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}

/*
 * Helpers for choosing where to break a line of text so an English word is not split. Also holds a
 * pool of ten ParseOption objects, filled when the class loads, and a holder of weak references.
 */
package com.syteria.proxy.feedcomponent.text;

import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class TextCellHelper
{
  public static final int DEFAULT_EMOJI_HEIGHT = (int)(20.0F * ViewUtils.getDensity());
  private static final int MAX_POOL_SIZE = 10;
  private static final LinkedList<ParseOption> mCacheList = new LinkedList();

  static
  {
    int i = 10 - mCacheList.size();
    while (true)
    {
      if (i <= 0)
        break;
      mCacheList.add(new ParseOption());
      i--;
    }
  }

  /**
   * Walks back from pos to the first space or non-English char, then skips the spaces before it.
   * In "ab cd" with pos 4, the walk stops at the space at 2, i ends at 1 on 'b', and the result is
   * 3, the index of 'c'.
   */
  public static int findWordStartPos(String text, int pos)
  {
    while (true)
    {
      if (pos < 0)
        return 0;
      char c = text.charAt(pos);
      if ((c == ' ') || (!isEnglishChar(c)))
      {
        // skip the spaces before the word boundary
        int i = pos;
        while (true)
        {
          i--;
          if (i < 0)
            break;
          if (text.charAt(i) != ' ')
            break;
        }
        return i + 2;
      }
      pos--;
    }
  }

  public static char getCharSafe(String text, int index)
  {
    // Out-of-range indexes give '\0', which isEnglishChar rejects, so callers can pass pos 0 or
    // pos equal to the length.
    if ((index < 0) || (index >= text.length()))
      return '\000';
    return text.charAt(index);
  }

  public static boolean isEnglishChar(char ch)
  {
    return ((ch >= 'a') && (ch <= 'z')) || ((ch >= 'A') && (ch <= 'Z')) || ((ch >= '0') && (ch <= '9')) || (ch == '\'') || (ch == ';') || (ch == ',') || (ch == '.') || (ch == '?') || (ch == '!') || (ch == '"') || (ch == '_') || (ch == '-') || (ch == ':');
  }

  /**
   * Adjusts a proposed break index. In "ab cd", pos 4 sits between 'c' and 'd', so it moves back
   * to 3. A space or newline at pos is skipped by returning pos + 1, and any other char keeps pos.
   */
  public static int reMeasureText(String text, int pos)
  {
    // a break inside an English word moves back to the word's start
    if (isEnglishChar(getCharSafe(text, pos - 1)) && isEnglishChar(getCharSafe(text, pos)))
      return findWordStartPos(text, pos - 1);
    char c = getCharSafe(text, pos);
    if ((c != ' ') && (c != '\n'))
      return pos;
    return pos + 1;
  }

  public static class DataHolder
  {
    public WeakReference<EmoCell> emoCell;
    public WeakReference<Object> obj;
  }

  public static class ParseOption
  {
    public ImageLoader.ImageLoadListener emoDownloadListener;
    public int fontHeight;
    public int highlightColor;
    public Object listenerAttachObj;
    public int linkColor;
    public boolean parseUrl;

    private ParseOption()
    {
      this.parseUrl = true;
      this.fontHeight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;
      this.emoDownloadListener = null;
      this.listenerAttachObj = null;
    }

    private void reset()
    {
      // Unlike the constructor, reset sets linkColor; highlightColor keeps its previous value.
      this.linkColor = -14392957;
      this.parseUrl = true;
      this.fontHeight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;
      this.emoDownloadListener = null;
      this.listenerAttachObj = null;
    }
  }
}

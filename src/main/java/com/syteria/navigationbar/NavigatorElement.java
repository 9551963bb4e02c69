/*
 * Holds one integer constant identifying the navigator bar.
 */
package com.syteria.navigationbar;

public class NavigatorElement
{
  public static final int NAVIGATOR_BAR = 1;
}

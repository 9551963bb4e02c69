/*
 * Lazily builds one shared adapter that turns the integer keys in ICoverResources.EnumResID into
 * fixed resource ids, returning 0 for keys it does not map.
 */
package com.syteria.proxy.covercomponent.adapter;

public class CoverResAdapter
  implements ICoverResources
{
  private static volatile ICoverResources instance;

  public static ICoverResources getInstance()
  {
    if (instance == null)
    {
      synchronized (CoverResAdapter.class)
      {
        if (instance == null)
          instance = new CoverResAdapter();
      }
    }
    return instance;
  }

  private CoverResAdapter()
  {
  }

  @Override
  public int getResId(int resID)
  {
    switch (resID)
    {
    default:
      return 0;
    case 6:
      return 2131035177;
    case 1:
      return 2131166110;
    case 5:
      return 2131238205;
    case 3:
      return 2131232865;
    case 2:
      return 2131232866;
    // Key 4 has no return of its own and falls out of the switch to the final return; key 7 and
    // any unlisted key reach default and give 0.
    case 4:
    }
    return 2131429163;
  }
}

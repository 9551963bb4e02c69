/*
 * Adapts the moai fragment library to the FragmentCompat contract. The four Class getters report
 * the library's fragment, dialog fragment and activity types, and the accessor getters hand out
 * shared singletons that cast plain Object or Activity arguments to those types and forward to the
 * library's own getters. The dialog-fragment accessor extends the plain fragment accessor, so one
 * object answers both fragment and dialog queries. Callers must pass instances of the library
 * types, because any other object fails the cast with ClassCastException.
 */
package com.facebook.stetho.common.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

import javax.annotation.Nullable;

import moai.fragment.app.DialogFragment;
import moai.fragment.app.Fragment;
import moai.fragment.app.FragmentActivity;
import moai.fragment.app.FragmentManager;

public class FragmentMoaiLib
  extends FragmentCompat<Fragment, DialogFragment, FragmentManager, FragmentActivity>
{
  /**
   * The accessors hold no state, so one instance per field is shared by every caller, and each
   * accessor getter below returns the same object every time.
   */
  private static final b_2 ZM = new b_2();
  private static final FragmentMoaiLib.a_2 ZN = new FragmentMoaiLib.a_2();
  private static final FragmentCompat.a_2<FragmentManager, Fragment> ZG = new FragmentCompat.a_2<>();
  private static final c_2 ZO = new c_2();
  
  @Override
  public Class<Fragment> fD()
  {
    return Fragment.class;
  }
  
  @Override
  public Class<DialogFragment> fE()
  {
    return DialogFragment.class;
  }
  
  @Override
  public Class<FragmentActivity> fF()
  {
    return FragmentActivity.class;
  }
  
  @Override
  public FragmentAccessor<Fragment, FragmentManager> fG()
  {
    return ZM;
  }
  
  @Override
  public DialogFragmentAccessor<DialogFragment, Fragment, FragmentManager> fH()
  {
    return ZN;
  }
  
  @Override
  public FragmentManagerAccessor<FragmentManager, Fragment> fI()
  {
    return ZG;
  }
  
  @Override
  public FragmentActivityAccessor<FragmentActivity, FragmentManager> fJ()
  {
    return ZO;
  }
  
  /**
   * Resolves an activity to its support fragment manager. g accepts any Activity but casts it, so
   * only FragmentActivity instances get through.
   */
  static class c_2
    implements FragmentActivityAccessor
  {
    private c_2() {}
    
    @Override
    @Nullable
    public Object g(Activity activity)
    {
      return a((FragmentActivity)activity);
    }
    
    @Nullable
    public FragmentManager a(FragmentActivity fragmentActivity)
    {
      return fragmentActivity.getSupportFragmentManager();
    }
  }
  
  /**
   * Inherits every fragment getter from b_2 and adds the dialog lookup, so one object can serve
   * both as a fragment accessor and as a dialog accessor for dialog fragments.
   */
  static class a_2
    extends b_2
    implements DialogFragmentAccessor
  {
    private a_2()
    {
      super();
    }
    
    @Override
    public Dialog m(Object fragment)
    {
      return a((DialogFragment)fragment);
    }
    
    public Dialog a(DialogFragment dialogFragment)
    {
      return dialogFragment.getDialog();
    }
  }
  
  /**
   * Each Object-typed interface method casts its argument to Fragment and delegates to a typed
   * helper. Callers that already hold a Fragment can call the typed helpers directly.
   */
  static class b_2
    implements FragmentAccessor
  {
    private b_2() {}
    
    @Override
    @Nullable
    public Object n(Object fragment)
    {
      return a((Fragment)fragment);
    }
    
    @Override
    public Resources o(Object fragment)
    {
      return b((Fragment)fragment);
    }
    
    @Override
    public int p(Object fragment)
    {
      return c((Fragment)fragment);
    }
    
    @Override
    @Nullable
    public String q(Object fragment)
    {
      return d((Fragment)fragment);
    }
    
    @Override
    @Nullable
    public View r(Object fragment)
    {
      return e((Fragment)fragment);
    }
    
    @Override
    @Nullable
    public Object s(Object fragment)
    {
      return f((Fragment)fragment);
    }
    
    @Nullable
    public FragmentManager a(Fragment fragment)
    {
      // n returns the manager that holds this fragment, while s, through f, returns the child
      // manager for fragments nested inside it. The two must not be swapped.
      return fragment.getFragmentManager();
    }
    
    public Resources b(Fragment fragment)
    {
      return fragment.getResources();
    }
    
    @Nullable
    public FragmentManager f(Fragment fragment)
    {
      return fragment.getChildFragmentManager();
    }
    
    @Nullable
    public String d(Fragment fragment)
    {
      return fragment.getTag();
    }
    
    public int c(Fragment fragment)
    {
      return fragment.getId();
    }
    
    @Nullable
    public View e(Fragment fragment)
    {
      return fragment.getView();
    }
  }
}

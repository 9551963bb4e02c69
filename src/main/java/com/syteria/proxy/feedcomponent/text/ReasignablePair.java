/*
 * Two-value holder whose fields can be overwritten in place by reasign, which returns the same
 * object so it can be reused. Equality and hash code are built from both values.
 */
package com.syteria.proxy.feedcomponent.text;

public class ReasignablePair<F, S>
{
  public F first;
  public S second;
  public ReasignablePair(F first, S second)
  {
    this.first = first;
    this.second = second;
  }
  public boolean equals(Object obj)
  {
	    if (obj == this)
	        return true;
	    if (!(obj instanceof ReasignablePair))
	        return false;
	    ReasignablePair other;
	    try
	    {
	      other = (ReasignablePair)obj;
	    }
	    catch (ClassCastException e)
	    {
	      return false;
	    }
	    // Both values must be non-null here and in hashCode, or a NullPointerException is thrown.
	    return (this.first.equals(other.first)) && (this.second.equals(other.second));
  }
  public ReasignablePair<F, S> reasign(F first, S second)
  {
	this.first = first;
	this.second = second;
	return this;
  }
  
  public int hashCode()
  {
    int hash = 17;
    hash = this.first.hashCode() + 31 * hash;
    hash = this.second.hashCode() + 31 * hash;
    return hash;
  }
  
  public static <A, B> ReasignablePair<A, B> create(A a, B b)
  {
    return new ReasignablePair(a, b);
  }
}

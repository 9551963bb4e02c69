/*
 * Declares an object that carries out an integer tool action and reports its current element tool.
 */
package com.tencent.pb.paintpad;

public interface ElementToolHandler
{
  public abstract void handleAction(int action);
  
  public abstract int getCurrentElementTool();
}

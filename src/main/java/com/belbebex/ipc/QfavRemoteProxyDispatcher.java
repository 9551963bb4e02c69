package com.belbebex.ipc;

import android.os.Bundle;
import android.util.SparseArray;

import com.belbebex.ipc.handler.WifiReuploadHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QfavRemoteProxyDispatcher
{
  /**
   * Handler lists are kept per command id; id 0 holds the handlers that receive every command.
   */
  private SparseArray<List<IRemoteCommandHandler>> handlers = new SparseArray();
  
  public QfavRemoteProxyDispatcher()
  {
    addHandler(1, new WifiReuploadHandler());
  }
  
  /**
   * Returns false if that handler is already registered under that id, so each id holds it at most
   * once.
   */
  public boolean addHandler(int paramInt, IRemoteCommandHandler paramIRemoteCommandHandler)
  {
    List localList2 = (List)this.handlers.get(paramInt);
    List localList1 = localList2;
    if (localList2 == null)
    {
      localList1 = new ArrayList();
      this.handlers.put(paramInt, localList1);
    }
    if (!localList1.contains(paramIRemoteCommandHandler)) {
      return localList1.add(paramIRemoteCommandHandler);
    }
    return false;
  }
  
  // Handlers registered under id 0 receive every command.
  public void dispatchCommand(int paramInt, Bundle paramBundle)
  {
    // Handlers for the specific id run first, then the id-0 handlers; a handler registered under
    // both ids is called twice.
    List localList = (List)this.handlers.get(paramInt);
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        ((IRemoteCommandHandler)localIterator.next()).handleCommand(paramInt, paramBundle);
      }
    }
    localList = (List)this.handlers.get(0);
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        ((IRemoteCommandHandler)localIterator.next()).handleCommand(paramInt, paramBundle);
      }
    }
  }
  
  /**
   * The list is kept even when it becomes empty.
   */
  public boolean removeHandler(int paramInt, IRemoteCommandHandler paramIRemoteCommandHandler)
  {
    List localList = (List)this.handlers.get(paramInt);
    if ((localList != null) && (localList.contains(paramIRemoteCommandHandler))) {
      return localList.remove(paramIRemoteCommandHandler);
    }
    return false;
  }
  
  public static abstract interface IRemoteCommandHandler
  {
    public abstract boolean handleCommand(int paramInt, Bundle paramBundle);
  }
}

/*
 * Routes incoming remote commands by integer id to registered handlers, which are kept as per-id
 * lists in a SparseArray. The constructor registers a re-upload handler for id 1.
 */
package com.belbebex.ipc;

import android.os.Bundle;
import android.util.SparseArray;

import com.belbebex.ipc.handler.WifiReuploadHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QfavRemoteProxyDispatcher
{
  private SparseArray<List<IRemoteCommandHandler>> handlers = new SparseArray();
  
  public QfavRemoteProxyDispatcher()
  {
    addHandler(1, new WifiReuploadHandler());
  }
  
  /**
   * The list for an id is created on first use. A handler already in that list is not added again,
   * and the method returns false for it.
   */
  public boolean addHandler(int commandId, IRemoteCommandHandler handler)
  {
    List registered = (List)this.handlers.get(commandId);
    List commandHandlers = registered;
    if (registered == null)
    {
      commandHandlers = new ArrayList();
      this.handlers.put(commandId, commandHandlers);
    }
    if (!commandHandlers.contains(handler)) {
      return commandHandlers.add(handler);
    }
    return false;
  }
  
  // Handlers registered under id 0 receive every command.
  public void dispatchCommand(int commandId, Bundle paramBundle)
  {
    List localList = (List)this.handlers.get(commandId);
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        ((IRemoteCommandHandler)localIterator.next()).handleCommand(commandId, paramBundle);
      }
    }
    localList = (List)this.handlers.get(0);
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        ((IRemoteCommandHandler)localIterator.next()).handleCommand(commandId, paramBundle);
      }
    }
  }
  
  /**
   * An empty list stays in the array after its last handler is removed, and dispatch then just
   * iterates nothing.
   */
  public boolean removeHandler(int commandId, IRemoteCommandHandler handler)
  {
    List localList = (List)this.handlers.get(commandId);
    if ((localList != null) && (localList.contains(handler))) {
      return localList.remove(handler);
    }
    return false;
  }
  
  /**
   * Implementations get every command dispatched to their id, and to id 0 as well when registered
   * there, so they must check commandId themselves.
   */
  public static abstract interface IRemoteCommandHandler
  {
    public abstract boolean handleCommand(int commandId, Bundle paramBundle);
  }
}

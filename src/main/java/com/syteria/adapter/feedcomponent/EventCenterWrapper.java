/*
 * Sends events to the shared EventCenter singleton, with EventSourceWrapper holding the
 * EventSource that each post targets. A wrapper from getWriteServiceEventSource or wrap goes to
 * the first post, which unwraps it. The name-based post instead builds a new EventSource from a
 * name and a source object.
 */
package com.syteria.adapter.feedcomponent;

import com.syteria.common.event.EventCenter;
import com.syteria.common.event.EventSource;

public class EventCenterWrapper
{
  public static final String WRITEOP_EVENT_SOURCE_NAME = "writeOperation";

  public static void addObserver(FeedObserver observer, EventSourceWrapper eventSourceWrapper, boolean bBackToMainThread, int... eventResIDs)
  {
  }

  public static EventSourceWrapper getWriteServiceEventSource()
  {
    // Each call wraps a new EventSource with the same name as WRITEOP_EVENT_SOURCE_NAME, so every
    // caller gets its own wrapper and source object.
    return EventSourceWrapper.wrap(new EventSource("writeOperation"));
  }

  public static void post(EventSourceWrapper eventSouceWrapper, int resID, Object params)
  {
    // A null wrapper throws a NullPointerException here when its field is read.
    EventCenter.getInstance().post(eventSouceWrapper.realEventSource, resID, params);
  }

  public static void post(String name, Object eventSource, int resID, Object params)
  {
    EventCenter.getInstance().post(new EventSource(name, eventSource), resID, params);
  }

  public static void removeObserver(FeedObserver observer)
  {
  }

  public static class EventSourceWrapper
  {
    public EventSource realEventSource;

    EventSourceWrapper(EventSource realEventSource)
    {
      this.realEventSource = realEventSource;
    }

    public static EventSourceWrapper wrap(EventSource realEventSource)
    {
      return new EventSourceWrapper(realEventSource);
    }
  }
}

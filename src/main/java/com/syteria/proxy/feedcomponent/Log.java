/*
 * A five-level log, from verbose to error, in which every level takes a tag, a message and a
 * throwable, so one signature serves all levels.
 */
package com.syteria.proxy.feedcomponent;

/**
 * The log the feed component writes to; the plug-in installs one that hands on to its logger.
 */
public interface Log {
    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}

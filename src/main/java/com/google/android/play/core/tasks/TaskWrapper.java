package com.google.android.play.core.tasks;

/**
 * The outcome of a remote call: its result, or the exception it failed with. Set once.
 */
public class TaskWrapper<ResultT>
{
  private boolean complete;
  private ResultT result;
  private Exception exception;

  public final synchronized boolean isComplete()
  {
    return this.complete;
  }

  public final synchronized ResultT getResult()
  {
    return this.result;
  }

  public final synchronized Exception getException()
  {
    return this.exception;
  }

  public final synchronized void setResult(ResultT result)
  {
    if (this.complete) {
      return;
    }
    this.complete = true;
    this.result = result;
  }

  /** Fails the task with the given exception. */
  public final synchronized void setException(Exception exception)
  {
    if (this.complete) {
      return;
    }
    this.complete = true;
    this.exception = exception;
  }
}

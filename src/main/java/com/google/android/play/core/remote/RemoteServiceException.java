/*
 * Unchecked, so it can be thrown without being declared; its only constructor fixes the message.
 */
package com.google.android.play.core.remote;

/**
 * The service a RemoteManager binds to could not be bound.
 */
public class RemoteServiceException extends RuntimeException
{
  public RemoteServiceException()
  {
    super("Failed to bind to the service.");
  }
}

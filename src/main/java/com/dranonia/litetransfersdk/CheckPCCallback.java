package com.dranonia.litetransfersdk;

/**
 * What the native relay engine calls back with the answers of the requests CheckPCWrapper hands
 * it (its operator is created with this callback). No Java code calls it.
 */
public interface CheckPCCallback
{
}

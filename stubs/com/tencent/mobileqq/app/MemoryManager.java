// Stand-in for the host's MemoryManager (com.tencent.mobileqq.app.MemoryManager).
package com.tencent.mobileqq.app;

public class MemoryManager {
}

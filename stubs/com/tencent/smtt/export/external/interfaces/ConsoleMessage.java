// Stand-in for the web view SDK's console line (com.tencent.smtt.export.external.interfaces.ConsoleMessage).
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    int lineNumber();

    String sourceId();
}

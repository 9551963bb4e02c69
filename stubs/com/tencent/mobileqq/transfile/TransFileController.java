// Stand-in for the host's file transfers (com.tencent.mobileqq.transfile.TransFileController): keeps
// the screens' progress listeners; no transfer runs here, so none is told anything.
package com.tencent.mobileqq.transfile;

import java.util.ArrayList;
import java.util.List;

public class TransFileController {
    private final List<TransProcessorHandler> handlers = new ArrayList<>();

    public void addProcessorHandler(TransProcessorHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeProcessorHandler(TransProcessorHandler handler) {
        handlers.remove(handler);
    }
}

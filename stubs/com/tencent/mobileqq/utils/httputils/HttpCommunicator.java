// Stand-in for the host's HTTP worker (com.tencent.mobileqq.utils.httputils.HttpCommunicator): a
// worker thread that runs the transfers one after another and counts their traffic.
package com.tencent.mobileqq.utils.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpCommunicator {
    private final IHttpCommunicatorFlowCount flowCount;
    private ExecutorService worker;

    public HttpCommunicator(IHttpCommunicatorFlowCount flowCount, int maxRequests) {
        this.flowCount = flowCount;
    }

    public synchronized void start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "HttpCommunicator");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public synchronized void execute(Runnable task) {
        start();
        worker.execute(task);
    }

    public void countFlow(int direction, long bytes) {
        if (flowCount != null) {
            flowCount.countFlow(false, 0, direction, 0, bytes);
        }
    }
}

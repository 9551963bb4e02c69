// Stand-in for the host's IPC answer callback (eipc.EIPCResultCallback).
package eipc;

public interface EIPCResultCallback {
    void onCallback(EIPCResult result);
}

// Stand-in for the host's EIPCResult (eipc.EIPCResult).
package eipc;

public class EIPCResult {
}

package com.tencent.qqpim.sdk.sync.protocol.net.state;

public class NetworkTypeHelper {
}

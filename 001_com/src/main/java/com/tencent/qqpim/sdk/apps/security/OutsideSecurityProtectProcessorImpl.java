package com.tencent.qqpim.sdk.apps.security;

public class OutsideSecurityProtectProcessorImpl {
}

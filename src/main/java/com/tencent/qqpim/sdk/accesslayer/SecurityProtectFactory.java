/*
 * Gives each caller its own new SecurityProtectProcessorImpl, typed as ISecurityProtectProcessor,
 * and caches nothing between calls.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.qqpim.sdk.apps.security.SecurityProtectProcessorImpl;

public class SecurityProtectFactory {
	
	public static ISecurityProtectProcessor createSecurityProtectProcessor() {
		
		return new SecurityProtectProcessorImpl();
	}

}

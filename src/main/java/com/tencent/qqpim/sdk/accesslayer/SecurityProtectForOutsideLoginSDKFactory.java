/*
 * Creates a new OutsideSecurityProtectProcessorImpl on each call, passing the given ESDKPRODUCT
 * value to its constructor. It returns the object as an
 * ISecurityProtectForOutsideLoginSDKProcessor and shares no instance between calls.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.qqpim.sdk.apps.security.OutsideSecurityProtectProcessorImpl;

public class SecurityProtectForOutsideLoginSDKFactory 
{
	public static ISecurityProtectForOutsideLoginSDKProcessor createOutsideSecurityProtectProcessor(ESDKPRODUCT eProduct) { 
		
		return new OutsideSecurityProtectProcessorImpl(eProduct);
	}
}

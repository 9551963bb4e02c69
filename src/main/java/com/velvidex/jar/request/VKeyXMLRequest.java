/*
 * Request subclass whose constructor adds the single entry "cid" with 300 through the inherited
 * addRequestXml.
 */
package com.velvidex.jar.request;

public class VKeyXMLRequest extends XmlRequest {

	public VKeyXMLRequest() {
		addRequestXml("cid", 300);
	}

}

/*
 * Contract for reading an ExpressInfo from an input stream.
 */
package com.velvidex.jar.request;

import java.io.InputStream;

public interface ParseService {


	public ExpressInfo parse(InputStream is);

}

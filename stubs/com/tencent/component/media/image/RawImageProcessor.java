// Stand-in for the host's raw-image step (com.tencent.component.media.image.RawImageProcessor): a processing step run on the decoded picture before it is cached.
package com.tencent.component.media.image;

public abstract class RawImageProcessor extends ImageProcessor {
}

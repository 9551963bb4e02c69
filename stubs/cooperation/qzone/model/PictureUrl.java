// Stand-in for the host's picture-viewer picture url (cooperation.qzone.model.PictureUrl): url,
// size, type and the point to zoom on.
package cooperation.qzone.model;

import java.io.Serializable;

public class PictureUrl implements Serializable {
    public String url;
    public int width;
    public int height;
    public int pictureType;
    public float pivotXRate;
    public float pivotYRate;
    public float enlarge_rate;
}

/*
 * Holds one text tag placed on a photo: its content, a direction number and two float scales,
 * serialized under tags 0 to 3.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPhotoTag extends JceStruct {
    public String content = "";
    public int direction;
    public float x_scale;
    public float y_scale;

    public stPhotoTag() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.content != null) {
            out.write(this.content, 0);
        }
        out.write(this.direction, 1);
        // x_scale and y_scale go through the float overloads of write and read, so their type must
        // stay float on both sides.
        out.write(this.x_scale, 2);
        out.write(this.y_scale, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.content = in.readString(0, false);
        this.direction = in.read(this.direction, 1, false);
        this.x_scale = in.read(this.x_scale, 2, false);
        this.y_scale = in.read(this.y_scale, 3, false);
    }
}

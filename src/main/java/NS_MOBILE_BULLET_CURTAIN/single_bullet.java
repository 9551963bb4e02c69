/*
 * One bullet-curtain message: jump keyword and schema strings at tags 0 and 1, an int jump type at
 * 2, a long uin at 3, an Integer-to-String background map at 4, and nickname and content strings
 * at 5 and 6. The int and the long are always written, every reference field is left out when
 * null, and every tag is optional on read.
 */
package NS_MOBILE_BULLET_CURTAIN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class single_bullet extends JceStruct {
    /**
     * Template map with one placeholder entry that gives the reader the key and value types of tag
     * 4.
     */
    static Map<Integer, String> cache_background = new HashMap<Integer, String>();
    static {
        cache_background.put(0, "");
    }

    public String jump_keyword = "";
    public String jump_schema = "";
    public int jump_type;
    public long uin;
    public Map<Integer, String> background;
    public String nickname = "";
    public String content = "";

    public single_bullet() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.jump_keyword != null) {
            out.write(this.jump_keyword, 0);
        }
        if (this.jump_schema != null) {
            out.write(this.jump_schema, 1);
        }
        out.write(this.jump_type, 2);
        out.write(this.uin, 3);
        if (this.background != null) {
            out.write(this.background, 4);
        }
        if (this.nickname != null) {
            out.write(this.nickname, 5);
        }
        if (this.content != null) {
            out.write(this.content, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.jump_keyword = in.readString(0, false);
        this.jump_schema = in.readString(1, false);
        this.jump_type = in.read(this.jump_type, 2, false);
        this.uin = in.read(this.uin, 3, false);
        this.background = (Map<Integer, String>) in.read(cache_background, 4, false);
        this.nickname = in.readString(5, false);
        this.content = in.readString(6, false);
    }
}

/*
 * Carries one edit applied to several photos across JCE tags 0 to 5: an album id string, a list of
 * strings, an EditPhoto holding the new values, an int, and two maps. writeTo skips every null
 * object field and always writes from. readFrom reads each tag as optional. It uses the static
 * templates to learn the list, struct and map types.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class edit_batch_photo_req extends JceStruct {
    /**
     * Templates for readFrom. The one empty string gives the element type at tag 1, and the blank
     * EditPhoto gives the struct at tag 2. The seeded entries give the key and value types of the
     * maps at tags 4 and 5.
     */
    static ArrayList<String> cache_picLloc = new ArrayList<String>();
    static EditPhoto cache_editPhoto = new EditPhoto();
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static Map<String, String> cache_extend_info = new HashMap<String, String>();
    static {
        cache_picLloc.add("");
        cache_busi_param.put(0, "");
        cache_extend_info.put("", "");
    }

    public String albumid = "";
    /** The photos changed, by their keys. */
    public ArrayList<String> picLloc;
    public EditPhoto editPhoto;
    /** Where the change was made. */
    public int from;
    public Map<Integer, String> busi_param;
    public Map<String, String> extend_info;

    public edit_batch_photo_req() {
    }

    /**
     * Stores the given references as they are, so this request shares the caller's list and maps.
     * Later changes the caller makes to them show up when this request is written.
     */
    public edit_batch_photo_req(String albumid, ArrayList<String> picLloc, EditPhoto editPhoto, int from,
            Map<Integer, String> busi_param, Map<String, String> extend_info) {
        this.albumid = albumid;
        this.picLloc = picLloc;
        this.editPhoto = editPhoto;
        this.from = from;
        this.busi_param = busi_param;
        this.extend_info = extend_info;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        if (this.picLloc != null) {
            out.write(this.picLloc, 1);
        }
        if (this.editPhoto != null) {
            out.write(this.editPhoto, 2);
        }
        out.write(this.from, 3);
        if (this.busi_param != null) {
            out.write(this.busi_param, 4);
        }
        if (this.extend_info != null) {
            out.write(this.extend_info, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.picLloc = (ArrayList<String>) in.read(cache_picLloc, 1, false);
        this.editPhoto = (EditPhoto) in.read(cache_editPhoto, 2, false);
        this.from = in.read(this.from, 3, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 4, false);
        this.extend_info = (Map<String, String>) in.read(cache_extend_info, 5, false);
    }
}

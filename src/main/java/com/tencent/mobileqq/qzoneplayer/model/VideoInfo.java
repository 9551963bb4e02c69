/*
 * Holds one video's alternative streams as parallel name and URL arrays. It also tracks the
 * default stream index, the currently selected index, the playback position, a source type, a
 * label and a refer string. Every constructor funnels into the six-argument one, which starts the
 * current index at the default and the position at 0. validate checks that the arrays and the
 * default index fit together. The object is sent through Android parcels, so writeToParcel and
 * CREATOR must handle the fields in one shared order.
 */
package com.tencent.mobileqq.qzoneplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable{
    private String[] streamNames;
    private String[] streamUrls;

    private int defaultStreamIndex;
    private int currentStreamIndex;
    private int currentPosition;
    private String label;
    private String refer;
    
    /**
     * -1 is what every constructor without an explicit source type passes.
     */
    private int sourceType = -1; 

    /**
     * Both indices start at defaultStreamIndex, so a fresh object's current stream is its default
     * stream.
     */
    public VideoInfo(String[] mStreamNames, String[] mStreamUrls, int defaultStreamIndex, int sourceType, String label, String refer) {
        this.streamNames = mStreamNames;
        this.streamUrls = mStreamUrls;

        this.defaultStreamIndex = defaultStreamIndex;
        this.currentStreamIndex = defaultStreamIndex;
        this.currentPosition = 0;
        this.sourceType = sourceType;
        this.label = label;
        this.refer = refer;
    }

    /**
     * Chains through the three- and four-argument constructors: default index 0, source type -1,
     * empty label and refer.
     */
    public VideoInfo(String[] mStreamNames, String[] mStreamUrls) {
        this(mStreamNames, mStreamUrls, 0);
    }

    /**
     * Default index 0 and source type -1; only label and refer are taken from the caller.
     */
    public VideoInfo(String[] streamNames, String[] streamUrls, String label, String refer) {
        this(streamNames, streamUrls, 0, -1, label, refer);
    }

    public VideoInfo(String[] mStreamNames, String[] mStreamUrls, int defaultStreamIndex) {
        this(mStreamNames, mStreamUrls, defaultStreamIndex, -1);
    }

    public VideoInfo(String[] mStreamNames, String[] mStreamUrls, int defaultStreamIndex, int sourceType) {
        this(mStreamNames, mStreamUrls, defaultStreamIndex, sourceType, "", "");
    }

    public String[] getStreamNames() {
        return streamNames;
    }

    public String[] getStreamUrls() {
        return streamUrls;
    }

    public int getDefaultStreamIndex() {
        return defaultStreamIndex;
    }

    /**
     * Returns null rather than throwing when out of range; for example, with two URLs and
     * defaultStreamIndex 2 the check fails and null comes back.
     */
    public String getDefaultStreamUrl() {
        if (streamUrls != null && streamUrls.length > defaultStreamIndex && defaultStreamIndex >= 0)
            return streamUrls[defaultStreamIndex];
        else
            return null;
    }

    public String getDefaultStreamName() {
        if (streamNames != null && streamNames.length > defaultStreamIndex && defaultStreamIndex >= 0)
            return streamNames[defaultStreamIndex];
        else
            return null;
    }

    public int getCurrentStreamIndex() {
        return currentStreamIndex;
    }

    /**
     * Stores the index as given; getCurrentStreamUrl reads streamUrls at this index directly.
     */
    public void setCurrentStreamIndex(int currentIndex) {
        this.currentStreamIndex = currentIndex;
    }

    public String getCurrentStreamUrl() {
        return streamUrls[currentStreamIndex];
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Throws on the first failed rule; for example, two names and three URLs fail the
     * length-equality check.
     */
    public static void validate(VideoInfo info) throws IllegalArgumentException {
        if (info == null)
            throw new IllegalArgumentException("videoInfo is null");

        if (info.streamNames == null || info.streamUrls == null || info.streamNames.length == 0 || info.streamUrls.length == 0
                || info.streamNames.length != info.streamUrls.length)
            throw new IllegalArgumentException("Illegal streamNames or streamUrls");

        // Checking against streamNames is enough, since the previous check guarantees both arrays
        // have the same length.
        if (info.defaultStreamIndex < 0 || info.defaultStreamIndex >= info.streamNames.length)
            throw new IllegalArgumentException("default stream index out of bound");
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Reads the fields in exactly the order writeToParcel writes them.
            String[] streamNames = source.createStringArray();
            String[] streamUrls = source.createStringArray();
            int defaultStreamIndex = source.readInt();

            // The constructor sets the current index to the default and uses empty label and
            // refer; the setters below then overwrite these with the parceled values.
            VideoInfo info = new VideoInfo(streamNames, streamUrls, defaultStreamIndex);
            info.setCurrentStreamIndex(source.readInt());
            info.setCurrentPosition(source.readInt());
            info.setSourceType(source.readInt());
            info.setLabel(source.readString());
            info.setRefer(source.readString());

            return info;
        }

        public VideoInfo[] newArray(int size) {
            return null;
        }
    };

    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public int getSourceType() {
        return sourceType;
    }
    
    public void setSourceType(int type) {
        this.sourceType = type;
    }
    
    public String getRefer() {
        return this.refer;
    }
    
    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout, so any change must be mirrored in
        // createFromParcel.
        dest.writeStringArray(streamNames);
        dest.writeStringArray(streamUrls);

        dest.writeInt(defaultStreamIndex);
        dest.writeInt(currentStreamIndex);
        dest.writeInt(currentPosition);
        
        dest.writeInt(sourceType);
        
        dest.writeString(label);
        dest.writeString(refer);
    }
}

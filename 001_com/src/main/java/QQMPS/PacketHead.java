package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PacketHead extends JceStruct {
    public String photoId = "";
    public String streamId = "";
    public int pieceIndex = 0;
    public int pieceTotal = 0;
    public int pieceCount = 0;
    public int num = 0;
    public int seq = 0;

    public PacketHead() {
    }

    public PacketHead(String photoId, String streamId, int pieceIndex, int pieceTotal, int pieceCount, int num, int seq) {
        this.photoId = photoId;
        this.streamId = streamId;
        this.pieceIndex = pieceIndex;
        this.pieceTotal = pieceTotal;
        this.pieceCount = pieceCount;
        this.num = num;
        this.seq = seq;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (photoId != null) {
            os.write(photoId, 0);
        }
        if (streamId != null) {
            os.write(streamId, 1);
        }
        os.write(pieceIndex, 2);
        os.write(pieceTotal, 3);
        os.write(pieceCount, 4);
        os.write(num, 5);
        os.write(seq, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        photoId = is.readString(0, false);
        streamId = is.readString(1, false);
        pieceIndex = is.read(pieceIndex, 2, false);
        pieceTotal = is.read(pieceTotal, 3, false);
        pieceCount = is.read(pieceCount, 4, false);
        num = is.read(num, 5, false);
        seq = is.read(seq, 6, false);
    }
}

/*
 * Holds the fixed 16-byte header of a protocol packet and converts it to and from bytes with
 * EndianUtil. The byte order follows EndianUtil. toByteArray and fromByteArray use the same
 * offsets, so a header written by one reads back unchanged through the other.
 */
package com.belbebex.protocal;

import com.tencent.mobileqq.util.EndianUtil;

public class VelneliaCommonHead {
   /**
    * Matches the array size toByteArray produces: 4 + 2 + 4 + 4 + 2 bytes.
    */
   public static int HEADER_LENGTH = 16;
   int magic;
   short type;
   int length;
   int sequence;
   short reserved;

   /**
    * Length and sequence start at 0 and must be set before serializing.
    */
   public VelneliaCommonHead() {
      this.magic = 538116905;
      this.type = 1;
      this.reserved = 0;
   }

   public int getMagic() {
      return this.magic;
   }

   public void setMagic(int magic) {
      this.magic = magic;
   }

   public short getType() {
      return (short)this.type;
   }

   public void setType(short type) {
      this.type = type;
   }

   public int getLength() {
      return this.length;
   }

   public void setLength(int length) {
      this.length = length;
   }

   public int getSequence() {
      return this.sequence;
   }

   public void setSequence(int sequence) {
      this.sequence = sequence;
   }

   public short getReserved() {
      return this.reserved;
   }

   public void setReserved(short reserved) {
      this.reserved = reserved;
   }

   /**
    * Layout: magic at offset 0, type at 4, length at 6, sequence at 10 and reserved at 14, each
    * copied into a new 16-byte array.
    */
   public byte[] toByteArray() {
      byte[] ret = new byte[16];
      System.arraycopy(EndianUtil.intToBytes(this.magic), 0, ret, 0, 4);
      System.arraycopy(EndianUtil.shortToBytes(this.type), 0, ret, 4, 2);
      System.arraycopy(EndianUtil.intToBytes(this.length), 0, ret, 6, 4);
      System.arraycopy(EndianUtil.intToBytes(this.sequence), 0, ret, 10, 4);
      System.arraycopy(EndianUtil.shortToBytes(this.reserved), 0, ret, 14, 2);
      return ret;
   }

   /**
    * The input needs at least 16 bytes, or System.arraycopy throws an IndexOutOfBoundsException.
    * Any bytes past 16 are ignored.
    */
   public void fromByteArray(byte[] bytes) {
      byte[] mag = new byte[4];
      System.arraycopy(bytes, 0, mag, 0, 4);
      this.magic = EndianUtil.bytesToInt(mag);
      byte[] typ = new byte[2];
      System.arraycopy(bytes, 4, typ, 0, 2);
      this.type = EndianUtil.bytesToShort(typ);
      byte[] len = new byte[4];
      System.arraycopy(bytes, 6, len, 0, 4);
      this.length = EndianUtil.bytesToInt(len);
      byte[] seq = new byte[4];
      System.arraycopy(bytes, 10, seq, 0, 4);
      this.sequence = EndianUtil.bytesToInt(seq);
      byte[] rev = new byte[2];
      System.arraycopy(bytes, 14, rev, 0, 2);
      this.reserved = EndianUtil.bytesToShort(rev);
   }
}

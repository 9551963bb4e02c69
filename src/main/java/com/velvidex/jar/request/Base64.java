/*
 * Converts between raw bytes and standard Base64 text, using the 64-symbol alphabet in
 * ENCODE_TABLE with '=' padding. encode packs every 3 input bytes into four 6-bit table lookups
 * and pads the final partial group. Both decode overloads follow the same steps: drop every
 * character that is neither in the alphabet nor '=', size the output from the padding at the end,
 * decode all groups but the last in a loop, then decode the last group by its padding case.
 * DECODE_TABLE, filled once in the static block, inverts ENCODE_TABLE and serves both decoding and
 * validation.
 */
package com.velvidex.jar.request;

public class Base64 {
       /**
        * The index is the 6-bit value and the entry is its symbol: 0..25 are 'A'..'Z', 26..51
        * 'a'..'z', 52..61 '0'..'9', then '+' and '/'.
        */
       private static final byte[] ENCODE_TABLE = {
           (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
           (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
           (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
           (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
           (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
           (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
           (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
           (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
           (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
           (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
           (byte) '8', (byte) '9', (byte) '+', (byte) '/'
       };

       /**
        * Reverse lookup indexed by ASCII code, holding each alphabet symbol's 6-bit value and -1
        * for every other code, '=' included.
        */
       private static final byte[] DECODE_TABLE = new byte[128];
       static {
           // Everything starts at -1 so only the 64 symbols set below count as valid; e.g. 'c'
           // gets 2 + 26 = 28.
           for (int i = 0; i < 128; ++i) {
               DECODE_TABLE[i] = (byte) -1;
           }
           for (int i = 'Z'; i >= 'A'; --i) {
               DECODE_TABLE[i] = (byte) (i - 'A');
           }
           for (int i = 'z'; i >= 'a'; --i) {
               DECODE_TABLE[i] = (byte) (i - 'a' + 26);
           }
           for (int i = '9'; i >= '0'; --i) {
               DECODE_TABLE[i] = (byte) (i - '0' + 52);
           }
           DECODE_TABLE['+'] = (byte) 62;
           DECODE_TABLE['/'] = (byte) 63;
       }

       /**
        * The result length is always a multiple of four, and an empty input gives an empty array.
        * Example: "Man" (77, 97, 110) forms 0x4D616E, whose 6-bit parts 19, 22, 5, 46 encode as
        * "TWFu".
        */
       public static byte[] encode(byte[] dataIn) {

           byte[] dataOut;

           int bitsBuffer = dataIn.length % 3;

           if (bitsBuffer == 0) {
               dataOut = new byte[dataIn.length * 4 / 3];
           } else {
               // A partial group still takes four symbols, e.g. 4 input bytes give (1 + 1) * 4 =
               // 8.
               dataOut = new byte[((dataIn.length / 3) + 1) * 4];
           }

           int inPos = 0;
           int outPos = 0;
           int inLeft = dataIn.length - bitsBuffer;

           while (inPos < inLeft) {
               // The & 0xff undoes sign extension of Java's signed bytes, so 0xFF adds 255 rather
               // than -1.
               int data = ((dataIn[inPos++] & 0xff) << 16) | ((dataIn[inPos++] & 0xff) << 8)
                       | (dataIn[inPos++] & 0xff);

               dataOut[outPos++] = ENCODE_TABLE[(data >>> 18) & 0x3f];
               dataOut[outPos++] = ENCODE_TABLE[(data >>> 12) & 0x3f];
               dataOut[outPos++] = ENCODE_TABLE[(data >>> 6) & 0x3f];
               dataOut[outPos++] = ENCODE_TABLE[data & 0x3f];
           }

           switch (bitsBuffer) {
               // One leftover byte has 8 bits: 6 go to the first symbol, 2 shifted up to the
               // second, then two pads; e.g. 'M' (77) gives 19 and 16, so "TQ==".
               case 1:{
                   int data = (dataIn[inPos] & 0xff);

                   dataOut[outPos++] = ENCODE_TABLE[(data >>> 2) & 0x3f];
                   dataOut[outPos++] = ENCODE_TABLE[(data << 4) & 0x3f];

                   dataOut[outPos++] = (byte) '=';
                   dataOut[outPos++] = (byte) '=';
               }
               break;
               // Two leftover bytes have 16 bits spread over three symbols, the last holding 4
               // bits shifted up by 2, then one pad; e.g. "Ma" becomes "TWE=".
               case 2:{
                   int data = ((dataIn[inPos++] & 0xff) << 8) | (dataIn[inPos] & 0xff);

                   dataOut[outPos++] = ENCODE_TABLE[(data >>> 10) & 0x3f];
                   dataOut[outPos++] = ENCODE_TABLE[(data >>> 4) & 0x3f];
                   dataOut[outPos++] = ENCODE_TABLE[(data << 2) & 0x3f];

                   dataOut[outPos++] = (byte) '=';
               }
               break;
           }

           return dataOut;
       }

       /**
        * Expects the filtered input to be whole four-symbol groups, at least one; characters
        * outside the alphabet, such as line breaks, are dropped first. Example: "TWFu" gives 19,
        * 22, 5, 46, which rebuild 77, 97, 110.
        */
       public static byte[] decode(byte[] dataIn) {
           byte[] dataValidBytes = filterValidBytes(dataIn);

           byte[] dataOut;

           // "==" at the end means the last group holds one byte, one '=' two bytes, none three;
           // e.g. 8 symbols ending in "==" give (2 - 1) * 3 + 1 = 4 bytes.
           if (dataValidBytes[dataValidBytes.length - 2] == ((byte) '=')) {
               dataOut = new byte[(((dataValidBytes.length / 4) - 1) * 3) + 1];
           } else if (dataValidBytes[dataValidBytes.length - 1] == ((byte) '=')) {
               dataOut = new byte[(((dataValidBytes.length / 4) - 1) * 3) + 2];
           } else {
               dataOut = new byte[((dataValidBytes.length / 4) * 3)];
           }

           // Stops one group short so the loop never looks up '=', which maps to -1; the last
           // group is handled below.
           int inLeft = dataValidBytes.length - 4;
           int inPos = 0;
           int outPos = 0;

           while (inPos < inLeft) {
               byte b1 = DECODE_TABLE[dataValidBytes[inPos++]];
               byte b2 = DECODE_TABLE[dataValidBytes[inPos++]];
               byte b3 = DECODE_TABLE[dataValidBytes[inPos++]];
               byte b4 = DECODE_TABLE[dataValidBytes[inPos++]];

               // Each value is 0..63, so the shifts join four 6-bit values into three bytes and
               // the casts drop bits above 8, e.g. (22 << 4) | (5 >> 2) = 353 becomes 97.
               dataOut[outPos++] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[outPos++] = (byte) ((b2 << 4) | (b3 >> 2));
               dataOut[outPos++] = (byte) ((b3 << 6) | b4);
           }

           if (dataValidBytes[dataValidBytes.length - 2] == ((byte) '=')) {
               byte b1 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 4]];
               byte b2 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 3]];

               dataOut[dataOut.length - 1] = (byte) ((b1 << 2) | (b2 >> 4));
           } else if (dataValidBytes[dataValidBytes.length - 1] == ((byte) '=')) {
               byte b1 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 4]];
               byte b2 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 3]];
               byte b3 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 2]];

               dataOut[dataOut.length - 2] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[dataOut.length - 1] = (byte) ((b2 << 4) | (b3 >> 2));
           } else {
               byte b1 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 4]];
               byte b2 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 3]];
               byte b3 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 2]];
               byte b4 = DECODE_TABLE[dataValidBytes[dataValidBytes.length - 1]];

               dataOut[dataOut.length - 3] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[dataOut.length - 2] = (byte) ((b2 << 4) | (b3 >> 2));
               dataOut[dataOut.length - 1] = (byte) ((b3 << 6) | b4);
           }

           return dataOut;
       }

       /**
        * Same steps as the byte[] overload, reading chars from the filtered String and indexing
        * DECODE_TABLE by char code.
        */
       public static byte[] decode(String dataIn) {
       		String dataValidChars = filterValidChars(dataIn);

           byte[] dataOut;

           if (dataValidChars.charAt(dataValidChars.length() - 2) == '=') {
               dataOut = new byte[(((dataValidChars.length() / 4) - 1) * 3) + 1];
           } else if (dataValidChars.charAt(dataValidChars.length() - 1) == '=') {
               dataOut = new byte[(((dataValidChars.length() / 4) - 1) * 3) + 2];
           } else {
               dataOut = new byte[((dataValidChars.length() / 4) * 3)];
           }

           int inLeft = dataValidChars.length() - 4;
           int inPos = 0;
           int outPos = 0;

           while (inPos < inLeft) {
               byte b1 = DECODE_TABLE[dataValidChars.charAt(inPos++)];
               byte b2 = DECODE_TABLE[dataValidChars.charAt(inPos++)];
               byte b3 = DECODE_TABLE[dataValidChars.charAt(inPos++)];
               byte b4 = DECODE_TABLE[dataValidChars.charAt(inPos++)];

               dataOut[outPos++] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[outPos++] = (byte) ((b2 << 4) | (b3 >> 2));
               dataOut[outPos++] = (byte) ((b3 << 6) | b4);
           }

           if (dataValidChars.charAt(dataValidChars.length() - 2) == '=') {
               byte b1 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 4)];
               byte b2 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 3)];

               dataOut[dataOut.length - 1] = (byte) ((b1 << 2) | (b2 >> 4));
           } else if (dataValidChars.charAt(dataValidChars.length() - 1) == '=') {
               byte b1 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 4)];
               byte b2 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 3)];
               byte b3 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 2)];

               dataOut[dataOut.length - 2] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[dataOut.length - 1] = (byte) ((b2 << 4) | (b3 >> 2));
           } else {
               byte b1 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 4)];
               byte b2 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 3)];
               byte b3 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 2)];
               byte b4 = DECODE_TABLE[dataValidChars.charAt(dataValidChars.length() - 1)];

               dataOut[dataOut.length - 3] = (byte) ((b1 << 2) | (b2 >> 4));
               dataOut[dataOut.length - 2] = (byte) ((b2 << 4) | (b3 >> 2));
               dataOut[dataOut.length - 1] = (byte) ((b3 << 6) | b4);
           }

           return dataOut;
       }

       /**
        * Copies accepted bytes in order into a trimmed array, keeping '=' wherever it occurs;
        * nothing valid gives an empty array.
        */
       private static byte[] filterValidBytes(byte[] dataIn) {
           byte[] validBytes = new byte[dataIn.length];
           int validBytesPos = 0;
           for (int i = 0; i < dataIn.length; i++) {
               if (isValidBase64Byte(dataIn[i])) {
                   validBytes[validBytesPos++] = dataIn[i];
               }
           }
           byte[] tempValidBytes = new byte[validBytesPos];
           System.arraycopy(validBytes, 0, tempValidBytes, 0, tempValidBytes.length);

           return tempValidBytes;
       }

       /**
        * Each char is cast to byte for the check, and accepted chars are appended unchanged.
        */
       private static String filterValidChars(String charSequence) {
           StringBuffer sb = new StringBuffer();
           int len = charSequence.length();
           for (int i = 0; i < len; i++) {
               if (isValidBase64Byte((byte) charSequence.charAt(i))) {
                   sb.append(charSequence.charAt(i));
               }
           }
           return sb.toString();
       }

       /**
        * '=' passes although DECODE_TABLE holds -1 for it; negative bytes are rejected before the
        * lookup, keeping the index within 0..127.
        */
       private static boolean isValidBase64Byte(byte d) {
           if (d == (byte) '=') {
               return true;
           } else if ((d < 0) || d >= 128) {
               return false;
           } else if (DECODE_TABLE[d] == -1) {
               return false;
           } else {
               return true;
           }
       }
  }

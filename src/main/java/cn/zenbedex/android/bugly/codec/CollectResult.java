/*
 * Encodes bytes into Base64-style text with a custom 64-entry alphabet, optionally putting a
 * newline separator after every 76 output characters and once more at the end. The static block
 * fills both lookup tables once, before any encode call. The two-argument encode sizes the output
 * array up front, writes the full three-byte groups in a loop, then handles a one- or two-byte
 * tail with padding. lineSeparator supplies the UTF-8 newline bytes for each insertion.
 */
package cn.zenbedex.android.bugly.codec;

public class CollectResult {
    // Base64 tables with a few letters swapped (p/q, I/J)
    private static byte[] DECODE_TABLE = new byte[256];
    private static byte[] ENCODE_TABLE = new byte[64];

    static {
        int i;
        for (i = 0; i < 255; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) (i - 97);
        }
        DECODE_TABLE[112] = (byte) 16;
        DECODE_TABLE[113] = (byte) 15;
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65 + 26);
        }
        DECODE_TABLE[73] = (byte) 35;
        DECODE_TABLE[74] = (byte) 34;
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) (i + 97);
        }
        // These two swaps match the decode table (index 15 and byte 113, index 16 and byte 112),
        // so changing one table alone breaks the pairing.
        ENCODE_TABLE[15] = (byte) 113;
        ENCODE_TABLE[16] = (byte) 112;
        int useI = 0;
        for (i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (byte) (useI + 65);
            useI++;
        }
        ENCODE_TABLE[34] = (byte) 74;
        ENCODE_TABLE[35] = (byte) 73;
        useI = 0;
        for (i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (byte) (useI + 48);
            useI++;
        }
        ENCODE_TABLE[62] = (byte) 43;
        ENCODE_TABLE[63] = (byte) 47;
    }

    public static byte[] encode(byte[] in) {
        return encode(in, false);
    }

    // Encodes with the tables above; with lineBroken a separator follows every 76 characters
    public static byte[] encode(byte[] in, boolean lineBroken) {
        byte b1;
        byte b2;
        // Output length is four characters per three-byte group, plus four if one or two bytes
        // remain; for example 10 input bytes give 80 bits, 3 full groups, 8 tail bits and len 16.
        int bitLength = in.length * 8;
        int tailBits = bitLength % 24;
        int groups = bitLength / 24;
        int len = tailBits != 0 ? (groups + 1) * 4 : groups * 4;
        int lineSize = 0;
        if (lineBroken) {
            if (lineSeparator().length != 0) {
                // One separator is reserved per started line of 76 characters: with len 16,
                // lineSize is 1 and len becomes 17.
                lineSize = (int) Math.ceil((double) (((float) len) / 76.0f));
            }
            len += lineSeparator().length * lineSize;
        }
        byte[] out = new byte[len];
        int outIndex = 0;
        int j = 0;
        // bound is the outIndex where the next separator goes; k counts the separators already
        // written.
        int bound = 76;
        int k = 0;
        int offset;
        byte b3;
        byte low2;
        byte low4;
        while (j < groups) {
            offset = j * 3;
            b1 = in[offset];
            b2 = in[offset + 1];
            b3 = in[offset + 2];
            byte mid4 = (byte) ((b2 & 15) << 2);
            low2 = (byte) (b1 & 3);
            // Right shift sign-extends a negative byte, so the XOR clears the copied top bits and
            // keeps the index in 0 to 63; for example b1 = -1 gives 63, and the next two lines do
            // the same for four and two bits.
            byte high6 = (b1 & 128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte high4 = (b2 & 128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            byte val = (b3 & 128) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 252);
            out[outIndex] = ENCODE_TABLE[high6];
            // Joins the low two bits of b1 with the high four bits of b2 into one 6-bit index.
            out[outIndex + 1] = ENCODE_TABLE[high4 | (low2 << 4)];
            out[outIndex + 2] = ENCODE_TABLE[val | mid4];
            out[outIndex + 3] = ENCODE_TABLE[b3 & 63];
            outIndex += 4;
            if (!lineBroken || outIndex != bound) {
                j++;
            } else {
                System.arraycopy(lineSeparator(), 0, out, outIndex, lineSeparator().length);
                offset = k + 1;
                // The next bound adds one more line of 76 characters plus the separators written
                // so far: with a one-byte separator the second bound is 2*76 + 1 = 153.
                int nextBound = ((offset + 1) * 76) + (lineSeparator().length * offset);
                outIndex += lineSeparator().length;
                j++;
                k = offset;
                bound = nextBound;
            }
        }
        offset = j * 3;
        // A one-byte tail gives two characters and two padding bytes; a two-byte tail gives three
        // characters and one padding byte.
        if (tailBits == 8) {
            b1 = in[offset];
            low2 = (byte) (b1 & 3);
            byte high6 = (b1 & 128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            out[outIndex] = ENCODE_TABLE[high6];
            out[outIndex + 1] = ENCODE_TABLE[low2 << 4];
            out[outIndex + 2] = (byte) 61;
            out[outIndex + 3] = (byte) 61;
        } else if (tailBits == 16) {
            b1 = in[offset];
            b2 = in[offset + 1];
            low4 = (byte) (b2 & 15);
            low2 = (byte) (b1 & 3);
            byte high6 = (b1 & 128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte high4 = (b2 & 128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            out[outIndex] = ENCODE_TABLE[high6];
            out[outIndex + 1] = ENCODE_TABLE[high4 | (low2 << 4)];
            out[outIndex + 2] = ENCODE_TABLE[low4 << 2];
            out[outIndex + 3] = (byte) 61;
        }
        // The last line gets its separator here, in the slot reserved at the end: for 10 input
        // bytes k is 0 and lineSize 1, so byte 16 becomes the separator. For 57 bytes the loop
        // already wrote it, k equals lineSize and nothing is added.
        if (lineBroken && k < lineSize) {
            System.arraycopy(lineSeparator(), 0, out, len - lineSeparator().length, lineSeparator().length);
        }
        return out;
    }

    /**
     * Builds a new newline array on each call, and encode calls it many times.
     */
    private static byte[] lineSeparator() {
        try {
            return "\n".getBytes("utf-8");
        } catch (Throwable th) {
            return null;
        }
    }
}

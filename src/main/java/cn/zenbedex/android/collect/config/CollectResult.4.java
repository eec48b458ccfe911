package cn.zenbedex.android.collect.config;

import java.io.Serializable;
import java.util.Map;

// This file holds part of the class CollectResult. It has setters that read values
// from a raw result into fields declared elsewhere, one setter that splits a map of
// payloads into two fields, and a string decoding helper.
public class CollectResult implements Serializable {

    public void setFirstPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.firstPayload = readPayload(collectResult);
    }

    public void setSecondPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.secondPayload = readPayload(collectResult);
    }

    public void setThirdPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.thirdPayload = readPayload(collectResult);
    }

    public void splitPayloads(
            cn.zenbedex.android.collect.data.collect.RawResult collectResult) {

        Map payloads = readPayloads(collectResult, 2);

        // Lookups use boxed Integer keys 0 and 1; a missing key leaves that field null.
        this.headPayload = (Payload) payloads.get(0);
        this.tailPayload = (Payload) payloads.get(1);
    }

    public void setFourthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.fourthPayload = readPayload(collectResult);
    }

    public void setFifthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.fifthPayload = readPayload(collectResult);
    }

    public void setSixthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.sixthPayload = readPayload(collectResult);
    }

    public void setSeventhPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.seventhPayload = readPayload(collectResult);
    }

    public void setEighthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.eighthPayload = readPayload(collectResult);
    }

    public void setNinthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.ninthPayload = readPayload(collectResult);
    }

    public void setTenthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.tenthPayload = readPayload(collectResult);
    }

    public void setEleventhPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.eleventhPayload = readPayload(collectResult);
    }

    public void setTwelfthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.twelfthPayload = readPayload(collectResult);
    }

    public void setThirteenthPayload(cn.zenbedex.android.collect.data.collect.RawResult collectResult) {
        this.thirteenthPayload = readPayload(collectResult);
    }

    // Decodes a hex string: each byte is chained with the previous encoded byte and a key byte.
    public static String decode(String string, int key) {
        try {
            // An odd trailing character is dropped; an empty string makes bytes[0] throw, so "" is
            // returned.
            int length = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // Only lowercase hex digits work; any other char gives indexOf -1 and silently
                // corrupts the byte. Example: "a7" gives (10 << 4) | 7 = 0xa7.
                bytes[i] =
                        (byte) ((("0123456789abcdef".indexOf(
                                chars[i * 2]
                        ) << 4) | "0123456789abcdef".indexOf(
                                chars[(i * 2) + 1]
                        )));
            }

            // Only the low 8 bits of key affect the result.
            byte keyByte = (byte) (key ^ 0x78);
            // The first byte is unmasked with a fixed constant, not keyByte; only later bytes use
            // the key and the chaining.
            bytes[0] ^= 0x46;
            byte preVal = bytes[0];

            for (int j = 1; j < length; j++) {
                // Keep the still-encoded byte before overwriting it, because the next byte is
                // unmasked with this encoded value, not the decoded one.
                byte curVal = bytes[j];
                bytes[j] = (byte) (preVal ^ bytes[j] ^ keyByte);
                preVal = curVal;
            }
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            // Any failure, including a null string, returns "" instead of throwing.
            e.printStackTrace();
            return "";
        }
    }

}

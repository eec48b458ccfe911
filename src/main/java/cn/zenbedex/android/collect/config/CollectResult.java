package cn.zenbedex.android.collect.config;

import cn.zenbedex.android.collect.codec.record.SourceRecord;
import cn.zenbedex.android.collect.collect.FieldKey;

import java.io.Serializable;
import java.util.Map;

// Each field is tagged with the numeric key it is stored under.
public class CollectResult implements Serializable{
    /**
     * Ids do not follow field order, so a field's key comes only from its annotation (a payloadN
     * field is named after it); all 46 here are distinct. No serialVersionUID is declared, so
     * adding or removing a field changes the one Java computes.
     */
    @FieldKey(id = 97)
    Payload payload97;
    @FieldKey(id = 113)
    Payload payload113;
    @FieldKey(id = 66)
    Payload payload66;
    @FieldKey(id = 98)
    Payload payload98;
    @FieldKey(id = 14)
    Payload payload14;
    @FieldKey(id = 67)
    Payload payload67;
    @FieldKey(id = 10)
    Payload payload10;
    @FieldKey(id = 48)
    Payload payload48;
    @FieldKey(id = 41)
    Payload payload41;
    @FieldKey(id = 74)
    Payload payload74;
    @FieldKey(id = 8)
    Payload payload8;
    @FieldKey(id = 128)
    Payload payload128;
    @FieldKey(id = 11)
    Payload payload11;
    @FieldKey(id = 123)
    Payload payload123;
    @FieldKey(id = 12)
    Payload payload12;
    @FieldKey(id = 62)
    Payload payload62;
    @FieldKey(id = 83)
    Payload payload83;
    @FieldKey(id = 107)
    Payload payload107;
    @FieldKey(id = 43)
    Payload payload43;
    @FieldKey(id = 100)
    Payload payload100;
    @FieldKey(id = 55)
    Payload payload55;
    @FieldKey(id = 73)
    Payload payload73;
    @FieldKey(id = 28)
    Payload payload28;
    @FieldKey(id = 52)
    Payload payload52;
    @FieldKey(id = 3)
    Payload payload3;

    /**
     * No serialVersionUID is declared, so the default one is derived from the class shape. Adding,
     * removing or retyping a field changes it, and then older serialized instances no longer
     * deserialize.
     */
    @cn.zenbedex.android.collect.annotation.CollectField(id = 42)
    Payload deviceUnique;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 78)
    Payload payload78;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 58)
    Payload route;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 106)
    Payload payload106;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 96)
    Payload payload96;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 118)
    Payload payload118;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 120)
    Payload payload120;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 40)
    Payload payload40;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 4)
    Payload payload4;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 204)
    Payload payload204;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 108)
    Payload payload108;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 0)
    Payload payload0;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 105)
    Payload payload105;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 45)
    Payload runtime;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 37)
    Payload macAddr;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 46)
    Payload signature;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 65)
    Payload attrb_id;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 85)
    Payload payload85;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 146)
    Payload payload146;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 34)
    Payload meminfo;

    @cn.zenbedex.android.collect.annotation.CollectField(id = 13)
    Payload payload13;

    // Copies a payload, marks it with flag 3 and parses its id string; -1 when the id is not a number.
    private Payload withParsedId(Payload p) {
        // A null p throws here, outside the try, so the caller sees the exception.
        Payload r = new Payload();
        r.text = p.text;
        r.label = p.label;
        r.flag = 3;
        try {
            // A null id, an id that is not a String, a non-numeric one, or one outside int range
            // all end up at -1.
            r.id = Integer.parseInt((String) p.id);
        } catch (Throwable t) {
            r.id = -1;
        }
        return r;
    }

    public void setPrimary(SourceRecord response) {
        primaryValue = readValue(response);
    }

    public void setSecondary(SourceRecord response) {
        secondaryValue = readValue(response);
    }

    public void setMapped(SourceRecord response) {
        // Only positions 0 and 2 of the three-way split are kept; position 1 is dropped.
        Map records = splitFields(response, 3);
        // A missing key gives null, which the cast lets through; a value that is not a Payload
        // throws ClassCastException.
        mappedValue = (Payload) records.get(0);
        mappedCount = (Payload) records.get(2);
    }

    public void setTertiary(SourceRecord response) {
        tertiaryValue = readValue(response);
    }

    public void applyFlags(SourceRecord response) {
        Map records = splitFields(response, 3);
        flagBase = (Payload) records.get(0);
        flagExtra = (Payload) records.get(1);
        // Only the last position goes through decodeValue; the first two are stored as raw
        // Payload.
        flagLast = decodeValue((Payload) records.get(2));
    }

    public void applyCounts(SourceRecord response) {
        Map records = splitFields(response, 3);
        // Positions 0 and 2 are decoded, while position 1 stays a raw Payload.
        itemOne = decodeValue((Payload) records.get(0));
        itemTwo = (Payload) records.get(1);
        itemThree = decodeValue((Payload) records.get(2));
    }

    // Index 3 of the split record is not kept.
    public void applyDetails(SourceRecord response) {
        Map fields = splitFields(response, 7);
        rangeZero = (Payload) fields.get(0);
        rangeOne = (Payload) fields.get(1);
        rangeTwo = (Payload) fields.get(2);
        rangeFour = (Payload) fields.get(4);
        rangeFive = (Payload) fields.get(5);
        rangeSix = (Payload) fields.get(6);
    }

    public void applyStats(SourceRecord response) {
        Map records = splitFields(response, 3);
        // Position 0 of the split is dropped.
        statOne = (Payload) records.get(1);
        statTwo = (Payload) records.get(2);
    }

    public void applyLevels(SourceRecord response) {
        Map values = splitFields(response, 2);
        // Both halves go through parseValue, not decodeValue.
        levelOne = parseValue((Payload) values.get(0));
        levelTwo = parseValue((Payload) values.get(1));
    }

    public void applyNames(SourceRecord response) {
        Map values = splitFields(response, 2);
        nameOne = parseValue((Payload) values.get(0));
        nameTwo = parseValue((Payload) values.get(1));
    }

    public void setFlag(SourceRecord response) {
        summary = readValue(response);
    }

    public void setTimestamp(SourceRecord response) {
        detail = readValue(response);
    }

    // Below are setters that read values
    // from a raw result into fields declared elsewhere, one setter that splits a map of
    // payloads into two fields, and a string decoding helper.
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

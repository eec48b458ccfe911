package cn.zenbedex.android.collect.config;

import cn.zenbedex.android.collect.codec.record.SourceRecord;
import java.io.Serializable;
import java.util.Map;

public class CollectResult implements Serializable {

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
}

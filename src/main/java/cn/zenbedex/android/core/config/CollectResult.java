package cn.zenbedex.android.core.config;

import cn.zenbedex.android.core.core.FormData;
import cn.zenbedex.android.core.model.reader.PayloadInput;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.Serializable;
import java.util.Map;

/**
 * Twenty-four Payload fields, each tagged with a distinct FormData index between 5 and 214. The
 * field's number and its position do not match its index, so its key must be read from the
 * annotation.
 */
public class CollectResult implements Serializable {

    // Each field is tagged with its numeric key.
    @FormData(index = 39)
    Payload payload1;
    /**
     * A new field needs an index that no field here already uses.
     */
    @FormData(index = 80)
    Payload payload2;
    @FormData(index = 110)
    Payload payload3;
    @FormData(index = 135)
    Payload payload4;
    @FormData(index = 6)
    Payload payload5;
    @FormData(index = 112)
    Payload payload6;
    @FormData(index = 33)
    Payload payload7;
    @FormData(index = 5)
    Payload payload8;
    @FormData(index = 87)
    Payload payload9;
    @FormData(index = 212)
    Payload payload10;
    @FormData(index = 54)
    Payload payload11;
    @FormData(index = 84)
    Payload payload12;
    @FormData(index = 79)
    Payload payload13;
    @FormData(index = 214)
    Payload payload14;
    @FormData(index = 31)
    Payload payload15;
    @FormData(index = 57)
    Payload payload16;
    @FormData(index = 207)
    Payload payload17;
    @FormData(index = 132)
    Payload payload18;
    @FormData(index = 69)
    Payload payload19;
    @FormData(index = 134)
    Payload payload20;
    @FormData(index = 36)
    Payload payload21;
    @FormData(index = 126)
    Payload payload22;
    @FormData(index = 145)
    Payload payload23;
    @FormData(index = 38)
    Payload payload24;

    /**
     * Each parse method reads one entry from the input and sets only its own fields, leaving the rest
     * unchanged.
     */
    // Reads a six-slot entry map; slot 1 is not used here.
    public void parseMainFields(PayloadInput input) {
        Map map = readPayloadMap(input,
                6);
        // Keys are Integer, so autoboxed 0 finds the same entry as Integer.valueOf(0); an absent
        // slot leaves the field null.
        mainFirst = (Payload) map.get(0);
        mainThird = (Payload) map.get(2);
        mainFourth = (Payload) map.get(3);
        // Slots 4 and 5 go through unwrapPayload, while slots 0, 2 and 3 are stored as read.
        mainFifth = unwrapPayload((Payload) map.get(Integer.valueOf(4)));
        mainSixth = unwrapPayload((Payload) map.get(Integer.valueOf(5)));
    }

    public void parseStatus(PayloadInput input) {
        status = readValue(input);
    }

    public void parseHeader(PayloadInput input) {
        header = readValue(input);
    }

    public void parsePair(PayloadInput input) {
        Map map = readPayloadMap(input,
                2);
        pairFirst = (Payload) map.get(0);
        pairSecond = (Payload) map.get(1);
    }

    public void parseCount(PayloadInput input) {
        count = readValue(input);
    }

    public void parseFlags(PayloadInput input) {
        Map map = readPayloadMap(input,
                2);
        flagsFirst = (Payload) map.get(0);
        flagsSecond = (Payload) map.get(1);
    }

    public void parseTriple(PayloadInput input) {
        Map map = readPayloadMap(input,
                3);
        // Unlike pair and flags, all three slots are passed through decodePayload.
        tripleFirst = decodePayload((Payload) map.get(Integer.valueOf(0)));
        tripleSecond = decodePayload((Payload) map.get(Integer.valueOf(1)));
        tripleThird = decodePayload((Payload) map.get(Integer.valueOf(2)));
    }

    public void parseValue(PayloadInput input) {
        value = readValue(input);
    }

    public void parseState(PayloadInput input) {
        state = readValue(input);
    }

    public void parseCode(PayloadInput input) {
        code = readValue(input);
    }

    public void parseAndExport(PayloadInput input) {
        exportValue = readValue(input);
        // Runs after exportValue is assigned, on every call.
        HelperJNI.exprot(11, new Object[]{-1});
    }

    public void parseLabel(PayloadInput input) {
        label = readValue(input);
    }

    public void parseFlag(PayloadInput input) {
        flag = readValue(input);
    }

    public void parseExtra(PayloadInput input) {
        extra = readValue(input);
    }
}

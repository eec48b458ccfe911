package cn.zenbedex.android.core.config;

import cn.zenbedex.android.core.core.FormData;

import java.io.Serializable;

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
}

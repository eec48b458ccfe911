package cn.zenbedex.android.collect.config;

import cn.zenbedex.android.collect.collect.FieldKey;

import java.io.Serializable;

// Each field is tagged with the numeric key it is stored under.
public class CollectResult implements Serializable{
    /**
     * Ids do not follow field order, so a field's key comes only from its annotation; all 25 here
     * are distinct. No serialVersionUID is declared, so adding or removing a field changes the one
     * Java computes.
     */
    @FieldKey(id = 97)
    Payload payload1;
    @FieldKey(id = 113)
    Payload payload2;
    @FieldKey(id = 66)
    Payload payload3;
    @FieldKey(id = 98)
    Payload payload4;
    @FieldKey(id = 14)
    Payload payload5;
    @FieldKey(id = 67)
    Payload payload6;
    @FieldKey(id = 10)
    Payload payload7;
    @FieldKey(id = 48)
    Payload payload8;
    @FieldKey(id = 41)
    Payload payload9;
    @FieldKey(id = 74)
    Payload payload10;
    @FieldKey(id = 8)
    Payload payload11;
    @FieldKey(id = 128)
    Payload payload12;
    @FieldKey(id = 11)
    Payload payload13;
    @FieldKey(id = 123)
    Payload payload14;
    @FieldKey(id = 12)
    Payload payload15;
    @FieldKey(id = 62)
    Payload payload16;
    @FieldKey(id = 83)
    Payload payload17;
    @FieldKey(id = 107)
    Payload payload18;
    @FieldKey(id = 43)
    Payload payload19;
    @FieldKey(id = 100)
    Payload payload20;
    @FieldKey(id = 55)
    Payload payload21;
    @FieldKey(id = 73)
    Payload payload22;
    @FieldKey(id = 28)
    Payload payload23;
    @FieldKey(id = 52)
    Payload payload24;
    @FieldKey(id = 3)
    Payload payload25;
}

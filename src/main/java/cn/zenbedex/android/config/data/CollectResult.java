/*
 * Holds twenty-five Payload references, each keyed by a numeric id, as one object that is
 * serialized as a whole. Fields start null and are package-private, so only code in this package
 * sets them directly.
 */
package cn.zenbedex.android.config.data;

import cn.zenbedex.android.config.annotation.FieldId;
import java.io.Serializable;

// Serializable result holder; each field is tagged with an annotation that gives its numeric field id.
public class CollectResult implements Serializable {
    @FieldId(value = 1)
    Payload payload1;

    @FieldId(value = 7)
    Payload payload7;

    @FieldId(value = 30)
    Payload payload30;

    @FieldId(value = 32)
    Payload payload32;

    @FieldId(value = 44)
    Payload payload44;

    @FieldId(value = 47)
    Payload payload47;

    @FieldId(value = 51)
    Payload payload51;

    @FieldId(value = 53)
    Payload payload53;

    @FieldId(value = 60)
    Payload payload60;

    @FieldId(value = 61)
    Payload payload61;

    @FieldId(value = 63)
    Payload payload63;

    @FieldId(value = 64)
    Payload payload64;

    /**
     * Serializing fails unless every non-null Payload is itself serializable.
     */
    @FieldId(value = 68)
    Payload payload68;

    @FieldId(value = 71)
    Payload payload71;

    @FieldId(value = 75)
    Payload payload75;

    @FieldId(value = 76)
    Payload payload76;

    @FieldId(value = 77)
    Payload payload77;

    @FieldId(value = 88)
    Payload payload88;

    @FieldId(value = 93)
    Payload payload93;

    @FieldId(value = 104)
    Payload payload104;

    @FieldId(value = 114)
    Payload payload114;

    @FieldId(value = 121)
    Payload payload121;

    @FieldId(value = 127)
    Payload payload127;

    @FieldId(value = 200)
    Payload payload200;

    /**
     * With no serialVersionUID declared, the default is computed from the class shape, so adding
     * or removing fields breaks reading older serialized copies.
     */
    @FieldId(value = 213)
    Payload payload213;
}

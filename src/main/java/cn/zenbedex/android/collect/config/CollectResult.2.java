package cn.zenbedex.android.collect.config;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is derived from the class shape. Adding,
 * removing or retyping a field changes it, and then older serialized instances no longer
 * deserialize.
 */
public class CollectResult implements Serializable {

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

}

package com.talrivan.cupid.shuzilm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.shuzilm.core.IdService;

import java.util.Observable;

/**
 * Holds the smid and oaid from the Shuzilm device-id service and tells its observers each id it
 * gets, as Pair("smid" | "oaid", value).
 */
public class ShuzilmAgent extends Observable {

    private static final ShuzilmAgent INSTANCE = new ShuzilmAgent();

    private volatile String mSmid = "";
    private volatile String mOaid = "";

    private ShuzilmAgent() {
    }

    public static ShuzilmAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        IdService.getSmid(context, id -> onId("smid", id));
        IdService.getOaid(context, id -> onId("oaid", id));
    }

    public String getSmid() {
        return mSmid;
    }

    public String getOaid() {
        return mOaid;
    }

    private void onId(String key, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if ("smid".equals(key)) {
            mSmid = id;
        } else {
            mOaid = id;
        }
        setChanged();
        notifyObservers(new Pair<>(key, id));
    }
}

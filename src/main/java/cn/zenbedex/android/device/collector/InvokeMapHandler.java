/*
 * Turns a fixed argument array into a map through the shared Dispatcher: invoke delegates to
 * buildMap, which copies the arguments into a list and dispatches them with two strings decrypted
 * at call time.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.util.Dispatcher;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

final class InvokeMapHandler implements InvokeHandler {
    final String[] args;

    InvokeMapHandler(String args[]) {
        this.args = args;
    }

    @Override
    public Object invoke() {
        return buildMap();
    }

    public Map buildMap() {
        ArrayList argsList = new ArrayList<>();
        // Collections.addAll loops over the array, so a null args array throws
        // NullPointerException here.
        Collections.addAll(argsList, args);
        return Dispatcher.dispatch(StringDecryptor.decrypt("6c5d2d40210c6d1f68036f0b66", 62), argsList, StringDecryptor.decrypt("79", 49));
    }
}

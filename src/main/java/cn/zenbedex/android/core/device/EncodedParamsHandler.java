/*
 * Produces an encoded parameter map from the stored names whenever it is invoked as an
 * InvokeHandler.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.util.ParamEncoder;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

final class EncodedParamsHandler implements InvokeHandler {
    final String[] names;

    EncodedParamsHandler(String[] names) {
        this.names = names;
    }

    @Override
    public Object invoke() {
        return getEncodedParams();
    }

    /**
     * Copies names into a list and hands it to ParamEncoder.encode with two StringDecoder outputs,
     * returning the encoder's map directly.
     */
    public Map getEncodedParams() {
        ArrayList nameList = new ArrayList<>();
        Collections.addAll(nameList, names);
        return ParamEncoder.encode(StringDecoder.decode("6c1d2d00214c6d5f68436f4b66", 126), nameList, StringDecoder.decode("79", 9));
    }
}

package com.wellara.ikrisk.devicefingerprint.ext.zenbedex;

public final class R {
    private R() {
        // 将R类的构造定义为私有的, 防止实例化
    }
}

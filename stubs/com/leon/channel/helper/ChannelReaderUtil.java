// Stand-in for VasDolly's ChannelReaderUtil (channel id written into the installed APK): reads a V1-scheme channel from the APK's ZIP comment.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ChannelReaderUtil {

    /** Ends the ZIP comment of an APK that carries a channel: [channel][length: 2 bytes LE][magic]. */
    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);

    /**
     * @return the channel of the installed APK, or null when the APK carries none or can't be read
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null || !new File(apkPath).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            if (length < V1_MAGIC.length + 2) {
                return null;
            }
            byte[] magic = new byte[V1_MAGIC.length];
            apk.seek(length - V1_MAGIC.length);
            apk.readFully(magic);
            if (!Arrays.equals(magic, V1_MAGIC)) {
                return null;
            }
            byte[] lengthBytes = new byte[2];
            apk.seek(length - V1_MAGIC.length - 2);
            apk.readFully(lengthBytes);
            int channelLength = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
            long start = length - V1_MAGIC.length - 2 - channelLength;
            if (start < 0) {
                return null;
            }
            byte[] channel = new byte[channelLength];
            apk.seek(start);
            apk.readFully(channel);
            return new String(channel, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

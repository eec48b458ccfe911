// Stand-in for the maker's download library (no registry serves it): downloads a URL to a file with okhttp.
package com.quavatro.ingkee.base.utils.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownloadManager() {
    }

    /** Downloads asynchronously; the file appears under its name only once complete. Callbacks run on okhttp's thread. */
    public static void download(String url, File file, DownloadFileCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.onFailure("invalid url: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callBack.onFailure("http " + response.code());
                        return;
                    }
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    File tmp = new File(file.getPath() + ".download");
                    try (InputStream in = body.byteStream()) {
                        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callBack.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    callBack.onFailure(String.valueOf(e));
                }
            }
        });
    }

    public interface DownloadFileCallBack {
        void onFailure(String msg);

        void onSuccess(String filePath);
    }
}

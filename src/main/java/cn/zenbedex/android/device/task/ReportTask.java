/*
 * A Runnable that sends one key and value through a CollectReporter with the given Context, then
 * tells the callback whether the report succeeded or threw.
 */
package cn.zenbedex.android.device.task;

import android.content.Context;

class ReportTask implements Runnable {

    final CollectReporter reporter;
    final Context context;
    final String key;
    final String value;
    final TaskCallback callback;

    ReportTask(CollectReporter reporter, Context context, String key, String value, TaskCallback callback) {
        this.reporter = reporter;
        this.context = context;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any Throwable from report, or from onSuccess itself, goes to onError.
        try {
            reporter.report(context, key, value);
            callback.onSuccess();
        } catch (Throwable throwable) {
            callback.onError(throwable);
        }
    }
}

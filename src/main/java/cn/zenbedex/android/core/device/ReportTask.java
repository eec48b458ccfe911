/*
 * Runs one report: ReportSender.access$6800(1, key) feeds ReportSender.access$6900 along with the
 * Context.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

class ReportTask implements Runnable {
    private String key;
    private Context context;

    ReportTask(Context c, String key) {
        this.key = key;
        this.context = c;
    }

    @Override
    public void run() {
        // Any exception is caught and dropped, so a failed report ends silently.
        try {
            ReportSender.access$6900(this.context, ReportSender.access$6800(1, this.key));
        } catch (Exception ignore) {
        }
    }
}

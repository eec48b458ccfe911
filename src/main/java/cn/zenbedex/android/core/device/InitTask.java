/*
 * Runnable that asks ServiceStarter to start the starter's target with the stored context.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

class InitTask implements Runnable {

    final ServiceStarter starter;

    final Context context;

    InitTask(ServiceStarter starter, Context context) {
        this.starter = starter;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Any exception from starting is swallowed, so it does not end the thread that runs
            // this task.
            ServiceStarter.start(context, starter.target);
        } catch (Exception ignore) {
        }
    }

}

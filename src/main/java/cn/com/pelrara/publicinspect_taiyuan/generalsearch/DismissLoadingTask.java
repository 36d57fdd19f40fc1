/*
 * Runnable posted by SwitchDataCallback that closes SwitchActivity's loading dialog, or does
 * nothing if no dialog was created.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class DismissLoadingTask implements Runnable {

    final SwitchDataCallback owner;

    @Override
    public final void run() {
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
        }
    }

    DismissLoadingTask(SwitchDataCallback owner) {
        this.owner = owner;
    }
}

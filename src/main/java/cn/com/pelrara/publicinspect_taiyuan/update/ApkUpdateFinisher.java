/*
 * Runs half a second after a done broadcast: fills the bar to totalSize, shows 100%, then finishes
 * the activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

final class ApkUpdateFinisher implements Runnable {
	final ApkUpdateReceiver receiver;

	ApkUpdateFinisher(ApkUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {  	
		this.receiver.activity.progressBar.setProgress(this.receiver.activity.totalSize);
		this.receiver.activity.resultText.setText(100 + "%");
		this.receiver.activity.finish();
	}
}

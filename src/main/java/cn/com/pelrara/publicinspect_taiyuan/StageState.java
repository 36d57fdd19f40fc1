/*
 * Pairs a stage number with a loaded flag and the owning MainActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
 * @Description: 阶段状态记录
 */
final class StageState {
	int stage;
	boolean loaded;
	final MainActivity activity;

	public StageState(MainActivity activity,int stage, boolean loaded) {
		this.activity=activity;
		this.stage = stage;
		this.loaded = loaded;
	}
}

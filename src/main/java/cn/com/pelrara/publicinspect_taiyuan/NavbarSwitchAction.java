/*
 * BoolAction that calls switchNavbar(false), then re-selects the activity's current tab, and
 * always returns true.
 */
package cn.com.pelrara.publicinspect_taiyuan;

final class NavbarSwitchAction implements BoolAction {

	final MainActivity activity;

	NavbarSwitchAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean execute() {
		activity.switchNavbar(false);
		activity.switchTab(activity.currentTab);
		return true;
	}

}

package cn.com.pelrara.publicinspect_taiyuan.law;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;

/**
 * 法规列表，并保存法规数据的更新状态
 */
public class LawActivity extends BaseActivity {

	private static LawUpdateState lawUpdateState = LawUpdateState.STATE_NORMAL;

	public static LawUpdateState getLawUpdateState() {
		return lawUpdateState;
	}

	public static void setLawUpdateState(LawUpdateState state) {
		lawUpdateState = state;
	}
}

/*
 * The three update states of law data that LawActivity keeps in its static field.
 */
package cn.com.pelrara.publicinspect_taiyuan.law;

/**
 * 法规数据的更新状态
 */
public enum LawUpdateState {
	STATE_NORMAL, STATE_DOWNING, STATE_UPDATING
}

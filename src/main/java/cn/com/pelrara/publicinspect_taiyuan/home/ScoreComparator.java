/*
 * Sorts FuncBo items by position in ascending order. Integer.compareTo returns -1, 0 or 1, so
 * large positions cannot overflow the way a subtraction could.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect_taiyuan.FuncBo;

import java.util.Comparator;

final class ScoreComparator implements Comparator<Object> {
	final HomeFragment fragment;
	
	ScoreComparator(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		FuncBo bo1 = (FuncBo) obj1;
		FuncBo bo2 = (FuncBo) obj2;
		Integer intOne = Integer.valueOf(bo1.getPosition());
		Integer intTwo = Integer.valueOf(bo2.getPosition());
		// For example, positions 3 and 7 give -1, so the first item is placed ahead of the second.
		return intOne.compareTo(intTwo);
	}
}

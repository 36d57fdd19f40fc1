/*
 * A ListView whose measured height covers all its rows, found by measuring one row and multiplying
 * by the row count.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {

	public XListView(Context context) {
		super(context);
	}
		
	public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	private int lastCount=0;
    
    // Measures one row without height limit and sizes the list to show all rows
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));		
        // With an unspecified height, ListView measures one row plus list padding and two fading
        // edges. Taking those away and adding a divider gives one row's step. For example, a
        // measured 100 with padding 10+10, fading edge 0 and divider 2 gives 82, and 3 rows give
        // 82*3+20=266. Every row is taken to be as tall as the measured one.
        int rowHeight = this.getDividerHeight() + this.getMeasuredHeight()
                - (this.getListPaddingTop() + this.getListPaddingBottom() + this.getVerticalFadingEdgeLength() * 2);
        int paddingVertical= this.getListPaddingTop()+ this.getListPaddingBottom();
        int rowsHeight=rowHeight*this.getCount();
        int height = rowsHeight + paddingVertical;
        // With no rows the height is 0, and the padding is not counted.
        if(this.getCount()==0){
        	setMeasuredDimension(getMeasuredWidth(), 0);
        }else{
        	setMeasuredDimension(getMeasuredWidth(), height);
        }
	}
}

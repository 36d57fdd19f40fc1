/*
 * View holder that MySurVeyListAdapter.getView stores as a row's tag, so a recycled row reuses its
 * found views. Its fields are filled once, right after inflating.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.widget.Button;
import android.widget.TextView;

final class SurveyItemHolder {

    final MySurVeyListAdapter owner;

    SurveyItemHolder(MySurVeyListAdapter mysurveylistadapter)
    {
        super();
        owner = mysurveylistadapter;
    }

    TextView titleView = null;

    TextView peopleView = null;
    TextView startTimeView = null;
    TextView endTimeView = null;
    Button detailButton = null;
}

/*
 * Shows the current user's score records as a paged list. onCreate fills in the shared credit_list
 * layout and takes the user code from the phone in the stored user info. It then starts
 * CreditHisLoadTask for the first page and gives CreditHisLoadAction to the list widget for later
 * pages. Both receive this activity, whose package-visible list, adapter, handler and view fields
 * hold the state they share.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.util.ArrayList;

/**
 * 积分记录列表（分页）
 */
public class CreditHisListActivity extends BaseActivity {
    static String TAG = "[CreditHisListActivity]";
    String userCode;
    AsyncTask loadTask;
    ArrayList historyList = new ArrayList();
    /**
     * Bound to the thread that creates the activity, so work posted through it runs there.
     */
    Handler handler = new Handler();
    CreditHisAdapter adapter;
    StepLoadListView listView;
    View progressView;
    TextView emptyHintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_list);
        ((TextView) findViewById(R.id.credit_list_title)).setText("积分记录");
        listView = (StepLoadListView) findViewById(R.id.credit_list_listview);
        progressView = findViewById(R.id.credit_list_progress);
        emptyHintText = (TextView) findViewById(R.id.credit_list_hint);
        findViewById(R.id.credit_list_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        userCode = new InfoPersonalDao().loadUserInfo().getPhone();
        loadTask = new CreditHisLoadTask(this);
        loadTask.execute();
        listView.setStepLoadEvents(new CreditHisLoadAction(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the first-page task on destroy keeps it from running on for a screen that no
        // longer exists.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }
}

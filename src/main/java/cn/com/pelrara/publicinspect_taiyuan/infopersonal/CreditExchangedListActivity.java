/*
 * Shows the current user's exchange records as a paged list. onCreate sets up the shared
 * credit_list layout and reads the stored user info, taking its phone as the user code. It then
 * starts CreditExchangedLoadTask for the first page and gives CreditExchangedPageLoader to the
 * list widget for later pages. Both are handed this activity, so its package-visible list,
 * adapter, handler and view fields are the state they share with it.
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
 * 兑换记录列表（分页）
 */
public class CreditExchangedListActivity extends BaseActivity {
    static String TAG = "[CreditExchangedListActivity]";
    String userCode;
    String cellPhone;
    AsyncTask loadTask;
    ArrayList exchangedList = new ArrayList();
    /**
     * Created with the activity, so runnables posted through it run on the thread that built the
     * activity.
     */
    Handler handler = new Handler();
    CreditExchangedAdapter adapter;
    StepLoadListView listView;
    View progressView;
    TextView emptyHintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_list);
        ((TextView) findViewById(R.id.credit_list_title)).setText("兑换记录");
        listView = (StepLoadListView) findViewById(R.id.credit_list_listview);
        progressView = findViewById(R.id.credit_list_progress);
        emptyHintText = (TextView) findViewById(R.id.credit_list_hint);
        findViewById(R.id.credit_list_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        userCode = new InfoPersonalDao().loadUserInfo().getPhone();
        cellPhone = userCode;
        loadTask = new CreditExchangedLoadTask(this);
        loadTask.execute();
        listView.setStepLoadEvents(new CreditExchangedPageLoader(this));
    }

    @Override
    protected void onDestroy() {
        // The first-page task is cancelled when the screen is destroyed, so it does not keep
        // running for a screen that is gone; cancel(true) may also interrupt its worker thread.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }
}

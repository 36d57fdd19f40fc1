/*
 * Shows the user's current, total and exchanged scores and opens the exchange, score-record and
 * exchange-record screens from their rows. On every resume it first shows the figures from the
 * locally stored user info. It then restarts PersonInfoLoadTask, which is given this activity and
 * its package-visible text views, so the task can replace those figures.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;

/**
 * 积分使用：当前、累计、已兑换积分，刷新自服务器；各行进入兑换、积分记录和兑换记录
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    PersonalInfo userInfo;
    AsyncTask loadTask;
    UserInfo homeData = new UserInfo();
    TextView curCreditText;
    TextView sumCreditText;
    TextView exchangedCreditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info);
        curCreditText = (TextView) findViewById(R.id.person_info_curcredit_text);
        sumCreditText = (TextView) findViewById(R.id.person_info_sumcredit_text);
        exchangedCreditText = (TextView) findViewById(R.id.person_info_exchangedcredit_text);
        findViewById(R.id.person_info_back).setOnClickListener(this);
        findViewById(R.id.person_info_curcredit).setOnClickListener(this);
        findViewById(R.id.person_info_sumcredit).setOnClickListener(this);
        findViewById(R.id.person_info_exchangedcredit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is reloaded on every resume, so figures changed on a screen opened from here
        // show when the user returns.
        userInfo = new InfoPersonalDao().loadUserInfo();
        // Appending "" turns the value into a String; if the getter returns an int, setText would
        // otherwise take it as a resource id.
        curCreditText.setText(userInfo.getCurMark() + "");
        sumCreditText.setText(userInfo.getMark() + "");
        exchangedCreditText.setText(userInfo.getExcMark() + "");
        // A task left from an earlier resume is cancelled before a new one is started, so an older
        // refresh is not left running alongside the new one.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new PersonInfoLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the latest refresh when the screen is destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_info_back:
                finish();
                break;
            case R.id.person_info_curcredit:
                startActivity(new Intent(this, CreditHuaFeiActivity.class));
                break;
            case R.id.person_info_sumcredit:
                startActivity(new Intent(this, CreditHisListActivity.class));
                break;
            case R.id.person_info_exchangedcredit:
                startActivity(new Intent(this, CreditExchangedListActivity.class));
                break;
            default:
                break;
        }
    }
}

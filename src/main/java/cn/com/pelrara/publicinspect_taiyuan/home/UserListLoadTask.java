/*
 * Loads the first page of the user ranking and binds it to the activity's list. onPreExecute shows
 * the progress bar and creates the UserDao that doInBackground uses. doInBackground fetches all
 * local users in test mode, or one remote page otherwise. onPostExecute hides the progress bar and
 * then shows the list, an empty-list prompt or an error prompt.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;

public final class UserListLoadTask extends AsyncTask {
	final UserListActivity activity;
    private int pageNo = 1;

    private int pageSize = 10;
    /**
     * running and loading track this task's own lifecycle, while refreshing selects the refresh
     * path in onPostExecute.
     */
    protected boolean running = false;
    private String orderBy;
    private UserDao userDao;
    private boolean refreshing = false;
    private boolean loading = false;

	protected final Object doInBackground(Object[] params) {
        Object result;
        if(AppConfig.isTestMode()) {
        	result= UserDao.getAllUsers();
        }
        else {
            result = this.userDao.fetchUserPage(this.orderBy, this.pageNo, "");
        }

        return result;
    }

    public UserListLoadTask(UserListActivity listActivity, int pageIndex, int pageSize, String orderBy) {
        super();
        this.running = false;
        this.activity = listActivity;
        this.pageNo = pageIndex;
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.refreshing = false;
    }

    protected final void onPostExecute(Object result) {
        this.activity.listProgress.setVisibility(View.GONE);
        // On the refresh path the result is not bound. A toast confirms the refresh only if the
        // activity is still marked refreshing, and that mark is then cleared.
        if(this.refreshing) {
            this.running = false;
            if(this.activity.refreshing) {
                Toast.makeText(this.activity, "数据已刷新！", 0).show();
                this.activity.refreshing = false;
            }

            return;
        }

        this.activity.userData = ((ArrayList)result);
        this.activity.adapter = new UserListAdapter(this.activity, this.activity.userData);
        if(this.activity.userData != null) {
            if(this.activity.userData.size() != 0) {
                this.activity.listView.setVisibility(View.VISIBLE);
                // The list total comes from totalNum on the first user, which fetchUserPage sets
                // from the service's count.
                this.activity.listView.setTotalNum(((UserInfo) this.activity.userData.get(0)).getTotalNum());
                this.activity.listView.getListView().setAdapter(this.activity.adapter);
                this.activity.adapter.notifyDataSetChanged();
                return;
            }

            if(this.activity.adapter.getmData() != null) {
                this.activity.adapter.setmData(this.activity.userData);
                this.activity.adapter.notifyDataSetChanged();
            }

            // An empty page keeps the adapter's data in step and shows the "no ranking yet"
            // prompt.
            this.activity.listPrompt.setVisibility(View.VISIBLE);
            this.activity.listPrompt.setText("暂没有排行榜信息");
            return;
        }

        // A null result shows the error prompt only when the adapter holds no data.
        if(this.activity.adapter.getmData() != null) {
            return;
        }

        this.activity.listPrompt.setVisibility(View.VISIBLE);
        this.activity.listPrompt.setText("获取排行榜出错");
    }

    protected final void onPreExecute() {
        this.running = true;
        if(!this.refreshing) {
            this.loading = true;
            this.activity.listProgress.setVisibility(View.VISIBLE);
        }
        else {
            this.loading = false;
        }

        // Created on the UI thread before doInBackground runs, because doInBackground reads it.
        this.userDao = new UserDao();
        super.onPreExecute();
    }
}

/*
 * Fetches page 1 of the user list filtered by the extendIn value and reports the first user's rank
 * and score in the activity's mark prompt. The mark progress bar is shown while the task runs.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public final class UserScoreTask extends AsyncTask {
	final UserListActivity activity;
    private String orderBy;
    private String extendIn;
    private UserDao userDao;
    
    @Override
    protected final void onPreExecute() {
        this.activity.markProgress.setVisibility(View.VISIBLE);
        // Created before doInBackground, which depends on it.
        userDao = new UserDao();
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return userDao.fetchUserPage(orderBy, 1, extendIn);
    }

    public UserScoreTask(UserListActivity userListActivity, String orderBy, String extendIn) {
        super();
        this.activity = userListActivity;
        this.orderBy = orderBy;
        this.extendIn = extendIn;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.markProgress.setVisibility(View.GONE);
        // A null list means the request failed and an empty list means no data. Otherwise the
        // first entry is shown, e.g. rank 3 and score 120 give "您排在第3名,拥有积分120分。".
        ArrayList userData = (ArrayList)result;
        if(userData == null) {
            this.activity.markPrompt.setText("获取个人积分信息失败");
        }
        else if(userData.size() == 0) {
            this.activity.markPrompt.setText("暂没有个人积分信息");
        }
        else {
        	int rank=((UserInfo) userData.get(0)).getRank();
        	int score=((UserInfo) userData.get(0)).getScore();
        	
            this.activity.markPrompt.setText("您排在第" + rank + "名,拥有积分" + score + "分。");
        }
    }

}

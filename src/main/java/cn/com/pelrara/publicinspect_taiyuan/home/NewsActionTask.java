/*
 * Sends one action on a news item (read or good) through HomeNewsDao.sendNewsAction off the UI
 * thread, then applies the reply on the UI thread. Applying it means updating the detail screen's
 * counts, the stored counts and the toasts. A reply is compared against "already" and "empty", and
 * any other non-null reply counts as success. Replies are applied only while the matching task on
 * the activity (readCountTask or goodTask) is set and not cancelled, so a reply for a cancelled
 * task changes nothing on screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

public final class NewsActionTask extends AsyncTask {
    private int newsId;
    private int actionType;
    private String argument;
    final NewsDetailActivity activity;

    public NewsActionTask(NewsDetailActivity activity,
            int newsId, int actionType, String argument) {
        this.activity = activity;
        this.newsId = newsId;
        this.actionType = actionType;
        this.argument = argument;
    }

    protected final Object doInBackground(Object[] params) {
        // params are not read; the news id, action type and argument all come from the
        // constructor.
        return HomeNewsDao.sendNewsAction(this.newsId, this.actionType, this.argument);
    }

    protected final void onPostExecute(Object o) {
        // Read action: on success the view count is bumped; on failure a warning is logged. In
        // both cases readCountTask must still be live.
        if (this.actionType == ActionCodes.ACTION_READ) {
            if ((o != null) && (!(o.toString().equals("already"))) && (!(o.toString().equals("empty"))) && (this.activity.readCountTask != null)
                    && (!(this.activity.readCountTask.isCancelled()))) {
                AppLog.info(NewsDetailActivity.logTag2, "新闻" + this.newsId + "阅读已处理" + o.toString());
                if ((this.activity.readCountView != null) && (this.activity.news != null)
                        && (this.actionType == ActionCodes.ACTION_READ)) {
                    // The shown count is the news object's reply count plus one, e.g. 41 becomes
                    // "浏览次数：42次". The same value is stored through HomeNewsDao.setCount with kind
                    // 1.
                    this.activity.readCountView.setText("浏览次数：" + (1 + this.activity.news.getReplyCount()) + "次");
                    HomeNewsDao.setCount(this.activity.news.getNewsId(), 1, 1 + this.activity.news.getReplyCount());
                }

            } else if ((this.activity.readCountTask != null)
                    && (!(this.activity.readCountTask.isCancelled()))) {
                AppLog.warn(NewsDetailActivity.logTag2, "新闻" + this.newsId + "阅读处理失败");
            }
        }

        if (this.actionType == ActionCodes.ACTION_GOOD) {
            if ((o != null) && (!(o.toString().equals("already"))) && (!(o.toString().equals("empty"))) && (this.activity.goodTask != null)
                    && (!(this.activity.goodTask.isCancelled()))) {
                AppLog.info(NewsDetailActivity.logTag2, "新闻" + this.newsId + "赞已处理" + o.toString());
                if ((this.activity.readCountView != null) && (this.activity.news != null)
                        && (this.actionType == ActionCodes.ACTION_GOOD) && (this.activity.goodButton != null)) {
                    int newnum = this.activity.news.getNewsId();
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity, "赞+1", 0).show();
                    String text;
                    // In test mode the current count is read from HomeNewsDao and stored as text
                    // under "goodCount". Otherwise the count comes from the news object's mark
                    // count and is stored through setCount with kind 0.
                    if (AppConfig.isTestMode()) {
                        text = String.format("赞(%d)", HomeNewsDao.getNewsGoodCount(newnum) + 1);
                        this.activity.goodButton.setText(text);
                        HomeNewsDao.updateNews(newnum, "goodCount", "" + (1 + this.activity.news.getMarkCount()));
                    }else
                    {
                        text = String.format("赞(%d)", this.activity.news.getMarkCount() + 1);
                        
                        HomeNewsDao.setCount(newnum, 0,1 + this.activity.news.getMarkCount());
                        
                        this.activity.goodButton.setText(text);
                    }
                    // resetGoodTask runs after success, after "already" and after other failures,
                    // but not after "empty".
                    NewsDetailActivity.resetGoodTask(this.activity);
                }

            } else if ((o != null) && (o.toString().equals("already")) && (this.activity.goodTask != null)
                    && (!(this.activity.goodTask.isCancelled()))) {
                Toast.makeText(this.activity, "您已经赞过这条新闻了", 0).show();
                NewsDetailActivity.resetGoodTask(this.activity);
            } else if ((o != null) && (o.toString().equals("empty")) && (this.activity.goodTask != null)
                    && (!(this.activity.goodTask.isCancelled()))) {
                // "empty" leaves goodTask untouched and tells the user to fill in a phone number
                // in the personal centre before liking.
                Toast.makeText(this.activity, "亲,去个人中心填写完手机号才能赞哦",
                        0).show();
            } else if ((this.activity.goodTask != null)
                    && (!(this.activity.goodTask.isCancelled()))) {
                AppLog.warn(NewsDetailActivity.logTag2, "新闻" + this.newsId + "赞处理失败");
                NewsDetailActivity.resetGoodTask(this.activity);
            }
        }
    }
}

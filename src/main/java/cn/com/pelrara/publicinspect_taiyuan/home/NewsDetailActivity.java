/*
 * Shows one news item passed in through the launching Intent and lets the user like it. onCreate
 * reads the serialized HomeNewsItem and fills the title, time, image, summary, like label and read
 * count. In test mode it then updates local HomeNewsDao data; otherwise it starts NewsActionTask
 * requests for the read count and, on click, for the like. The like handler relies on liked,
 * newsId and userId being set during onCreate. onDestroy cancels whichever tasks are still
 * referenced.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.LogText;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

public class NewsDetailActivity extends BaseActivity
{
	private ImageView imageView;
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	private Button backButton;
	TextView readCountView;
	Button goodButton;
	HomeNewsItem news;
	NewsActionTask readCountTask;
	NewsActionTask goodTask;
	static String logTag2 = "[NewsDetailActivity]";
	/**
	 * Stays -1 until onCreate reads an item with a non-negative id; the non-test like request
	 * sends this value.
	 */
	int newsId;

	/** 点赞用户id */
	String userId;

	/**
	 * 是否已经点过赞
	 */
	boolean liked = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetailfragment);
		titleView = (TextView) this.findViewById(R.id.info_views_head_title);
		timeView = (TextView) this.findViewById(R.id.info_views_head_time);
		imageView = (ImageView) this.findViewById(R.id.info_views_head_view);
		contentView = (TextView) this.findViewById(R.id.info_views_contents_textview);
		backButton = (Button) this.findViewById(R.id.info_news_backButton);
		goodButton = (Button) this.findViewById(R.id.news_good_info_button);
		readCountView = (TextView) this.findViewById(R.id.news_read_count);

		goodButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap after liked is set only shows a toast; nothing is sent or stored.
				if (!liked)
				{
					if (AppConfig.isTestMode())
					{
						if (news != null)
						{
							int newsId = news.getNewsId();
							Toast.makeText(NewsDetailActivity.this, "赞+1", Toast.LENGTH_SHORT).show();
							// The label is computed from the stored count plus one before addGood
							// runs, so with 4 stored likes the button reads 赞(5).
							String badge = String.format(
									"赞(%d)",
									HomeNewsDao.getNewsGoodCount(newsId) + 1);
							HomeNewsDao.addGood(newsId);
							liked = true;
							goodButton.setText(badge);
						}
					}
					else
					{
						try
						{
							// Outside test mode the request uses the field newsId and userId, not
							// the local id of the test branch, and liked is not changed here.
							goodTask = new NewsActionTask(NewsDetailActivity.this, newsId,
									ActionCodes.GOOD, userId);
							goodTask.execute();
						}
						catch (Exception e)
						{
							Log.e(logTag2, "");
						}
					}
				}
				else
				{
					Toast.makeText(NewsDetailActivity.this, "您已经赞过这条新闻了", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// The image box is the screen width minus 20dp wide and two thirds of that tall. For
		// example, 1080 px with a 60 px margin gives 1020 x 680 px, and the test-mode bitmap load
		// below uses the same size.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
				- PublicInspectApp.dpToPx(20.0F),
				(int) ((PublicInspectApp.getScreenWidth() - PublicInspectApp.dpToPx(20.0F)) * 0.666666666666666667));
		imageView.setLayoutParams(params);

		newsId = -1;

		try
		{
			Intent intent = getIntent();
			if (intent != null)
			{
				// The extra under "newsid" holds the whole serialized item, as put by
				// NewsListActivity.onClick, not just an id.
				news = (HomeNewsItem) intent.getSerializableExtra("newsid");
				if ((news != null) && (news.getNewsId() >= 0))
				{
					InfoPersonalDao userInfoManager = new InfoPersonalDao();
					// The phone number of the stored personal info serves as the user id for both
					// tasks. Any exception here skips the rest of the setup and is only logged by
					// the catch below.
					PersonalInfo userInfo = userInfoManager.loadUserInfo();
					userId = userInfo.getPhone();
					newsId = news.getNewsId();

					if (AppConfig.isTestMode())
					{
						liked = HomeNewsDao.isGood(newsId);
					}

					// An item with id 0 passes the check above, so newsId and userId are set, but
					// nothing is displayed for it.
					if ((news != null) && (news.getNewsId() > 0))
					{
						if (AppConfig.isTestMode())
						{
							ImageLoader.getInstance();
							// Test mode decodes the image synchronously from the local cache at
							// the box size and falls back to a placeholder background.
							Bitmap bitmap = ImageLoader.loadBitmap(StoragePaths.CACHE_VIEWSIMAGE.toString()
									+ news.getImageName(), PublicInspectApp.getScreenWidth()
									- PublicInspectApp.dpToPx(20.0F), (int) ((PublicInspectApp
									.getScreenWidth() - PublicInspectApp.dpToPx(20.0F)) * 0.666666666666666667));
							if (bitmap != null)
							{
								imageView.setImageBitmap(bitmap);
							}
							else
							{
								imageView.setBackgroundResource(R.drawable.pic_no_mini);
							}
						}
						else
						{
							// An empty image name hides the view. Otherwise the loader shows a
							// loading drawable, fetches from the media URL, caches under the image
							// name and shows a failure drawable on error.
							if ("".equals(news.getImageName()))
							{
								imageView.setVisibility(View.GONE);
							}
							else
							{
								ImageLoader.getInstance().loadImage(imageView,
										R.drawable.img_loading, HomeNewsDao.getMediaUrl(news.getImageName()),
										StoragePaths.CACHE_VIEWSIMAGE.toString() + news.getImageName(),
										R.drawable.img_load_fail);
							}
						}

						titleView.setText(news.getTitle());
						timeView.setText("发布时间：" + HomeNewsDao.describeTimeAgo(news.getDate()));
						AppLog.debug(logTag2, LogText.format(news.getSummary()));
						// Carriage returns are turned into line breaks before display.
						contentView.setText(news.getSummary().replace("\r", "\n"));

						goodButton.setVisibility(View.VISIBLE);
						if (news.getMarkCount() > 0)
						{
							String badge = String.format("赞(%d)", news.getMarkCount());
							goodButton.setText(badge);
						}
						else
						{
							goodButton.setText("赞");
						}
						// Test mode shows the reply count plus one and writes that value to the
						// local readCount field. Otherwise the current count is shown unchanged
						// and a READ_COUNT action is sent.
						if (AppConfig.isTestMode())
						{
							readCountView.setText("浏览次数：" + (news.getReplyCount() + 1) + "次");
							HomeNewsDao.updateNews(newsId, "readCount",
									"" + (news.getReplyCount() + 1));
						}
						else
						{
							readCountView.setText("浏览次数：" + news.getReplyCount() + "次");
							readCountTask = new NewsActionTask(this, newsId, ActionCodes.READ_COUNT, userId);
							readCountTask.execute();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			AppLog.error(logTag2, e.getMessage());
		}

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				NewsDetailActivity.this.finish();
			}
		});

	}

	@Override
	public void onDestroy()
	{
		// Each pending task is cancelled with interruption allowed and its reference dropped
		// before the activity is torn down.
		if (readCountTask != null && !readCountTask.isCancelled())
		{
			readCountTask.cancel(true);
			readCountTask = null;
		}

		if (goodTask != null && !goodTask.isCancelled())
		{
			goodTask.cancel(true);
			goodTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Called by NewsActionTask when a like request has been answered.
	 */
	static void resetGoodTask(NewsDetailActivity activity)
	{
		// Clearing the reference keeps onDestroy from cancelling a request that has already been
		// answered.
		activity.goodTask = null;
	}

}

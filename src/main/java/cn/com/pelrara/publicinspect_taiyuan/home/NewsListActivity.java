/*
 * Lists news of one category, chosen from the Intent's "type" extra, and lets the user narrow
 * life-tip news through a popup filter. setNewsType maps a numeric type to the title text and to
 * the typeId string, which is a comma list when all life tips are wanted. loadNews shows the title
 * and starts NewsListLoadTask, with a NewsListLoadCallback for step loading. A tap on a row opens
 * NewsDetailActivity with the matching HomeNewsItem. Choosing a filter entry resets the type,
 * clears the shared news list and reloads.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity implements View.OnClickListener
{
	private Button backButton;
	private ListView newsListView;
	private TextView titleView;

	// 筛选界面
	String typeId = "";
	private String typeName = "城市新闻";
	private final String cityNewsName = "城市新闻";
	private final String lifeTipName = "生活提示";
	private final String cityEchoName = "城事回音壁";
	NewsListAdapter adapter;

	PopupWindow filterPopup;
	Button filterButton;

	/**
	 * Items loaded so far; onClick searches it by id, and a filter change clears it before
	 * reloading.
	 */
	ArrayList news = new ArrayList();

	ProgressBarWithText loadingBar;
	TextView failText;
	private AsyncTask loadTask;

	StepLoadListView stepListView;
	ViewGroup topBar;

	private int screenWidth;
	/** 新闻筛选条目的集合，用于显示筛选popup的listview */
	List filterItems = new ArrayList();
	/** key for columns on the filter listview */
	private final String typeNameKey = "TYPE_NAME";
	private final String typeIdKey = "TYPE_ID";

	String logTag3 = "[NewsListActivity]";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslistfragment);

		Intent intent = getIntent();
		// A missing type extra defaults to 1, city news.
		int type = intent.getIntExtra("type", 1);
		setNewsType(type);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Filter item names and their type ids
		String[] items = { "先知先觉", "停水消息", "停电消息", "修路消息", "停气消息", "停暖消息" };
		// Each id lines up by index with the name above. 100 is turned by setNewsType into
		// "2,3,4,5,7", all life-tip types at once.
		int[] itemTypeIds = {100,2,3,5,4,7};
		// Store data in filter items
		for(int i = 0; i < items.length; i ++)
		{
			Map item = new HashMap();
			item.put(typeNameKey, items[i]);
			item.put(typeIdKey, itemTypeIds[i]);
			filterItems.add(item);
		}
		
		backButton = (Button)this.findViewById(R.id.info_news_backButton);
		newsListView = (ListView)this.findViewById(R.id.info_news_list);

		loadingBar = (ProgressBarWithText) this.findViewById(R.id.news_list_data_overtimepross);

		topBar = (ViewGroup)this.findViewById(R.id.news_list_top);

		failText = (TextView)this.findViewById(R.id.news_load_data_fail);

		stepListView = (StepLoadListView) findViewById(R.id.news_list_listview);
		stepListView.getListView().setDivider(getResources().getDrawable(R.drawable.news_list_divide));
		stepListView.getListView().setDividerHeight(PublicInspectApp.dpToPx(2.0F));

		titleView = (TextView)this.findViewById(R.id.news_edit_text);

		filterButton = (Button) this.findViewById(R.id.btn_filter);
		
		// City news (1) and city echo wall (6) hide the filter. The empty typeId left by an
		// unlisted type keeps it visible.
		if (typeId != null && !"1".equals(typeId) && !"6".equals(typeId))
		{
			filterButton.setVisibility(View.VISIBLE);
		}
		else
		{
			filterButton.setVisibility(View.GONE);
		}

		filterButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				rightTVClick(v);
			}
		});

		loadNews();

		// 点击返回键事件
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				NewsListActivity.this.finish();
			}
		});
	}

	/**
	 * Unlisted numbers leave typeName and typeId unchanged, so an unknown first type keeps 城市新闻
	 * and an empty typeId.
	 */
	final void setNewsType(int type)
	{
		switch (type)
		{
		// 城市新闻
		case 1:
			typeName = cityNewsName;
			typeId = "1";
			break;
		// 停水
		case 2:
			typeName = lifeTipName;
			typeId = "2";
			break;
		// 停电
		case 3:
			typeName = lifeTipName;
			typeId = "3";
			break;
		// 暖
		case 7:
			typeName = lifeTipName;
			typeId = "7";
			break;
		// 气
		case 4:
			typeName = lifeTipName;
			typeId = "4";
			break;
		// 修路（路）
		case 5:
			typeName = lifeTipName;
			typeId = "5";
			break;
		// 城事回音壁
		case 6:
			typeName = cityEchoName;
			typeId = "6";
			break;
			// 所有生活提示
		case 100:
			typeName = lifeTipName;
			typeId = "2,3,4,5,7";
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The running list request is cancelled with interruption allowed and the reference
		// dropped.
		if (loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	final void loadNews()
	{
		if (AppConfig.getToken() != null)
		{
			"".equalsIgnoreCase(AppConfig.getToken());
		}

		titleView.setText(typeName);
		// Each call installs a fresh step-load callback and starts a new load task; the field
		// keeps only the latest task, which is the one onDestroy cancels.
		stepListView.setStepLoadEvents(new NewsListLoadCallback(this));
		loadTask = new NewsListLoadTask(this);
		loadTask.execute(new Void[0]);
	}

	public void onClick(View view)
	{
		// The row tag is the Integer news id set by NewsListAdapter.getView. If several entries
		// share the id, the last one goes into the Intent; if none matches, the detail screen
		// starts without an item.
		int newsId = (Integer)view.getTag();
		Intent intent = new Intent(this, NewsDetailActivity.class);
		for (int i = 0; i < news.size(); i++)
		{
			if (((HomeNewsItem) news.get(i)).getNewsId() == newsId)
			{
				intent.putExtra("newsid", (Serializable) news.get(i));
			}
		}
		this.startActivity(intent);

	}

	/** 新闻的筛选 */
	public void rightTVClick(View v)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.view_statistic_filter, null);

		// The popup is a quarter of the screen width plus 15 px wide, e.g. 285 px on a 1080 px
		// screen. It is shown with that same horizontal offset and 15 px below the button.
		filterPopup = new PopupWindow(view, screenWidth / 4 + 15, ViewGroup.LayoutParams.WRAP_CONTENT, false);

		ListView listView = (ListView) view.findViewById(R.id.lv_filter);

		String[] from = { typeNameKey };
		int[] to = { R.id.tv_name };

		// 将筛选条目集合作为数据源添加到listview
		SimpleAdapter adapter = new SimpleAdapter(this, filterItems, R.layout.adapter_view_filter,
				from, to);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView parent, View view, int position, long id)
			{
				// The stored Integer id is read back through its text form.
				int tid = Integer.valueOf(((Map) filterItems.get(position)).get(typeIdKey).toString());

				if (filterPopup.isShowing())
					filterPopup.dismiss();

				setNewsType(tid);
				
				// Old items are dropped before reloading so the new category does not mix with the
				// previous one.
				news.clear();
				loadNews();
			}
		});
		// A background drawable together with the outside-touchable and focusable settings lets a
		// touch outside the popup dismiss it.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);

		// The popup was created just above and is not yet showing, so this toggle takes the show
		// branch.
		if (filterPopup.isShowing())
		{
			filterPopup.dismiss();
		}
		else
		{
			filterPopup.showAsDropDown(v, screenWidth / 4 + 15, 15);
		}
	}

}

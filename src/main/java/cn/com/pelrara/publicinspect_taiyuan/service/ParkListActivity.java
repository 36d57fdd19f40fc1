/*
 * Lists parking lots fetched from a fixed server query. onCreate wires the views and starts a
 * ParkListLoadTask built with this activity. fetchParks downloads the JSON, finds the list under
 * data and maps it to a List through the shared static mapper, returning null on any failure.
 * onDestroy cancels the task. The parks, adapter and listView fields are package-private so that
 * same-package classes handed this activity can fill them.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HttpUtil;
import cn.com.pelrara.publicinspect.JsonMapper;
import cn.com.pelrara.publicinspect.JsonMapperBuilder;
import cn.com.pelrara.publicinspect.JsonNode;
import cn.com.pelrara.publicinspect.JsonNodeReader;
import cn.com.pelrara.publicinspect.JsonTextParser;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParkListActivity extends Activity
{
	/* Views */
	ViewGroup topBar;
	ProgressBarWithText overtimeProgress;
	TextView failText;
	private Button backButton;	

	ListView listView;
	ParkListAdapter adapter; 
	List parks;
	
	/**
	 * Static, so it is built once and shared by every instance. Dates in the JSON are read with
	 * the pattern yyyy-MM-dd HH:mm:ss.
	 */
	private static final JsonMapper gson = new JsonMapperBuilder()
			.enableDefaults()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
	/**
	 * The area bounds and user id are fixed in the query string, so every call asks for the same
	 * area.
	 */
	private String parksUrl = "http://203.0.113.10/MobileServer/public/getParks?" +
			"minX=116&minY=39.2&maxX=117&maxY=39.9&userID=1";
	private AsyncTask loadTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_list_activity);
		
		topBar = (ViewGroup) findViewById(R.id.park_top);
		backButton = (Button) findViewById(R.id.park_backButton);
		overtimeProgress = (ProgressBarWithText) findViewById(R.id.park_overtimepross);
		failText = (TextView) findViewById(R.id.park_data_fail);
		
		listView = (ListView) findViewById(R.id.park_listview);
			
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		loadTask = new ParkListLoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * 功能：获取停车场列表信息
	 */
	final List fetchParks()
	{
		List resultList = null;
		try
		{
			// A null body makes the StringReader constructor throw, which lands in the catch below
			// and yields null.
			String resultString = HttpUtil.getContent(parksUrl, "utf-8");
			AppLog.info("[ParkListActivity]", "从服务器获取到停车场列表信息:"+resultString);
			// Expected shape: {"data":{"list":[...]}}. Only the list member inside data is mapped;
			// other members are ignored.
			JsonNode object = new JsonTextParser()
					.parse(new StringReader(resultString))
					.asObject()
					.get("data");
			// If data is missing, JSON null or not an object, nothing is mapped and the method
			// returns null.
			if(object != null && !object.isNull() && object.isObject())
			{
				Iterator i = object.asObject().entrySet().iterator();
				while(i.hasNext())
				{
					Map.Entry e = (Map.Entry) i.next();
					// Scans every entry of data for the key list; if no such entry exists,
					// resultList stays null.
					if(((String)e.getKey()).equals("list"))
					{
						JsonNode ele = (JsonNode) e.getValue();
						if(ele != null && !ele.isNull())
						{
							// The target List type comes from ParkItemListType. The mapper reads
							// straight from the parsed tree through JsonNodeReader, without
							// turning it back into text.
							Type t = new ParkItemListType(this).getType();
							JsonMapper g = gson;
							JsonNode tempElement = (JsonNode) e.getValue();
							if(tempElement != null)
							{
								JsonNodeReader jsonReader = new JsonNodeReader(tempElement);
								resultList = (List) g.fromJson(jsonReader, t);
							}
							else
							{
								resultList =  null;
							}
						}
					}
				}
			}
			
		}
		catch(Exception e)
		{
			// Any network, parse or mapping error is logged and reported as null rather than
			// thrown.
			AppLog.error("[ParkListActivity]", e.toString());
			resultList = null;
		}
		return resultList;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Cancelling keeps an unfinished load from delivering results to a destroyed screen.
		if (loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}
		
	}
}

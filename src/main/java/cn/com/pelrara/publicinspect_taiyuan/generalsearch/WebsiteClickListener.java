/*
 * Dispatches a tapped website-group row. Empty types do nothing, and "ecology" opens
 * SimpleServiceWebsiteActivity. For other rows it reads a MenuItem2 from the item's value and acts
 * on its target. A target starting with http: or https: is opened with a VIEW intent, "other_app"
 * launches a fixed external app component, and any other target is treated as a class name to
 * start within this app.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect_taiyuan.website.MenuItem2;
import cn.com.pelrara.publicinspect_taiyuan.website.SimpleServiceWebsiteActivity;

public final class WebsiteClickListener implements ItemClickListener {
	private Context context;
	public WebsiteClickListener(Context theContext){
		context = theContext;
	}

	@Override
	public void onItemClick(SearchItem item) {
		// Padding rows carry an empty type and are ignored here.
		if (!item.getType().equals("")) {
			if (item.getType().equalsIgnoreCase("ecology")) {
				Intent intent = new Intent(context, SimpleServiceWebsiteActivity.class);				
				intent.putExtra("type", "ecology");
				context.startActivity(intent);
			} else {
				// Rows that reach this branch must hold a MenuItem2 as their value.
				MenuItem2 itmes = (MenuItem2) item.getValue();

				// 判断是否是链接
				if (itmes.getTarget().startsWith("http:") || itmes.getTarget().startsWith("https:")) {
					// Any exception from starting the VIEW intent is swallowed, for example when
					// no installed app handles the URL.
					try {
						Intent intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");    
						Uri content_url = Uri.parse(itmes.getTarget());   
						intent.setData(content_url);  
						context.startActivity(intent);
					} catch (Exception e) {
						
					}
				} else {
					Intent intent = new Intent();					
					if ("other_app".equals(itmes.getTarget())) {
						
						// If launching the external component throws, a toast is shown and
						// XGridViewAdapter.downLoadAndInstallAPK is asked to fetch stcbus.apk; if
						// that call also throws, a second toast replaces it.
						try {
							ComponentName componentName = new ComponentName(
									"com.seari.realtimebus",
									"com.seari.realtimebus.activity.SplashActivity");
							intent.setComponent(componentName);
							context.startActivity(intent);							
						} catch (Exception e) {							
							try {
								Toast toast = Toast.makeText(context, "正在后台下载中，请稍后...", Toast.LENGTH_SHORT);
								toast.show();
								XGridViewAdapter.downLoadAndInstallAPK(context, "stcbus.apk");
							} catch (Exception e2) {
								Toast toast = Toast.makeText(context, "该功能开发中，敬请期待", Toast.LENGTH_SHORT);
								toast.show();
							}
						}
					} else {
						try {
							// Any other target is a class name relative to this app package, e.g.
							// "help.HelpActivity" resolves to
							// cn.com.pelrara.publicinspect_taiyuan.help.HelpActivity. helpType is
							// always "2".
							Class<?> forName = Class
									.forName("cn.com.pelrara.publicinspect_taiyuan"
											+ '.' + itmes.getTarget());
							intent.setClass(context, forName);
							intent.putExtra("helpType", "2");
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							// An unknown class name only prints the stack trace, and no screen
							// opens.
							e.printStackTrace();
						}
					}
				}
			}

		}
	}
}

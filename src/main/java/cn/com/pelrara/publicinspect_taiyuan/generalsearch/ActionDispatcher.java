/*
 * Turns a clicked search result into an Android navigation. The item's value is read as a
 * ContentConfigItem, and its type, matched case-insensitively against ActionType strings, picks
 * the target: a browser URL, the dialer, the SMS composer or an in-app screen. For the "view"
 * type, the value names either a fixed external app, with a download fallback, or a class under
 * the app's package root. Unmatched types do nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.home.XGridViewAdapter;

/**
 *  服务结果点击处理器
 *
 */
public final class ActionDispatcher implements ItemClickListener {
    
	private Context context;
	
	public ActionDispatcher(Context context){
		this.context = context;
	}

	@Override
	public final void onItemClick(SearchItem item) {
		// Null items and items without a value are ignored silently.
		if(item == null || item.getValue() == null){
			return;
		}

		// The cast assumes every value reaching here is a ContentConfigItem, and its type string
		// must be non-null.
		ContentConfigItem it = (ContentConfigItem)item.getValue();
		if(it.getType().equalsIgnoreCase(ActionType.URL.toString())){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(it.getValue()));  
			context.startActivity(intent);
		}else if(it.getType().equalsIgnoreCase(ActionType.DIAL.toString())){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"+it.getValue()));  
			context.startActivity(intent);
		}else if(it.getType().equalsIgnoreCase(ActionType.MSG.toString())){
			Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto://"+it.getValue()));  
			context.startActivity(intent);
		}else if(it.getType().equalsIgnoreCase(ActionType.VIEW.toString())){
            Intent intent = new Intent();
            if("other_app".equals(it.getValue())){
                try {
                    // Starts an activity of another app by explicit component. If the launch
                    // throws (for example, when that app isn't installed), the catch shows a
                    // notice and starts downloading an APK instead.
                    intent.setComponent(new ComponentName("com.seari.realtimebus", "com.seari.realtimebus.activity.SplashActivity"));
                    context.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Toast.makeText(context, "正在后台下载中，请稍后...", Toast.LENGTH_SHORT).show();
                        XGridViewAdapter.downLoadAndInstallAPK(context, "stcbus.apk");
                    } catch (Exception e) {
                        // Reached only if the download call itself throws.
                        Toast.makeText(context, "该功能开发中，敬请期待", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                try {
                    // Any other value is a class name relative to the package root. For example,
                    // "home.NewsListActivity" resolves to
                    // cn.com.pelrara.publicinspect_taiyuan.home.NewsListActivity.
                    Class c=Class.forName("cn.com.pelrara.publicinspect_taiyuan." + it.getValue());
                    intent.setClass(context, c);
                    context.startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    // An unknown class name is only logged, and the user sees nothing.
                    ex.printStackTrace();
                }
            }
        }
	}

}

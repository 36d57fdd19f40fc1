/*
 * Shows a grid of service entries under a category title and opens the matching screen when an
 * entry is tapped. The grid's adapter and its click handler both read the static
 * HomeFragment.subPageItems, so a tapped position indexes that shared list, and each item's count
 * value serves as the type code the switch maps to a destination. Report entries need a phone
 * number stored in preferences and otherwise open the login screen. One entry launches an external
 * app, or, when that app does not resolve, copies a bundled package out of assets and opens the
 * installer on it.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeFragment;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeMenuItem;
import cn.com.pelrara.publicinspect_taiyuan.home.NewsListActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.UserListActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.poi.ChoosePoiActivity;
import cn.com.pelrara.publicinspect_taiyuan.poi.PoiGridViewActivity;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 便捷生活界面
 */
public class SubHomeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 返回按钮
     */
    private Button backButton = null;
    /** 页面标题 */
    private TextView titleView = null;
    private GridView gridView = null;
    /**
     *显示list的数据
     */
    private XGridViewAdapter adapter;
    /**
     * Set to this activity in onCreate; the anonymous grid listener starts every destination
     * screen through it.
     */
    Context context;
    /**
     * 图片
     */
    private int [] iconIds = {R.drawable.img_news,R.drawable.img_toilet,R.drawable.img_train,R.drawable.img_weather,R.drawable.img_service,R.drawable.img_supermarket,R.drawable.img_hospital,R.drawable.img_move};
    /**
     * 分类标签
     */
    private String [] labels = {"\u8eab\u8fb9\u57ce\u4e8b","\u9644\u8fd1\u516c\u5395","\u4fbf\u6377\u51fa\u884c","\u5929\u6c14\u9884\u62a5","\u4fbf\u6c11\u670d\u52a1","\u9644\u8fd1\u8d85\u5e02","\u9644\u8fd1\u533b\u9662","\u642c\u5bb6\u516c\u53f8"};
    /**
     * 页面类型
     */
    private int [] typeCodes = {7,24,16,23,31,30,28,33};

    /**
     * Holds one HomeMenuItem per label, built in onCreate from the parallel icon, label and type
     * arrays.
     */
    List items;
    /**
     * 页面生成
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.convenient_travel_layout);
        backButton = (Button)findViewById(R.id.web_backButton);
        titleView = (TextView)findViewById(R.id.web_title);
        gridView = (GridView)findViewById(R.id.convenient_travel_gridview);
        // Assigned before the listener is registered below, since every branch of the click
        // handler calls startActivity on this field.
        context = this;
        // The title is the static category name held by HomeFragment, so it shows whatever was
        // stored there before this screen opened.
        titleView.setText(HomeFragment.currentCategory);
        backButton.setOnClickListener(this);
        items = new ArrayList();
        
        // Records keys already used while building items; label index i maps to key i+4.
        HashSet set = new HashSet();

        // The bound is labels.length, but iconIds and typeCodes are read with the same i, so both
        // must be at least as long as labels or an ArrayIndexOutOfBoundsException is thrown.
        for(int i=0;i<labels.length;i++)
        {
        	// Each index gives a distinct key, so no label is skipped: i=0 uses key 4 and i=7 uses
        	// key 11.
        	if(!set.contains(i+4))
        	{
        		set.add(i+4);
        		HomeMenuItem temp = new HomeMenuItem();
        		temp.setName(labels[i]);
        		// The click handler reads this value back with getCount and switches on it.
        		temp.setCount(typeCodes[i]);//置入类型
        		temp.setId(iconIds[i]);
        		// After the add, set size minus one equals i, so sort order follows array order:
        		// the first label gets 0 and the eighth gets 7.
        		temp.setSortOrder(set.size()-1);
        		items.add(temp);
        	}
        }
        // The adapter gets the same static list the click handler indexes by position, so a tap
        // maps to the shown entry only while both refer to that one unchanged list.
        adapter = new XGridViewAdapter(this,HomeFragment.subPageItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position indexes HomeFragment.subPageItems directly, and the item's count is
                // the type code dispatched on below.
                int type = ((HomeMenuItem) HomeFragment.subPageItems.get(position)).getCount();
                Intent intent = new Intent();
               // Read on every tap; a null value means no stored user, and only cases 1, 2 and 3
               // use it, to choose between the report screen and login.
               String phone = PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_PHONE", null);
                // There is no default branch, so a code without a case builds the intent but
                // starts nothing.
                switch(type){
                case 8:
                	intent.setClass(context, PoiGridViewActivity.class);
                	context.startActivity(intent);
                	break;
                // Each web case forwards its own code as the type extra, so WebUrlShowActivity
                // receives the same number the tapped item carried.
                case 9:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 9);
                	context.startActivity(intent);
                    break;
                case 16:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 16);
                	context.startActivity(intent);
                    break;
                case 19:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 19);
                	context.startActivity(intent);
                    break;
                case 20:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 20);
                	context.startActivity(intent);
                    break;
                case 21:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 21);
                	context.startActivity(intent);
                    break;
                case 23:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 23);
                	context.startActivity(intent);
                    break;
                case 24:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 24);
                	context.startActivity(intent);
                    break;
                case 25:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 25);
                	context.startActivity(intent);
                    break;
                case 26:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 26);
                	context.startActivity(intent);
                    break;
                case 27:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 27);
                	context.startActivity(intent);
                    break;
                case 28:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 28);
                	context.startActivity(intent);
                    break;
                case 29:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 29);
                	context.startActivity(intent);
                    break;
                case 30:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 30);
                	context.startActivity(intent);
                    break;
                case 31:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 31);
                	context.startActivity(intent);
                    break;
                case 32:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 32);
                	context.startActivity(intent);
                    break;
                case 33:
                	intent.setClass(context, WebUrlShowActivity.class);
                	intent.putExtra("type", 33);
                	context.startActivity(intent);
                    break;
                case 4:
                	intent.setClass(context, UserListActivity.class);
                	context.startActivity(intent);
                    break;
                // Opens the news list with no type extra; codes 35 and 36 open the same list with
                // type 6 and 100.
                case 7:
    				intent.setClass(context, NewsListActivity.class);
    				context.startActivity(intent);
    				break;
                case 35:
    				intent.setClass(context, NewsListActivity.class);
    				intent.putExtra("type", 6);
    				context.startActivity(intent);
    				break;
    			case 36://全市新闻
    				intent.setClass(context, NewsListActivity.class);
    				intent.putExtra("type", 100);
    				context.startActivity(intent);
    				break;
                case 22:
                    intent.setClass(context, ChoosePoiActivity.class);
                    context.startActivity(intent);
                    break;
                case 17:
	                    // Builds an explicit launcher intent for a fixed external package and
	                    // activity, started only if the package manager resolves it.
	                    Intent intent1 = new Intent("android.intent.action.MAIN");  
	                    intent1.addCategory("android.intent.category.LAUNCHER");  
	                    ComponentName cn = new ComponentName("com.thx.ty_publicbike","com.thx.ty_publicbike.GuideActivity");  
	                    intent1.setComponent(cn);  
	                    if (isIntentAvailable(context, intent1)) {  
	                        context.startActivity(intent1);    
	                    } else {  
	                        // When it does not resolve, the bundled bike.apk asset is copied under
	                        // StoragePaths.ROOT_PATH and handed to the package installer through a
	                        // file URI.
	                        String fileName = "bike.apk";  
	                        String outPath = StoragePaths.ROOT_PATH + "/" + fileName;  
	                        // The installer opens only when the copy finished without an
	                        // IOException; otherwise the tap does nothing.
	                        if (copyApkFromAssets(context, fileName, outPath)) {  
	                            Intent intent2 = new Intent(Intent.ACTION_VIEW);  
	                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	                            intent2.setDataAndType(Uri.parse("file://" + outPath), "application/vnd.android.package-archive");  
	                            context.startActivity(intent2);  
	                        }  
	                    }  
                    break;
                case 1:
                    // Cases 1, 2 and 3 share this shape and read reportItems entries 0, 1 and 2,
                    // so that list must hold at least three entries when a report tile is tapped.
                    if(phone != null) {
                        intent.setClass(context, ReportActivity.class);
                        String pageType = ((ContentConfigItem) HomeFragment.reportItems.get(0)).getValue();
                        // The stored value is parsed to an int, with 0 passed as the fallback
                        // argument, and sent as pageType along with the item number and a title
                        // from CaseStatusNames.
                        int pT = NumberParser.parseInt(pageType, 0);
                        intent.putExtra("item", 1);
                        intent.putExtra("pageType", pT);
                        String title = CaseStatusNames.helpSelfReportTitle;
                        intent.putExtra("title", title);
                    } else {
                        // With no stored phone, the same intent is pointed at login; it is started
                        // below in either branch.
                        intent.setClass(context, InfoPersonalLoginActivity.class);
                    }
                    context.startActivity(intent);
                    break;
                case 2:
                    if(phone != null) {
                        intent.setClass(context, ReportActivity.class);
                        int pT = NumberParser.parseInt(((ContentConfigItem) HomeFragment.reportItems.get(1)).getValue(), 0);
                        intent.putExtra("pageType", pT);
                        intent.putExtra("item", 2);
                        intent.putExtra("title", CaseStatusNames.shopReportTitle);
                    } else {
                        intent.setClass(context, InfoPersonalLoginActivity.class);
                    }
                    context.startActivity(intent);
                    break;
                case 3:
                    if(phone != null) {
                        intent.setClass(context, ReportActivity.class);
                        int pT = NumberParser.parseInt(((ContentConfigItem) HomeFragment.reportItems.get(2)).getValue(), 0);
                        intent.putExtra("pageType", pT);
                        intent.putExtra("item", 3);
                        intent.putExtra("title", CaseStatusNames.selfReportTitle);
                    } else {
                        intent.setClass(context, InfoPersonalLoginActivity.class);
                    }
                    context.startActivity(intent);
                    break;
                }
            }
        });
    }
    
    /**
     * Returns true when at least one activity matches the intent, letting a caller check before
     * startActivity rather than risk ActivityNotFoundException.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {  
        final PackageManager packageManager = context.getPackageManager();  
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);  
        return list.size() > 0;  
    }  
    
    /**
     * Copies an asset to the given path in 1024-byte chunks and returns true only when the whole
     * copy completed; an IOException is printed and yields false. A 2500-byte asset, for example,
     * is written as 1024, 1024 and 452 bytes before read returns -1 and the loop ends.
     */
    public  boolean copyApkFromAssets(Context context, String fileName, String path) {  
        boolean copyIsFinish = false;  
        InputStream is = null;
        FileOutputStream fos = null;
        try {  
            is = context.getAssets().open(fileName);  
            File file = new File(path);  
            // createNewFile does nothing when the file already exists, and FileOutputStream then
            // truncates it, so an older copy is overwritten.
            file.createNewFile();  
            fos = new FileOutputStream(file);  
            byte[] temp = new byte[1024];  
            int i = 0;  
            while ((i = is.read(temp)) > 0) {  
                fos.write(temp, 0, i);  
            }  
            // Streams are closed here on success and again in finally; the finally block covers
            // the failure path and ignores errors from the repeated close.
            fos.close();  
            is.close();  
            copyIsFinish = true;  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            try { if (fos != null) fos.close(); } catch (IOException e) { }
            try { if (is != null) is.close(); } catch (IOException e) { }
        }
        return copyIsFinish;  
    }  

    /**
     * 页面控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; grid taps go through the separate
        // item listener.
        switch(v.getId()){
        case R.id.web_backButton:
            finish();
            break;
        }
    }
}

/*
 * Searches for places near the current position through the shared MainActivity.locateService and
 * lets the user pick one, returning its coordinates in microdegrees and its address. onCreate
 * starts the search, shows a loading dialog, embeds the service's locate view and registers
 * LocationFinishReceiver for the search-finish broadcast. Tapping a list row sets the result and
 * finishes. finish detaches the static item listener, removes the view and dismisses the dialog;
 * finish and onDestroy both unregister the receiver, whichever runs first.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 搜索附近设施的Activity
 * 
 */
public class LocationActivity extends Activity
{
    /**
     * Shown in onCreate. In this class, onBackPressed and finish dismiss it.
     */
    ProgressDialog                  loadingDialog;

    /**
     * 搜索完成通知的广播接收器
     */
    private BroadcastReceiver       searchFinishReceiver;

    /******************************
     * 定位视图及其容器
     ******************************/
    private ViewGroup               container;
    private View                    locateView;

    /**
     * 搜索窗口中条目的点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
                                                      {
                                                          @Override
                                                          public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                                          {
                                                              // The list's adapter must hold MKPoiInfo objects, or
                                                              // this cast throws ClassCastException.
                                                              ListView lv = (ListView) parent;
                                                              MKPoiInfo item = (MKPoiInfo) lv.getItemAtPosition(position);
                                                              Intent _Intent = new Intent();
                                                              // Coordinates go out as int microdegrees, e.g.
                                                              // 37870000, under the keys latitude and longtitude.
                                                              _Intent.putExtra("latitude", item.pt.getLatitudeE6());
                                                              _Intent.putExtra("longtitude", item.pt.getLongitudeE6());
                                                              _Intent.putExtra("addressDesc", item.address);
                                                              // The result is set before finish so that the caller
                                                              // receives it.
                                                              LocationActivity.this.setResult(Activity.RESULT_OK, _Intent);

                                                              LocationActivity.this.finish();
                                                          }
                                                      };

    /**
     * 当Activity第一次启动时被调用
     * 
     * @param savedInstanceState
     *        上次保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlocation);
        GeoPoint p = null;
        // Without a location fix the search still runs, centred on GeoPoint(-1, -1).
        if (MainActivity.locateService.getLocation() == null)
        {
            p = new GeoPoint(-1, -1);
        }
        else
            p = new GeoPoint((int) (MainActivity.locateService.getLocation().getLatitude() * 1e6), (int) (MainActivity.locateService.getLocation().getLongitude() * 1e6));
        MainActivity.locateService.searchNearby(new String[]
        { "美食", "公司" }, p);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍候...");
        loadingDialog.setMessage("正在查询,请稍候...");
        loadingDialog.show();

        // Must follow setContentView, because buildTitle looks up its views in the reportlocation
        // layout.
        buildTitle("选取位置", true, "");
        container = (ViewGroup) findViewById(R.id.location_view);
        // The listener is held statically, since finish clears it through the class name. It stays
        // set until finish resets it to null.
        MainActivity.locateService.setItemClickListener(itemClickListener);
        MainActivity.locateService.searchListener = null;
        // The view is created with this activity as its context and is removed again in finish.
        locateView = MainActivity.locateService.createLocateView(LocationActivity.this);
        container.addView(locateView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.publicinspect_taiyuan.generalsearch.searchfinish");
        searchFinishReceiver = new LocationFinishReceiver(this);
        // Unregistered in finish() or onDestroy(). That must happen once, because unregistering an
        // unregistered receiver throws IllegalArgumentException.
        registerReceiver(searchFinishReceiver, filter);
    }

    /**
     * 绘制标题栏
     * 
     * @param title
     *        标题
     * @param isShowBack
     *        是否显示返回按钮
     * @param strButton
     *        显示在右边的按钮的文字，为""表示不显示按钮
     */
    public void buildTitle(String title, boolean isShowBack, String strButton)
    {
        // Both views must exist in the current layout; otherwise findViewById returns null and
        // setText throws.
        TextView txtTitle = (TextView) findViewById(R.id.location_title_txt);
        Button btnBack = (Button) findViewById(R.id.location_title_back);
        txtTitle.setText(title);
        if (isShowBack)
        {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    LocationActivity.this.finish();
                }
            });
        }
        else
        {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁Activity
     */
    @Override
    public void finish()
    {
        if (searchFinishReceiver != null)
        {
            // Setting the field to null after unregistering makes onDestroy skip a second
            // unregister.
            unregisterReceiver(searchFinishReceiver);
            searchFinishReceiver = null;
        }
        LocateService.setItemClickListener((AdapterView.OnItemClickListener) null);
        // container is assigned in onCreate, so this line relies on onCreate having reached that
        // point.
        container.removeView(locateView);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        if (searchFinishReceiver != null)
        {
            // Runs only if finish has not already unregistered the receiver, e.g. when the
            // activity is destroyed without finish being called.
            unregisterReceiver(searchFinishReceiver);
            searchFinishReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // loadingDialog is created in onCreate, so this assumes onCreate ran. The dialog is
        // dismissed before the default back handling finishes the activity.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onBackPressed();
    }

}

/*
 * Hosts a WebsiteFragment. onCreate sets the layout, then adds a new fragment into its
 * website_content container.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 便民服务网站：在本界面中显示政务数据列表
 */
public class SimpleServiceWebsiteActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_service_website);
        // The layout must be set first, because the container id is found in it.
        getSupportFragmentManager().beginTransaction().add(R.id.website_content, new WebsiteFragment()).commit();
    }
}

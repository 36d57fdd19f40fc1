package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView used by FusionCharts, recycled through a shared static pool instead of being created for
 * every chart.
 */
class FCWebView extends WebView
{
  private boolean clickable = false;

  /**
   * Every access in getWebView and release synchronizes on the list itself.
   */
  public static List pool = new ArrayList();

  public static WebView getWebView(Context paramContext, WebViewClient paramWebViewClient, WebChromeClient paramWebChromeClient)
  {
    FCWebView localFCWebView;
    synchronized (pool) {
      // A pooled view keeps its settings and loaded page; only the two clients are replaced.
      if (pool.size() > 0) {
        Log.d("FCWebView", "Require webview: cache");
        WebView localObject2 = (WebView)pool.remove(0);
        ((WebView)localObject2).setWebViewClient(paramWebViewClient);
        ((WebView)localObject2).setWebChromeClient(paramWebChromeClient);
        return localObject2;
      }
    }

    Log.d("FCWebView", "Require webview: new");
    localFCWebView = new FCWebView(paramContext);
    localFCWebView.setSoundEffectsEnabled(false);
    WebSettings localWebSettings = localFCWebView.getSettings();
    // Needed because FusionCharts draws through "javascript:showChart(...)" URLs.
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setPluginState(WebSettings.PluginState.ON);
    localWebSettings.setSupportZoom(false);
    localWebSettings.setBuiltInZoomControls(false);
    localFCWebView.setVerticalScrollBarEnabled(false);
    localFCWebView.setHorizontalScrollBarEnabled(false);
    localFCWebView.setWebViewClient(paramWebViewClient);
    localFCWebView.setWebChromeClient(paramWebChromeClient);
    return localFCWebView;
  }

  public static void release(WebView paramWebView) {
    if (paramWebView != null)
      synchronized (pool) {
        // Clearing the clients means a pooled view holds no reference to the chart that used it
        // last.
        paramWebView.setWebChromeClient(null);
        paramWebView.setWebViewClient(null);
        // A view that still has a parent cannot be added to another one, so it is detached before
        // pooling.
        if (paramWebView.getParent() != null) {
          ((ViewGroup)paramWebView.getParent()).removeView(paramWebView);
          paramWebView.removeAllViews();
        }
        // The pool keeps at most five web views; further ones are destroyed
        if (pool.size() > 4)
          paramWebView.destroy();
        else {
          pool.add(paramWebView);
        }
        Log.d("FCWebView", "Size of pool: " + pool.size());
      }
  }

  private FCWebView(Context paramContext)
  {
    super(paramContext);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    return (!this.clickable) && (super.onTouchEvent(event));
  }

  public void setClickable(boolean paramBoolean)
  {
    this.clickable = paramBoolean;
  }

  public boolean isClickable() {
    return this.clickable;
  }
}

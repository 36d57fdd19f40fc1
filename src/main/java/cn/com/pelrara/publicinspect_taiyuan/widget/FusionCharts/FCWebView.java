/*
 * Hands out web views set up for chart pages and takes them back into a static pool shared by all
 * charts. getWebView reuses a pooled view by swapping in the caller's clients. If the pool is
 * empty, it builds a new view with JavaScript and plugins on and with zoom and scroll bars off.
 * release clears the clients, detaches the view from its parent, and then pools or destroys it.
 * All access to the pool synchronises on the pool list.
 */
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

class FCWebView extends WebView
{
  private boolean clickable = false;

  /**
   * Holds idle web views. Entries are taken from the front and returned at the back.
   */
  public static List pool = new ArrayList();

  public static WebView getWebView(Context context, WebViewClient webViewClient, WebChromeClient webChromeClient)
  {
    FCWebView webView;
    synchronized (pool) {
      if (pool.size() > 0) {
        Log.d("FCWebView", "Require webview: cache");
        WebView pooled = (WebView)pool.remove(0);
        pooled.setWebViewClient(webViewClient);
        pooled.setWebChromeClient(webChromeClient);
        return pooled;
      }
    }

    Log.d("FCWebView", "Require webview: new");
    webView = new FCWebView(context);
    webView.setSoundEffectsEnabled(false);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(webChromeClient);
    return webView;
  }

  public static void release(WebView webView) {
    if (webView != null)
      synchronized (pool) {
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        // A view with a parent is detached here, so no pooled view is still attached to a layout.
        if (webView.getParent() != null) {
          ((ViewGroup)webView.getParent()).removeView(webView);
          webView.removeAllViews();
        }
        // The pool keeps at most five web views; further ones are destroyed
        if (pool.size() > 4)
          webView.destroy();
        else {
          pool.add(webView);
        }
        Log.d("FCWebView", "Size of pool: " + pool.size());
      }
  }

  private FCWebView(Context context)
  {
    super(context);
  }

  /**
   * While clickable is false, touches get normal WebView handling; while it is true, they are
   * declined.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    return (!this.clickable) && (super.onTouchEvent(event));
  }

  public void setClickable(boolean clickable)
  {
    this.clickable = clickable;
  }

  public boolean isClickable() {
    return this.clickable;
  }
}

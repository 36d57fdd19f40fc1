/*
 * Loads the survey list and the first page of news off the main thread, then builds the slides of
 * the fragment's header carousel from them. doInBackground writes the surveys straight onto the
 * fragment and returns a Hashtable whose "bPass" Boolean and "result" list onPostExecute reads on
 * the UI thread. When news or surveys are present, onPostExecute fills three parallel fragment
 * lists, advertHeadViews, advertTexts and pendingItems, at the same index per slide, and hands
 * them to advertControl. Outside test mode, each news slide with an image name carries a
 * HomeNewImageCallback that rewrites its slot once the image loader reports the image.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Raw AsyncTask, so the result travels as Object and is cast back to Hashtable in onPostExecute;
 * it must be built with the fragment whose fields it fills.
 */
final class HomeNewDataLoadTask extends AsyncTask {

    /**
     * Runs on a worker thread. The stored user's phone keys the survey query, the city code falls
     * back to -1 when it cannot be parsed, and surveys are ordered by createTime descending with 1
     * and 100 as paging arguments. fragment.surveys is set here, before onPostExecute reads it on
     * the UI thread.
     */
    protected final Object doInBackground(Object[] params) {
        InfoPersonalDao dao = new InfoPersonalDao();
        String userid = dao.loadUserInfo().getPhone();
        fragment.surveys = SurveyDao.querySurveyList(userid, "", NumberParser.parseIntOrDefault(AppConfig.getCityCode(), -1), "", "", " createTime desc", 1, 100, "");
        // Test mode takes its news from HomeNewsDao.getTopNews with 5; otherwise a HomeNewsDao
        // instance fetches with arguments 1 and 5.
        if (AppConfig.isTestMode())
            return HomeNewsDao.getTopNews(5);
        HomeNewsDao newsdao = new HomeNewsDao();
        return newsdao.getNewsPage(1, 5);
    }

    /**
     * Runs on the UI thread with the Hashtable from doInBackground; "bPass" is unboxed with no
     * null check, so the key must be present.
     */
    protected final void onPostExecute(Object obj) {
        Hashtable hashtable = (Hashtable)obj;
        if(((Boolean)hashtable.get("bPass")).booleanValue())
        {
            fragment.newsList = (ArrayList)hashtable.get("result");
            // HomeNewsItem.getMarkCount and getReplyCount read HomeNewsDao's count cache by news
            // id, so the cache is refreshed here from the fetched list.
            HomeNewsDao.refreshCountCache(fragment.newsList);
        }
        // The loading bar is hidden on every outcome, before the branch below picks which slides
        // to build.
        fragment.loadingBar.setVisibility(View.GONE);
        // Failed fetch: a single slide is added with the load-failure drawable, id 0 and a fixed
        // caption; this path adds no pendingItems entry and makes no setViewTops call.
        if(!((Boolean)hashtable.get("bPass")).booleanValue())
        {
            fragment.loadFailView.setVisibility(View.GONE);
            ImageView iv1 = new ImageView(fragment.getActivity());
            // Each slide is full screen width and width divided by the scale factor tall,
            // truncated to int; for example, a 720 px screen with factor 2.0 gives 720 by 360.
            iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
            iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            iv1.setId(0);
            iv1.setBackgroundResource(R.drawable.img_load_fail);
            fragment.advertHeadViews.add(iv1);
            fragment.advertTexts.add("\u56FE\u7247\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            fragment.advertControl.setViewTexts(fragment.advertTexts);
            fragment.advertControl.setHeadViews(fragment.advertHeadViews);
        } else
        if((fragment.newsList != null && fragment.newsList.size() > 0) || (fragment.surveys != null && fragment.surveys.size() > 0))
        {
            // Slides are built only while the fragment's newsTask exists and is not cancelled.
            // Otherwise the carousel is left as it is, and the loading bar stays hidden.
            if(fragment.newsTask != null && !fragment.newsTask.isCancelled())
            {
                fragment.loadFailView.setVisibility(View.GONE);
                // Test mode appends in order and decodes cached images at once. Its survey slide
                // adds a false pendingItems entry.
                if(AppConfig.isTestMode())
                {
                    // The survey banner is a fixed drawable with view id -1 and a blank caption,
                    // and it takes the first slot whenever surveys exist.
                    if(fragment.surveys != null && fragment.surveys.size() > 0)
                    {
                        ImageView iv1 = new ImageView(fragment.getActivity());
                        iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        iv1.setId(-1);
                        iv1.setBackgroundResource(R.drawable.publicresearch);
                        fragment.advertHeadViews.add(iv1);
                        fragment.advertTexts.add(" ");
                        fragment.pendingItems.add(false);
                    }
                    int i = 0;
                    while(i < fragment.newsList.size()) 
                    {
                        // Test mode reads only images already present in the view cache, at
                        // CACHE_VIEWSIMAGE followed by the image name; nothing is downloaded on
                        // this path.
                        String path = (new StringBuilder()).append(StoragePaths.CACHE_VIEWSIMAGE.toString()).append(((HomeNewsItem)fragment.newsList.get(i)).getImageName()).toString();
                        File file2 = new File(path);
                        ImageView iv1 = new ImageView(fragment.getActivity());
                        iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        // Each news slide's view id is its news id.
                        iv1.setId(((HomeNewsItem)fragment.newsList.get(i)).getNewsId());
                        if(file2.exists())
                        {
                            ImageLoader.getInstance();
                            iv1.setImageBitmap(ImageLoader.decodeBitmap(path, PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        } else
                        {
                            iv1.setBackgroundResource(R.drawable.pic_no_news);
                        }
                        fragment.advertHeadViews.add(iv1);
                        fragment.advertTexts.add(((HomeNewsItem)fragment.newsList.get(i)).getTitle());
                        // Any non-zero status marks the slide as top; status 0 marks it as not
                        // top.
                        boolean isTop = ((HomeNewsItem)fragment.newsList.get(i)).getStatus() != 0;
                        fragment.pendingItems.add(isTop);
                        i++;
                    }
                } else
                {
                    int i;
                    int idTag;
                    // The banner is inserted before any news slide, so the news slots below are
                    // shifted by one when it is present.
                    if(fragment.surveys != null && fragment.surveys.size() > 0)
                    {
                        ImageView iv2 = new ImageView(fragment.getActivity());
                        iv2.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        iv2.setId(-1);
                        iv2.setBackgroundResource(R.drawable.publicresearch);
                        fragment.advertHeadViews.add(iv2);
                        fragment.advertTexts.add(" ");
                        fragment.pendingItems.add(false);
                    }
                    i = 0;
                    while(i < fragment.newsList.size())
                    {
                        // news views come after the survey banner when it is shown
                        int viewIdx;
                        // For example, with the banner present, news item 2 goes to slot 3;
                        // without it, the same item goes to slot 2.
                        if(fragment.surveys != null && fragment.surveys.size() > 0)
                            viewIdx = i + 1;
                        else
                            viewIdx = i;
                        // A null or empty image name gets the no-news placeholder and no download,
                        // and the news id is still used as the view id.
                        if(((HomeNewsItem)fragment.newsList.get(i)).getImageName() == null || "".equals(((HomeNewsItem)fragment.newsList.get(i)).getImageName()))
                        {
                            idTag = ((HomeNewsItem)fragment.newsList.get(i)).getNewsId();
                            ImageView iv4 = new ImageView(fragment.getActivity());
                            iv4.setId(idTag);
                            iv4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                            iv4.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            iv4.setBackgroundResource(R.drawable.pic_no_news);
                            fragment.advertHeadViews.add(viewIdx, iv4);
                            fragment.advertTexts.add(viewIdx, ((HomeNewsItem)fragment.newsList.get(i)).getTitle());
                            boolean isTop = ((HomeNewsItem)fragment.newsList.get(i)).getStatus() != 0;
                            fragment.pendingItems.add(viewIdx, isTop);
                            fragment.newsList.get(i);
                            HomeNewsDao.isAvailable();
                        } else
                        {
                            // The cache path and the remote URL from getMediaUrl are both passed
                            // to ImageLoader.display, together with the loading and failure
                            // drawables.
                            String localPath = (new StringBuilder()).append(StoragePaths.CACHE_VIEWSIMAGE.toString()).append(((HomeNewsItem)fragment.newsList.get(i)).getImageName()).toString();
                            String imageUrl = HomeNewsDao.getMediaUrl(((HomeNewsItem)fragment.newsList.get(i)).getImageName());
                            idTag = ((HomeNewsItem)fragment.newsList.get(i)).getNewsId();
                            ImageView iv3 = new ImageView(fragment.getActivity());
                            iv3.setId(idTag);
                            iv3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                            iv3.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            // The callback in the tag records slot viewIdx and news index i; its
                            // onImageLoaded rewrites that slot with item i's title, top flag and
                            // this view.
                            iv3.setTag(new HomeNewImageCallback(this, viewIdx, i, iv3));
                            ImageLoader.getInstance().display(iv3, R.drawable.img_loading, imageUrl, localPath, R.drawable.img_load_fail);
                            // View, caption and top flag are inserted at the same viewIdx so that
                            // the three lists stay aligned per slot.
                            fragment.advertHeadViews.add(viewIdx, iv3);
                            fragment.advertTexts.add(viewIdx, ((HomeNewsItem)fragment.newsList.get(i)).getTitle());
                            boolean isTop = ((HomeNewsItem)fragment.newsList.get(i)).getStatus() != 0;
                            fragment.pendingItems.add(viewIdx, isTop);
                        }
                        i++;
                    }
                }
                // All three lists go to advertControl only after every slide has been built.
                fragment.advertControl.setViewTexts(fragment.advertTexts);
                fragment.advertControl.setViewTops(fragment.pendingItems);
                fragment.advertControl.setHeadViews(fragment.advertHeadViews);
            }
        } else
        {
            // The fetch succeeded, but both news and surveys are empty: one placeholder slide is
            // added with id 0 and a fixed caption, again without a pendingItems entry.
            fragment.loadFailView.setVisibility(View.GONE);
            ImageView iv = new ImageView(fragment.getActivity());
            iv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
            iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            iv.setId(0);
            iv.setBackgroundResource(R.drawable.pic_no_news);
            fragment.advertHeadViews.add(iv);
            fragment.advertTexts.add("\u5F53\u524D\u8FD8\u6CA1\u6709\u6570\u636E");
            fragment.advertControl.setViewTexts(fragment.advertTexts);
            fragment.advertControl.setHeadViews(fragment.advertHeadViews);
        }
    }

    /**
     * Shows the loading bar on the UI thread before the worker starts; onPostExecute hides it.
     */
    protected final void onPreExecute() {
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    HomeNewDataLoadTask(HomeNewFragment f) {
        fragment = f;
    }

    /**
     * Fragment shared by both threads: the worker writes surveys, and the UI thread reads and
     * writes the lists, views and controls.
     */
    final HomeNewFragment fragment;


}

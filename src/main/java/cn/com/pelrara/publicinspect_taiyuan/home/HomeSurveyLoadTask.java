/*
 * Loads surveys and the first five news of one category off the main thread and turns them into
 * slides for HomeFragment's carousel. doInBackground writes fragment.surveyList directly and
 * returns a Hashtable whose "bPass" Boolean and "result" list onPostExecute reads on the UI
 * thread. On success the result becomes both topicList and outageList. Slides are then built into
 * headViewList, viewTextList and newsTextList and passed to advertControl. Outside test mode, each
 * news slide with an image name carries a HomeSurveyImageCallback that updates its slot once the
 * image is loaded.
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
 * Raw AsyncTask: the result travels as Object and is cast back to Hashtable on the UI thread.
 */
final class HomeSurveyLoadTask extends AsyncTask {

    /**
     * Worker thread: the stored user's phone keys the survey query, the city code falls back to -1
     * when it cannot be parsed, and surveys are ordered by createTime descending with 1 and 100 as
     * paging arguments.
     */
    protected final Object doInBackground(Object[] params) {
        InfoPersonalDao dao = new InfoPersonalDao();
        String userid = dao.loadUserInfo().getPhone();
        fragment.surveyList = SurveyDao.querySurveyList(userid, "", NumberParser.parseIntOrDefault(AppConfig.getCityCode(), -1), "", "", " createTime desc", 1, 100, "");
        // Test mode uses the same getTopNews(5) source as the other carousel task; otherwise
        // category "1" is requested with arguments 1 and 5.
        if (AppConfig.isTestMode())
            return HomeNewsDao.getTopNews(5);
        HomeNewsDao newsdao = new HomeNewsDao();
        return newsdao.getNewsByCategory(1, 5, "1");
    }

    protected final void onPostExecute(Object obj) {
        Hashtable hashtable = (Hashtable)obj;
        // "bPass" is unboxed with no null check, so the key must be present.
        if(((Boolean)hashtable.get("bPass")).booleanValue())
        {
            fragment.topicList = (ArrayList)hashtable.get("result");
            // outageList and topicList now refer to the same list object, so a change made through
            // one shows in the other.
            fragment.outageList = (ArrayList)hashtable.get("result");
            HomeNewsDao.refreshCountCache(fragment.topicList);
        }
        // newsProgress is hidden on every outcome, before the branch picks which slides to build.
        fragment.newsProgress.setVisibility(View.GONE);
        // Failed fetch: one slide is added with the failure drawable, id 0 and a fixed caption,
        // and newsTextList is left untouched.
        if(!((Boolean)hashtable.get("bPass")).booleanValue())
        {
            fragment.loadFailView.setVisibility(View.GONE);
            ImageView iv1 = new ImageView(fragment.getActivity());
            // Slides are full screen width and width divided by the scale factor tall, truncated
            // to int.
            iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
            iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            iv1.setId(0);
            iv1.setBackgroundResource(R.drawable.img_load_fail);
            fragment.headViewList.add(iv1);
            fragment.viewTextList.add("\u56FE\u7247\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            fragment.advertControl.setViewTexts(fragment.viewTextList);
            fragment.advertControl.setHeadViews(fragment.headViewList);
        } else
        if((fragment.topicList != null && fragment.topicList.size() > 0) || (fragment.surveyList != null && fragment.surveyList.size() > 0))
        {
            // Slides are built only while the fragment's newsDownloadTask exists and is not
            // cancelled.
            if(fragment.newsDownloadTask != null && !fragment.newsDownloadTask.isCancelled())
            {
                fragment.loadFailView.setVisibility(View.GONE);
                // Test mode appends slides in order, banner first, and decodes images already in
                // the view cache at once; a missing file gets the no-news drawable.
                if(AppConfig.isTestMode())
                {
                    if(fragment.surveyList != null && fragment.surveyList.size() > 0)
                    {
                        ImageView iv1 = new ImageView(fragment.getActivity());
                        iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        iv1.setId(-1);
                        iv1.setBackgroundResource(R.drawable.publicresearch);
                        fragment.headViewList.add(iv1);
                        fragment.viewTextList.add(" ");
                        // The banner's false top flag keeps the three lists the same length in
                        // this branch.
                        fragment.newsTextList.add(false);
                    }
                    int i = 0;
                    while(i < fragment.topicList.size()) 
                    {
                        String path = (new StringBuilder()).append(StoragePaths.CACHE_VIEWSIMAGE.toString()).append(((HomeNewsItem)fragment.topicList.get(i)).getImageName()).toString();
                        File file2 = new File(path);
                        ImageView iv1 = new ImageView(fragment.getActivity());
                        iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        // Each news slide's view id is its news id, while the banner uses -1.
                        iv1.setId(((HomeNewsItem)fragment.topicList.get(i)).getNewsId());
                        if(file2.exists())
                        {
                            ImageLoader.getInstance();
                            iv1.setImageBitmap(ImageLoader.decodeBitmap(path, PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        } else
                        {
                            iv1.setBackgroundResource(R.drawable.pic_no_news);
                        }
                        fragment.headViewList.add(iv1);
                        fragment.viewTextList.add(((HomeNewsItem)fragment.topicList.get(i)).getTitle());
                        // Any non-zero status marks the slide as top.
                        boolean isTop = ((HomeNewsItem)fragment.topicList.get(i)).getStatus() != 0;
                        fragment.newsTextList.add(isTop);
                        i++;
                    }
                }else
                {
                    if(fragment.surveyList != null && fragment.surveyList.size() > 0)
                    {
                        ImageView iv1 = new ImageView(fragment.getActivity());
                        iv1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        iv1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                        iv1.setId(-1);
                        iv1.setBackgroundResource(R.drawable.publicresearch);
                        fragment.headViewList.add(iv1);
                        fragment.viewTextList.add(" ");
                    }
                    for(int i = 0; i < fragment.topicList.size(); i++)
                        if(((HomeNewsItem)fragment.topicList.get(i)).getImageName() == null || "".equals(((HomeNewsItem)fragment.topicList.get(i)).getImageName()))
                        {
                            // No image name: a placeholder slide is added with the news id as its
                            // view id, and nothing is downloaded.
                            int idTag = ((HomeNewsItem)fragment.topicList.get(i)).getNewsId();
                            ImageView iv4 = new ImageView(fragment.getActivity());
                            iv4.setId(idTag);
                            iv4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                            iv4.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            iv4.setBackgroundResource(R.drawable.pic_no_news);
                            fragment.headViewList.add(i, iv4);
                            fragment.viewTextList.add(i, ((HomeNewsItem)fragment.topicList.get(i)).getTitle());
                            boolean isTop = ((HomeNewsItem)fragment.topicList.get(i)).getStatus() != 0;
                            fragment.newsTextList.add(i, isTop);
                            fragment.topicList.get(i);
                            HomeNewsDao.isAvailable();
                        } else
                        {
                            // The remote URL from getMediaUrl and the cache path are handed to
                            // ImageLoader.display, along with the loading and failure drawables.
                            String localPath = (new StringBuilder()).append(StoragePaths.CACHE_VIEWSIMAGE.toString()).append(((HomeNewsItem)fragment.topicList.get(i)).getImageName()).toString();
                            String imageUrl = HomeNewsDao.getMediaUrl(((HomeNewsItem)fragment.topicList.get(i)).getImageName());
                            int idTag = ((HomeNewsItem)fragment.topicList.get(i)).getNewsId();
                            ImageView iv3 = new ImageView(fragment.getActivity());
                            iv3.setId(idTag);
                            iv3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
                            iv3.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            // i is passed as both the slot and the topicList index, so
                            // onImageLoaded rewrites slot i with item i's title, top flag and this
                            // view.
                            iv3.setTag(new HomeSurveyImageCallback(this, i, i, iv3));
                            ImageLoader.getInstance().display(iv3, R.drawable.img_loading, imageUrl, localPath, R.drawable.img_load_fail);
                            // View, caption and top flag are all inserted at index i.
                            fragment.headViewList.add(i, iv3);
                            fragment.viewTextList.add(i, ((HomeNewsItem)fragment.topicList.get(i)).getTitle());
                            boolean isTop = ((HomeNewsItem)fragment.topicList.get(i)).getStatus() != 0;
                            fragment.newsTextList.add(i, isTop);
                        }
                }
                // The lists go to advertControl only after every slide has been built.
                fragment.advertControl.setViewTexts(fragment.viewTextList);
                fragment.advertControl.setViewTops(fragment.newsTextList);
                fragment.advertControl.setHeadViews(fragment.headViewList);
            }
        } else
        {
            // The fetch succeeded, but topics and surveys are both empty: a single placeholder
            // slide is added with id 0 and a fixed caption.
            fragment.loadFailView.setVisibility(View.GONE);
            ImageView iv = new ImageView(fragment.getActivity());
            iv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)((float)PublicInspectApp.getScreenWidth() / PublicInspectApp.getScaleFactor())));
            iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            iv.setId(0);
            iv.setBackgroundResource(R.drawable.pic_no_news);
            fragment.headViewList.add(iv);
            fragment.viewTextList.add("\u5F53\u524D\u8FD8\u6CA1\u6709\u6570\u636E");
            fragment.advertControl.setViewTexts(fragment.viewTextList);
            fragment.advertControl.setHeadViews(fragment.headViewList);
                }
    }

    /**
     * Shows newsProgress on the UI thread before the worker starts; onPostExecute hides it.
     */
    protected final void onPreExecute() {
        fragment.newsProgress.setVisibility(View.VISIBLE);
    }

    HomeSurveyLoadTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Fragment shared by both threads: the worker writes surveyList, and the UI thread reads and
     * writes the other fields.
     */
    final HomeFragment fragment;
}

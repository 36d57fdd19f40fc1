/*
 * Builds the home screen: a rotating banner, a header area sized from the screen width, and a grid
 * of eight menu tiles that each open another activity. The whole view tree is inflated once in
 * onCreate and returned unchanged by onCreateView. onCreate also starts a HomeNewDataLoadTask.
 * That task is cancelled in onStop and onDestroy, and a fresh one is started in onResume only when
 * the previous one was cancelled. Banner taps come back through OnUserClick into the static
 * openSlide, which opens either a news detail screen or the vote screen, depending on the tapped
 * view's id. The first three tiles read their page type from the shared reportItems list.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspect_taiyuan.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyInfo;
import cn.com.pelrara.publicinspect_taiyuan.vote.VoteActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.AdvertControl;
import cn.com.pelrara.publicinspect_taiyuan.widget.OnUserClickListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

@SuppressWarnings("rawtypes")
public class HomeNewFragment extends BaseFragment implements View.OnClickListener,
        OnUserClickListener {

    private ViewGroup rootView = null;

    ArrayList pendingItems = new ArrayList();

    /**
     * Config entries for tab "0", taken from MainActivity.tabMap in onCreate. The field is static,
     * so every instance shares it. Entries 0, 1 and 2 supply the page type for the report,
     * complaint and consult tiles, so the list must hold at least three items before any of those
     * tiles is tapped.
     */
    static ArrayList reportItems;

    AdvertControl advertControl;

    private static String TAG = "[HomeNewFragment]";
    /**
     * Both this list and advertHeadViews start empty and are handed to the banner control in
     * onCreate, as its texts and its head views.
     */
    ArrayList advertTexts = new ArrayList();

    ArrayList advertHeadViews = new ArrayList();

    /**
     * Holds the loader started in initMenu, so onStop and onDestroy can cancel it and onResume can
     * tell whether it was cancelled and must be replaced.
     */
    HomeNewDataLoadTask newsTask;

    /**
     * openSlide searches these news items for the one whose id matches a tapped banner view; the
     * list starts empty.
     */
    ArrayList newsList = new ArrayList();// 存储新闻

    TextView loadFailView;// 加载异常时，显示

    ProgressBarWithText loadingBar;

    private FrameLayout headLayout; // 新闻和天气容器

    public static int selectedTab = 0;

    public static int tabCount = 0;

    /**
     * These four parallel arrays have eight entries each, and index i joins one tile's icon,
     * label, text view id and icon view id. An entry added to one array needs an entry at the same
     * index in each of the others, and its position (i + 1) needs a case in the click switch.
     */
    private final int menuIconIds[] = {R.drawable.home_btn_shangbao,
            R.drawable.home_btn_tousu, R.drawable.home_btn_zixun,
            R.drawable.home_btn_reply, R.drawable.home_btn_anjian,
            R.drawable.home_btn_jifen, R.drawable.home_btn_law,
            R.drawable.home_btn_leida};

    private final String menuLabels[] = {"问题上报", "我要投诉", "我要咨询",
            "最新回复", "我的案件", "积分使用", "法律法规", "周边雷达"};

    private final int menuTextIds[] = {R.id.home_text1, R.id.home_text2,
            R.id.home_text3, R.id.home_text4, R.id.home_text5, R.id.home_text6,
            R.id.home_text7, R.id.home_text8,};

    private final int menuIconViewIds[] = {R.id.home_icon1, R.id.home_icon2,
            R.id.home_icon3, R.id.home_icon4, R.id.home_icon5, R.id.home_icon6,
            R.id.home_icon7, R.id.home_icon8,};

    private TextView[] menuTitles;

    private ImageView[] menuIcons;

    /**
     * Starts as null and is passed to openSlide on each banner tap; openSlide treats a null list
     * by starting VoteActivity without survey extras.
     */
    List surveys = null;// 投票信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here with no parent, rather than in onCreateView, and kept in
        // rootView so onCreateView can return the same tree every time.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.homenew_fragment, null);
        getMainActivity().addBackButton(new NavAction("首页", null));
        reportItems = (ArrayList) MainActivity.tabMap.get("0");
        try {
            advertControl = (AdvertControl) rootView
                    .findViewById(R.id.home_advert);
            loadingBar = (ProgressBarWithText) rootView
                    .findViewById(R.id.news_data_overtimepross);
            loadFailView = (TextView) rootView
                    .findViewById(R.id.news_load_data_fail);
            headLayout = (FrameLayout) rootView
                    .findViewById(R.id.home_head_newsandweather);
            // The header fills the parent's width, and its height is the screen width divided by
            // the scale factor. For example, a 1080-pixel-wide screen with a factor of 2 gives a
            // header 540 high.
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp
                            .getScaleFactor())));
            advertControl.setFootViewHeight(35);
            // The banner height uses the same ratio, but applies it to the screen width after
            // pxToDp converts that width.
            advertControl
                    .setViewHeight((int) (PublicInspectApp
                            .pxToDp(PublicInspectApp.getScreenWidth()) / PublicInspectApp
                            .getScaleFactor()));
            advertControl.setPointSize(5);
            advertControl.setTopSource(PublicInspectApp.getInstance()
                    .getResources().getDrawable(R.drawable.headtopic));
            // Passes 4000 as the interval between slides, and the next line routes slide taps to
            // OnUserClick.
            advertControl.setInterTime(4000);
            advertControl.setOnUserClickListener(this);
            advertControl.setViewTexts(advertTexts);
            advertControl.setHeadViews(advertHeadViews);

            // Both arrays are sized from the id tables and filled by the same index, so
            // menuTitles[i] and menuIcons[i] always belong to the same tile.
            menuTitles = new TextView[menuTextIds.length];
            menuIcons = new ImageView[menuIconViewIds.length];
            for (int i = 0; i < menuTextIds.length; i++) {
                menuTitles[i] = (TextView) rootView.findViewById(menuTextIds[i]);
                menuIcons[i] = (ImageView) rootView
                        .findViewById(menuIconViewIds[i]);
            }
        } catch (Exception ex) {
            // A failed lookup is only logged; onCreate then goes on to initMenu, which reads the
            // arrays filled above.
            AppLog.error("[initViews]", ex.getMessage(), ex);
        }

        initMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the tree built in onCreate; the inflater and container passed in are not used.
        return rootView;
    }

    @Override
    public void OnUserClick(View view) {
        openSlide(this, view, newsList, surveys);
    }

    /** The slide tap of both homes' banners (HomeFragment's too). */
    static void openSlide(BaseFragment fragment, View view, List newsList, List surveys) {
        // The tapped view's id chooses the target. A positive id is treated as a news id, -1 means
        // the survey slide, and any other id (0, or below -1) opens nothing. For example, a view
        // with id 37 opens NewsDetailActivity carrying the HomeNewsItem whose getNewsId() is 37.
        int newsId = view.getId();
        if (newsId > 0) {
            Intent intent = new Intent(fragment.getMainActivity(),
                    NewsDetailActivity.class);
            // Each match overwrites the "newsid" extra, so with duplicate ids the last matching
            // item wins. With no match, the detail screen starts with no extra.
            for (int i = 0; i < newsList.size(); i++) {
                if (newsId == ((HomeNewsItem) newsList.get(i)).getNewsId()) {
                    intent.putExtra("newsid",
                            (Serializable) newsList.get(i));
                }
            }
            fragment.getMainActivity().startActivity(intent);
        } else if (newsId == -1) {
            Intent intent = new Intent(fragment.getMainActivity(), VoteActivity.class);
            // The first survey and its id are passed, as the survey's detail screen passes them.
            // With a null or empty surveys list, VoteActivity starts without either.
            if (surveys != null && surveys.size() > 0)
                intent.putExtra("surveyID", ((SurveyInfo) surveys.get(0))
                        .getSurveyId()).putExtra("surveyBO", (SurveyInfo) surveys.get(0));
            fragment.getMainActivity().startActivity(intent);
        }
    }

    private void initMenu() {
        // The news task is started here, and started again in onResume if onStop cancelled it.
        newsTask = new HomeNewDataLoadTask(this);
        newsTask.execute();
        // Each tile gets its label and icon by index. The click listener is set on the icon's
        // parent view, so the whole tile container responds, not just the icon.
        for (int i = 0; i < menuTextIds.length; i++) {
            // 按钮编号从1开始
            final int position = i + 1;
            menuTitles[i].setText(menuLabels[i]);
            menuIcons[i].setBackgroundResource(menuIconIds[i]);
            ((View) menuIcons[i].getParent())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is a final copy of i + 1 made for each tile, so each
                            // listener keeps its own number. Cases 1 to 3 open ReportActivity with
                            // an item number, a page type and a title; the other cases open their
                            // screen with no extras.
                            switch (position) {
                                case 1: // 上报
                                    Intent intent = new Intent();
                                    intent.setClass(getMainActivity(),
                                            ReportActivity.class);
                                    // The value of the first tab "0" config entry becomes pageType
                                    // through NumberParser.parseInt, called with 0 as its second
                                    // argument.
                                    String reportValue = ((ContentConfigItem) reportItems
                                            .get(0)).getValue();
                                    intent.putExtra("item", 1);
                                    intent.putExtra("pageType",
                                            NumberParser.parseInt(reportValue, 0));
                                    intent.putExtra("title", CaseStatusNames.reportTitle);
                                    startActivity(intent);
                                    break;
                                case 2: // 投诉
                                    Intent intent2 = new Intent();
                                    intent2.setClass(getMainActivity(),
                                            ReportActivity.class);
                                    // Works like case 1, but uses entry 1 and item number 2.
                                    String complainValue = ((ContentConfigItem) reportItems
                                            .get(1)).getValue();
                                    intent2.putExtra("item", 2);
                                    intent2.putExtra("pageType",
                                            NumberParser.parseInt(complainValue, 0));
                                    intent2.putExtra("title", CaseStatusNames.complaintTitle);
                                    startActivity(intent2);
                                    break;
                                case 3: // 咨询
                                    Intent intent3 = new Intent();
                                    intent3.setClass(getMainActivity(),
                                            ReportActivity.class);
                                    // Uses entry 2 and item number 3 for the consult screen.
                                    String appealValue = ((ContentConfigItem) reportItems
                                            .get(2)).getValue();
                                    intent3.putExtra("item", 3);
                                    intent3.putExtra("pageType",
                                            NumberParser.parseInt(appealValue, 0));
                                    intent3.putExtra("title", CaseStatusNames.consultTitle);
                                    startActivity(intent3);
                                    break;
                                case 4: // 最新回复
                                    Intent intent4 = new Intent();
                                    intent4.setClass(getMainActivity(),
                                            MyCaseActivity.class);
                                    startActivity(intent4);
                                    break;
                                case 5: // 我的案件
                                    Intent intent5 = new Intent();
                                    intent5.setClass(getMainActivity(),
                                            MyCaseHistroyActivity.class);
                                    startActivity(intent5);
                                    break;
                                case 6: // 积分使用
                                    Intent intent6 = new Intent();
                                    intent6.setClass(getMainActivity(),
                                            PersonInfoActivity.class);
                                    startActivity(intent6);
                                    break;
                                case 7: // 法律法规
                                    Intent intent7 = new Intent();
                                    intent7.setClass(getMainActivity(),
                                            LawActivity.class);
                                    startActivity(intent7);
                                    break;
                                case 8: // 周边雷达
                                    Intent intent8 = new Intent(
                                            getMainActivity(),
                                            MapRadarActivity.class);
                                    // Unlike the other cases, this one starts the activity through
                                    // the hosting MainActivity rather than through the fragment.
                                    getMainActivity().startActivity(intent8);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent aimed at ReportActivity is built before the switch, but only the first three
        // cases use it; the other cases build their own.
        Intent intent = new Intent();
        intent.setClass(getMainActivity(), ReportActivity.class);

        // Dispatches on the clicked view's id; any id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.home_contents_shangbao:// 上报
                String reportValue = ((ContentConfigItem) reportItems.get(0))
                        .getValue();
                intent.putExtra("item", 1);
                intent.putExtra("pageType", NumberParser.parseInt(reportValue, 0));
                intent.putExtra("title", CaseStatusNames.reportTitle);
                startActivity(intent);
                break;
            case R.id.home_contents_toushu:// 投诉
                intent.putExtra("pageType", NumberParser.parseInt(((ContentConfigItem) reportItems
                        .get(1)).getValue(), 0));
                intent.putExtra("item", 2);
                intent.putExtra("title", CaseStatusNames.complaintTitle);
                startActivity(intent);
                break;
            case R.id.home_contents_zixun:// 咨询
                intent.putExtra("pageType", NumberParser.parseInt(((ContentConfigItem) reportItems
                        .get(2)).getValue(), 0));
                intent.putExtra("item", 3);
                intent.putExtra("title", CaseStatusNames.consultTitle);
                startActivity(intent);
                break;
            case R.id.home_content_bottom:// 我的案件
                Intent i = new Intent(getMainActivity(),
                        MyCaseActivity.class);
                // Passes report_type 0 to MyCaseActivity, whereas menu tile 4 opens the same
                // activity with no extras.
                i.putExtra("report_type", 0);
                getMainActivity().startActivity(i);
                break;
            case R.id.home_contents_statistics:// 周边雷达
                Intent intentstta = new Intent(getMainActivity(),
                        MapRadarActivity.class);
                getMainActivity().startActivity(intentstta);
                break;
            case R.id.home_contents_paihang:// 排行
                Intent intent1 = new Intent();
                intent1.setClass(getMainActivity(), UserListActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        // Cancelling here, before super.onStop, makes the next onResume see isCancelled() and
        // start a replacement task.
        cancelNewsTask();
        super.onStop();
    }

    private void cancelNewsTask() {
        // Only a RUNNING task is cancelled; a PENDING or FINISHED task is left alone, so onResume
        // will not restart it. Passing true to cancel also lets AsyncTask interrupt the worker
        // thread.
        if (newsTask != null
                && newsTask.getStatus() == AsyncTask.Status.RUNNING) {
            newsTask.cancel(true);
            AppLog.info(TAG, "downLoadNews取消");
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the cancel step from onStop, for a task that is still running when the fragment
        // is destroyed.
        cancelNewsTask();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An AsyncTask instance can execute only once, so a cancelled task is replaced with a new
        // one. On the first resume after onCreate the task is not cancelled, so it is not started
        // a second time.
        if (newsTask != null && newsTask.isCancelled()) {
            newsTask = new HomeNewDataLoadTask(this);
            newsTask.execute();
        }
    }
}

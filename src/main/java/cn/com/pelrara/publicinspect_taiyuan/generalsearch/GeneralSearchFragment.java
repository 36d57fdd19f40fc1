/*
 * Builds the categorised search screen from the function list configured for the main activity's
 * first function button. It drops function ids 16, 17 and 20, then turns each remaining function
 * into a SearchGroup chosen by its layout name, placing it by its configured position.
 * buildContentViews then renders each group as a titled card with a short item list, keeping one
 * adapter slot per group. Finally onCreate records each known group's index in static fields and
 * starts background loads for the configured functions, passing this fragment and a main-thread
 * Handler to their result handlers.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.FuncBo;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeneralSearchFragment extends BaseFragment {
    /**
     * Inflated once in onCreate with no parent and filled there, so onCreateView only hands back
     * this ready-made tree.
     */
    private ViewGroup rootView;
    /**
     * Vertical container that receives one card per group, in searchItems order.
     */
    public LinearLayout contentsLayout;


    /**
     * These defaults apply until onCreate sets each to its group's index in searchItems, -1 where
     * the function is not configured. Being static, they are shared by all instances and keep the
     * last values set.
     */
    static int nearbyIndex = 2;//周边查询的标识
    static int reportIndex = 1;//我的申请的标识
    static int newsIndex = 0;//通知公告标识
    static int workguideIndex = -1;
    static int conductProcessIndex = -1;//办事流程标识
    static int serverIndex = -1;//服务商标识
    static int listIndex = -1;//办事链接
    private static int selectedIndex = -1;
    /**
     * colorIds and iconIds both hold colorCount (3) entries and are indexed by group index modulo
     * 3, so the fourth group reuses the first group's colour and icon.
     */
    private static int[] colorIds =
            {R.color.fenlei_no1_blue, R.color.fenlei_no3_green, R.color.fenlei_no2_orange};
    private static int[] iconIds = {R.drawable.icon_blue, R.drawable.icon_green, R.drawable.icon_orange};
    private static int colorCount = 3;
    private ScrollView parentScrollView;
    /**
     * The function list of the first button, with ids 16, 17 and 20 removed in onCreate; each
     * remaining entry becomes one SearchGroup.
     */
    private List configItems;
    /**
     * Groups in display order; index i here matches index i in itemAdapters and the i-th card in
     * contentsLayout.
     */
    List<SearchGroup> searchItems;
    /**
     * One slot per group, filled by buildContentViews: an adapter, or null when the card's layout
     * has no list view.
     */
    List<SearchItemsAdapter> itemAdapters;
    String logTag = "[GeneralSearchFragment]";

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typeList must be set before the loop below, because buildReportItems reads it for the
        // nearby and fallback groups.
        typeList = (ArrayList<ContentConfigItem>) MainActivity.tabMap.get("1");
        rootView = (ViewGroup) LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_fragment,
                null);
        AppLog.log(logTag, "-------------------分类搜索类型信息加载开始----------------");
        searchItems = new ArrayList();
        // getBtnPos turns the button constant into an index into btnList; the FuncBo list of that
        // entry is what the rest of onCreate walks.
        configItems = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtn.INDEX_1)).getFuncs();
        Iterator it = configItems.iterator();
        while (it.hasNext()) {
            FuncBo FuncBo = (FuncBo) it.next();
            //功能号16、17、20在分类搜索中不显示
            if (FuncBo.getId() == 16 || FuncBo.getId() == 17 || FuncBo.getId() == 20) {
                // Iterator.remove is used so the list can shrink while being iterated without a
                // ConcurrentModificationException.
                it.remove();
                continue;
            }
        }
        // Each reference stays null when its function is not configured; since searchItems never
        // holds null, indexOf then yields -1 for that index.
        SearchGroup nearbyGroup = null, newsGroup = null, reportGroup = null, workguideGroup = null;
        SearchGroup conductProcessGroup = null, serverGroup = null, listGroup = null;
        if (configItems != null && configItems.size() > 0) {
            for (int i = 0; i < configItems.size(); i++) {
                FuncBo FuncBo = (FuncBo) configItems.get(i);
                // The configured slot for this group, honoured only by the groups that call
                // add(position, …).
                int position = FuncBo.getPosition();//获取排序结果
                String layoutName = FuncBo.getLayoutName();
                if (layoutName.equalsIgnoreCase("show_news")) {
                    //添加通知公告数据信息
                    SearchGroup nitem = new SearchGroup();
                    nitem.items = emptyNearbyItems();
                    nitem.title = FuncBo.getFuncName();
                    // A non-empty token replaces the function name as title with the token
                    // followed by "快讯"; a null or empty token keeps the function name.
                    if (AppConfig.getToken() != null && !"".equalsIgnoreCase(AppConfig.getToken())) {
                        nitem.title = (AppConfig.getToken() + "快讯");
                    } else {
                        nitem.title = FuncBo.getFuncName();
                    }
                    // displayCount is handed to setImageResource in buildContentViews, so every
                    // group stores a drawable id in it.
                    nitem.displayCount = R.drawable.icon_news;
                    nitem.clickListener = new NewsClickHandler(getMainActivity());
                    SearchItem news = new SearchItem();
                    news.text = FuncBo.getFuncName();
                    news.type = "all";
                    nitem.headerItem = news;
                    // Insert at the configured slot only if the list already reaches past it; for
                    // example with two groups, position 1 inserts at index 1 and moves the old
                    // index 1 to 2, while position 5 simply appends at index 2.
                    if (searchItems.size() > position) {
                        searchItems.add(position, nitem);
                    } else {
                        searchItems.add(nitem);
                    }
                    newsGroup = nitem;
                } else if (layoutName.equalsIgnoreCase("show_workguide_list")) {
                    //办事指南
                    SearchGroup warningItem = new SearchGroup();
                    warningItem.items = emptyWorkguideItems();
                    warningItem.title = FuncBo.getFuncName();
                    warningItem.displayCount = R.drawable.icon_news;
                    warningItem.clickListener = new WorkGuideNavigator(getMainActivity());
                    SearchItem itemGuide = new SearchItem();
                    itemGuide.text = FuncBo.getFuncName();
                    itemGuide.type = "all";
                    warningItem.headerItem = itemGuide;
                    // Work-guide, conduct-process, server-list, web-link and fallback groups
                    // ignore position and always append, so later positioned inserts can still
                    // shift them.
                    searchItems.add(warningItem);
                    workguideGroup = warningItem;
                } else if (layoutName.equalsIgnoreCase("show_conductprocess_list")) {
                    //办事流程
                    SearchGroup conductProcessItem = new SearchGroup();
                    conductProcessItem.items = emptyConductItems();
                    conductProcessItem.title = FuncBo.getFuncName();
                    conductProcessItem.displayCount = R.drawable.icon_news;
                    conductProcessItem.clickListener = new ConductProcessLauncher(getMainActivity());
                    SearchItem conductProcessGuide = new SearchItem();
                    conductProcessGuide.text = FuncBo.getFuncName();
                    conductProcessGuide.type = "all";
                    conductProcessItem.headerItem = conductProcessGuide;
                    searchItems.add(conductProcessItem);
                    conductProcessGroup = conductProcessItem;
                } else if (layoutName.equalsIgnoreCase("show_server_list")) {
                    //服务商
                    SearchGroup serverItem = new SearchGroup();
                    serverItem.items = emptyWorkguideItems();
                    serverItem.title = FuncBo.getFuncName();
                    serverItem.displayCount = R.drawable.icon_news;
                    serverItem.clickListener = new ServerTypeNavigator(getMainActivity());
                    SearchItem serverGuide = new SearchItem();
                    serverGuide.text = FuncBo.getFuncName();
                    serverGuide.type = "all";
                    serverItem.headerItem = serverGuide;
                    searchItems.add(serverItem);
                    serverGroup = serverItem;
                } else if (layoutName.equalsIgnoreCase("show_nearby")) {
                    //周边查询
                    SearchGroup witem = new SearchGroup();
                    // Rows come from typeList entries whose fid equals this function id, each name
                    // followed by a zero count, padded to three rows.
                    witem.items = buildReportItems("" + FuncBo.getId(), "（0）");
                    witem.title = FuncBo.getFuncName();
                    witem.displayCount = R.drawable.icon_nearby;
                    witem.clickListener = new NearBySearchNavigator(getMainActivity());
                    SearchItem ht = new SearchItem();
                    ht.text = FuncBo.getFuncName();
                    ht.type = "all";
                    // The header item carries the group's own row list, so a title click hands
                    // NearBySearchNavigator the same SearchItem objects the list shows.
                    ht.value = witem.items;
                    witem.headerItem = ht;
                    if (searchItems.size() > position) {
                        searchItems.add(position, witem);
                    } else {
                        searchItems.add(witem);
                    }
                    nearbyGroup = witem;
                } else if (layoutName.equalsIgnoreCase("show_report")) {
                    //案件上报
                    SearchGroup aitem = new SearchGroup();
                    // Three fixed status rows with types "1", "2" and "3", each starting at a zero
                    // count.
                    List list = new ArrayList<>();
                    SearchItem allDealItem = new SearchItem();
                    allDealItem.type = "1";
                    allDealItem.text = CaseStatusNames.allDealName + "（0）";
                    SearchItem stayItem = new SearchItem();
                    stayItem.type = "2";
                    stayItem.text = CaseStatusNames.stayName + "（0）";
                    SearchItem passRateItem = new SearchItem();
                    passRateItem.type = "3";
                    passRateItem.text = CaseStatusNames.passRateName + "（0）";
                    list.add(allDealItem);
                    list.add(stayItem);
                    list.add(passRateItem);
                    aitem.items = list;
                    aitem.title = FuncBo.getFuncName();
                    aitem.displayCount = R.drawable.icon_appreport;
                    aitem.clickListener = new CaseNavigator(getMainActivity());
                    SearchItem caseCountItem = new SearchItem();
                    caseCountItem.text = FuncBo.getFuncName();
                    caseCountItem.type = "0";
                    aitem.headerItem = caseCountItem;
                    SearchItem caseitem = new SearchItem();
                    caseitem.text = FuncBo.getFuncName();
                    caseitem.type = "all";
                    // The header passed to CaseNavigator on a title click is this one, with type
                    // "all".
                    aitem.headerItem = caseitem;
                    if (searchItems.size() > position) {
                        searchItems.add(position, aitem);
                    } else {
                        searchItems.add(aitem);
                    }
                    reportGroup = aitem;
                } else if (layoutName.equalsIgnoreCase("show_law")) {
                    //法律查询
                    SearchGroup litem = new SearchGroup();
                    // Three fixed rows; this group sets no header item, so clicking its title does
                    // nothing.
                    List list = new ArrayList<>();
                    SearchItem m1 = new SearchItem();
                    m1.type = "USE_STASTIC";
                    m1.text = "统计分析";
                    SearchItem m2 = new SearchItem();
                    m2.type = "USE_WORK";
                    m2.text = "工作流程";
                    SearchItem m3 = new SearchItem();
                    m3.type = "USE_EXPLAIN";
                    m3.text = "使用手册";
                    SearchItem l1 = new SearchItem();
                    l1.type = "LAW_XINGZHENG";
                    l1.text = "中华人民共和国行政处罚法";
                    list.add(m1);
                    list.add(m2);
                    list.add(m3);
                    litem.items = list;
                    litem.title = FuncBo.getFuncName();
                    litem.displayCount = R.drawable.icon_gaikuang;
                    litem.clickListener = new LawClickListener(getMainActivity());
                    if (searchItems.size() > position) {
                        searchItems.add(position, litem);
                    } else {
                        searchItems.add(litem);
                    }
                } else if (layoutName.equalsIgnoreCase("show_list")) {//办事链接
                    SearchGroup warningItem = new SearchGroup();
                    String itemStr = FuncBo.getId() + "";
                    warningItem.items = emptyListItems();
                    warningItem.title = FuncBo.getFuncName();
                    warningItem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    warningItem.displayCount = R.drawable.icon_bianminfuwu;
                    warningItem.clickListener = new WebsiteClickListener(getActivity());
                    SearchItem itema = new SearchItem();
                    itema.text = FuncBo.getFuncName();
                    // Title clicks pass WebsiteClickListener a header of type "ecology".
                    itema.type = "ecology";
                    warningItem.headerItem = itema;
                    searchItems.add(warningItem);
                    listGroup = warningItem;
                } else if (layoutName.equalsIgnoreCase("show_tel_list")) {//便民服务
                    SearchGroup ainfoItem = new SearchGroup();
                    // The hint makes buildContentViews inflate the info layout, and type holds the
                    // function tag that layout shows as text.
                    ainfoItem.hint = "show_tel_list";
                    ainfoItem.type = FuncBo.getTag();
                    String itemStr = FuncBo.getId() + "";
                    ainfoItem.items = emptyListItems();
                    ainfoItem.title = FuncBo.getFuncName();
                    ainfoItem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    ainfoItem.displayCount = R.drawable.icon_bianminfuwu;
                    ainfoItem.clickListener = new TelListNavigator(getActivity());
                    SearchItem itemb = new SearchItem();
                    itemb.text = FuncBo.getFuncName();
                    itemb.type = "ALL";
                    // The header carries the group's row list, as for the nearby group.
                    itemb.value = ainfoItem.items;
                    ainfoItem.headerItem = itemb;
                    if (searchItems.size() > position) {
                        searchItems.add(position, ainfoItem);
                    } else {
                        searchItems.add(ainfoItem);
                    }
                } else if (layoutName.equalsIgnoreCase("show_ecology")) {//生态城管
                    SearchGroup einfoItem = new SearchGroup();
                    // Fixed rows with no header item, so only row clicks reach HelpClickListener;
                    // the award and specification groups below follow the same pattern.
                    einfoItem.items = buildEcologyItems();
                    einfoItem.title = FuncBo.getFuncName();
                    einfoItem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    einfoItem.displayCount = R.drawable.icon_shengtai;
                    einfoItem.clickListener = new HelpClickListener(getActivity());

                    if (searchItems.size() > position) {
                        searchItems.add(position, einfoItem);
                    } else {
                        searchItems.add(einfoItem);
                    }

                } else if (layoutName.equalsIgnoreCase("show_award")) {//奖励查询
                    SearchGroup ainfoItem = new SearchGroup();
                    // This hint is not one of those buildContentViews checks, so the card uses the
                    // ordinary list layout.
                    ainfoItem.hint = "show_award";
                    ainfoItem.type = FuncBo.getTag();
                    ainfoItem.items = buildAwardItems();
                    ainfoItem.title = FuncBo.getFuncName();
                    ainfoItem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    ainfoItem.displayCount = R.drawable.icon_jiangli;
                    ainfoItem.clickListener = new HelpClickListener(getActivity());

                    if (searchItems.size() > position) {
                        searchItems.add(position, ainfoItem);
                    } else {
                        searchItems.add(ainfoItem);
                    }

                } else if (layoutName.equalsIgnoreCase("show_specification")) {//说明
                    SearchGroup seinfoItem = new SearchGroup();
                    seinfoItem.hint = "show_specification";
                    seinfoItem.type = FuncBo.getTag();
                    seinfoItem.items = buildSpecificationItems();
                    seinfoItem.title = FuncBo.getFuncName();
                    seinfoItem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    seinfoItem.displayCount = R.drawable.icon_shuoming;
                    seinfoItem.clickListener = new HelpClickListener(getActivity());

                    if (searchItems.size() > position) {
                        searchItems.add(position, seinfoItem);
                    } else {
                        searchItems.add(seinfoItem);
                    }

                } else {
                    //其他查询
                    SearchGroup otheritem = new SearchGroup();
                    String itemStr = FuncBo.getId() + "";
                    // Rows are typeList entries whose fid matches this function id, showing names
                    // without a count, padded to three rows.
                    otheritem.items = buildReportItems(itemStr, "");
                    otheritem.title = FuncBo.getFuncName();
                    otheritem.displayCount = getResources().getIdentifier(FuncBo.getLayoutName(),
                            "drawable", "cn.com.pelrara.publicinspect_taiyuan");

                    otheritem.displayCount = R.drawable.icon_bianminfuwu;
                    otheritem.clickListener = new ActionDispatcher(getActivity());
                    SearchItem otherItem = new SearchItem();
                    otherItem.text = FuncBo.getFuncName();
                    // Header type "clickNotReacted" is what ActionDispatcher receives when the
                    // title is clicked.
                    otherItem.type = "clickNotReacted";
                    otheritem.headerItem = otherItem;
                    searchItems.add(otheritem);
                }
            }
        }
        AppLog.log(logTag, "-----------------分类搜索类型信息加载完毕----------------");
        // A group inserted at a smaller position moves the ones after it, so each index is read
        // once every group is in.
        nearbyIndex = searchItems.indexOf(nearbyGroup);
        newsIndex = searchItems.indexOf(newsGroup);
        reportIndex = searchItems.indexOf(reportGroup);
        workguideIndex = searchItems.indexOf(workguideGroup);
        conductProcessIndex = searchItems.indexOf(conductProcessGroup);
        serverIndex = searchItems.indexOf(serverGroup);
        listIndex = searchItems.indexOf(listGroup);
        // Runs after every group and index is in place; it creates itemAdapters, which the default
        // nearby branch below indexes with nearbyIndex.
        buildContentViews();
        // Created while onCreate runs on the main thread, so it binds to the main looper and lets
        // result handlers post UI updates there.
        Handler handle = new Handler();
        FuncBo func = new FuncBo();
        func.setLayoutName("show_nearby");
        // The probe FuncBo holds only a layout name, so this check finds the configured function
        // only if FuncBo equality compares that name; the same probe style gates each load below.
        if (configItems != null && configItems.contains(func)) {
            LoadNearByPOICountTask task =
                    new LoadNearByPOICountTask(new PoiNumsHandler(this, handle));
            // The live location is used only outside test mode and when the locate service has a
            // fix; otherwise counts come from the city's default point.
            if (!AppConfig.isTestMode()
                    && MainActivity.locateService != null
                    && MainActivity.locateService.getLocation() != null) {
                //获取周边查询的两个信息的数目
                task.execute(new String[]{"10000",
                        (int) (MainActivity.locateService.getLocation().getLatitude() * 1E6) + "",
                        (int) (MainActivity.locateService.getLocation().getLongitude() * 1E6) + ""});
            } else {
                //如果定位失败或者测试模式开启，获取默认位置周边信息
                ((SearchItem) ((SearchGroup) searchItems.get(nearbyIndex)).items
                        .get(0)).text =
                        "城管机关（"
                                + PublicPOIDao.countPOIsNearby("'机构'", AppConfig.getCityGeoPoint(),
                                10000.0) + "）";
                ((SearchItem) ((SearchGroup) searchItems.get(nearbyIndex)).items
                        .get(1)).text =
                        "城管案件（"
                                + PublicPOIDao.countPOIsNearby("'案件'", AppConfig.getCityGeoPoint(),
                                10000.0) + "）";
                ((SearchItemsAdapter) itemAdapters.get(nearbyIndex)).notifyDataSetChanged();
            }
        }
        FuncBo report = new FuncBo();
        report.setLayoutName("show_report");
        if (configItems != null && configItems.contains(report)) {
            //案件上报，获取案件信息的数目
            InfoPersonalDao dao = new InfoPersonalDao();
            // The phone number of the locally stored user is sent with the count request; with no
            // stored user the task receives null.
            PersonalInfo userInfo = dao.loadUserInfo();
            String userName = null;
            if (userInfo != null) {
                userName = userInfo.getPhone();
            }
            new LoadPublicReportCountTask(new CountTitleHandler(this, handle), userName)
                    .execute(new String[]{""});
        }
        FuncBo news = new FuncBo();
        news.setLayoutName("show_news");
        if (configItems != null && configItems.contains(news)) {
            //通知公告的信息和数目
            LoadNewsTask taska = new LoadNewsTask(new HomeResultHandler(this, handle));
            // In test mode the news task is created but never executed, so the news rows keep
            // their blank placeholders.
            if (!AppConfig.isTestMode()) {
                taska.execute(new String[]{""});
            }
        }
        FuncBo weblink = new FuncBo();
        weblink.setLayoutName("show_list");
        if (configItems != null && configItems.contains(weblink)) {
            //办事链接的信息和数目
            new LoadWebsiteGuideTask(new NearbyResultCallback(this, handle))
                    .execute(new String[0]);
        }
        FuncBo waring = new FuncBo();
        waring.setLayoutName("show_workguide_list");
        if (configItems != null && configItems.contains(waring)) {
            //办事指南
            new LoadWorkGuideTask(new WorkGuideResultHandler(this, handle)).execute(new String[0]);
        }

        FuncBo conductProcess = new FuncBo();
        conductProcess.setLayoutName("show_conductprocess_list");
        if (configItems != null && configItems.contains(conductProcess)) {
            //办事流程
            new LoadConductGuideTask(new ConductResultHandler(this, handle)).execute(new String[0]);
        }

        FuncBo serverGuide = new FuncBo();
        serverGuide.setLayoutName("show_server_list");
        if (configItems != null && configItems.contains(serverGuide)) {
            //服务商的信息数目
            new LoadServiceProviderTask(new ServerProviderResultHandler(this, handle)).execute(new String[0]);
        }


        // Adds a back/navigation entry titled "分类" with no target action.
        getMainActivity().addBackButton(new NavAction("分类", null));
        HumanStats.isReady();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the tree built in onCreate; the inflater and container supplied here are not
        // used.
        return rootView;
    }

    /**
     * Turns each group into one card in contentsLayout, in list order, and fills itemAdapters with
     * exactly one entry per group so adapter indices match group indices.
     */
    private void buildContentViews() {
        parentScrollView =
                (ScrollView) rootView.findViewById(R.id.general_search_parent_new);
        contentsLayout =
                (LinearLayout) rootView.findViewById(R.id.general_search_contents_new);
        itemAdapters = new ArrayList<SearchItemsAdapter>();
        for (int i = 0; i < searchItems.size(); i++) {
            View searchItem;
            final SearchGroup item = (SearchGroup) searchItems.get(i);
            // Only groups whose hint names the tel list or server list get the info layout; all
            // others get the list layout.
            if (item.hint != null && (item.hint.equalsIgnoreCase("show_tel_list") || item.hint.equalsIgnoreCase("show_server_list"))) {
                searchItem = LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_info, null);
            } else {
                searchItem = LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_content, null);
            }

            ListView listViewItems = (ListView) searchItem.findViewById(R.id.search_items_listview);
            // Layouts with a list view get an adapter wired to the group's click listener; the
            // info layout has no list view and shows the group's type text instead.
            if (listViewItems != null) {
                SearchItemsAdapter adapter =
                        new SearchItemsAdapter(getMainActivity(), R.layout.search_list_item, item.items);
                itemAdapters.add(adapter);
                adapter.setiSeachClick(item.clickListener);
                listViewItems.setAdapter(adapter);
            } else {
                TextView ttex = (TextView) searchItem.findViewById(R.id.search_items_info);
                if (item.type != null)
                    ttex.setText(item.type);
                // The null placeholder keeps itemAdapters aligned with searchItems, so code
                // indexing by a group index must expect null for info-layout groups.
                itemAdapters.add(null);
            }
            ImageView imgIv = (ImageView) searchItem.findViewById(R.id.search_type_img);
            imgIv.setImageResource(item.displayCount);

            TextView titleTv = (TextView) searchItem.findViewById(R.id.search_type_name);
            titleTv.setText(item.title);
            // Colours cycle by index: groups 0, 1, 2 are blue, green, orange and group 3 is blue
            // again.
            titleTv.setTextColor(getMainActivity().getResources().getColor(colorIds[i % colorCount]));

            ImageView iconIv = (ImageView) searchItem.findViewById(R.id.search_type_nameIcon);
            iconIv.setImageResource(iconIds[i % colorCount]);
            View linView = searchItem.findViewById(R.id.search_items_left_navi);
            // The left strip of each card forwards a click to the group's listener with its header
            // item; groups without a header ignore the click.
            linView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.headerItem != null) {
                        item.clickListener.onItemClick(item.headerItem);
                    }
                }
            });
            contentsLayout.addView(searchItem);
        }
        parentScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The loop starts at the size of a new list, 0, so this always returns three blank rows; the
     * other empty builders below do the same.
     */
    private static List emptyNearbyItems() {
        List list = new ArrayList();
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    private static List emptyWorkguideItems() {
        List list = new ArrayList();
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    private static List emptyConductItems() {
        List list = new ArrayList();
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    private ArrayList<ContentConfigItem> typeList;

    /**
     * 构建搜索项
     *
     * @param id 搜索类型ID
     * @param count 名称后的数目，周边查询为"（0）"，其他查询只显示名称
     */
    private List buildReportItems(String id, String count) {
        // Builds one row per typeList entry whose fid equals id, then pads to at least three rows;
        // for example two matches give one blank "PUBLIC_REPORT" filler, while five matches give
        // five rows and no filler.
        List list = new ArrayList();
        for (ContentConfigItem item : typeList) {
            // Entries with a null fid are skipped instead of being compared.
            if (item.getFid() != null && item.getFid().equals(id)) {
                SearchItem itemb = new SearchItem();
                itemb.value = item;
                itemb.text = item.getName() + count;
                itemb.type = item.getLname();
                list.add(itemb);
            }
        }
        // Fillers have blank text so every card shows at least three rows.
        for (int i = list.size(); i < 3; i++) {
            SearchItem itemb = new SearchItem();
            itemb.type = "PUBLIC_REPORT";
            itemb.text = "";
            list.add(itemb);
        }
        return list;
    }

    /**
     * Three fixed rows with types "3", "4" and "5"; the padding loop adds nothing because the list
     * already has three.
     */
    private static List buildEcologyItems() {
        List list = new ArrayList();
        SearchItem itema = new SearchItem();
        itema.type = "3";
        itema.text = "垃圾分类";
        list.add(itema);
        SearchItem itemb = new SearchItem();
        itemb.type = "4";
        itemb.text = "智能物回";
        list.add(itemb);

        SearchItem itemc = new SearchItem();
        itemc.type = "5";
        itemc.text = "垃圾气力收集";
        list.add(itemc);

        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    /**
     * One fixed row of type "1" plus two blank fillers.
     */
    private static List buildAwardItems() {
        List list = new ArrayList();
        SearchItem itemb = new SearchItem();
        itemb.type = "1";
        itemb.text = "奖励说明";
        list.add(itemb);
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    /**
     * Two fixed rows of types "0" and "2" plus one blank filler.
     */
    private static List buildSpecificationItems() {
        List list = new ArrayList();
        SearchItem seitem = new SearchItem();
        seitem.type = "0";
        seitem.text = "使用操作手册";
        list.add(seitem);

        SearchItem seitemb = new SearchItem();
        seitemb.type = "2";
        seitemb.text = "管理规定";
        list.add(seitemb);
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    private static List emptyListItems() {
        List list = new ArrayList();
        for (int i = list.size(); i < 3; i++) {
            SearchItem item = new SearchItem();
            item.value = "";
            item.text = "";
            item.type = "";
            list.add(item);
        }
        return list;
    }

    /**
     * Item界面
     */
    public static class SearchItemsAdapter extends ArrayAdapter {
        private List items;
        ItemClickListener clickListener;

        public SearchItemsAdapter(Context context, int textViewResourceId,
                                  List objects) {
            super(context, textViewResourceId, objects);
            // Keeps the list passed in, so getCount and getItem read the same SearchItem objects
            // onCreate edits before calling notifyDataSetChanged.
            this.items = objects;
        }

        /**
         * Must be called before rows are clicked; while the listener is null, row clicks are
         * ignored.
         */
        public void setiSeachClick(ItemClickListener iSeachClick) {
            this.clickListener = iSeachClick;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SearchItem getItem(int position) {
            return (SearchItem) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through a holder stored in the view's tag, and binds each row's text
         * and click action to the item at that position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;

            if (convertView == null) {
                // Only a newly inflated row gets a new holder; a recycled row reuses the holder
                // from its tag.
                viewHolder = new ItemViewHolder(this);
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_list_item, null);

                viewHolder.titleView =
                        (TextView) convertView.findViewById(R.id.search_lits_item1);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            final SearchItem item = (SearchItem) items.get(position);
            if (item != null) {
                viewHolder.titleView.setText(item.text);
                // The listener is replaced on every bind, because a recycled row may now show a
                // different item.
                viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(item);
                        }
                    }
                });
            } else {
                // A null entry shows blank text and clears any listener left from the row's
                // previous item.
                viewHolder.titleView.setText("");
                viewHolder.titleView.setOnClickListener(null);
            }
            return convertView;
        }
    }
}

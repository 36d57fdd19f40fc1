/*
 * Builds and submits one citizen report on a single form. onCreate reads the caller's extras,
 * restores or creates a ReportData, and fills name, phone and location from stored personal info,
 * preferences and the shared locate service; pageType decides which panels show. Attached media
 * live in the report's image, sound and video lists, and the grid indexes them in that order, with
 * a type-100 "add" tile kept in the video list. Pressing the report button validates the form and
 * shows a confirm dialog. onReport copies the form into the report and starts
 * ReportDao.submitReportAsync, and a receiver registered in onCreate listens for
 * ReportDao.reportResultAction. The report and the media helper's state are saved in
 * onSaveInstanceState and read back in onCreate.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppDateFormats;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ConfirmDialogs;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.LoginDao;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportMediaHelper;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.SwitchButton;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;
import cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker.DateTimePicker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

/**
 * UI逻辑
 */
public class ReportActivity extends BaseActivity implements OnClickListener, SubTypeListener {
    /**
     * Tag passed to every AppLog call in this class.
     */
    String logTag9 = "[ReportActivity]";
    /** 页面Item */
    private int itemType = 0;

    /** 上报类型（上报/投诉/咨询） */
    private int pageType = 0;

    /** 标题 */
    private String title = "";

    /** 提示 */
    String successTip = "";

    /** 时间格式 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(AppDateFormats.DATA_FORMAT_YMD_EN.toString());

    /** 日历 */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /** 是否定位在本市 */
    private boolean locatedInCity;

    /** 分类ID */
    private String subTypeId = "";

    /** 事件大类下拉列表 */
    private Spinner mainTypeSpinner;

    /** 事件子类下拉列表 */
    private Spinner subTypeSpinner;

    /** 姓名 */
    EditText nameEdit;

    /** 电话 */
    private EditText phoneEdit;

    /** 描述 */
    EditText descEdit;

    /** 描述长度信息 */
    TextView descLeftText;

    /** 位置描述 */
    TextView locationText;

    /** 定位工具 */
    ImageButton locationButton;

    /** 拍照工具 */
    ImageButton cameraButton;

    /** 选择图片工具 */
    ImageButton photoButton;

    /** 录音工具 */
    ImageButton soundRecButton;

    /** 录音工具 */
    ImageButton soundAddButton;

    /** 录像工具 */
    ImageButton videoRecButton;

    /** 录像工具 */
    ImageButton videoAddButton;

    /** 上报按钮 */
    Button reportButton;

    /** 上报日期设置工具 */
    private ImageButton dateButton;

    /** 是否需要回复 */
    SwitchButton replySwitch;

    /** 是否私密 */
    SwitchButton privateSwitch;

    /** 是否回复布局 */
    ViewGroup replyView;

    /** 是否私密布局 */
    ViewGroup privateView;

    /** 是否回复title */
    TextView replyTitle;

    /** 是否私密title */
    TextView privateText;

    /** 多媒体选择控件 */
    XGridView mediaGallery;

    /** 多媒体布局 */
    ViewGroup mediaGalleryView;

    /** 位置选择控件 */
    ViewGroup locationPickerView;

    /** 位置编辑 */
    Button editLocationButton;

    /** 位置取消编辑 */
    Button cancelEditLocationButton;

    /** 位置删除 */
    Button deleteLocationButton;

    /** 多媒体布局 */
    ViewGroup pickerView;

    /** 素材多媒体布局 */
    ViewGroup mediaPickerView;

    /** 取消添加素材 */
    Button cancelAddMediaButton;

    /** 素材多媒体布局 */
    ViewGroup mediaView;

    /** 素材工具 */
    ImageButton mediaButton;

    /**
     * Handed to SelectFragment each time the subject picker opens. That happens on a later click,
     * after onCreate has assigned it.
     */
    ScrollView scrollView;

    /**
     * Copied from the static MainActivity.locateService in onCreate and may be null. fillLocation
     * checks it and its location before reading any address.
     */
    public LocateService locateService;

    /**
     * Created in onCreate before state is restored, so restoreState and saveState always have an
     * instance. It also builds the type spinners and handles photo capture, image results and the
     * delete actions.
     */
    private ReportMediaHelper mediaHelper;

    /**
     * Read once in onCreate and again in onClick for the stored phone number.
     */
    private InfoPersonalDao personInfoLoader = new InfoPersonalDao();

    /**
     * Replaced in onCreate by loadUserInfo(), which can return null. The name and phone prefills
     * check for null before using it.
     */
    private PersonalInfo personInfo = new PersonalInfo();

    /**
     * Used only in onCreate, to check whether the GPS provider is on.
     */
    private LocationManager locationManager;

    /**
     * Registered in onCreate for ReportDao.reportResultAction. onDestroy unregisters it and sets
     * it to null.
     */
    private BroadcastReceiver receiver;

    /**
     * A new dialog is built for each onReport call, before the asynchronous submit starts.
     */
    ProgressDialog progressDialog;

    InputMethodManager inputMethodManager;

    /** 上报信息对象 */
    ReportData report;

    /** 多媒体网格适配器 */
    MediaAdapter mediaAdapter = null;

    /** 问题类型提示 */
    public static String subjectHint = "请选择问题类型";
    /**
     * Tapping this layout opens SelectFragment, which receives subjectText to write the chosen
     * subject into.
     */
    View subjectLayout;

    /**
     * Its current text becomes the report subject in onReport, whatever it holds at that moment.
     */
    TextView subjectText;
    /**
     * 当前被选中的位置
     */
    int selectedPosition = 0;

    /**
     * 图片超过大小限制时先确认，否则直接上报
     */
    void confirmImageSizeAndReport() {
        // Checks images in list order and stops at the first one over the limit. That image gets
        // the confirm dialog, and the two listeners decide what follows. An empty image list goes
        // straight to onReport.
        for (int i = 0; i < report.getImages().size(); i++) {
            if (!FileUtils.isWithinSizeLimit(((MultimediaItem) report.getImages().get(i)).getKey())) {
                ConfirmDialogs.show(this, "您选择的单张图片大小超过" + AppConfig.getPicLongSide()
                        + "KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。",
                    new OversizeConfirmListener(this), new OversizeCancelListener(this));
                // Returning here means onReport is not called directly while the oversize dialog
                // is open.
                return;
            }
        }
        // Reached only when every image passes FileUtils.isWithinSizeLimit.
        onReport();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below and before buildTitle, which
        // looks up the title views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        // 上报分类标题设置
        Intent intent = getIntent();
        // Both extras default to 0. A pageType of 0 matches no case in the switch below, so the
        // panels keep their layout-defined visibility.
        itemType = intent.getIntExtra("item", 0);
        pageType = intent.getIntExtra("pageType", 0);
        // getStringExtra returns null when the caller sent no title, and buildTitle then sets a
        // null text.
        title = intent.getStringExtra("title");
        buildTitle(title, true, "");
        // The field is static and outlives any one activity instance, so each new screen resets it
        // to the default prompt.
        subjectHint = "请选择问题类型";
        subjectLayout = findViewById(R.id.ll_select_subject);
        subjectText = (TextView) findViewById(R.id.tv_title);
        // Each click adds a fresh SelectFragment into fl_subject_fragment and puts it on the back
        // stack. Back therefore removes the picker before it closes the activity.
        subjectLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the layout's left and top inside its parent as the position for the
                // fragment.
                int[] location = {subjectLayout.getLeft(), subjectLayout.getTop()};
                FragmentManager fragmentManager = getFragmentManager();
                SelectFragment fragment = SelectFragment.newInstance(location);
                fragment.setScrollView(scrollView);
                fragment.setChooseText(subjectText);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fl_subject_fragment, fragment, "choiceSubject");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Must exist before the restore block, which calls restoreState on it.
        mediaHelper = new ReportMediaHelper();
        /** 上报信息对象 */
        Serializable reportBO = null;
        // On recreation the report saved under "reportBO" is reused, so text, media and location
        // survive rotation. Otherwise the screen starts with a new, empty ReportData.
        if (savedInstanceState != null) {
            reportBO = savedInstanceState.getSerializable("reportBO");
            mediaHelper.restoreState(savedInstanceState);
        }
        if (reportBO != null) {
            report = (ReportData) reportBO;
        }
        else {
            report = new ReportData();
        }
        // Set even on a restored report, so the item type always matches the current intent.
        report.setItemType(itemType);
        // 获取个人信息
        personInfo = personInfoLoader.loadUserInfo();
        scrollView = (ScrollView) findViewById(R.id.report_ScrollView);
        locationPickerView = (ViewGroup) findViewById(R.id.location_picker_view);
        deleteLocationButton = (Button) findViewById(R.id.delete_location);
        editLocationButton = (Button) findViewById(R.id.edit_location);
        cancelEditLocationButton = (Button) findViewById(R.id.cancel_edit_location);
        pickerView = (ViewGroup) findViewById(R.id.picker_view);

        nameEdit = (EditText) findViewById(R.id.report_name);

        // The field holds only the phone from stored personal info, and validation on submit reads
        // it.
        phoneEdit = (EditText) findViewById(R.id.report_phone);
        // 手机号码框不允许编辑
        phoneEdit.setEnabled(false);

        descEdit = (EditText) findViewById(R.id.report_desc);
        descLeftText = (TextView) findViewById(R.id.report_desc_leftno);

        locationButton = (ImageButton) findViewById(R.id.tool_location);
        cameraButton = (ImageButton) findViewById(R.id.tool_camera);
        photoButton = (ImageButton) findViewById(R.id.tool_photo);
        soundRecButton = (ImageButton) findViewById(R.id.tool_soundrec);
        soundAddButton = (ImageButton) findViewById(R.id.tool_soundadd);
        videoRecButton = (ImageButton) findViewById(R.id.tool_videorec);
        videoAddButton = (ImageButton) findViewById(R.id.tool_videoadd);

        reportButton = (Button) findViewById(R.id.report_btn);

        mediaGallery = (XGridView) findViewById(R.id.media_gallery);
        mediaGalleryView = (ViewGroup) findViewById(R.id.media_gallery_view);
        locationText = (TextView) findViewById(R.id.location_desc);

        locationText.setClickable(false);
        dateButton = (ImageButton) findViewById(R.id.tool_date);
        replyView = (ViewGroup) findViewById(R.id.report_reply_view);
        replySwitch = (SwitchButton) findViewById(R.id.report_reply);
        replyTitle = (TextView) findViewById(R.id.report_reply_title);

        // Starting colors match the starting switch states: reply off in gray, private on in blue.
        // The listeners below keep them in step.
        replyTitle.setTextColor(Color.GRAY);
        replySwitch.setChecked(false);

        privateView = (ViewGroup) findViewById(R.id.ll_private);
        privateSwitch = (SwitchButton) findViewById(R.id.sb_private);
        privateText = (TextView) findViewById(R.id.tv_private);
        privateSwitch.setChecked(true);
        privateText.setTextColor(Color.BLUE);

        mediaPickerView = (ViewGroup) findViewById(R.id.media_picker_view);
        cancelAddMediaButton = (Button) findViewById(R.id.cancel_add_media);

        mediaView = (ViewGroup) findViewById(R.id.media_view);
        mediaButton = (ImageButton) findViewById(R.id.tool_meida);

        mainTypeSpinner = (Spinner) findViewById(R.id.event_maintype);
        subTypeSpinner = (Spinner) findViewById(R.id.event_subtype);

        // All toolbar, location and panel buttons share this activity's onClick, which switches on
        // the view id.
        locationButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        soundRecButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        videoRecButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        soundAddButton.setOnClickListener(this);
        videoAddButton.setOnClickListener(this);
        deleteLocationButton.setOnClickListener(this);
        editLocationButton.setOnClickListener(this);
        cancelEditLocationButton.setOnClickListener(this);
        cancelAddMediaButton.setOnClickListener(this);
        mediaButton.setOnClickListener(this);

        // Cases 2 and 3 differ only in the success text and the hint. Both hide the location label
        // and the gallery and show the media button. Case 1 shows the location and the gallery
        // instead, and onClick requires at least one image for pageType 1.
        switch (pageType) {

            case 2:
                HumanStats.isReady();
                replyView.setVisibility(View.VISIBLE);
                privateView.setVisibility(View.VISIBLE);
                successTip = "您的投诉已提交成功，我们会尽快处理！";
                descEdit.setHint("请您描述需要咨询或投诉的问题！");
                locationText.setVisibility(View.GONE);
                mediaGalleryView.setVisibility(View.GONE);
                mediaButton.setVisibility(View.VISIBLE);
                break;

            case 1:
                HumanStats.isReady();
                replyView.setVisibility(View.VISIBLE);
                privateView.setVisibility(View.VISIBLE);
                successTip = "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
                descEdit.setHint("请描述问题发生的地点、情况，并至少添加一张问题相关的图片！");
                locationText.setVisibility(View.VISIBLE);
                mediaGalleryView.setVisibility(View.VISIBLE);
                mediaButton.setVisibility(View.GONE);
                break;

            case 3:
                HumanStats.isReady();
                replyView.setVisibility(View.VISIBLE);
                privateView.setVisibility(View.VISIBLE);
                successTip = "您的咨询已提交成功，我们会尽快处理！";
                descEdit.setHint("请您提出对太原市城市管理的建议！");
                locationText.setVisibility(View.GONE);
                mediaGalleryView.setVisibility(View.GONE);
                mediaButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after the report has been restored or created, so the spinners are given the report
        // this screen will submit.
        mediaHelper.initTypeSpinners(this, report, mainTypeSpinner, subTypeSpinner);
        // Name and phone are prefilled only when the stored values are non-null and non-empty.
        // Otherwise the fields keep their layout text.
        if (personInfo != null && personInfo.getPersonName() != null && !"".equalsIgnoreCase(personInfo.getPersonName())) {
            nameEdit.setText(personInfo.getPersonName());
        }
        if (personInfo != null && personInfo.getPhone() != null && !"".equalsIgnoreCase(personInfo.getPhone())) {
            phoneEdit.setText(personInfo.getPhone());
        }
        descEdit.addTextChangedListener(new DescTextWatcher(this));

        // Placeholder label. fillLocation replaces it only when it finds an address.
        locationText.setText("插入位置");
        // Must be set before fillLocation, which reads it.
        locateService = MainActivity.locateService;
        fillLocation();
        mediaGallery.clearFocus();
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        // FocusTask runs once after 300 ms on the Timer's own background thread, not on the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(new FocusTask(this), 300);
        // Recolors the reply title on every toggle: blue when checked, gray when not.
        replySwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (replySwitch.isChecked()) {
                    replyTitle.setTextColor(Color.BLUE);
                }
                else {
                    replyTitle.setTextColor(Color.GRAY);
                }
            }
        });

        privateSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (privateSwitch.isChecked()) {
                    privateText.setTextColor(Color.BLUE);
                }
                else {
                    privateText.setTextColor(Color.GRAY);
                }
            }
        });

        // Makes sure the add tile exists and binds a new adapter. It runs after the pageType
        // switch, so it can hide the gallery again for pages 2 and 3.
        showInfImages(report, R.drawable.add_album);
        // Registration lets a long press on a grid cell open a context menu. The listener below
        // supplies the menu, and onContextItemSelected acts on the choice.
        registerForContextMenu(mediaGallery);

        mediaGallery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.report_media_gallery, menu);
            }
        });
        // Submission results come back as this broadcast. The receiver gets this activity and
        // stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReportDao.reportResultAction);
        receiver = new ReportResultReceiver(this);
        registerReceiver(receiver, filter);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a long toast is shown and the system location settings are opened. A
        // pageType of 3 skips both.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            boolean isInspectTask = pageType == 3;
            if (!isInspectTask) {
                Toast.makeText(this, Html.fromHtml(getString(R.string.location_service_gps_disabled)), Toast.LENGTH_LONG)
                        .show();
                Intent st = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK makes the settings screen start in its own task.
                st.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(st);
            }
        }
    }

    /**
     * Sets the header text. When isDisplayCancel is true, the back button is shown and finishes
     * this activity; otherwise it is hidden. cancelInfo is not read.
     */
    public void buildTitle(String title, boolean isDisplayCancel, String cancelInfo) {
        TextView titleView = (TextView) findViewById(R.id.report_title_txt);
        Button buttonCancel = (Button) findViewById(R.id.report_title_back);
        titleView.setText(title);
        if (isDisplayCancel) {
            buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
        else {
            buttonCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A menu not opened from an adapter view gives no info, and position then falls back to 0,
        // the first image slot.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = 0;
        if (info != null) {
            position = info.position;
        }
        // Grid positions run images first, then sounds, then videos, with the add tile counted in
        // the videos. Example: 2 images, 1 sound and videos [clip, tile]: position 3 maps to video
        // 0, and position 4 maps to the tile.
        int imgCount = report.getImages().size();
        int audioCount = report.getSounds().size();
        int vedioCount = report.getVideos().size();
        switch (item.getItemId()) {
            case R.id.report_menuRemoveMedia:
                // Remove calls the static ReportMediaHelper.remove* methods. Delete calls the
                // mediaHelper instance's delete* methods, which also take this activity.
                if (position < imgCount) {
                    ReportMediaHelper.removeImage(report, mediaGallery, position);
                }
                else if (position < imgCount + audioCount) {
                    ReportMediaHelper.removeSound(report, mediaGallery, position - imgCount);
                }
                else if (position < imgCount + audioCount + vedioCount) {
                    int p = position - imgCount - audioCount;
                    // The tile can be neither removed nor deleted. Instead of changing the list, a
                    // notice dialog is shown.
                    if (((MultimediaItem) report.getVideos().get(p)).getType() == 100) {
                        new AlertDialog.Builder(this).setMessage("这是一张添加操作图片，您不能执行移除操作！").setPositiveButton("确定",
                            null).show();
                    }
                    else {
                        ReportMediaHelper.removeVideo(report, mediaGallery, p);
                    }
                }
                break;
            case R.id.report_menuDeleteMedia:
                if (position < imgCount) {
                    mediaHelper.deleteImage(this, report, mediaGallery, position);
                }
                else if (position < imgCount + audioCount) {
                    mediaHelper.deleteSound(this, report, mediaGallery, position - imgCount);
                }
                else if (position < imgCount + audioCount + vedioCount) {
                    int p = position - imgCount - audioCount;
                    if (((MultimediaItem) report.getVideos().get(p)).getType() == 100) {
                        new AlertDialog.Builder(this).setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！").setPositiveButton("确定",
                            null).show();
                    }
                    else {
                        mediaHelper.deleteVideo(this, report, mediaGallery, p);
                    }
                }
                break;
        }
        // Always defers to the superclass after handling, whichever item was chosen.
        return super.onContextItemSelected(item);
    }

    /**
     * Fills the location label and the report's coordinates and address from one of two sources.
     * The live fix is used when the configured city code equals the stored located city code;
     * otherwise the chosen-city preferences are used.
     */
    private void fillLocation() {
        // 当前定位城市与配置一致时使用定位结果，否则使用已选城市的位置
        if (AppConfig.getCityCode().equalsIgnoreCase(
                PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
            // The live fix is used only when its address is non-empty. Otherwise the label and the
            // report stay as they were.
            locatedInCity = true;
            if (locateService != null && locateService.getLocation() != null) {
                if (locateService.getLocation().getAddrStr() != null
                        && !"".equalsIgnoreCase(locateService.getLocation().getAddrStr())) {
                    locationText.setText(locateService.getLocation().getAddrStr());
                    // Coordinates are stored as degrees × 1e6. Example: latitude 37.87 becomes
                    // 37870000.0.
                    report.setLatitude(locateService.getLocation().getLatitude() * 1e6);
                    report.setLongitude(locateService.getLocation().getLongitude() * 1e6);
                    report.setAddress(locateService.getLocation().getAddrStr());
                    report.setDistrict(locateService.getLocation().getDistrict());
                    report.setStreet(locateService.getLocation().getStreet());
                }
            }
        }
        else {
            locatedInCity = false;
            // Reads address, latitude and longitude in that order, so they map to indexes 0, 1 and
            // 2 below.
            String[] locationInfo = PreferenceUtil.getStrings("SP_CHOOSED_CITY", new String[] {
                "CHOOSED_CITY_ADDR", "CHOOSED_CITY_LATITUDE", "CHOOSED_CITY_LONGITUDE"});
            if (locationInfo != null) {
                locationText.setText(locationInfo[0]);
                // An unparsable stored value becomes -1.0. That is not 0, so onReport will not
                // refill the location for it.
                report.setLatitude(NumberParser.parseDouble(locationInfo[1], -1d));
                report.setLongitude(NumberParser.parseDouble(locationInfo[2], -1d));
                report.setAddress(locationInfo[0]);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each case handles one view id. The report button validates and confirms, and the other
        // cases open pickers and dialogs or edit the location.
        switch (v.getId()) {
            case R.id.report_btn:
                // Checks run as an else-if chain, so only the first failing field shakes and shows
                // a toast. The order is phone, name, description, then images.
                boolean isSuccess = true;
                // 动画获取
                Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

                if ("".equals(phoneEdit.getText().toString().trim())) {
                    phoneEdit.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_phone_miss, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }
                else if (!PhoneValidator.isValid(phoneEdit.getText().toString().trim())) {
                    phoneEdit.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_phone_invalid, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }

                else if ("".equals(nameEdit.getText().toString().trim())) {
                    nameEdit.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_name_miss, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }
                else if (nameEdit.getText().toString().trim().length() < 2) {
                    nameEdit.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_name_invalid, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }

                else if ("".equals(descEdit.getText().toString().trim())) {
                    descEdit.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }
                else if (pageType == 1 && report.getImages().size() == 0) {
                    mediaGalleryView.startAnimation(shakeAnim);
                    Toast.makeText(this, R.string.report_photo_miss, Toast.LENGTH_LONG).show();
                    isSuccess = false;
                }
                // One of three confirm dialogs opens: lost media, then append media (report state
                // 2 with media), then a traffic estimate. Their listeners carry the flow on.
                if (isSuccess) {
                    // personInfo is read here without the null check used in onCreate.
                    report.setCertificateNo(personInfo.getCertificateNo());
                    String currentPhoneNo = phoneEdit.getText().toString();
                    // 本地用户手机号码
                    String localPhoneNo = "";
                    InfoPersonalDao infodao = new InfoPersonalDao();
                    PersonalInfo localPersonalInfo = infodao.loadUserInfo();
                    if (localPersonalInfo != null && localPersonalInfo.getPhone() != null
                            && !"".equalsIgnoreCase(localPersonalInfo.getPhone())) {
                        localPhoneNo = localPersonalInfo.getPhone();
                    }
                    int lostMediaCount = report.getLostMediaCount();
                    if (lostMediaCount > 0) {
                        String message = "丢失" + String.valueOf(lostMediaCount) + "个多媒体文件,是否继续上报？";
                        ConfirmDialogs.show(this, message,
                            new LostMediaConfirmListener(this), null);
                    }
                    else if (report.getReportState() == 2 && (report.getImageCount() + report.getSoundCount()
                            + report.getVideoCount()) > 0) {
                        // Reached only when no media is lost, the report state is 2, and the
                        // image, sound and video counts add up to more than zero.
                        String message = "是否要追加上报多媒体？";
                        ConfirmDialogs.show(this, message,
                            new AppendMediaConfirmListener(this), null);
                    }
                    else {
                        String message = "您本次提交问题大约会消耗流量" + report.getTrafficEstimate()
                                + ",是否确认提交？";
                        ConfirmDialogs.show(this, message,
                            new TrafficConfirmListener(this), null);
                    }
                    // Runs right after the dialog is shown, without waiting for the user's answer.
                    // The login sync starts even if the user then cancels.
                    if (currentPhoneNo != null && localPhoneNo != null
                            && !currentPhoneNo.equalsIgnoreCase(localPhoneNo)) {
                        // 更换用户同步信息
                        LoginDao.loginWithDevice(this);
                    }
                }
                break;

            case R.id.tool_date:
                // 选择时间布局
                LayoutInflater inflater = LayoutInflater.from(this);
                // The picker wraps this inflated view, which is also the dialog's content view.
                final View timeText = inflater.inflate(R.layout.timepicker, null);

                final DateTimePicker dateTimerPicker = new DateTimePicker(timeText);
                dateTimerPicker.screenHeight = PublicInspectApp.getScreenHeight();

                Calendar instance = Calendar.getInstance();
                // Starts at the current date and time. Calendar.MONTH is zero-based, so January is
                // passed as 0.
                dateTimerPicker.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                    instance.get(Calendar.DATE), instance.get(Calendar.HOUR_OF_DAY), instance
                        .get(Calendar.MINUTE));
                // Both listeners get this activity, and the confirm listener also gets the picker
                // so it can read the chosen time.
                new AlertDialog.Builder(this).setTitle("选择时间").setView(timeText).setPositiveButton("确定",
                    new DateConfirmListener(this, dateTimerPicker)).setNegativeButton(
                    "取消", new DateCancelListener(this)).show();
                break;

            case R.id.tool_location:
                AlertDialog.Builder dia = new AlertDialog.Builder(this);
                // The dialog is created before show() is called. Both answers are handled by
                // listener classes that receive this activity.
                final AlertDialog dialog = dia.setMessage("是否插入位置信息到问题描述中？").setPositiveButton("是",
                    new InsertLocationListener(this)).setNegativeButton("否",
                    new DismissDialogListener(this)).create();
                dialog.show();
                break;

            case R.id.tool_meida:
                showMediaPicker();
                break;

            case R.id.location_desc:
                // Animates the toolbar panel out and shows the location actions at once.
                // PickOutListener gets the panel that comes in.
                animatePickerOut(pickerView, locationPickerView);
                locationPickerView.setVisibility(View.VISIBLE);
                break;
            case R.id.tool_camera:
                // Each capture and pick action first hides the media picker without animation,
                // then starts its helper.
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                mediaHelper.takePhoto(this);
                break;

            case R.id.tool_soundrec:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                ReportMediaHelper.recordSound(this);
                break;

            case R.id.tool_videorec:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                ReportMediaHelper.recordVideo(this);
                break;

            case R.id.tool_photo:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                // The two numeric arguments are passed through to ReportMediaHelper.pickMedia
                // unchanged. The video-add case passes other values.
                ReportMediaHelper.pickMedia(this, 2, 0);
                break;
            case R.id.tool_soundadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                ReportMediaHelper.pickSound(this);
                break;
            case R.id.tool_videoadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                ReportMediaHelper.pickMedia(this, 11, 2);
                break;

            case R.id.cancel_add_media:
                // Animates the media toolbar back in. PickInListener gets the picker panel that
                // goes out.
                animatePickerIn(mediaView, mediaPickerView);
                break;

            case R.id.delete_location:
                // Clears the label and zeroes both coordinates. onReport calls fillLocation
                // whenever a coordinate is 0, so a cleared location may be filled again at submit.
                locationPickerView.setVisibility(View.GONE);
                locationText.setText("插入位置");
                if (report != null) {
                    report.setLatitude(0);
                    report.setLongitude(0);
                    report.setAddress("");
                }
                break;

            case R.id.edit_location:
                locationPickerView.setVisibility(View.GONE);
                // The location chooser returns through onActivityResult under
                // REQUEST_CHOOSE_LOCATION.
                Intent intent = new Intent(ReportActivity.this, ChooseLocActivity.class);
                if (report != null) {
                    // Coordinates are sent as truncated ints in the same ×1e6 scale. Example:
                    // 37870000.7 is sent as "37870000".
                    intent.putExtra("location", new String[] {"" + (int) report.getLatitude(),
                        "" + (int) report.getLongitude(), report.getAddress()});
                }
                startActivityForResult(intent, ReportMediaHelper.REQUEST_CHOOSE_LOCATION);
                break;

            case R.id.cancel_edit_location:
                animatePickerIn(pickerView, locationPickerView);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open location panel first, then an open media picker. Only when neither
        // is visible does the default back handling run.
        if (locationPickerView.getVisibility() == View.VISIBLE) {
            locationPickerView.setVisibility(View.GONE);
        }
        else if (mediaPickerView.getVisibility() == View.VISIBLE) {
            mediaPickerView.setVisibility(View.GONE);
        }
        else {
            // The default handling also pops a SelectFragment left on the back stack before it
            // finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 上报处理
     */
    public void onReport() {
        // The name and phone are saved to preferences before the report is filled.
        report.setReportStatus(0);
        PreferenceUtil.putStrings("SP_USER_INFO", new String[] {"USER_INFO_NAME",
                "USER_INFO_PHONE"}, new String[] {nameEdit.getText().toString(),
                phoneEdit.getText().toString()});
        report.setDescription(descEdit.getText().toString());

        // Every form field is read again at submit time, so edits made after validation are
        // included.
        report.setReporterName(nameEdit.getText().toString());
        report.setPhone(phoneEdit.getText().toString());
        report.setSubject(subjectText.getText().toString());
        // Holds whatever setSubTypeId last received, or "" if it was never called.
        report.setSubTypeId(subTypeId);
        report.setLastMessage(AppConfig.lastMessage);
        report.setLastError(AppConfig.lastError);
        // A coordinate that is exactly 0, as left by a delete, triggers a fresh fillLocation
        // before sending.
        if (report.getLatitude() == 0 || report.getLongitude() == 0) {
            fillLocation();
        }
        // The switches are stored as 1 for on and 0 for off.
        report.setNeedReply(replySwitch.isChecked() ? 1 : 0);
        report.setPrivate(privateSwitch.isChecked() ? 1 : 0);
        // Unique ID is phone + yyMMddHHmmss + a random number 0..9999 padded to 4 digits, e.g. 7
        // becomes "0007". An 11-digit phone gives 11 + 12 + 4 = 27 characters.
        if (report.getUniqueId() == null || "".equalsIgnoreCase(report.getUniqueId())) {
            String id = phoneEdit.getText().toString() + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                    + String.format("%04d", new Random().nextInt(10000));
            report.setUniqueId(id);
        }

        else {
            // An existing ID is kept only when it contains the current phone. A resubmission with
            // the same phone keeps its ID, and a changed phone gets a new one.
            if (!report.getUniqueId().contains(phoneEdit.getText().toString())) {
                String id = phoneEdit.getText().toString() + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                        + String.format("%04d", new Random().nextInt(10000));
                report.setUniqueId(id);
            }
        }

        // The dialog is shown before the asynchronous call, with a cancel button handled by
        // ReportCancelListener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍候...");
        progressDialog.setMessage("正在上报,请稍候...");
        progressDialog.setButton("取消", new ReportCancelListener(this));
        progressDialog.show();
        // The call returns at once. The result arrives as the reportResultAction broadcast for the
        // receiver registered in onCreate.
        new ReportDao().submitReportAsync(report, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including a cancel, leave the report unchanged.
        if (resultCode == RESULT_OK) {
            try {
                // Image request codes 1 and 2 go to the mediaHelper instance. Video codes 10 and
                // 11 and sound codes 3 and 4 go to static helpers.
                if (requestCode == 1 || requestCode == 2) {
                    mediaHelper.handleImageResult(this, requestCode, data, this.report, mediaGallery, mediaGalleryView);
                }
                else if (requestCode == 10
                        || requestCode == 11) {
                    ReportMediaHelper.handleVideoResult(this, requestCode, data, this.report, mediaGallery, mediaGalleryView);
                }
                else if (requestCode == 3 || requestCode == 4) {
                    ReportMediaHelper.handleSoundResult(this, data, this.report, mediaGallery, mediaGalleryView);
                }
                else if (requestCode == ReportMediaHelper.REQUEST_CHOOSE_LOCATION) {
                    // The "delete" result resets the label text and clears the location, like the
                    // delete button.
                    if (data.getBooleanExtra("delete", false)) {
                        locationText.setText("插入位置");
                        report.setLatitude(0);
                        report.setLongitude(0);
                        report.setAddress("");
                    }
                    else {
                        // The chooser's degrees are scaled by 1e6 to match the rest of the class.
                        // The extra keys are read exactly as spelled here.
                        report.setLatitude(data.getDoubleExtra("latitude", 0) * 1e6);
                        report.setLongitude(data.getDoubleExtra("longtitude", 0) * 1e6);
                        report.setAddress(data.getStringExtra("addressDesc"));
                        locationText.setText(data.getStringExtra("addressDesc"));
                        report.setDistrict(data.getStringExtra("district"));
                        report.setStreet(data.getStringExtra("street"));
                    }
                }
            }
            catch (Exception e) {
                // Any exception, including one from a null data Intent, is only logged by its
                // message. Fields set before the failure keep their new values.
                AppLog.debug(logTag9, e.getMessage());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as Serializable under the key onCreate reads back.
        outState.putSerializable("reportBO", report);
        outState.putBoolean("isDisable", true);
        // Pairs with mediaHelper.restoreState in onCreate, so any pending capture state survives
        // recreation.
        mediaHelper.saveState(outState);
    }

    public void popUpSoftInput(EditText editText) {
        // Clearing and requesting focus again makes the field take focus even if it already had
        // it.
        editText.clearFocus();
        editText.requestFocus();
        // ShowKeyboardTask runs on the UI thread 200 ms later, after the focus change has settled.
        editText.postDelayed(new ShowKeyboardTask(this), 200);

    }

    /**
     * Appends a placeholder item of type 100 to the video list unless one is already there, which the grid shows as the "add
     * media" tile. Because it sits in the video list, every video count and video index in this
     * class includes it, and handlers check for type 100 before treating an entry as a real video.
     */
    public void showInfImages(final ReportData reportBO, int resId) {
        // Each rebind clears the highlight back to the first cell.
        selectedPosition = 0;
        MultimediaItem addItem = new MultimediaItem("", 100);
        boolean hasAddItem = false;
        // Checks the report field, not the reportBO parameter. onCreate passes the report field,
        // so both refer to the same object there.
        for (int i = 0; i < report.getVideos().size(); i++) {
            if (((MultimediaItem) report.getVideos().get(i)).getType() == 100) {
                hasAddItem = true;
            }
        }
        // Adds at most one tile, so calling this again does not duplicate it.
        if (!hasAddItem) {
            report.getVideos().add(addItem);
        }

        // For pages other than 1, a total of 1 means only the tile is present, and the gallery is
        // hidden. Example: 0 images, 0 sounds and videos [tile] give 1, so the gallery is hidden.
        if (pageType != 1
                && (report.getVideos().size() + report.getSounds().size() + report.getImages().size()) == 1) {
            mediaGalleryView.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, using resId as the drawable passed to it.
        mediaAdapter = new MediaAdapter(this, reportBO, resId);
        mediaGallery.setAdapter(mediaAdapter);
        mediaGallery.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mediaAdapter.notifyDataSetChanged();
        // Tapping a cell highlights it, then opens it by the same image, sound, video order as the
        // context menu.
        mediaGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts are taken at tap time, so items added or removed since binding are mapped
                // correctly.
                int imgCount = reportBO.getImages().size();
                int audCount = reportBO.getSounds().size();
                int vodioCount = reportBO.getVideos().size();
                selectedPosition = position;
                mediaAdapter.setSelectedPosition(selectedPosition);
                mediaAdapter.notifyDataSetChanged();
                // A NullPointerException while opening an item is logged instead of crashing the
                // screen.
                if (position < imgCount) {
                    try {
                        FileUtils.showImage(ReportActivity.this, ((MultimediaItem) report.getImages().get(position)).getKey());
                    }
                    catch (NullPointerException e) {
                        AppLog.error(logTag9, "click photo item", e);
                    }
                }
                else if (position < imgCount + audCount) {
                    int vodiePosition = position - imgCount;
                    try {
                        FileUtils.playSound(ReportActivity.this, ((MultimediaItem) reportBO.getSounds().get(vodiePosition)).getKey());
                    }
                    catch (NullPointerException e) {
                        AppLog.error(logTag9, "click sound item", e);
                    }
                }
                else if (position < imgCount + audCount + vodioCount) {
                    // Subtracting the image and sound counts gives the index within the video
                    // list, tile included.
                    int vodiePosition = position - imgCount - audCount;
                    try {
                        // The tile opens the media picker panel. Any other video entry is played
                        // by its key.
                        if (((MultimediaItem) report.getVideos().get(vodiePosition)).getType() == 100) {
                            // 添加多媒体
                            showMediaPicker();
                        }
                        else {
                            FileUtils.playVideo(ReportActivity.this, ((MultimediaItem) report.getVideos().get(vodiePosition)).getKey());
                        }
                    }
                    catch (NullPointerException e) {
                        AppLog.error(logTag9, "click video item", e);
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the grid and the receiver registered in onCreate.
        unregisterForContextMenu(mediaGallery);
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Setting the field to null makes a second pass through this code skip the unregister
            // call.
            receiver = null;
        }
        super.onDestroy();
    }

    private void animatePickerOut(final ViewGroup out, final ViewGroup in) {
        // Animates the outgoing panel. PickOutListener gets the incoming panel, which callers also
        // make visible right away.
        Animation pickOutAnim = AnimationUtils.loadAnimation(this, R.anim.pick_out);
        out.startAnimation(pickOutAnim);
        pickOutAnim.setAnimationListener(new PickOutListener(this, in));
    }

    private void animatePickerIn(final ViewGroup in, final ViewGroup out) {
        // The reverse of animatePickerOut: the returning panel animates in, and PickInListener
        // gets the panel being replaced.
        Animation pickOutAnim = AnimationUtils.loadAnimation(this, R.anim.pick_in);
        in.startAnimation(pickOutAnim);
        pickOutAnim.setAnimationListener(new PickInListener(this, out));
    }

    final void showMediaPicker() {
        // Shared by the media toolbar button and the add tile in the grid.
        animatePickerOut(mediaView, mediaPickerView);
        mediaPickerView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击当前输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and only when the focused view is an EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean shouldHide = false;
            // Builds the field's box from its window position and size.
            if (v != null && v instanceof EditText) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = v.getHeight() + top;
                int right = v.getWidth() + left;
                // The bounds are strict, so a touch on an edge counts as outside. Example: a field
                // at (20, 300) that is 600×80 spans up to (620, 380), and a touch at (100, 500)
                // hides the keyboard.
                shouldHide = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
            }
            if (shouldHide) {
                // A view without a window token is skipped rather than passed to the input method
                // manager.
                IBinder windowToken = v.getWindowToken();
                if (windowToken != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Always dispatches normally, so the touch still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setSubTypeId(String subId) {
        // SubTypeListener callback. The value is copied into the report only when onReport runs.
        this.subTypeId = subId;
    }
}

package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareActivity;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareBo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for case rows. Each row shows type and state icons, text, any reply, and a media grid,
 * and rows are reused through a CaseListViewHolder kept in the view tag.
 */
@SuppressLint("UseSparseArrays")
public class MyCaseListAdapter extends BaseAdapter
{
  List dataList;
  protected Context context;
  /**
   * Maps report types 1 to 3 and states 1 to 3 to drawables. Other keys are not found, and
   * updateCaseListItemData falls back for them.
   */
  private HashMap typeIcons = new HashMap();
  private HashMap stateIcons = new HashMap();

  public MyCaseListAdapter(Context context)
  {
    this.context = context;
    this.dataList = null;
    this.typeIcons.put(Integer.valueOf(1), Integer.valueOf(R.drawable.icon_report));
    this.typeIcons.put(Integer.valueOf(2), Integer.valueOf(R.drawable.icon_suggest));
    this.typeIcons.put(Integer.valueOf(3), Integer.valueOf(R.drawable.icon_advice));
    this.stateIcons.put(Integer.valueOf(1), Integer.valueOf(R.drawable.icon_state_suspending));
    this.stateIcons.put(Integer.valueOf(2), Integer.valueOf(R.drawable.icon_state_handling));
    this.stateIcons.put(Integer.valueOf(3), Integer.valueOf(R.drawable.icon_state_solved));
  }

  public List getmData()
  {
    return this.dataList;
  }

  public void setmData(List paramList)
  {
    this.dataList = paramList;
  }

  /**
   * A null list counts as empty.
   */
  public int getCount()
  {
    if (this.dataList == null)
      return 0;
    return this.dataList.size();
  }

  /**
   * A position past the end returns null instead of throwing.
   */
  public ReportData getItem(int paramInt)
  {
    if (paramInt < getCount())
      return (ReportData)this.dataList.get(paramInt);
    return null;
  }

  /**
   * The position is the id, so ids change whenever the list changes.
   */
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Photo keys and paths go into two lists in the same order. The text is "【" + token + app name +
   * "】" + content, and the token is left out when it is null.
   */
  public ShareBo createShareBoFromReportBo(ReportData paramReportData)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = paramReportData.getPhotoList().iterator();
    while (localIterator.hasNext())
    {
      MultimediaItem localMultimediaItem = (MultimediaItem)localIterator.next();
      localArrayList1.add(localMultimediaItem.getKey());
      localArrayList2.add(localMultimediaItem.getPath());
    }
    String str1 = this.context.getResources().getString(R.string.app_name);
    if (AppConfig.getToken() != null)
      str1 = AppConfig.getToken() + str1;
    Object localObject = "【" + str1 + "】" + paramReportData.getContent();
    String str2 = "";
    String str3 = "";
    return new ShareBo(localArrayList1, localArrayList2, (String)localObject, str2, str3);
  }

  /**
   * Every visible field is set on each call, because a recycled row would otherwise keep the
   * previous case's values.
   */
  public void updateCaseListItemData(Context paramContext, CaseListViewHolder paramCaseListViewHolder, ReportData paramReportData)
  {
    ImageAdapter localImageAdapter = new ImageAdapter(paramContext, paramReportData, R.drawable.pic_loading_mini);
    paramCaseListViewHolder.imgGallery.setAdapter(localImageAdapter);
    // A transparent selector, so tapping a grid cell shows no default highlight.
    paramCaseListViewHolder.imgGallery.setSelector(new ColorDrawable(0));
    // The tags carry this row's data to the click listeners, which getView sets only once per
    // inflated view.
    paramCaseListViewHolder.imgGallery.setTag(paramReportData);
    paramCaseListViewHolder.shareImg.setTag(paramReportData);
    paramCaseListViewHolder.eventTimeTxt.setText(paramReportData.getEventTime());
    paramCaseListViewHolder.contentTxt.setText(paramReportData.getContent());
    if ((paramReportData != null) && (!"".equals(paramReportData.getReply())) && (paramReportData.getReply() != null))
      paramCaseListViewHolder.responseTxt.setText("回复: " + paramReportData.getReply());
    else
      paramCaseListViewHolder.responseTxt.setText("");
    if (!"".equals(paramCaseListViewHolder.responseTxt.getText()))
      paramCaseListViewHolder.responseLayout.setVisibility(View.VISIBLE);
    else
      paramCaseListViewHolder.responseLayout.setVisibility(View.GONE);
    TextView localTextView = paramCaseListViewHolder.typeNameTxt;
    String str1 = "";
    // Unknown report types get an empty type name.
    switch (paramReportData.getReportType())
    {
    case 1:
      str1 = paramContext.getString(R.string.report_type1);
      break;
    case 2:
      str1 = paramContext.getString(R.string.report_type2);
      break;
    case 3:
      str1 = paramContext.getString(R.string.report_type3);
      break;
    default:
      break;
    }
    localTextView.setText(str1);
    paramCaseListViewHolder.stateNameTxt.setText(CaseDao.getStatusText(paramReportData.getState()));
    // Exactly one state shows. A sending case shows only the sending label, a failed case shows
    // retry and delete instead of the time, and otherwise the event time shows.
    if (paramReportData.isSending())
    {
      paramCaseListViewHolder.delFailedTxt.setVisibility(View.GONE);
      paramCaseListViewHolder.retrySendTxt.setVisibility(View.GONE);
      paramCaseListViewHolder.eventTimeTxt.setVisibility(View.GONE);
      paramCaseListViewHolder.isSendTxt.setVisibility(View.VISIBLE);
    }
    else
    {
      paramCaseListViewHolder.isSendTxt.setVisibility(View.GONE);
      if (!paramReportData.isSendFailed())
      {
        paramCaseListViewHolder.delFailedTxt.setVisibility(View.GONE);
        paramCaseListViewHolder.retrySendTxt.setVisibility(View.GONE);
        paramCaseListViewHolder.eventTimeTxt.setVisibility(View.VISIBLE);
      }
      else
      {
        paramCaseListViewHolder.delFailedTxt.setVisibility(View.VISIBLE);
        paramCaseListViewHolder.retrySendTxt.setVisibility(View.VISIBLE);
        paramCaseListViewHolder.eventTimeTxt.setVisibility(View.GONE);
      }
    }
    // Set again on each bind so the confirm dialogs act on the case now shown in this row.
    paramCaseListViewHolder.retrySendTxt.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        new AlertDialog.Builder(paramContext).setMessage("是否确认提交？").setPositiveButton("确定", new ConfirmSendListener(MyCaseListAdapter.this, paramContext, paramReportData)).setNegativeButton("取消", new CancelSendListener(MyCaseListAdapter.this)).create().show();
      }
    });
    paramCaseListViewHolder.delFailedTxt.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        new AlertDialog.Builder(paramContext).setMessage("是否确认删除？").setPositiveButton("确定", new ConfirmDeleteListener(MyCaseListAdapter.this, paramContext, paramReportData)).setNegativeButton("取消", new CancelDeleteListener(MyCaseListAdapter.this)).create().show();
      }
    });
    // A type with no icon unboxes null and throws. The catch falls back to the report icon.
    try
    {
      int j = ((Integer)this.typeIcons.get(Integer.valueOf(paramReportData.getReportType()))).intValue();
      Bitmap localBitmap2 = BitmapFactory.decodeResource(paramContext.getResources(), j);
      paramCaseListViewHolder.typeImg.setImageBitmap(localBitmap2);
    }
    catch (Exception localException2)
    {
      Bitmap localBitmap3 = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.icon_report);
      paramCaseListViewHolder.typeImg.setImageBitmap(localBitmap3);
    }
    // Unknown states fall back to the report icon as well.
    try
    {
      int i = ((Integer)this.stateIcons.get(Integer.valueOf(paramReportData.getState()))).intValue();
      Bitmap localBitmap1 = BitmapFactory.decodeResource(paramContext.getResources(), i);
      paramCaseListViewHolder.stateImg.setImageBitmap(localBitmap1);
    }
    catch (Exception localException3)
    {
      Bitmap localBitmap4 = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.icon_report);
      paramCaseListViewHolder.stateImg.setImageBitmap(localBitmap4);
    }
  }

  /**
   * Views are inflated and looked up only for a new row. Recycled rows take their holder from the
   * tag.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CaseListViewHolder localCaseListViewHolder;
    if (paramView == null)
    {
      localCaseListViewHolder = new CaseListViewHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(R.layout.case_list_item, null);
      localCaseListViewHolder.typeImg = ((ImageView)paramView.findViewById(R.id.case_list_item_type_img));
      localCaseListViewHolder.typeNameTxt = ((TextView)paramView.findViewById(R.id.case_list_item_typename_txt));
      localCaseListViewHolder.shareImg = ((ImageView)paramView.findViewById(R.id.case_list_item_share_img));
      localCaseListViewHolder.eventTimeTxt = ((TextView)paramView.findViewById(R.id.case_list_item_eventTime_txt));
      localCaseListViewHolder.contentTxt = ((TextView)paramView.findViewById(R.id.case_list_item_content_txt));
      localCaseListViewHolder.responseLayout = ((LinearLayout)paramView.findViewById(R.id.case_list_item_response_llt));
      localCaseListViewHolder.responseTxt = ((TextView)paramView.findViewById(R.id.case_list_item_response_txt));
      localCaseListViewHolder.stateImg = ((ImageView)paramView.findViewById(R.id.case_list_item_state_img));
      localCaseListViewHolder.stateNameTxt = ((TextView)paramView.findViewById(R.id.case_list_item_statename_txt));
      localCaseListViewHolder.imgGallery = ((XGridView)paramView.findViewById(R.id.img_gallery));
      localCaseListViewHolder.retrySendTxt = ((TextView)paramView.findViewById(R.id.retry_send));
      localCaseListViewHolder.delFailedTxt = ((TextView)paramView.findViewById(R.id.del_failedreport));
      localCaseListViewHolder.isSendTxt = ((TextView)paramView.findViewById(R.id.is_send));
      localCaseListViewHolder.delFailedTxt.getPaint().setFlags(8);
      localCaseListViewHolder.retrySendTxt.getPaint().setFlags(8);
      // The state name is shown only when the list is hosted in MainActivity.
      if ((this.context instanceof MainActivity))
        localCaseListViewHolder.stateNameTxt.setVisibility(View.VISIBLE);
      else
        localCaseListViewHolder.stateNameTxt.setVisibility(View.GONE);
      paramView.setTag(localCaseListViewHolder);
      // The clicked view is the share icon, and its tag holds the case bound most recently.
      paramView.findViewById(R.id.case_list_item_share_img).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          ReportData localReportData = (ReportData)paramView.getTag();
          ShareBo localShareBo = MyCaseListAdapter.this.createShareBoFromReportBo(localReportData);
          Intent localIntent = new Intent(MyCaseListAdapter.this.context, ShareActivity.class);
          localIntent.putExtra("ShareBO", localShareBo);
          MyCaseListAdapter.this.context.startActivity(localIntent);
        }
      });
      localCaseListViewHolder.imgGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        // The grid's tag holds the case bound most recently. The selected cell is marked and the
        // grid is redrawn before the file opens.
        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
        {
          ReportData localReportData = (ReportData)paramAdapterView.getTag();
          int i = localReportData.getPhotoList().size();
          int j = localReportData.getSoundList().size();
          int k = localReportData.getVideoList().size();
          ((ImageAdapter)((XGridView)paramAdapterView).getAdapter()).setSelectPos(paramInt);
          ((ImageAdapter)((XGridView)paramAdapterView).getAdapter()).notifyDataSetChanged();
          // Positions list photos first, then sounds, then videos; a cached file is opened, otherwise it is downloaded
          if (paramInt < i)
            try
            {
              // The key is a local file path and is opened directly if it exists. Otherwise the
              // download gets path and key, and the listener receives that file.
              String str2 = ((MultimediaItem)localReportData.getPhotoList().get(paramInt)).getKey();
              String str3 = ((MultimediaItem)localReportData.getPhotoList().get(paramInt)).getPath();
              File localFile2 = new File(str2);
              if (localFile2.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, localFile2);
              }
              else
              {
                DownloadTask localDownloadTask2 = new DownloadTask(MyCaseListAdapter.this.context);
                localDownloadTask2.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, localFile2));
                localDownloadTask2.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                localDownloadTask2.execute(new String[] { str3, str2 });
              }
              return;
            }
            catch (NullPointerException localNullPointerException3)
            {
              // A missing list, item, key or path is logged and the tap is ignored.
              AppLog.error("[MyCaseListAdapter]", "click photo item", localNullPointerException3);
              return;
            }
          if (paramInt < i + j)
            try
            {
              // Sounds start after the photos. For example, with 2 photos, position 2 is sound 0.
              int n = paramInt - i;
              String str1 = ((MultimediaItem)localReportData.getSoundList().get(n)).getKey();
              String str4 = ((MultimediaItem)localReportData.getSoundList().get(n)).getPath();
              File localFile1 = new File(str1);
              if (localFile1.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, localFile1);
              }
              else
              {
                DownloadTask localDownloadTask1 = new DownloadTask(MyCaseListAdapter.this.context);
                localDownloadTask1.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, localFile1));
                localDownloadTask1.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                localDownloadTask1.execute(new String[] { str4, str1 });
              }
              return;
            }
            catch (NullPointerException localNullPointerException2)
            {
              AppLog.error("[MyCaseListAdapter]", "click sound item", localNullPointerException2);
              return;
            }
          if (paramInt < i + j + k)
            try
            {
              // With 2 photos and 1 sound, position 3 is video 0. Positions at or past the total
              // do nothing.
              int i1 = paramInt - i - j;
              String str5 = ((MultimediaItem)localReportData.getVideoList().get(i1)).getKey();
              String str6 = ((MultimediaItem)localReportData.getVideoList().get(i1)).getPath();
              File localFile3 = new File(str5);
              if (localFile3.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, localFile3);
              }
              else
              {
                DownloadTask localDownloadTask3 = new DownloadTask(MyCaseListAdapter.this.context);
                localDownloadTask3.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, localFile3));
                localDownloadTask3.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                localDownloadTask3.execute(new String[] { str6, str5 });
              }
            }
            catch (NullPointerException localNullPointerException1)
            {
              AppLog.error("[MyCaseListAdapter]", "click video item", localNullPointerException1);
            }
        }
      });
    }
    else
    {
      localCaseListViewHolder = (CaseListViewHolder)paramView.getTag();
    }
    // Binds the data every time, whether the row is new or recycled.
    updateCaseListItemData(this.context, localCaseListViewHolder, getItem(paramInt));
    return paramView;
  }
}

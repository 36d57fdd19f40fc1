/*
 * List adapter that renders ReportData cases as case_list_item rows. getView inflates a row only
 * when none is recycled, caches its views in a CaseListViewHolder kept as the row tag, and
 * attaches the share and media-grid listeners once. updateCaseListItemData then fills the row from
 * its report on every call, choosing icons, type text, reply text and the sending or failed
 * controls. The current report reaches the click handlers through view tags reset on each bind, so
 * recycled rows act on the report they now show. The data list is supplied from outside through
 * setmData.
 */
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

@SuppressLint("UseSparseArrays")
public class MyCaseListAdapter extends BaseAdapter
{
  /**
   * ReportData items; null until setmData is called, and getCount treats null as empty.
   */
  List dataList;
  protected Context context;
  /**
   * Maps report types 1 to 3 to icon resources; other types fall back to icon_report in
   * updateCaseListItemData.
   */
  private HashMap typeIcons = new HashMap();
  /**
   * Maps states 1 to 3 to state icon resources; other states also fall back to icon_report.
   */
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

  /**
   * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must do
   * that for the rows to redraw.
   */
  public void setmData(List list)
  {
    this.dataList = list;
  }

  public int getCount()
  {
    if (this.dataList == null)
      return 0;
    return this.dataList.size();
  }

  /**
   * Positions at or past getCount return null instead of throwing; with a null or empty list every
   * position gives null.
   */
  public ReportData getItem(int position)
  {
    if (position < getCount())
      return (ReportData)this.dataList.get(position);
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Uses only the report's photos, with keys and paths kept index-aligned. The text is the app
   * name, prefixed by the AppConfig token when one is set, in 【】 brackets and followed by the
   * report content; for example, a null token, app name X and content Y give 【X】Y.
   */
  public ShareBo createShareBoFromReportBo(ReportData report)
  {
    ArrayList keys = new ArrayList();
    ArrayList paths = new ArrayList();
    Iterator iterator = report.getPhotoList().iterator();
    while (iterator.hasNext())
    {
      MultimediaItem item = (MultimediaItem)iterator.next();
      keys.add(item.getKey());
      paths.add(item.getPath());
    }
    String appName = this.context.getResources().getString(R.string.app_name);
    if (AppConfig.getToken() != null)
      appName = AppConfig.getToken() + appName;
    String text = "【" + appName + "】" + report.getContent();
    return new ShareBo(keys, paths, text, "", "");
  }

  /**
   * Runs on every bind, for new and recycled rows alike, so each branch sets every view state it
   * touches; otherwise a recycled row would keep the visibility or listeners of its previous
   * report.
   */
  public void updateCaseListItemData(Context context, CaseListViewHolder holder, ReportData report)
  {
    // A new ImageAdapter is built for each bind to show this report's media, and the transparent
    // selector hides the grid's default highlight.
    ImageAdapter imageAdapter = new ImageAdapter(context, report, R.drawable.pic_loading_mini);
    holder.imgGallery.setAdapter(imageAdapter);
    holder.imgGallery.setSelector(new ColorDrawable(0));
    // These tags carry the report to the grid and share listeners, which getView attaches only
    // once per row.
    holder.imgGallery.setTag(report);
    holder.shareImg.setTag(report);
    holder.eventTimeTxt.setText(report.getEventTime());
    holder.contentTxt.setText(report.getContent());
    // The reply line is built only for a reply that is neither null nor empty; otherwise the text
    // is cleared.
    if ((report != null) && (!"".equals(report.getReply())) && (report.getReply() != null))
      holder.responseTxt.setText("回复: " + report.getReply());
    else
      holder.responseTxt.setText("");
    if (!"".equals(holder.responseTxt.getText()))
      holder.responseLayout.setVisibility(View.VISIBLE);
    else
      holder.responseLayout.setVisibility(View.GONE);
    // Types outside 1 to 3 leave the type label empty.
    String typeName = "";
    switch (report.getReportType())
    {
    case 1:
      typeName = context.getString(R.string.report_type1);
      break;
    case 2:
      typeName = context.getString(R.string.report_type2);
      break;
    case 3:
      typeName = context.getString(R.string.report_type3);
      break;
    default:
      break;
    }
    holder.typeNameTxt.setText(typeName);
    holder.stateNameTxt.setText(CaseDao.getStatusText(report.getState()));
    // Three exclusive modes: while sending, only the sending label shows; after a failed send,
    // retry and delete replace the event time; otherwise only the event time shows.
    if (report.isSending())
    {
      holder.delFailedTxt.setVisibility(View.GONE);
      holder.retrySendTxt.setVisibility(View.GONE);
      holder.eventTimeTxt.setVisibility(View.GONE);
      holder.isSendTxt.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.isSendTxt.setVisibility(View.GONE);
      if (!report.isSendFailed())
      {
        holder.delFailedTxt.setVisibility(View.GONE);
        holder.retrySendTxt.setVisibility(View.GONE);
        holder.eventTimeTxt.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.delFailedTxt.setVisibility(View.VISIBLE);
        holder.retrySendTxt.setVisibility(View.VISIBLE);
        holder.eventTimeTxt.setVisibility(View.GONE);
      }
    }
    // Both dialog listeners are replaced on each bind, so confirming retry or delete acts on the
    // report this row shows now.
    holder.retrySendTxt.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        new AlertDialog.Builder(context).setMessage("是否确认提交？").setPositiveButton("确定", new ConfirmSendListener(MyCaseListAdapter.this, context, report)).setNegativeButton("取消", new CancelSendListener(MyCaseListAdapter.this)).create().show();
      }
    });
    holder.delFailedTxt.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        new AlertDialog.Builder(context).setMessage("是否确认删除？").setPositiveButton("确定", new ConfirmDeleteListener(MyCaseListAdapter.this, context, report)).setNegativeButton("取消", new CancelDeleteListener(MyCaseListAdapter.this)).create().show();
      }
    });
    // An unmapped type makes get return null, and the unboxing throws into the catch; for example,
    // type 5 shows icon_report.
    try
    {
      int icon = ((Integer)this.typeIcons.get(Integer.valueOf(report.getReportType()))).intValue();
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
      holder.typeImg.setImageBitmap(bitmap);
    }
    catch (Exception e)
    {
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_report);
      holder.typeImg.setImageBitmap(bitmap);
    }
    try
    {
      // States use the same fallback: an unmapped state shows icon_report, not a state icon.
      int icon = ((Integer)this.stateIcons.get(Integer.valueOf(report.getState()))).intValue();
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
      holder.stateImg.setImageBitmap(bitmap);
    }
    catch (Exception e)
    {
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_report);
      holder.stateImg.setImageBitmap(bitmap);
    }
  }

  /**
   * View lookup, label setup and listener wiring run only for a new row; a recycled row takes its
   * holder from the tag and is only rebound with data.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CaseListViewHolder holder;
    if (convertView == null)
    {
      holder = new CaseListViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.case_list_item, null);
      holder.typeImg = ((ImageView)convertView.findViewById(R.id.case_list_item_type_img));
      holder.typeNameTxt = ((TextView)convertView.findViewById(R.id.case_list_item_typename_txt));
      holder.shareImg = ((ImageView)convertView.findViewById(R.id.case_list_item_share_img));
      holder.eventTimeTxt = ((TextView)convertView.findViewById(R.id.case_list_item_eventTime_txt));
      holder.contentTxt = ((TextView)convertView.findViewById(R.id.case_list_item_content_txt));
      holder.responseLayout = ((LinearLayout)convertView.findViewById(R.id.case_list_item_response_llt));
      holder.responseTxt = ((TextView)convertView.findViewById(R.id.case_list_item_response_txt));
      holder.stateImg = ((ImageView)convertView.findViewById(R.id.case_list_item_state_img));
      holder.stateNameTxt = ((TextView)convertView.findViewById(R.id.case_list_item_statename_txt));
      holder.imgGallery = ((XGridView)convertView.findViewById(R.id.img_gallery));
      holder.retrySendTxt = ((TextView)convertView.findViewById(R.id.retry_send));
      holder.delFailedTxt = ((TextView)convertView.findViewById(R.id.del_failedreport));
      holder.isSendTxt = ((TextView)convertView.findViewById(R.id.is_send));
      holder.delFailedTxt.getPaint().setFlags(8);
      holder.retrySendTxt.getPaint().setFlags(8);
      // The status label is visible only when the adapter's context is MainActivity.
      if ((this.context instanceof MainActivity))
        holder.stateNameTxt.setVisibility(View.VISIBLE);
      else
        holder.stateNameTxt.setVisibility(View.GONE);
      convertView.setTag(holder);
      // The share handler reads the report from the clicked view's tag, so a recycled row shares
      // the report it currently shows.
      convertView.findViewById(R.id.case_list_item_share_img).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ReportData report = (ReportData)view.getTag();
          ShareBo shareBo = MyCaseListAdapter.this.createShareBoFromReportBo(report);
          Intent intent = new Intent(MyCaseListAdapter.this.context, ShareActivity.class);
          intent.putExtra("ShareBO", shareBo);
          MyCaseListAdapter.this.context.startActivity(intent);
        }
      });
      holder.imgGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> gridView, View itemView, int itemPosition, long itemId)
        {
          // The grid's tag is the report from the latest bind, so these counts match the grid's
          // items; the tapped item is then marked selected and the grid redrawn.
          ReportData report = (ReportData)gridView.getTag();
          int photoCount = report.getPhotoList().size();
          int soundCount = report.getSoundList().size();
          int videoCount = report.getVideoList().size();
          ((ImageAdapter)((XGridView)gridView).getAdapter()).setSelectPos(itemPosition);
          ((ImageAdapter)((XGridView)gridView).getAdapter()).notifyDataSetChanged();
          // Positions list photos first, then sounds, then videos; a cached file is opened, otherwise it is downloaded
          if (itemPosition < photoCount)
            try
            {
              String key = ((MultimediaItem)report.getPhotoList().get(itemPosition)).getKey();
              String path = ((MultimediaItem)report.getPhotoList().get(itemPosition)).getPath();
              // The key is used as the local file path and the path as the download source: an
              // existing file opens at once, and otherwise a DownloadTask gets path and key, and
              // FileReadyListener is given the same file.
              File file = new File(key);
              if (file.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, file);
              }
              else
              {
                DownloadTask downloadTask = new DownloadTask(MyCaseListAdapter.this.context);
                downloadTask.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, file));
                downloadTask.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                downloadTask.execute(new String[] { path, key });
              }
              // Returning here keeps a photo tap from falling through to the sound or video
              // checks.
              return;
            }
            catch (NullPointerException e)
            {
              // A null list, item or key is logged and the tap is ignored.
              AppLog.error("[MyCaseListAdapter]", "click photo item", e);
              return;
            }
          if (itemPosition < photoCount + soundCount)
            try
            {
              // The sound index subtracts the photos; with 2 photos and 3 sounds, position 4 gives
              // sound index 2.
              int soundIndex = itemPosition - photoCount;
              String key = ((MultimediaItem)report.getSoundList().get(soundIndex)).getKey();
              String path = ((MultimediaItem)report.getSoundList().get(soundIndex)).getPath();
              File file = new File(key);
              if (file.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, file);
              }
              else
              {
                DownloadTask downloadTask = new DownloadTask(MyCaseListAdapter.this.context);
                downloadTask.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, file));
                downloadTask.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                downloadTask.execute(new String[] { path, key });
              }
              return;
            }
            catch (NullPointerException e)
            {
              AppLog.error("[MyCaseListAdapter]", "click sound item", e);
              return;
            }
          // Positions beyond all three lists do nothing.
          if (itemPosition < photoCount + soundCount + videoCount)
            try
            {
              // The video index subtracts photos and sounds; with 2 photos and 3 sounds, position
              // 6 gives video index 1.
              int videoIndex = itemPosition - photoCount - soundCount;
              String key = ((MultimediaItem)report.getVideoList().get(videoIndex)).getKey();
              String path = ((MultimediaItem)report.getVideoList().get(videoIndex)).getPath();
              File file = new File(key);
              if (file.exists())
              {
                FileUtils.openFile(MyCaseListAdapter.this.context, file);
              }
              else
              {
                DownloadTask downloadTask = new DownloadTask(MyCaseListAdapter.this.context);
                downloadTask.setSuccessListener(new FileReadyListener(MyCaseListAdapter.this, file));
                downloadTask.setFailureListener(new DownloadErrorListener(MyCaseListAdapter.this));
                downloadTask.execute(new String[] { path, key });
              }
            }
            catch (NullPointerException e)
            {
              AppLog.error("[MyCaseListAdapter]", "click video item", e);
            }
        }
      });
    }
    else
    {
      holder = (CaseListViewHolder)convertView.getTag();
    }
    // Data is rebound on every call, whether the row was just inflated or recycled.
    updateCaseListItemData(this.context, holder, getItem(position));
    return convertView;
  }
}

/*
 * Shows nearby case records as list rows with a type icon, a name, a time, content, an address
 * line and an optional image grid, plus a share button. getView caches row views in a
 * NearbyCaseViewHolder tag and rebinds them on every call. The share button's listener is attached
 * once per inflated row and reads the current item from the button's tag, which every bind
 * refreshes. Grid taps open an image's local file or download it first. createShareBoFromReportBo
 * turns an item into the ShareBo that the share button passes to ShareActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareActivity;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareBo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NearbyCaseAdaptor extends BaseAdapter
{
	
	protected Context context;
    private List<AddressItem> data;
    

    

    public NearbyCaseAdaptor(Context context, List<AddressItem> mData)
    {
      this.context = context;
      this.data = mData;
    }

    /**
     * Leaves context and data null, so setContext and setmData must both be called before use,
     * since getView and getCount read them.
     */
    public NearbyCaseAdaptor()
    {
    }

    public int getCount()
    {
      return this.data.size();
    }

    public AddressItem getItem(int position)
    {
      return this.data.get(position);
    }

    public long getItemId(int position)
    {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	NearbyCaseViewHolder holder = null;
      // Views are looked up only when a row is first inflated; recycled rows reuse the holder
      // stored as their tag.
      if (convertView == null)
      {
    	 
    	holder = new NearbyCaseViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.case_list_item, null);
        holder.icon = ((ImageView)convertView.findViewById(R.id.case_list_item_type_img));
        holder.title = ((TextView)convertView.findViewById(R.id.case_list_item_typename_txt));
      
        holder.image = ((ImageView)convertView.findViewById(R.id.case_list_item_share_img));
        holder.time = ((TextView)convertView.findViewById(R.id.case_list_item_eventTime_txt));
        holder.address = ((TextView)convertView.findViewById(R.id.case_list_item_content_txt));
        holder.mediaLayout = ((LinearLayout)convertView.findViewById(R.id.case_list_item_response_llt));
        holder.status = ((TextView)convertView.findViewById(R.id.case_list_item_response_txt));
        holder.avatar = ((ImageView)convertView.findViewById(R.id.case_list_item_state_img));
        holder.count = ((TextView)convertView.findViewById(R.id.case_list_item_statename_txt));
       
		holder.gridView = (XGridView)convertView.findViewById(R.id.img_gallery);
		
        convertView.setTag(holder);
        // This listener is created only once per inflated row, so it captures no item; it reads
        // whichever AddressItem the latest bind stored on the share image.
        convertView.findViewById(R.id.case_list_item_share_img)
        .setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
        	  AddressItem report = (AddressItem)v.getTag();
        	  ShareBo bo = createShareBoFromReportBo(report);
        	  Intent intent = new Intent(context, ShareActivity.class);
			  intent.putExtra("ShareBO", bo);
			  context.startActivity(intent);
          }
        });
      }
      else
      {
    	  holder = (NearbyCaseViewHolder) convertView.getTag();
      }

      AddressItem item = getItem(position);
      // Refreshing this tag on every bind keeps the share listener of a recycled row pointing at
      // the item now shown.
      holder.image.setTag(item);
      holder.title.setText(item.getName());
      holder.time.setText(item.getTime());
      holder.address.setText(item.getContent());
      // The item's content goes into the content text view and its address into the response text
      // view, following the layout ids they were found by.
      holder.status.setText(item.getAddress());
      holder.mediaLayout.setVisibility(View.VISIBLE);
      // Background and visibility are reset on each bind because a recycled row keeps whatever an
      // earlier item set.
      holder.mediaLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
      // The text for status code 3 is set, but the view is hidden on the next line.
      holder.count.setText(CaseDao.getStatusText(3));
      holder.count.setVisibility(View.GONE);
      holder.icon.setImageResource(R.drawable.icon_anjian);
      // The grid starts hidden and is shown only when the item has at least one media entry, which
      // also clears a grid left over from a recycled row.
      holder.gridView.setVisibility(View.GONE);
      if (item.getMediaList() != null && item.getMediaList().size() > 0) 
  	 {
  		CGCaseImgAdapter adaptor = new CGCaseImgAdapter(context,item,R.drawable.pic_loading_mini);
  		holder.gridView.setAdapter(adaptor);
  		holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The item is stored on the grid so the click listener reads it from the clicked view's
		// tag.
		holder.gridView.setTag(item);
  		holder.gridView.setVisibility(View.VISIBLE);
  		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
  		{
  				  @Override
  					public void onItemClick(AdapterView<?> parent, View view,
  							int position, long id) {
  					
  				    	AddressItem item_tmp =  (AddressItem)parent.getTag();// AddressItem
  				        int size = (item_tmp.getMediaList() == null ? 0
  				                : item_tmp.getMediaList().size());// 图片数量

  				        CGCaseImgAdapter adapterTmp = ((CGCaseImgAdapter)((XGridView) parent).getAdapter());
  				        // Records the tapped cell in the grid's adapter and redraws the grid so
  				        // the selection is shown; cells at or beyond the media count only change
  				        // the selection.
  				        adapterTmp.setSelectPos(position);
  				        adapterTmp.notifyDataSetChanged();
  				        
  				        
  				        // 只对有图片的位置打开或下载图片
  				        if (position < size)
  				        {
  				            try
  				            {
  				                // The key serves as the local file path and the path as the remote
  				                // source, both taken from the same media entry.
  				                String key = item_tmp.getMediaList()
  				                        .get(position).getKey();
  				                String path = item_tmp.getMediaList()
  				                        .get(position).getPath();
  				                File f = new File(key);
  				                if (f.exists())
  				                {
  				                    FileUtils.openFile(context, f);
  				                }
  				                else
  				                {
  				                    // When no local file exists, execute receives the remote path
  				                    // and then the local key; the success callback is given this
  				                    // adapter and the same File.
  				                    DownloadTask task = new DownloadTask(context);
  				                    task.setSuccessListener(new CaseMediaOpenCallback(NearbyCaseAdaptor.this, f));
  				                    task.setFailureListener(new NearbyCaseMediaFailListener(NearbyCaseAdaptor.this));
  				                    task.execute(path, key);
  				                }
  				            }
  				            catch (NullPointerException e)
  				            {
  				                // new File throws NullPointerException for a null key; that case
  				                // and any other null in the chain end here with only a log entry.
  				                AppLog.error("[NearbyCaseAdaptor]",
  				                        "click photo item", e);
  				            }
  				        }
  		
  					}
      	});
  }
      return convertView;
}

	/**
	 * Builds the local and remote path lists in media order, so two media items give two-entry
	 * lists where index 0 of each refers to the first item, and an item with no media gives empty
	 * lists. The share text is the app name inside 【】 followed by the item's content, and the last
	 * two ShareBo arguments are empty strings.
	 */
	public ShareBo createShareBoFromReportBo(AddressItem pReport)
	{
		ArrayList<String> pathList = new ArrayList<String>();
		ArrayList<String> remotePathList = new ArrayList<String>();
		List<MultimediaItem> mtList = pReport.getMediaList();
		if(mtList != null && mtList.size() > 0)
		{
			for(MultimediaItem mem:mtList)
			{
				pathList.add(mem.getKey());
				remotePathList.add(mem.getPath());
			}
		}
		ShareBo share = new ShareBo(pathList, remotePathList, "【" + AppConfig.getAppName() + "】" + pReport.getContent(), "", "");
		return share;
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public  List<AddressItem> getmData()
	{
		return data;
	}

	public void setmData(List<AddressItem> mDate)
	{
		this.data = mDate;
	}
}

/*
 * Binds a list of AddressItem entries to rows that show a name, an address and a phone number,
 * with a dial icon and an optional image grid. getView reuses row views through a
 * NearByCGJiguanViewHolder kept as the view tag, then fills them from the item at the row's
 * position. A tap on a grid cell marks it as selected in the grid's CGCaseImgAdapter. It then
 * either opens the local file named by that media entry's key or starts a DownloadTask for it. The
 * list must be set, by the two-argument constructor or by setMdata, before the adapter is asked
 * for its count.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.util.List;

public class NearByCGJiguanAdapter extends BaseAdapter
{
    /**
     * Used by the click listeners to start activities, open files and create download tasks.
     */
    protected Context    context;
    /**
     * Backs getCount and getItem; the single-argument constructor leaves it null until setMdata
     * supplies a list.
     */
    private List<AddressItem> data;

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public List<AddressItem> getMdata()
    {
        return data;
    }

    public void setMdata(List<AddressItem> mdata)
    {
        this.data = mdata;
    }

    public NearByCGJiguanAdapter(Context context, List<AddressItem> data)
    {
        this.context = context;
        this.data = data;
    }

    public NearByCGJiguanAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public AddressItem getItem(int location)
    {
        return data.get(location);
    }

    @Override
    public long getItemId(int arg0)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent)
    {
        NearByCGJiguanViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the holder tag; recycled rows skip those lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_neatby_jigou_listitem, null);
            holder = new NearByCGJiguanViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.map_search_nearby_jigou_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.map_search_nearby_jigou_addr);
            holder.distanceView = (TextView) convertView.findViewById(R.id.map_search_nearby_jigou_tel);
            holder.imageView = (ImageView) convertView.findViewById(R.id.map_search_nearby_jigou_dial);
            holder.gridView = (XGridView)convertView.findViewById(R.id.jigou_img_gallery);
            convertView.setTag(holder);
        }
        else
        {
            holder = (NearByCGJiguanViewHolder) convertView.getTag();
        }

        final AddressItem location_tmp = getItem(location);
        holder.nameView.setText(location_tmp.getName());
        // The empty-string prefix turns the value into text, so a null address shows as the word
        // null instead of throwing.
        holder.addressView.setText("" + location_tmp.getAddress());
        holder.distanceView.setText("" + location_tmp.getPhone());
        // A missing or blank phone, for example "  ", disables the dial icon; otherwise the icon
        // is enabled and given a listener for the current item.
        if (location_tmp.getPhone() == null || "".equals(location_tmp.getPhone().trim()))
        {
            holder.imageView.setEnabled(false);
        }
        else
        {
            holder.imageView.setEnabled(true);
            // 点击拨打电话
            holder.imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The trimmed number is handed, as a tel: URI, to whatever activity handles
                    // viewing that scheme.
                    Intent callPhoneIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + location_tmp.getPhone().trim()));
                    context.startActivity(callPhoneIntent);
                }
            });

        }

        // 显示图片区域数据，并处理点击事件
        holder.gridView.setVisibility(View.GONE);// 初始时隐藏
        // A recycled row may still show an earlier item's grid, so the grid is hidden first and
        // shown again only when this item has at least one media entry.
        if (location_tmp.getMediaList() != null && location_tmp.getMediaList().size() > 0)
        {
            CGCaseImgAdapter adapter = new CGCaseImgAdapter(context,location_tmp,R.drawable.pic_loading_mini);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // The item is stored on the grid so the click listener reads it from the clicked
            // view's tag.
            holder.gridView.setTag(location_tmp);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    AddressItem item_tmp =  (AddressItem)parent.getTag();// AddressItem
                    // Cells at or beyond this count are not backed by a media entry and only
                    // update the selection.
                    int size = (item_tmp.getMediaList() == null ? 0
                            : item_tmp.getMediaList().size());// 图片数量

                    CGCaseImgAdapter adapterTmp = ((CGCaseImgAdapter)((XGridView) parent).getAdapter());
                    // Records the tapped cell in the grid's adapter and redraws the grid so the
                    // selection is shown.
                    adapterTmp.setSelectPos(position);
                    adapterTmp.notifyDataSetChanged();


                    // 只对有图片的位置打开或下载图片
                    if (position < size)
                    {
                        try
                        {
                            // The key serves as the local file path and the path as the remote
                            // source, both taken from the media entry at the tapped position.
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
                                // When no local file exists, execute receives the remote path and
                                // then the local key, and the success callback is given this
                                // adapter and the same File.
                                DownloadTask task = new DownloadTask(context);
                                task.setSuccessListener(new MediaOpenCallback(
                                        NearByCGJiguanAdapter.this, f));
                                task.setFailureListener(new DownloadFailureHandler(
                                        NearByCGJiguanAdapter.this));
                                task.execute(path, key);
                            }
                        }
                        catch (NullPointerException e)
                        {
                            // new File throws NullPointerException for a null key; that case and
                            // any other null in the chain end here with only a log entry.
                            AppLog.error("[NearByCGJiguanAdapter]",
                                    "click photo item", e);
                        }
                    }

                }
            });
        }
        return convertView;
    }
}

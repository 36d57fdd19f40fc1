/*
 * Adapts Baidu map POI search results (MKPoiInfo) to a location-choice list that shows each
 * result's name and address. getView reuses rows through a POILocationViewHolder stored as the
 * view tag and rebinds the two text views from the result at that position.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

public class POILocationAdapter extends BaseAdapter
{

    /**
     * Must be non-null once the adapter is attached, because getCount reads its size.
     */
    private List<MKPoiInfo> data;

    protected Context       context;

    public List<MKPoiInfo> getmData()
    {
        return data;
    }

    public void setmData(List<MKPoiInfo> mDate)
    {
        this.data = mDate;
    }

    public POILocationAdapter(Context context, List<MKPoiInfo> data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public MKPoiInfo getItem(int location)
    {
        return data.get(location);
    }

    @Override
    public long getItemId(int location)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent)
    {

        POILocationViewHolder holder = null;
        // Views are inflated and looked up only when no recycled row is given.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.choose_locationlistview_item, null);
            holder = new POILocationViewHolder(this);
            holder.name = (TextView) convertView
                    .findViewById(R.id.choose_location_item_name);
            holder.address = (TextView) convertView
                    .findViewById(R.id.choose_location_item_address);
            convertView.setTag(holder);
        }
        else
        {
            holder = (POILocationViewHolder) convertView.getTag();
        }
        
        MKPoiInfo location_temp =  getItem(location);
        // Writes a separator and the POI type to standard output on every bind, recycled rows
        // included.
        System.out.println("-------------------------");
        System.out.println(location_temp.ePoiType);
        holder.name.setText(location_temp.name);
        holder.address.setText(location_temp.address);

        return convertView;
    }
}

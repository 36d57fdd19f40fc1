/*
 * Adapter for the first-level category list, backed by a list of FuncBo items. Each row shows an
 * icon, name and description, or in "showLast" mode only a name tag. Callers switch the mode and
 * the highlighted row through the setters, and each setter triggers a rebind. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.classification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.FuncBo;

import java.util.ArrayList;

/**
 * 一级分类
 */
public class ClassifyMainAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items;
    /**
     * When true, rows hide the icon, name and description and show only the name tag.
     */
    private boolean showLast = false;
    /**
     * Position whose tag text is drawn black; -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    private AnimationSet animationSet;
    
    public ClassifyMainAdapter(Context context, ArrayList items)
    {
        super();
        this.context = context;
        this.items = items;
        
    }
    
    @Override
    public int getCount()
    {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // Items are cast to FuncBo, so the list must contain only FuncBo objects.
        return items == null ? null : (FuncBo) items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Both setters call notifyDataSetChanged so visible rows are rebound with the new mode and
     * highlight.
     */
    public void setShowLast(boolean showLast, int selectedPosition)
    {
        this.showLast = showLast;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    
    public void setSelectedFunc(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    
    public void setAnimationSet(AnimationSet animationSet)
    {
        this.animationSet = animationSet;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder v = null;
        // A new row is inflated only when there is no recycled view. Its child views are looked up
        // once and stored in the tag, and later binds read them back from the tag.
        if (convertView == null)
        {
            v = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_main_item, parent,
                    false);
            v.img = (ImageView) convertView.findViewById(R.id.classify_main_img);
            v.funcName = (TextView) convertView.findViewById(R.id.classify_main_funcName);
            v.desc = (TextView) convertView.findViewById(R.id.classify_main_desc);
            v.funcNameTag = (TextView) convertView.findViewById(R.id.classify_main_funcName_tag);
            convertView.setTag(v);
        }
        else
        {
            v = (ViewHolder) convertView.getTag();
        }
        final FuncBo bo = (FuncBo) items.get(position);
        final ViewHolder holder = v;
        
        // getLevel is used directly as a drawable resource id for the row icon.
        holder.img.setImageResource(bo.getLevel());
        holder.funcName.setText(bo.getFuncName());
        holder.desc.setText(bo.getDesc());
        holder.funcNameTag.setText(bo.getFuncName());
        // The color is set in both branches because recycled rows keep the color from their
        // earlier position.
        if (selectedPosition >= 0 && selectedPosition == position)
        {
            holder.funcNameTag.setTextColor(Color.BLACK);
        }
        else
        {
            holder.funcNameTag.setTextColor(Color.GRAY);
        }
        // All four visibilities are set on every bind, so a recycled row never keeps the layout
        // from the other mode.
        if (showLast)
        {
            holder.img.setVisibility(View.GONE);
            holder.funcName.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            holder.funcNameTag.setVisibility(View.VISIBLE);
            
        }
        else
        {
            holder.img.setVisibility(View.VISIBLE);
            holder.funcName.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.VISIBLE);
            holder.funcNameTag.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so that rebinding avoids repeated findViewById
     * calls.
     */
    static class ViewHolder
    {
        final ClassifyMainAdapter adapter;
        ImageView img;
        TextView funcName;
        TextView desc;
        TextView funcNameTag;

        ViewHolder(ClassifyMainAdapter adapter)
        {
            this.adapter = adapter;
        }
    }
}

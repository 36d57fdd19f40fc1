/*
 * Shows the "新上报" screen: a panel listing up to three report entries, each of which opens
 * ReportActivity with that entry's data. onCreate fills items through loadMenuItems before
 * addMenuViews turns each entry into a row, so that order must stay. Entries come from the
 * configuration MainActivity.tabMap stores under "0", keeping the first three whose fid is "1".
 * When no configuration is stored, three built-in entries are used instead.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.InfPanel;

import java.util.ArrayList;
import java.util.List;

public class ReportHomeActivity extends BaseActivity
{
    private InfPanel panel;
    private View panelView;
    private ViewGroup itemContainer;
    /**
     * A raw list that holds only ReportMenuItem objects; addMenuViews and the click handlers cast
     * each element back.
     */
    List items;
    private List defaultItems = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reporthome);

        panel = (InfPanel) findViewById(R.id.sheet_panel);
        panel.setVisibility(View.VISIBLE);
        // Inflated without a parent, then added to the panel with fill-parent layout parameters.
        panelView = LayoutInflater.from(this).inflate(R.layout.sheet_panel_layout, null);
        itemContainer = (ViewGroup) panelView.findViewById(R.id.sheet_panel_item);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        // 将选项菜单容器放到信息面板上
        panel.getInfLayout().addView(panelView, layParams);
        loadMenuItems();
        addMenuViews();
        TextView txtTitle = (TextView) findViewById(R.id.reporthome_title);
        Button btnBack = (Button) findViewById(R.id.reporthome_back);
        txtTitle.setText("新上报");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ReportHomeActivity.this.finish();
            }
        });
    }

    /**
     * 把子菜单添加到子菜单容器中
     */
    private void addMenuViews()
    {

        // An empty items list, which happens when the stored configuration has no fid "1" entry,
        // leaves the panel with no rows.
        for (int i = 0; i < items.size(); i++)
        {
            // A final copy of i for the click listener; the entry is looked up again by index when
            // the row is clicked.
            final int index = i;
            ReportMenuItem item = (ReportMenuItem) items.get(i);

            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sheet_icon_name_hint_open, null);

            TextView txtName = (TextView) layout.findViewById(R.id.sheet_name);
            ImageView imgIcon = (ImageView) layout.findViewById(R.id.sheet_icon);
            TextView txtHint = (TextView) layout.findViewById(R.id.sheet_hint);

            txtName.setText(item.title);
            txtHint.setText(item.hint);
            imgIcon.setBackgroundResource(item.iconResId);

            // A single row uses setting_full. Otherwise the first row is setting_up, the last is
            // setting_down and any row between is setting_middle, so three rows get up, middle,
            // down and two rows get up, down.
            if (items.size() == 1)
            {
                layout.setBackgroundResource(R.drawable.setting_full);
            }
            else
            {
                if (i == 0)
                {
                    layout.setBackgroundResource(R.drawable.setting_up);
                }
                else
                {
                    if (i == items.size() - 1)
                    {
                        layout.setBackgroundResource(R.drawable.setting_down);
                    }
                    else
                    {
                        layout.setBackgroundResource(R.drawable.setting_middle);
                    }
                }
            }
            itemContainer.addView(layout);
            layout.setClickable(true);

            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent _Intent = new Intent();
                    _Intent.setClass(ReportHomeActivity.this, ReportActivity.class);
                    // Passes the entry's item, title, hint and pageType fields as extras for
                    // ReportActivity.
                    _Intent.putExtra("item", ((ReportMenuItem) items.get(index)).item);
                    _Intent.putExtra("title", ((ReportMenuItem) items.get(index)).title);
                    _Intent.putExtra("hint", ((ReportMenuItem) items.get(index)).hint);
                    _Intent.putExtra("pageType", ((ReportMenuItem) items.get(index)).pageType);

                    startActivity(_Intent);

                }
            });
        }

    }

    /**
     * 载入选项数据
     */
    private void loadMenuItems()
    {
        // This is an unchecked cast: the value stored under "0" must be a list of
        // ContentConfigItem, or iterating it throws ClassCastException.
        ArrayList<ContentConfigItem> savedItems = (ArrayList<ContentConfigItem>) MainActivity.tabMap.get("0");
        items = new ArrayList();
        if (savedItems != null)
        {
            int count = 0;
            for (ContentConfigItem saveItem : savedItems)
            {
                // Stops after three accepted entries; entries skipped because of their fid don't
                // count toward the three.
                if (count >= 3)
                    break;

                // getFid must not return null here, or equals throws NullPointerException.
                if (saveItem.getFid().equals("1"))
                {
                    ReportMenuItem item;
                    // Because count stays below 3, count % 3 equals count: the first accepted
                    // entry becomes the report entry, the second the advice entry and the third
                    // the suggest entry. The stored value is parsed as an int, with 0 for
                    // non-numbers, e.g. values "5" and "x" give 5 and 0.
                    if (count % 3 == 0)
                        item = new ReportMenuItem(1, R.drawable.icon_report, CaseStatusNames.reportTitle, CaseStatusNames.reportHint, NumberParser.toInt(saveItem.getValue(), 0));
                    else if (count % 3 == 1)
                        item = new ReportMenuItem(2, R.drawable.icon_advice, CaseStatusNames.adviceTitle, CaseStatusNames.adviceHint, NumberParser.toInt(saveItem.getValue(), 0));
                    else
                        item = new ReportMenuItem(3, R.drawable.icon_suggest, CaseStatusNames.suggestTitle, CaseStatusNames.suggestHint, NumberParser.toInt(saveItem.getValue(), 0));
                    count++;
                    items.add(item);
                }
            }
        }
        else
        {
            //第一次的话使用默认的上报类型
            int value = 1;
            // value++ hands out 1, 2 and 3, in order, to the three default entries.
            ReportMenuItem item1 = new ReportMenuItem(1, R.drawable.icon_report, CaseStatusNames.reportTitle, CaseStatusNames.reportHint, value++);
            items.add(item1);
            ReportMenuItem item2 = new ReportMenuItem(2, R.drawable.icon_advice, CaseStatusNames.adviceTitle, CaseStatusNames.adviceHint, value++);
            items.add(item2);
            ReportMenuItem item3 = new ReportMenuItem(3, R.drawable.icon_suggest, CaseStatusNames.suggestTitle, CaseStatusNames.suggestHint, value++);
            items.add(item3);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}

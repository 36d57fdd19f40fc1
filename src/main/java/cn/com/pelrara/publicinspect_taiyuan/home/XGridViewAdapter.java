/*
 * Grid adapter that renders HomeMenuItem entries as icon-and-title cells, plus static helpers that
 * install an update APK or start its download. It can be built from an Activity or from a
 * BaseFragment, whose main activity then supplies the inflater. Each cell is inflated anew with
 * its count label hidden. The download path goes through the shared UpdateService.downloadTask and
 * an ApkDownloadThread.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect.HttpBreakpointDownloader;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;

import java.io.File;
import java.util.List;

public class XGridViewAdapter extends BaseAdapter {
    private final String tag = "[NearByGridAdapter]";

    private LayoutInflater inflater;
    private Activity activity;
    private BaseFragment fragment;
    private List items;
    private List surveyList;

    public XGridViewAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(this.activity);
    }

    public XGridViewAdapter(BaseFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
        inflater = LayoutInflater.from(this.fragment.getMainActivity());
    }

    public void setSurveyList(List surveyList) {
        this.surveyList = surveyList;
    }

    public List getSurveyList() {
        return surveyList;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int id) {
        // Returns the position itself, not the menu item.
        return id;
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int index, View convertView, ViewGroup parentView) {
        HomeMenuItem homeMenuItem = (HomeMenuItem) items.get(index);
        // convertView is ignored and a fresh view is inflated for every call.
        convertView = inflater.inflate(R.layout.xgridview_item, null);
        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.grid_item_name);
        holder.iconView = (ImageView) convertView.findViewById(R.id.grid_item_drawable);
        holder.labelView = (TextView) convertView.findViewById(R.id.grid_item_num);
        holder.labelView.setVisibility(View.GONE);
        holder.titleView.setText(homeMenuItem.getName());
        // The item's id is used directly as a drawable resource id.
        holder.iconView.setImageResource(homeMenuItem.getId());

        return convertView;
    }

    /**
     * Builds the file path by appending downloadFileName directly to the DIR_UPDATE string, with
     * no separator added. An existing file is installed at once. Otherwise the shared downloader
     * is created if needed, started and given a NoOpTickListener, and an ApkDownloadThread is
     * launched with the path, name and file. false is returned on both paths.
     */
    public static boolean downLoadAndInstallAPK(Context context, String downloadFileName) {
        String downloadUrl = StoragePaths.DIR_UPDATE.toString() + downloadFileName;
        File downloadedAPK = new File(downloadUrl);

        if (downloadedAPK.exists()) {
            installApk(context, downloadedAPK);
        } else {
            if (UpdateService.downloadTask == null) {
                UpdateService.downloadTask = new HttpBreakpointDownloader();
            }
            UpdateService.downloadTask.start();
            UpdateService.downloadTask.setProgressListener(new NoOpTickListener());
            new ApkDownloadThread(downloadUrl, downloadFileName, downloadedAPK, context).start();
        }
        return false;
    }

    /**
     * Opens the package installer through ACTION_VIEW with the APK MIME type and a file Uri.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

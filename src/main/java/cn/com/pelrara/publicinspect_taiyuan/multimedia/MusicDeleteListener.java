/*
 * Handles confirmation of deleting the recordings selected in MusicPickerActivity. It walks the
 * activity's selectedPaths map, and for each path that MultimediaItem reports as available it
 * removes the matching row from the external audio MediaStore table and then deletes the file on
 * disk. Afterwards it leaves edit mode, reloads the track list and redraws the list view.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

final class MusicDeleteListener implements DialogInterface.OnClickListener {
    final MusicPickerActivity pickerActivity;
    
    MusicDeleteListener(MusicPickerActivity musicpickeractivity)
    {
        pickerActivity = musicpickeractivity;
        
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Iterator<Map.Entry<String, String>> iterator = pickerActivity.selectedPaths.entrySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            // Only the map value, the file path, is used; the key is ignored.
            Map.Entry entry = (Map.Entry)iterator.next();
            String soundPath = (String)entry.getValue();
            // An unavailable entry shows a toast and stops the loop. Entries already handled stay
            // deleted, and edit mode and the list are still refreshed.
            if(MultimediaItem.isKeyAvailable(soundPath)){
            	// A failure on one entry is logged, and the loop moves on to the next selected
            	// path.
            	try{
                    pickerActivity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    		MediaStore.Audio.Media.DATA + "=?", new String[] { soundPath }); //$NON-NLS-1$
                    File    file_sound = new File(soundPath);
                    file_sound.delete();
                }catch(SQLiteException e)
                {
                    AppLog.error("MusicPicker", "\u5220\u9664\u5F55\u97F3", e); //$NON-NLS-1$
                }catch(Exception e)
                {
                    AppLog.error("MusicPicker", "\u5220\u9664\u5F55\u97F3", e); //$NON-NLS-1$
                }
            }else{
                Toast.makeText(pickerActivity, "\u6B64\u58F0\u97F3\u6B63\u5728\u4E0A\u4F20\uFF0C\u6682\u65F6\u65E0\u6CD5\u5220\u9664", Toast.LENGTH_LONG).show(); //$NON-NLS-1$
                break;
            }
        } while(true);
        // Reached after the loop ends, whether or not every selected entry was processed.
        pickerActivity.editMode = false;
        pickerActivity.refreshTracks();
        pickerActivity.getListView().invalidateViews();
    }
}

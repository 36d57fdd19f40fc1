/*
 * Receives the result of the activity's asynchronous track query and hands the cursor to its list
 * adapter, ending the loading indicators and restoring any saved list position.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

final class MusicQueryHandler extends AsyncQueryHandler {
    final MusicPickerActivity pickerActivity;
    
    public MusicQueryHandler(MusicPickerActivity musicpickeractivity, Context context)
    {
        super(context.getContentResolver());
        pickerActivity = musicpickeractivity;
        
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
    {
        // A finishing activity never hands the cursor to its adapter, so the cursor is closed here
        // instead.
        if(!pickerActivity.isFinishing())
        {
            pickerActivity.trackAdapter.setLoading(false);
            pickerActivity.trackAdapter.changeCursor(cursor);
            pickerActivity.setProgressBarIndeterminateVisibility(false);
            // The saved list state and focus flag are applied once and then cleared, so later
            // queries do not reset the scroll position.
            if(pickerActivity.listState != null)
            {
                pickerActivity.getListView().onRestoreInstanceState(pickerActivity.listState);
                if(pickerActivity.listHasFocus)
                    pickerActivity.getListView().requestFocus();
                pickerActivity.listHasFocus = false;
                pickerActivity.listState = null;
                return;
            }
        } else
        {
            cursor.close();
        }
    }
}

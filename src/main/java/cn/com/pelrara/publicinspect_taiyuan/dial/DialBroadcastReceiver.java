/*
 * Places a phone call to a fixed number whenever a broadcast reaches this receiver.
 */
package cn.com.pelrara.publicinspect_taiyuan.dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * @see DialFragment
 */

public class DialBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent phone=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"123"));
    	// A receiver's context is not an Activity, so Android needs this flag to start the dialer
    	// in a new task.
    	phone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(phone);
    	
	}
	
    public DialBroadcastReceiver() {
    }  
}

/*
 * Holds the three text views of one server list row and the ServerItemListAdapter that built it;
 * the view fields stay null until they are assigned.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.widget.TextView;

final class ServerItemViewHolder 
{
	TextView titleText;
	TextView subText;
	TextView extraText;
	final ServerItemListAdapter adapter;
	
	ServerItemViewHolder(ServerItemListAdapter a)
	{
		adapter = a;
	}
	
}

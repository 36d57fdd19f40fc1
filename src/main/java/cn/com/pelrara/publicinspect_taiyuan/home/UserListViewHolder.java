/*
 * Caches one user list row's name and score views and keeps the UserListAdapter that created it.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.TextView;

final class UserListViewHolder {
	final UserListAdapter adapter;

	UserListViewHolder(UserListAdapter userListAdapter) {
		adapter = userListAdapter;
	}
    TextView nameView;
    TextView scoreView;
}

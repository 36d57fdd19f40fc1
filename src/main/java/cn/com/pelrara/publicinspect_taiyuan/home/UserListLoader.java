/*
 * Starts the user ranking list. loadUsers runs a UserListLoadTask for page 1 with ten items in the
 * given order, then installs a UserListLoadCallback for later pages. That callback reads activity,
 * orderBy and userDao from this object.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

public final class UserListLoader {
	final UserListActivity activity;

    private int pageSize;
    String orderBy;
    private int pageNo;
    UserDao userDao;

    public UserListLoader(UserListActivity activity, String orderBy) {
        super();
        this.activity = activity;
        this.pageNo = 1;
        this.pageSize = 10;
        this.orderBy = orderBy;
    }

    public final void loadUsers() {
        this.userDao = new UserDao();
        UserListLoadTask task = new UserListLoadTask(this.activity, this.pageNo, this.pageSize,this.orderBy);
        task.execute();
        this.activity.listView.setStepLoadEvents(new UserListLoadCallback(this));
    }
}

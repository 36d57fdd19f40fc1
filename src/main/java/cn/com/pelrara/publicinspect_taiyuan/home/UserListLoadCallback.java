/*
 * Paging callback for the user ranking list. loadAction marks the activity as loading and fetches
 * a page: all local users in test mode, otherwise a remote page in the loader's order.
 * dealLoadResult appends the page to the activity's userData and clears the loading mark.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

import java.util.ArrayList;

final class UserListLoadCallback
        implements PagedLoader {
    final UserListLoader owner;

    UserListLoadCallback(UserListLoader loader) {
    	owner = loader;
    }
    /**
     * Returns false for a null result or an empty page, and an empty page leaves activity.loading
     * true. Appending requires activity.userData to be non-null; if appending throws, loading also
     * stays true.
     */
    public final boolean dealLoadResult(Object result) {
        boolean loaded = false;
        if(result != null) {
            try {
                ArrayList tmpUserData = (ArrayList)result;
                int newCount = ((ArrayList)result).size();
                if(newCount <= 0) {
                    return false;
                }

                int index = 0;
                if(tmpUserData != null) {
                    while(index < tmpUserData.size()) {
                        owner.activity.userData.add(tmpUserData.get(index));
                        ++index;
                    }

                }

                owner.activity.loading = false;
            }
            catch(Exception ex) {
                AppLog.error(UserListActivity.logTag4, "[DealLoadResult]" + ex.getMessage(), ((Throwable)ex));
            }

            // a page that failed to merge still counts as handled
            loaded = true;
        }

        return loaded;
    }

    public final Object loadAction(int pageNo, int items) {
        Object array = null;
        owner.activity.loading = true;
        try {
            if(AppConfig.isTestMode()) {
                array = UserDao.getAllUsers();
            }else
            {
				
                // pageNo is used as fetchUserPage's item position, which maps to pages of ten; the
                // phone filter is empty.
                array = owner.userDao.fetchUserPage(owner.orderBy, pageNo,"");
            }

        }
        catch(Exception ex) {
            AppLog.error(UserListActivity.logTag4, "[LoadAction]" + ex.getMessage(), ((Throwable)ex));
        }

        // Null if the fetch threw.
        return array;
    }
}

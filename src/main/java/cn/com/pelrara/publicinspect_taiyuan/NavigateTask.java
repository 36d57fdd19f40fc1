/*
 * Runs the navigation for the activity's current tab. It highlights the tab and resets the navbar,
 * then reads the NavEntry stored in the tab view's tag. For a FRAGMENT entry it creates the
 * fragment by reflection and shows it full-screen, passing any arguments. It then calls
 * afterNavigate and schedules initTask.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 打开当前标签对应的页面
 */
final class NavigateTask implements Runnable
{
    final MainActivity activity;
    final Bundle arguments;
    
    NavigateTask(MainActivity activity, Bundle bundle)
    {
        this.activity = activity;
        arguments = bundle;
    }
    
    @Override
    public final void run()
    {
        activity.highlightTab(activity.currentTab);
        activity.switchNavbar(false);
        NavEntry navEntry = (NavEntry) ((ViewGroup) activity.tabViews.get(activity.currentTab))
                .getTag();
        if (navEntry.type == NavType.FRAGMENT)
        {
            try
            {
                // When the "more" tab is being restored, the navbar is switched and the last tab
                // is highlighted before the fragment is built.
                if (activity.restoringMore)
                {
                    activity.switchNavbar(activity.restoringMore);
                    activity.restoreMoreTab();
                    activity.highlightTab(activity.tabViews.size() - 1);
                }
                // navEntry.name is joined to this package name. It must name a BaseFragment
                // subclass with a public no-argument constructor; otherwise the exception is
                // printed and no fragment is shown.
                BaseFragment baseFragment = (BaseFragment) Class.forName(
                        "cn.com.pelrara.publicinspect_taiyuan." + navEntry.name).newInstance();
                if (arguments != null)
                {
                    baseFragment.setArguments(arguments);
                }
                activity.showFullFragment(baseFragment, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (navEntry.type == NavType.FUNCTION)
        {
            
        }
        
        // Runs whether or not creating the fragment succeeded, and initTask follows one second
        // later.
        activity.afterNavigate();
        activity.handler.postDelayed(activity.initTask, 1000L);
    }
}

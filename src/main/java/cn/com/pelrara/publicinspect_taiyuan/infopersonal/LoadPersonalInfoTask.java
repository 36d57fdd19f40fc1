/*
 * Refreshes the detail activity's user data in three steps. onPreExecute loads the locally stored
 * PersonalInfo into activity.userInfo. doInBackground uses that phone to fetch the user list from
 * the server, or in test mode builds a one-item list from the stored preferences. onPostExecute
 * keeps the first user in personalInfoHelper and, outside test mode, writes its fields back to
 * preferences. onPreExecute must run first, because doInBackground reads the userInfo it sets.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect_taiyuan.home.UserDao;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

final class LoadPersonalInfoTask extends AsyncTask<Object, Integer, Object>
{
  final InfoPersonalDetailActivity activity;

  LoadPersonalInfoTask(InfoPersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
	  List userList =null;
	  
	  // Without a stored phone the task returns null, and onPostExecute leaves everything
	  // unchanged.
	  if(activity.userInfo!=null && 
			  activity.userInfo.getPhone()!=null && 
			  !activity.userInfo.getPhone().equals(""))
	  {
		  
	  
		  if (!AppConfig.isTestMode())
		  {
			  UserDao userDao = new UserDao();
			  userList = userDao.fetchUserPage(null,0,activity.userInfo.getPhone());
		  }
		  else
		  {  
			  UserInfo user = new UserInfo();	
			  userList = new ArrayList<UserInfo>();	  
			  InfoPersonalDao infoPersonalDao = new InfoPersonalDao() ;      	
			  PersonalInfo info = infoPersonalDao.loadUserInfo();   
		      if (info != null)
			  {
		          user.setUserName(info.getPersonName());	          
		          user.setCellPhone(info.getPhone());
		          // District, street and community IDs are carried in state, level and stage;
		          // onPostExecute reads them back with the same mapping.
		          user.setState(info.getDistrictId());
		          user.setLevel(info.getStreetId());
		          user.setStage(info.getCommunityId());
		          user.setRank(info.getRank());
		          user.setMark(info.getMark());  
		          user.setScore(info.getCurMark());
		          userList.add(user);    
			  }
		   }
	  }
	  return userList;
  }

  protected final void onPostExecute(Object result)
  {
    List aList = (List)result;
    // Results are ignored if loadTask is null or cancelled.
    if ((activity.loadTask != null) && (!activity.loadTask.isCancelled()))
    {
      if ((aList != null) && (aList.size() > 0))
      {
          activity.personalInfoHelper = ((UserInfo)aList.get(0));
          if (!AppConfig.isTestMode())
          {	    	  	        	  
	          InfoPersonalDao infoPersonalDao = new InfoPersonalDao() ;        	  
	          PersonalInfo info = infoPersonalDao.loadUserInfo();     
	          info.setPersonName(activity.personalInfoHelper.getUserName());
	          info.setPhone(activity.personalInfoHelper.getCellPhone());
	          info.setDistrictId(activity.personalInfoHelper.getState());
	          info.setStreetId(activity.personalInfoHelper.getLevel());
	          info.setCommunityId(activity.personalInfoHelper.getStage());
	          info.setRank(activity.personalInfoHelper.getRank());
	          info.setMark(activity.personalInfoHelper.getMark());  
	          info.setCurMark(activity.personalInfoHelper.getScore());  
	          // excMark is derived as total mark minus current score; for example, mark 300 and
	          // score 120 store 180.
	          info.setExcMark(activity.personalInfoHelper.getMark() - activity.personalInfoHelper.getScore());
	          InfoPersonalDao infoPersonalDao2 = new InfoPersonalDao();
	          infoPersonalDao2.saveUserInfo(info);
          }
      }
    }          
  }
  
  /**
   * Runs on the UI thread before doInBackground, so activity.userInfo is set before the background
   * check reads its phone.
   */
  protected final void onPreExecute()
  {
	  InfoPersonalDao infoPersonalDao = new InfoPersonalDao() ;        	  
      activity.userInfo = infoPersonalDao.loadUserInfo();     
  }
  
}

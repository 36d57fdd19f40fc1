/*
 * Loads the stored user's point totals for PersonInfoActivity in three steps. The local
 * PersonalInfo is read on the UI thread. A user list is then fetched by phone from UserDao or, in
 * test mode, built from that local record. The first entry fills the current, total and exchanged
 * credit texts, and outside test mode its name, phone, rank and points are written back to the
 * local store. The activity's fields carry the state between the steps.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect_taiyuan.home.UserDao;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载个人信息页面数据的异步任务
 */
final class PersonInfoLoadTask extends AsyncTask
{
    final PersonInfoActivity activity;
    
    
    
    PersonInfoLoadTask(PersonInfoActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    
    @Override
    protected final void onPreExecute()
    {
        // doInBackground relies on this being set first. Without a stored phone it returns null
        // and the views stay unchanged.
        this.activity.userInfo = new InfoPersonalDao().loadUserInfo();
    }
    
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        List<UserInfo> list = null;
        
        /**
         * 1、先判断本地是否存在该用户的手机号 2、如果存在则查询用户信息，如果不存在，返回null
         */
        if(this.activity.userInfo != null
                && this.activity.userInfo.getPhone() != null
                && !this.activity.userInfo.getPhone().equals(""))// 存在用户信息可以调用用户接口
        {
            if(!AppConfig.isTestMode())
            {
                UserDao userDao = new UserDao();
                // Page 0 with a null first argument, keyed by the stored phone.
                list = userDao.fetchUserPage(null, 0, this.activity.userInfo.getPhone());
            }
            else
            {
                // Test mode copies only name, phone, rank, mark and current mark, the fields this
                // screen displays.
                List<UserInfo> userList = new ArrayList<UserInfo>();
                UserInfo userInfo = new UserInfo();
                
                // 从本地数据库加载用户信息
                PersonalInfo personalInfo =
                        new InfoPersonalDao().loadUserInfo();
                if(personalInfo != null)
                {
                    userInfo.setUserName(personalInfo.getPersonName());
                    userInfo.setCellPhone(personalInfo.getPhone());
                    userInfo.setRank(personalInfo.getRank());
                    userInfo.setMark(personalInfo.getMark());
                    userInfo.setScore(personalInfo.getCurMark());
                    
                    userList.add(userInfo);
                    list = userList;
                }
            }
        }
        
        return list;
    }
    
    
    @Override
    protected final void onPostExecute(Object result)
    {
        List<UserInfo> list = (List<UserInfo>)result;
        
        // A cancelled or cleared loadTask, a null list and an empty list all leave the screen
        // untouched.
        if(this.activity.loadTask != null && !this.activity.loadTask.isCancelled() && list != null && list.size() > 0)
        {
            this.activity.homeData = list.get(0);
            // 获取并显示用户分数信息
            this.activity.curCreditText.setText(this.activity.homeData.getScore() + "");
            this.activity.sumCreditText.setText(this.activity.homeData.getMark() + "");
            // Exchanged points are mark minus score: a mark of 200 and a score of 150 show 50.
            this.activity.exchangedCreditText.setText((this.activity.homeData.getMark() - this.activity.homeData.getScore()) + "");
            
            // 写入缓存
            if(!AppConfig.isTestMode())
            {
                // A fresh record with only these six fields set is saved; its other fields stay at
                // their defaults on the new object.
                PersonalInfo persongInfo = new PersonalInfo();
                persongInfo.setPersonName(this.activity.homeData.getUserName());
                persongInfo.setPhone(this.activity.homeData.getCellPhone());
                persongInfo.setRank(this.activity.homeData.getRank());
                persongInfo.setMark(this.activity.homeData.getMark());
                persongInfo.setCurMark(this.activity.homeData.getScore());
                persongInfo.setExcMark((this.activity.homeData.getMark() - this.activity.homeData.getScore()));
                new InfoPersonalDao().saveUserInfo(persongInfo);
            }
        }
    }
}

/*
 * Loads the stored user's profile for InfoPersonalFragment and shows their point totals.
 * onPreExecute reads the local PersonalInfo into the fragment. doInBackground uses its phone to
 * fetch a user list from UserDao or, in test mode, builds a one-element list from that local
 * record. onPostExecute fills the three credit texts, rewrites the local cache outside test mode
 * and sets up the login button. The fragment's fields carry the state between these steps.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.home.UserDao;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载Fragment里面数据信息的异步任务
 */
final class FragmentInfoLoadTask extends AsyncTask
{
    final InfoPersonalFragment fragment;
    
    FragmentInfoLoadTask(InfoPersonalFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    
    
    @Override
    protected final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, which reads this field. A null record or an
        // empty phone makes the background step return null.
        this.fragment.userInfo = new InfoPersonalDao().loadUserInfo();
    }
    
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        List<UserInfo> list = null;
        
        /**
         * 1、先判断本地是否存在该用户的手机号 2、如果存在则查询用户信息，如果不存在，返回null
         */
        if(this.fragment.userInfo != null
                && this.fragment.userInfo.getPhone() != null
                && !this.fragment.userInfo.getPhone().equals(""))
        {
            // Outside test mode, the phone number is the query key, passed with page 0 and a null
            // first argument.
            if(!AppConfig.isTestMode())
            {
                UserDao userDao = new UserDao();
                
                list = userDao.fetchUserPage(null,
                        0, this.fragment.userInfo.getPhone());
            }
            else
            {
                // Test mode skips the network and copies the local record onto a UserInfo.
                // District, street and community ids map to state, level and stage, and age and
                // sex map to createTime and gender.
                List<UserInfo> userList = new ArrayList<UserInfo>();
                UserInfo userInfo = new UserInfo();
                
                // 从本地数据库加载用户信息
                PersonalInfo personalInfo =
                        new InfoPersonalDao().loadUserInfo();
                if(personalInfo != null)
                {
                    userInfo.setUserName(personalInfo.getPersonName());
                    userInfo.setCellPhone(personalInfo.getPhone());
                    userInfo.setState(personalInfo.getDistrictId());
                    userInfo.setLevel(personalInfo.getStreetId());
                    userInfo.setStage(personalInfo.getCommunityId());
                    userInfo.setRank(personalInfo.getRank());
                    userInfo.setMark(personalInfo.getMark());
                    userInfo.setScore(personalInfo.getCurMark());
                    userInfo.setCreateTime(personalInfo.getAge());
                    userInfo.setGender(personalInfo.getSex());
                    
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
        
        // The result is ignored once the fragment's loadTask is cancelled or cleared, so a stale
        // task cannot overwrite the views or the button.
        if(this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled())
        {
            if(list != null && list.size() > 0)
            {
                // Only the first user in the list is used.
                this.fragment.homeData = list.get(0);
                
                // 获取并显示用户分数信息
                this.fragment.curCreditText.setText(this.fragment.homeData.getScore() + "");
                this.fragment.sumCreditText.setText(this.fragment.homeData.getMark() + "");
                // Exchanged points are derived as total minus current: a mark of 120 and a score
                // of 80 display 40.
                this.fragment.exchangedCreditText.setText((this.fragment.homeData.getMark() - this.fragment.homeData.getScore()) + "");
                
                // 写入缓存
                if(!AppConfig.isTestMode())
                {
                    PersonalInfo persongInfo = new PersonalInfo();
                    persongInfo.setPersonName(this.fragment.homeData.getUserName());
                    persongInfo.setPhone(this.fragment.homeData.getCellPhone());
                    persongInfo.setDistrictId(this.fragment.homeData.getState());
                    persongInfo.setStreetId(this.fragment.homeData.getLevel());
                    persongInfo.setCommunityId(this.fragment.homeData.getStage());
                    persongInfo.setRank(this.fragment.homeData.getRank());
                    persongInfo.setMark(this.fragment.homeData.getMark());
                    persongInfo.setCurMark(this.fragment.homeData.getScore());
                    persongInfo.setExcMark((this.fragment.homeData.getMark() - this.fragment.homeData.getScore()));
                    persongInfo.setHeadImgPath(this.fragment.homeData.getHeadImg());
                    persongInfo.setAge(this.fragment.homeData.getCreateTime());
                    persongInfo.setSex(this.fragment.homeData.getGender());
                    // Age and sex are taken from the existing local record when one exists, so
                    // those fields keep their locally stored values instead of the server's.
                    PersonalInfo pinfo = new InfoPersonalDao().loadUserInfo();
                    if(pinfo != null)
                    {
                        persongInfo.setAge(pinfo.getAge());
                        persongInfo.setSex(pinfo.getSex());
                    }
                    new InfoPersonalDao().saveUserInfo(persongInfo);
                }
                // The button text depends on whether a profile was found, and the button is made
                // visible in both cases.
                this.fragment.loginButton.setText("\u5207\u6362");
            }
            else
            {
                this.fragment.loginButton.setText("\u767b\u5f55");
            }
            this.fragment.loginButton.setVisibility(View.VISIBLE);
        }
    }
}

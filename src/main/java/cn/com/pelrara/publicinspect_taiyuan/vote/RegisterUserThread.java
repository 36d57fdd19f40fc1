package cn.com.pelrara.publicinspect_taiyuan.vote;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.LoginDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;

/**
 * Registers the user on a background thread. It saves the name and phone in SP_USER_INFO and may
 * then log in with the device.
 */
final class RegisterUserThread extends Thread
{
	final RegisterClickListener owner;
	final String                userName;
	final String                phone;

	RegisterUserThread(RegisterClickListener owner, String threadName, String userName, String phone)
	{
		super(threadName);
		this.owner = owner;
		this.userName = userName;
		this.phone = phone;
	}

	public final void run()
	{
		PersonalInfo info = new PersonalInfo();
		info.setPersonName(this.userName);
		info.setPhone(this.phone);
		String result = InfoPersonalDao.registerPublicUser(info);
		// A null result saves nothing.
		if (result != null)
		{
			// On "already", only the preferences are saved. Any other non-null result also saves
			// them and then calls LoginDao.loginWithDevice with the owning activity.
			if (result.equals("already"))
			{
				PreferenceUtil.putValues("SP_USER_INFO", new String[] { "USER_INFO_NAME", "USER_INFO_PHONE" }, new String[] { this.userName, this.phone });
			}
			else
			{
				PreferenceUtil.putValues("SP_USER_INFO", new String[] { "USER_INFO_NAME", "USER_INFO_PHONE" }, new String[] { this.userName, this.phone });
				LoginDao.loginWithDevice(this.owner.activity);
			}
		}
	}
}

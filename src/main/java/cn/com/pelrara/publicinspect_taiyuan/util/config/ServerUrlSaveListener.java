/*
 * Checks and saves the server address typed into the SettingsDAO edit box. An accepted address
 * loses one trailing slash, is saved through AppConfig, is applied as the custom URL, and closes
 * the dialog. A rejected address, or one that fails to save, keeps the dialog open and shakes the
 * field.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect_taiyuan.R;

class ServerUrlSaveListener
  implements View.OnClickListener
{
  AlertDialog dialog;
  SettingsDAO settingsDao;

  public void onClick(View view)
  {
    String url = this.settingsDao.editText.getText().toString();
    boolean saved;
    // The pattern allows only letters, digits, '.', ':' and '/'; a lone slash is refused because
    // trimming it would leave nothing.
    if (!PhoneValidator.matches(url, "^[a-zA-Z0-9.:/]+$") || "/".equals(url))
    {
      Toast.makeText(this.settingsDao.context, "只能为数字、字母、英文符号（. : /）, 且不能为空.", Toast.LENGTH_SHORT).show();
      saved = false;
    }
    else
    {
      // drop a trailing slash before saving
      if (url.lastIndexOf("/") == -1 + url.length())
        url = url.substring(0, -1 + url.length());
      saved = AppConfig.saveSysConfig("PUBLIC_INSPECT_GENERAL_SERVERURL", url);
      if (!saved)
        Toast.makeText(this.settingsDao.context, R.string.settings_serverport_fail, Toast.LENGTH_SHORT).show();
      else
      {
        Toast.makeText(this.settingsDao.context, R.string.settings_serverport_ok, Toast.LENGTH_SHORT).show();
        AppConfig.setCustomServerUrl(url);
      }
    }
    if (saved)
      this.dialog.cancel();
    else
      SettingsDAO.focusAndShake(this.settingsDao, this.settingsDao.editText);
  }
}

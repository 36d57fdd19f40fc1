package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect_taiyuan.R;

final class VoiceXunfeiListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment owner;

  VoiceXunfeiListener(ConfigFragment param1)
  {
    this.owner = param1;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Saves the voice input type and updates the description to match. The save result is not
    // checked.
    AppConfig.saveSysConfig("MOBILE_PAD_VOICE_INPUTTYPE", "XUNFEI");
    this.owner.voiceTypeDes.setText(R.string.config_voicetype_xunfei_des);
  }
}

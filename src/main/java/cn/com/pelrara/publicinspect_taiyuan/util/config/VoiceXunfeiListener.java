/*
 * Runs when this voice input option is picked: it stores the option's value under
 * MOBILE_PAD_VOICE_INPUTTYPE and sets ConfigFragment's voiceTypeDes to the matching description,
 * so the label tracks the last choice.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect_taiyuan.R;

final class VoiceXunfeiListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment owner;

  VoiceXunfeiListener(ConfigFragment owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AppConfig.saveSysConfig("MOBILE_PAD_VOICE_INPUTTYPE", "XUNFEI");
    this.owner.voiceTypeDes.setText(R.string.config_voicetype_xunfei_des);
  }
}

/*
 * Lets a user reset a password by phone. Pressing the send button checks the number, stores it in
 * codePhone and starts SendVerifyCodeTask. submit later checks the entered phone, code and both
 * passwords. It tests them against that stored number and against the code and time stamp read
 * from the SP_USER_INFO preferences. When every check passes it starts ResetPasswordTask with a
 * PersonalInfo holding the phone and new password; any failed check shows one toast and stops.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 找回密码：向手机发送验证码，校验后重设密码
 */
public class InfoPersonalSetPwdActivity extends BaseActivity implements OnClickListener {
    static String TAG = "[InfoPersonalSetPwdActivity]";
    EditText phoneInput;
    Button sendCodeButton;
    private EditText codeInput;
    private EditText password1Input;
    private EditText password2Input;
    ResendCodeTimer resendTimer;
    ResetPasswordTask resetPasswordTask;
    /**
     * Phone number the last code was requested for; it stays null until the send button passes
     * validation, so submit rejects every code entered before that.
     */
    private String codePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoperson_setpwd);
        phoneInput = (EditText) findViewById(R.id.setpwd_phone);
        sendCodeButton = (Button) findViewById(R.id.setpwd_send_code);
        codeInput = (EditText) findViewById(R.id.setpwd_code);
        password1Input = (EditText) findViewById(R.id.setpwd_password1);
        password2Input = (EditText) findViewById(R.id.setpwd_password2);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        phoneInput.setHint(R.string.infoperson_input_phonenum_hint);
        password1Input.setHint(R.string.infoperson_input_pwd_hint1);
        password2Input.setHint(R.string.infoperson_input_pwd_hint2);
        resendTimer = new ResendCodeTimer(this);
        findViewById(R.id.setpwd_back).setOnClickListener(this);
        findViewById(R.id.setpwd_submit).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setpwd_back:
                finish();
                break;
            case R.id.setpwd_send_code:
                if (!PhoneValidator.isPhoneNumber(phoneInput.getText().toString())) {
                    Toast.makeText(this, "请填写正确的电话号码！", Toast.LENGTH_LONG).show();
                } else {
                    codePhone = phoneInput.getText().toString();
                    new SendVerifyCodeTask(this, this).execute();
                }
                break;
            case R.id.setpwd_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password1 = password1Input.getText().toString();
        String password2 = password2Input.getText().toString();
        // Both values default to empty strings when nothing is saved; an empty stamp fails to
        // parse below and is reported as a wrong code.
        String identifyCode = PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_IDENTIFY_NUM", "");
        String identifyTime = PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME", "");
        if (!PhoneValidator.isPhoneNumber(phone)) {
            Toast.makeText(this, "请填写正确的电话号码！", Toast.LENGTH_LONG).show();
        } else if ("".equals(code) || !code.equals(identifyCode) || !phone.equals(codePhone)) {
            Toast.makeText(this, "验证码不正确！", Toast.LENGTH_LONG).show();
        } else if ("".equals(password1)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
        } else if (!password1.equals(password2)) {
            Toast.makeText(this, "确认密码有误，请检查！", Toast.LENGTH_LONG).show();
        } else {
            try {
                // The stamp is read in yyyyMMddHHmmss form in the device time zone; text that does
                // not parse is treated as a wrong code rather than an expired one.
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = format.parse(identifyTime);
                // the verification code stays valid for 30 minutes
                if (new Date(date.getTime() + 30 * 60 * 1000L).before(new Date())) {
                    Toast.makeText(this, "验证码已过期，请重新获取验证码！", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (ParseException e) {
                Toast.makeText(this, "验证码不正确！", Toast.LENGTH_LONG).show();
                return;
            }
            // Only the phone and the new password are sent; the code was checked on the device
            // above.
            PersonalInfo info = new PersonalInfo();
            info.setPhone(phone);
            info.setPassword(password1);
            resetPasswordTask = new ResetPasswordTask(this, info);
            resetPasswordTask.execute();
        }
    }
}

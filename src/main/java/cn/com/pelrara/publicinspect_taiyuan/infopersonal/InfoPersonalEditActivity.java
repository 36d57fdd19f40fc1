/*
 * Lets the user edit one personal-info field (name, phone, age or sex) or register with a phone
 * number, verification code and password, depending on the title passed in the "个人信息" intent
 * extra. onCreate binds the views, shows only the widgets the chosen field needs and records that
 * choice in infoKey. onResume then pre-fills the current value from the "个人信息内容" extra. Both
 * complete buttons route through onClick to submit, which validates the input for infoKey and
 * starts a SubmitPersonDataTask with a mode number. Tapping a sex option submits right away. The
 * phone path depends on an earlier tap of the send-code button having set codePhone and on a code
 * and time already stored in preferences.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoPersonalEditActivity extends BaseActivity implements OnClickListener {
    static String logTag = "[InfoPersonalEditActivity]";
    private Button backButton;
    private Button infoCompleteButton;
    private Button completeButton;
    private TextView titleText;
    EditText inputEdit;
    private TextView tipView;
    private Animation shakeAnimation;
    Button sendRandomButton;
    private EditText randomInput;
    String inputText;
    /**
     * Phone number for which the last verification code was requested; submit rejects the code
     * when the number now in the field differs from it.
     */
    private String codePhone;
    EditText password1Input;
    EditText password2Input;
    private String password1;
    private String password2;
    private ImageView divideImage;
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;
    ImageView manYes;
    ImageView womanYes;
    /**
     * Which field this screen edits, set in onCreate from the title extra. It is read by submit,
     * onResume and the sex listeners, and also serves as the preference key when a name is saved.
     */
    String infoKey;
    SmsCountDownTimer sendCodeHelper;
    ImageView passwordToggle;
    private LinearLayout passwordLayout;
    /**
     * Reloaded from InfoPersonalDao before each submission so that only the edited field changes
     * on the loaded record.
     */
    PersonalInfo userInfo = new PersonalInfo();
    /**
     * Holds the most recent submission so that onDestroy can cancel it if it is still pending.
     */
    SubmitPersonDataTask submitTask;
    private RelativeLayout editLayout;
    private RelativeLayout randomLayout;
    /**
     * Tracks whether both password fields currently show their characters; flipped on each tap of
     * the eye icon.
     */
    boolean passwordVisible = false;
    private TextView randomFirstText;
    private TextView clearText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infopersonaleditfragment);
        backButton = (Button) findViewById(R.id.info_person_backButton);
        infoCompleteButton = (Button) findViewById(R.id.info_person_completeButton);
        completeButton = (Button) findViewById(R.id.completeButton);
        titleText = (TextView) findViewById(R.id.infoperson_edit_text);
        inputEdit = (EditText) findViewById(R.id.infoperson_edit);
        tipView = (TextView) findViewById(R.id.tip_register);
        editLayout = (RelativeLayout) findViewById(R.id.edit_layout);
        clearText = (TextView) findViewById(R.id.infoperson_clear);
        randomFirstText = (TextView) findViewById(R.id.infoperson_radom_first);
        randomLayout = (RelativeLayout) findViewById(R.id.infoperson_radom_layout);
        sendRandomButton = (Button) findViewById(R.id.infoperson_sendRadom);
        randomInput = (EditText) findViewById(R.id.infoperson_radom);
        password1Input = (EditText) findViewById(R.id.infoperson_password1);
        password2Input = (EditText) findViewById(R.id.infoperson_password2);
        passwordLayout = (LinearLayout) findViewById(R.id.infoperson_pwd);
        passwordToggle = (ImageView) findViewById(R.id.infoperson_pwdhide);
        manLayout = (RelativeLayout) findViewById(R.id.man_layout);
        manYes = (ImageView) findViewById(R.id.man_yes);
        womanLayout = (RelativeLayout) findViewById(R.id.woman_layout);
        womanYes = (ImageView) findViewById(R.id.woman_yes);
        divideImage = (ImageView) findViewById(R.id.divide_image);
        inputEdit.setText("");
        backButton.setVisibility(View.VISIBLE);
        // Created with the activity and kept in a field; it is not used anywhere else in this
        // class.
        sendCodeHelper = new SmsCountDownTimer(this);
        passwordToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the visible-password variation shows the typed characters, and the
                // icon becomes eye_close. TYPE_CLASS_TEXT is combined with the variation because a
                // variation has no effect without a class.
                if (!passwordVisible) {
                    password1Input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    password2Input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setBackgroundResource(R.drawable.eye_close);
                    // Equivalent to negating the flag; after this branch the fields are visible
                    // and the flag is true.
                    passwordVisible = passwordVisible ? false : true;
                } else {
                    password1Input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    password2Input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setBackgroundResource(R.drawable.eye_open);
                    // Flips the flag back to false, so the next tap takes the branch above again.
                    passwordVisible = passwordVisible ? false : true;
                }
            }
        });
        inputEdit.setText("");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoCompleteButton.setText("完成");
        infoCompleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        manLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                manYes.setVisibility(View.VISIBLE);
                womanYes.setVisibility(View.GONE);
                // The sex screen hides the complete button, so the choice is submitted at once.
                // This branch sends "1" with mode 3 on a freshly loaded record.
                if (infoKey.equals("USER_INFO_SEX")) {
                    userInfo = new InfoPersonalDao().loadUserInfo();
                    userInfo.setSex(1 + "");
                    submitTask = new SubmitPersonDataTask(InfoPersonalEditActivity.this, userInfo);
                    submitTask.setMode(3);
                    submitTask.execute();
                }
            }
        });
        womanLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                womanYes.setVisibility(View.VISIBLE);
                manYes.setVisibility(View.GONE);
                if (infoKey.equals("USER_INFO_SEX")) {
                    userInfo = new InfoPersonalDao().loadUserInfo();
                    // Woman is stored as "0", the counterpart of "1" for man.
                    userInfo.setSex(0 + "");
                    submitTask = new SubmitPersonDataTask(InfoPersonalEditActivity.this, userInfo);
                    submitTask.setMode(3);
                    submitTask.execute();
                }
            }
        });
        Intent intent = getIntent();
        // The title decides the layout and infoKey. A missing or empty title leaves the default
        // layout and no infoKey.
        String title = intent.getStringExtra("个人信息");
        if (title != null && !"".equalsIgnoreCase(title)) {
            if ("姓名".equals(title)) {
                sendRandomButton.setVisibility(View.GONE);
                randomInput.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                inputEdit.setHint("请输入姓名");
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("修改用户名后请点击完成！");
                infoKey = "USER_INFO_NAME";
            } else if ("电话".equals(title)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("切换账号后请点击完成！");
                infoKey = "USER_INFO_PHONE";
                inputEdit.setHint("请输入电话号码");
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                // Limits phone input to 11 characters; setFilters replaces any filters the field
                // already had.
                InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(11) };
                inputEdit.setFilters(filters);
                inputEdit.setHint(R.string.infoperson_input_phonenum_hint);
            } else if ("注册".equals(title)) {
                infoKey = "USER_INFO_PHONE";
                infoCompleteButton.setVisibility(View.GONE);
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(11) };
                inputEdit.setFilters(filters);
                inputEdit.setHint(R.string.infoperson_input_phonenum_hint);
                sendRandomButton.setText("发送验证码");
                randomInput.setInputType(InputType.TYPE_CLASS_PHONE);
                filters = new InputFilter[] { new InputFilter.LengthFilter(6) };
                randomInput.setFilters(filters);
                randomInput.setHint("请输入验证码");
                password1Input.setHint(R.string.infoperson_input_pwd_hint1);
                password2Input.setHint(R.string.infoperson_input_pwd_hint2);
                tipView.setVisibility(View.VISIBLE);
            } else if ("年龄".equals(title)) {
                sendRandomButton.setVisibility(View.GONE);
                randomInput.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                clearText.setVisibility(View.GONE);
                randomLayout.setVisibility(View.GONE);
                inputEdit.setHint("请输入年龄");
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("填写年龄后请点击完成！");
                infoKey = "USER_INFO_AGE";
            } else if ("性别".equals(title)) {
                sendRandomButton.setVisibility(View.GONE);
                randomInput.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                randomLayout.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                // Sex is picked from the two option rows, so the text input row is hidden
                // entirely.
                editLayout.setVisibility(View.GONE);
                manLayout.setVisibility(View.VISIBLE);
                womanLayout.setVisibility(View.VISIBLE);
                divideImage.setVisibility(View.VISIBLE);
                infoCompleteButton.setVisibility(View.GONE);
                tipView.setText("选择性别后请点击完成！");
                infoKey = "USER_INFO_SEX";
            } else {
                // An unrecognised title only hides the tip; infoKey stays unset.
                tipView.setVisibility(View.GONE);
            }
            titleText.setText(title);
        }
        // Validates the phone number before a code is requested, remembers that number in
        // codePhone, and starts SendIdentifyCodeTask with this activity as both of its arguments.
        sendRandomButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Animation shakeAnimation = AnimationUtils.loadAnimation(InfoPersonalEditActivity.this, R.anim.shake);//加载动画资源文件 
                inputText = inputEdit.getText().toString();
                // An empty field shakes and shows a toast; a non-empty but malformed number gets
                // the second message below.
                if ("".equals(inputText) || inputText == null) {
                    inputEdit.startAnimation(shakeAnimation);
                    Toast.makeText(InfoPersonalEditActivity.this, "电话不能为空！",
                            Toast.LENGTH_LONG).show();
                } else if (!PhoneValidator.isPhoneNumber(inputText)) {
                    inputEdit.startAnimation(shakeAnimation);
                    Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的电话号码！",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Stored before the task starts so that submit can later check that the code
                    // belongs to the number still entered.
                    codePhone = inputText;
                    SendIdentifyCodeTask registerTask = new SendIdentifyCodeTask(
                            InfoPersonalEditActivity.this, InfoPersonalEditActivity.this);
                    registerTask.execute();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The current value of the field, shown so the user edits it rather than starting blank.
        // Because this runs on every resume, text typed before the activity was paused is replaced
        // by this value.
        String title = intent.getStringExtra("个人信息内容");
        if (title != null && !"".equalsIgnoreCase(title)) {
            if (infoKey.equals("USER_INFO_SEX")) {
                // Only "女" selects woman; any other non-empty value selects man.
                if ("女".equals(title)) {
                    womanYes.setVisibility(View.VISIBLE);
                    manYes.setVisibility(View.GONE);
                } else {
                    manYes.setVisibility(View.VISIBLE);
                    womanYes.setVisibility(View.GONE);
                }
            } else {
                // "未填写" marks an unset value, so the field is left empty and its hint shows
                // instead.
                if ("未填写".equals(title)) {
                    inputEdit.setText("");
                } else {
                    inputEdit.setText(title);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending submission and drops the reference, so the task is not left tied to a
        // destroyed activity.
        if (submitTask != null && !submitTask.isCancelled()) {
            submitTask.cancel(true);
            submitTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        // Both complete buttons share one path; which one is visible depends on the title set in
        // onCreate.
        switch (arg0.getId()) {
            case R.id.info_person_completeButton:
                submit();
                break;
            case R.id.completeButton:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Read once here; every branch below validates this same snapshot of the field.
        inputText = inputEdit.getText().toString();
        if (infoKey.equals("USER_INFO_NAME")) {
            if ("".equals(inputText) || inputText == null) {
                inputEdit.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "姓名不能为空！", Toast.LENGTH_LONG)
                        .show();
            } else {
                userInfo = new InfoPersonalDao().loadUserInfo();
                userInfo.setPersonName(inputText);
                // The name is saved to the "SP_USER_INFO" preferences before any network call. So
                // when no phone is on record, the screen simply closes with only the local copy
                // updated.
                PreferenceUtil.put("SP_USER_INFO", infoKey, inputText);
                if (userInfo.getPhone() == null || userInfo.getPhone().equals("")) {
                    finish();
                    return;
                }
                submitTask = new SubmitPersonDataTask(InfoPersonalEditActivity.this, userInfo);
                // Mode 1 is used for names, 0 for phone or registration, 2 for age and 3 for sex.
                submitTask.setMode(1);
                submitTask.execute();
            }
        } else if (infoKey.equals("USER_INFO_PHONE")) {
            // The verification time and code are read from the same preference file, under the
            // keys "USER_INFO_IDENTIFY_TIME" and "USER_INFO_IDENTIFY_NUM"; both default to an
            // empty string.
            String identifyTime = PreferenceUtil.get("SP_USER_INFO",
                    "USER_INFO_IDENTIFY_TIME", "");
            String identifyCode = PreferenceUtil.get("SP_USER_INFO",
                    "USER_INFO_IDENTIFY_NUM", "");
            password1 = password1Input.getText().toString();
            password2 = password2Input.getText().toString();
            // Checks run in order: phone present, phone format, code present, code matches and
            // phone unchanged, first password, second password, passwords equal. Only the first
            // failure shakes its field and shows a toast.
            if ("".equals(inputText) || inputText == null) {
                inputEdit.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "电话不能为空！", Toast.LENGTH_LONG)
                        .show();
            } else if (!PhoneValidator.isPhoneNumber(inputText)) {
                inputEdit.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的电话号码！",
                        Toast.LENGTH_LONG).show();
            } else if (randomInput.getText().toString() == null
                    || "".equals(randomInput.getText().toString())) {
                randomInput.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "请填写验证码！", Toast.LENGTH_LONG).show();
            } else if (identifyCode == null || "".equals(identifyCode)
                    || !identifyCode.equals(randomInput.getText().toString())
                    || !inputText.equals(codePhone)) {
                randomInput.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "验证码不正确！", Toast.LENGTH_LONG).show();
            } else if ("".equals(password1) || password1 == null) {
                password1Input.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "请输入密码！", Toast.LENGTH_LONG).show();
            } else if ("".equals(password2) || password2 == null) {
                password2Input.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "请确认密码！", Toast.LENGTH_LONG).show();
            } else if (!password1.equals(password2)) {
                password2Input.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "确认密码有误，请检查！", Toast.LENGTH_LONG)
                        .show();
            } else {
                try {
                    // The stored time must follow the pattern yyyyMMddHHmmss. An empty or
                    // malformed value makes parse throw, and the catch below only prints the stack
                    // trace, so nothing is submitted and no message appears.
                    DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = format.parse(identifyTime);
                    // the verification code stays valid for 30 minutes
                    date.setMinutes(date.getMinutes() + 30);
                    // Example: a code stored at 12:50:00 becomes 13:20:00 after the 30 minutes are
                    // added, because Date carries the overflowing minutes into the hour. If the
                    // current time is 13:25, the code counts as expired.
                    if (date.before(new Date())) {
                        randomInput.startAnimation(shakeAnimation);
                        Toast.makeText(InfoPersonalEditActivity.this, "验证码已过期，请重新获取验证码！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // On success the record gets the new phone, an empty name and the
                        // confirmed password (equal to password1 at this point), then goes out
                        // with mode 0.
                        userInfo = new InfoPersonalDao().loadUserInfo();
                        userInfo.setPhone(inputText);
                        userInfo.setPersonName("");
                        userInfo.setPassword(password2);
                        submitTask = new SubmitPersonDataTask(this, userInfo);
                        submitTask.setMode(0);
                        submitTask.execute();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (infoKey.equals("USER_INFO_AGE")) {
            if ("".equals(inputText) || inputText == null) {
                inputEdit.startAnimation(shakeAnimation);
                Toast.makeText(InfoPersonalEditActivity.this, "年龄不能为空！", Toast.LENGTH_LONG)
                        .show();
            } else if (PhoneValidator.matches(inputText, "[0-9][0-9]*") && NumberParser.parseInt(inputText, -1) >= 0
                    && NumberParser.parseInt(inputText, -1) <= 120) {
                userInfo = new InfoPersonalDao().loadUserInfo();
                userInfo.setAge(inputText);
                submitTask = new SubmitPersonDataTask(InfoPersonalEditActivity.this, userInfo);
                submitTask.setMode(2);
                submitTask.execute();
            } else {
                // Parsed again for the message. For example, "150" gives 150, which is above 120,
                // so the field shakes and the age error toast appears.
                int age = NumberParser.parseInt(inputText, -1);
                if (age < 0 || age > 120) {
                    inputEdit.startAnimation(shakeAnimation);
                    Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的年龄！", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

}

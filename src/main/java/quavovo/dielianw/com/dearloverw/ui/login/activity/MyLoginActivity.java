/*
 * Runs a login screen that uses sliding animations to switch between a username/password panel and
 * a phone, SMS code and password registration panel, then posts the entered data to the server.
 * findId caches the views and the display size, and the handlers wired in initListener depend on
 * those fields. The LOGIN and REGISTERED flags decide whether a tap on the login or register
 * button first reveals its panel or acts on the fields. A successful login stores the response and
 * a flag in preferences and opens MainActivity; initData reads that flag and skips the screen on
 * later launches. A passed SMS check opens PerfectionInforActivity with the phone, code and
 * password.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.bean.SendSmsBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

public class MyLoginActivity extends BaseActivity{
    /**
     * Also used as the name of the private SharedPreferences file that holds the login flag.
     */
    private static String TAG ="myloginactivity";
    /**
     * Written under the "yesagain" key after a successful login; initData compares the stored
     * value with it, and the default of 0 never matches, so a fresh install stays on this screen.
     */
    private static int TYPE =6;
    private SharedPreferences sharedPreferences;
    private Button buttontlogin;
    private Button buttontregistered;
    /**
     * While true, a login-button tap reveals the login panel; ButtonLogin flips it after the
     * reveal and ButtonImRelo clears it, so later taps submit the credentials.
     */
    private boolean LOGIN = true;
    /**
     * While true, a register-button tap reveals the registration panel; ButtonRegistered flips it
     * and ButtonImmReg clears it, so later taps check the registration fields.
     */
    private boolean REGISTERED = true;
    /**
     * True while the registration password is masked; the eye button toggles it together with the
     * input type.
     */
    private boolean isHidden = true;
    /**
     * Display size in pixels; width is the off-screen distance used by every horizontal slide, and
     * height sets how far the register button drops.
     */
    private int width;
    private int height;
    private RelativeLayout rlusernamepassword;
    private Button huoquyanzhengma;
    private EditText edusername;
    private EditText edpassword;
    private EditText edphone;
    private EditText editTextpassword;
    private EditText editTextcode;
    private RelativeLayout rlphonepassword;
    private Button btimrelo;
    private Button btimmreg;
    private Button nextButton;
    /**
     * Screen Y positions recorded by the login handlers and read by the register handler to work
     * out how far the login button drops.
     */
    private int buttontloginCurrentY;
    private int buttontregisteredCurrentY;
    private int rlusernamepasswordCurrentY;
    private ImageButton eyes;
    private Button bt_forgetpassword;
    /**
     * Filled only by a later tap on the register button, from the registration fields.
     */
    private String code;
    private String password;
    private String phonenumber;
    /**
     * Snapshot of the registration fields taken when Next is tapped; the checkSms callback
     * forwards these values, not what the fields hold when the reply arrives.
     */
    private String editTextcodeString;
    private String editTextpasswordString;
    private String edphoneString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_my_login);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        // "window" is the string value of Context.WINDOW_SERVICE.
        WindowManager wm = (WindowManager) this.getSystemService("window");
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        buttontlogin = (Button) findViewById(R.id.bt_login1);
        buttontregistered = (Button) findViewById(R.id.bt_registered);
        rlusernamepassword = (RelativeLayout) findViewById(R.id.rl_username_password);
        edusername = (EditText) findViewById(R.id.ed_edusername);
        edpassword = (EditText) findViewById(R.id.ed_edpassword);
        edphone = (EditText) findViewById(R.id.et_edphone);
        editTextpassword = (EditText) findViewById(R.id.et_password_edittext);
        editTextcode = (EditText) findViewById(R.id.et_verification_code);
        rlphonepassword = (RelativeLayout) findViewById(R.id.rl_rlregistered);
        btimrelo = (Button) findViewById(R.id.bt_immediately_registered_login);
        huoquyanzhengma = (Button) findViewById(R.id.bt_huoquyanzheng);
        eyes = (ImageButton) findViewById(R.id.ib_eyes);
        bt_forgetpassword = findView(R.id.bt_forgetpassword);
        btimmreg = (Button) findViewById(R.id.bt_immediately_registered);
        nextButton = (Button) findViewById(R.id.next);
    }

    @Override
    protected void initListener() {
        // Each helper registers the listeners for one group of buttons.
        ButtonLogin();
        ButtonRegistered();
        ButtonImmReg();
        ButtonImRelo();
        verificationCode();
        buttonNextListener();
        buttonForgerPwd();
    }

    private void buttonForgerPwd() {
        bt_forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-recovery screen and leaves this one on the back stack.
                startActivity(new Intent(MyLoginActivity.this,ForgerPwdActivity.class));

            }
        });

    }

    @Override
    protected void initData() {
        // Opens the preferences here so the login callback can later write the flag into the same
        // file.
        sharedPreferences = getSharedPreferences(TAG,MODE_PRIVATE);
        // A match means a login succeeded earlier, so the screen is skipped at once.
        if(TYPE== sharedPreferences.getInt("yesagain",0)){
            //登录统计,标记登录用户
            ShareUtils share = new ShareUtils(this);
            // Takes the user id from the login response that request saved through ShareUtils.
            MobclickAgent.onProfileSignIn(share.getLogiinInfor().getUser_id());
            startActivity(new Intent(this,MainActivity.class));
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            finish();
        }

    }

    private void buttonNextListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edphoneString = edphone.getText().toString().trim();
                editTextpasswordString = editTextpassword.getText().toString().trim();
                editTextcodeString = editTextcode.getText().toString().trim();
                // Checks phone, then password, then code; the first empty one shows its message
                // and nothing is sent.
                if (StringUtils.isEmpty(edphoneString)){
                    ToastUtils.showMsg("请输入手机号");
                }else if (StringUtils.isEmpty(editTextpasswordString)){
                    ToastUtils.showMsg("请输入密码");
                }else if (StringUtils.isEmpty(editTextcodeString)){
                    ToastUtils.showMsg("验证码不能为空");
                }else{
                    // Only phone and code go to the server; the password travels to the next
                    // screen through the saved field.
                    HashMap map=new HashMap();
                    map.put("mobile",edphoneString);
                    map.put("smscode",editTextcodeString);
                    checkSms(map);

                }

            }
        });

    }

    /**
     * Switches from the login panel to the registration panel: the login button and login panel
     * slide left off screen while the registration panel slides in from the right edge, each over
     * 1000 ms.
     */
    private void ButtonImmReg() {
        btimmreg.setOnClickListener(new View.OnClickListener() {
            int z = dip2px(getApplicationContext(), 500);
            @Override
            public void onClick(View v) {
                buttontregistered.setVisibility(View.GONE);
                ObjectAnimator oaloginbutton = ObjectAnimator.ofFloat(buttontlogin,"translationX", 0,-width);
                oaloginbutton.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Disabling both toggle buttons for the length of the slide stops a second
                        // tap from starting overlapping animations; they are re-enabled when it
                        // ends.
                        btimmreg.setEnabled(false);
                        btimrelo.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The button is hidden only after its slide ends, so the slide stays
                        // visible.
                        buttontlogin.setVisibility(View.GONE);
                        btimmreg.setEnabled(true);
                        btimrelo.setEnabled(true);
                    }
                });
                oaloginbutton.setDuration(1000).start();
                //第二次动画
                rlphonepassword.setVisibility(View.VISIBLE);
                btimrelo.setVisibility(View.VISIBLE);
                // The two toggle buttons swap, so only the way back to login is offered.
                btimmreg.setVisibility(View.GONE);
                int y = dip2px(getApplicationContext(), 500);
                ObjectAnimator oa = ObjectAnimator.ofFloat(rlusernamepassword,"translationX", 0,-width).setDuration(1000);
                oa.start();
                int c = dip2px(getApplicationContext(), 500);
                // Starting at translationX equal to width places the panel just past the right
                // edge before it slides to its layout position.
                ObjectAnimator oabtregistered = ObjectAnimator.ofFloat(rlphonepassword,"translationX", width,0).setDuration(1000);
                oabtregistered.start();
                int x = dip2px(getApplicationContext(),600);
                int b = dip2px(getApplicationContext(),300);
                // Makes the next register-button tap run the field checks instead of the reveal
                // animation.
                REGISTERED = false;
            }
        });
    }

    /**
     * Reverses the registration switch: the login button and login panel slide in from the right
     * while the registration panel slides out to the left and is removed when it ends.
     */
    private void ButtonImRelo() {
        btimrelo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttontlogin.setVisibility(View.VISIBLE);
                btimrelo.setVisibility(View.GONE);
                btimmreg.setVisibility(View.VISIBLE);
                int a = dip2px(getApplicationContext(), 200);
                int c = dip2px(getApplicationContext(), 400);
                int[] buttontloginLocations = new int[2];
                // Stores the login button's current screen Y, which the register handler later
                // subtracts when sizing the login button's drop.
                buttontlogin.getLocationOnScreen(buttontloginLocations);
                buttontloginCurrentY = buttontloginLocations[1];
                ObjectAnimator oaloginbutton = ObjectAnimator.ofFloat(buttontlogin,"translationX", width,0).setDuration(1000);
                oaloginbutton.start();
                // Both this animator and the panel animator below disable the toggle buttons at
                // start and re-enable them at end; with equal 1000 ms durations they finish
                // together.
                ObjectAnimator oabtregistered = ObjectAnimator.ofFloat(rlphonepassword,"translationX", 0,-width);
                oabtregistered.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        btimmreg.setEnabled(false);
                        btimrelo.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rlphonepassword.setVisibility(View.GONE);
                        btimmreg.setEnabled(true);
                        btimrelo.setEnabled(true);
                    }
                });
                oabtregistered.setDuration(1000).start();
                // The panel must be visible before its slide starts, or the animation would run
                // unseen.
                rlusernamepassword.setVisibility(View.VISIBLE);
                int b = dip2px(getApplicationContext(),500);
                ObjectAnimator oa = ObjectAnimator.ofFloat(rlusernamepassword,"translationX", width,0);
                oa.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        btimmreg.setEnabled(true);
                        btimrelo.setEnabled(true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        btimmreg.setEnabled(false);
                        btimrelo.setEnabled(false);
                    }
                });
                oa.setDuration(1000).start();
                // The login panel is now showing, so the next login-button tap submits the
                // credentials.
                LOGIN = false;
            }
        });
    }

    private void ButtonRegistered() {
        buttontregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap reveals the registration panel; later taps check the entered fields.
                if (REGISTERED){
                    int[] buttontregisteredLocations = new int[2];
                    buttontregistered.getLocationOnScreen(buttontregisteredLocations);
                    int a=buttontregisteredLocations[1];
                    rlphonepassword.setVisibility(View.VISIBLE);
                    btimrelo.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the login button but keeps its space, so the layout does not
                    // shift during the animations.
                    buttontlogin.setVisibility(View.INVISIBLE);
                    int x = dip2px(getApplicationContext(), 150);
                    ObjectAnimator oabtregistered = ObjectAnimator.ofFloat(rlphonepassword,"translationX", width,0);
                    int y = dip2px(getApplicationContext(), 0);
                    int registeredDrop = dip2px(getApplicationContext(), 400);
                    // The register button drops 400 dp, for example 1200 px at density 3.
                    ObjectAnimator.ofFloat(buttontregistered,"translationY",0,registeredDrop ).setDuration(1000).start();
                    // Uses the Y values recorded by the login-button handlers. If nothing has been
                    // recorded yet, both are 0 and loginDropDp is 100.
                    int loginDropDp = rlusernamepasswordCurrentY + 100-buttontloginCurrentY;
                    // Converted from dp; with the default zero positions the drop is 100 dp.
                    int loginDrop = dip2px(getApplicationContext(), loginDropDp);
                    ObjectAnimator objLoginButton = ObjectAnimator.ofFloat(buttontlogin,"translationY", 0,loginDrop).setDuration(500);
                    objLoginButton.start();
                    // The listener is added after start; only a cancelled animation hides the
                    // login button.
                    objLoginButton.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            buttontlogin.setVisibility(View.GONE);
                        }
                    });
                    // Slides the registration panel in from the right edge over 1000 ms, twice as
                    // long as the login button's drop.
                    oabtregistered.setDuration(1000).start();
                    // Flipping from true makes it false, so the else branch handles the next tap.
                    REGISTERED = !REGISTERED;
                }else{
                    // Hides the panel and its toggle at once, without animation, before the fields
                    // are checked.
                    rlphonepassword.setVisibility(View.GONE);
                    btimrelo.setVisibility(View.GONE);
                    // code comes from the verification-code field and password from the password
                    // field.
                    code = editTextcode.getText().toString().trim();
                    password = editTextpassword.getText().toString().trim();
                    phonenumber = edphone.getText().toString().trim();
                    // Checks run in order: phone empty, phone format through
                    // StringUtils.isMobileNO, code empty, password empty; each failure shows its
                    // own message.
                    if (StringUtils.isEmpty(phonenumber)){
                        ToastUtils.showMsg("手机号不能为空");
                    }else if (!StringUtils.isMobileNO(phonenumber)){
                        Toast.makeText(MyLoginActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }else if (StringUtils.isEmpty(code)){
                        Toast.makeText(MyLoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }else if (StringUtils.isEmpty(password)){
                        Toast.makeText(MyLoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });
    }

    /**
     * Wires the button that requests an SMS code and the eye button that shows or masks the
     * registration password.
     */
    private void verificationCode() {
        huoquyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edphone.getText().toString().trim();
                 // Text turns black on every tap, whether or not the phone number is empty.
                 huoquyanzhengma.setTextColor(Color.BLACK);
                 if (StringUtils.isEmpty(phone)){
                     Toast.makeText(MyLoginActivity.this, "手机号码为空，请输入手机号！", Toast.LENGTH_SHORT).show();
                 }else{
                     HashMap hashMap=new HashMap();
                     hashMap.put("mobile",phone);
                     // send_type is sent as the fixed value "1" with the phone number.
                     hashMap.put("send_type","1");
                     sendSms(hashMap);
                 }
            }
        });
        //密码默认隐藏
        editTextpassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Each tap swaps the eye drawable and the password input type, then flips isHidden.
        eyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means the text is masked now, so this tap reveals it.
                if (isHidden){
                    eyes.setBackgroundResource(R.drawable.eyes_real);
                    //显示为文本
                    editTextpassword.setInputType(InputType.TYPE_CLASS_TEXT|
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    eyes.setBackgroundResource(R.drawable.eyes);
                    editTextpassword.setInputType(InputType.TYPE_CLASS_TEXT|
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                isHidden=!isHidden;
                // Changing the input type can move the cursor, so the selection is put back after
                // the last character; for a 6-character password the cursor sits at index 6.
                CharSequence charSequence = editTextpassword.getText();
                if (charSequence instanceof Spannable){
                    Spannable sp = (Spannable) charSequence;
                    Selection.setSelection(sp,charSequence.length());
                }
            }
        });

    }

    /**
     * First tap reveals the login panel; later taps validate and send the username and password.
     */
    private void ButtonLogin() {
        buttontlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LOGIN){
                    int[] buttontloginLocations = new int[2];
                    buttontlogin.getLocationOnScreen(buttontloginLocations);
                    // Both positions are read before any translation is applied, so they are the
                    // layout positions.
                    buttontloginCurrentY = buttontloginLocations[1];
                    int[] rlusernamepasswordLocations = new int[2];
                    // Both location reads use buttontlogin, so the two Y values are equal and loginDropDp is
                    // 100. The button drops 100 dp, for example 300 px at density 3.
                    buttontlogin.getLocationOnScreen(rlusernamepasswordLocations);
                    rlusernamepasswordCurrentY = rlusernamepasswordLocations[1];
                    // Made visible before the slide so it enters from the right edge instead of
                    // appearing in place.
                    rlusernamepassword.setVisibility(View.VISIBLE);
                    ObjectAnimator oa = ObjectAnimator.ofFloat(rlusernamepassword,"translationX", width,0);
                    int loginDropDp = rlusernamepasswordCurrentY + 100-buttontloginCurrentY;
                    int loginDrop = dip2px(getApplicationContext(), loginDropDp);
                    ObjectAnimator.ofFloat(buttontlogin,"translationY", 0,loginDrop).setDuration(500).start();

                    int[] buttontregisteredLocations = new int[2];
                    buttontregistered.getLocationOnScreen(buttontregisteredLocations);
                    buttontregisteredCurrentY = buttontregisteredLocations[1];
                    // Drop is in pixels, not dp: with a 1920 px display and the button at Y 1500
                    // it moves 420 px, so its top reaches the bottom edge.
                    int registeredDrop = height-buttontregisteredCurrentY;
                    ObjectAnimator.ofFloat(buttontregistered,"translationY", 0,registeredDrop).setDuration(500).start();
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Shows the switch-to-register button as soon as the panel starts
                            // sliding in.
                            btimmreg.setVisibility(View.VISIBLE);
                        }
                    });
                    oa.setDuration(500).start();
                    // Flipping from true makes it false, so the next tap submits.
                    LOGIN = !LOGIN;
                }else {
                    String username = edusername.getText().toString().trim();
                    String password = edpassword.getText().toString().trim();
                    // Username is checked before password; the first empty field shows its message
                    // and no request is made.
                    if (StringUtils.isEmpty(username)) {
                        Toast.makeText(MyLoginActivity.this, "用户名为空", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(password)) {
                        Toast.makeText(MyLoginActivity.this, "密码为空", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap map = new HashMap();
                        // The username field is sent under the "mobile" key.
                        map.put("mobile",username);
                        map.put("user_pass",password);
                        request(map);
                    }
                }
            }
        });
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before truncating to round: 33
     * dp at density 1.5 gives 49.5 + 0.5 = 50 px.
     */
    public static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue*scale+0.5f);
    }
   //请求真实数据
   public void request(HashMap map){
       // Posts the credentials; a network or HTTP failure only shows a retry message, and the
       // screen stays as it is.
       OBDHttpUtil.posData("https://www.app.example/app.php/User/Index/login", map, new StringCallback() {
           @Override
           public void onError(Call call, Exception e, int id) {
               ToastUtils.showMsg("数据请求失败，请稍后重试");
           }

           @Override
           public void onResponse(String response, int id) {
               //解析,显示
               LoginBean bean = GsonUtil.jsonToBean(response, LoginBean.class);
               LogUtils.e("LGOIN------------------->id"+bean.getUser_id());
               //储存对象
               ShareUtils share = new ShareUtils(MyLoginActivity.this);
               // The raw response is stored before the status check, so it is saved for either
               // outcome.
               share.saveLoginInfor(response);
               // Status 1 counts as success; any other value shows the server's message and keeps
               // the user here.
               if(1==bean.getStatus()){
                   ToastUtils.showMsg(bean.getMsg());
                   //登录统计,标记登录用户
                   MobclickAgent.onProfileSignIn(bean.getUser_info().getUser_id());
               // 存储是否登录
                   sharedPreferences.edit().putInt("yesagain" ,TYPE).commit();
                   //跳转页面
                   startActivity(new Intent(MyLoginActivity.this,MainActivity.class));
                   // Finishing after the flag is committed means the next launch goes straight to
                   // MainActivity through initData.
                   finish();
               }else{
                   ToastUtils.showMsg(bean.getMsg());
               }
           }
       });
   }
    //请求真实数据
    public void sendSms(HashMap map){
        // Requests an SMS code for the phone; a failed request is only logged, with no message to
        // the user.
        OBDHttpUtil.posData("https://www.app.example/app.php/User/Index/get_sms_code", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("获取短信失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("获取短信"+response);
                //解析,显示
                SendSmsBean bean = GsonUtil.jsonToBean(response, SendSmsBean.class);
                LogUtils.e("获取返回的状态+++++++++++++"+bean.getStatus());
                // The server message is shown only for status 1; any other status shows nothing to
                // the user.
                if(1==bean.getStatus()){
                    Toast.makeText(MyLoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //请求真实数据
    public void checkSms(HashMap map){
        // Checks the SMS code for the phone; a failed request is only logged.
        OBDHttpUtil.posData("https://www.app.example/app.php/User/Index/check_sms_code", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("验证短信失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("验证请求的返回值"+response);
                //解析,显示
                SendSmsBean checksms = GsonUtil.jsonToBean(response, SendSmsBean.class);
                LogUtils.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+checksms.getStatus());
                // On status 1 the phone, code and password saved at the Next tap go to
                // PerfectionInforActivity under "phone", "smscode" and "pword", and this screen
                // closes.
                if(1==checksms.getStatus()){
                    Toast.makeText(MyLoginActivity.this, checksms.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent(MyLoginActivity.this,PerfectionInforActivity.class);
                    intent.putExtra("phone",edphoneString);
                    intent.putExtra("smscode" ,editTextcodeString);
                    intent.putExtra("pword" ,editTextpasswordString);
                    startActivity(intent);
                    finish();
                }else{
                    // For any other status the server's message is shown and the fields stay as
                    // entered.
                    Toast.makeText(MyLoginActivity.this, checksms.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

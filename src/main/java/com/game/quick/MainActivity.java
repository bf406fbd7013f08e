/*
 * Hosts a web game inside an X5 WebView and connects it to the QuickSDK channel SDK for login,
 * payment, role reporting and exit. Startup runs onCreate, then a one-time privacy consent dialog,
 * then configJurisdiction. configJurisdiction sets up the X5 core and the SDK notifiers, then
 * initializes the SDK either directly or after a runtime permission request. A successful init
 * leads to a delayed login, and a successful login stores uid and token and loads the game URL
 * with them. Page scripts call back through the "android" bridge to pay, report roles, open links
 * or quit, while an injected message listener forwards role events to sendMessage.
 */
package com.game.quick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.ui.ClickListen;
import com.game.ui.VersionWebClient;
import com.game.ui.ZYExitDialog;
import com.game.ui.ZYPrivacyDialog;
import com.game.utils.ResourcesUtil;
import com.game.utils.Utils;
import com.game.version.Global;
import com.game.version.ResManager;
import com.game.version.VersionCompare;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * Listens for clicks on the login button. The fields below hold the session state (uid, token,
 * isLogin), switches read from string resources at startup, and the last reported server name that
 * later payments reuse.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private Button gameLoginbtn;
    private ImageView gameBgImageView;
    private WebView webView;
    public boolean isIntercept = false;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
     * both sides must use this value or the SDK init after the permission prompt does not run.
     */
    private static int REQUEST_CODE = 10086;

    private Activity mainActivity = this;
    private String productCode, productKey;

    private String gameURL;//游戏的地址
    /**
     * Set to true by loadGameUrl once the game address is loaded with credentials, and reset to
     * false when the SDK reports a logout.
     */
    private boolean isLogin = false;
    /**
     * Filled from the SDK UserInfo on login or account switch and appended URL-encoded to the game
     * address; emptied on logout.
     */
    private String uid, token;

    private Context mContext;

    private String iswhole = "0"; // 是否是整包游戏；1：是；0：否;

    /**
     * Read from the "isWriteFile" string resource. "0" means the SDK is initialized without asking
     * for storage and phone-state permissions; any other value routes init through the permission
     * check.
     */
    private String isWriteFile = "0";

    /**
     * Payment callback address from the "zy_callback_url" resource; while it keeps the default
     * "0", pay leaves the order's callback unset.
     */
    private String zy_callback_url = "0";

    /**
     * Server name from the last role report handled by sendMessage; when non-empty it overrides
     * the server name in both pay variants.
     */
    private String server_name = "";

    private VersionCompare versionCompare;


    /**
     * Order matters here. The cutout mode is set before setContentView, and the views must exist
     * before initView looks them up. The string switches must also be read before showPrivacyView
     * can reach configJurisdiction and the permission logic that depends on isWriteFile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        hideBottomUIMenu();
        //  支持刘海屏全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && PlatformInfo.getInfoWithKey(mainActivity, "MT_FULL_SCREEN").equals("1")) {
            // On API 28 and above, with the MT_FULL_SCREEN value "1", the window may draw into the
            // short-edge display cutout so the game fills notched screens.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        // The layout is resolved by name at runtime through ResourcesUtil, so a layout named
        // "my_activity_main" must be packaged.
        setContentView(ResourcesUtil.getLayoutId(mContext,"my_activity_main"));

        //禁止模拟器登陆------------------------------------------
        int forbidEmulatorId = ResourcesUtil.getStringId(mContext, "forbid_emulator");
        // The check only runs when the "forbid_emulator" resource is found (id above 0) and equals
        // "1".
        if (forbidEmulatorId > 0 && getString(forbidEmulatorId).equals("1")) {
            if (!Utils.isTrulyDevice()) {
                Toast.makeText(mContext, "该游戏禁止模拟器登陆!", Toast.LENGTH_LONG).show();
                // Returning here leaves the layout shown but skips initView, privacy and SDK
                // setup, so on a device rejected by Utils.isTrulyDevice only the toast appears.
                return;
            }
        }
        initView();
        // A resource id of 0 means the string was not found, so the field keeps its default "0".
        int zyUrlId = ResourcesUtil.getStringId(mContext, "zy_callback_url");

        if (zyUrlId != 0) {
            zy_callback_url = getString(zyUrlId);
        }
        int int_isWriteFile = ResourcesUtil.getStringId(mContext, "isWriteFile");
        if (int_isWriteFile != 0) {
            isWriteFile = getString(int_isWriteFile);
        }
        // The login button stays hidden until a login is cancelled or fails. showPrivacyView then
        // either continues straight to SDK setup or waits for the user's consent.
        gameLoginbtn.setVisibility(View.GONE);
        KeyBoardListener.getInstance(this).init();

        //隐私协议 ====================================================================
       showPrivacyView();
    }

    /**
     * Runs after privacy consent and again each time the login button is pressed. It reads the
     * game URL, product code, product key and orientation from string resources. All of these must
     * exist, because getString is called on their ids without a check.
     */
    private void configJurisdiction() {
        //X5内核
        initX5();
        //初始化CP
        Sdk.getInstance().onCreate(this);
        //读取游戏地址
        int zy_web_url = ResourcesUtil.getStringId(mContext, "zy_app_url");
        gameURL = getString(zy_web_url);
        int product_code = ResourcesUtil.getStringId(mContext, "product_code");
        int product_key = ResourcesUtil.getStringId(mContext, "product_key");
        productCode = getString(product_code);
        productKey = getString(product_key);
        int zy_app_orientation = ResourcesUtil.getStringId(mContext, "zy_app_orientation");
        // The SDK is told landscape only when "zy_app_orientation" equals "1"; any other value
        // means portrait.
        QuickSDK.getInstance().setIsLandScape(getString(zy_app_orientation).equals("1"));
        //初始化Notifiers
        initQkNotifiers();
        // The notifiers registered just above must be in place before init, since the init result
        // drives login. With isWriteFile "0" init is immediate. Otherwise init is immediate only
        // if a permission request was recorded within the last two days; if not, requestPermiss
        // asks first and init waits for onRequestPermissionsResult.
        if (isWriteFile.equals("0")) {
            Sdk.getInstance().init(this, productCode, productKey);
        } else {//请求权限
            if (getSharedPreferencesPremissState()) {//请求过权限
                Sdk.getInstance().init(this, productCode, productKey);
            } else {
                requestPermiss();
            }
        }

    }

    // 请求权限
    private void requestPermiss() {
        // Repeats both guards of configJurisdiction, so it returns without work when permissions
        // are switched off or were requested recently.
        if (isWriteFile.equals("0")) {//不请求权限
            return;
        }

        if (getSharedPreferencesPremissState()) {//请求过权限
            return;
        }

        try {
            boolean isExterStorage = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean isPhonePremiss = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            // Each case asks only for the permissions still missing. When both are already
            // granted, the SDK is initialized here because no permission result callback will
            // arrive. Example: storage granted and phone state denied, so only READ_PHONE_STATE is
            // requested.
            if (isExterStorage && isPhonePremiss) {
                Sdk.getInstance().init(MainActivity.this, productCode, productKey);
            } else if (isExterStorage && !isPhonePremiss) {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
            } else if (!isExterStorage && isPhonePremiss) {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        } catch (Exception e) {
            // If the permission check throws, the storage permission alone is requested so that
            // onRequestPermissionsResult still runs and starts SDK init.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }

    }


    /**
     * Wires every SDK callback to this activity. Init success leads to login; login success or an
     * account switch loads the game; logout reloads and logs in again; exit ends the process. It
     * must run before Sdk.init, as configJurisdiction does.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // Login is passed through runOnUiThread because the callback thread is not assumed
                // to be the UI thread; sdkLogin adds a 1.5 second delay on top.
                Log.w("MainActivity", "初始化成功--->");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//登陆的时候
                        sdkLogin();
                    }
                });
            }

            //初始化失败
            @Override
            public void onFailed(final String msg, final String code) {
                Log.w("MainActivity", "onFailed--->uid--->");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//重新初始化
                        // Each init failure triggers another init with the same product code and
                        // key on the UI thread.
                        Sdk.getInstance().init(mainActivity, productCode, productKey);
                    }
                });
            }
        }).setLoginNotifier(new LoginNotifier() {
            // loadGameUrl posts its work to the main looper, so it can be called directly from
            // this callback.
            @Override
            public void onSuccess(UserInfo userInfo) {
                String msg = "登录成功";
                Log.w("MainActivity", msg + "--->uid--->" + userInfo.getUID());
                if (userInfo != null) {
                    uid = userInfo.getUID();
                    token = userInfo.getToken();
                    loadGameUrl();
                }
            }

            @Override
            public void onCancel() {
                Log.w("MainActivity", "取消登录");
                // Both cancel and failure show the login button again; its click handler restarts
                // setup through showPrivacyView.
                loginCancel();
            }

            @Override
            public void onFailed(String msg, String code) {
                Log.w("MainActivity", "login onFailed");
                loginCancel();
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.w(TAG, "setLogoutNotifier" );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing uid and token first means loadGameUrl reloads the game address
                        // with empty user_id and cp_token. A fresh login then starts after its 1.5
                        // second delay.
                        isLogin = false;
                        uid = "";
                        token = "";
                        loadGameUrl();
                        sdkLogin();
                    }
                });
            }

            @Override
            public void onFailed(String msg, String code) {
                Toast.makeText(getApplicationContext(), "SDK logout failed msg: " + msg + " | " + code, Toast.LENGTH_SHORT).show();
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.w("MainActivity", "setSwitchAccountNotifier--->");

                // With user info, the new uid and token reload the game; without it a full login
                // is started instead.
                if (userInfo != null) {
                    uid = userInfo.getUID();
                    token = userInfo.getToken();
                    loadGameUrl();
                }else {
                    sdkLogin();
                }
            }

            @Override
            public void onFailed(String msg, String code) {
                Toast.makeText(getApplicationContext(), "SDK SwitchAccountNotifier failed msg: " + msg + " | " + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "切换账号取消" + "  ", Toast.LENGTH_SHORT).show();
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderId, String productId, String extra) {

            }

            @Override
            public void onFailed(String orderId, String message, String trace) {

            }

            @Override
            public void onCancel(String orderId) {

            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // After the SDK confirms exit, the activity finishes and the process is ended.
                Log.w(TAG, "setExitNotifier" );
                finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onFailed(String msg, String code) {
                Log.w(TAG, "setExitNotifierfail" );
            }
        });
    }

    /**
     * Looks up any resource id by name and type in this package; returns 0 when no such resource
     * exists.
     */
    public int getResId(String resName, String resType) {
        return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
    }

    /**
     * Called at the end of initView. Publishes this activity in Global.main and points
     * ResManager.resPath at the app-specific Pictures directory. It then exposes this activity to
     * page scripts as "AndroidCall" and a new VersionCompare as "Version".
     */
    private void configFullPackage() {
        Global.main = this;
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 添加JavaScript接口
        webView.addJavascriptInterface(this, "AndroidCall");
        webView.addJavascriptInterface(versionCompare, "Version");

        // 通过反射调用设置方法
        try {
            //禁止file的同源检测
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //进行游戏更新拉包
    public void startPullPackage() {
        // When the "isWhole" resource is found and is not "1", the method returns without touching
        // the WebView. When it is not found, the method only logs and still installs the
        // VersionWebClient.
        int int_isWhole = ResourcesUtil.getStringId(mContext, "isWhole");
        if (int_isWhole != 0) {//XML中找到此字段
            iswhole = getString(int_isWhole);
            if (!iswhole.equals("1")) {//非整包游戏
                return;
            }
        } else {
            Log.e("MainActivity", "isWhole-->stringId未找到");
        }

        // This replaces the WebViewClient set in initView, so the override must keep calling
        // loadUploadJs or role events stop reaching sendMessage.
        webView.setWebViewClient(new VersionWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载完毕时，直接加载js
                loadUploadJs();
            }
        });
    }

    /**
     * Becomes true after the first page finishes loading and the listener script is injected. From
     * then on sendMessage handles role reports and the six-argument upload returns early.
     */
    private boolean isLoadJs = false;

    /**
     * Called from onPageFinished of whichever WebViewClient is installed, so the listener is
     * injected again on every page load.
     */
    private void loadUploadJs() {

        // The listener reacts only to messages whose data.identify matches the fixed value in the
        // script and whose data.data.action is enterGame, create_role or level_up. It serializes
        // data.data to JSON and passes it to android.sendMessage on Android user agents, or to the
        // WebKit sendMessage handler elsewhere.
        String jsCode = "window.addEventListener(\"message\", a => {\n" +
                "  if (\"g2460\" == a.data.identify) {\n" +
                "    var d = navigator.userAgent, e = d.includes(\"Android\") || d.includes(\"Adr\");\n" +
                "    if (\"enterGame\" == a.data.data.action || \"create_role\" == a.data.data.action || \"level_up\" == a.data.data.action) {\n" +
                "      var t = JSON.stringify(a.data.data);\n" +
                "      e ? android.sendMessage(t) : window.webkit.messageHandlers.sendMessage.postMessage(t);\n" +
                "    }\n" +
                "  }\n" +
                "});";

        webView.evaluateJavascript(jsCode, null);
        // Set once evaluateJavascript has been queued, not once the script has actually run.
        isLoadJs = true;
    }

    /**
     * Finds the login button, background image and WebView by resource name, configures the
     * WebView and registers the "android" bridge. It also keeps the screen on, reapplies immersive
     * mode on layout changes, and then calls configFullPackage. onCreate must call it after
     * setContentView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        int loginBtnId = ResourcesUtil.getViewId(mContext, "gameLoginBtn");
        gameLoginbtn = findViewById(loginBtnId);
        gameLoginbtn.setOnClickListener(this);
        gameBgImageView = findViewById(ResourcesUtil.getViewId(mContext, "gameBg"));
        int isExisBgId = ResourcesUtil.getStringId(mContext, "isExisBg");
        String zy_isExisBg = getString(isExisBgId);
        Log.w(TAG, "gameBgImageView--->" + gameBgImageView);
        // The background image is hidden only when "isExisBg" equals "0"; otherwise it stays until
        // hideGameBg runs after login.
        gameBgImageView.setVisibility(zy_isExisBg.equals("0") ? View.GONE : View.VISIBLE);
        Log.w(TAG, "setVisibility--->" + gameBgImageView);
        int zy_web = ResourcesUtil.getViewId(mContext, "root_web_view");
        webView = findViewById(zy_web);
        // JavaScript and DOM storage are enabled for the game page. LOAD_NO_CACHE makes every load
        // fetch from the network, and a text zoom of 100 keeps system font scaling from changing
        // the page layout.
        WebSettings webSettings =webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许调用js代码 true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//允许调用js代码 true
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载完毕时，直接加载js
                loadUploadJs(); // 自定义加载JS代码的方法

            }
        });

        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        // Object exposed to page scripts as "android"; only its @JavascriptInterface methods are
        // callable. They are invoked off the UI thread, which is why SDK calls and activity
        // changes are moved over with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            // resolveActivity is checked first, so a URL that no installed app can handle is
            // ignored instead of raising ActivityNotFoundException.
            @JavascriptInterface
            public void openUrl(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                //验证是否有隐式intent可以接收
                if(intent.resolveActivity(getPackageManager()) != null){
                    //有就不会闪退
                    startActivity(intent);
                }
            }

            // Builds the SDK role and order from the page's strings and starts payment on the UI
            // thread. productPrice must parse as a BigDecimal, otherwise a NumberFormatException
            // ends the call before payment. The role creation time is the current time in seconds,
            // and the server name is server_name when set, else the server id.
            @SuppressLint("AddJavascriptInterface")
            @JavascriptInterface
            public void pay(String productName, String productPrice, String cporderID, String roleID, String roleName, String serverID, String roleLevel) {
                String allPayInfo="pay: start pay | "+serverID + " | "+roleName + " | "+roleID + " | "+roleLevel + " | "+productName + " | "+productPrice  + " | "+cporderID;
                Log.e(TAG, allPayInfo);
                final GameRoleInfo gameRole = new GameRoleInfo();
                gameRole.setServerID(serverID);//角色所在服务器id【必须】
                gameRole.setServerName(serverID);
                if (!server_name.equals("")){
                    gameRole.setServerName(server_name);
                }
                gameRole.setGameRoleName(roleName);//角色名称 【必须】
                gameRole.setGameRoleID(roleID);//角色的id【必须】
                gameRole.setGameUserLevel(roleLevel);//角色的等级【必须】
                gameRole.setVipLevel("0");//VIP等级 【必须】
                gameRole.setGameBalance("0");//游戏虚拟币余额【必须】
                gameRole.setPartyName("");//工会名称【必须】
                gameRole.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");//角色创建时间(单位秒) 【必须】
                final OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(cporderID);//订单号[研发]系统唯一 【必须】
                orderInfo.setGoodsName(productName);//商品名字   【必须】
                orderInfo.setCount(1);//购买数量默认1    【必须】
                BigDecimal price = new BigDecimal(productPrice);
                orderInfo.setAmount(price.doubleValue());//支付金额  和价格保持一致即可【必须】
                orderInfo.setPrice(price.doubleValue());//商品单价 【必须】
                DecimalFormat decimalFormat = new DecimalFormat("0");
                // The goods id is the price truncated to an int, with a floor of 1. Example:
                // "6.00" gives 6 and the id "6"; "0.50" gives 0, which is below 1, so the id is
                // "1".
                long goodsID = (int) price.doubleValue() < 1 ? 1 : (int)price.doubleValue();
                String formatGoodsID = decimalFormat.format(goodsID);
                orderInfo.setGoodsDesc(productName);//商品描述
                orderInfo.setGoodsID(formatGoodsID);//商品ID【必须】

                // The cp order id doubles as the extras parameter, so it comes back unchanged in
                // the payment callback.
                orderInfo.setExtrasParams(cporderID);  //商品额外信息,支付回调中原样返回

                if (!zy_callback_url.equals("0")){
                    orderInfo.setCallbackUrl(zy_callback_url); //支付成功的回调地址
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Payment.getInstance().pay(MainActivity.this, orderInfo, gameRole);

                    }
                });

            }
            // Same as the seven-argument pay, but extra may supply the server name or the role
            // creation time. The server name is extra when "hasServename" is "1", else serverID,
            // and a non-empty server_name overrides both. The creation time is extra when
            // "hasCreateTime" is "1", else now in seconds. Example: "1" and "0" with an empty
            // server_name give server name extra and the current time.
            @JavascriptInterface
            public  void pay(String productName, String productPrice, String cporderID, String roleID, String roleName, String serverID, String roleLevel, String extra) {
                String allPayInfo="pay: start pay | "+serverID + " | "+roleName + " | "+roleID + " | "+roleLevel + " | "+productName + " | "+productPrice  + " | "+cporderID +"｜"+extra;
                Log.e(TAG, allPayInfo);
                final GameRoleInfo gameRole = new GameRoleInfo();
                gameRole.setServerID(serverID);//角色所在服务器id【必须】
                gameRole.setGameRoleName(roleName);//角色名称 【必须】
                gameRole.setGameRoleID(roleID);//角色的id【必须】
                gameRole.setGameUserLevel(roleLevel);//角色的等级【必须】
                gameRole.setVipLevel("0");//VIP等级 【必须】
                gameRole.setGameBalance("0");//游戏虚拟币余额【必须】
                gameRole.setPartyName("");//工会名称【必须】
                // Both resources must exist, because getString is called on the looked-up ids
                // without checking for 0.
                String isCreateRoleTime = getString(ResourcesUtil.getStringId(mContext, "hasCreateTime"));
                String hasServename = getString(ResourcesUtil.getStringId(mContext, "hasServename"));

                gameRole.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");//角色创建时间(单位秒) 【必须】
                gameRole.setServerName(serverID);//角色所在服务器名称【必须】
                if (hasServename.equals("1")) {//有服务器名称
                    gameRole.setServerName(extra);
                }else {
                    gameRole.setServerName(serverID);
                }

                if (!server_name.equals("")){
                    gameRole.setServerName(server_name);
                }

                if (isCreateRoleTime.equals("1")) {
                    gameRole.setRoleCreateTime(extra);
                }else {
                    gameRole.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");//角色创建时间(单位秒) 【必须】
                }

                final OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(cporderID);//订单号[研发]系统唯一 【必须】
                orderInfo.setGoodsName(productName);//商品名字   【必须】
                orderInfo.setCount(1);//购买数量默认1    【必须】
                BigDecimal price = new BigDecimal(productPrice);
                orderInfo.setAmount(price.doubleValue());//支付金额  和价格保持一致即可【必须】
                orderInfo.setPrice(price.doubleValue());//商品单价 【必须】
                DecimalFormat decimalFormat = new DecimalFormat("0");
                long goodsID = (int) price.doubleValue() < 1 ? 1 : (int)price.doubleValue();
                String formatGoodsID = decimalFormat.format(goodsID);
                orderInfo.setGoodsDesc(productName);//商品描述
                orderInfo.setGoodsID(formatGoodsID);//商品ID【必须】

                orderInfo.setExtrasParams(cporderID);  //商品额外信息,支付回调中原样返回

                if (!zy_callback_url.equals("0")){
                    orderInfo.setCallbackUrl(zy_callback_url); //支付成功的回调地址
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Payment.getInstance().pay(MainActivity.this, orderInfo, gameRole);

                    }
                });

            }

            // 上报接口，已注入上报js时不处理
            @JavascriptInterface
            public void upload(String action, String cpRoleID, String level, String roleName, String serverId, String adTitle ) {
                // Skipped once the listener script has been injected, because role reports then
                // arrive through sendMessage; before that the call is only logged.
                if (isLoadJs) return;
                Log.w(TAG, "upload-->" + roleName + "-->" + cpRoleID + "--type-->" + action +"|--server--"+serverId +"|ex_p--"+ adTitle );
            }

            // Logs the call before the isLoadJs check; nothing else happens either way.
            @JavascriptInterface
            public void upload(String action, String cpRoleID, String levelName, String roleName, String serverId) {
                Log.w(TAG, "upload-->" + roleName + "-->" + cpRoleID + "--type-->" + action +"|"+serverId);

                if (isLoadJs) return;

            }

            // Receives the JSON posted by the injected listener and reports the role to the SDK.
            // It is ignored until isLoadJs is set. Missing keys fall back to defaults, and a
            // string that is not valid JSON is dropped in the empty catch.
            @JavascriptInterface
            public void sendMessage(String jsonMsg) {
                if (!isLoadJs) return;
                Log.w(TAG, "upload-->" +  jsonMsg );

                try {
                    JSONObject jsonObject = new JSONObject(jsonMsg);

                    String action = ""; // 必传 出现的词 enterGame
                    if (jsonObject.has("action")) {
                        action = jsonObject.getString("action");
                    }
                    String srvid = ""; // 必传
                    if (jsonObject.has("srvid")) {
                        srvid = jsonObject.getString("srvid");
                    }
                    String srvidname = ""; // sname 优先
                    if (jsonObject.has("srvidname")) {
                        srvidname = jsonObject.getString("srvidname");
                    }
                    // "sname" is read after "srvidname", so when both are present sname wins.
                    if (jsonObject.has("sname")) {
                        srvidname = jsonObject.getString("sname");
                    }
                    String rolelevel = ""; // 必传
                    if (jsonObject.has("rolelevel")) {
                        rolelevel = jsonObject.getString("rolelevel");
                    }
                    // Defaults are power "1", a creation time of now in seconds, and empty strings
                    // for the other fields.
                    String power = "1"; // 必传
                    if (jsonObject.has("power")) {
                        power = jsonObject.getString("power");
                    }
                    String rolename = ""; // 必传
                    if (jsonObject.has("rolename")) {
                        rolename = jsonObject.getString("rolename");
                    }
                    String cproleid = ""; // 必传
                    if (jsonObject.has("cproleid")) {
                        cproleid = jsonObject.getString("cproleid");
                    }
                    String createroletime = System.currentTimeMillis() / 1000 + "";
                    if (jsonObject.has("createroletime")) {
                        createroletime = jsonObject.getString("createroletime");
                    }
                    final  String action2 =  action;
                    final GameRoleInfo gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo.setServerID(srvid);//角色所在服务器id	【必须】
                    gameRoleInfo.setGameRoleName(rolename);//角色名称	【必须】
                    gameRoleInfo.setGameRoleID(cproleid);//角色的id	【必须】
                    gameRoleInfo.setVipLevel("0");//vip等级	【必须】
                    gameRoleInfo.setGameBalance("0");//游戏虚拟币余额	【必须】
                    gameRoleInfo.setGameUserLevel(rolelevel);//角色的等级	【必须】
                    gameRoleInfo.setPartyName("无");// 游戏工会的名字
                    gameRoleInfo.setPartyId("-1");// 帮派ID
                    gameRoleInfo.setGameRoleGender("无");// 角色的性别

                    gameRoleInfo.setGameRolePower(power);//角色的战力	【必须】
                    gameRoleInfo.setPartyRoleId("无");// 帮派中的角色ID
                    gameRoleInfo.setPartyRoleName("无");// PartyRoleName 帮派中的角色名
                    gameRoleInfo.setProfessionId("-1");// 当前角色的职业ID
                    gameRoleInfo.setProfession("无");// 当前角色的职业名
                    gameRoleInfo.setFriendlist("无");// 游戏好友关系列表
                    // Falls back to the server id when no name was sent. Example: srvid "12" with
                    // no name gives server name "12".
                    gameRoleInfo.setServerName(srvidname.equals("") ? srvid : srvidname);//Server name ID of the role.	【必须】
                    // Stored even when empty, so a report without a name clears the override used
                    // by pay.
                    server_name = srvidname;
                    gameRoleInfo.setRoleCreateTime(createroletime);//角色创建时间 (单位秒)	【必须】
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only create_role passes true to setGameRoleInfo; enterGame and
                            // level_up pass false.
                            if (action2.equals("create_role")) { // 角色创建
                                // 角色信息提交【必须】
                                User.getInstance().setGameRoleInfo(mainActivity, gameRoleInfo, true);

                            } else { // 其它
                                User.getInstance().setGameRoleInfo(mainActivity, gameRoleInfo, false);

                            }

                        }
                    });

                } catch (JSONException e) {
                }

            }

            // Lets the page quit the game by finishing the activity and ending the process on the
            // UI thread.
            @JavascriptInterface
            public void logout() {
                Log.w(TAG, "logout--------------->"  );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        }, "android");

        // 保持屏幕常亮
        View containView = getWindow().getDecorView();
        // Keeps the display on while this window is shown.
        containView.setKeepScreenOn(true);
        // Immersive flags can be cleared by the system, so they are reapplied on every global
        // layout pass.
        containView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hideBottomUIMenu();
            }
        });

        // 配置整包更新相关接口
        configFullPackage();
    }

    private void dinghao(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("您的账号在其他设备上登录,点击确定退出游戏");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Sdk.getInstance().exit(MainActivity.this);
                finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Compares against the id resolved by name, since view ids here come from ResourcesUtil.
     * Pressing login reruns showPrivacyView; once consent is stored, that goes straight into
     * configJurisdiction and a new SDK init.
     */
    @Override
    public void onClick(View v) {
        Log.w("MainActivity", "点击了屏幕");
        if (v.getId() == ResourcesUtil.getViewId(mContext, "gameLoginBtn")) {
            Log.w("MainActivity", "点击了登录按钮");
           showPrivacyView();
        }
    }

    /**
     * Records the request time whichever permissions were granted. Then, for this activity's
     * request code, it initializes the SDK without looking at authResults.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] authResults) {
        // 授权完以后设置是否已经请求各种权限了
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commitRequestPremissState();
                if (requestCode == REQUEST_CODE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Sdk.getInstance().init(mainActivity, productCode, productKey);
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    /**
     * 返回键监听，触发后弹出退出确认
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so default back handling does not run; it
        // opens the exit flow in sdkLogout instead.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Log.w(TAG, "---->点击返回箭头");
            sdkLogout();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    /**
     * Forwards the lifecycle to the SDK and resumes the WebView. webView is null-checked because
     * onCreate can return before initView runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        if (null != webView){
            webView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
        Log.w(TAG, "onStop---------"  );
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
        if (null != webView){
            webView.onPause();
        }
    }

    /**
     * Clears the WebView's cache, history and form data, destroys it, then ends the process with
     * System.exit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
        if (null != webView){
            try {
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
            }catch (Exception e) {
                e.printStackTrace();
            }
            webView.destroy();
        }
        System.exit(0);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Results for request code 11100 are not passed to the SDK; all others are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 11100) {
            return;
        }
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, intent);
    }

    private void checkLogin() {
        if (!isLogin) {
            User.getInstance().login(this);
        }
    }

    /**
     * Starts SDK login 1.5 seconds later on the main thread. Callers are init success, logout, and
     * an account switch without user info.
     */
    private void sdkLogin() {
        Log.w(TAG, "登录操作 --------------》");
        android.os.Handler handler = new android.os.Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().login(MainActivity.this);
                    }
                });
            }
        },1500);
    }

    /**
     * Shows the login button so the user can restart setup after a cancelled or failed login.
     */
    private void loginCancel() {
        gameLoginbtn.setVisibility(View.VISIBLE);
    }

    /**
     * Posts with zero delay to the main looper, so the body runs on the UI thread whatever thread
     * calls it.
     */
    private void loadGameUrl() {
        android.os.Handler handler = new android.os.Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameLoginbtn.setVisibility(View.GONE);
                hideGameBg();
                String url = "";
                try {
                    // uid and token are URL-encoded and "v=1.2" is appended, giving
                    // gameURL?user_id=…&cp_token=…&v=1.2. UTF-8 is a charset every Java platform
                    // must support, so the catch that leaves url empty is not expected to run.
                    url = gameURL + "?user_id=" + URLEncoder.encode(uid, "UTF-8") + "&cp_token=" + URLEncoder.encode(token, "UTF-8")+"&v=1.2";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 日志中不输出登录令牌
                Log.w("MainActivity", "url---->" + String.valueOf(gameURL).replace("https","url"));
                webView.loadUrl(url);
                // isLogin is set as soon as the load is requested, not when the page finishes.
                isLogin = true;

                // getIsX5Core tells whether the X5 core or the system WebView renders the page;
                // the result is only logged.
                boolean isX5WebView = webView.getIsX5Core();
                if (isX5WebView) {
                    String qbVersion = "X5内核: " + QbSdk.getTbsVersion(MainActivity.this);
                    Log.w("MainActivity", qbVersion);
                }else{
                    Log.w("MainActivity", "SDK系统内核");
                }
            }
        },0);
    }

    /**
     * Hides the background image two seconds later on the main thread; loadGameUrl calls it each
     * time the game is loaded.
     */
    private void hideGameBg() {
        android.os.Handler handler = new android.os.Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameBgImageView.setVisibility(View.GONE);
            }
        },2000);
    }

    private void logOut() {
        webView.loadUrl("");
        webView.setVisibility(View.GONE);
        User.getInstance().logout(this);
    }


    //退出游戏
    private void sdkLogout() {
        // When the SDK says it shows its own exit dialog, Sdk.exit is called and the ExitNotifier
        // ends the process. Otherwise ZYExitDialog is shown with an empty introduction: agreeing
        // ends the process, and disagreeing does nothing here.
        String introduce = "";
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(mainActivity);
        }else {
            // 显示自定义的退出窗口
            ZYExitDialog exitDialog = new ZYExitDialog(this, introduce, new ClickListen() {
                @Override
                public void clickAgreeBtn() {
                    finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void clickDisAgreeBtn() {

                }

            });
            exitDialog.show();//退出
        }
    }

    //回到桌面
    private void exitApp() {
        Log.w(TAG, "exitApp" );
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.restartPackage(getPackageName());
        }
    }

    @Override
    public void onBackPressed() {
        Log.w(TAG, "---onBackPressed" );
        super.onBackPressed();
    }

    // 设置全面屏
    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Below KitKat only navigation hiding and fullscreen are set; the system clears these
            // on user interaction, so the layout listener reapplies them.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly and hides them again without
            // clearing the flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * With consent already stored, setup goes straight to configJurisdiction. Otherwise the
     * privacy dialog is shown for the "privacy_url" resource. Agreeing stores consent and
     * continues setup; declining sends the task to the background without starting setup.
     */
    private void showPrivacyView(){
        boolean state = getSharedPreferencesFirstInitState();
        if (state) {
            configJurisdiction();
            return;
        }
        int int_privacy_id = ResourcesUtil.getStringId(mContext, "privacy_url");
        String privacy_url = getString(int_privacy_id);
        ZYPrivacyDialog privacyDialog =new ZYPrivacyDialog(this, privacy_url,new ClickListen() {
            @Override
            public void clickAgreeBtn() {
                commitFirstInitState();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        configJurisdiction();
                    }
                });

            }

            @Override
            public void clickDisAgreeBtn() {
                moveTaskToBack(true);
            }
        });
        privacyDialog.show();
    }



    //首次启动
    private void commitFirstInitState() {
        // commit writes synchronously, so the consent flag is saved before configJurisdiction
        // runs.
        SharedPreferences sharedPreferences = getSharedPreferences("firstInit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstInit", true);
        editor.commit();
    }

    /**
     * Returns false until commitFirstInitState has run once for this install.
     */
    private boolean getSharedPreferencesFirstInitState() {
        SharedPreferences sharedPreferences = getSharedPreferences("firstInit", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("firstInit", false);
    }

    //请求权限
    private void commitRequestPremissState() {
        // Stores the request flag together with the time in seconds that
        // getSharedPreferencesPremissState measures against.
        SharedPreferences sharedPreferences = getSharedPreferences("requestPremiss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("requestPremiss", true);
        editor.putLong("start_time", System.currentTimeMillis()/1000);
        editor.commit();
    }

    /**
     * A recorded request counts for two days (2 * 24 * 3600 = 172800 seconds). Example: if no
     * request was ever recorded, start_time defaults to 0 and the difference is the whole epoch
     * time. That is above the limit, so false is returned and permissions are requested.
     */
    private boolean getSharedPreferencesPremissState() {
        SharedPreferences sharedPreferences = getSharedPreferences("requestPremiss", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean("requestPremiss", false);
        long last_time = sharedPreferences.getLong("start_time",0);
        long current_time = System.currentTimeMillis()/1000;
        long resultTime = current_time - last_time;
        if (resultTime >= (2 * 24 * 3600)) {//距离上次大于2天
            return false;
        }
        return sharedPreferences.getBoolean("requestPremiss", false);
    }
    private boolean hasAllPermissionGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void toSetActivity(int requsetCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requsetCode);
    }

    /**
     * Prepares the X5 core before pages load. It allows core download on mobile data, sets a
     * minimum core version, and enables the speedy class loader and dex loader service. It then
     * logs download and install progress and starts X5 environment init with the application
     * context.
     */
    private void initX5() {
        //允许非wifi环境下载内核
        QbSdk.setDownloadWithoutWifi(true);
        //设置X5内核最低版本
        QbSdk.setCoreMinVersion(45912);
        HashMap<String, Object> map = new HashMap<>();
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);

        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int code) {
                Log.i(TAG, "onDownloadFinished: " + code);
            }

            @Override
            public void onInstallFinish(int code) {
                Log.i(TAG, "onInstallFinished: " + code);
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.i(TAG, "Core Downloading: " + progress);
            }
        });

        // initX5Environment reports back asynchronously; onViewInitFinished only logs whether the
        // X5 core was loaded, and setup does not wait for it.
        QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.i(TAG, "onViewInitFinished: " + isX5Core);
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }
        });
    }

    public void setUserInfo() {

    }
}

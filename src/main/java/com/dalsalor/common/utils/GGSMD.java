/*
 * Builds analytics events and visitor properties for the GrowingIO SDK and, when app logging is
 * enabled, echoes each event to the log. Most public methods fill a new JSONObject under the
 * string keys declared at the top and swallow any exception while filling it. They then pass the
 * event name, body and a readable label to one of the two track overloads, so the event goes out
 * even when the body is incomplete. init and splash register device, channel, login and card
 * properties once per process, guarded by the shared initStatus flag. Small helpers turn numeric
 * codes or system data into the text values placed in bodies.
 */
package com.dalsalor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.bean.main.RankTagBean;
import com.dalsalor.zero.bean.userinfo.UserData;
import com.dalsalor.zero.manager.AppManager;
import com.dalsalor.zero.manager.GlobalDataManager;
import com.dalsalor.zero.manager.UserManager;
import com.dalsalor.zero.utils.AppLogUtil;
import com.dalsalor.zero.utils.NetworkUtils;
import com.dalsalor.zero.utils.StringUtils;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * Every field and method is static and no instance state exists, so callers use the class only
 * through its static methods.
 */
public class GGSMD {
    /**
     * Property keys for event bodies and the visitor object. The string value of each constant,
     * not its Java name, is what reaches the analytics backend. Renaming a constant therefore
     * changes nothing in the data, but editing its string starts a separate property.
     */
    public static final String game_tab_name = "game_tab_name";
    public static final String game_voucher_amount = "game_voucher_amount";
    public static final String topic_type = "topic_type";
    public static final String topic_name = "topic_name";
    public static final String detailspage_relategame_place = "detailspage_relategame_place";
    public static final String comment_sort = "comment_sort";
    public static final String game_openserver_date = "game_openserver_date";
    public static final String game_opentest_date = "game_opentest_date";
    public static final String game_score = "game_score";
    public static final String trumpet_recharge = "trumpet_recharge";
    public static final String recovery_income = "recovery_income";
    public static final String trumpet_ID = "trumpet_ID";
    public static final String trumpet_name = "trumpet_name";
    public static final String login_state = "login_state";
    public static final String riskcontrol_type = "riskcontrol_type";
    public static final String riskcontrol_result = "riskcontrol_result";
    public static final String loginreg_result = "loginreg_result";
    public static final String signin_jupm_type = "signin_jupm_type";
    public static final String loginUserId = "loginUserId";
    /**
     * Sent as vipcard_type; splash sets it to 1 or 2 from the logged-in user's card status and
     * leaves it out when there is no user data.
     */
    public static final String VIP_CARD_TYPE = "vipcard_type";
    public static final String classify_name = "classify_name";
    public static final String classify_ID = "classify_ID";
    public static final String classify_label_ID = "classify_label_ID";
    public static final String classify_label_name = "classify_label_name";
    public static final String popupId = "popup_ID";
    public static final String popupName = "popup_name";
    public static final String spendtime_count = "spendtime_count";
    public static final String timeinterval_count = "timeinterval_count";
    public static final String detailspage_game_ID = "detailspage_game_ID";
    public static final String detailspage_game_name = "detailspage_game_name";
    public static final String detailspage_game_label = "detailspage_game_label";
    public static final String card_ID = "card_ID";
    public static final String card_name = "card_name";
    public static final String card_type = "card_type";
    public static final String banner_ID = "banner_ID";
    public static final String banner_type = "banner_type";
    public static final String page_link = "page_link";
    public static final String page_ID = "page_ID";
    public static final String page_name = "page_name";
    public static final String pageskip_type = "pageskip_type";
    public static final String card_gameplace = "card_gameplace";
    public static final String search_keyword = "search_keyword";
    public static final String search_result = "search_result";
    public static final String timeout_count = "timeout_count";
    public static final String login_jupm_type = "login_jupm_type";
    public static final String news_place = "news_place";
    /**
     * Sent as page_type; detailspagePageviewCount fills it with one of two text labels chosen by
     * its isSpecial flag, not with a number.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final String banner_name = "banner_name";

    public static final String recovery_result = "recovery_result";
    public static final String redeem_result = "redeem_result";
    public static final String game_gift_ID = "game_gift_ID";
    public static final String game_ID = "game_ID";
    public static final String game_name = "game_name";
    public static final String newuser_receive_result = "newuser_receive_result";
    public static final String startpage_ID = "startpage_ID";
    public static final String game_gift_amount = "game_gift_amount";
    public static final String Interface_status = "Interface_status";
    public static final String pic_count = "pic_count";
    public static final String search_hotclassify = "search_hotclassify";
    public static final String search_hotgame = "search_hotgame";
    public static final String recharge_count = "recharge_count";
    public static final String pay_type = "pay_type";
    public static final String pay_result = "pay_result";

    public static final String topic_ID = "topic_ID";
    public static final String startpage_name = "startpage_name";
    public static final String lottery_quantities = "lottery_quantities";
    public static final String classify_tab_name = "classify_tab_name";
    /**
     * Both tab keys receive plain int indices from the classify methods below, so the backend sees
     * numbers here rather than tab titles.
     */
    public static final String classifyOneStTabName = "classify_1sttab_name";
    public static final String classifyTwoNndTabName = "classify_2ndtab_name";
    /**
     * These three values begin with topmemu_ even though the Java names say link and tab, so
     * search by the string value when following this data downstream.
     */
    public static final String LINK_TYPE = "topmemu_type";
    public static final String TAB_ID = "topmemu_ID";
    public static final String TAB_NAME = "topmemu_name";
    public static final String ACTIVITY_JUMP_TYPE = "activity_jump_type";

    public static final String identify_status = "identify_status";
    public static final String guest_ID = "guest_ID";
    public static final String spring_channel = "spring_channel";
    public static final String serviceDays = "service_days";

    public static final String middle_login_status = "middle_login_status";

    public static final String share_type = "share_type";
    public static final String authorize_type = "authorize_type";
    /**
     * RANK_ID and RANK_NAME are sent as leaderboard_ID and leaderboard_name by the two leaderboard
     * methods near the end of the class.
     */
    public static final String RANK_ID = "leaderboard_ID";
    public static final String RANK_NAME = "leaderboard_name";
    public static final String icon_ID = "icon_ID";
    public static final String icon_place = "icon_place";
    public static final String icon_name = "icon_name";
    /**
     * Sent as last_version_type; appInstallSuccessCount stores the caller's version code string
     * under it unchanged.
     */
    public static final String LAST_VERSION = "last_version_type";
    public static final String game_label_ID = "game_label_ID";
    public static final String game_label_type = "game_label_type";

    /**
     * The Java name says welfare but the value sent is game_rebate_amount;
     * detailsPageRebateButtonClickCount puts the rebate sum under it.
     */
    public static final String game_welfare_amount = "game_rebate_amount";
    public static final String game_welfare_ID = "game_welfare_ID";
    /**
     * GAME_GIFT_TYPE carries a text label, produced either by generateGiftParam or by a
     * caller-supplied string. giftType is a different key, gift_type, and homeDetailsOutStockCount
     * puts a raw int under it.
     */
    public static final String GAME_GIFT_TYPE = "game_gift_type";
    public static final String giftType = "gift_type";
    public static final String game_gift_receive_result = "game_gift_receive_result";
    public static final String coupon_ID = "coupon_ID";
    public static final String device_imei= "device_imei";
    public static final String device_oaid= "device_oaid";
    public static final String device_type= "device_type";

    /**
     * Filled by splash with currentTimeText, so it records when the visitor properties were built
     * rather than when any later event fires.
     */
    public static final String operation_time= "operation_time";
    public static final String verson_renew_type= "verson_renew_type";
    public static final String install_bag_family_code= "install_bag_family_code";
    public static final String login_bag_famliy_code= "login_bag_famliy_code";
    public static final String guest_IP= "guest_IP";
    public static final String FILTER_RESULTS= "filter_results";
    public static final String SM_CARD_TYPE= "SMcard_type";
    public static final String OPERATE_RESULT= "operate_result";
    public static final String TRIGGER_RESULT= "trigger_result";
    public static final String SENT_RESULT= "sent_result";
    public static final String SEARCH_CONTENT = "search_content";
    public static final String DELIVERY_RESULT = "delivery_result";
    /**
     * Key for the int result code that detailsPageDemoAwardClick passes through unchanged.
     */
    public static final String detailsPageDemoAwardClickResult = "detailspage_demoaward_click_result";
    public static final String content_type = "content_type";
    public static final String function_type = "function_type";

    /**
     * Shared by both init overloads. It is set before the visitor setup runs and nothing in the
     * class resets it, so after the first call only init(true) repeats the setup.
     */
    private static boolean initStatus;
    /**
     * Log tag used by both track overloads when AppLogUtil reports logging as enabled.
     */
    private static final String TAG = "GGSMD";

    /**
     * Non-forced entry point: it runs the visitor setup only on the first call in the process and
     * returns immediately afterwards.
     */
    public static void init() {
        init(false);
    }

    /**
     * Registers visitor properties with the SDK through splash. Pass isForce as true to rebuild
     * them after state they depend on has changed, such as login state, user data or delivery
     * result.
     */
    public static void init(boolean isForce) {
        // An earlier call has already marked setup as done; without force, the method returns
        // without touching the SDK.
        if (initStatus && !isForce) {
            return;
        }
        // The flag is set before the try block. If splash or the guest id and IMEI lookups throw,
        // setup still counts as done and a later non-forced init will not retry it.
        initStatus = true;
        try {
            String guestId = NetworkUtils.getGuestId();
            // The IMEI lookup receives the application context, while splash receives
            // BTApp.getContext() directly and uses it only for the tablet check.
            String deviceImei = NetworkUtils.getDeviceImei(BTApp.getContext().getApplicationContext());
            splash(BTApp.getContext(), guestId, deviceImei);
        } catch (Exception e) {
            // Failures are reported to Bugly as caught exceptions instead of crashing startup. In
            // that case splash may not have run and no visitor object was set.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Sends an event with no attributes. The message is only a human-readable label for the log
     * and never reaches the SDK.
     */
    public static void track(String eventName, String message) {
        AbstractGrowingIO.getInstance().track(eventName);
        // The log line is built only when logging is enabled, so production calls skip the string
        // concatenation.
        if (AppLogUtil.isEnabled()) {
            AppLogUtil.logLong(TAG, "track: " + eventName + "\n" + message);
        }
    }

    /**
     * Sends an event with attributes. The SDK receives the same JSONObject the caller built. body
     * must not be null when logging is enabled, because its toString is called for the log line.
     */
    public static void track(String eventName, JSONObject body, String message) {
        AbstractGrowingIO.getInstance().track(eventName, body);
        if (AppLogUtil.isEnabled()) {
            // The logged body comes from the object after the SDK call, so the log shows the same
            // keys that were passed to track.
            AppLogUtil.logLong(TAG, "track: " + eventName + "\n" + message + "\n" + body.toString());
        }
    }

    /**
     * Builds the visitor object, one JSON object of user-level properties, and hands it to
     * GrowingIO with setVisitor. init calls it, and it can also be called directly with a guest id
     * and IMEI obtained elsewhere.
     */
    public static void splash(Context context, String guestId, String deviceImei) {
        AbstractGrowingIO instance = AbstractGrowingIO.getInstance();
        JSONObject growingIoBody = new JSONObject();
        try {
            // A tablet is recorded as 1 and any other device as 2; login_state below follows the
            // same 1 and 2 convention.
            growingIoBody.put(device_type, NetworkUtils.isTablet(context) ? 1 : 2);
            growingIoBody.put(guest_ID, guestId);
            growingIoBody.put(spring_channel, NetworkUtils.getSpringChannel());
            growingIoBody.put(login_state, NetworkUtils.isLoggedIn() ? 1 : 2);  // 是否登录 1是 2否
            // getLocalIpAddress returns null when it finds no address. The Android org.json put
            // removes a key whose value is null, so guest_IP is then simply absent.
            growingIoBody.put(guest_IP, getLocalIpAddress());
            // optString falls back to an empty string when the channel config has no channel
            // entry, so this key is present even when no channel is configured.
            growingIoBody.put(install_bag_family_code, NetworkUtils.getChannelConfig().optString("channel", ""));
            growingIoBody.put(login_bag_famliy_code, NetworkUtils.getLoginBagFamilyCode());
            growingIoBody.put(device_imei, deviceImei);
            growingIoBody.put(device_oaid, GlobalDataManager.getInstance().getOaid());
            // Captures the moment the visitor object is built; it is not refreshed until splash
            // runs again.
            growingIoBody.put(operation_time, currentTimeText());

            // The user id and card type are added only when UserManager holds user data; a
            // logged-out visitor has neither key.
            UserData userData = UserManager.Companion.getInstance().getUserData();
            if (userData != null) {
                growingIoBody.put(loginUserId, userData.getId());
                // The card type is 1 only when the status object exists and its status equals 1. A
                // missing status object or any other status, for example 0, yields 2.
                if (null != userData.getInvestCardUserStatus() && userData.getInvestCardUserStatus().getStatus() == 1) {
                    growingIoBody.put(VIP_CARD_TYPE, 1);
                } else {
                    growingIoBody.put(VIP_CARD_TYPE, 2);
                }
            }
            // The delivery result comes from AppManager at the moment of the call, so a value set
            // later appears only after a forced init.
            String deliveryResult = AppManager.getInstance().getDeliveryResult();
            // An empty or missing delivery result is left out entirely rather than sent as an
            // empty string.
            if (StringUtils.isNotEmpty(deliveryResult)){
                growingIoBody.put(DELIVERY_RESULT, deliveryResult);
            }

        } catch (Exception e) {
            // A failure part-way through is reported to Bugly, and the keys already put before the
            // failing step stay in the body.
            CrashReport.postCatchedException(e);
        }
        // Placed outside the try block, so setVisitor runs even when building the body failed, and
        // the SDK then receives whatever keys were already added.
        instance.setVisitor(growingIoBody);
    }

    /**
     * Formats the current time as a four-digit year, month and day separated by slashes, followed
     * by a 24-hour hour, minute and second, in the device's default time zone.
     */
    public static String currentTimeText() {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe, so
        // no formatter instance is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Returns the first non-loopback address found on the device's network interfaces, in the
     * order the system enumerates them, or null when there is none or enumeration fails.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    // Loopback addresses are skipped, but IPv4 and IPv6 are not told apart. The
                    // result can be an IPv6 or link-local address if the system lists that address
                    // first.
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            // An enumeration failure is only printed; the method then falls through to return null
            // instead of throwing.
            e.printStackTrace();
        }
        // Reached when no interface has a non-loopback address, which splash then records as a
        // missing guest_IP.
        return null;
    }

    /**
     * Page-view and click events without attributes use the two-argument track, so only the event
     * name reaches the SDK and the label appears only in the log.
     */
    public static void linkAccountPageViewCount() {
        track("linkaccount_pageview_count", "绑定账号页-浏览量");
    }

    public static void linkAccountTieClickCount() {
        track("linkaccount_tie_click_count", "绑定账号页-绑定-点击数");
    }

    public static void linkAccountNotTieClickCount() {
        track("linkaccount_nottie_click_count", "绑定账号页-不绑定-点击数");
    }

    public static void loginAuthenticationPageViewCount() {
        track("login_authentication_pageview_count", "一键登录页-浏览量");
    }

    /**
     * The boolean is sent under signin_jupm_type as one of two text values, not as true or false
     * or 1 and 2. The other login methods use the same key and encoding.
     */
    public static void loginAuthenticationRequestCount(boolean isSignIn) {
        JSONObject body = new JSONObject();
        try {
            body.put(signin_jupm_type, isSignIn ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("login_authentication_request_count", body,"登录注册页-请求量");
    }

    /**
     * The three int codes go into the body unchanged; no checking or mapping is done here, so
     * their meaning is defined by the callers. The boolean becomes the same text pair used by
     * loginAuthenticationRequestCount.
     */
    public static void loginAuthenticationButtonClickCount(int riskcontrol_type,int riskcontrol_result,int loginreg_result,
                                                           boolean LoginIsCheck) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(GGSMD.riskcontrol_type, riskcontrol_type);
            loginbody.put(GGSMD.riskcontrol_result,riskcontrol_result);
            loginbody.put(GGSMD.loginreg_result,loginreg_result);
            loginbody.put(signin_jupm_type, LoginIsCheck ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("login_authentication_button_click_count",loginbody,"一键登录页-一键登录-点击数");
    }

    /**
     * Both arguments are strings and are stored as given, so a null argument leaves its key out of
     * the body.
     */
    public static void loginAuthenticationTimeoutCount(String timeout_count,String login_jupm_type) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(GGSMD.timeout_count, timeout_count);
            loginbody.put(GGSMD.login_jupm_type,login_jupm_type);
        } catch (Exception e) {
            // ignore
        }
        track("login_authentication_timeout_count", loginbody,"一键登录-超时跳转");
    }

    public static void loginOtherAccountButtonClickCount() {
        track("login_otheraccount_button_click_count", "一键登录页-其他账号-点击数");
    }

    /**
     * Sends the raw duration in milliseconds together with a text bucket. Buckets are half a
     * second wide between 1 and 8 seconds, with one open-ended bucket below 1 second and one at 8
     * seconds or more.
     */
    public static void loginAuthenticationSpendTimeCount(long spendTimeMills) {
        JSONObject body = new JSONObject();
        try {
            body.put(spendtime_count, spendTimeMills);
            // The branches together cover every long value, so interval never stays empty when it
            // is put.
            String interval = "";
            // Any value below 1000 lands here, including 0 and negative durations. For example,
            // 999 gives the under-1-second label.
            if (spendTimeMills < 1000) {
                interval = "1s内";
            } else if (spendTimeMills >= 1000 && spendTimeMills < 1500) {
                interval = "1-1.5";
            } else if (spendTimeMills >= 1500 && spendTimeMills < 2000) {
                interval = "1.5-2";
            } else if (spendTimeMills >= 2000 && spendTimeMills < 2500) {
                interval = "2-2.5";
            } else if (spendTimeMills >= 2500 && spendTimeMills < 3000) {
                interval = "2.5-3";
            } else if (spendTimeMills >= 3000 && spendTimeMills < 3500) {
                interval = "3-3.5";
            } else if (spendTimeMills >= 3500 && spendTimeMills < 4000) {
                interval = "3.5-4";
            } else if (spendTimeMills >= 4000 && spendTimeMills < 4500) {
                interval = "4-4.5";
            } else if (spendTimeMills >= 4500 && spendTimeMills < 5000) {
                interval = "4.5-5";
            } else if (spendTimeMills >= 5000 && spendTimeMills < 5500) {
                interval = "5-5.5";
            } else if (spendTimeMills >= 5500 && spendTimeMills < 6000) {
                interval = "5.5-6";
            } else if (spendTimeMills >= 6000 && spendTimeMills < 6500) {
                interval = "6-6.5";
            } else if (spendTimeMills >= 6500 && spendTimeMills < 7000) {
                interval = "6.5-7";
            } else if (spendTimeMills >= 7000 && spendTimeMills < 7500) {
                interval = "7-7.5";
            } else if (spendTimeMills >= 7500 && spendTimeMills < 8000) {
                interval = "7.5-8";
            } else if (spendTimeMills >= 8000) {
                interval = "8s以上";
            }
            // Both the exact millisecond count under spendtime_count and the bucket label are
            // sent, so the backend can group by either one.
            body.put(timeinterval_count, interval);
        } catch (Exception e) {
            // ignore
        }
        track("login_authentication_spendtime_count", body,"一键登录页-耗时统计");
    }

    public static void loginAccountSwitchButtonClickCount() {
        track("login_account_switch_button_click_count", "账号登录页-手机登录按钮-点击数");
    }

    /**
     * Builds the same four-key body as loginAuthenticationButtonClickCount but reports it under
     * the verification-code event name.
     */
    public static void loginVerificationCodeGetCodeButtonClickCount(int riskcontrol_type,int riskcontrol_result,int loginreg_result,boolean LoginIsCheck) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(GGSMD.riskcontrol_type, riskcontrol_type);
            loginbody.put(GGSMD.riskcontrol_result,riskcontrol_result);
            loginbody.put(GGSMD.loginreg_result,loginreg_result);
            loginbody.put(signin_jupm_type, LoginIsCheck ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("login_verificationcode_getcode_button_click_count", loginbody,"手机验证码登录页-获取验证码-点击数");
    }

    public static void loginVerificationCodePageViewCount() {
        track("login_verificationcode_pageview_count", "手机验证码登录页-浏览量");
    }

    /**
     * Same two string keys as loginAuthenticationTimeoutCount, sent under the verification-code
     * quick-login event.
     */
    public static void loginVerificationCodeQuickButtonClickCount(String timeout_count,String login_jupm_type) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(GGSMD.timeout_count, timeout_count);
            loginbody.put(GGSMD.login_jupm_type,login_jupm_type);
        } catch (Exception e) {
            // ignore
        }
        track("login_verificationcode_quick_button_click_count", loginbody,"手机验证码登录页-一键登录-点击数");
    }

    public static void loginVerificationCodeRetryButtonClickCount() {
        track("login_verificationcode_retry_button_click_count", "手机验证码登录页-重新获取-点击数");
    }

    public static void loginVerificationCodeVoiceCodeButtonClickCount() {
        track("login_verificationcode_voicecodebutton_click_count", "手机验证码登录页-语音验证码-点击数");
    }

    public static void loginAccountProblemButtonClickCount() {
        track("login_account_problem_button_click_count", "账号登录页-遇到问题-点击数");
    }

    public static void loginAccountProblemApplyButtonClickCount() {
        track("login_account_problem_appreal_button_click_count", "账号登录页-遇到问题-申诉找回-点击数");
    }

    public static void loginAccountProblemForgotButtonClickCount() {
        track("login_account_problem_forgot_button_click_count", "账号登录页-遇到问题-忘记密码-点击数");
    }

    /**
     * Sends only the result code and the yes or no text, without the two risk-control fields used
     * by the one-tap and code-request events.
     */
    public static void loginAccountSignInButtonClickCount(int loginreg_result, boolean LoginIsCheck) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(GGSMD.loginreg_result, loginreg_result);
            loginbody.put(signin_jupm_type, LoginIsCheck ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("login_account_signin_signinbutton_click_count", loginbody,"账号登录页-登录按钮-点击数");
    }

    public static void loginAccountSignInRegisterButtonClickCount() {
        track("login_account_signin_register_button_click_count", "账号登录页-右上角注册按钮-点击数");
    }

    public static void loginAccountSigninPageviewCount() {
        track("login_account_signin_pageview_count", "账号登录页-浏览量");
    }

    public static void loginAccountRegisterPageViewCount() {
        track("login_account_register_pageview_count", "账号注册页-浏览量");
    }

    /**
     * Same body shape as loginAccountSignInButtonClickCount, sent under the registration event.
     */
    public static void loginAccountRegisterButtonClick(int loginRegResult, boolean loginIsCheck) {
        JSONObject loginbody = new JSONObject();
        try {
            loginbody.put(loginreg_result, loginRegResult);
            loginbody.put(signin_jupm_type, loginIsCheck ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("login_account_register_registerbutton_click_count", loginbody,"账号注册页-注册按钮-点击数");
    }

    /**
     * Both tab positions are ints stored under the classify_1sttab_name and classify_2ndtab_name
     * keys.
     */
    public static void classifyHomepagePageViewCount(int classifyFirst, int classifyTwo) {
        JSONObject body = new JSONObject();
        try {
            body.put(classifyOneStTabName, classifyFirst);
            body.put(classifyTwoNndTabName, classifyTwo);
        } catch (Exception e) {
            // ignore
        }
        track("classify_homepage_pageview_count", body,"找游戏页浏览量");
    }

    public static void classifySearchButtonClickCount() {
        track("classify_searchbutton_click_count", "找游戏页-搜索入口-点击数");
    }

    /**
     * The first-level tab index and the selected date index are sent as ints; the date index goes
     * under game_opentest_date.
     */
    public static void classifyOpenTestDate(int dateIndex,int onStTabName) {
        JSONObject body = new JSONObject();
        try {
            body.put(classifyOneStTabName, onStTabName);
            body.put(game_opentest_date, dateIndex);
        } catch (Exception e) {
            // ignore
        }
        track("classify_opentest_list_datebutton_click_count", body,"找游戏页-开测列表-日期tab-点击数");
    }

    /**
     * Sends the tab indices and game identity, and adds the label fields only when the caller
     * supplies them. Here the label ID is a String, while classifyLabelPageViewCount puts an int
     * under the same key.
     */
    public static void classifyGameListClickCount(int onStTabName, String gameName, int gameID, int twoNndTabName,
                                                  String classifyLabelID, String classifyLabelName) {
        JSONObject body = new JSONObject();
        try {
            body.put(classifyOneStTabName, onStTabName);
            body.put(classifyTwoNndTabName, twoNndTabName);
            body.put(game_ID, gameID);
            body.put(game_name, gameName);
            // TextUtils.isEmpty is true for both null and an empty string, so either one leaves
            // the label key out rather than sending a blank value.
            if (!TextUtils.isEmpty(classifyLabelName)) {
                body.put(classify_label_name, classifyLabelName);
            }
            if (!TextUtils.isEmpty(classifyLabelID)) {
                body.put(classify_label_ID, classifyLabelID);
            }
        } catch (Exception e) {
            // ignore
        }
        track("classify_gamelist_click_count", body,"找游戏页-点击进入游戏详情页-点击数");
    }

    /**
     * Shorter overload that passes empty label strings, so its events never carry
     * classify_label_name or classify_label_ID.
     */
    public static void classifyGameListClickCount(int onStTabName, String gameName, int gameID, int twoNndTabName) {
        classifyGameListClickCount(onStTabName,gameName,gameID,twoNndTabName,"","");
    }

    /**
     * The label ID is stored as an int here, alongside the label name.
     */
    public static void classifyLabelPageViewCount(String labelName,int ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(classify_label_name, labelName);
            body.put(classify_label_ID, ID);
        } catch (Exception e) {
            // ignore
        }
        track("classify_label_pageview_count", body,"找游戏页-标签浏览量");
    }

    public static void appInstallClickCount() {
        track("app_install_click_count", "APP安装点击数");
    }

    /**
     * Stores the caller's version code string under last_version_type; no comparison with the
     * current version happens in this method.
     */
    public static void appInstallSuccessCount(String versionCode) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.LAST_VERSION, versionCode);
        } catch (Exception e) {
            // ignore
        }
        track("app_install_success_count", body,"APP安装成功数");
    }

    /**
     * The key is written inline as lowercase page_id. It is therefore a different property from
     * page_ID, which the jump-type methods below fill.
     */
    public static void topicPagePageViewCount(String topic_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put("page_id", topic_ID);
        } catch (Exception e) {
            // ignore
        }
        track("topic_pageviews_count", body,"专题浏览量");
    }

    /**
     * The game id is an int and the topic id and name are strings, stored under game_ID,
     * game_name, topic_ID and topic_name.
     */
    public static void topicPageGameClickCount(int game_ID, String game_name, String topic_ID,String topic_name){
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.topic_ID, topic_ID);
            body.put(GGSMD.topic_name, topic_name);
        } catch (Exception e) {
            // ignore
        }
        track("topicpage_game_click_count", body,"专题页-具体游戏-点击数");

    }

    public static void detailspagePageviewCount(String game_name, int game_ID, boolean isSpecial) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
            // The flag becomes one of two text labels under page_type.
            body.put(PAGE_TYPE, isSpecial ? "特殊" : "普通");
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_pageview_count", body,"游戏详情页浏览量");
    }

    public static void detailspagePageviewBannereCount(String game_name, int game_ID,
                                                       boolean jumpType, String page_link) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
            // true records the H5 label and false records the topic label under
            // activity_jump_type.
            String jump = jumpType ? "H5" : "专题";
            body.put(ACTIVITY_JUMP_TYPE, jump);
            body.put(GGSMD.page_link, page_link);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_pageview_bannere_count", body,"游戏详情页-活动banner-点击数");
    }

    public static void detailspagePageviewGiftpageCount(String game_name, int game_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_pageview_giftpage_count", body,"游戏详情页-转游福利-点击数");
    }

    public static void detailspageSmcardButtonClickCount() {
        track("detailspage_SMcard_button_click_count", "游戏详情页-省钱卡入口-点击数");
    }

    /**
     * This two-argument overload reports the follow-button event, not a tab click. The
     * three-argument overload below is the one that sends the tab event with a tab index.
     */
    public static void detailsPageTabButtonClickCount(String game_name, int game_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_follow_button_click_count", body,"游戏详情页-关注按钮-点击数");
    }

    /**
     * The download-button and download-entry methods that follow build identical id and name
     * bodies and differ only in event name.
     */
    public static void detailsPageDownloadButtonClickCount(String game_name, int game_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_download_button_click_count", body,"游戏详情页-下载按钮-点击数");
    }

    public static void detailsPageDownloadListButtonClickCount(String game_name, int game_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_download_list_button_click_count", body,"游戏详情页-下载入口-点击数");
    }

    /**
     * Adds the tab index as an int under game_tab_name. detailingCommendButtonClickCount puts a
     * String under the same key.
     */
    public static void detailsPageTabButtonClickCount(String game_name, int game_ID, int tabName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_tab_name, tabName);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_tab_button_click_count", body,"游戏详情页-分tab-点击数");
    }

    /**
     * The detail-page comment events from here down take an int game id first and the name second,
     * and send them under game_ID and game_name.
     */
    public static void detailspageWriteCommentPageRuleCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_page_rule_click", body,"游戏详情页-写评论页-评分规则-点击数");
    }

    public static void detailspageWriteCommentPageTypeCount(int id, String name, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
            // The comment type uses the inline key comment_type, which has no constant in this
            // class.
            body.put("comment_type", type);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_page_type_count", body,"游戏详情页-写评论页-选择类型-点击数");
    }

    public static void detailspageWritecommentPageReleaseClick(int id, String name, String result) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
            // The inline key comment_release_result is shared with
            // detailspageCommentpageReleaseClickCount, so both release events report results under
            // one property.
            body.put("comment_release_result", result);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_page_release_click", body,"游戏详情页-写评论页-发表按钮-点击数");
    }

    /**
     * The sort choice is a caller string stored under comment_sort, the same key used by
     * detailsCommentSortButtonClickCount.
     */
    public static void detailspageCommenttabSortClickCount(int id, String name, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
            body.put(comment_sort, type);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commenttab_sort_click_count", body,"游戏详情页-评论tab-排序选择-点击数");
    }

    public static void detailspageCommenttabRuleClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commenttab_rule_click_count", body,"游戏详情页-评论tab-评分规则-点击数");
    }

    public static void detailspageCommenttabCommentMoreClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commenttab_comment_more_click_count", body,"游戏详情页-评论tab-评论区域-更多按钮-点击数");
    }

    public static void detailspageCommenttabCommentGoodClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commenttab_comment_good_click_count", body,"游戏详情页-评论tab-点赞-点击数");
    }

    public static void detailspageDetailtabCommentMoreClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, id);
            body.put(GGSMD.game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_detailtab_comment_more_click_count", body,"游戏详情页-详情tab-评论区域-更多按钮-点击数");
    }

    /**
     * The comment-area, view-all and like methods here differ only in event name; each sends the
     * int id and the name.
     */
    public static void detailspageCommenttabCommentClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commenttab_comment_click_count", body,"游戏详情页-评论tab-评论区域-点击数");
    }

    public static void detailspageDetailtabCommentClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_detailtab_comment_click_count", body,"游戏详情页-详情tab-评论区域-点击数");
    }

    public static void detailspageDetailtabAllcommentClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_detailtab_allcomment_click_count", body,"游戏详情页-详情tab-查看全部按钮-点击数");
    }

    public static void detailspageDetailtabGoodClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_detailtab_good_click_count", body,"游戏详情页-详情tab-点赞-点击数");
    }

    /**
     * 首页-重点游戏区-点击数
     * @param id
     * @param name
     */
    public static void homeKeyGameClickCount(int id, String name,int jumpType,String pageID,String pageLink) {
        // Sends a key-game click whose extra keys depend on the jump code. Code 1 records the link
        // as both page ID and link, 2 records the game, and 3 records the separate page ID and the
        // link.
        JSONObject body = new JSONObject();
        try {
            // The jump code is recorded before the switch, so a code outside 1 to 3 still produces
            // an event, carrying only pageskip_type.
            body.put(pageskip_type, jumpType);
            // There is no default branch; codes other than 1, 2 or 3 add no page or game keys.
            switch (jumpType) {
                case 1:
                    body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                    body.put(page_link, pageLink);
                    break;
                case 2:
                    // The id and name arguments are used only for jump code 2. For codes 1 and 3
                    // they do not appear in the body.
                    body.put(game_ID, id);
                    body.put(game_name, name);
                    break;
                case 3:
                    body.put(page_ID, pageID);  //页面跳转
                    body.put(page_link, pageLink);
                    break;
            }
        } catch (Exception e) {
            // ignore
        }
        track("home_keygame_click_count", body,"首页-重点游戏区-点击数");
    }

    /**
     * 游戏详情页-相关游戏-点击数
     * @param id gameID
     * @param name 游戏名
     * @param place  位置
     */
    public static void detailsPageRelateGameButtonClickCount(int id, String name, int place) {
        // The position is an int under detailspage_relategame_place, next to the related game's id
        // and name.
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
            body.put(detailspage_relategame_place, place);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_relategame_button_click_count", body,"游戏详情页-相关游戏-点击数");
    }

    /**
     * 详情新闻-点击数
     * @param id gameID
     * @param name 游戏名
     * @param newID 文章id
     * @param newName 文章name
     * @param place 文章位置
     */
    public static void detailsPageNewsButtonClickCount(int id, String name, int token,
                                                       String newID,String newName,int place) {
        // The article fields reuse the topic keys: token under topic_type, article id under
        // topic_ID and article name under topic_name. Only the position gets its own key,
        // news_place.
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
            body.put(topic_type, token);
            body.put(topic_ID, newID);
            body.put(topic_name, newName);
            body.put(news_place, place);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_news_button_click_count", body,"游戏详情页-相关资讯-点击数");
    }

    /**
     * Sends the game id and name with no reservation state; the event marks the click alone.
     */
    public static void subscribeCount(int game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("subscribe_count", body,"预约功能-点击数");
    }

    /**
     * The number of available gifts goes under game_gift_amount next to the game id and name.
     */
    public static void detailsPageGiftButtonClickCount(String game_name, int game_ID, int numAvailable) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_gift_amount, numAvailable);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_gift_button_click_count", body,"游戏详情页-礼包入口-点击数");
    }

    /**
     * The sum is an int under the key whose string value is game_rebate_amount.
     */
    public static void detailsPageRebateButtonClickCount(String game_name, int game_ID, int moneySum) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_welfare_amount, moneySum);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebate_button_click_count", body,"游戏详情页-充值返利入口-点击数");
    }

    /**
     * The int result goes under newuser_receive_result unchanged; the event is labelled as a
     * voucher-page click.
     */
    public static void detailsPageCouponClickCount(int game_id, String game_name, int result) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(newuser_receive_result, result);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_coupon_click_count", body,"代金券页-领取代金券-点击数");
    }

    public static void detailsPageVoucherPageViewCount() {
        track("detailspage_voucher_pageview_count", "代金券详情页-浏览量");
    }

    /**
     * The coupon id is an int under coupon_ID; homeCardListCouponCardGetClickCount fills the same
     * key.
     */
    public static void detailsPageVoucherReceiveButtonClickCount(String game_name, int game_id, int coupon_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(coupon_ID, coupon_id);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_voucher_receive_button_click_count", body,"代金券详情页-领取代金券-点击数");
    }

    /**
     * The voucher amount is an int under game_voucher_amount, sent when the voucher entry on the
     * details page is tapped.
     */
    public static void detailsPageVoucherButtonClickCount(String game_name, int game_id, int voucherAmount) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_voucher_amount, voucherAmount);
            body.put(GGSMD.game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_voucher_button_click_count", body,"游戏详情页-代金券入口-点击数");
    }

    /**
     * The game id arrives as a String here, so the same game_ID key receives text from this method
     * and numbers from the int-id methods above.
     */
    public static void detailsDeleteReplyButtonClickCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_deletereply_button_click_count", body,"游戏详情页-删评价回复-点击数");
    }

    public static void detailsPageGiftPageViewCount(String game_name, int game_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftpage_pageview_count", body,"游戏详情页-礼包页浏览量");
    }

    /**
     * The gift type int is turned into a text label by generateGiftParam before it is stored, so
     * the backend never sees the raw type code.
     */
    public static void detailsPageGiftPageCopyButtonClickCount(String game_name, int game_id, int game_gift_ID, int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftpage_copy_button_click_count", body,"游戏详情页-礼包页-礼包领取弹框复制按钮-点击数");
    }

    public static void detailsPageGiftPageReceiveButtonClickCount(String game_name, int game_id, int game_gift_ID, boolean isSuccess,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            // A successful receive is recorded as 1 and a failed one as 2.
            body.put(game_gift_receive_result, isSuccess ? 1 : 2);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftpage_receive_button_click_count", body,"游戏详情页-礼包页-领取礼包-点击数");
    }

    public static void detailsPageGiftPageMoreButtonClickCount(String game_name, int game_id, int game_gift_ID,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftpage_more_button_click_count", body,"游戏详情页-礼包页-进入礼包详情-点击数");
    }

    /**
     * Maps a gift type code to its text label. Codes 0 to 4, 10 and 11 each have their own label,
     * and any other code gets the recharge-gift label.
     */
    private static String generateGiftParam(int type){
        String giftType;
        // For example, 3 gives the long-term cumulative label, while 5, 9, 12 or a negative value
        // all fall to the default recharge-gift label.
        switch (type){
            case 0:
                giftType = "普通礼包";
                break;
            case 1:
                giftType = "单日累充";
                break;
            case 2:
                giftType = "限时累充";
                break;
            case 3:
                giftType = "长期累充";
                break;
            case 4:
                giftType = "单日单笔";
                break;
            case 10:
                giftType = "评论礼包";
                break;
            case 11:
                giftType = "VIP礼包";
                break;
            default:
                giftType = "充值礼包";
                break;
        }
        return giftType;
    }

    /**
     * The replace-button event sends only id, name and gift id, without the gift type label.
     */
    public static void detailsPageGiftPageReplaceButtonClickCount(String game_name, int game_id, int game_gift_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftpage_replace_button_click_count", body,"游戏详情页-礼包页-转游礼包-点击数");
    }

    /**
     * The gift-details copy, view, receive and records methods mirror the gift-page ones and also
     * pass the type through generateGiftParam.
     */
    public static void detailsPageGiftDetailsCopyButtonClickCount(String game_name, int game_id, int game_gift_ID,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftdetails_copy_button_click_count", body,"礼包详情页-礼包领取弹框复制按钮-点击数");
    }

    public static void detailsPageGiftDetailsPageViewCount(String game_name, int game_id, int game_gift_ID,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftdetails_pageview_count", body,"礼包详情页浏览量");
    }

    public static void detailsPageGiftDetailsReceiveButtonClickCount(String game_name, int game_id, int game_gift_ID, boolean isSuccess,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(game_gift_receive_result, isSuccess ? 1 : 2);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftdetails_receive_button_click_count", body,"礼包详情页-领取礼包-点击数");
    }

    public static void detailsPageGiftDetailsRecordsButtonClickCount(String game_name, int game_id, int game_gift_ID,int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_gift_ID, game_gift_ID);
            body.put(GGSMD.GAME_GIFT_TYPE, generateGiftParam(type));
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftdetails_records_button_click_count", body,"礼包详情页-领取记录按钮-点击数");
    }

    /**
     * The type string is stored exactly as the caller gives it, without generateGiftParam, under
     * the same game_gift_type key as the mapped labels.
     */
    public static void giftTypeClick(String game_name, int game_id, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GAME_GIFT_TYPE, type);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_giftdetails_type_button_click_cout", body,"礼包列表-礼包类型点击数");
    }

    public static void detailsPageRebatePageViewCount(String game_name, int game_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebatepage_pageview_count", body,"游戏详情页-福利页浏览量");
    }

    /**
     * The welfare ID is an int under game_welfare_ID. The rebate methods below fill the same key
     * from a parameter named rebate_id.
     */
    public static void detailsPageRebatePageApplyButtonCount(String game_name, int game_id, int game_welfare_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_welfare_ID, game_welfare_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebatepage_apply_button_count", body,"游戏详情页-福利页-申请福利-点击数");
    }

    public static void detailsPageRebateDetailsApplyButtonClickCount(String game_name, int game_id, int game_welfare_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_welfare_ID, game_welfare_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebatedetails_apply_button_click_count", body,"福利详情页-申请按钮-点击数");
    }

    public static void detailsPageRebateApplyDetailsPageViewCount(String game_name, int game_id, int rebate_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(game_welfare_ID, rebate_id);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebateapplydetails_pageview_count", body,"福利申请页-浏览量");
    }

    public static void detailsPageRebateApplyDetailsApplyButtonCount(String game_name, int game_id, int rebate_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(game_welfare_ID, rebate_id);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebateapplydetails_apply_button_count", body,"福利申请页-申请按钮-点击数");
    }

    public static void detailsPageRebateDetailsPageViewCount(String game_name, int game_id, int rebate_id) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, game_id);
            body.put(GGSMD.game_name, game_name);
            body.put(game_welfare_ID, rebate_id);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_rebatedetails_pageview_count", body,"福利详情页浏览量");
    }

    /**
     * Sent when the demo-award area is shown. It carries the game id and name stored under game_ID
     * and game_name.
     */
    public static void detailsPageDemoAwardView(String appName, int appId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, appId);
            body.put(GGSMD.game_name, appName);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_demoaward_view", body,"游戏详情页-试玩有奖-浏览数");
    }

    public static void detailsPageDemoAwardClick(String appName,int appId, int result) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, appId);
            body.put(GGSMD.game_name, appName);
            // The int result code goes in unchanged under detailspage_demoaward_click_result.
            body.put(detailsPageDemoAwardClickResult, result);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_demoaward_click", body,"游戏详情页-试玩有奖-点击数");
    }

    /**
     * Here the game id and tab name are both Strings, so game_tab_name receives text from this
     * method and an int from detailsPageTabButtonClickCount.
     */
    public static void detailingCommendButtonClickCount(String game_ID, String game_name, String game_tab_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_tab_name, game_tab_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_readcomment_button_click_count", body,"游戏详情页-评价区域-点击数");
    }

    public static void detailingCommendMoreButtonClickCount(String game_ID, String game_name, String game_tab_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.game_tab_name, game_tab_name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_readcomment_more_button_click_count", body,"游戏详情页-读评价-更多按钮-点击数");
    }

    /**
     * The read-comment, write-comment and reply methods through detailsWriteReplyButtonClickCount
     * take a String game id first and the name second.
     */
    public static void detailsPageCommentPageViewCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_comment_pageview_count", body,"游戏详情页-看评价页-浏览量");
    }


    public static void detailsPageCommentAllButtonClickCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_readcomment_all_button_click_count", body,"游戏详情页-读评价-查看全部-点击数");
    }

    public static void detailsPageWriteCommentButtonClickCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_button_click_count", body,"游戏详情页-写评价-点击数");
    }

    public static void detailsPageWriteCommentPageViewCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_pageview_count", body,"游戏详情页-写评价页-浏览量");
    }

    /**
     * The picture count arrives as a String and is stored under pic_count without conversion.
     */
    public static void detailsPageWriteCommentReleaseClickCount(String game_ID, String game_name, String count) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
            body.put(pic_count, count);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_release_click_count", body,"游戏详情页-写评价页-发表-点击数");
    }

    public static void detailsCommentDetailPageViewCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentdetail_pageview_count", body,"游戏详情页-评价详情页-浏览量");
    }

    /**
     * The sort type goes under comment_sort, the key also used by
     * detailspageCommenttabSortClickCount.
     */
    public static void detailsCommentSortButtonClickCount(String game_ID, String game_name, String sortType) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.comment_sort, sortType);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentsort_button_click_count", body,"游戏详情页-看评价页-排序-点击数");
    }

    public static void detailsReplyReleaseButtonClickCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_reply_release_button_click_count", body,"游戏详情页-评价回复-发表-点击数");
    }

    public static void detailsWriteReplyButtonClickCount(String game_ID, String game_name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writereply_button_click_count", body,"游戏详情页-写评价回复-点击数");
    }

    /**
     * Takes an int id, unlike the String-id write-comment view method above, and reports a
     * separate event name.
     */
    public static void detailsageWriteCommentPageViewCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_writecomment_page_view_count", body,"游戏详情页-写评论页-浏览数");
    }

    /**
     * The comment-page like, release, reply and view methods take String ids and put them under
     * game_ID.
     */
    public static void detailspageCommentpageGoodClickCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentpage_good_click_count", body,"游戏详情页-评论详情页-点赞-点击数");
    }

    public static void detailspageCommentpageReleaseClickCount(String gameId, String gameName, String result) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put("comment_release_result", result);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentpage_release_click_count", body,"游戏详情页-评论详情页-回复发表按钮-点击数");
    }

    public static void detailspageCommentpageReplyClickCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentpage_reply_click_count", body,"游戏详情页-评论详情页-回复-点击数");
    }

    public static void detailspageCommentpageViewCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_commentpage_view_count", body,"游戏详情页-评论详情页-浏览数");
    }

    public static void detailsPageOpenServerButtonClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_openserver_button_click_count", body,"游戏详情页-开服入口-点击数");
    }

    public static void detailsPageShareButtonClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_share_button_click_count", body,"游戏详情页-分享弹窗-点击数");
    }

    /**
     * The share type string from the caller goes under share_type, next to the int game id and
     * name.
     */
    public static void detailsPageShareTypeClickCount(int id, String name, String shareType) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
            body.put(share_type, shareType);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_share_type_click_count", body,"游戏详情页-分享类型-点击数");
    }

    /**
     * The game id is a String here, sent with the name when a transaction-tab game card is tapped.
     */
    public static void detailsPageTransactionButtonCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_transaction_button_count", body,"游戏详情页-交易tab-游戏卡片-点击数");
    }

    public static void detailsPageVipPriceButtonClickCount(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_vipprice_button_click_count", body,"游戏详情页-VIP价格入口-点击数");
    }

    public static void detailspagehoufayuyueButtonClick(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_shoufayuyue_button_click", body,"游戏详情页-内测首发预约按钮-点击数");
    }

    public static void detailspageimbottominterButtonClick(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_im_bottominter_clicks", body,"游戏详情页-底部群聊入口-点击数");
    }

    public static void detailspageiminterButtonClick(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_im_inter_clicks", body,"游戏详情页-中部群聊入口-点击数");
    }

    public static void detailspageimwindowiknowClicks(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_im_window_iknow_clicks", body,"游戏详情页-群聊提示浮窗-知道按钮-点击数");
    }

    public static void detailspageimwindowviewsShow(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, id);
            body.put(game_name, name);
        } catch (Exception e) {
            // ignore
        }
        track("detailspage_im_window_views", body,"游戏详情页-群聊提示浮窗-浏览数");
    }

    /**
     * Sets page-level variables on the SDK instead of sending an event, so nothing is passed to
     * track and nothing is logged.
     */
    public static void gamInfoMD(int gameId, String gameName,String gameLabel) {
        JSONObject body = new JSONObject();
        try {
            body.put(detailspage_game_ID, gameId);
            body.put(detailspage_game_name, gameName);
            body.put(detailspage_game_label, gameLabel);
            // The page_name value is the same literal passed as the page key to setPageVariable
            // just below.
            body.put(page_name, "游戏详情页");
            // Runs inside the try, so an SDK exception here is swallowed and the page variables
            // are simply not set.
            AbstractGrowingIO.getInstance().setPageVariable("游戏详情页", body);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void clickRedPacketDetailTrack() {
        track("home_Redenvelopes_popup_detailspage_button_count", "首页-红包弹窗-查看详情-点击数");
    }

    /**
     * Type 1 records the home-page location and any other value records the game-details location,
     * under the inline key Click_location.
     */
    public static void clickRedPacketFloatTrack(int type) {
        JSONObject body = new JSONObject();

        try {
            body.put("Click_location",type == 1 ? "首页":"游戏详情");
        } catch (Exception e) {
            // ignore
        }
        track("home_Redenvelopes_popup_icon_count", body,"首页-红包弹窗-悬浮icon-点击数");
    }

    public static void showRedPacketPopTrack() {
        track("home_Redenvelopes_popup_count", "首页-红包弹窗-浏览数");
    }

    public static void personalServiceButtonClickCount() {
        track("personal_service_button_click_count", "个人中心-客服入口点击数");
    }

    /**
     * The card name string goes under SMcard_type, used only by this event.
     */
    public static void cardBoughtCardTypeClickCount(String smName) {
        JSONObject body = new JSONObject();
        try {
            body.put(SM_CARD_TYPE, smName);
        } catch (Exception e) {
            // ignore
        }
        track("card_bought_cardtype_click_count", body,"省钱卡-已开通-卡类型-点击数");
    }

    public static void personalSmcardButtonClickCount() {
        track("personal_SMcard_button_click_count", "个人中心-省钱卡入口-点击数");
    }

    /**
     * The int coupon id and the game fields are sent when a coupon is received from a home card.
     */
    public static void homeCardListCouponCardGetClickCount(int game_ID, String game_name, int coupon_ID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, game_name);
            body.put(GGSMD.game_ID, game_ID);
            body.put(GGSMD.coupon_ID, coupon_ID);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_coupon_card_recieve_click_count", body,"首页-卡片列表区-代金券卡片-领取代金券-点击数");
    }

    /**
     * 首页-卡片列表区-新游卡片-点击数
     * @param cardID 卡片id
     * @param cardName 卡片name
     * @param gameID 游戏id
     * @param gameName 游戏名称
     * @param jumpType 跳转方式
     */
    public static void homeCardListNewGameCardClickCount(String cardID, String cardName, int gameID,String gameName ,int jumpType) {
        // Records the jump code but, unlike the other home card methods, adds no page ID or link
        // for any code.
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.card_ID, cardID);
            body.put(GGSMD.card_name, cardName);
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
            body.put(pageskip_type, jumpType);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_newgame_card_click_count", body,"首页-卡片列表区-新游卡片-点击数");
    }

    /**
     * The chat-page methods from here take the name first and a String id second. The
     * group-settings and notice methods further down take the id first, and both parameters are
     * Strings, so the compiler cannot catch swapped arguments.
     */
    public static void impageInputEmojiClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_emoji_clicks", body,"群聊页-输入栏-表情按钮-点击数");
    }

    public static void impageInputMoreClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_clicks", body,"群聊页-输入栏-更多按钮-点击数");
    }

    public static void impageInputMorePhotoClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_photo_clicks", body,"群聊页-输入栏-更多按钮-选择照片-点击数");
    }

    public static void impageInputMorePhotograghClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_photogragh_clicks", body,"群聊页-输入栏-更多按钮-拍照-点击数");
    }

    public static void impageInputSentResult(String gameName, String gameID,int result) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
            // toResult turns the int result into success text for 0 and failure text for anything
            // else.
            body.put(SENT_RESULT, toResult(result));
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_sent_result", body,"群聊页-输入栏-发送消息-结果");
    }

    public static void impageInputMoreAnswerClicks(String gameName, String gameID,int result,String message) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
            // The message is stored under the inline key sent_result_message, next to the mapped
            // result under sent_result.
            body.put("sent_result_message", message);
            body.put(SENT_RESULT, toResult(result));
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_answer_clicks", body,"群聊页-输入栏-更多按钮-答题-点击数");
    }

    public static void impageInputMorePacketClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_packet_clicks", body,"群聊页-输入栏-更多按钮-红包-点击数");
    }

    public static void impageInputSentClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_sent_clicks", body,"群聊页-输入栏-发送按钮-点击数");
    }

    public static void impageInputMorePhotoSentClicks(String gameName,String gameID, int result) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
            body.put(SENT_RESULT, toResult(result));
        } catch (Exception e) {
            // ignore
        }
        track("impage_input_more_photo_sent_clicks", body,"群聊页-输入栏-图片发送-结果");
    }

    /**
     * Maps 0 to the success label and every other value, negative ones included, to the failure
     * label.
     */
    public static String toResult(int result) {
        if (result == 0) {
            return "成功";
        } else {
            return "失败";
        }
    }

    public static void impagePacketpageViews(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packetpage_views", body,"群聊页-发红包页-浏览量");
    }

    public static void impagePacketpagePasswordViews(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packetpage_password_views", body,"群聊页-发红包页-支付密码弹窗-浏览量");
    }

    public static void impagePacketpageSetClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packetpage_set_clicks", body,"群聊页-发红包页-发红包按钮-点击数");
    }

    public static void impagePacketpagePasswordResult(String gameName, String gameID, int result) {
        JSONObject body = new JSONObject();
        try {
            // This mapping runs opposite to toResult: 0 records the error label and any other
            // value records success.
            if (result == 0) {
                body.put("result", "错误");
            } else {
                body.put("result", "成功");
            }
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packetpage_password_result", body,"群聊页-发红包页-支付密码输入-结果");
    }

    /**
     * Takes the id first and the name second. Every settings-page and notice method down to
     * impagenoticecancelClicks shares this order.
     */
    public static void impagesetpageveiwsShow(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_veiws", body,"群聊页-设置页-浏览数");
    }

    public static void impagesetpagenodisturbClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_nodisturb_clicks", body,"群聊页-设置页-免消息打扰-点击数");
    }

    public static void impagesetenterClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_set_enter_clicks", body,"群聊页-设置入口-点击数");
    }

        public static void impagesetpagecleanClicks(String gameID, String gameName) {
            JSONObject body = new JSONObject();
            try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
            } catch (Exception e) {
            // ignore
            }
            track("impage_setpage_clean_clicks", body,"群聊页-设置页-清空聊天记录按钮-点击数");
        }

      public static void impagesetpagememberClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_member_clicks", body,"群聊页-设置页-群成员入口-点击数");
        }

        public static void impagesetpagememberpageviewsShow(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_memberpage_views", body,"群聊页-设置页-群成员列表页-浏览数");
    }

        public static void impagesetpagenoticeenterClicks(String gameID, String gameName) {
            JSONObject body = new JSONObject();
            try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
            } catch (Exception e) {
            // ignore
            }
            track("impage_setpage_notice_enter_clicks", body,"群聊页-设置页-群公告入口-点击数");
            }
        public static void impagesetpagequitClicks(String gameID, String gameName) {
            JSONObject body = new JSONObject();
            try {
                body.put(GGSMD.game_ID, gameID);
                body.put(GGSMD.game_name, gameName);
            } catch (Exception e) {
                // ignore
            }
            track("impage_setpage_quit_clicks", body, "群聊页-设置页-退出群聊按钮-点击数");
        }

          public static void impagesetpagenoticepageviewsShow(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_noticepage_views", body,"群聊页-设置页-群公告列表页-浏览数");
    }
          public static void impagenoticeviewsShow(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_notice_views", body,"群聊页-入群公告-浏览量");
    }
        public static void impagenoticedetailClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_notice_detail_clicks", body,"群聊页-入群公告-查看详情-点击数");
    }
          public static void impagenoticecancelClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_notice_cancel_clicks", body,"群聊页-入群公告-关闭按钮-点击数");
    }

    public static void impageimgiftviewsShow(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_imgift_views", body,"群聊页-入群礼包-浏览数");
    }

    public static void impageimgiftgetClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_imgift_get_clicks", body,"群聊页-入群礼包-领取-点击数");
    }

    public static void impageimgiftcancelClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_imgift_cancel_clicks", body,"群聊页-入群礼包-取消-点击数");
    }

     public static void impagesetpagequitwindowClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_quit_window_clicks", body,"群聊页-设置页-退出群聊弹窗-浏览数");
    }
    /**
     * A confirm is recorded as 1 and a cancel as 2 under operate_result.
     * impagesetpagecleanwindowResult uses the same encoding.
     */
    public static void impagesetpagequitwindowResult(String gameID, String gameName,boolean isConfirm) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
            body.put(OPERATE_RESULT, isConfirm ? 1 : 2);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_quit_window_result", body,"群聊页-设置页-退出群聊弹窗-按钮点击数");
    }
    /**
     * Despite the clicks name, the log label marks this as a view of the clear-history dialog.
     */
    public static void impagesetpagecleanwindowClicks(String gameID, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_clean_window_clicks", body,"群聊页-设置页-清空聊天记录弹窗-浏览数");
    }

       public static void impagesetpagecleanwindowResult(String gameID, String gameName,boolean isConfirm) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
            body.put(OPERATE_RESULT, isConfirm ? 1 : 2);
        } catch (Exception e) {
            // ignore
        }
        track("impage_setpage_clean_window_result", body,"群聊页-设置页-清空聊天记录弹窗-按钮点击数");
    }

       /**
        * Takes the name first, as the chat-page methods above it do, unlike the settings methods
        * just before it.
        */
       public static void impageAtClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_at_clicks", body,"群聊页-长按头像艾特-点击数");
    }

  public static void impagePacketClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packet_clicks", body,"群聊页-聊天窗领取红包-点击数");
    }

     public static void impagePacketWindowsViews(String gameName, String gameID,int type) {
        JSONObject body = new JSONObject();
        try {
            // Type 1 records the already-claimed label and any other value records the claimable
            // label, under the inline key result.
            if (type == 1){
                body.put("result","已领完");
            }else {
                body.put("result","可领取");
            }

            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packet_windows_views", body,"群聊页-领取红包弹窗-浏览数");
    }

    public static void impagePacketWindowsOpenClicks(String gameName, String gameID, int type) {
        JSONObject body = new JSONObject();
        try {
            // Same two-way mapping as impagePacketWindowsViews, applied when the open button is
            // tapped.
            if (type == 1){
                body.put("result","已领完");
            }else {
                body.put("result","可领取");
            }

            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packet_windows_open_clicks", body,"群聊页-领取红包弹窗-开红包-点击数");
    }

    public static void impagePacketWindowsCheckClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_packet_windows_check_clicks", body,"群聊页-领取红包弹窗-查看手气-点击数");
    }

    public static void impageGetpacketRecordViews(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_ID, gameID);
            body.put(GGSMD.game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("impage_getpacket_record_views", body,"群聊页-红包领取记录页-浏览数");
    }

    /**
     * Record pages without a game context use the attribute-free track, so no game keys are sent.
     */
    public static void impageAllgetpacketRecordViews() {

        track("impage_allgetpacket_record_views", "群聊页-收红包记录页-浏览数");
    }

    public static void impageAllsetpacketRecordViews() {

        track("impage_allsetpacket_record_views", "群聊页-发红包记录页-浏览数");
    }

    public static void impageNewsDetailClicks(String gameName, String gameID) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
        } catch (Exception e) {
            // ignore
        }
        track("impage_news_detail_clicks", body,"群聊页-系统消息展开按钮-点击数");
    }

    public static void impageToolbarClicks(String gameName, String gameID,String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.game_name, gameName);
            body.put(GGSMD.game_ID, gameID);
            // The toolbar button name goes under the inline key toolbar_name.
            body.put("toolbar_name", name);
        } catch (Exception e) {
            // ignore
        }
        track("impage_toolbar_clicks", body,"群聊页-功能栏按钮-点击数");
    }

    public static void personalMyimpagePushViews(){
        track("personal_myimpage_push_views", "个人中心-我的群聊页-推荐群聊-浏览数");
    }

    public static void personalMyimpagePushClicks(){
        track("personal_myimpage_push_clicks", "个人中心-我的群聊页-推荐群聊-点击数");
    }

    public static void personalMyimpageViews(){
        track("personal_myimpage_views", "个人中心-我的群聊页-浏览数");
    }
    public static void personalMyimEnterClicks(){
        track("personal_myim_enter_clicks", "个人中心-我的群聊入口-点击数");
    }

    public static void personalMyimpageImEnterClicks(){
        track("personal_myimpage_im_enter_clicks", "个人中心-我的群聊页-群聊入口-点击数");
    }

     public static void personalMyimAccountTransactionCount() {
        track("personal_myim_account_transaction_count", "个人中心-账号交易-点击数");
    }

    /**
     * The two not-open card methods store the card name string under card_type.
     */
    public static void cardNoOpenCardTypeClickCount(String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(card_type, name);
        } catch (Exception e) {
            // ignore
        }
        track("card_noopen_cardtype_click_count", body,"省钱卡-未开通页-卡类型-点击数");
    }

    public static void cardNoOpenActivityClickCount(String name) {
        JSONObject body = new JSONObject();
        try {
            body.put(card_type, name);
        } catch (Exception e) {
            // ignore
        }
        track("card_noopen_activity_click_count", body,"省钱卡-未开通页-活动入口-点击数");
    }

    /**
     * The pay type is flipped: 1 is recorded as 2, and every other value, such as 0 or 2, is
     * recorded as 1.
     */
    public static void cardPayButtonPageView(int payType, String cardType) {
        JSONObject body = new JSONObject();
        try {
            // An int goes under pay_type here, while the money-recharge methods below put a String
            // under the same key.
            body.put(pay_type, payType == 1 ? 2 : 1);
            body.put(card_type, cardType);
        } catch (Exception e) {
            // ignore
        }
        track("card_pay_button_pageview", body,"省钱卡-支付页-支付按钮-点击数");
    }

    public static void accountTransactionCardCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_card_count", body,"账号交易-商品卡片-点击数");
    }

    public static void accountTransactionCount() {
        track("account_transaction_count", "账号交易-浏览量");
    }

    public static void accountTransactionDescriptionButtonCount() {
        track("account_transaction_description_button_count", "账号交易-交易说明-点击数");
    }

    public static void accountTransactionFavoritesButtonCount() {
        track("account_transaction_favorites_button_count", "账号交易-我的收藏-点击数");
    }

    /**
     * The search text goes under search_content as typed.
     */
    public static void accountTransactionFindButtonCount(String content) {
        JSONObject body = new JSONObject();
        try {
            body.put(SEARCH_CONTENT, content);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_find_button_count", body,"账号交易-搜索-点击数");
    }

    public static void accountTransactionMineButtonCount() {
        track("account_transaction_mine_button_count", "账号交易-我的交易-点击数");
    }

    /**
     * Maps the filter index to a text label. 0 to 2 have their own labels, and any other value,
     * such as 3 or -1, gets the played-before label.
     */
    public static void accountTransactionSelectButtonCount(int filter) {
        JSONObject body = new JSONObject();
        try {
            String result;
            switch (filter) {
                case 0:
                    result = "最新发布";
                    break;
                case 1:
                    result = "价格高到低";
                    break;
                case 2:
                    result = "价格低到高";
                    break;
                default:
                    result = "我玩过的";
                    break;
            }
            body.put(FILTER_RESULTS, result);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_select_button_count", body,"账号交易-筛选-点击数");
    }

    public static void accountTransactionSellButtonCount() {
        track("account_transaction_sell_button_count", "账号交易-出售小号-点击数");
    }

    /**
     * Status 2 records the real-name label, 3 records the set-password label, and any other value
     * records success. For example, 1 or 0 both count as success.
     */
    public static void accountTransactionSellChooseButtonCount(String gameId, String gameName, int status) {
        JSONObject body = new JSONObject();
        try {
            String result;
            if (status == 2) {
                result = "实名";
            } else if (status == 3) {
                result = "设置密码";
            } else {
                result = "成功";
            }
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(TRIGGER_RESULT, result);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_sell_choose_button_count", body,"账号交易-出售小号-选择小号-点击数");
    }

    public static void accountTransactionSellChooseSubmitButtonCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_submit_button_count", body,"账号交易-出售小号-选择小号-提交审核-点击数");
    }

    public static void accountTransactionServiceBuyCount(String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("account_transaction_service_buy_count", body,"账号交易-商品详情-订单页-立即购买-点击数");
    }

    /**
     * The body carries only the game id and name under game_ID and game_name.
     */
    public static void boutiqueGameCardCount(int gameId, String gameName, String cardId, String cardName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("boutique_game_card_count", body,"大牌游戏卡片-点击数");
    }

    public static void downloadCenterPageViewCount() {
        track("download_center_pageview_count", "下载中心页浏览量");
    }

    /**
     * Turns a jump-type code string into a tab-type label. 1, 3 and 7 have their own labels, and
     * any other string, such as 2, gets the custom-template label.
     */
    private static String getHeadTabType(String type) {
        String tabType;
        // A switch on a String compares with equals and throws on null. Here that throw is caught
        // by the caller's try block, which leaves the body empty while the event is still sent.
        switch (type) {
            case "1":
                tabType = "专题页";
                break;
            case "3":
                tabType = "H5";
                break;
            case "7":
                tabType = "排行榜";
                break;
            default:
                tabType = "自定义模板";
                break;
        }
        return tabType;
    }

    public static void headTabClickCount(String jumpType, String menuTitle, String pageLink) {
        JSONObject body = new JSONObject();
        try {
            // The jump type is stored as the mapped label under the inline key
            // configure_the_jump_type, never as the raw code.
            body.put("configure_the_jump_type", getHeadTabType(jumpType));
            body.put("menu_title", menuTitle);
            body.put(page_link, pageLink);
        } catch (Exception e) {
            // ignore
        }
        track("Head_tab_click_count", body,"头部tab点击数");
    }

    /**
     * Same jump-code rules as homeKeyGameClickCount, but the game id is a String here. The banner
     * id, name and type are added whatever the code.
     */
    public static void homeBannerClickCount(int bannerId, String bannerName, int jumpType, int bannerType,
                                            String pageId, String pageLink, String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(banner_ID, bannerId);
            body.put(banner_name, bannerName);
            body.put(pageskip_type, jumpType);
            switch (jumpType) {
                case 1:
                    body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                    body.put(page_link, pageLink);
                    break;
                case 2:
                    body.put(game_ID, gameId);
                    body.put(game_name, gameName);
                    break;
                case 3:
                    body.put(page_ID, pageId);
                    body.put(page_link, pageLink);
                    break;
            }
            // The banner type is put after the switch, so it is present for every jump code,
            // including ones outside 1 to 3.
            body.put(banner_type, bannerType);
        } catch (Exception e) {
            // ignore
        }
        track("home_banner_click_count", body,"首页-BANNER-点击数");
    }

    /**
     * Codes 1 and 3 are handled alike: both put the link under page_ID and page_link. No game keys
     * are added for any code.
     */
    public static void homeCardListClickCount(int cardId, String cardName, int gameId, String pageLink, int jumpType) {
        JSONObject body = new JSONObject();
        try {
            body.put(pageskip_type, jumpType);
            if (jumpType == 1 || jumpType == 3) {
                body.put(page_ID, pageLink);
                body.put(page_link, pageLink);
            }
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_activity_card_click_count", body,"首页-卡片列表区-活动类卡片-点击数");
    }

    public static void homeCardListContentCardClickCount(String cardId, String cardName, int jumpType) {
        JSONObject body = new JSONObject();
        try {
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
            body.put(pageskip_type, jumpType);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_content_card_click_count", body,"首页-卡片列表区-内容卡片-点击数");
    }

    /**
     * The coupon card sends card and game identity plus the jump code, with no page keys.
     */
    public static void homeCardListCouponCardClickCount(int cardId, String cardName, int gameId, String gameName, int jumpType) {
        JSONObject body = new JSONObject();
        try {
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
            body.put(game_name, gameName);
            body.put(game_ID, gameId);
            body.put(pageskip_type, jumpType);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_coupon_card_click_count", body,"首页-卡片列表区-代金券卡片-点击数");
    }

    /**
     * The position of the tapped game inside the card goes under card_gameplace as an int.
     */
    public static void homeCardListMultiGamesCardClickCount(int cardId, String cardName, int gamePlace, int gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
            body.put(card_gameplace, gamePlace);
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_multigames_card_click_count", body,"首页-卡片列表区-多游戏卡片-点击数");
    }

    /**
     * Follows the same three-way jump-code switch as the banner, with a String game id, and then
     * adds the card id and name.
     */
    public static void homeCardListSingleGameClickCount(int cardId, String cardName, String pageId, String pageLink,
                                                        int jumpType, String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(pageskip_type, jumpType);
            switch (jumpType) {
                case 1:
                    body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                    body.put(page_link, pageLink);
                    break;
                case 2:
                    body.put(game_ID, gameId);
                    body.put(game_name, gameName);
                    break;
                case 3:
                    body.put(page_ID, pageId);
                    body.put(page_link, pageLink);
                    break;
            }
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_singlegame_click_count", body,"首页-卡片列表区-单游戏卡片-点击数");
    }

    /**
     * Like homeCardListClickCount, codes 1 and 3 both take the page ID from the link.
     */
    public static void homeCardMultiMoreButtonClickCount(int cardId, String cardName, String pageId, String pageLink, int jumpType) {
        JSONObject body = new JSONObject();
        try {
            body.put(pageskip_type, jumpType);
            if (jumpType == 1 || jumpType == 3) {
                body.put(page_ID, pageLink);
                body.put(page_link, pageLink);
            }
            body.put(card_ID, cardId);
            body.put(card_name, cardName);
        } catch (Exception e) {
            // ignore
        }
        track("home_cardlist_multigames_more_button_click_count", body,"首页-卡片列表区-多游戏卡片更多按钮-点击数");
    }

    public static void homeClassifyButtonClickCount() {
        track("home_classify_button_click_count", "首页-找游戏入口-点击数");
    }

    /**
     * The single-game popup methods through homeDetailsSuspendCount send the game id, the name and
     * an int gift id under game_gift_ID.
     */
    public static void homeDetailsCopyCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_copy_count", body,"首页-单游戏弹窗-激活码复制-点击数");
    }

    public static void homeDetailsDownloadCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_download_count", body,"首页-单游戏弹窗-下载按钮-点击数");
    }

    public static void homeDetailsInstallCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_install_count", body,"首页-单游戏弹窗-安装游戏按钮-点击数");
    }

    /**
     * The third int goes under gift_type rather than game_gift_ID, and the log label marks this as
     * a popup view.
     */
    public static void homeDetailsOutStockCount(String gameName, int gameId, int type) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(giftType, type);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_Outstock_count", body,"首页-单游戏弹窗-浏览量");
    }

    public static void homeDetailsPlayCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_play_count", body,"首页-单游戏弹窗-开始游戏按钮-点击数");
    }

    public static void homeDetailsSuspendCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Details_suspend_count", body,"首页-单游戏弹窗-暂停下载按钮-点击数");
    }

    public static void homeDownloadCentreButtonClickCount() {
        track("home_download_centre_button_click_count", "首页-下载中心入口-点击数");
    }

    public static void homeFloatCount(String gameName, int gameId, int giftId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(game_gift_ID, giftId);
        } catch (Exception e) {
            // ignore
        }
        track("home_Float_count", body,"首页-单游戏浮球-点击数");
    }

    /**
     * The icon methods handle codes 1 and 3 only. Code 1 uses the link as page ID, code 3 uses the
     * page ID argument, and no game branch exists.
     */
    public static void homeIconClickCount(int iconId, int iconPlace, String iconName, int jumpType, String pageId, String pageLink) {
        JSONObject body = new JSONObject();
        try {
            body.put(icon_ID, iconId);
            body.put(icon_place, iconPlace);
            body.put(icon_name, iconName);
            body.put(pageskip_type, jumpType);
            if (jumpType == 1) {
                body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                body.put(page_link, pageLink);
            } else if (jumpType == 3) {
                body.put(page_ID, pageId);
                body.put(page_link, pageLink);
            }
        } catch (Exception e) {
            // ignore
        }
        track("home_icon_click_count", body,"首页-金刚区ICON-点击数");
    }

    public static void homeIncomeCenterButtonClickCount() {
        track("home_incomecenter_button_click_count", "首页-收益中心入口-点击数");
    }

    public static void homeNewUserEntranceButtonClickCount() {
        track("home_newuser_entrance_button_click_count", "首页-新人专区入口-点击数");
    }

    public static void homeNewUserVoucherCloseButtonClickCount() {
        track("home_newuser_voucher_close_button_click_count", "新人红包弹窗-关闭按钮-点击数");
    }

    public static void homeNewUserVoucherPageViewCount() {
        track("home_newuser_voucher_pageview_count", "新人红包弹窗-浏览量");
    }

    public static void homeNewUserVoucherReceiveButtonClickCount() {
        track("home_newuser_voucher_receive_button_click_count", "新人红包弹窗-领取按钮-点击数");
    }

    public static void homePageViewCount() {
        track("home_pageview_count", "首页浏览量");
    }

    public static void homeSearchButtonClickCount() {
        track("home_search_button_click_count", "首页-搜索入口-点击数");
    }

    public static void incomeCenterDetailsButtonClickCount() {
        track("incomecenter_details_button_click_count", "收益中心-收益明细-点击数");
    }

    /**
     * Sends the rank id and name alongside the game the user opened from the leaderboard.
     */
    public static void leaderBoardGameListClickCount(int rankId, String rankName, int gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(RANK_ID, rankId);
            body.put(RANK_NAME, rankName);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("leaderboard_gamelist_click_count", body,"排行榜-点击进入游戏详情页-点击数");
    }

    /**
     * The rank id and name come from the tag bean. A null tag throws inside the try, so the event
     * is then sent with an empty body.
     */
    public static void leaderBoardLabelPageViewCount(RankTagBean.DataList rankTag) {
        JSONObject body = new JSONObject();
        try {
            body.put(RANK_ID, rankTag.getId());
            body.put(RANK_NAME, rankTag.getName());
        } catch (Exception e) {
            // ignore
        }
        track("leaderboard_label_pageview_count", body,"排行榜-标签浏览量");
    }

    public static void makecashNewCount() {
        track("makecash_new_count", "赚现金首页-浏览数");
    }

    /**
     * The function type and content type strings go under function_type and content_type.
     */
    public static void messageLikeClickPageViewCount(String functionType, String contentType) {
        JSONObject body = new JSONObject();
        try {
            body.put(function_type, functionType);
            body.put(content_type, contentType);
        } catch (Exception e) {
            // ignore
        }
        track("message_like_click_pageview_count", body,"消息中心页-点赞/回复-具体内容点击-浏览量");
    }

    public static void moneyRechargePayButtonClickCount(int count, int payType) {
        JSONObject body = new JSONObject();
        try {
            body.put(recharge_count, count);
            // Concatenating with an empty string stores the pay type as text, so the backend sees
            // a String rather than an int.
            body.put(pay_type, "" + payType);
        } catch (Exception e) {
            // ignore
        }
        track("moneyrecharge_pay_button_click_count", body,"平台币充值-支付-点击数");
    }

    /**
     * The int pay result goes under pay_result unchanged.
     */
    public static void moneyRechargePayResultClickCount(int result) {
        JSONObject body = new JSONObject();
        try {
            body.put(pay_result, result);
        } catch (Exception e) {
            // ignore
        }
        track("moneyrecharge_pay_result_click_count", body,"平台币充值-支付结果-点击数");
    }

    public static void moneyRechargePayTypeButtonClickCount(int payType) {
        JSONObject body = new JSONObject();
        try {
            body.put(pay_type, "" + payType);
        } catch (Exception e) {
            // ignore
        }
        track("moneyrecharge_pay_type_button_click_count", body,"平台币充值-支付方式-点击数");
    }

    public static void moneyRechargeRechargeCountButtonClickCount(int count) {
        JSONObject body = new JSONObject();
        try {
            body.put(recharge_count, count);
        } catch (Exception e) {
            // ignore
        }
        track("moneyrecharge_recharge_count_button_click_count", body,"平台币充值-充值数量-点击数");
    }

    public static void oneBuyCardCount(String gameName, String gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("one_buy_card_count", body,"一元买号-商品卡片-点击数");
    }

    public static void oneBuyCount() {
        track("one_buy_count", "一元买号-浏览量");
    }

    public static void oneBuyDescriptionButtonCount() {
        track("one_buy_description_button_count", "一元买号-规则说明-点击数");
    }

    /**
     * Same first three labels as accountTransactionSelectButtonCount. 3 has its own played-before
     * case, and every other value maps to the favorites label.
     */
    public static void oneBuySelectButtonCount(int filter) {
        JSONObject body = new JSONObject();
        try {
            String result;
            switch (filter) {
                case 0:
                    result = "最新发布";
                    break;
                case 1:
                    result = "价格高到低";
                    break;
                case 2:
                    result = "价格低到高";
                    break;
                case 3:
                    result = "我玩过的";
                    break;
                default:
                    result = "我的收藏";
                    break;
            }
            body.put(FILTER_RESULTS, result);
        } catch (Exception e) {
            // ignore
        }
        track("one_buy_select_button_count", body,"一元买号-筛选-点击数");
    }

    public static void oneBuyServiceBuyCount(String gameName, String gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("one_buy_service_buy_count", body,"一元买号-商品详情-订单页-立即购买-点击数");
    }

    public static void openPageViewCount(boolean isAuthorized) {
        JSONObject body = new JSONObject();
        try {
            // Authorization is recorded as the same yes or no text pair used by the login methods.
            body.put(authorize_type, isAuthorized ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("openpage_pageview_count", body,"开屏页-授权状态");
    }

    /**
     * Applies the three-way jump-code switch to the splash-screen ad, with a String game id. The
     * start page name and id are always included.
     */
    public static void openScreenADPageViewCount(String startPageName, int startPageId, int jumpType, String pageId,
                                                 String pageLink, String gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(startpage_name, startPageName);
            body.put(startpage_ID, startPageId);
            body.put(pageskip_type, jumpType);
            switch (jumpType) {
                case 1:
                    body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                    body.put(page_link, pageLink);
                    break;
                case 2:
                    body.put(game_ID, gameId);
                    body.put(game_name, gameName);
                    break;
                case 3:
                    body.put(page_ID, pageId);
                    body.put(page_link, pageLink);
                    break;
            }
        } catch (Exception e) {
            // ignore
        }
        track("openscreenAD_pageview_count", body,"开屏广告-浏览数");
    }

    public static void personalAccountIdentityPageViewCount(int status) {
        JSONObject body = new JSONObject();
        try {
            // The int verification status goes under identify_status unchanged.
            body.put(identify_status, status);
        } catch (Exception e) {
            // ignore
        }
        track("personal_account_identity_pageview_count", body,"个人中心-账号信息-实名认证-浏览量");
    }

    public static void personalAccountIdentitySubClickCount() {
        track("personal_account_identity_sub_click_count", "个人中心-账号信息-实名认证-提交-点击数");
    }

    public static void personalAccountLogoutButtonClickCount() {
        track("personal_account_logout_button_click_count", "个人中心-账号信息-退出登录-点击数");
    }

    public static void personalAccountLogoutConfirmButtonClickCount() {
        track("personal_account_logout_confirm_button_click_count", "个人中心-账号信息-退出登录-确认退出-点击数");
    }

    public static void personalGiftPageReplaceButtonClickCount() {
        track("personal_giftpage_replace_button_click_count", "个人中心-转游福利入口-点击数");
    }

    public static void personalLoginButtonClickCount() {
        track("personal_login_button_click_count", "个人中心-注册登录入口-点击数");
    }

    public static void personalPageViewCount() {
        track("personal_pageview_count", "个人中心-浏览量");
    }

    public static void personalPageViewMemberClickCount() {
        track("personal_pageview_member_click_count", "个人中心-查看会员特权");
    }

    /**
     * All seven values are strings from the caller, stored without conversion. A null leaves its
     * key absent.
     */
    public static void personalRecoveryRecycleButtonClickCount(String gameName, String gameId, String trumpetName,
                                                               String trumpetId, String recoveryResult,
                                                               String trumpetRecharge, String recoveryIncome) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_name, gameName);
            body.put(game_ID, gameId);
            body.put(trumpet_name, trumpetName);
            body.put(trumpet_ID, trumpetId);
            body.put(recovery_result, recoveryResult);
            body.put(trumpet_recharge, trumpetRecharge);
            body.put(recovery_income, recoveryIncome);
        } catch (Exception e) {
            // ignore
        }
        track("personal_recovery_recyclebutton_click_count", body,"个人中心-小号回收页-回收按钮-点击数");
    }

    /**
     * Same switch as the other jump-code methods, but here the game id is an int.
     */
    public static void popupPageViewCount(String popupName, int popupId, int jumpType, String pageId, String pageLink,
                                          int gameId, String gameName) {
        JSONObject body = new JSONObject();
        try {
            body.put(GGSMD.popupName, popupName);
            body.put(GGSMD.popupId, popupId);
            body.put(pageskip_type, jumpType);
            switch (jumpType) {
                case 1:
                    body.put(page_ID, pageLink);// 此类型以链接作为页面ID
                    body.put(page_link, pageLink);
                    break;
                case 2:
                    body.put(game_ID, gameId);
                    body.put(game_name, gameName);
                    break;
                case 3:
                    body.put(page_ID, pageId);
                    body.put(page_link, pageLink);
                    break;
            }
        } catch (Exception e) {
            // ignore
        }
        track("popup_pageview_count", body,"启动弹窗-浏览数");
    }

    /**
     * Mirrors personalRecoveryRecycleButtonClickCount but stores the outcome under redeem_result
     * instead of recovery_result.
     */
    public static void recoveryRecordRedeemButtonClickCount(String gameName, String gameId, String trumpetName,
                                                            String trumpetId, String redeemResult,
                                                            String trumpetRecharge, String recoveryIncome) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_name, gameName);
            body.put(game_ID, gameId);
            body.put(trumpet_name, trumpetName);
            body.put(trumpet_ID, trumpetId);
            body.put(redeem_result, redeemResult);
            body.put(trumpet_recharge, trumpetRecharge);
            body.put(recovery_income, recoveryIncome);
        } catch (Exception e) {
            // ignore
        }
        track("recoveryrecord_redeembutton_click_count", body,"回收记录页-赎回按钮-点击数");
    }

    /**
     * No jump-code switch here: the page ID and link are put whatever the code, and the code
     * itself is stored as a String.
     */
    public static void sdkWakeupCount(String gameName, String gameId, String jumpType, String pageId, String pageLink) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_name, gameName);
            body.put(game_ID, gameId);
            body.put(pageskip_type, jumpType);
            body.put(page_ID, pageId);
            body.put(page_link, pageLink);
        } catch (Exception e) {
            // ignore
        }
        track("sdk_wakeup_count", body,"SDK唤醒APP");
    }

    public static void sdk_middle_status(boolean isShown) {
        JSONObject body = new JSONObject();
        try {
            // Whether the intermediate page was shown becomes yes or no text under
            // middle_login_status.
            body.put(middle_login_status, isShown ? "是" : "否");
        } catch (Exception e) {
            // ignore
        }
        track("sdk_middle_status", body,"SDK调起中间页状态");
    }

    public static void searchCancelButtonClickCount() {
        track("search_cancel_button_click_count", "搜索-取消按钮-点击数");
    }

    /**
     * The position in the hot list goes under search_hotclassify, next to the classify id and
     * name.
     */
    public static void searchHotClassifyClickCount(int classifyId, String classifyName, int position) {
        JSONObject body = new JSONObject();
        try {
            body.put(classify_ID, classifyId);
            body.put(classify_name, classifyName);
            body.put(search_hotclassify, position);
        } catch (Exception e) {
            // ignore
        }
        track("search_hotclassify_click_count", body,"搜索-搜索页-热门游戏分类-点击数");
    }

    /**
     * The position in the hot-search list goes under search_hotgame, next to the game id and name.
     */
    public static void searchHotGameClickCount(int gameId, String gameName, int position) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
            body.put(search_hotgame, position);
        } catch (Exception e) {
            // ignore
        }
        track("search_hotgame_click_count", body,"搜索-搜索页-热门搜索-点击数");
    }

    public static void searchPageViewCount() {
        track("search_pageview_count", "搜索-搜索页浏览数");
    }

    public static void searchResultListClickCount(String gameName, int gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("search_resultlist_click_count", body,"搜索-搜索列表-进入详情页点击数");
    }

    public static void searchResultListCount(boolean noResult, String keyword) {
        JSONObject body = new JSONObject();
        try {
            body.put(search_keyword, keyword);
            // No result is recorded as 2 and results found as 1, alongside the keyword.
            body.put(search_result, noResult ? 2 : 1);
        } catch (Exception e) {
            // ignore
        }
        track("search_resultlist_count", body,"搜索-搜索列表-搜索次数");
    }

    /**
     * The interface status int goes under Interface_status, with the start page name, id and jump
     * code.
     */
    public static void startStatus(String startPageName, int startPageId, int jumpType, int interfaceStatus) {
        JSONObject body = new JSONObject();
        try {
            body.put(startpage_name, startPageName);
            body.put(startpage_ID, startPageId);
            body.put(pageskip_type, jumpType);
            body.put(Interface_status, interfaceStatus);
        } catch (Exception e) {
            // ignore
        }
        track("startpage_pagestatus_count", body,"闪屏页-状态");
    }

    /**
     * General helper for events whose body is only game id and name. The event name comes last,
     * after the log label, so callers must keep that order.
     */
    public static void trackGameInfo(String gameName, int gameId, String message, String eventName) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track(eventName, body, message);
    }

    public static void trackMyGameBrowseCount() {
        track("mygame_pageview_count", "我的游戏-浏览量");
    }

    public static void trackMyGameClickEvent(String gameName, int gameId) {
        // The label is the third argument and the event name the fourth, matching trackGameInfo's
        // parameter order.
        trackGameInfo(gameName, gameId, "我的游戏-具体游戏-点击数", "mygame_gamelist_click_count");
    }

    public static void transformButtonCount() {
        track("transform_button_count", "提现主页面-转成0氪币-点击数");
    }

    public static void transformSecondButtonCount() {
        track("transform_second_button_count", "转成0氪币页面-确定-点击数");
    }

    public static void transformSecondInputPasswordView() {
        track("transform_second_inputpassword_view", "转成0氪币页面-输入密码-浏览数");
    }

    public static void transformSecondPageViewCount() {
        track("transform_second_pageview_count", "转成0氪币页面-浏览数");
    }

    public static void transformSecondResultPageViewCount() {
        track("transform_second_result_pageview_count", "转成0氪币页面-结果-浏览数");
    }

    public static void trumpetRecyclingCount() {
        track("trumpet_recycling_count", "小号回收-浏览量");
    }

    public static void trumpetRecyclingGameCount(String gameName, String gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("trumpet_recycling_game_count", body,"小号回收-选择游戏-点击数");
    }

    public static void trumpetRecyclingMineButtonCount() {
        track("trumpet_recycling_record_count", "小号回收-回收记录-点击数");
    }

    public static void trumpetRecyclingSelectTrumpetCount(String gameName, String gameId) {
        JSONObject body = new JSONObject();
        try {
            body.put(game_ID, gameId);
            body.put(game_name, gameName);
        } catch (Exception e) {
            // ignore
        }
        track("trumpet_recycling_select_trumpet_count", body,"小号回收-选择游戏-选择小号-点击数");
    }

    /**
     * Uses the body overload with an empty object, so the log line shows an empty JSON body after
     * the label.
     */
    public static void videoSoundClickCount() {
        track("video_sound_click_count", new JSONObject(),"视频声音-点击数");
    }

    /**
     * The withdrawal events from here to the end carry no attributes and send only their event
     * names.
     */
    public static void withdrawalButtonCount() {
        track("withdrawal_button_count", "提现主页面-提现-点击数");
    }

    public static void withdrawalPageViewCountTrack() {
        track("withdrawal_pageview_count", "提现主页面-浏览数");
    }

    public static void withdrawalSecondButtonCount() {
        track("withdrawal_second_button_count", "提现二级页面-提现按钮-点击数");
    }

    public static void withdrawalSecondInputPasswordView() {
        track("withdrawal_second_inputpassword_view", "提现二级页面-输入密码-浏览数");
    }

    public static void withdrawalSecondPageViewCount() {
        track("withdrawal_second_pageview_count", "提现二级页面-浏览数");
    }

    public static void withdrawalSecondResultPageViewCount() {
        track("withdrawal_second_result_pageview_count", "提现二级页面-提现结果-浏览数");
    }
}

/*
 * Builds every server address the app uses as a static final string, each made once when the class
 * is initialized by joining a base from ApiHosts with a fixed suffix. Page constants add a display
 * query string to a page base. API constants add a request path to one of several host bases:
 * user, shop, activity, push, log, control, statistics, invite and app. Callers read the constants
 * directly. Moving an endpoint to another server means changing which ApiHosts base it is joined
 * to, not the path.
 */
package unnamed;

/**
 * 接口地址类
 */
public class ApiUrls {

    /**
     * Home, privacy policy, info and PAGE_URL_H all carry the same two-parameter query,
     * isstatusbar=2 and touming=0, so pages opened from these URLs get the same display settings.
     */
    public static final String HOME_PAGE_URL = ApiHosts.HOME_PAGE_URL + "?isstatusbar=2&touming=0";
    /**
     * 隐私政策、个人信息收集清单、注销账号页面
     */
    public static final String PRIVACY_POLICY_URL = ApiHosts.PRIVACY_POLICY_URL + "?isstatusbar=2&touming=0";
    /**
     * Uses the same two-parameter query as the privacy policy page, with no extra flags.
     */
    public static final String INFO_PAGE_URL = ApiHosts.INFO_PAGE_URL + "?isstatusbar=2&touming=0";
    /**
     * The account cancellation page adds forbidSlide=1 to the usual page pair. It is the only
     * isstatusbar=2 page here that carries that flag.
     */
    public static final String WRITE_OFF_URL = ApiHosts.WRITE_OFF_URL + "?isstatusbar=2&touming=0&forbidSlide=1";
    /**
     * 祈福、答案之书页面
     * <p>
     * These and the floating book's page share an identical query string. Unlike the page URLs,
     * they set isstatusbar=1 and the hide flags.
     */
    public static final String QIFU_URL = ApiHosts.QIFU_URL + "?forbidSlide=1&isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2";
    /**
     * Each of these three query strings is written out on its own. Editing one does not change the
     * others.
     */
    public static final String RESULT_BOOK_URL = ApiHosts.RESULT_BOOK_URL + "?forbidSlide=1&isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2";
    /**
     * Uses the same full-screen query as the blessing and answer-book pages, so all three load
     * with identical flags.
     */
    public static final String FLOAT_BOOK_URL = ApiHosts.FLOAT_BOOK_URL + "?forbidSlide=1&isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2";
    /**
     * Takes the plain page pair without forbidSlide, like the home page.
     */
    public static final String PAGE_URL_H = ApiHosts.PAGE_URL_H + "?isstatusbar=2&touming=0";

    /**
     * topon 广告统计, 批量接口
     */
    public static final String TOP_ON_LOG_BATCH_URL = ApiHosts.LOG_HOST + "/topOnLog/sdkbatch";

    // ------------------------- 登录注册 -------------------------
    /**
     * 验证token登录
     */
    public static final String LOGIN_TOKEN_URL = ApiHosts.USER_HOST + "/login/main_login/loginwithtoken";

    /**
     * 使用其他账户登录
     */
    public static final String LOGIN_OTHER_ACCOUNT_URL = ApiHosts.USER_HOST + "/login/main_login/loginwithotheraccount";

    /**
     * 第三方账号登录
     */
    public static final String ACCOUNT_LOGIN = LOGIN_OTHER_ACCOUNT_URL;

    /**
     * 游客登录
     */
    public static final String VISITOR_LOGIN_URL = ApiHosts.USER_HOST + "/login/visitor_login/login";

    /**
     * Joined to the app host, the same base used by the update check, zen sound, feedback and home
     * popup endpoints.
     */
    public static final String SR_INDEX_URL = ApiHosts.APP_HOST + "/sr/index/index";

    /**
     * 检查Android更新
     */
    public static final String ANDROID_UPDATE_URL = ApiHosts.APP_HOST + "/androidupdate/android";

    /**
     * 上报socket状态
     */
    public static final String SOCKET_STATE_URL = ApiHosts.STATISTICS_HOST + "/appstatistics/socketstate";

    /**
     * 账号模块-账号绑定-其他方式绑定
     */
    public static final String BIND_OTHER_URL = ApiHosts.USER_HOST + "/login/account_api/bind_other";

    /**
     * 推送回调
     */
    public static final String PUSH_CALLBACK_URL = ApiHosts.PUSH_HOST + "/push-api/report/callback";

    /**
     * 获取商品列表
     */
    public static final String DANA_ITEMS_URL = ApiHosts.SHOP_HOST + "/shop/dana/items";

    /**
     * 创建订单接口
     */
    public static final String ORDER_URL = ApiHosts.SHOP_HOST + "/shop/order/order";

    /**
     * 验证订单状态
     */
    public static final String ORDER_CHECK_URL = ApiHosts.SHOP_HOST + "/shop/order/check";

    /**
     * VIP 皮肤接口
     */
    public static final String DANA_VIP_SKIN_URL = ApiHosts.SHOP_HOST + "/shop/dana/vip_skin";

    /**
     * 支付订单接口
     */
    public static final String ORDER_PAY_URL = ApiHosts.SHOP_HOST + "/shop/order/pay";

    /**
     * 提示文案
     */
    public static final String COPY_INFO_URL = ApiHosts.SHOP_HOST + "/shop/suspended_copywrite/copy_info";

    /**
     * 轮询配置
     */
    public static final String POLLING_CONFIG_URL = ApiHosts.CONTROL_HOST + "/app-control/polling.config";


    /**
     * 绑定个推cid
     */
    public static final String GETUI_BIND_URL = ApiHosts.PUSH_HOST + "/push-api/getui/binding";

    /**
     * 解绑个推cid
     */
    public static final String GETUI_UNBIND_URL = ApiHosts.PUSH_HOST + "/push-api/getui/unbind";

    /**
     * 敲门次数记录
     */
    public static final String RECORD_KNOCK_URL = ApiHosts.USER_HOST + "/userinfo/Knock/record_knock_info";

    /**
     * 获取用户敲门信息
     */
    public static final String GET_USER_KNOCK_URL = ApiHosts.USER_HOST + "/userinfo/Knock/get_user_knock";

    /**
     * 获取省份列表信息
     */
    public static final String PROVINCE_LIST_URL = ApiHosts.USER_HOST + "/userinfo/Knock/province_list";

    /**
     * 已选定的福卡接口
     */
    public static final String SELECTED_CARD_URL = ApiHosts.ACTIVITY_HOST + "/blessing/List_blessings/selected_card";
    /**
     * Shares the `/blessing/List_blessings` controller path with SELECTED_CARD_URL on the activity
     * host; only the final action differs.
     */
    public static final String SET_GROUND_IMG_URL = ApiHosts.ACTIVITY_HOST + "/blessing/List_blessings/set_groundimg";

    /**
     * 点亮记录
     */
    public static final String LIGHT_UP_RECORD_URL = ApiHosts.ACTIVITY_HOST + "/new_skin/light_up/record";

    /**
     * 烧香信息
     */
    public static final String INCENSE_INFO_URL = ApiHosts.ACTIVITY_HOST + "/burn_incense/incense_info/get_info";
    /**
     * Sits beside INCENSE_INFO_URL under the same `/burn_incense/incense_info` path, with `record`
     * in place of `get_info`.
     */
    public static final String INCENSE_RECORD_URL = ApiHosts.ACTIVITY_HOST + "/burn_incense/incense_info/record";


    /**
     * 点亮道具信息
     */
    public static final String LIGHT_UP_PROPS_URL = ApiHosts.ACTIVITY_HOST + "/new_skin/light_up/get_props_info";

    /**
     * 获取新的商品列表
     */
    public static final String DANA_NEW_ITEMS_URL = ApiHosts.SHOP_HOST + "/shop/dana_new/items";

    /**
     * 点亮城市
     */
    public static final String LIGHT_CITY_URL = ApiHosts.ACTIVITY_HOST + "/new_skin/light_up/light_city";

    /**
     * 获取随机 socket_s 地址
     */
    public static final String RANDOM_HOST_URL = ApiHosts.INVITE_HOST + "/invite/randomhost2/jsonrandomhost_s";

    /**
     * 获取禅音素材
     */
    public static final String ZEN_SOUND_URL = ApiHosts.APP_HOST + "/zen_sound/index";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_URL = ApiHosts.APP_HOST + "/feedback/index";

    /**
     * 首页弹框
     */
    public static final String HOME_POPUP_URL = ApiHosts.APP_HOST + "/home/popup";


    /**
     * 答案之书状态接口
     */
    public static final String ANSWERS_STATUS_URL = ApiHosts.ACTIVITY_HOST + "/answers_book/infos/status";
}

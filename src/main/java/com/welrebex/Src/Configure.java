package com.welrebex.Src;

public class Configure {
    public static final String DRAINAGE = "1";              // 是否在线 0 不在线 1 在线
    public static final String SPID = "sga";               // 渠道标识
    public static final String TPUID = "1";                // 渠道UID
    public static final String ALLOPEN = "0";               // 各功能是否打开 0： 所有功能都会采取默认值
    public static final String NOGUIDE = "0";            // 渠道如果要控制新手引导必须选择1
    public static final String VERSION_CHECK = "1";     // 是否开启版本检测（ 1：开启 0：关闭）
    public static String SPID_SERVER = "sgq";               // 本地开发时的XML文件对应的SPID是 pri.xml 需要改成spid来进行区分
    public static final Float RATIO_PROPORTION = 16f / 9f;  // 屏幕的 宽 / 高 比例 在 这个 比例 宽屏 在次比例 窄屏
    public static final String CHECK_USER_URL = "http://gate.sg.game-gate.example/partner/check.php"; //用户身份认证地址
    public static final String SDK_GET_ORDER_NUMBER_URL = "http://gate.sg.game-gate.example/getOrderNumber.php"; //用户支付获取订单号
    public static final String RECHARGE_LIST_URL = "product.php?language=zh-CN&platform=tang&pt=mt_blr&project=tang"; //用户公共充值列表调整
    public static final String HTMLNAME = "index_android_wan_xin.html";
    public static final String XMLJSON = "http://gate.sg.game-gate.example/xml/sga.json"; //xml 中对应的spid 中对应详细json文件
}

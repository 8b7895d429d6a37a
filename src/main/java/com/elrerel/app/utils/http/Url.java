/*
 * Central table of request constants: two server base paths and two page paths, signing and
 * messaging-platform keys, numeric-string order types and relative endpoint paths. Endpoints are
 * joined to a base without a separator: a base ending in "/" plus "api/Login" gives
 * ".../api/Login", while a base without the slash would run the parts together. Adding an endpoint
 * only needs a new constant.
 */
package com.elrerel.app.utils.http;

/**
 * 接口地址。路径都接在 MyApplication.getURL() 之后，服务器地址以 "/" 结尾。
 */
public class Url {

    // 服务器地址：本机的后台
    public static final String SERVICE_RELEASE = "http://localhost:8360/";
    /**
     * Both server constants end with "/" so the relative paths below append without a separator.
     */
    public static final String SERVICE_DEBUG = "http://127.0.0.1:8360/";
    // 欢迎页、商品分享页
    public static final String Welcome = "http://localhost:8360/welcome.html";
    /**
     * Ends with "/", so whatever follows is appended without adding a separator.
     */
    public static final String ShareGoods = "http://localhost:8360/share/";

    // 签名用的密钥
    public static final String Secret = "elrerel2018";
    // 微信开放平台
    public static final String WX_APPID = "wx6b3e9a0c2f1d4e58";
    public static final String WX_SECRET = "3f924b3ecaf2297df2b487cdbd84cffa";
    public static final String WX_PARTNERID = "1500000001";
    public static final String WX_KEY = "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6";

    // 选择收货地址：既是 requestCode 也是 resultCode
    public static final int CREATOR_RECEIVER = 1001;

    // 订单类型
    public static final String Mer_order_type = "1";
    /**
     * Strings so they can go straight into FormBody.add, which takes String values; they run from
     * "1" to "9" without gaps and must stay unique.
     */
    public static final String VD_order_type = "2";
    public static final String Cart_order_type = "3";
    public static final String VDCart_order_type = "4";
    public static final String VDPay_order_type = "5";
    public static final String VQCz_order_type = "6";
    public static final String GMFCZD_order_type = "7";
    public static final String QQCZ_order_type = "8";
    public static final String Agent_order_type = "9";

    // 接口
    public static final String AddCart = "api/AddCart";
    /**
     * Each endpoint is "api/" followed by the constant's own name, and the block is in
     * case-sensitive ASCII order up to YueToVq, so a new name goes where that order places it.
     */
    public static final String AddSubAccount = "api/AddSubAccount";
    public static final String AddressDefault = "api/AddressDefault";
    public static final String AddressDelete = "api/AddressDelete";
    public static final String AddressList = "api/AddressList";
    public static final String AgentApply = "api/AgentApply";
    public static final String AgentList = "api/AgentList";
    public static final String AuctionList = "api/AuctionList";
    public static final String BD = "api/BD";
    public static final String BankCardMsg = "api/BankCardMsg";
    public static final String BankList = "api/BankList";
    public static final String BindBankCard = "api/BindBankCard";
    public static final String CTTG = "api/CTTG";
    public static final String CartClear = "api/CartClear";
    public static final String CartList = "api/CartList";
    public static final String ChangeGoods = "api/ChangeGoods";
    public static final String ChangeImg = "api/ChangeImg";
    public static final String ChangeNickname = "api/ChangeNickname";
    public static final String ChangePayword = "api/ChangePayword";
    public static final String ChangePswd = "api/ChangePswd";
    public static final String Classifyone = "api/Classifyone";
    public static final String Classifytwo = "api/Classifytwo";
    public static final String CreateOrder = "api/CreateOrder";
    public static final String FPQToOther = "api/FPQToOther";
    public static final String FQData = "api/FQData";
    public static final String FQToOther = "api/FQToOther";
    public static final String FQToVQ = "api/FQToVQ";
    public static final String Fpexchange = "api/Fpexchange";
    public static final String FqList = "api/FqList";
    public static final String FqTx = "api/FqTx";
    public static final String GoodsDetails = "api/GoodsDetails";
    public static final String GoodsList = "api/GoodsList";
    public static final String GoodsStock = "api/GoodsStock";
    public static final String Home = "api/Home";
    public static final String HomeHotMore = "api/HomeHotMore";
    public static final String HomeLoad = "api/HomeLoad";
    public static final String Inexchange = "api/Inexchange";
    public static final String Intergral = "api/Intergral";
    public static final String JC = "api/JC";
    public static final String Login = "api/Login";
    public static final String Member = "api/Member";
    public static final String MessageDetail = "api/MessageDetail";
    /**
     * Like VdDetails, this response is documented as parsed into VdDetailsBean.
     */
    public static final String MyVdDetails = "api/MyVdDetails";
    public static final String OrderDetails = "api/OrderDetails";
    public static final String OrderList = "api/OrderList";
    public static final String OrderStatus = "api/OrderStatus";
    public static final String PayWay = "api/PayWay";
    /**
     * Documented as parsed into RecordBean, whose errcode is a String, unlike the int errcode in
     * SubAccountListBean and VdTxRecordBean.
     */
    public static final String QRecord = "api/QRecord";
    public static final String QqData = "api/QqData";
    public static final String Received = "api/Received";
    public static final String Refund = "api/Refund";
    public static final String Registration = "api/Registration";
    public static final String SC_BD = "api/SC_BD";
    public static final String SC_VQ_Num = "api/SC_VQ_Num";
    public static final String Search = "api/Search";
    public static final String Sms = "api/Sms";
    /**
     * Documented as parsed into SubAccountListBean with an int errcode.
     */
    public static final String SubAccountList = "api/SubAccountList";
    public static final String SubmitExpreeinfo = "api/SubmitExpreeinfo";
    public static final String ToVd = "api/ToVd";
    public static final String ToVdPay = "api/ToVdPay";
    public static final String UserInfo = "api/UserInfo";
    public static final String VQData = "api/VQData";
    public static final String VQToOther = "api/VQToOther";
    public static final String VdDetails = "api/VdDetails";
    public static final String VdGoodsList = "api/VdGoodsList";
    /**
     * Rows of this response are documented as VdListBean entries.
     */
    public static final String VdList = "api/VdList";
    public static final String VdOrderList = "api/VdOrderList";
    public static final String VdTx = "api/VdTx";
    public static final String VdTxMsg = "api/VdTxMsg";
    /**
     * Documented as parsed into VdTxRecordBean with an int errcode.
     */
    public static final String VdTxQRecord = "api/VdTxQRecord";
    public static final String Version = "api/Version";
    public static final String VqList = "api/VqList";
    public static final String YXQJL = "api/YXQJL";
    public static final String YXQYE = "api/YXQYE";
    public static final String YueToVq = "api/YueToVq";
    // 保存收货地址（新增或修改）
    public static final String AddressSave = "api/AddressSave";
}

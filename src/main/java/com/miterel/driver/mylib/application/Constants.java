/*
 * Builds every server endpoint by appending a fixed path to SERVICE_URL, which is read from the
 * SERVICE_URL key of ConfigurePaths.properties through BaseApplicationOne when this class is first
 * initialized. First use of Constants therefore needs the application's onCreate to have run,
 * since getIntance returns null before then. If the key is missing, each URL starts with the text
 * null, for example null/filepool for IMAG_URL; if the asset cannot be read, the exception text
 * takes SERVICE_URL's place. Constants ending in = such as sid= or contract_id= expect the caller
 * to append a value.
 */
package com.miterel.driver.mylib.application;

/**
 * 程序常量
 *
 */
public class Constants {

    /**
     * 服务地址接口
     */
    public static final String SERVICE_URL = BaseApplicationOne.getIntance()
            .getproperties("SERVICE_URL");

    /**
     * 交易图片上传
     */
    public static final String TRADE_PIC_URL = SERVICE_URL + "/filepool";

    /**
     * 交易交互地址
     */
    public static final String TRADE_URL = SERVICE_URL
            + "/forecom/mobile/interface.shtml";
    /**
     * Built like TRADE_URL but with the /foretrade path in place of /forecom, so both follow any
     * change to SERVICE_URL; TRADE_PIC_URL and IMAG_URL likewise resolve to the same /filepool
     * address.
     */
    public static final String TRADE_URL_TRADE = SERVICE_URL
            + "/foretrade/mobile/interface.shtml";

    /**
     * 文件上传接口 (参数后面以自己系统赋值如fortrtsapp)
     */
    public static final String SERVICE_PIC_UPLOAD_URL = SERVICE_URL
            + "/upload/upload.asp?model_no=fortrtsapp&sid=";

    /**
     * 议价接口
     */
    public static final String OPERATION = SERVICE_URL
            + "/api/wljy/discussMng/";

    /**
     * 订单，货品，车辆
     */
    public static final String GOODRATION = SERVICE_URL
            + "/api/wljy/orderGoodsManage/logistics/";

    /**
     * 竞价发布
     */
    public static final String MASTERRATION = SERVICE_URL
            + "/api/wljy/auctionMng/";

    /**
     * 竞价承接
     */
    public static final String BIDATION = SERVICE_URL + "/api/wljy/BidMng/";
    /**
     * 运单
     */
    public static final String TRASTATION = SERVICE_URL
            + "/api/wljy/orderTransitManage/";
    /**
     * 公共
     */
    public static final String COMMONATION = SERVICE_URL + "/api/wljy/pub/";

    /**
     * 扫描二维码
     */
    public static final String ERWEICODE = SERVICE_URL
            + "/gzql/logistics/dvr/show_phone_dvr.shtml?layout=t";

    /**
     * 图片访问地址
     */
    public static final String IMAG_URL = SERVICE_URL + "/filepool";
    /**
     * 银行开通
     */
    public static final String BANKOPEN = SERVICE_URL
            + "/forecom/h5/bank/accountinfo/show.shtml";
    /**
     * 网关支付快捷充值
     */
    public static final String BANK_DEPOSIT_CARD = SERVICE_URL
            + "/forecom/h5/fund/easy_pay_bank_show.shtml";
    /**
     * 网关添加提现账户（对公）
     */
    public static final String BANK_WITHDRAW_CARD_COMPANY = SERVICE_URL
            + "/forecom/h5/bank/add_company_bank_information.shtml";
    /**
     * 网关添加提现账户（对私）
     */
    public static final String BANK_WITHDRAW_CARD_PERSON = SERVICE_URL
            + "/forecom/h5/bank/add_person_bank_information.shtml";
    /**
     * 充值
     */
    public static final String BANK_DEPOSIT = SERVICE_URL
            + "/forecom/h5/fund/fundinApplyShow_new.shtml";
    /**
     * 提现
     */
    public static final String BANK_WITHDRAW = SERVICE_URL
            + "/forecom/h5/fund/fundoutApplyShow.shtml";
    /**
     * 回单
     */
    public static final String BANK_RECEIPT = SERVICE_URL
            + "/forecom/h5/fund/gathering_show.shtml";

    /**
     * 单位客户信息
     */
    public static final String CUSTOMER_COMPANY = SERVICE_URL
            + "/forecom/h5/customer/company_information/show.shtml";
    /**
     * 个人客户信息
     */
    public static final String CUSTOMER_PERSON = SERVICE_URL
            + "/forecom/h5/customer/person_information/show.shtml";
    /**
     * 记录仪
     */
    public static final String CREATE_TRX_DVR = SERVICE_URL
            + "/gzql/logistics/h5/dvr/create_trx_dvr.shtml?contract_id=";
    /**
     * 车辆关注
     */
    public static final String CAR_ATTENTION = SERVICE_URL
            + "/gzql/logistics/h5/businesscenter/vehicle_attention/show_vehicle_attention.shtml";
    /**
     * 货源发布
     */
    public static final String PUBLISH_ORDER_GOODS = SERVICE_URL
            + "/gzql/logistics/h5/businesscenter/order_goods/show_publish_order_goods.shtml";
    /**
     * 司机地址接口
     */
    public static final String DRIVER_URL = SERVICE_URL
            + "/api/wljy_driver/driver/";

}

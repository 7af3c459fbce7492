/*
 * Builds web-page addresses by appending page names to a base address read from Config when the
 * class initializes, and also holds two fixed absolute addresses. Static initializers run in
 * declaration order, so base_h5_url is set before each suffixed field copies it. Each built field
 * keeps the string formed at that moment, and reassigning base_h5_url later leaves the built
 * fields unchanged.
 */
package com.lanreren.fmstore.base;

public class Urls_h5 {
    /**
     * This field must stay declared above the suffixed fields. Placed below them, it would still
     * be null when they are built, and each would start with the text null. Page names are
     * appended with no separator, so the base value itself must end in any separator the pages
     * need.
     */
    public static String base_h5_url = Config.getBaseH5Url();

    public static String operate_url = base_h5_url + "operatingIndex";
    public static String wallet_url = base_h5_url + "wallet";
    public static String protocol_user_url = base_h5_url + "protocolUser";
    public static String protocol_service_url = base_h5_url + "protocolService";
    public static String protocol_privacy_url = base_h5_url + "protocolPrivacy";
    public static String serviceAudit = base_h5_url + "serviceAudit";
    //审核结果
    public static String audit_result_url = base_h5_url + "auditResult";
    //审核详情
    public static String serviceDetail = base_h5_url + "serviceDetail";
    //新增合伙人
    public static String partnerAdd = base_h5_url + "partnerAdd";
    //编辑合伙人
    public static String partnerEdit = base_h5_url + "partnerEdit";
    //收益概况
    public static String partnerProfit = base_h5_url + "partnerProfit";
    //收益简易数据概览
    public static String partnerProfitData = base_h5_url + "partnerProfitData";
    //服务商数据折线图
    public static String serviceManageEchart = base_h5_url + "serviceManageEchart";
    //服务商门店详情图
    public static String serviceStoreEchart = base_h5_url + "serviceStoreEchart";
    //服务商成交概况
    public static String serviceDealEchart = base_h5_url + "serviceDealEchart";
    //服务商结算收益
    public static String serviceProfitEchart = base_h5_url + "serviceProfitEchart";

    public static String askedQuestion = base_h5_url + "askedQuestion";
    //美容店注册协议
    public static String registerAgreement = base_h5_url + "merchantRegisterAgreement";

    //支付
    public static String h5_pay_url = "http://h5-test.store-host.example/";

    //用户端APP
    public static String fm_user_url = "https://www.pgyer.com/APP_ID";
}

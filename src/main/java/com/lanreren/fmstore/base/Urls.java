/*
 * Holds the server endpoint paths the app requests, as public static String fields grouped under
 * short comments. Apart from user_code_rl, each value is a relative path beginning with api/ that
 * carries no scheme, host or leading slash. The fields are not final, so an assignment at runtime
 * changes the path for every later reader. Some fields hold identical paths; when a path changes
 * on the server, every field that holds it must be updated together.
 */
package com.lanreren.fmstore.base;

/**
 * 业务相关接口拓展类
 */
public class Urls {

    /**
     * Unlike every other field here, this is a full absolute address that ends in the query key
     * user_code=. A caller appends the code value directly after it. An empty code gives an
     * address with an empty parameter.
     */
    public static String user_code_rl = "http://mobile.store-host.example/register?user_code=";

    //注册
    public static String reg = "api/user/public/register";
    //登陆
    public static String login = "api/user/public/login";
    //查看注册
    public static String checkRegistCode = "api/merchant/enter/new/checkRegistCode";
    //检测美容店名称
    public static String checkMerchantName = "api/merchant/enter/new/checkMerchantName";
    //联系验证码
    public static String code = "api/base/public/getCode2";
    //获取二维码
    public static String getQrCode = "api/base/public/getQrcode";
    //修改密码
    public static String passwordReset = "api/user/public/passwordReset";
    //个人信息修改
    public static String modifyUserInfo = "api/user/info/modify";
    //获取商户信息
    public static String getShopInfo = "api/merchant/enter/info";
    //修改商户信息
    public static String editInfo = "api/merchant/enter/editInfo";
    //新的商户信息提交
    //1.1
    public static String joinNewStep1 = "api/merchant/enter/new/joinStep1";
    //1.2
    public static String joinNewStep2 = "api/merchant/enter/new/joinStep2";
    //1.3
    public static String joinNewStep3 = "api/merchant/enter/new/joinStep3";
    //1.4
    public static String joinNewStep4 = "api/merchant/enter/new/joinStep4";
    //2.1
    public static String joinInfoStep1 = "api/merchant/enter/new/joinInfoStep1";
    //2.2
    public static String joinInfoStep2 = "api/merchant/enter/new/joinInfoStep2";
    //2.3
    public static String joinInfoStep3 = "api/merchant/enter/new/joinInfoStep3";
    //2.4
    public static String joinInfoStep4 = "api/merchant/enter/new/joinInfoStep4";

    //新的结算认证
    public static String getNewSubBankList = "api/merchant/enter/new/getBankInfo";
    //获取门店标签
    public static String getStoreTag = "api/merchant/enter/getTag";
    //修改员工设置
    public static String setBroadcast = "api/merchant/employee/setBroadcast";
    //查看员工详情
    public static String employeeDetail = "api/merchant/employee/detail";
    //添加、修改员工
    public static String v3AddEmployee = "api/merchant/employee/addEmployee";
    /**
     * This shares the merchant employee group with v3AddEmployee above. Neither path contains a v3
     * segment, so that prefix appears only in the field names.
     */
    public static String v3EditEmployee = "api/merchant/employee/editEmployee";
    //获取上传token
    public static String getUploadToken = "api/base/public/getUploadToken";

    /**
     * This sits under the servicer v2 index group like slider and announce, not under user/info
     * where applyShop and applyShopInfo live.
     */
    public static String getUserApplyShop = "api/servicer/index/v2/getUserApplyShop";
    /**
     * getAdv and getAdvs on the next line hold exactly the same path, so requests through either
     * field reach one endpoint.
     */
    public static String getAdv = "api/base/public/getAdv";
    /**
     * This is identical to getAdv, so a change to that server path means editing both fields.
     */
    public static String getAdvs = "api/base/public/getAdv";
    //获取首页
    public static String v2Slider = "api/servicer/index/v2/slider";
    /**
     * This belongs to the servicer v2 index group alongside the slider path above it.
     */
    public static String v2shopDevice = "api/servicer/index/v2/shopDevice";
    //服务商公告
    public static String v2Announce = "api/servicer/index/v2/announce";
    //查看服务商消息
    public static String v2GetMessage = "api/servicer/index/v2/getMessage";

    //获取助理名称
    public static String getUser = "api/merchant/employee/getUser";
    //获取多码设备
    public static String getDeviceTag = "api/merchant/succ/getDeviceTag";
    //获取设备标签列表
    public static String getDeviceTagList = "api/merchant/order/getDeviceTagList";

    //查看绑定的设备列表
    public static String v2DeviceTagList = "api/servicer/index/v2/deviceTagList";

    /**
     * This shares the servicer v2 index group with deviceTypeInfo on the following lines.
     */
    public static String v2DeviceType = "api/servicer/index/v2/deviceType";
    //设备类型信息
    public static String deviceTypeInfo = "api/servicer/index/v2/deviceTypeInfo";
    //显示其下服务商下的助理
    public static String v2BdList = "api/servicer/index/v2/bdList";

    //绑定设备
    public static String v2BindDevice = "api/servicer/index/v2/bindDevice";
    //删除设备
    public static String v2ServeDeviceToUnbindBD = "api/servicer/index/v2/serveUntieAppropriateDevice";
    //新增设备
    public static String v2DeviceTagSave = "api/servicer/index/v2/deviceTagSave";
    //设置设备标签
    public static String v2DeviceTagSet = "api/servicer/index/v2/deviceTagSet";

    //删除设备标签
    public static String v2DeviceTagDel = "api/servicer/index/v2/deviceTagDel";
    //数据分析
    public static String v2Analysis = "api/servicer/index/v2/analysis";
    //订单列表
    public static String v2OrderList = "api/servicer/index/v2/orderList";
    //服务商预警
    public static String v2WarnShop = "api/servicer/index/v2/warnShop";
    //门店分析 总
    public static String v2ShopAnalysisTotal = "api/servicer/index/v2/shopAnalysisTotal";
    //交易统计
    public static String getJiaoyiTongji = "api/servicer/index/v2/getJiaoyiTongji";
    //交易统计列表
    public static String getJiaoyiTongjiList = "api/servicer/index/v2/getJiaoyiTongjiList";
    //收益统计
    public static String getShouyiTongji = "api/servicer/index/v2/getShouyiTongji";
    //收益统计列表
    public static String getShouyiTongjiList = "api/servicer/index/v2/getShouyiTongjiList";
    //收益统计详情列表
    public static String getShouyiTongjiDetailList = "api/servicer/index/v2/getShouyiTongjiDetailList";

    /**
     * The path ends in the all-lowercase segment newanalysis, unlike the camel-case segments
     * around it. The string must therefore be copied exactly rather than derived from the field
     * name.
     */
    public static String getNewAnalysis = "api/servicer/index/v2/newanalysis";
    //门店订单列表
    public static String v2StoreOrderList = "api/merchant/order/orderList";
    //门店查看详情
    public static String v2GetDetail = "api/merchant/order/getDetail";
    //门店查看详情-获取订单详情
    public static String v2OrderDetail = "api/merchant/order/orderDetail";
    //查看服务商是否可修改绑定设备
    public static String v2ServeCanAppropriate = "api/servicer/index/v2/serveCanAppropriate";
    //服务商工牌端解绑设备
    public static String v2UntiedDevice = "api/servicer/index/v2/untiedDevice";
    //服务商工牌端挪用设备
    public static String v2ServeDeviceToBd = "api/servicer/index/v2/serveDeviceToBd";
    //显示挪用后的详情该变化的两个设备
    public static String v2bdDeviceList = "api/servicer/index/v2/bdDeviceList";
    //解绑设备
    public static String v2serveUntieAppropriateDevice = "api/servicer/index/v2/serveUntieAppropriateDevice";


    //权限管理
    public static String v2IdentityList = "api/servicer/index/v2/identityList";
    //设备列表
    public static String v2DeviceList = "api/servicer/index/v2/deviceList";
    //申请成为美容店
    public static String v2BeService = "api/user/info/beService";
    //美容店列表
    public static String v2ShopList = "api/servicer/index/v2/shopList";
    //核销
    public static String v2ShopVerifyList = "api/servicer/index/v2/shopVerifyList";
    /**
     * This has the same final segment as v2ShopVerifyList but lacks the v2 segment, so the two
     * fields address different paths.
     */
    public static String shopVerifyList = "api/servicer/index/shopVerifyList";
    //获取创建二维码
    public static String v2ShopCode = "api/servicer/index/v2/getShopCode";
    //获取商户列表
    public static String getShopList = "api/user/info/getShopList";
    /**
     * This differs from getShopList only by the New suffix in both name and path. The two fields
     * address separate paths.
     */
    public static String getShopListNew = "api/user/info/getShopListNew";
    //附近门店列表
    public static String shopList = "api/home/nearby/ShopList";
    //获取个人信息
    public static String userInfo = "api/user/info/userInfo";
    /**
     * This sits in the user/info group next to userInfo.
     */
    public static String hierarchies = "api/user/info/hierarchies";
    //获取支行信息
    public static String getBankList = "api/base/public/getBankList";
    //获取支行所在城市的信息
    public static String getAreaList = "api/base/public/getAreaList";


    //美容店申请加盟
    public static String applyShop = "api/user/info/applyShop";
    //美容店详情
    public static String applyShopInfo = "api/user/info/applyShopInfo";
    //获取系统最低推送版本
    public static String merchantAppVersion = "api/base/public/merchantAppVersion";

    //查看核销
    public static String verify = "api/user/info/verify";
    //查看核销详情
    public static String verifyDetail = "api/user/info/verifyDetail";
    /**
     * punchin and punchout both live under merchant/succ, and only their final segment differs.
     */
    public static String punchin = "api/merchant/succ/punchin";

    /**
     * Although it is placed between the two punch fields, this path is under merchant/order rather
     * than merchant/succ.
     */
    public static String scanCodeDetail = "api/merchant/order/scanCodeDetail";

    /**
     * This is the counterpart of punchin in the same merchant/succ group.
     */
    public static String punchout = "api/merchant/succ/punchout";
    /**
     * The path ends in index, so the field name and the final path segment differ.
     */
    public static String analysis = "api/merchant/analysis/index";
    //历史结算
    public static String settlementLog = "api/merchant/analysis/settlementLog";
    /**
     * This is in the merchant product group with the list, add, edit, delete and on-sale paths
     * that follow.
     */
    public static String productShow = "api/merchant/product/productShow";
    //商家商品列表
    public static String shopProductList = "api/merchant/product/productList";
    //添加商品
    public static String addProduct = "api/merchant/product/addProduct";
    //编辑商品
    public static String editProduct = "api/merchant/product/editProduct";
    //删除商品
    public static String deleteProduct = "api/merchant/product/delProduct";
    //商品上下架
    public static String setProductOnsale = "api/merchant/product/setOnsale";
    //添加标签模板
    public static String tag_url = "api/merchant/product/tagTemplate";

    //美容店或者店员的员工数量
    public static String employee = "api/merchant/employee/indexV2";
    /**
     * This uses merchant/succ, while the employee field above uses merchant/employee.
     */
    public static String getEmployee = "api/merchant/succ/getEmployee";
    /**
     * The field name does not match its path, which ends in isWorkByUid. Search by the path string
     * when tracing this request.
     */
    public static String getUserAttendStatus = "api/merchant/succ/isWorkByUid";
    /**
     * The path ends in employee/add, which is distinct from the employee/addEmployee held by
     * v3AddEmployee. The two fields therefore reach different paths.
     */
    public static String addEmployee = "api/merchant/employee/add";

    //移除美容店员工
    public static String removeEmployee = "api/merchant/employee/removeEmployee";

    /**
     * The path ends in succ/setDevice; the word Shift appears only in the field name.
     */
    public static String setShiftDevice = "api/merchant/succ/setDevice";

    /**
     * The path ends in getShopDeviceTag, not in anything matching the field name.
     */
    public static String getDeviceList = "api/merchant/succ/getShopDeviceTag";

    /**
     * This is one of the merchant/succ paths grouped with the shift fields around it.
     */
    public static String getSuccLog = "api/merchant/succ/getSuccLog";

    /**
     * The path ends in setSuccession; the word Shift appears only in the field name.
     */
    public static String setShiftSuccession = "api/merchant/succ/setSuccession";

    /**
     * The path ends in succTongji. The field name is spelled shiftStatistice and must be
     * referenced exactly as written.
     */
    public static String shiftStatistice = "api/merchant/succ/succTongji";
    //获取收银员关联的设备或屏幕
    public static String getUserSelectTag = "api/merchant/succ/getUserSelectTag";
    //切换班次前获取权限
    public static String getSuccModel = "api/merchant/succ/getSuccModel";

    //获取好评或者点评
    public static String comment = "api/merchant/comment";
    //意见回复
    public static String reply = "api/merchant/comment/reply";
    //回复删除
    public static String delReply = "api/merchant/comment/delReply";
    //检查绑定设备
    public static String checkDeviceTag = "api/merchant/succ/checkDeviceTag";

    //余额日志
    public static String balanceLog = "api/user/wallet/balanceLog";
    //查看账单配置
    public static String billView = "api/merchant/setting/billView";
    //保存账单配置
    public static String saveBill = "api/merchant/setting/saveBill";
    //修改账单配置
    public static String editBillConfig = "api/merchant/setting/editBillConfig";
    //删除账单模板
    public static String deleteBillConfig = "api/merchant/setting/deleteBillConfig";

    //优惠券详情
    public static String couponDetail = "api/merchant/coupon/detail";
    //店铺类别
    public static String category = "api/shop/category";

    //商品优惠券模版购买
    public static String buyTemplate = "api/merchant/product/buyTemplate";
    //使用模板
    public static String useTemplate = "api/merchant/coupon/useTemplate";

    //优惠券列表
    public static String coupon = "api/merchant/coupon";

    //删除优惠券
    public static String deleteCoupon = "api/merchant/coupon/delete";

    //编辑优惠券
    public static String editCoupon = "api/merchant/coupon/edit";

    //新建优惠券

    public static String addCoupon = "api/merchant/coupon/add";

    //红包
    public static String bonus_list = "api/merchant/bonus/list";
    /**
     * addBonus, delBonus and effectiveTime share the merchant/bonus prefix with bonus_list above.
     */
    public static String addBonus = "api/merchant/bonus/addBonus";
    /**
     * This is in the same merchant/bonus group as addBonus.
     */
    public static String delBonus = "api/merchant/bonus/delBonus";
    /**
     * This shares the merchant/bonus prefix, and only its final segment differs from the other
     * bonus paths.
     */
    public static String effectiveTime = "api/merchant/bonus/effectiveTime";

    //房间号设置

    public static String delRoomNo = "api/hotel/setting/delRoomNo";

    /**
     * The four room-number fields share api/hotel/setting and differ only in a get, set, edit or
     * del verb on RoomNo.
     */
    public static String getRoomNo = "api/hotel/setting/getRoomNo";

    /**
     * This edits entries in the same hotel/setting RoomNo group.
     */
    public static String editRoomNo = "api/hotel/setting/editRoomNo";

    /**
     * This sets values in the same hotel/setting RoomNo group.
     */
    public static String setRoomNo = "api/hotel/setting/setRoomNo";

    //酒店接口
    public static String hotelOrderList = "api/hotel/order/orderList";
    /**
     * Although it is listed among the hotel fields, this path is under merchant/order, not
     * hotel/order.
     */
    public static String scanVerifyCode = "api/merchant/order/scanVerifyCode";
    //订单详情
    public static String hotelOrderDetail = "api/hotel/order/orderDetail";
    //修改订单详情

    public static String modifyOrderDetail = "api/hotel/order/modifyOrderDetail";

    /**
     * This is in the hotel/order group with the order list and detail paths.
     */
    public static String makeOrderQrcode = "api/hotel/order/makeOrderQrcode";

    /**
     * This is in the hotel/order group; the field name adds a hotel prefix that the path does not
     * have.
     */
    public static String hotelSettleOrder = "api/hotel/order/settleOrder";

    //快速查询
    public static String fastSearch = "api/merchant/order/fastSearch";
    //快速查询 new
    public static String fastSearchNew = "api/merchant/order/fastSearchNew";

    //删除快速查询
    public static String deleteFastSearch = "api/merchant/order/deleteFastSearch";

    //编辑快速查询
    public static String editFastSearch = "api/merchant/order/editFastSearch";
    //添加快速查询
    public static String addFastSearch = "api/merchant/order/addFastSearch";
    //查看标签模版
    public static String tagTemplate = "api/merchant/coupon/tagTemplate";

    /**
     * This is under merchant/enter, unlike v2BindDevice, which is under the servicer v2 index.
     */
    public static String bindDevice = "api/merchant/enter/bindDevice";
    /**
     * barCodePay and getQrCodePay share api/order/shop_order with showOrderStatus below.
     */
    public static String barCodePay = "api/order/shop_order/barCodePay";
    /**
     * The path ends in getQrCodePayNew; the New suffix appears only in the path, not in the field
     * name.
     */
    public static String getQrCodePay = "api/order/shop_order/getQrCodePayNew";
    //订单支付状态
    public static String showOrderStatus = "api/order/shop_order/showOrderStatus";

    /**
     * consumeList, rechargeList and memberList follow the api/card/<kind>/list pattern. The
     * matching detail fields further down use api/card/<kind>/detail.
     */
    public static String consumeList = "api/card/consume/list";
    /**
     * This follows the api/card/<kind>/list pattern with the kind recharge.
     */
    public static String rechargeList = "api/card/recharge/list";
    /**
     * This follows the api/card/<kind>/list pattern with the kind member. dashBoard shares its
     * member prefix.
     */
    public static String memberList = "api/card/member/list";

    //订单列表（通用）
    public static String v2OrderListGeneral = "api/merchant/order/orderListGeneral";

    //获取通知数量
    public static String getPushCount = "api/user/info/getPushCount";
    //消息列表
    public static String jpushList = "api/user/info/jpushList";

    //增加银行卡绑定
    public static String addBank = "api/user/wallet/addBank";
    //删除到银行卡
    public static String delBank = "api/user/wallet/delBank";
    //修改到银行卡
    public static String editBank = "api/user/wallet/editBank";
    //银行卡列表
    public static String bankList = "api/user/wallet/bankList";
    //验证支付密码
    public static String validPaymentPassword = "api/user/info/validPaymentPassword";
    //设置支付密码
    public static String setPaymentPassword = "api/user/info/setPaymentPassword";
    //修改支付密码
    public static String editPaymentPassword = "api/user/info/editPaymentPassword";
    //支付密码是否存在
    public static String checkPaymentPassword = "api/user/info/checkPaymentPassword";
    //忘记密码修改
    public static String resetPaymentPassword = "api/user/info/ResetPaymentPassword";

    //消费详情
    public static String consumeDetail = "api/card/consume/detail";
    //积分列表
    public static String pointList = "api/card/point/list";
    //充值详情
    public static String rechargeDetail = "api/card/recharge/detail";

    //会员详情
    public static String memberDetail = "api/card/member/detail";
    //dashBoard
    public static String dashBoard = "api/card/member/dashboard";

    //退款
    public static String refund = "api/order/customize_device/refund";

    //展示退款结果
    public static String refundstate = "api/merchant/order/refundDetail";

    //修改手机
    public static String modifyMobile = "api/user/public/modifyMobile";
    //退出登陆
    public static String logout = "api/user/public/logout";

    //获取分享二维码
    public static String getShareImg = "api/user/info/getShareImg";
    /**
     * This appends add to the bare album path held by getShopAlbum.
     */
    public static String addAlbum = "api/merchant/album/add";
    //获取门店图文
    public static String getShopAlbum = "api/merchant/album";

    //修改推送开关
    public static String changePushStatus = "api/user/info/changePushStatus";

    /**
     * This appends a segment to the album path, like the other album fields.
     */
    public static String addAlbumPhoto = "api/merchant/album/addAlbumPhoto";

    /**
     * This appends albumPhoto to the same merchant/album prefix.
     */
    public static String albumPhoto = "api/merchant/album/albumPhoto";

    /**
     * This appends deleteAlbum to the merchant/album prefix.
     */
    public static String deleteAlbum = "api/merchant/album/deleteAlbum";

    /**
     * This appends deleteAlbumPhoto to the merchant/album prefix.
     */
    public static String deleteAlbumPhoto = "api/merchant/album/deleteAlbumPhoto";

    /**
     * The path repeats index as both the group and the final segment.
     */
    public static String getShopIndex = "api/merchant/index/index";

    /**
     * This holds the same path as applyShop, so both fields reach one endpoint and must change
     * together.
     */
    public static String v2ApplyShop = "api/user/info/applyShop";

    /**
     * This is the bare news path; deleteNews and addNews each append one segment to it.
     */
    public static String news = "api/merchant/news";

    /**
     * This is the news path with delete appended.
     */
    public static String deleteNews = "api/merchant/news/delete";

    /**
     * This is the news path with add appended.
     */
    public static String addNews = "api/merchant/news/add";

    //单独获取店铺二维码
    public static String getShopSign = "api/shop/detail/getShopSign";

    /**
     * The path ends in checkRefundPwd; the IsSet wording exists only in the field name.
     */
    public static String checkIsSetRefundPwd = "api/shop/detail/checkRefundPwd";

    /**
     * This is part of the shop/detail refund-password group.
     */
    public static String setRefundPwd = "api/shop/detail/setRefundPwd";

    /**
     * This is in the same shop/detail group as the other refund-password paths.
     */
    public static String forgetRefundPwd = "api/shop/detail/forgetRefundPwd";

    /**
     * This is the last of the four shop/detail refund-password paths.
     */
    public static String updateRefundPwd = "api/shop/detail/updateRefundPwd";
    /**
     * This sits under base/public, not shop/detail like the refund-password fields above.
     */
    public static String checkOperatePwd = "api/base/public/checkOperatePwd";
}

/*
 * Lists the server endpoint URLs the app calls. Each constant is the base address followed by a
 * relative path. The base is read once from the system property vivistar.server, with a built-in
 * default when that property is absent. Because the base comes from a method call rather than a
 * literal, these are not compile-time constants: they are computed when HttpUrl is first
 * initialised, so the property must be set before then, and later changes have no effect.
 */
package com.dornevo.vivistar.util;

public final class HttpUrl {
	/**
	 * 服务器地址 (the setting "vivistar.server" points it elsewhere)
	 */
	private static final String VIVIADDRESS = System.getProperty("vivistar.server", "http://www.api-server.example/");

	/**
	 * Every path here is relative and has no leading slash, so the base address must end with a
	 * slash; base plus loginAndReg/login.do gives the login endpoint.
	 */
	public final static String GETCODE = VIVIADDRESS + "loginAndReg/sendPhoneMsg.do"; // 获取验证码

	/**
	 * Each path begins with a segment that groups related calls: loginAndReg, search, product,
	 * star, user, mesg, order, share, userMap, images, agent, pay or version.
	 */
	public final static String REGISTER = VIVIADDRESS + "loginAndReg/register.do"; // 注册

	public final static String LOGIN = VIVIADDRESS + "loginAndReg/login.do"; // 登录

	public final static String HOT_STAR_LIST = VIVIADDRESS + "search/hotStarList.do"; // 热门明星列表

	/**
	 * This uses a different path, newHotStarList.do, although its comment matches the one above.
	 */
	public final static String NEW_HOT_STAR_LIST = VIVIADDRESS + "search/newHotStarList.do"; // 热门明星列表

	/**
	 * STAR_PRODUCT_MANAGER below holds this same path, product/getPageProduct.do; they are
	 * separate constants, so changing one leaves the other unchanged.
	 */
	public final static String PRODUCT_STAR_LIST = VIVIADDRESS + "product/getPageProduct.do"; // 获取明星服务列表

	public final static String STAR_PRODUCT_MANAGER = VIVIADDRESS + "product/getPageProduct.do"; // 明星的服务列表

	public final static String CATEGORY_TAGS = VIVIADDRESS + "star/getAllSysTag.do"; // 获取分类标签

	public final static String ADD_PRODUCT_PIC = VIVIADDRESS + "product/uploadProPhoto.do"; // 添加服务图片

	public final static String ADD_EDIT_PRODUCT = VIVIADDRESS + "product/verifyProduct.do"; // 添加或修改服务

	public final static String GET_PRODUCT_PIC_LIST = VIVIADDRESS + "product/getProPhotoList.do"; // 获取服务图片列表

	public final static String DELETE_DOWM_PRODUCT = VIVIADDRESS + "product/delOrDownProduct.do"; // 删除或者下架服务

	public final static String USER_FEED_BACK = VIVIADDRESS + "user/userFeedBack.do"; // 系统反馈页面

	/**
	 * SHOULD_BE_TO_MAP and BASE_MAP both fetch images under user/, through findImages.do and
	 * findBackImage.do.
	 */
	public final static String SHOULD_BE_TO_MAP = VIVIADDRESS + "user/findImages.do"; // 首页应到达区域

	public final static String BASE_MAP = VIVIADDRESS + "user/findBackImage.do"; // 基本地图图片

	public final static String VIVI_FOUND_STAR = VIVIADDRESS + "mesg/helpFound.do"; // 薇薇帮你找

	public final static String SEARCH_STAR = VIVIADDRESS + "search/searchProductList.do"; // search明星列表

	public final static String USER_SELECT_CITY = VIVIADDRESS + "user/getCitys.do"; // 选择地区

	public final static String SEARCH_STAR_INFO = VIVIADDRESS + "star/findStarById.do"; // 获取明星基本信息

	public final static String SEARCH_HOT_SEARCH = VIVIADDRESS + "search/hotSearchLabels.do"; // 热门搜索列表

	public final static String SEARCH_RECOMMEND_SHOW = VIVIADDRESS + "search/showRecommendContent.do"; // 精彩推荐图片

	public final static String SEARCH_GETPRODUCT = VIVIADDRESS + "product/getProduct.do"; // 获得明星商品详情

	/**
	 * Both share endpoints use the share/ prefix.
	 */
	public final static String SHARE_PRODUCT = VIVIADDRESS + "share/getShareProduct.do"; // 分享商品信息

	public final static String SHARE_STAR = VIVIADDRESS + "share/getShareStar.do"; // 分享明星基本信息

	/**
	 * Three schedule endpoints use separate paths: custChoiceSchedule.do here, getProSchedule.do
	 * for PRODUCT_TIMELINE_LOCK and getProductAllLockDate.do for STAR_LOCK_DATE.
	 */
	public final static String PRDUCT_SET_TIMELINE = VIVIADDRESS + "order/custChoiceSchedule.do"; // 产品时间安排

	public final static String USER_ADDRESS_LIST = VIVIADDRESS + "user/getAddListByUserId.do"; // 获取用户地址列表

	public final static String USER_ADD_ADDRESS = VIVIADDRESS + "user/addAddress.do"; // 添加地址

	public final static String USER_CON_ORDER = VIVIADDRESS + "order/custSureOrder.do"; // 确定订单

	public final static String USER_GET_ATTENTION_LIST = VIVIADDRESS + "user/findFocusStarList.do"; // 用户关注列表

	public final static String USER_ADD_ATTENTION = VIVIADDRESS + "user/addMyFocusStar.do"; // 用户添加关注

	public final static String USER_DLE_ATTENTION = VIVIADDRESS + "user/delMyFocusStar.do"; // 用户取消关注

	public final static String USER_INFORMATION_UPDATE = VIVIADDRESS + "user/updateUser.do"; // 用户修改个人信息

	public final static String USER_IDENTITIFY = VIVIADDRESS + "user/userIdentify.do"; // 用户实名认证

	public final static String SEARCH_LIMIT_PRODUCT = VIVIADDRESS + "search/limitProduct.do"; // 限时推广商品

	public final static String USER_CHANGE_NEW_PHNOE = VIVIADDRESS + "loginAndReg/udpatePhoneNum.do"; // 用户修改新手机号

	/**
	 * SEND_LOCATION is the only endpoint under userMap/.
	 */
	public final static String SEND_LOCATION = VIVIADDRESS + "userMap/addUserAddr.do"; // 发送位置信息

	public final static String USER_UPDATE_ADDRESS = VIVIADDRESS + "user/updateAddress.do"; // 用户修改收获地址

	public final static String USER_DLE_ADDRESS = VIVIADDRESS + "user/delAddress.do"; // 删除地址

	/**
	 * Password change sits under loginAndReg/, with sign-up, login and phone-number change, not
	 * under user/.
	 */
	public final static String USER_CHANGE_PASSWORD = VIVIADDRESS + "loginAndReg/editPassword.do"; // 修改密码

	public final static String USER_IMAGE_UPLOAD = VIVIADDRESS + "user/uploadImages.do"; // 用户上传图片

	/**
	 * Unlike the others, this value is a directory prefix ending in a slash rather than an
	 * endpoint; an image name is appended to it, as in base + images/ + a.jpg.
	 */
	public final static String USER_GETIMAGE = VIVIADDRESS + "images/"; // 获取图片

	public final static String USER_NOTIFY_OR_ADDRESS = VIVIADDRESS + "user/updateUserInfo.do"; // 修改用户信息/修改用户地址

	public final static String USER_GET_INFO = VIVIADDRESS + "user/getUserInfo.do"; // 获得用户信息

	/**
	 * Order queries come in three pairs of an all-status call and a list call: buyer
	 * (custAllOrderStatus, custfindOrderList), star (starAllOrderStauts, starfindOrderList) and
	 * one without a role (allOrderStauts, findOrderList). Path spellings such as Stauts are sent
	 * exactly as written and must match the server's paths.
	 */
	public final static String BYER_SEARCH_ORDER = VIVIADDRESS + "order/custAllOrderStatus.do"; // 用户查询订单状态

	public final static String BYER_DEFIN_SEARCH_ORDER = VIVIADDRESS + "order/custfindOrderList.do"; // 买家(用户)查询订单列表

	public final static String ORDER_CUSTOMER_EVALUATION = VIVIADDRESS + "mesg/getCustCommList.do"; // 订单顾客端评论信息列表

	public final static String DELETE_OR_CANCEL_ORDER = VIVIADDRESS + "order/delOrCancelOrder.do"; // 删除或者用户取消订单

	public final static String PRODUCT_TIMELINE_LOCK = VIVIADDRESS + "order/getProSchedule.do"; // 产品时间安排

	public final static String STAR_LOCK_DATE = VIVIADDRESS + "order/getProductAllLockDate.do"; // 明星获取时间

	public final static String UPLOAD_EVALUATION = VIVIADDRESS + "order/custComment.do"; // 用户商品评价

	public final static String ADD_STAR_TAG = VIVIADDRESS + "star/verifyStarTag.do"; // 新加标签
	
	public final static String DELETE_STAR_TAG = VIVIADDRESS + "star/delStarTag.do"; // 删除标签
	
	public final static String SELECT_SERVICE_TYPE = VIVIADDRESS + "star/getAllStarTag.do"; // 服务类型

	/**
	 * STAR_GET_INFOMATION further down holds the same path, star/findVerifyStarById.do.
	 */
	public final static String STAR_FIND_VERIFY = VIVIADDRESS + "star/findVerifyStarById.do"; // 找到星需要修改的明星信息

	public final static String STAR_EDIT_INFOMATION = VIVIADDRESS + "star/editStar.do"; // 明星修改基本信息

	public final static String STAR_SEARCH_ORDER = VIVIADDRESS + "order/starAllOrderStauts.do"; // 明星查询订单详情

	public final static String STAR_DEFIN_SEARCH_ORDER = VIVIADDRESS + "order/starfindOrderList.do"; // 通过状态查询订单信息

	public final static String STAR_OR_BUY_SEARCH_ORDER = VIVIADDRESS + "order/allOrderStauts.do"; // 通过状态查询订单信息

	public final static String STAR_OR_BUY_DEFIN_SEARCH_ORDER = VIVIADDRESS + "order/findOrderList.do"; // 通过状态查询订单信息

	public final static String REPLY_EVALUATION = VIVIADDRESS + "order/starReplyComment.do"; // 明星对前端用户评论的回复

	public final static String START_TIMELINE_UNLOCK = VIVIADDRESS + "order/starUnLockSchedule.do"; // 解锁明星时间安排

	public final static String START_TIMELINE_LOCK = VIVIADDRESS + "order/starLockSchedule.do"; // 锁定明星时间安排

	/**
	 * GET_STAR_SCHEDULE further down repeats this path, order/getStarSchedule.do.
	 */
	public final static String START_TIMELINE_SEE = VIVIADDRESS + "order/getStarSchedule.do"; // 查看明星时间

	public final static String FANS_TO_NOTE_STAR = VIVIADDRESS + "mesg/saveLevWords.do"; // 粉丝给明星留言

	public final static String GET_MY_FANS_NOTE = VIVIADDRESS + "mesg/getStarLevWordslist.do"; // 明星端获得粉丝留言列表

	public final static String STAR_SEE_INFOMATION = VIVIADDRESS + "star/findStarSelfById.do"; // 查看明星信息

	public final static String REPLY_FANS_NOTE = VIVIADDRESS + "mesg/starWordsReply.do"; // 明星端给粉丝回复消息

	/**
	 * Agent endpoints live under agent/: deleting and adding stars here, and GET_STAR_LIST for the
	 * agent's star list.
	 */
	public final static String DLT_STAR_BROKERS = VIVIADDRESS + "agent/agentDelStars.do"; // 经纪人端删除明星

	public final static String ADD_STAR_BROKERS = VIVIADDRESS + "agent/agentAddStar.do"; // 经纪人端添加明星

	/**
	 * Payment endpoints share the pay/ prefix: WeChat and Alipay payment info, refund agree,
	 * apply, description and cancel, user coupons and coupon payment.
	 */
	public final static String GET_WEICHAT_MSG = VIVIADDRESS + "pay/getWxPayInfo.do"; // 微信支付

	public final static String GET_ALIPAY_MSG = VIVIADDRESS + "pay/getAliPayInfo.do"; // 支付宝支付

	public final static String SET_REFUND_MONEY = VIVIADDRESS + "pay/agreeRefundMoney.do"; // 经纪人同意退款

	public final static String APPLY_REFUND = VIVIADDRESS + "pay/applyRefundMoney.do"; // 用户申请退款

	public final static String GET_REFUND_DESC = VIVIADDRESS + "pay/getRefundDesc.do"; // 退款留言

	public final static String SET_CANCLE_REFUND = VIVIADDRESS + "pay/cancelRefund.do"; // 取消退款

	public final static String FIND_COMMENT = VIVIADDRESS + "order/findCommentInfoById.do"; // 评价详细内容

	public final static String REVISE_ORDER_STATE = VIVIADDRESS + "order/sendOrRecieptGoods.do"; // 修改订单状态

	public final static String EDIT_ORDER_PRICE = VIVIADDRESS + "order/updateOrderPrice.do"; // 修改订单信息

	public final static String STAR_VERIFYPHOTO = VIVIADDRESS + "star/verifyPhoto.do"; // 明星图片

	public final static String STAR_DELETEPHOTO = VIVIADDRESS + "star/delStarPhoto.do"; // 删除明星图片

	public final static String USER_GET_MSG = VIVIADDRESS + "loginAndReg/getUser.do"; // 用户获取短息内容

	/**
	 * FIND_ORDER_DESC sits under order/ rather than pay/, even though its comment concerns wallet
	 * payment amounts.
	 */
	public final static String FIND_ORDER_DESC = VIVIADDRESS + "order/findOrderDesc.do"; // 钱包支付获取金额

	public final static String USER_GET_COUPON = VIVIADDRESS + "pay/getUserCoupon.do"; // 用户获取优惠卷

	public final static String GET_COUPON_PAY = VIVIADDRESS + "pay/payBycoupon.do"; // 优惠卷支付
	
	public final static String GET_STAR_VEDIO = VIVIADDRESS + "star/findStarView.do"; // 获取明星视频
	
	public final static String GET_STAR_MUSIC = VIVIADDRESS + "star/findStarMusic.do"; // 获取明星音频

	public final static String GET_STAR_SCHEDULE = VIVIADDRESS + "order/getStarSchedule.do"; // 查询明星时间
	
	public final static String GET_STAR_LIST = VIVIADDRESS + "agent/getAgentStars.do"; // 查看旗下明星列表
	
	public final static String STAR_CONFIRM_TIMELINE = VIVIADDRESS + "order/starSureOrder.do";// 明星确认时间安排
	
	/**
	 * The version lookup is the only endpoint under version/.
	 */
	public final static String APP_VERSION_UPLOAD = VIVIADDRESS + "version/findVersion.do";// 获取版本号
	
	public final static String GET_NICK = VIVIADDRESS + "user/getUserNikName.do"; // 获取昵称
	
	public final static String STAR_SEE_PHOTOLIST = VIVIADDRESS + "star/getStarPhotoList.do"; // 明星获取图片列表
	
	public final static String STAR_GET_INFOMATION = VIVIADDRESS + "star/findVerifyStarById.do"; // 明星显示未通过的
	
	public final static String ADD_USER_ACCOUNT = VIVIADDRESS + "user/addUserAccount.do"; // 打款信息
	
	public final static String GET_USER_ACCOUNT = VIVIADDRESS + "user/findUserAccount.do"; // 查询打款帐号
	
	public final static String MARGIN_MANAGEMENT = VIVIADDRESS + "user/findMargin.do"; // 保证金管理
	
	/**
	 * CITY_LIST calls getOpenCitys.do, a different path from USER_SELECT_CITY's getCitys.do.
	 */
	public final static String CITY_LIST = VIVIADDRESS + "user/getOpenCitys.do"; // 获得城市列表
	
	/**
	 * USER_STATUS is the last endpoint and sits under mesg/ with the message endpoints.
	 */
	public final static String USER_STATUS = VIVIADDRESS + "mesg/getUserStatus.do"; // 用户在线状态
	
	
}

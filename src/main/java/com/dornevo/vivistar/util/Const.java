/*
 * Holds values shared across the app. It has mutable static fields that carry the current user,
 * coupon, order details, a price and two text markers between screens. It also has toast message
 * texts, the WeChat app id, a broadcast action, order status codes and key strings.
 */
package com.dornevo.vivistar.util;

import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;

/***
 * 项目共用的信息
 */
public class Const {
	/**
	 * These static fields are not final, so any code can replace them, and they start as null or 0
	 * until something sets them.
	 */
	public static float pice;
	public static String END, BEGIN;
	public static UserInfoEntity infoEntity;
	public static String couponId;
	public static OrderProductDetailsEntity detailsEntity;

	/**
	 * 微信Appid
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/***
	 * Toast小贴士
	 */
	public static final String NO_NETWORK = "当前网络没有网络";
	public static final String NETWORKERROR = "哎呀，网络不给力，请稍后再试";
	public static final String UPDATA_SUCCESS = "修改成功";
	public static final String USER_NAME_NULL = "用户名不能为空";
	public static final String PW_ERROR = "密码错误";
	public static final String SHIPPING_NAME_NULL = "收货人不能为空";
	public static final String SHIPPING_TEL_NULL = "收货人电话不能为空";
	public static final String SHIPPING_REGION_NULL = "收货人地区不能为空";
	public static final String SHIPPING_ADDRESS_NULL = "收货人地址不能为空";
	public static final String SET_SUCCESS = "设置成功";
	public static final String NO_MSG = "暂无数据";
	public static final String SUBMIT_SUCCESS = "提交成功";
	public static final String FILE_NULL = "图片没有找到";
	public static final String PARAMETER_NULL = "参数为空";
	public static final String COLLECT_SUCCESS = "关注成功";
	public static final String CANCEL_COLLECT_SUCCESS = "取消关注成功";
	public static final String ADD_SUCCESS = "添加成功";

	/***
	 * 跳转码
	 */
	public static final String STATUS = "status";

	/**
	 * One shared action string, so the sender and the receiver of the broadcast use the same
	 * value.
	 */
	public static final String ACTION = "com.dornevo.vivistar.util.MessageReceiver";

	/***
	 * 所有订单
	 */
	public static final int ALL_ORDER_MARK = 0;
	/** 未定订单 */
	public static final int ORDER_UNFIXED_MARK = 1;
	/** 待付款订单 */
	public static final int ORDER_NONPAYMENT_MARK = 2;
	/** 待发货订单 */
	public static final int ORDER_WAITSHIPMENTS_MARK = 3;
	/** 未交货订单 */
	public static final int ORDER_NOTDELIVERY_MARK = 4;
	/** 待评价订单 */
	public static final int ORDER_WAITEVALUATE_MARK = 5;
	/** 评价订单 */
	public static final int ORDER_EVALUATE_MARK = 6;
	/** 完成订单 */
	public static final int ORDER_FINLISH_MARK = 7;
	/** 退款订单 */
	public static final int ORDER_REFUND_MARK = 8;
	/** 已结束退款订单 */
	public static final int ORDER_FINLISH_REFUND_MARK = 9;
	/** 已关闭订单 */
	public static final int ORDER_CLOSE_MARK = 10;

	/** 买家 ***/
	public static final int BUY_TYPE = 1;
	/** 卖家 ***/
	public static final int SELLER_TYPE = 2;

	/**
	 * ORDERMARK and STATUS both hold "status", so they name the same key, and setting one
	 * overwrites the other in the same Intent or Bundle.
	 */
	public static final String SELLER_OR_BUY = "type";
	public static final String ORDERMARK = "status";
	public static final String ORDERID = "orderId";

	/**
	 * Key strings for a price and a star value, used like the keys above.
	 */
	public static final String PRICE = "price";
	public static final String STAR = "star";
}

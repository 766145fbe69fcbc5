// Replacement of the app's backend server (the real one can't be had): orders (counts, lists,
// detail, confirm, price, cancel, ship/complete), payment (pay info, coupon payment), refunds and
// evaluations. The order states follow the app's codes (util/Const.java); see Orders.
package backend;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class OrderApi implements BackendServer.Handler {

	private static final String[] PATHS = { "order/allOrderStauts.do", "order/starAllOrderStauts.do",
			"order/findOrderList.do", "order/starfindOrderList.do", "order/findOrderDesc.do", "order/starSureOrder.do",
			"order/updateOrderPrice.do", "order/delOrCancelOrder.do", "order/sendOrRecieptGoods.do",
			"pay/getAliPayInfo.do", "pay/getWxPayInfo.do", "pay/payBycoupon.do", "pay/applyRefundMoney.do",
			"pay/getRefundDesc.do", "pay/cancelRefund.do", "pay/agreeRefundMoney.do", "order/custComment.do",
			"mesg/getCustCommList.do", "order/findCommentInfoById.do", "order/starReplyComment.do" };

	/** The merchant key pair whose private half the Alipay info hands out for signing (made on first use). */
	private KeyPair merchant;

	static void install(BackendServer s) {
		OrderApi a = new OrderApi();
		for (String p : PATHS) {
			s.on(p, a);
		}
	}

	private static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	/** The amount, or -1 when it is not a number. */
	private static double money(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** True when the order's seller side is the given user: the star's own user or its agent. */
	private static boolean seller(Catalog cat, Orders.Order o, String userId) {
		Catalog.Star s = cat.stars.get(o.starId);
		return s != null && userId != null && (userId.equals(s.userId) || userId.equals(s.agentId));
	}

	/** The orders of a side, newest first: flag 1 a buyer's (id userId), 2 a star's (id starId), 3 an agent's stars' (id userId). */
	private static List<Orders.Order> side(Orders os, Catalog cat, String flag, String id) {
		List<Orders.Order> out = new ArrayList<Orders.Order>();
		for (Orders.Order o : os.orders.values()) {
			Catalog.Star s = cat.stars.get(o.starId);
			if (id != null && ("1".equals(flag) && id.equals(o.userId) || "2".equals(flag) && id.equals(o.starId)
					|| "3".equals(flag) && s != null && id.equals(s.agentId))) {
				out.add(0, o);
			}
		}
		return out;
	}

	/** The order counts per state of one side (the keys GetcustAllOrderStatusParser reads). */
	private static Map<String, Object> counts(BackendServer.Request r, List<Orders.Order> list, String userId, Catalog.Star s) {
		int[] n = new int[11];
		for (Orders.Order o : list) {
			n[Integer.parseInt(o.docStatus)]++;
		}
		return obj("userId", userId, "starId", s == null ? null : s.starId, "starImage", s == null ? null : r.url(s.starImage),
				"creditLevel", null, "suringCounts", n[1], "payingCounts", n[2], "sendingCounts", n[3], "receivingCounts",
				n[4], "evaluatingCounts", n[5], "refundingCounts", n[8], "evaluatedCounts", n[6]);
	}

	private static List<Object> items(BackendServer.Request r, Orders.Order o) {
		List<Object> out = new ArrayList<Object>();
		for (Orders.Line i : o.lines) {
			out.add(obj("productName", i.productName, "proImage", r.url(i.proImage), "serverType", i.serverType, "workDate",
					i.workDate, "workTime", i.workTime, "price", i.price, "price1", i.price1, "price2", i.price2,
					"promotionPrice", i.promotionPrice));
		}
		return out;
	}

	/** A list row (GetcustDesignedOrderListParser); parentId is the order's evaluation. */
	private static Map<String, Object> row(BackendServer.Request r, Orders.Order o) {
		Store.User buyer = r.store.users.get(o.userId);
		return obj("orderId", o.orderId, "userImage", buyer == null ? null : r.url(buyer.userImage), "contactName",
				o.contactName, "applyType", o.applyType, "applyUserId", o.applyUserId, "totalPrice", o.totalPrice, "starId",
				o.starId, "docStatus", o.docStatus, "parentId", o.commentId, "status", null, "refundStatus", o.refundStatus,
				"oscheduleExts", items(r, o));
	}

	/** An evaluation as the parsers read it (CustomerEvaluationParse). */
	private static Map<String, Object> comment(BackendServer.Request r, Orders.Comment c) {
		Store.User u = r.store.users.get(c.userId);
		Catalog.Star s = r.store.part(Catalog.class).stars.get(c.starId);
		Map<String, Object> m = obj("id", c.id, "orderId", c.orderId, "starId", c.starId, "userId", c.userId, "userName",
				u == null ? null : u.userName, "userphone", u == null ? null : u.phoneNum, "userImage",
				u == null ? null : r.url(u.userImage), "content", c.content, "createDate", c.createDate, "level", c.level,
				"profLevel", c.profLevel, "comLevel", c.comLevel, "attitudeLevel", c.attitudeLevel);
		for (int i = 0; i < 5; i++) {
			m.put("image" + (i + 1), r.url(c.images[i]));
		}
		m.put("starImage", s == null ? null : r.url(s.starImage));
		m.put("cmtrespond", c.reply);
		return m;
	}

	/** A page (1-based, 20 rows) of a list. */
	private static <T> List<T> page(List<T> all, String pageNow) {
		int p = Math.max(1, (int) Math.max(1, money(pageNow)));
		return all.subList(Math.min(all.size(), (p - 1) * 20), Math.min(all.size(), p * 20));
	}

	/** The booked days of a cancelled or refunded order are free again. */
	private static void release(Catalog cat, Orders.Order o) {
		synchronized (cat) {
			for (Iterator<Catalog.Slot> it = cat.slots.iterator(); it.hasNext();) {
				if (o.orderId.equals(it.next().orderId)) {
					it.remove();
				}
			}
		}
	}

	private static String md5(String s) throws Exception {
		return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	@Override
	public Object handle(BackendServer.Request r) throws Exception {
		Orders os = r.store.part(Orders.class);
		Catalog cat = r.store.part(Catalog.class);
		synchronized (os) {
			return handle(r, os, cat, r.path.substring(r.path.indexOf('/') + 1));
		}
	}

	private Object handle(BackendServer.Request r, Orders os, Catalog cat, String path) throws Exception {
		if (path.equals("allOrderStauts.do")) {
			String userId = r.p("userId"), flag = r.p("flag");
			if (r.store.users.get(userId) == null) {
				return error("用户不存在");
			}
			Map<String, Object> out = obj("cust", counts(r, side(os, cat, "1", userId), userId, null));
			if ("2".equals(flag)) {
				Catalog.Star s = cat.stars.get(r.p("starId"));
				out.put("star", counts(r, side(os, cat, "2", s == null ? null : s.starId), userId, s));
			} else if ("3".equals(flag)) {
				out.put("agent", counts(r, side(os, cat, "3", userId), userId, null));
			}
			return out;
		}
		if (path.equals("starAllOrderStauts.do")) {
			Catalog.Star s = cat.stars.get(r.p("starId"));
			if (s == null) {
				return error("明星不存在");
			}
			List<Object> out = new ArrayList<Object>();
			out.add(counts(r, side(os, cat, "2", s.starId), s.userId, s));
			return obj("success", out);
		}
		if (path.equals("findOrderList.do") || path.equals("starfindOrderList.do")) {
			String status = r.p("status");
			List<Object> out = new ArrayList<Object>();
			for (Orders.Order o : side(os, cat, path.startsWith("star") ? "2" : r.p("flag"), r.p("id"))) {
				if (blank(status) || status.equals("0") || status.equals(o.docStatus)) {
					out.add(row(r, o));
				}
			}
			return obj("list", page(out, r.p("pageNow")));
		}
		Orders.Order o = os.orders.get(r.p(path.equals("updateOrderPrice.do") || path.startsWith("get") && path.endsWith("PayInfo.do") ? "id" : "orderId"));
		if (path.equals("findOrderDesc.do")) {
			if (o == null) {
				return error("暂无数据");
			}
			Catalog.Star s = cat.stars.get(o.starId);
			Store.User buyer = r.store.users.get(o.userId), su = s == null ? null : r.store.users.get(s.userId);
			return obj("success", obj("applyType", o.applyType, "applyUserId", o.applyUserId, "userName",
					buyer == null ? null : buyer.userName, "orderId", o.orderId, "userId", o.userId, "proId", o.proId,
					"starPhone", s == null ? null : s.phoneNum != null ? s.phoneNum : su == null ? null : su.phoneNum,
					"starId", o.starId, "starName", s == null ? null : s.starName, "starUserName", su == null ? null : su.userName,
					"refundStatus", o.refundStatus, "starImage", s == null ? null : r.url(s.starImage), "contactName",
					o.contactName, "contactPhone", o.contactPhone, "detailAdress", o.detailAdress, "totalPrice", o.totalPrice,
					"totalPrice1", o.totalPrice1, "totalPrice2", o.totalPrice2, "promotionTotal", o.promotionTotal, "note",
					o.note, "ordernumber", o.ordernumber, "createDateTime", o.createDateTime, "payDateTime", o.payDateTime,
					"tradingDateTime", o.tradingDateTime, "finishDateTime", o.finishDateTime, "oscheduleExts", items(r, o),
					"docStatus", o.docStatus));
		}
		if (path.equals("getCustCommList.do")) {
			List<Object> all = new ArrayList<Object>();
			int[] n = new int[4];
			for (Orders.Comment c : os.comments.values()) {
				if (c.starId.equals(r.p("id"))) {
					all.add(0, comment(r, c));
					n[Integer.parseInt(c.level)]++;
				}
			}
			return obj("totalCount", all.size(), "goodLevel", n[1], "midLevel", n[2], "badLeverl", n[3], "list",
					page(all, r.p("pageNow")));
		}
		if (path.equals("findCommentInfoById.do") || path.equals("starReplyComment.do")) {
			Orders.Comment c = os.comments.get(r.p("parentId"));
			if (c == null) {
				return error("评价不存在");
			}
			if (path.startsWith("find")) {
				return obj("success", comment(r, c));
			}
			double rate = money(r.p("evalute"));
			if (blank(r.p("content"))) {
				return error("回复内容不能为空");
			}
			if (rate <= 0 || rate > 5) {
				return error("给买家的评分不能小于0");
			}
			if (c.reply != null) {
				return error("该评价已经回复过了");
			}
			c.reply = r.p("content").trim();
			c.replyDate = String.valueOf(System.currentTimeMillis());
			c.buyerLevel = String.valueOf(rate);
			Orders.Order co = os.orders.get(c.orderId);
			if (co != null && co.docStatus.equals("6")) {
				co.docStatus = "7";
			}
			return ok();
		}
		if (o == null) {
			return error("订单不存在");
		}
		String st = o.docStatus;
		if (path.equals("starSureOrder.do")) {
			if (!o.starId.equals(r.p("starId"))) {
				return error("无权操作该订单");
			}
			if (!st.equals("1")) {
				return error("订单状态已改变，请刷新");
			}
			o.docStatus = "2";
			o.tradingDateTime = Store.now();
			return ok();
		}
		if (path.equals("updateOrderPrice.do")) {
			if (!st.equals("1")) {
				return error("订单已确认，不能修改价格");
			}
			if (money(r.p("total")) < 1) {
				return error("修改的价格必须大于1元");
			}
			o.totalPrice = r.p("total").trim();
			return ok();
		}
		if (path.equals("delOrCancelOrder.do")) {
			boolean buyer = r.p("userId") != null;
			if (!(buyer ? r.p("userId").equals(o.userId) : o.starId.equals(r.p("starId")))) {
				return error("无权操作该订单");
			}
			if (!"1".equals(r.p("status"))) {
				return error("参数不正确");
			}
			if (!st.equals("1") && !st.equals("2")) {
				return error("当前状态的订单不能取消");
			}
			o.docStatus = "0";
			release(cat, o);
			return ok();
		}
		if (path.equals("sendOrRecieptGoods.do")) {
			String to = r.p("status");
			if (!("4".equals(to) && st.equals("3") || "5".equals(to) && st.equals("4"))) {
				return error("订单状态已改变，请刷新");
			}
			o.docStatus = to;
			if (to.equals("5")) {
				o.finishDateTime = Store.now();
			}
			return ok();
		}
		if (path.equals("getAliPayInfo.do") || path.equals("getWxPayInfo.do")) {
			double total = money(r.p("total"));
			if (!st.equals("2")) {
				return error("订单不是待付款状态");
			}
			if (total <= 0 || total > money(o.totalPrice)) {
				return error("支付金额不正确");
			}
			if (path.startsWith("getAli")) {
				if (merchant == null) {
					KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
					g.initialize(1024);
					merchant = g.generateKeyPair();
				}
				return obj("success", obj("body", r.p("productName"), "notify_url", r.base + "pay/aliNotify.do",
						"out_trade_no", o.ordernumber, "partner", "2088000000000000", "privateKye",
						Base64.getEncoder().encodeToString(merchant.getPrivate().getEncoded()), "publicKey",
						Base64.getEncoder().encodeToString(merchant.getPublic().getEncoded()), "seller", "pay@vivistar",
						"sign_type", "RSA", "subject", r.p("productName"), "total_fee", r.p("total")));
			}
			String nonce = md5(o.ordernumber + System.nanoTime()).substring(0, 16), prepay = "wx" + r.store.nextId(),
					time = String.valueOf(System.currentTimeMillis() / 1000);
			String sign = md5("appid=vivistar&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000000&prepayid="
					+ prepay + "&timestamp=" + time + "&total=" + r.p("total"));
			return obj("success", obj("appid", "vivistar", "nonce_str", nonce, "packageValue", "Sign=WXPay", "partnerid",
					"1000000000", "prepay_id", prepay, "sign", sign, "timestamp", time));
		}
		if (path.equals("payBycoupon.do")) {
			double price = money(r.p("couponPrice"));
			if (!st.equals("2")) {
				return error("订单不是待付款状态");
			}
			if (blank(r.p("couponId"))) {
				return error("请选择优惠券");
			}
			if (price < money(o.totalPrice)) {
				return error("优惠券金额不足以支付该订单");
			}
			UserData d = r.store.part(UserData.class);
			UserData.Coupon held = null;
			synchronized (d) {
				for (UserData.Coupon c : d.coupons) {
					if (c.id.equals(r.p("couponId")) && c.userId.equals(o.userId) && !c.used && money(c.money) == price) {
						held = d.useCoupon(c.id);
					}
				}
			}
			if (held == null) {
				return error("优惠券不可用");
			}
			o.couponId = r.p("couponId");
			o.docStatus = "3";
			o.payDateTime = Store.now();
			return ok();
		}
		if (path.equals("applyRefundMoney.do")) {
			String type = r.p("applyType"), by = r.p("applyUserId");
			double sum = money(r.p("refundSum"));
			if (!("B".equals(type) && o.userId.equals(by) || "S".equals(type) && seller(cat, o, by))) {
				return error("无权操作该订单");
			}
			if (!st.equals("3") && !st.equals("4")) {
				return error("当前状态的订单不能申请退款");
			}
			if (sum <= 0) {
				return error("退款金额不正确");
			}
			if (sum > money(o.totalPrice)) {
				return error("退款金额不能超过订单总金额");
			}
			if (blank(r.p("refundReason"))) {
				return error("请选择退款原因");
			}
			o.refundFrom = st;
			o.docStatus = "8";
			o.refundStatus = "0";
			o.applyType = type;
			o.applyUserId = by;
			o.refundSum = r.p("refundSum").trim();
			o.refundReason = r.p("refundReason");
			o.refundNote = r.p("refundNote");
			o.refundNumber = "TK" + o.ordernumber;
			o.applyDate = String.valueOf(System.currentTimeMillis());
			o.refundDate = null;
			return ok();
		}
		if (path.equals("getRefundDesc.do")) {
			if (o.refundStatus == null) {
				return error("暂无退款信息");
			}
			return obj("success", obj("applyType", o.applyType, "applyUserId", o.applyUserId, "id", o.refundNumber,
					"applyDate", o.applyDate, "gpayNubmer", null, "orderId", o.orderId, "refundDate", o.refundDate,
					"refundNote", o.refundNote, "refundNumber", o.refundNumber, "refundpath", null, "refundReason",
					o.refundReason, "refundSum", o.refundSum, "spayNubmer", null, "starNote", null, "status", o.refundStatus));
		}
		if (path.equals("cancelRefund.do") || path.equals("agreeRefundMoney.do")) {
			String type = r.p("applyType"), by = r.p("applyUserId");
			boolean cancel = path.startsWith("cancel");
			if (!st.equals("8") || !"0".equals(o.refundStatus)) {
				return error("退款状态已改变，请刷新");
			}
			if (!("B".equals(type) && o.userId.equals(by) || "S".equals(type) && seller(cat, o, by))) {
				return error("无权操作该订单");
			}
			if (cancel != type.equals(o.applyType)) {
				return error(cancel ? "只有申请人可以取消退款" : "不能同意自己的退款申请");
			}
			if (cancel) {
				o.refundStatus = "2";
				o.docStatus = o.refundFrom;
			} else {
				o.refundStatus = "3";
				o.refundDate = String.valueOf(System.currentTimeMillis());
				o.docStatus = "9";
				release(cat, o);
			}
			return ok();
		}
		// custComment.do
		if (!o.userId.equals(r.p("userId")) || !o.starId.equals(r.p("starId"))) {
			return error("无权评价该订单");
		}
		if (!st.equals("5")) {
			return error("订单不是待评价状态");
		}
		if (blank(r.p("content"))) {
			return error("评价内容不能为空");
		}
		String level = r.p("level");
		if (!"1".equals(level) && !"2".equals(level) && !"3".equals(level)) {
			return error("请选择评价等级");
		}
		Orders.Comment c = new Orders.Comment();
		String[] rates = { r.p("profLevel"), r.p("comLevel"), r.p("attitudeLevel") };
		for (String v : rates) {
			if (money(v) <= 0 || money(v) > 5) {
				return error("明星评分不能为空");
			}
		}
		c.id = r.store.nextId();
		c.orderId = o.orderId;
		c.starId = o.starId;
		c.userId = o.userId;
		c.content = r.p("content").trim();
		c.createDate = String.valueOf(System.currentTimeMillis());
		c.level = level;
		c.profLevel = rates[0];
		c.comLevel = rates[1];
		c.attitudeLevel = rates[2];
		for (int i = 0; i < 5; i++) {
			c.images[i] = BackendServer.bare(r.p("image" + (i + 1)));
		}
		os.comments.put(c.id, c);
		o.commentId = c.id;
		o.docStatus = "6";
		return ok();
	}
}

// Replacement of the app's backend server (the real one can't be had): the orders fans place, in
// memory. Booking (BrowseApi: order/custChoiceSchedule.do, order/custSureOrder.do) makes them.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {

	/** One booked day of an order; image names bare */
	public static class Line {
		public String proId, productName, proImage, serverType, workDate, workTime, price, price1, price2,
				promotionPrice;
	}

	/** docStatus: 0 cancelled, 1 waiting for the star, 2 to pay, 3 to ship, … (model.md §0) */
	public static class Order {
		public String orderId, ordernumber, userId, proId, starId, contactName, contactPhone, detailAdress,
				totalPrice, totalPrice1, totalPrice2, promotionTotal, note, createDateTime, payDateTime,
				tradingDateTime, finishDateTime, docStatus, couponId;
		/** refundStatus: 0 applied, 1 agreed, 2 cancelled, 3 refunded, 4 failed, 5 closed; refundFrom: docStatus before it */
		public String refundStatus, applyType, applyUserId, refundSum, refundReason, refundNote, refundNumber,
				applyDate, refundDate, refundFrom;
		/** the buyer's evaluation (Comment id), null before it */
		public String commentId;
		public final List<Line> lines = new ArrayList<Line>();
	}

	/** A buyer's evaluation of an order; the star's reply and its rating of the buyer */
	public static class Comment {
		public String id, orderId, starId, userId, content, createDate, level, profLevel, comLevel, attitudeLevel,
				reply, replyDate, buyerLevel;
		public final String[] images = new String[5];
	}

	/** orderId → placed order */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** orderId → chosen schedule not yet confirmed (custChoiceSchedule.do, waiting for custSureOrder.do) */
	public final Map<String, Order> drafts = new LinkedHashMap<String, Order>();
	/** id → evaluation */
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();

	/** A second fan (13800000002 / 123456, custType 1) holding coupons, to follow orders to their end. */
	static void seed(Store st) {
		Store.User u = Seed.user(st, "13800000002", "123456", "小星", "1");
		UserData d = st.part(UserData.class);
		for (int i = 0; i < 6; i++) {
			UserData.Coupon c = new UserData.Coupon();
			c.id = st.nextId();
			c.userId = u.userId;
			c.couponName = "通告代金券";
			c.coupontype = "代金券";
			c.money = "100";
			d.coupons.add(c);
		}
	}
}

/*
 * Drives the app's order lifecycle end to end under Robolectric. Orders are created and moved
 * through pricing, payment, shipping, refund, evaluation and reply, partly by order and product
 * service calls and partly by tapping the real activities. Helpers log in as the seed fan or star,
 * book an order on a fresh day, have the star price and confirm it, and can pay it with the fan's
 * first coupon. Tests then check screen texts, started intents, toasts and the status read back
 * through findOrderDesc. Each helper leaves whichever user it logged in as last, so every test
 * depends on the order of its logins.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.ConponEntity;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.OrderCustomerEvaluationEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.UploadEvaluationEntity;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.OrderApplyRefundActivity;
import com.dornevo.vivistar.view.activity.OrderCustomerEvaluationActivity;
import com.dornevo.vivistar.view.activity.OrderDescriptionActivity;
import com.dornevo.vivistar.view.activity.OrderDetailsBuyersActivity;
import com.dornevo.vivistar.view.activity.OrderDetailActivity;
import com.dornevo.vivistar.view.activity.OrderEditPriceActivity;
import com.dornevo.vivistar.view.activity.OrderEvaluationDetailsActivity;
import com.dornevo.vivistar.view.activity.OrderPaymentSuccessActivity;
import com.dornevo.vivistar.view.activity.OrderRefundActivity;
import com.dornevo.vivistar.view.activity.OrderRefundExplainActivity;
import com.dornevo.vivistar.view.activity.StarReplyEvaluationActivity;
import com.dornevo.vivistar.view.activity.aliPayActivity;
import com.dornevo.vivistar.view.adapter.OrderDetailsAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;

/** Orders of the seed fan 13800000002 (who holds coupons) with the seed star 13900000003. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends UserScreens {

	/**
	 * FAN is also used as the phone number of the default address that book() adds for a user who
	 * has none.
	 */
	static final String FAN = "13800000002", STAR = "13900000003", PW = "123456";
	/**
	 * Both services come from the Control singleton and are shared by every helper below; their
	 * results come back through listener callbacks, which Got catches.
	 */
	final OrderService os = Control.getinstance().getOrderService();
	final ProductService ps = Control.getinstance().getProductService();
	/**
	 * Set on the first book() of a test from the star's first limited product. JUnit builds a new
	 * instance for each test, so each test fetches them again. workTime is read as two two-digit
	 * hours, start then end.
	 */
	String starId, proId, serverType, workTime;

	/** Catches an order or product service callback; await() runs the main looper until it came. */
	@SuppressWarnings("rawtypes")
	static class Got<T> implements OrderServiceImpl.OrderServiceImplListListenser, OrderServiceImpl.OrderSeviceImplBackValueListenser,
			OrderServiceImpl.OrderServiceImplBooleanListenser, ProductServiceImpl.ProductServiceImplListListenser {
		/**
		 * Kept untyped so one Got can serve any listener; await casts it to T.
		 */
		Object value;
		String error;
		boolean done;

		void set(Object v, String e, String x) {
			value = v;
			// The second callback argument wins; when it is null the third is kept, so a failure
			// message may arrive in either slot.
			error = e != null ? e : x;
			// Set last, after value and error, because await polls only this flag.
			done = true;
		}

		/**
		 * All four listener interfaces funnel into set, so a Got can be handed to any order or
		 * product service call.
		 */
		public void setOrderServiceImplListListenser(Object v, String e, String x) {
			set(v, e, x);
		}

		public void setOrderSeviceImplListenser(Object v, String e, String x) {
			set(v, e, x);
		}

		public void setOrderServiceImplBooleanListenser(Boolean v, String e, String x) {
			set(v, e, x);
		}

		public void setProductServiceImplListListenser(Object v, String e, String x) {
			set(v, e, x);
		}

		@SuppressWarnings("unchecked")
		T await() throws InterruptedException {
			// book() calls await several times on one Got; once done holds, each call returns the
			// same stored value.
			ServerTest.await("a callback", new Check() {
				public boolean ok() {
					return done;
				}
			});
			// Because of erasure the cast is unchecked, so a wrong T shows up as a
			// ClassCastException at the caller rather than here.
			return (T) value;
		}

		void ok() throws InterruptedException {
			// Passes only when the value is Boolean.TRUE; null or false fails with the service's
			// error text, printed as "null" when there is none.
			assertTrue(String.valueOf(error), Boolean.TRUE.equals(await()));
		}
	}

	/** A day no other order of these tests booked (the star's days 30..59 from today). */
	static String day() {
		// Integer.getInteger reads a JVM-wide system property, so successive calls, even from
		// different tests, get consecutive offsets: 30 first, then 31, and so on.
		int n = Integer.getInteger("order.day", 30);
		System.setProperty("order.day", String.valueOf(n + 1));
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over months and years; for example, 30 days after January 10 gives
		// February 9.
		c.add(Calendar.DAY_OF_MONTH, n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A new order of the fan (status 1), booked and confirmed through the services as the booking screens do. */
	String book() throws Exception {
		// The product is fetched only once per test; the later bookings of the same test reuse
		// proId, serverType and workTime.
		if (proId == null) {
			login(STAR, PW);
			starId = DemoApplication.userEntity.getStarId();
			Got<List<LimitProductListEntity>> g = new Got<List<LimitProductListEntity>>();
			ps.getLimitProduct(starId, "3", "1", g);
			// Fails with the service's error text when the star has no limited product.
			assertTrue(String.valueOf(g.error), g.await() != null && !g.await().isEmpty());
			LimitProductListEntity p = g.await().get(0);
			proId = p.getProId();
			serverType = p.getServerType();
			workTime = p.getWorkTime();
		}
		// login runs before day(), so the fan is logged in while the order is booked.
		return book(login(FAN, PW), day(), workTime);
	}

	/** An order of the user (logged in) on the day and hours, with a default address added first when there is none. */
	String book(UserEntity fan, String day, String hours) throws Exception {
		Reply<List<UserAddressEntity>> list = new Reply<List<UserAddressEntity>>();
		us.getUserAddressList(fan.getUserId(), list);
		// Only a user with no address gets one added; the list is then reloaded and its first
		// entry made the default.
		if (list.await().value.isEmpty()) {
			Reply<Object> done = new Reply<Object>();
			us.addUserAddress(new UserAddressEntity(fan.getUserId(), "小星", FAN, "北京", "朝阳路1号"), done);
			done.await();
			// A new Reply is needed because the first one has already finished and would return
			// the old, empty list.
			us.getUserAddressList(fan.getUserId(), list = new Reply<List<UserAddressEntity>>());
			us.userNotifyorAddress(new UserInfoEntity(null, list.await().value.get(0).getId(), fan.getUserId()),
					done = new Reply<Object>());
			done.await();
		}
		// The booked slot is passed as the date plus a workTime string in the same HHHH form as
		// the product's own workTime.
		Map<String, String> time = new HashMap<String, String>();
		time.put("workDate", day);
		time.put("workTime", hours);
		Got<String> ext = new Got<String>();
		// setTimeLine answers with a String that confirmOrder takes as its second argument, so
		// confirming waits for that answer.
		ps.setTimeLine(serverType, fan.getUserId(), proId, time, ext);
		Got<String[]> ids = new Got<String[]>();
		os.confirmOrder("请准时", ext.await(), ids);
		// The message joins the confirm error and the time-line error, so a failed time-line step
		// shows up here too.
		assertTrue(ids.await() + " " + ids.error + " " + ext.error, ids.await() != null);
		// Only the first returned id is used; any further ids are dropped.
		return ids.value instanceof String[] ? ((String[]) ids.value)[0] : null;
	}

	OrderProductDetailsEntity desc(String id) throws Exception {
		Got<OrderProductDetailsEntity> g = new Got<OrderProductDetailsEntity>();
		os.findOrderDesc(id, g);
		return g.await();
	}

	/** An order the star priced and confirmed (status 2), then, when paid, paid with a 100 coupon (status 3). */
	String order(String price, boolean paid) throws Exception {
		// book() ends with the fan logged in, and pricing and confirming are the star's actions,
		// so the star logs in next.
		String id = book();
		login(STAR, PW);
		Got<Boolean> g = new Got<Boolean>();
		os.EditOrderPrice(id, price, g);
		g.ok();
		// A new Got is needed for each call: a finished Got keeps done set, so its await would
		// return the previous answer at once.
		os.starSureOrder(id, starId, g = new Got<Boolean>());
		g.ok();
		if (paid) {
			UserEntity fan = login(FAN, PW);
			Reply<List<ConponEntity>> cs = new Reply<List<ConponEntity>>();
			us.UserGetCoupon(fan.getUserId(), "1", cs);
			// Pays with the fan's first coupon at 100.0; this works only for prices the coupon
			// covers, and the last test shows 150 being refused.
			os.payCouPon(price, "100.0", cs.await().value.get(0).getId(), id, g = new Got<Boolean>());
			g.ok();
		}
		// Returns with the fan logged in when paid, and the star otherwise.
		return id;
	}

	/**
	 * Moves the order straight through the service as the current user and fails unless the server
	 * answers true.
	 */
	void state(String id, String to) throws Exception {
		Got<Boolean> g = new Got<Boolean>();
		os.reviseOrderState(id, to, g);
		g.ok();
	}

	/** The detail screen of the order for a side (1 buyer, 2 seller), loaded. */
	OrderDetailActivity detail(String id, int type, String parentId) throws Exception {
		// The type extra picks the side, and parentId is passed through as given, even when it is
		// null.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		i.putExtra("orderId", id).putExtra("type", type).putExtra("parentId", parentId);
		final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
		// An empty state label means the order details have not arrived yet.
		await("the order", new Check() {
			public boolean ok() {
				return text(a, R.id.order_details_state).length() > 0;
			}
		});
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Types the password into the latest password dialog and confirms. */
	static void password(String pw) {
		// Assumes the latest dialog's custom view is the password EditText itself.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(pw);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * setup() takes the activity through create, start and resume, so views and first loads are in
	 * place.
	 */
	static <T extends Activity> T open(Class<T> type, Intent i) {
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static OrderDetailsAdapter rows(Activity main) {
		// The list has a header, so a data index n sits at list position n + 1; the clicks below
		// add one for that reason.
		return (OrderDetailsAdapter) ((HeaderViewListAdapter) ((ListView) main.findViewById(R.id.tab_orders_aurolistview))
				.getAdapter()).getWrappedAdapter();
	}

	/** Waits until the shown list holds the order (or not) and every row has the given state (null: any). */
	static void listed(final Activity main, final String id, final boolean in, final String docStatus) throws Exception {
		await("the list", new Check() {
			public boolean ok() {
				OrderDetailsAdapter ad = rows(main);
				boolean found = false;
				for (int i = 0; i < ad.getCount(); i++) {
					// The or-assignment keeps found true once any row matches, whatever the later
					// rows hold.
					found |= ad.getItem(i).getOrderId().equals(id);
					// A single row with another status fails this round, and the check is polled
					// again.
					if (docStatus != null && !docStatus.equals(ad.getItem(i).getDocStatus())) {
						return false;
					}
				}
				// With in false, the check passes only when the order is absent from the list.
				return found == in;
			}
		});
	}

	@Test
	public void ordersTabShowsBothSidesWithCountsFiltersAndOpensTheDetail() throws Exception {
		// the list of one status: the buyer's orders to pay
		String due = order("60", false);
		// The order was priced by the star, so the fan must log in again before viewing the buyer
		// list.
		login(FAN, PW);
		final OrderDetailsBuyersActivity toPay = open(OrderDetailsBuyersActivity.class,
				new Intent().putExtra("status", 2).putExtra("type", 1));
		final ListView pl = (ListView) toPay.findViewById(R.id.order_details_autolistview);
		// The wrapping adapter counts header and footer views as well, so the count must exceed 2
		// before data rows are present.
		await("the orders to pay", new Check() {
			public boolean ok() {
				return pl.getAdapter().getCount() > 2;
			}
		});
		OrderDetailsAdapter pa = (OrderDetailsAdapter) ((HeaderViewListAdapter) pl.getAdapter()).getWrappedAdapter();
		int at = -1;
		for (int n = 0; n < pa.getCount(); n++) {
			// Every row of this list must have status 2; at ends on the last row holding the due
			// order.
			assertEquals("2", pa.getItem(n).getDocStatus());
			at = pa.getItem(n).getOrderId().equals(due) ? n : at;
		}
		// Plus one for the header row.
		pl.performItemClick(null, at + 1, 0);
		assertEquals(due, started(toPay, OrderDetailActivity.class).getStringExtra("orderId"));

		// A fresh order, still status 1, checked in the main Orders tab below.
		String id = book();
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainVActivity.class).putExtra("currentId", 2);
		// the counts come back after the Orders tab was left
		ActivityController<MainVActivity> left = Robolectric.buildActivity(MainVActivity.class, tab).setup();
		// The fragment's order view object is kept beyond its activity so that its count loader
		// can be called after the tab is gone.
		Object byView = ReflectionHelpers.getField(left.get().getSupportFragmentManager().findFragmentByTag("tab2"),
				"orderFragmentByView");
		left.pause().stop().destroy();
		// Broadcasts sent so far are recorded, so only a broadcast sent after this point ends the
		// wait.
		final int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		ReflectionHelpers.callInstanceMethod(byView, "getBuyersOrderView");
		// The counts are treated as delivered when any new broadcast is recorded.
		await("the counts", new Check() {
			public boolean ok() {
				return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > sent;
			}
		});
		MainVActivity m = open(MainVActivity.class, tab);
		// With no filter the new order appears among rows of any status.
		listed(m, id, true, null);
		click(m, R.id.order_include01_unfixed_ll);
		// The unfixed filter must show only status 1 rows, including the new order.
		listed(m, id, true, "1");
		final MainVActivity buyer = m;
		// The sum label must match the number of rows the filter shows.
		await("the count", new Check() {
			public boolean ok() {
				return String.valueOf(rows(buyer).getCount()).equals(text(buyer, R.id.order_unfixed_sum));
			}
		});
		click(m, R.id.order_include01_nonPayment_ll);
		// The non-payment filter shows status 2 rows, and the new status 1 order must not appear.
		listed(m, id, false, "2");
		login(STAR, PW);
		final MainVActivity star = m = open(MainVActivity.class, tab);
		await("the buyer side first", new Check() {
			public boolean ok() {
				// The adapter's type field starts at 1, the buyer side, even for the star.
				return Integer.valueOf(1).equals(ReflectionHelpers.getField(rows(star), "type"));
			}
		});
		click(m, R.id.tab_order_seller);
		listed(m, id, true, null);
		OrderDetailsAdapter ad = rows(m);
		int row = 0;
		// The loop assumes the order is present, which listed has just checked.
		while (!ad.getItem(row).getOrderId().equals(id)) {
			row++;
		}
		ListView lv = (ListView) m.findViewById(R.id.tab_orders_aurolistview);
		lv.performItemClick(null, row + 1, 0);
		Intent d = started(m, OrderDetailActivity.class);
		assertEquals(id, d.getStringExtra("orderId"));
		// An order opened from the seller tab starts its detail screen with type 2.
		assertEquals(2, d.getIntExtra("type", 0));

		// 22 orders of a new fan in one-hour slots; back from the last booking the tab loads page 1 twice
		UserEntity many = verified();
		// For example, workTime "1013" gives from 10 and hours 3.
		int from = Integer.parseInt(workTime.substring(0, 2)), hours = Integer.parseInt(workTime.substring(2)) - from;
		String day = null;
		for (int n = 0; n < 22; n++) {
			// A new day starts every hours bookings; with 3 hours, bookings 0 to 2 take slots
			// 1011, 1112 and 1213 on one day, and booking 3 moves to the next day.
			day = n % hours == 0 ? day() : day;
			book(many, day, String.format("%02d%02d", from + n % hours, from + n % hours + 1));
		}
		// The controller is kept so the test can drive the activity's lifecycle by hand.
		ActivityController<MainVActivity> c = Robolectric.buildActivity(MainVActivity.class, tab).setup();
		m = c.get();
		// The first page is expected to hold 20 of the 22 orders.
		rows(rows(m), 20);
		click(m, R.id.main_tab_recommend);
		c.pause().stop().newIntent(tab).restart().resume(); // the booking screens were on top
		settled(); // both loads of page 1
		rows(rows(m), 20);
		AutoListView lv2 = (AutoListView) m.findViewById(R.id.tab_orders_aurolistview);
		View more = ReflectionHelpers.getField(lv2, "footer");
		// Tapping the footer loads the next page, bringing the rows to 22.
		more.performClick();
		rows(rows(m), 22);
		((AutoListView.OnRefreshListener) ReflectionHelpers.getField(lv2, "onRefreshListener")).onRefresh();
		// A pull refresh goes back to page 1 only, so the count drops to 20 until the footer is
		// tapped again.
		rows(rows(m), 20);
		more.performClick();
		rows(rows(m), 22);
	}

	@Test
	public void starEditsThePriceAndConfirmsThenTheBuyerCancels() throws Exception {
		String id = book();
		// book() left the fan logged in, and pricing is done from the seller side.
		login(STAR, PW);
		OrderDetailActivity a = detail(id, 2, null);
		assertEquals("待确定", text(a, R.id.order_details_state));
		click(a, R.id.order_application_for_update_pice);
		// The edit screen is opened from the intent the detail screen started.
		OrderEditPriceActivity e = open(OrderEditPriceActivity.class, started(a, OrderEditPriceActivity.class));
		// An empty price and then 0.5 are rejected with their toasts before 90 is accepted.
		type(e, R.id.order_edit_price_et, "");
		click(e, R.id.tv_actionbar_editData);
		toast("修改的价格不能为空");
		type(e, R.id.order_edit_price_et, "0.5");
		click(e, R.id.tv_actionbar_editData);
		toast("修改的价格必须大于1元");
		type(e, R.id.order_edit_price_et, "90");
		click(e, R.id.tv_actionbar_editData);
		finished(e);
		// The detail screen is built again so it shows the new price.
		a = detail(id, 2, null);
		assertEquals("¥90", text(a, R.id.order_detail_next_moneySum));
		click(a, R.id.order_confirm_receipt);
		finished(a);
		login(FAN, PW);
		a = detail(id, 1, null);
		assertEquals("待付款", text(a, R.id.order_details_state));
		// On an unpaid order this button cancels, and the status then reads 0.
		click(a, R.id.order_application_for_refund);
		finished(a);
		assertEquals("0", desc(id).getDocStatus());
		// The intent has no component; open builds MainVActivity from the class argument.
		MainVActivity m = open(MainVActivity.class, new Intent().putExtra("currentId", 2));
		listed(m, id, true, null);
		OrderDetailsAdapter ad = rows(m);
		int row = 0;
		while (!ad.getItem(row).getOrderId().equals(id)) {
			row++;
		}
		// The row view is rendered directly through the adapter, with the list as parent.
		View item = ad.getView(row, null, (ViewGroup) m.findViewById(R.id.tab_orders_aurolistview));
		View lines = item.findViewById(R.id.order_details_item_add);
		assertTrue(((ViewGroup) lines).getChildCount() > 0);
		// The line container and each of its ancestors up to the row must be visible.
		for (View v = lines; v != item; v = (View) v.getParent()) {
			assertEquals(View.VISIBLE, v.getVisibility());
		}
	}

	@Test
	public void starShipsAndBuyerCompletesBehindThePassword() throws Exception {
		// A paid order at status 3, with the fan logged in afterwards.
		String id = order("60", true);
		login(STAR, PW);
		OrderDetailActivity a = detail(id, 2, null);
		assertEquals("确定发货", text(a, R.id.order_confirm_receipt));
		click(a, R.id.order_confirm_receipt);
		finished(a);
		login(FAN, PW);
		a = detail(id, 1, null);
		assertEquals("待合作完成", text(a, R.id.order_details_state));
		click(a, R.id.order_confirm_receipt);
		// A wrong password shows the error toast and leaves the order at status 4; the right one
		// moves it to 5.
		password("wrong");
		toast("密码错误");
		assertEquals("4", desc(id).getDocStatus());
		click(a, R.id.order_confirm_receipt);
		password(PW);
		finished(a);
		assertEquals("5", desc(id).getDocStatus());
	}

	@Test
	public void alipayAndWechatAnswerUnpaidAndACouponPays() throws Exception {
		// Unpaid at price 80, which the pay screen check in paying() relies on.
		String id = order("80", false);
		login(FAN, PW);
		OrderDetailActivity d = detail(id, 1, null);
		click(d, R.id.order_confirm_receipt);
		Intent pay = started(d, aliPayActivity.class);
		// Waits for the amount, which shows only after the coupons have loaded.
		aliPayActivity a = paying(pay);
		click(a, R.id.ali_pay_tv);
		toast("支付失败");
		// The order info handed to PayTask is read from its static field and must carry the amount
		// and a signature.
		String info = ReflectionHelpers.getStaticField(PayTask.class, "lastOrderInfo");
		assertTrue(info, info.contains("total_fee=\"80.0\"") && info.contains("&sign=\""));
		click(a, R.id.pay_weixin_re);
		ReflectionHelpers.setField(Utils.getInstance(), "lastClickTime", 0L);
		click(a, R.id.ali_pay_tv);
		toast("您没有微信客户端，请先安装");
		finished(a);
		// Neither payment attempt changed the order; it is still status 2.
		assertEquals("2", desc(id).getDocStatus());
		click(Robolectric.buildActivity(aliPayActivity.class, pay).create().get(), R.id.pay_coupon_re); // before the coupons came
		a = paying(pay);
		click(a, R.id.pay_coupon_re);
		a.onRefresh(); // the coupon list, shown, is reloaded
		settled();
		ListView coupons = ReflectionHelpers.getField(a, "autoListView");
		// A tap on the coupon row covering the whole amount, after which the popup closes and the
		// amount due shows 0.
		coupons.performItemClick(null, 2, 0);
		assertTrue(!((android.widget.PopupWindow) ReflectionHelpers.getField(a, "window")).isShowing());
		assertEquals("¥:0元", text(a, R.id.pay_payment));
		click(a, R.id.ali_pay_tv);
		// The success screen is opened from the intent the pay screen started, and the test waits
		// for its success text.
		final OrderPaymentSuccessActivity s = open(OrderPaymentSuccessActivity.class, started(a, OrderPaymentSuccessActivity.class));
		await("paid", new Check() {
			public boolean ok() {
				return text(s, R.id.pay_success).equals("支付成功");
			}
		});
		// A coupon payment moves the order to status 3.
		assertEquals("3", desc(id).getDocStatus());
	}

	/** The pay screen, its coupons loaded (the amount shown then). */
	static aliPayActivity paying(Intent pay) throws Exception {
		final aliPayActivity a = open(aliPayActivity.class, pay);
		await("coupons", new Check() {
			public boolean ok() {
				// The expected amount is fixed at 80.0, so this helper fits only the price-80
				// order above.
				return text(a, R.id.pay_payment).equals("¥:80.0元");
			}
		});
		return a;
	}

	@Test
	public void refundIsAppliedSeenCancelledAndAgreedBehindThePassword() throws Exception {
		// A paid order at price 70 with the fan logged in; refunds are bounded by that total.
		String id = order("70", true);
		login(FAN, PW);
		OrderDetailActivity a = detail(id, 1, null);
		// The action bar icon opens the order description screen.
		click(a, R.id.tv_actionbar_iv);
		open(OrderDescriptionActivity.class, started(a, OrderDescriptionActivity.class));
		click(a, R.id.order_application_for_refund);
		Intent apply = started(a, OrderApplyRefundActivity.class);
		OrderApplyRefundActivity r = open(OrderApplyRefundActivity.class, apply);
		click(r, R.id.shaixuan);
		open(OrderRefundExplainActivity.class, started(r, OrderRefundExplainActivity.class));
		// An empty amount and then 71, above the 70 total, are rejected with their toasts; 50 is
		// accepted and closes the screen.
		click(r, R.id.submit_apply);
		toast("金额不能为空！");
		type(r, R.id.refund_sum_etx, "71");
		click(r, R.id.submit_apply);
		toast("退款金额不能超过订单总金额");
		type(r, R.id.refund_sum_etx, "50");
		click(r, R.id.submit_apply);
		finished(r);
		a = detail(id, 1, null);
		assertEquals("退款申请中", text(a, R.id.order_details_state));
		// While a refund is pending, the same button opens the refund detail instead of a new
		// application.
		click(a, R.id.order_application_for_refund);
		final OrderRefundActivity d = open(OrderRefundActivity.class, started(a, OrderRefundActivity.class));
		await("the refund", new Check() {
			public boolean ok() {
				return text(d, R.id.order_refund_detail_picesum).equals("退款金额：50");
			}
		});
		assertEquals("退款申请中", text(d, R.id.order_refund_detail_status));
		// While a refund is pending, the confirm button reads as cancel and withdraws it.
		assertEquals("取消退款", text(a, R.id.order_confirm_receipt));
		click(a, R.id.order_confirm_receipt);
		finished(a);
		// Cancelling the refund puts the order back at status 3.
		assertEquals("3", desc(id).getDocStatus());
		// The saved application intent opens a second application on the same order.
		r = open(OrderApplyRefundActivity.class, apply);
		type(r, R.id.refund_sum_etx, "50");
		click(r, R.id.submit_apply);
		finished(r);
		login(STAR, PW);
		a = detail(id, 2, null);
		// For the seller, a pending refund turns the confirm button into a confirm-refund button,
		// again behind the password.
		assertEquals("确认退款", text(a, R.id.order_confirm_receipt));
		click(a, R.id.order_confirm_receipt);
		password("wrong");
		toast("密码错误");
		click(a, R.id.order_confirm_receipt);
		password(PW);
		finished(a);
		OrderProductDetailsEntity e = desc(id);
		// An agreed refund leaves status 9 and refund status 3.
		assertEquals("9", e.getDocStatus());
		assertEquals("3", e.getRefundStatus());
	}

	/** An order the buyer may evaluate (status 5). */
	String completed(String price) throws Exception {
		// order() leaves the fan logged in, so the state changes below are made as the fan.
		String id = order(price, true);
		state(id, "4");
		state(id, "5");
		return id;
	}

	@Test
	public void buyerEvaluatesWithRatingsAndAPhotoAndTheStarsListShowsIt() throws Exception {
		// completed leaves the fan logged in, which side 1 requires.
		String id = completed("50");
		OrderDetailActivity a = detail(id, 1, null);
		// On a completed order this button opens a chat and is labelled as an appeal.
		click(a, R.id.order_application_for_refund);
		assertEquals("申诉", text(a, R.id.order_application_for_refund));
		assertEquals("ViviStar", started(a, ChatActivity.class).getStringExtra("userId"));
		click(a, R.id.order_confirm_receipt);
		final OrderEvaluationDetailsActivity e = open(OrderEvaluationDetailsActivity.class,
				started(a, OrderEvaluationDetailsActivity.class));
		// Empty content and then a zero star rating are each refused with a toast before the photo
		// is added.
		click(e, R.id.tv_actionbar_editData);
		toast("评价内容不能为空");
		type(e, R.id.evaluation_details_edit, "准时专业，很满意");
		((RatingBar) e.findViewById(R.id.evaluation_details_rtb2)).setRating(0);
		click(e, R.id.tv_actionbar_editData);
		toast("明星评分不能为空");
		((RatingBar) e.findViewById(R.id.evaluation_details_rtb2)).setRating(4);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(e, R.id.evaluation_details_add_img);
		// The camera entry is tapped through the popup view's click handler.
		e.imgeonClick(((View) ReflectionHelpers.getField(e, "ll_popup")).findViewById(R.id.item_popupwindows_camera));
		// Two activities are started for a result in turn; the first is answered with no data and
		// the second with a 40 by 40 bitmap under the data extra.
		shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
		await("the photo", new Check() {
			public boolean ok() {
				// Two children in the image row are taken to mean the photo has been added.
				return ((ViewGroup) e.findViewById(R.id.order_evaluation_details_addView)).getChildCount() == 2;
			}
		});
		click(e, R.id.tv_actionbar_editData);
		finished(e);
		// A submitted evaluation moves the order to status 6.
		assertEquals("6", desc(id).getDocStatus());
		Intent list = new Intent(RuntimeEnvironment.getApplication(), OrderCustomerEvaluationActivity.class);
		final OrderCustomerEvaluationActivity c = open(OrderCustomerEvaluationActivity.class,
				list.putExtra("starId", starId).putExtra("tag", "1"));
		final ListView lv = (ListView) c.findViewById(R.id.custommer_evaluation_autolistview);
		await("the evaluations", new Check() {
			public boolean ok() {
				// The wait requires both a loaded list and a filled summary label.
				return lv.getAdapter().getCount() > 0 && text(c, R.id.custommer_evaluation_all).length() > 0;
			}
		});
		// Position 1 is the first data row after the header; the new evaluation must come first.
		OrderCustomerEvaluationEntity first = (OrderCustomerEvaluationEntity) lv.getAdapter().getItem(1);
		assertEquals(id, first.getOrderId());
		// The rating of 4 set on the second rating bar comes back as profLevel "4.0".
		assertEquals("4.0", first.getProfLevel());
		assertTrue(first.getImage1(), first.getImage1().contains("/images/img"));
	}

	/** The data index of the order's evaluation in the loaded list. */
	static int evaluation(Activity a, final String orderId) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.custommer_evaluation_autolistview);
		final int[] at = { -1 };
		await("the evaluation of " + orderId, new Check() {
			public boolean ok() {
				// Positions 0 and count - 1 are skipped as the header and the footer.
				for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
					if (orderId.equals(((OrderCustomerEvaluationEntity) lv.getAdapter().getItem(i)).getOrderId())) {
						// The result is a data index; callers add one to get back a list position.
						at[0] = i - 1;
						return true;
					}
				}
				return false;
			}
		});
		return at[0];
	}

	String evaluated(String price) throws Exception {
		String id = completed(price);
		UploadEvaluationEntity ev = new UploadEvaluationEntity();
		// The fan is still logged in after completed, so the evaluation is uploaded as the fan.
		ev.setUserId(DemoApplication.userEntity.getUserId());
		ev.setStarId(starId);
		ev.setOrderId(id);
		// The content carries the price, so each evaluation can be told apart in the reply screen.
		ev.setContent("很好" + price);
		ev.setLevel("1");
		ev.setProfLevel("5.0");
		ev.setComLevel("5.0");
		ev.setAttitudeLevel("5.0");
		Got<Boolean> g = new Got<Boolean>();
		os.UploadEvaluation(ev, g);
		g.ok();
		return id;
	}

	/** Taps the evaluation of the order in the star's list; the row and the screen it opens show one date. */
	StarReplyEvaluationActivity replyScreen(OrderCustomerEvaluationActivity list, final String content, String orderId)
			throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.custommer_evaluation_autolistview);
		// evaluation gives a data index; plus one for the header gives the list position.
		int at = evaluation(list, orderId) + 1;
		// The row is rendered through the adapter to read its time text before tapping it.
		String time = ((TextView) lv.getAdapter().getView(at, null, lv).findViewById(R.id.evaluation_item_time)).getText()
				.toString();
		lv.performItemClick(null, at, 0);
		final StarReplyEvaluationActivity s = open(StarReplyEvaluationActivity.class,
				started(list, StarReplyEvaluationActivity.class));
		await("the evaluation", new Check() {
			public boolean ok() {
				return text(s, R.id.custommer_evaluation_item_content).equals(content);
			}
		});
		// Both the row and the reply screen must show the same time, down to the minute.
		assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertEquals(time, text(s, R.id.custommer_evaluation_item_time));
		return s;
	}

	@Test
	public void starRepliesToTheEvaluationAndRatesTheBuyer() throws Exception {
		// Two evaluated orders, so opening the reply screen for the wrong one would fail the
		// content check.
		String id = evaluated("40"), other = evaluated("41");
		Got<Boolean> g;
		login(STAR, PW);
		Got<List<GetCustDesignedListEntity>> rows = new Got<List<GetCustDesignedListEntity>>();
		os.getCustDesignedListOrder(starId, "1", "6", "2", rows);
		String parentId = null;
		// parentId stays null when the order is not in the returned rows.
		for (GetCustDesignedListEntity row : rows.await()) {
			parentId = row.getOrderId().equals(id) ? row.getParentId() : parentId;
		}
		OrderDetailActivity a = detail(id, 2, parentId);
		click(a, R.id.order_confirm_receipt);
		// For an evaluated order, the seller's confirm button opens the reply screen with the
		// order's parentId.
		assertEquals(parentId, started(a, StarReplyEvaluationActivity.class).getStringExtra("parentId"));
		Intent hub = new Intent(RuntimeEnvironment.getApplication(), OrderCustomerEvaluationActivity.class)
				.putExtra("starId", starId).putExtra("tag", "null");
		OrderCustomerEvaluationActivity list = open(OrderCustomerEvaluationActivity.class, hub);
		// The other order's reply screen is opened and closed first, then the same list is tapped
		// for the target order.
		replyScreen(list, "很好41", other).finish();
		StarReplyEvaluationActivity s = replyScreen(list, "很好40", id);
		// Empty content and then a zero buyer rating are refused with toasts; content with rating
		// 4 is accepted.
		click(s, R.id.tv_actionbar_editData);
		toast("回复内容不能为空");
		type(s, R.id.star_reply_content_et, "谢谢支持");
		((RatingBar) s.findViewById(R.id.star_reply_content_rb)).setRating(0);
		click(s, R.id.tv_actionbar_editData);
		toast("给买家的评分不能小于0");
		((RatingBar) s.findViewById(R.id.star_reply_content_rb)).setRating(4);
		click(s, R.id.tv_actionbar_editData);
		finished(s);
		// A reply moves the order to status 7.
		assertEquals("7", desc(id).getDocStatus());
		list = open(OrderCustomerEvaluationActivity.class, hub);
		OrderCustomerEvaluationEntity e = (OrderCustomerEvaluationEntity) ((ListView) list
				.findViewById(R.id.custommer_evaluation_autolistview)).getAdapter().getItem(evaluation(list, id) + 1);
		assertEquals("谢谢支持", e.getCmtrespond());
		// A second reply on the same parentId goes straight to the service and must be refused as
		// already replied.
		os.replyFansNoteOrEvaluation(parentId, "再次", null, 4f, g = new Got<Boolean>());
		g.await();
		assertEquals("该评价已经回复过了", g.error);
	}

	@Test
	public void serverRefusesMovesAnOrderIsNotReadyFor() throws Exception {
		// An unpaid order priced at 150, above the 100 coupon; order() left the star logged in.
		String id = order("150", false);
		login(FAN, PW);
		Got<Boolean> g = new Got<Boolean>();
		// Moving an unpaid order to status 4 is refused.
		os.reviseOrderState(id, "4", g);
		g.await();
		assertEquals("订单状态已改变，请刷新", g.error);
		// A refund application on an unpaid order is refused.
		os.applyRefundMoney(id, DemoApplication.userEntity.getUserId(), "B", "10", null, "其它原因", g = new Got<Boolean>());
		g.await();
		assertEquals("当前状态的订单不能申请退款", g.error);
		Reply<List<ConponEntity>> cs = new Reply<List<ConponEntity>>();
		us.UserGetCoupon(DemoApplication.userEntity.getUserId(), "1", cs);
		// The 100 coupon is refused against the 150 total.
		os.payCouPon("150.0", "100.0", cs.await().value.get(0).getId(), id, g = new Got<Boolean>());
		g.await();
		assertEquals("优惠券金额不足以支付该订单", g.error);
		// A cancel carrying a star id other than the order's star is refused.
		os.deleteOrCancelOrder(null, starId + "0", id, "1", g = new Got<Boolean>());
		g.await();
		assertEquals("无权操作该订单", g.error);
		os.deleteOrCancelOrder(null, starId, id, "1", g = new Got<Boolean>());
		g.ok();
		// The cancel with the right star id leaves status 0.
		assertEquals("0", desc(id).getDocStatus());
	}
}

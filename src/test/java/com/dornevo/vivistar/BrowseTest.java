/*
 * Robolectric tests for browsing and booking: recommendation blocks, tag and keyword search with
 * history, a star's page, a product page, the booking flow with addresses, and the crop and
 * picture screens. Helpers here read adapters, unwrapping header adapters, tap rows by data index,
 * poll for text and call the product and user services directly, waiting on callbacks through Got
 * and Reply. Some tests reach backend objects through part(...) and reflection to add or read
 * data, and remove what they added in finally blocks.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Random;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.DbSearchEntity;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.model.entity.ScheduleEntity;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.view.activity.CategoryTagsDetailsActivity;
import com.dornevo.vivistar.view.activity.ClassifyFindStarActivity;
import com.dornevo.vivistar.view.activity.ClipImageActivity;
import com.dornevo.vivistar.view.activity.MeMysettingShippingAddressManagementActivity;
import com.dornevo.vivistar.view.activity.OrderEvaluationReplyActivity;
import com.dornevo.vivistar.view.activity.OrderProductOnShelvesTimeActivity;
import com.dornevo.vivistar.view.activity.PicActivity;
import com.dornevo.vivistar.view.activity.RecommendConfirmOrderActivity;
import com.dornevo.vivistar.view.activity.RecommendPopularityStarActivity;
import com.dornevo.vivistar.view.activity.RecommendProductDetailsActivity;
import com.dornevo.vivistar.view.activity.RecommendTimeLimitActvity;
import com.dornevo.vivistar.view.activity.SearchActivity;
import com.dornevo.vivistar.view.activity.SearchDetailsActivity;
import com.dornevo.vivistar.view.activity.StarDeatailsActivity;
import com.dornevo.vivistar.view.activity.StarMusicVedioActivity;
import com.dornevo.vivistar.view.activity.ShowAllPhotoActivity;
import com.dornevo.vivistar.view.activity.StarVedioActivity;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;

/** Jobs: finding stars (recommend, classify, search), a star's and a product's page, booking, picture screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends UserScreens {

	/** Catches a product service callback. */
	static class Got<T> implements ProductServiceImpl.ProductServiceImplListListenser<T> {
		/**
		 * Set by the callback; done lets await tell a null reply from no reply yet.
		 */
		T value;
		boolean done;

		/**
		 * Any reply sets done, including one whose value is null, so await returns instead of
		 * waiting on. The two string arguments are ignored.
		 */
		public void setProductServiceImplListListenser(T t, String e, String x) {
			value = t;
			done = true;
		}

		/**
		 * Polls through UserScreens.await until the callback has run, then returns the value,
		 * which may be null.
		 */
		T await() throws InterruptedException {
			UserScreens.await("a product reply", new Check() {
				public boolean ok() {
					return done;
				}
			});
			return value;
		}
	}

	private static Object get(Object o, String name) throws Exception {
		// getField finds only public fields, inherited ones included; any other name throws
		// NoSuchFieldException.
		Field f = o.getClass().getField(name);
		return f.get(o);
	}

	/** Adds an address through the app's service; makes it the default when asked. */
	private String address(UserEntity u, String name, boolean makeDefault) throws Exception {
		Reply<Boolean> add = new Reply<Boolean>();
		us.addUserAddress(new UserAddressEntity(u.getUserId(), name, "13812345678", "北京", "长安街" + name), add);
		// The failure message passed to assertTrue is the service's error text.
		assertTrue(add.await().error, add.value);
		Reply<List<UserAddressEntity>> list = new Reply<List<UserAddressEntity>>();
		us.getUserAddressList(u.getUserId(), list);
		// Takes the last address in the list as the one just added.
		String id = list.await().value.get(list.value.size() - 1).getId();
		if (makeDefault) {
			Reply<Boolean> def = new Reply<Boolean>();
			// The service call that sets the default address.
			us.userNotifyorAddress(new UserInfoEntity(null, id, u.getUserId()), def);
			assertTrue(def.await().value);
		}
		return id;
	}

	/** The seed product of that name (through the search service). */
	private static LimitProductListEntity product(String name) throws Exception {
		Got<List<LimitProductListEntity>> g = new Got<List<LimitProductListEntity>>();
		// Searches for the exact product name and keeps only an exact match; if none comes back it
		// fails with that name.
		Control.getinstance().getProductService().getSearchStar(name, "3", "全国", "1", "1", g);
		for (LimitProductListEntity p : g.await()) {
			if (p.getProductName().equals(name)) {
				return p;
			}
		}
		throw new AssertionError(name);
	}

	private static GetProductEntity productPage(String proId, String userId) throws Exception {
		Got<GetProductEntity> g = new Got<GetProductEntity>();
		Control.getinstance().getProductService().getProduct(proId, userId, "3", g);
		return g.await();
	}

	private static Adapter adapter(Activity a, int id) {
		Adapter ad = ((AdapterView<?>) a.findViewById(id)).getAdapter();
		// Lists with header or footer rows wrap their adapter. Unwrapping gives counts and items
		// by data index.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	private static void filled(final Activity a, final int id) throws InterruptedException {
		await("rows in a list", new Check() {
			public boolean ok() {
				// A missing adapter and an empty one both keep the wait going.
				return adapter(a, id) != null && adapter(a, id).getCount() > 0;
			}
		});
	}

	/** Taps row n (data index) of a list with or without a header row. */
	private static void tapRow(Activity a, int id, int n) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(id);
		// With a header, position 0 is the header, so data row n is at position n+1. The same
		// value is passed as position and id.
		int p = l.getAdapter() instanceof HeaderViewListAdapter ? n + 1 : n;
		l.performItemClick(l, p, p);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void textIs(final Activity a, final int id, final String want) throws InterruptedException {
		await(want, new Check() {
			public boolean ok() {
				return want.equals(text(a, id));
			}
		});
	}

	private static <T extends Activity> T open(Class<T> type, Intent i) {
		return Robolectric.buildActivity(type, i).setup().get();
	}

	@Test
	public void recommendTabOpensProductBlocksAndHotStars() throws Exception {
		newUser();
		MainVActivity main = open(MainVActivity.class, new Intent().putExtra("currentId", 1));
		final ViewGroup rows = (ViewGroup) main.findViewById(R.id.tab_classify_gridlayout);
		// The recommend tab fills its grid asynchronously, so the test waits for all four blocks.
		await("4 recommend blocks", new Check() {
			public boolean ok() {
				return rows.getChildCount() == 4;
			}
		});
		rows.getChildAt(0).findViewById(R.id.recommend_time_limit_ll).performClick();
		RecommendTimeLimitActvity limit = open(RecommendTimeLimitActvity.class, started(main, RecommendTimeLimitActvity.class));
		filled(limit, R.id.recommend_popularity_star_autolv);
		// The first block's time-limited list has three entries.
		assertEquals(3, adapter(limit, R.id.recommend_popularity_star_autolv).getCount());
		tapRow(limit, R.id.recommend_popularity_star_autolv, 0);
		assertNotNull(started(limit, RecommendProductDetailsActivity.class).getStringExtra("proId"));

		rows.getChildAt(2).findViewById(R.id.recommend_time_limit_ll).performClick();
		Intent i = started(main, RecommendPopularityStarActivity.class);
		// The third block opens the popular-stars list with tag "2".
		assertEquals("2", i.getStringExtra("tag"));
		RecommendPopularityStarActivity hot = open(RecommendPopularityStarActivity.class, i);
		filled(hot, R.id.recommend_popularity_star_autolv);
		tapRow(hot, R.id.recommend_popularity_star_autolv, 0);
		final StarDeatailsActivity star = open(StarDeatailsActivity.class, started(hot, StarDeatailsActivity.class));
		await("the star's page", new Check() {
			public boolean ok() {
				return text(star, R.id.recommend_title).matches("林星|苏雅|陈舞");
			}
		});

		// a block of 21 stars: load-more asks for the second page
		Object catalog = part("Catalog");
		// Creates a recommend block in the backend catalog through the catalog's own class loader.
		// The block gets id 21 and 21 copies of the first hot star's id, so the list spans more
		// than one page.
		Object block = catalog.getClass().getClassLoader().loadClass("backend.Catalog$Recommend").newInstance();
		block.getClass().getField("rmdId").set(block, "21");
		for (int n = 0; n < 21; n++) {
			((List<String>) block.getClass().getField("starIds").get(block)).add(
					((NewHotStarListEntity) adapter(hot, R.id.recommend_popularity_star_autolv).getItem(0)).getStarId());
		}
		List<Object> blocks = (List<Object>) catalog.getClass().getField("recommends").get(catalog);
		// Added to the live catalog; the finally block removes it again.
		blocks.add(block);
		try {
			ProductRecommedImageEntity e = (ProductRecommedImageEntity) i.getSerializableExtra("recommedImageEntity");
			// Points the third main block in the intent's entity at the new block id.
			e.getMainRecommends().get(2).setRmdId("21");
			RecommendPopularityStarActivity many = open(RecommendPopularityStarActivity.class, new Intent(i).putExtra("recommedImageEntity", e));
			// The first page holds 20 rows, and clicking the list's footer loads the 21st.
			rows(adapter(many, R.id.recommend_popularity_star_autolv), 20);
			((View) ReflectionHelpers.getField(many.findViewById(R.id.recommend_popularity_star_autolv), "footer")).performClick();
			rows(adapter(many, R.id.recommend_popularity_star_autolv), 21);
		} finally {
			// Restores the catalog so other tests see the original blocks.
			blocks.remove(block);
		}
	}

	@Test
	public void classifyFindsStarsByTagAndAsksForHelp() throws Exception {
		newUser();
		CategoryTagsDetailsActivity tags = open(CategoryTagsDetailsActivity.class, new Intent().putExtra("mSwitch", "abc"));
		filled(tags, R.id.tag_details_gv);
		// The tag at data index 3 opens a search for that tag's name.
		tapRow(tags, R.id.tag_details_gv, 3);
		Intent i = started(tags, SearchDetailsActivity.class);
		assertEquals("模特", i.getStringExtra("searchStar"));
		SearchDetailsActivity found = open(SearchDetailsActivity.class, i);
		filled(found, R.id.autolistview);
		// The first result's description starts with the star's name.
		assertEquals("苏雅", ((LimitProductListEntity) adapter(found, R.id.autolistview).getItem(0)).getProductDesc().substring(0, 2));

		ClassifyFindStarActivity help = open(ClassifyFindStarActivity.class, new Intent());
		type(help, R.id.find_star_need_content, "年会请一位歌手");
		type(help, R.id.find_star_budget, "10000");
		type(help, R.id.find_star_phoneNum, "13812345678");
		help.findViewById(R.id.tv_actionbar_editData).performClick();
		// The first submit, made before a date is chosen, is refused.
		toast("请输入完整后再提交");
		help.findViewById(R.id.find_star_need_date).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirms the date dialog, which completes the form for the second submit.
		d.onClick(d, DialogInterface.BUTTON_POSITIVE);
		help.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("提交成功,请耐心等候...");
		finished(help);
	}

	@Test
	public void searchKeepsHistoryAndListsResultsBySort() throws Exception {
		newUser();
		// The controller is kept so pause and resume can be driven below.
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
		SearchActivity s = c.get();
		filled(s, R.id.gridView2);
		// The repeated word should leave two history entries, with the repeated word first.
		for (String word : new String[] { "舞蹈", "林星", "舞蹈" }) {
			type(s, R.id.et_search, word);
			s.findViewById(R.id.search_confirm).performClick();
			assertEquals(word, started(s, SearchDetailsActivity.class).getStringExtra("searchStar"));
			// Pausing and resuming acts as coming back from the results screen.
			c.pause().resume();
		}
		assertEquals(2, adapter(s, R.id.gridView).getCount());
		assertEquals("舞蹈", ((DbSearchEntity) adapter(s, R.id.gridView).getItem(0)).getSearchContent());
		s.findViewById(R.id.delete_search).performClick();
		// Clearing the history shows the empty view.
		assertEquals(View.VISIBLE, s.findViewById(R.id.textView_empty).getVisibility());

		final SearchDetailsActivity found = open(SearchDetailsActivity.class, new Intent().putExtra("searchStar", "林星")
				.putExtra("cityName", "全国").putExtra("flag", "2"));
		filled(found, R.id.autolistview);
		// Sorting by price reorders asynchronously, so the test waits for the two results with the
		// cheapest first.
		found.findViewById(R.id.search_details_price).performClick();
		await("cheapest first", new Check() {
			public boolean ok() {
				Adapter a = adapter(found, R.id.autolistview);
				return a.getCount() == 2 && ((LimitProductListEntity) a.getItem(0)).getProductName().equals("生日祝福视频");
			}
		});
	}

	@Test
	public void starPageShowsTheStarFollowsAndTakesNotes() throws Exception {
		UserEntity u = newUser();
		GetProductEntity page = productPage(product("商演驻唱").getProId(), u.getUserId());
		// The star's first video is a rejected one that the page has to skip. It is removed again
		// in the finally block.
		List<Object> videos = rejectedVideoFirst(page.getSuccess().getStarId()); // skipped, not the end of the list
		final StarDeatailsActivity star = open(StarDeatailsActivity.class, new Intent().putExtra("status", "0").putExtra("star", page));
		try {
			textIs(star, R.id.recommend_title, "林星");
			await("music and video", new Check() {
				public boolean ok() {
					return star.findViewById(R.id.introself_mus_tv).getVisibility() == View.VISIBLE
							&& ReflectionHelpers.getField(star, "vedioEntities") != null
							&& star.findViewById(R.id.introself_vidio).getVisibility() == View.VISIBLE;
				}
			});
		} finally {
			videos.remove(0);
		}
		// A second click undoes the follow.
		star.findViewById(R.id.recommend_title_collect).performClick();
		toast("关注成功");
		star.findViewById(R.id.recommend_title_collect).performClick();
		toast("取消关注成功");
		// Tapping album picture 1 opens the viewer at that position with both pictures.
		tapRow(star, R.id.staralbm_horiz, 1);
		Intent pic = started(star, PicActivity.class);
		assertEquals("1", pic.getStringExtra("position"));
		assertEquals(2, pic.getStringArrayListExtra("piclist").size());

		star.findViewById(R.id.introself_vidio).performClick();
		final StarVedioActivity video = open(StarVedioActivity.class, started(star, StarVedioActivity.class));
		await("the video", new Check() {
			public boolean ok() {
				// Clicks again on every poll, since the video data may arrive after the first
				// click, and stops once an activity has been started.
				video.findViewById(R.id.star_vedio_iv).performClick();
				return shadowOf(video).peekNextStartedActivity() != null;
			}
		});
		assertTrue(started(video, StarMusicVedioActivity.class).getStringExtra("musicUrl").endsWith("/images/video1.html"));

		star.findViewById(R.id.star_deatails_ll).performClick();
		Intent i = started(star, OrderEvaluationReplyActivity.class);
		OrderEvaluationReplyActivity notes = open(OrderEvaluationReplyActivity.class, i);
		notes.findViewById(R.id.tv_actionbar_editData).performClick();
		type(notes, R.id.evaluation_reply_content, "加油" + u.getPhoneNum());
		notes.findViewById(R.id.evaluation_reply_commit).performClick();
		toast("留言成功,等待审核");
		// A second instance built from the same intent reads the notes again. The newest note is
		// in row 0, and the phone number makes its text unique to this user.
		OrderEvaluationReplyActivity again = open(OrderEvaluationReplyActivity.class, i);
		filled(again, R.id.evaluation_reply_autolistview);
		assertEquals("加油" + u.getPhoneNum(), ((OrderMyFansNoteEntity) adapter(again, R.id.evaluation_reply_autolistview).getItem(0)).getContent());

		// a pull-to-refresh whose request fails still ends
		AutoListView failing = (AutoListView) open(OrderEvaluationReplyActivity.class, new Intent())
				.findViewById(R.id.evaluation_reply_autolistview);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// A down at y 0, then a move and an up at y 1000, form a long downward pull on the
			// list of a screen opened with an empty intent.
			failing.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
		}
		toast("哎呀，网络不给力，请稍后再试");
		// The refresh header is hidden again after the failure.
		assertEquals(View.GONE, ((View) ReflectionHelpers.getField(failing, "header")).getVisibility());
	}

	@Test
	public void productPageShowsPicturesChatAndShare() throws Exception {
		// Booking and chat use a verified user.
		verified();
		RecommendProductDetailsActivity a = open(RecommendProductDetailsActivity.class,
				new Intent().putExtra("proId", product("平面拍摄").getProId()));
		// The picture count "2" shows the product has loaded.
		textIs(a, R.id.recommend_product_details_pic_tv, "2");
		a.findViewById(R.id.image).performClick();
		assertEquals(2, started(a, PicActivity.class).getStringArrayListExtra("piclist").size());
		a.findViewById(R.id.recomment_star_chat).performClick();
		assertEquals("13900000002", started(a, ChatActivity.class).getStringExtra("userId"));
		a.findViewById(R.id.recommend_title_contacthim).performClick();
		// Sharing opens a chooser; null lets started accept any activity.
		assertEquals(Intent.ACTION_CHOOSER, started(a, null).getAction());
	}

	@Test
	public void bookingStoresTheOrderWithTheChosenAddressAndOpensOrders() throws Exception {
		UserEntity u = verified();
		address(u, "张三", true);
		LimitProductListEntity p = product("活动主持");
		final RecommendProductDetailsActivity a = open(RecommendProductDetailsActivity.class, new Intent().putExtra("proId", p.getProId()));
		textIs(a, R.id.recommend_product_details_pic_tv, "2");
		a.findViewById(R.id.recomment_product_details_timeline).performClick();
		// A start for a result is recorded in both Robolectric queues, so it is popped from the
		// plain queue as well. That keeps later started() checks from seeing it.
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).getNextStartedActivity();
		OrderProductOnShelvesTimeActivity t = open(OrderProductOnShelvesTimeActivity.class, ask);
		filled(t, R.id.on_shelves_time_days);
		// A data index from 5 to 29, since nextInt(25) gives 0..24.
		int n = 5 + new Random().nextInt(25); // days 30.. are left to the order tests
		String day = adapter(t, R.id.on_shelves_time_days).getItem(n).toString();
		tapRow(t, R.id.on_shelves_time_days, n);
		await("the day's slots", new Check() {
			public boolean ok() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// Picks the first time slot of that day.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		t.findViewById(R.id.tv_actionbar_editData).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		// Hands the picker's result back to the product page.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, shadowOf(t).getResultIntent());
		Utils.getInstance().isFastDoubleClick(0);
		a.findViewById(R.id.recommend_product_confirm_order).performClick();
		RecommendConfirmOrderActivity conf = open(RecommendConfirmOrderActivity.class, started(a, RecommendConfirmOrderActivity.class));
		// The default address made above fills the confirm page.
		assertEquals("张三", text(conf, R.id.order_detail_next_name));
		conf.findViewById(R.id.order_detail_lin_buy_msg).performClick();
		Intent pick = shadowOf(conf).getNextStartedActivityForResult().intent;
		shadowOf(conf).getNextStartedActivity();
		// A second address is added while the picker is open, so its list shows two rows.
		address(u, "李四", false);
		final MeMysettingShippingAddressManagementActivity m = open(MeMysettingShippingAddressManagementActivity.class, pick);
		await("two addresses", new Check() {
			public boolean ok() {
				return adapter(m, R.id.me_mysetting_shippingAddressManagment_autolistview).getCount() == 2;
			}
		});
		// Tapping row 1 returns the second address as the picker's result.
		tapRow(m, R.id.me_mysetting_shippingAddressManagment_autolistview, 1);
		shadowOf(conf).receiveResult(pick, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		assertEquals("李四", text(conf, R.id.order_detail_next_name));
		type(conf, R.id.order_detail_remarks, "请准时");
		conf.findViewById(R.id.order_detail_confirm).performClick();
		assertEquals(2, started(conf, MainVActivity.class).getIntExtra("currentId", 0));

		Object order = null;
		// Scans the backend's orders and keeps the last one whose userId matches, reading fields
		// by public reflection.
		for (Object o : ((Map<?, ?>) get(part("Orders"), "orders")).values()) {
			order = u.getUserId().equals(get(o, "userId")) ? o : order;
		}
		// Checks the contact, street, note and status together as one joined string.
		assertEquals("李四 长安街李四 请准时 1", get(order, "contactName") + " " + get(order, "detailAdress") + " "
				+ get(order, "note") + " " + get(order, "docStatus"));
		Got<List<ScheduleEntity>> booked = new Got<List<ScheduleEntity>>();
		Control.getinstance().getProductService().getStarORProsChedule(p.getStarId(), day, p.getWorkTime(), booked);
		// The star's schedule for that day and work time now holds exactly one entry.
		assertEquals(1, booked.await().size());
	}

	/** A product page with days chosen (as the picker returns them), for the user logged in. */
	private RecommendProductDetailsActivity chosen(String product, boolean withDays) throws Exception {
		RecommendProductDetailsActivity a = open(RecommendProductDetailsActivity.class, new Intent().putExtra("proId", product(product).getProId()));
		textIs(a, R.id.recommend_product_details_pic_tv, "2");
		if (withDays) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The date 59 days from now, in yyyy-MM-dd, with 86400000 ms per day.
			params.put("workDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L * 59)));
			params.put("workTime", "1011");
			a.findViewById(R.id.recomment_product_details_timeline).performClick();
			shadowOf(a).getNextStartedActivity();
			// The extras match the ones the picker returns, with only the xmapt map filled.
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
					.putExtra("datelist", new ArrayList<String>()).putExtra("xmap", new HashMap<String, String>()).putExtra("xmapt", params));
		}
		Utils.getInstance().isFastDoubleClick(0);
		a.findViewById(R.id.recommend_product_confirm_order).performClick();
		return a;
	}

	@Test
	public void bookingGates() throws Exception {
		newUser();
		// The checks run in order: an unverified user, the star's own product, no days chosen, and
		// no default address.
		chosen("舞蹈表演", true);
		toast("亲！您还不是认证用户,请先进行认证.");
		login("13900000003", "123456");
		chosen("舞蹈表演", true);
		toast("您不能下自己名下的产品");
		UserEntity u = verified();
		chosen("舞蹈表演", false);
		toast("请您先选择合作档期");
		// Clearing the cached info makes the confirm step look up the default address again.
		Const.infoEntity = null; // a fresh start: the Me tab not opened
		Intent list = started(chosen("舞蹈表演", true), MeMysettingShippingAddressManagementActivity.class);
		address(u, "王五", false);
		MeMysettingShippingAddressManagementActivity m = open(MeMysettingShippingAddressManagementActivity.class, list);
		filled(m, R.id.me_mysetting_shippingAddressManagment_autolistview);
		// Clicks the set-default icon in a fresh view of row 0 built by the adapter.
		adapter(m, R.id.me_mysetting_shippingAddressManagment_autolistview).getView(0, null, null)
				.findViewById(R.id.me_set_default_address_iv).performClick();
		toast("设置成功");
		// With a default address the order goes on to the confirm page.
		started(chosen("舞蹈表演", true), RecommendConfirmOrderActivity.class);
	}

	@Test
	public void pictureScreensCropAndSave() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
		FileOutputStream out = new FileOutputStream(f);
		// Writes a 40x40 PNG to the cache directory as the image to crop.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ClipImageActivity clip = open(ClipImageActivity.class, new Intent().putExtra("file", f));
		clip.findViewById(R.id.tv_actionbar_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		// Confirming the crop returns OK with the cropped bitmap's bytes.
		assertTrue(shadowOf(clip).getResultIntent().getByteArrayExtra("bitmap").length > 0);

		ArrayList<String> urls = new ArrayList<String>();
		// The picture's URL is built from the vivistar.server system property.
		urls.add(System.getProperty("vivistar.server") + "images/pro1.png");
		PicActivity pic = open(PicActivity.class, new Intent().putStringArrayListExtra("piclist", urls).putExtra("position", "0"));
		assertEquals(View.VISIBLE, pic.findViewById(R.id.pic_activity_iv).getVisibility());
		pic.findViewById(R.id.pic_activity_iv).performClick();
		await("the saved picture", new Check() {
			public boolean ok() {
				String t = ShadowToast.getTextOfLatestToast();
				// The toast carries the saved path after a full-width colon, and the wait lasts
				// until a non-empty file exists there.
				return t != null && t.startsWith("下载成功") && new File(t.substring(t.indexOf('：') + 1)).length() > 0;
			}
		});

		// the photo grid, left by cancel, lets its receiver go
		ActivityController<ShowAllPhotoActivity> grid = Robolectric.buildActivity(ShowAllPhotoActivity.class,
				new Intent().putExtra("folderName", "Camera")).setup();
		grid.get().findViewById(R.id.showallphoto_cancel).performClick();
		// Runs the grid through the rest of its lifecycle after cancel.
		grid.pause().stop().destroy();
		// No receiver for the grid's broadcast action is left registered.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("data.broadcast.action")));
	}
}

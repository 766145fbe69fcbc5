/*
 * Drives the star-management screens under Robolectric against the test server. Each test logs in,
 * opens activities with hand-built intents, and fakes taps, dialogs, picture picks and activity
 * results. It then checks toasts, list rows and the server's own answers through direct service
 * calls. Got collects one order or product service callback, and its await() keeps the main looper
 * running until that callback fires. row() polls a list until an item's text matches, and tapRow()
 * turns that data index back into a list position. agent() is the shared start of most tests;
 * records the tests create get unique suffixes from newPhone() and are later found by text, not by
 * position.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.view.activity.*;

/** Jobs: an agent's stars, a star's own page, profile, tags, products, schedule and photos. */
@RunWith(RobolectricTestRunner.class)
public class StarTest extends UserScreens {

	/** Catches an order or product service callback. */
	@SuppressWarnings("rawtypes")
	static class Got<T> implements OrderServiceImpl.OrderServiceImplListListenser<T>,
			OrderServiceImpl.OrderServiceImplBooleanListenser, ProductServiceImpl.ProductServiceImplListListenser<T> {
		/**
		 * Holds whichever payload arrived (a list, a Boolean or an entity), so await() casts it
		 * back to T without a check.
		 */
		Object value;
		String error;
		/**
		 * Set by the first callback and never cleared, so one Got serves one call; a second
		 * callback would just overwrite value and error.
		 */
		boolean done;

		/**
		 * All three listener methods funnel into set(); the third argument is dropped, so tests
		 * only see the error text.
		 */
		public void setOrderServiceImplListListenser(T t, String e, String x) {
			set(t, e);
		}

		public void setOrderServiceImplBooleanListenser(Boolean b, String e, String x) {
			set(b, e);
		}

		public void setProductServiceImplListListenser(T t, String e, String x) {
			set(t, e);
		}

		private void set(Object v, String e) {
			value = v;
			error = e;
			done = true;
		}

		/**
		 * Returns at once when done is already set. That is why the schedule test can call await()
		 * twice on the same Got and get the stored reply without a new request. After a failed
		 * call the value may be null, so callers that only check error ignore the result.
		 */
		@SuppressWarnings("unchecked")
		T await() throws InterruptedException {
			UserScreens.await("a reply", new Check() {
				public boolean ok() {
					return done;
				}
			});
			return (T) value;
		}
	}

	/**
	 * Taken from the shared Control instance and cast to the implementation classes, because the
	 * listener interfaces Got implements are nested in them.
	 */
	private final OrderServiceImpl os = (OrderServiceImpl) Control.getinstance().getOrderService();
	private final ProductServiceImpl ps = (ProductServiceImpl) Control.getinstance().getProductService();

	/** Logs the seed agent in; the starId of its star 江小鱼. */
	private String agent() throws Exception {
		// The star is looked for only in this one reply; if no item has that name, the
		// AssertionError carries the missing name.
		String id = login("13700000000", "123456").getUserId();
		Got<List<NewHotStarListEntity>> g = new Got<List<NewHotStarListEntity>>();
		os.getAgentStars(id, "1", "3", g);
		for (NewHotStarListEntity s : g.await()) {
			if (s.getStarName().equals("江小鱼")) {
				return s.getStarId();
			}
		}
		throw new AssertionError("江小鱼");
	}

	/**
	 * A list with a header wraps its data adapter in HeaderViewListAdapter. Unwrapping it means
	 * index 0 is the first data item, not the header.
	 */
	private static ListAdapter rowsOf(Activity a, int id) {
		ListAdapter ad = ((AdapterView<ListAdapter>) a.findViewById(id)).getAdapter();
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	/** The data index of the first row whose item's toString-able field matches, waiting for it. */
	private static int row(final Activity a, final int id, final String text) throws InterruptedException {
		// A one-element array lets the anonymous Check hand the found index out. await() fails the
		// test on timeout, so -1 is never returned.
		final int[] at = { -1 };
		await("a row " + text, new Check() {
			public boolean ok() {
				// The adapter is read again on every poll because the screen fills or replaces it
				// after a reply; a null adapter just means "not yet".
				ListAdapter ad = rowsOf(a, id);
				for (int i = 0; ad != null && i < ad.getCount(); i++) {
					Object o = ad.getItem(i);
					// Each known item type is matched on its shown field, and anything else falls
					// back to toString (the schedule's day rows rely on this). The match is by
					// prefix, so an empty text matches the first item, as the tag test uses.
					String name = o instanceof NewHotStarListEntity ? ((NewHotStarListEntity) o).getStarName()
							: o instanceof LimitProductListEntity ? ((LimitProductListEntity) o).getProductName()
									: o instanceof OrderSelectTypeEntity ? ((OrderSelectTypeEntity) o).getTagName()
											: o instanceof OrderMyFansNoteEntity ? ((OrderMyFansNoteEntity) o).getContent()
											: String.valueOf(o);
					if (name.startsWith(text)) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return at[0];
	}

	private static void tapRow(Activity a, int id, int n) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(id);
		// Undoes rowsOf's unwrapping: with a header at position 0, data item 2 is clicked at
		// position 3. Position and id are passed the same value.
		int p = l.getAdapter() instanceof HeaderViewListAdapter ? n + 1 : n;
		l.performItemClick(l, p, p);
	}

	/**
	 * Must follow the tap that opened the dialog, since it presses the positive button of the
	 * latest AlertDialog only.
	 */
	private static void yes() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static <T extends Activity> T open(Class<T> type, Intent i) {
		// setup() takes the activity through create, start and resume, so its first requests are
		// already queued when this returns.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	private static void result(Activity a, int request, Intent data) {
		// Calls the protected onActivityResult directly with RESULT_OK, in place of the screen
		// that would answer. The request code must match what the screen expects for that input,
		// as the product test shows with codes 2, 8, 3, 5 and 6.
		ReflectionHelpers.callInstanceMethod(a, "onActivityResult", from(int.class, request),
				from(int.class, Activity.RESULT_OK), from(Intent.class, data));
	}

	/** A small picture in the file. */
	private static File png(File f) throws Exception {
		// The screen's temp file may sit in a folder not yet made. An 8x8 PNG keeps the upload
		// small but still real image data.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** Picks a picture through the screen's popup (field "view") into its tempFile. */
	private static void pickPicture(Activity a) throws Exception {
		// Reads the screen's private fields by name, so renaming "view" or "tempFile" breaks this
		// helper. The photo entry starts an activity for result; the picture is written where the
		// screen will read it, and then that started intent is answered with RESULT_OK.
		View popup = ReflectionHelpers.getField(a, "view");
		popup.findViewById(R.id.item_popupwindows_Photo).performClick();
		png((File) ReflectionHelpers.getField(a, "tempFile"));
		shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void agentListsAddsOpensAndDeletesStars() throws Exception {
		login("13700000000", "123456");
		StarManagementActivity list = open(StarManagementActivity.class, new Intent());
		// The star's row index is kept both for tapping it later and as the suffix of the new
		// star's name.
		int fish = row(list, R.id.order_star_manage_autolistview, "江小鱼");
		list.findViewById(R.id.tv_actionbar_iv).performClick();
		Intent ask = started(list, AddStarActivity.class);
		AddStarActivity add = open(AddStarActivity.class, ask);
		type(add, R.id.add_star_starPhone, newPhone());
		type(add, R.id.add_star_starName, "新人" + fish);
		add.findViewById(R.id.add_star_commit).performClick();
		toast("提交成功");
		finished(add);
		// The add screen's outcome is fed back as RESULT_CANCELED with no data. row() then waits
		// for the list to show the added star.
		shadowOf(list).receiveResult(ask, Activity.RESULT_CANCELED, null);
		int added = row(list, R.id.order_star_manage_autolistview, "新人" + fish);
		assertEquals("1", ((NewHotStarListEntity) rowsOf(list, R.id.order_star_manage_autolistview).getItem(added)).getStatus());

		tapRow(list, R.id.order_star_manage_autolistview, fish);
		StarManagementDetailActivity hub = open(StarManagementDetailActivity.class, started(list, StarManagementDetailActivity.class));
		// This entry is expected to open the photo screen with tag "2" and a numeric starId.
		hub.findViewById(R.id.star_manage3).performClick();
		Intent photos = started(hub, PhotosActivity.class);
		assertEquals("2", photos.getStringExtra("tag"));
		assertTrue(photos.getStringExtra("starId").matches("\\d+"));

		int refused = row(list, R.id.order_star_manage_autolistview, "王大锤");
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.order_star_manage_autolistview);
		// Long-press is invoked through the listener with the data index plus one, the same shift
		// tapRow applies for the header. The confirmation then deletes a star the server allows to
		// be deleted.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, refused + 1, 0);
		yes();
		toast("删除成功");
	}

	@Test
	public void starPageFromTheMeTabOpensItsEntries() throws Exception {
		String starId = login("13900000001", "123456").getStarId();
		// Suffixes from newPhone() keep the notes apart from those of earlier runs, so row() finds
		// exactly these by prefix.
		String[] notes = { "签名" + newPhone(), "合影" + newPhone() };
		newUser();
		for (String note : notes) {
			Got<Boolean> left = new Got<Boolean>();
			os.fansReplyNoteToStar(starId, note, left);
			assertEquals(Boolean.TRUE, left.await());
		}
		Got<Boolean> refused = new Got<Boolean>();
		// A reply to note id "0" must fail with the server's not-found text; only the error is
		// checked.
		os.replyFansNoteOrEvaluation("0", "谢谢", "abc", 0, refused);
		refused.await();
		assertEquals("留言不存在", refused.error);
		login("13900000001", "123456");
		MainVActivity main = Robolectric.buildActivity(MainVActivity.class, new Intent().putExtra("currentId", 3)).setup().get();
		final View header = main.findViewById(R.id.me_fragment_user_data_iv);
		// The header becomes visible only after the star's data has loaded, so it is polled
		// instead of clicked right away.
		await("the star header", new Check() {
			public boolean ok() {
				return header.getVisibility() == View.VISIBLE;
			}
		});
		header.performClick();
		List<Object> videos = rejectedVideoFirst(starId); // the valid video after it is still shown
		StarManagementSelfActivity self;
		try {
			self = open(StarManagementSelfActivity.class, started(main, StarManagementSelfActivity.class));
			field(self, "musicList", null);
			field(self, "entity", null);
			assertEquals(1, ((List<?>) field(self, "vedioEntities", null)).size());
		} finally {
			// The element at index 0 of the returned list is removed in finally, whether or not
			// the checks above pass.
			videos.remove(0);
		}
		assertEquals(View.VISIBLE, self.findViewById(R.id.introself_mus_tv).getVisibility());
		assertEquals("林晓星", text(self, R.id.tv_actionbar_title));
		self.findViewById(R.id.introself_mus).performClick();
		assertTrue(started(self, StarMusicActivity.class).getStringExtra("musicUrl").endsWith("music1.wav"));
		self.findViewById(R.id.star_management_self_fansNote).performClick();
		Intent fans = started(self, OrderMyFansNoteActivity.class);
		OrderMyFansNoteActivity answer = open(OrderMyFansNoteActivity.class, fans);
		View box = answer.findViewById(R.id.fans_hide_ll);
		for (String note : notes) {
			// The reply box is hidden before each tap and shown after it. Submitting is expected
			// to hide it again, which the next loop pass and the check after the loop confirm.
			assertEquals(View.GONE, box.getVisibility());
			tapRow(answer, R.id.order_myfans_note_autolistview, row(answer, R.id.order_myfans_note_autolistview, note));
			assertEquals(View.VISIBLE, box.getVisibility());
			type(answer, R.id.fans_input_content, "谢谢" + note);
			answer.findViewById(R.id.fans_commit_tv).performClick();
			toast("提交成功");
		}
		assertEquals(View.GONE, box.getVisibility());
		// A fresh instance from the same intent reloads from the server; each note's first reply
		// must be the text just sent.
		OrderMyFansNoteActivity again = open(OrderMyFansNoteActivity.class, fans);
		for (String note : notes) {
			OrderMyFansNoteEntity n = (OrderMyFansNoteEntity) rowsOf(again, R.id.order_myfans_note_autolistview)
					.getItem(row(again, R.id.order_myfans_note_autolistview, note));
			assertEquals("谢谢" + note, n.getLwresplies().get(0).getContent());
		}
		self.findViewById(R.id.tv_edit_msg).performClick();
		assertTrue(started(self, StarManagementSelfEditActivity.class).hasExtra("vid"));
	}

	/** Waits until the screen's field is set (and, when given, holds the text), then returns it. */
	private static Object field(final Activity a, final String name, final String has) throws InterruptedException {
		// Polls the private field by reflection. With has null it waits only for a non-null value;
		// otherwise String.valueOf(value) must contain has, e.g. a cover path holding
		// "/images/img" once the upload has returned. It then reads the field again.
		await(name, new Check() {
			public boolean ok() {
				Object v = ReflectionHelpers.getField(a, name);
				return v != null && (has == null || String.valueOf(v).contains(has));
			}
		});
		return ReflectionHelpers.getField(a, name);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileEditGoesToReviewAndShowsAfterReload() throws Exception {
		String fish = agent();
		StarManagementSelfEditActivity unloaded = open(StarManagementSelfEditActivity.class,
				new Intent().putExtra("starId", "0").putExtra("vid", "0"));
		// settled() waits until the HTTP pool is idle and then runs the posted replies, so the
		// failed load has finished before save is pressed.
		settled(); // the star info failed to load: saving sends nothing
		unloaded.findViewById(R.id.tv_actionbar_editData).performClick();
		Intent in = new Intent().putExtra("starId", fish).putExtra("vid", fish);
		StarManagementSelfEditActivity edit = open(StarManagementSelfEditActivity.class, in);
		field(edit, "entity", null);
		edit.findViewById(R.id.toalbum_self).performClick();
		IntriduceSelfActivity intro = open(IntriduceSelfActivity.class, started(edit, IntriduceSelfActivity.class));
		type(intro, R.id.etc, "杭州的暖场歌手");
		intro.findViewById(R.id.tv_actionbar_editData).performClick();
		// The intro screen's result intent is fed to the editor under request code 2, the code the
		// editor expects for this text.
		result(edit, 2, shadowOf(intro).getResultIntent());
		edit.findViewById(R.id.toalbum).performClick();
		pickPicture(edit);
		String cover = (String) field(edit, "imags", "/images/img");
		edit.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("产品提交成功，等待审核中");

		// Reopening with the same intent reads the star back from the server. The new intro, the
		// pending-review status and the uploaded cover must all show.
		StarManagementSelfEditActivity again = open(StarManagementSelfEditActivity.class, in);
		StarEntity e = (StarEntity) field(again, "entity", null);
		assertEquals("杭州的暖场歌手", text(again, R.id.infoself));
		assertEquals("待审核", text(again, R.id.status));
		assertEquals(cover, e.getStarImage());
	}

	@Test
	public void tagsAreDefinedChosenAndDeleted() throws Exception {
		String fish = agent();
		CategoryTagsActivity tags = open(CategoryTagsActivity.class, new Intent().putExtra("starId", fish));
		tags.findViewById(R.id.defain_tag_add).performClick();
		Intent ask = started(tags, DefainTagActivity.class);
		DefainTagActivity def = open(DefainTagActivity.class, ask);
		type(def, R.id.add_tag_etc, "暖场王");
		def.findViewById(R.id.bt_send).performClick();
		finished(def);
		// The define-tag screen's outcome is fed back with result code 2, after which row() waits
		// for the new tag.
		shadowOf(tags).receiveResult(ask, 2, null);
		int mine = row(tags, R.id.order_tag_autolistview, "暖场王");
		tags.findViewById(R.id.tv_actionbar_editData).performClick();
		ListAdapter ad = rowsOf(tags, R.id.order_tag_autolistview);
		// The count is taken before deleting. One tag is removed here and one system tag is added
		// below, so getServiceType must return n again.
		int n = ad.getCount();
		// getView without a parent builds a fresh row; its delete button acts on the adapter's
		// data in edit mode.
		ad.getView(mine, null, null).findViewById(R.id.order_tag_item_delete).performClick();
		rows(ad, n - 1);

		CategoryTagsDetailsActivity sys = open(CategoryTagsDetailsActivity.class, new Intent().putExtra("starId", fish));
		row(sys, R.id.tag_details_gv, "");
		tapRow(sys, R.id.tag_details_gv, 0);
		yes();
		toast("添加成功");
		Got<List<OrderSelectTypeEntity>> got = new Got<List<OrderSelectTypeEntity>>();
		os.getServiceType(fish, got);
		assertEquals(n, got.await().size());
	}

	@Test
	public void productIsCreatedListedAndTakenOffSale() throws Exception {
		String fish = agent();
		ActivityController<OrderProductManagementActivity> c = Robolectric.buildActivity(
				OrderProductManagementActivity.class, new Intent().putExtra("starId", fish)).setup();
		OrderProductManagementActivity list = c.get();
		row(list, R.id.product_management_autolistview, "小鱼暖场");
		list.findViewById(R.id.tv_actionbar_iv).performClick();
		OrderProductDetailsEditActivity edit = open(OrderProductDetailsEditActivity.class,
				started(list, OrderProductDetailsEditActivity.class));
		// newPhone() is 11 characters long, so substring(7) keeps its last four digits, e.g.
		// 13912345678 gives "签售5678".
		String name = "签售" + newPhone().substring(7);
		result(edit, 2, new Intent().putExtra("proDec", name));
		result(edit, 8, new Intent().putExtra("proDec", "现场签名合影"));
		result(edit, 3, new Intent().putExtra("price1", "3000").putExtra("promotionPrice", "2800"));
		ArrayList<String> type = new ArrayList<String>();
		type.add("暖场");
		result(edit, 5, new Intent().putStringArrayListExtra("arrlistt", type));
		result(edit, 6, new Intent().putExtra("begin", "2030-01-01").putExtra("end", "2030-02-01")
				.putExtra("beginTime", "10").putExtra("endTime", "24").putExtra("timelength", "2"));
		edit.findViewById(R.id.product_details_edit_picture).performClick();
		pickPicture(edit);
		// Waits for the screen's list field to be set after the picture pick, before saving.
		field(edit, "list", null);
		edit.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("产品保存成功，您可以申请上架");
		// Pausing and resuming the list screen makes it show the saved product, which row() then
		// waits for.
		c.pause().resume();
		tapRow(list, R.id.product_management_autolistview, row(list, R.id.product_management_autolistview, name));
		Intent open = started(list, OrderProductDetailsActivity.class);
		assertEquals("1", open.getStringExtra("status"));
		OrderProductDetailsActivity page = open(OrderProductDetailsActivity.class, open);
		field(page, "productEntity", null);
		// The assertion message is the shown text, so a failure prints what the timeline actually
		// displayed.
		assertTrue(text(page, R.id.order_product_detail_timeline), text(page, R.id.order_product_detail_timeline).endsWith("10:00~23:00"));
		page.findViewById(R.id.order_product_details_more).performClick();
		Intent graphic = started(page, GraphicDetailsActivity.class);
		ActivityController<GraphicDetailsActivity> g = Robolectric.buildActivity(GraphicDetailsActivity.class, graphic).setup();
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		result(g.get(), 3, photo);
		// Zeroes the shared lastClickTime in Utils before the save tap, so the time check it feeds
		// starts from zero.
		ReflectionHelpers.setField(com.dornevo.vivistar.util.Utils.getInstance(), "lastClickTime", 0L);
		g.get().findViewById(R.id.tv_actionbar_editData).performClick();
		toast("添加成功");
		g.pause().stop().destroy();
		Robolectric.buildActivity(GraphicDetailsActivity.class, graphic).setup().pause().stop().destroy();
		page.findViewById(R.id.product_details_on_shelves).performClick();
		toast("产品提交成功，等待审核中");

		// The seed product is opened again and taken off sale; the listing below must then have
		// the new product first.
		tapRow(list, R.id.product_management_autolistview, row(list, R.id.product_management_autolistview, "小鱼暖场"));
		page = open(OrderProductDetailsActivity.class, started(list, OrderProductDetailsActivity.class));
		field(page, "productEntity", null);
		page.findViewById(R.id.product_details_down_shelves).performClick();
		toast("提交成功");
		Got<List<LimitProductListEntity>> got = new Got<List<LimitProductListEntity>>();
		os.starProductManager(fish, "2", "1", got);
		assertEquals(name, got.await().get(0).getProductName());
	}

	@Test
	public void scheduleLocksAndFreesADayAndTheShelfEditorSetsDates() throws Exception {
		String fish = agent();
		StarTimeLineActivity line = open(StarTimeLineActivity.class, new Intent().putExtra("starId", fish));
		ListAdapter days = rowsOf(line, R.id.time_line_days);
		// Waits until the day list has loaded; only then are the count and the last day read.
		row(line, R.id.time_line_days, "20");
		int last = days.getCount() - 1;
		String free = line.getString(R.string.star_time_line_free), locked = line.getString(R.string.star_time_line_locked);
		assertTrue(String.valueOf(days.getItem(last)).endsWith(free));
		// Two rounds on the same last day: the first tap and confirmation must lock it, the second
		// must free it again. Each round waits until the row's text ends with the expected label.
		for (String want : new String[] { locked, free }) {
			tapRow(line, R.id.time_line_days, last);
			yes();
			final ListAdapter d = days;
			final int at = last;
			final String w = want;
			await(want, new Check() {
				public boolean ok() {
					return d.getCount() > at && String.valueOf(d.getItem(at)).endsWith(w);
				}
			});
		}

		Got<List<LimitProductListEntity>> got = new Got<List<LimitProductListEntity>>();
		os.starProductManager(fish, "1", "1", got);
		String proId = got.await().get(0).getProId();
		OrderProductOnShelvesActivity shelf = open(OrderProductOnShelvesActivity.class, new Intent().putExtra("proid", proId));
		type(shelf, R.id.on_shelves_begin, "2031-03-01");
		type(shelf, R.id.on_shelves_end, "2031-04-01");
		type(shelf, R.id.on_shelves_begin_time, "9");
		type(shelf, R.id.on_shelves_end_time, "17");
		// The hours typed here, 9 and 17, come back from the server as work time "0917": both
		// hours as two digits, begin then end.
		type(shelf, R.id.on_shelves_timelength, "3");
		shelf.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("修改成功");
		Got<GetProductEntity> p = new Got<GetProductEntity>();
		ps.getProduct(proId, com.easemob.chatuidemo.DemoApplication.userEntity.getUserId(), "1", p);
		assertEquals("2031-03-01", p.await().getSuccess().getBeginDate());
		// A second await() on the same Got returns the stored entity without sending another
		// request.
		assertEquals("0917", p.await().getSuccess().getWorkTime());
	}

	@Test
	public void photosAreUploadedForReviewAndDeleted() throws Exception {
		String fish = agent();
		PhotosActivity photos = open(PhotosActivity.class, new Intent().putExtra("starId", fish).putExtra("tag", "2"));
		photos.findViewById(R.id.tv_actionbar_editData).performClick();
		// The edit button starts a picker for result; it is answered with one file path in
		// "filesPath".
		Intent ask = shadowOf(photos).peekNextStartedActivityForResult().intent;
		File f = png(new File(photos.getCacheDir(), "p.png"));
		shadowOf(photos).receiveResult(ask, Activity.RESULT_OK,
				new Intent().putExtra("filesPath", new String[] { f.getPath() }));
		toast(photos.getString(R.string.photos_uploaded));
		ListAdapter grid = rowsOf(photos, R.id.photos_grid);
		rows(grid, 1);
		assertEquals("待审核", ((TextView) ((android.view.ViewGroup) grid.getView(0, null, null)).findViewById(
				R.id.tv)).getText().toString());
		AdapterView<?> g = (AdapterView<?>) photos.findViewById(R.id.photos_grid);
		// The grid has no header, so data index 0 is passed as the position. After confirming, the
		// grid must be empty.
		g.getOnItemLongClickListener().onItemLongClick(g, null, 0, 0);
		yes();
		rows(grid, 0);
	}

	@Test
	public void serverRulesOfTheStarSide() throws Exception {
		String fish = agent();
		Got<Boolean> lockPast = new Got<Boolean>();
		// Locking a past date must be refused with the server's text; the result value is not
		// checked.
		ps.starLockSchedule(fish, "2000-01-01", true, lockPast);
		lockPast.await();
		assertEquals("不能锁定已过去的日期", lockPast.error);
		OrderStarProductEntity bad = new OrderStarProductEntity();
		bad.setStarId(fish);
		// Six String setters are called by name through reflection, all with the same date text.
		// Only the zero prices should make the server reject the product.
		for (String k : new String[] { "ProductName", "ProductDesc", "ProImage", "Servertype", "BeginDate", "EndDate" }) {
			ReflectionHelpers.callInstanceMethod(bad, "set" + k, from(String.class, "2030-01-01"));
		}
		bad.setPrice1("0");
		bad.setPromotionPrice("0");
		bad.setTimelength("2");
		bad.setWorkTime("1018");
		Got<Boolean> add = new Got<Boolean>();
		os.AddEditStarProduct(bad, add);
		add.await();
		assertEquals("价格不正确", add.error);
		Got<Boolean> del = new Got<Boolean>();
		// Deleting a star that isn't a refused one must fail, even though the caller is its agent.
		os.agentDelStars(com.easemob.chatuidemo.DemoApplication.userEntity.getUserId(), fish, fish, del);
		del.await();
		assertEquals("只有审核未通过的明星可以删除", del.error);

		// As a different user, changing this star's tags must fail with the no-permission error.
		newUser();
		Got<Boolean> other = new Got<Boolean>();
		os.deleteORaddStarTag(fish, "蹭标签", "2", null, other);
		other.await();
		assertEquals("您无权管理该明星", other.error);
	}
}

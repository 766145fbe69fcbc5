/*
 * Exercises the Me tab and the profile, address, follow, identity, payout, margin and coupon
 * screens, and each test starts from newUser() or login(). Screens are chained by taking the
 * intent a tap started and building the next activity from it. Results come back through
 * shadowOf(...).receiveResult so the calling screen reloads. Private helpers read data rows from
 * behind a HeaderViewListAdapter, wait for a TextView's text, answer the image picker by writing a
 * small PNG, and add or remove a follow through the service calls. Static state such as
 * DemoApplication.userEntity and Const.infoEntity is read or set directly where the screens depend
 * on it.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.view.activity.FirstPageCityActivity;
import com.dornevo.vivistar.view.activity.MarginManagementActivity;
import com.dornevo.vivistar.view.activity.MeAddIPaymentActivity;
import com.dornevo.vivistar.view.activity.MeAuthenticationMessageActivity;
import com.dornevo.vivistar.view.activity.MeEditShippingAddressActivity;
import com.dornevo.vivistar.view.activity.MeFocusActivity;
import com.dornevo.vivistar.view.activity.MeIPaymentActivity;
import com.dornevo.vivistar.view.activity.MeIdentityAuthenticationActivity;
import com.dornevo.vivistar.view.activity.MeMyInformationActivity;
import com.dornevo.vivistar.view.activity.MeMySettingActivity;
import com.dornevo.vivistar.view.activity.MeMyinformationGenderActivity;
import com.dornevo.vivistar.view.activity.MeMyinformationUsernameActivity;
import com.dornevo.vivistar.view.activity.MeMysettingShippingAddressManagementActivity;
import com.dornevo.vivistar.view.activity.MyCouponActivity;
import com.dornevo.vivistar.view.activity.StarDeatailsActivity;
import com.easemob.chatuidemo.DemoApplication;

/** Jobs: the Me tab, profile, addresses, followed stars, identity, payout accounts, margin and coupons. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends UserScreens {

	/**
	 * These list views carry a header, so their adapter is a HeaderViewListAdapter. The wrapped
	 * adapter holds only data rows, so its counts and positions start at the first real row.
	 */
	private static Adapter rowsOf(Activity a, int listId) {
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Passing currentId 3 builds MainVActivity on the tab whose me_fragment views the tests read.
	 */
	private static MainVActivity meTab() {
		return Robolectric.buildActivity(MainVActivity.class, new Intent().putExtra("currentId", 3)).setup().get();
	}

	/**
	 * Waits until the TextView with this id shows exactly want, because the screens fill these
	 * fields after asynchronous loads. The want text also labels the wait.
	 */
	private static void textIs(final Activity a, final int id, final String want) throws InterruptedException {
		await(want, new Check() {
			public boolean ok() {
				return want.equals(text(a, id));
			}
		});
	}

	/** A picture where the screen asked the picker to put it, then the picker's answer. */
	private static void pick(Activity a, File to) throws Exception {
		// Takes the for-result intent the screen has pending, so that same intent can be echoed
		// back as the request being answered.
		Intent ask = shadowOf(a).peekNextStartedActivityForResult().intent;
		// mkdirs lets the write succeed when the target directory does not exist yet.
		to.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(to);
		// Writes an 8x8 PNG at the path the screen chose before the result is delivered, so the
		// file is already there when the screen handles RESULT_OK.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The returned data intent is empty, and the picture exists only in the file.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Gets the starId of account 13900000001 by calling userGetUserInformation with its phone and
	 * password and waiting for the reply.
	 */
	private String starId() throws Exception {
		Reply<UserEntity> star = new Reply<UserEntity>();
		us.userGetUserInformation("13900000001", "123456", star);
		return star.await().value.getStarId();
	}

	/**
	 * Follows or unfollows starId through addUserAttention or UserAttentionDle, and fails unless
	 * the reply's value is true.
	 */
	private void follow(String starId, boolean on) throws Exception {
		UserAttentionEntity e = new UserAttentionEntity();
		e.setStarId(starId);
		Reply<Boolean> r = new Reply<Boolean>();
		if (on) {
			us.addUserAttention(e, r);
		} else {
			us.UserAttentionDle(e, r);
		}
		// Arguments are evaluated left to right, so r.await() has finished before r.value is read.
		// The reply's error text is the failure message.
		assertTrue(r.await().error, r.value);
	}

	@Test
	public void meTabShowsUserStatusFollowsAndEntriesByType() throws Exception {
		UserEntity u = newUser();
		// A new user who follows one star must see a follow count of 1, their own username, the
		// unverified label, and row id07 hidden.
		follow(starId(), true);
		MainVActivity main = meTab();
		textIs(main, R.id.me_fragment_user_focus_num, "1");
		assertEquals(u.getUsername(), text(main, R.id.me_fragment_user_tv));
		assertEquals("未认证", text(main, R.id.me_fragment_user_renzheng));
		assertEquals(View.GONE, main.findViewById(R.id.me_include_id07).getVisibility());
		// login switches the current account, so a fresh Me tab is built to show 13800000000 as
		// verified, with id08 shown and id09 hidden.
		login("13800000000", "123456");
		MainVActivity fan = meTab();
		textIs(fan, R.id.me_fragment_user_tv, "13800000000");
		assertEquals("已认证", text(fan, R.id.me_fragment_user_renzheng));
		assertEquals(View.VISIBLE, fan.findViewById(R.id.me_include_id08).getVisibility());
		assertEquals(View.GONE, fan.findViewById(R.id.me_include_id09).getVisibility());
	}

	@Test
	public void editProfileNicknameGenderAvatar() throws Exception {
		newUser();
		MeMyInformationActivity a = Robolectric.buildActivity(MeMyInformationActivity.class).setup().get();
		// A profile with no nickname yet shows the hint text in the nickname field.
		assertEquals("请输入您的用户昵称", text(a, R.id.me_mytion_username));
		a.findViewById(R.id.me_myinformation_username_ll).performClick();
		MeMyinformationUsernameActivity nick = Robolectric.buildActivity(MeMyinformationUsernameActivity.class,
				started(a, MeMyinformationUsernameActivity.class)).setup().get();
		type(nick, R.id.me_myinfo_username_et, "小星星");
		// onClik is called directly with the view from tap(nick), not through a click on a view
		// id.
		nick.onClik(tap(nick));
		toast("修改成功");
		// Echoing the pending request back with RESULT_OK is what makes the profile screen show
		// the new nickname.
		shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		textIs(a, R.id.me_mytion_username, "小星星");
		a.findViewById(R.id.me_myinformation_gender_ll).performClick();
		MeMyinformationGenderActivity g = Robolectric.buildActivity(MeMyinformationGenderActivity.class,
				started(a, MeMyinformationGenderActivity.class)).setup().get();
		g.findViewById(R.id.me_gender_women_ll).performClick();
		// Choosing women finishes the gender screen by itself, and the profile then shows 女.
		finished(g);
		shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		textIs(a, R.id.me_mytion_gender, "女");
		// The photo popup is not in the activity's layout, so its content view is read by
		// reflection from the private field view.
		View popup = ReflectionHelpers.getField(a, "view");
		popup.findViewById(R.id.item_popupwindows_Photo).performClick();
		// The image goes to the path held in the private field tempFile.
		pick(a, (File) ReflectionHelpers.getField(a, "tempFile"));
		toast("修改成功");
		// The avatar upload finishes asynchronously. The shared user's image path then contains
		// /images/img, and its gender is F from the earlier choice.
		await("avatar", new Check() {
			public boolean ok() {
				return DemoApplication.userEntity.getUserImage().contains("/images/img");
			}
		});
		assertEquals("F", DemoApplication.userEntity.getGender());
	}

	@Test
	public void shippingAddressesAddEditDeleteDefault() throws Exception {
		UserEntity u = newUser();
		// Const.infoEntity is filled from UserGetInfo before the settings screen is built, because
		// this test never opens the Me tab.
		Reply<UserInfoEntity> info = new Reply<UserInfoEntity>();
		us.UserGetInfo(u.getUserId(), info);
		Const.infoEntity = info.await().value; // as the Me tab leaves it
		MeMySettingActivity s = Robolectric.buildActivity(MeMySettingActivity.class).setup().get();
		s.findViewById(R.id.me_mysetting_shippingAddressManagement_ll).performClick();
		MeMysettingShippingAddressManagementActivity m = Robolectric.buildActivity(
				MeMysettingShippingAddressManagementActivity.class, started(s, null)).setup().get();
		// The same adapter object is checked after each change, starting from zero rows.
		Adapter rows = rowsOf(m, R.id.me_mysetting_shippingAddressManagment_autolistview);
		rows(rows, 0);
		m.findViewById(R.id.tv_actionbar_editData).performClick();
		Intent add = started(m, MeEditShippingAddressActivity.class);
		MeEditShippingAddressActivity e = Robolectric.buildActivity(MeEditShippingAddressActivity.class, add).setup()
				.get();
		type(e, R.id.me_edit_shippingaddress_name, "张三");
		type(e, R.id.me_edit_shippingaddress_tel, "123");
		// A three-digit number is refused with the invalid-phone toast before anything is saved.
		e.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("手机号码不合法");
		type(e, R.id.me_edit_shippingaddress_tel, "13712345678");
		type(e, R.id.me_edit_shipping_address, "长安街1号");
		// The region is picked through FirstPageCityActivity, whose list loads asynchronously.
		// Position 1 gives 上海, and that result intent is handed back to the edit screen as the
		// answer to the same request.
		e.findViewById(R.id.me_edit_shippingaddress_region).performClick();
		Intent ask = started(e, FirstPageCityActivity.class);
		FirstPageCityActivity city = Robolectric.buildActivity(FirstPageCityActivity.class, ask).setup().get();
		final ListView cities = (ListView) city.findViewById(R.id.city_listview);
		await("cities", new Check() {
			public boolean ok() {
				return cities.getAdapter().getCount() > 6;
			}
		});
		cities.performItemClick(null, 1, 1);
		Intent picked = shadowOf(city).getResultIntent();
		assertEquals("上海", picked.getStringExtra("cityName"));
		shadowOf(e).receiveResult(ask, Activity.RESULT_OK, picked);
		e.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("添加成功");
		// Returning RESULT_OK to the management screen reloads the list to one row, and that row
		// shows the picked city.
		shadowOf(m).receiveResult(add, Activity.RESULT_OK, null);
		rows(rows, 1);
		View row = rows.getView(0, null, null);
		assertEquals("上海", ((TextView) row.findViewById(R.id.location_address)).getText().toString());

		// The row's edit button opens the edit screen again. Only the detail address is changed,
		// and getUserAddressList confirms the saved value.
		row.findViewById(R.id.me_shippingAddressManagment_add).performClick();
		MeEditShippingAddressActivity edit = Robolectric.buildActivity(MeEditShippingAddressActivity.class,
				started(m, MeEditShippingAddressActivity.class)).setup().get();
		type(edit, R.id.me_edit_shipping_address, "长安街2号");
		Thread.sleep(1000); // the save above was on the same view id
		edit.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("修改成功");
		Reply<java.util.ArrayList<Object>> list = new Reply<java.util.ArrayList<Object>>();
		us.getUserAddressList(u.getUserId(), list);
		assertEquals("长安街2号", ((com.dornevo.vivistar.model.entity.UserAddressEntity) list.await().value.get(0))
				.getDetailAdress());

		// Setting the default relabels row 0 and makes the user info's addressId equal that
		// address's id.
		row.findViewById(R.id.me_set_default_address_iv).performClick();
		toast("设置成功");
		View label = rows.getView(0, null, null).findViewById(R.id.me_shippingaddress_default_address);
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals("默认地址", ((TextView) label).getText().toString());
		info = new Reply<UserInfoEntity>();
		us.UserGetInfo(u.getUserId(), info);
		// list.value was filled by the earlier await, so it is read here without waiting again.
		String id = ((com.dornevo.vivistar.model.entity.UserAddressEntity) list.value.get(0)).getId();
		assertEquals(id, info.await().value.getAddressId());
		// Deleting the row brings the list back to zero rows.
		row.findViewById(R.id.me_shippingAddressManagment_delete).performClick();
		toast("删除成功");
		rows(rows, 0);
	}

	@Test
	public void followedStarsListOpenAndUnfollow() throws Exception {
		newUser();
		String starId = starId();
		follow(starId, true);
		MeFocusActivity a = Robolectric.buildActivity(MeFocusActivity.class).setup().get();
		Adapter rows = rowsOf(a, R.id.me_myfocus_autolistview);
		// One follow gives exactly one data row, and its star name is 林晓星.
		rows(rows, 1);
		assertEquals("林晓星", ((UserAttentionEntity) rows.getItem(0)).getStarName());
		ListView lv = (ListView) a.findViewById(R.id.me_myfocus_autolistview);
		// The ListView position is 1 because the header sits at 0. The started intent carries the
		// star as a serializable UserAttentionEntity.
		lv.performItemClick(null, 1, 0);
		Intent open = started(a, StarDeatailsActivity.class);
		assertEquals(starId, ((UserAttentionEntity) open.getSerializableExtra("star")).getStarId());
		follow(starId, false); // what the star page's unfollow calls
		// Once the follow is removed, returning RESULT_OK reloads the list, which is now empty.
		shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
		rows(rows, 0);
	}

	@Test
	public void identityApplicationAsStarShowsPendingOnMeTab() throws Exception {
		UserEntity u = newUser();
		MeIdentityAuthenticationActivity id = Robolectric.buildActivity(MeIdentityAuthenticationActivity.class).setup()
				.get();
		// Applying as a star before the profile is filled shows a toast and opens the profile
		// screen.
		id.findViewById(R.id.me_authentication_star_tv).performClick();
		toast("亲！请先完善您的个人资料！");
		started(id, MeMyInformationActivity.class);
		// After userCode, gender and image are set on DemoApplication.userEntity, the same tap
		// opens the form with roleType 3.
		DemoApplication.userEntity.setUserCode("星");
		DemoApplication.userEntity.setGender("M");
		DemoApplication.userEntity.setUserImage("a.png");
		id.findViewById(R.id.me_authentication_star_tv).performClick();
		Intent form = started(id, MeAuthenticationMessageActivity.class);
		assertEquals("3", form.getStringExtra("roleType"));
		MeAuthenticationMessageActivity a = Robolectric.buildActivity(MeAuthenticationMessageActivity.class, form)
				.setup().get();
		type(a, R.id.me_authentication_name, "王小明");
		// Commit checks its inputs in order: the city first, then the ID photos.
		a.findViewById(R.id.me_authentication_commit).performClick();
		toast("您需要选择城市！");
		a.findViewById(R.id.me_authentication_cityname).performClick();
		// The city picker is answered with a hand-made result whose cityName is 北京.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("cityName", "北京"));
		a.findViewById(R.id.me_authentication_commit).performClick();
		toast("请上传身份证件照片");
		// Each slot opens the popup held in the field pop, and every pick writes the same
		// vivistar_uerrtk.png in the external cache. The loop waits for that slot's idImage field
		// before moving on, so reusing the file is only safe in this order.
		int[] slots = { R.id.me_authentication_face, R.id.me_authentication_frame, R.id.me_authentication_hold_identity };
		for (final int slot : slots) {
			a.findViewById(slot).performClick();
			View popup = ((android.widget.PopupWindow) ReflectionHelpers.getField(a, "pop")).getContentView();
			popup.findViewById(R.id.item_popupwindows_Photo).performClick();
			pick(a, new File(a.getExternalCacheDir(), "vivistar_uerrtk.png"));
			// The chained conditional maps slots[0] to idImage1, slots[1] to idImage2, and
			// anything else, here slots[2], to idImage3.
			final String field = slot == slots[0] ? "idImage1" : slot == slots[1] ? "idImage2" : "idImage3";
			// A final copy of a lets the anonymous Check read it.
			final Activity act = a;
			await(field, new Check() {
				public boolean ok() {
					return ReflectionHelpers.getField(act, field) != null;
				}
			});
		}
		a.findViewById(R.id.me_authentication_commit).performClick();
		toast("提交成功");
		// A successful commit sets RESULT_OK on the form. Passing it back makes the identity
		// screen show star review pending, and a new Me tab shows the pending label too.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		shadowOf(id).receiveResult(form, Activity.RESULT_OK, null);
		textIs(id, R.id.me_identity_authentication_value_tv, "明星认证审核中");
		textIs(meTab(), R.id.me_fragment_user_renzheng, "认证中");
		assertEquals(u.getUserId(), DemoApplication.userEntity.getUserId());
	}

	@Test
	public void payoutAccountsListAndAdd() throws Exception {
		newUser();
		MeIPaymentActivity a = Robolectric.buildActivity(MeIPaymentActivity.class).setup().get();
		// The popup view comes from the private field view, and payClick is given its
		// me_add_pay_zhifubao row.
		View popup = ReflectionHelpers.getField(a, "view");
		a.payClick(popup.findViewById(R.id.me_add_pay_zhifubao));
		Intent add = started(a, MeAddIPaymentActivity.class);
		MeAddIPaymentActivity p = Robolectric.buildActivity(MeAddIPaymentActivity.class, add).setup().get();
		type(p, R.id.me_myinfo_username_et, "fan@example.com");
		p.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("添加支付成功");
		// After RESULT_OK the list is rebuilt asynchronously into one child row, whose label is
		// the account followed by (推荐).
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		final LinearLayout list = (LinearLayout) a.findViewById(R.id.me_ipayment_add_pay_ll);
		await("an account row", new Check() {
			public boolean ok() {
				return list.getChildCount() == 1;
			}
		});
		assertEquals("fan@example.com(推荐)", ((TextView) list.getChildAt(0).findViewById(R.id.pay_layout_tv)).getText()
				.toString());
	}

	@Test
	public void marginAndCouponsListWhatTheUserHolds() throws Exception {
		// Coupons are checked as 13800000000, margin rows as 13700000000 with exactly one row, and
		// a new user must have no coupons.
		login("13800000000", "123456");
		MyCouponActivity c = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		final Adapter coupons = rowsOf(c, R.id.me_my_coupon_autolitsview);
		await("coupons", new Check() {
			public boolean ok() {
				return coupons.getCount() > 0;
			}
		});
		assertTrue(((com.dornevo.vivistar.model.entity.ConponEntity) coupons.getItem(0)).getCouponName().contains("优惠券"));
		login("13700000000", "123456");
		MarginManagementActivity m = Robolectric.buildActivity(MarginManagementActivity.class).setup().get();
		// The margin screen uses the same list id as the coupon screen.
		rows(rowsOf(m, R.id.me_my_coupon_autolitsview), 1);
		newUser();
		MyCouponActivity none = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		// A fixed pause is used here, since a wait for zero rows would pass at once before the
		// load finished.
		Thread.sleep(300);
		rows(rowsOf(none, R.id.me_my_coupon_autolitsview), 0);
	}
}

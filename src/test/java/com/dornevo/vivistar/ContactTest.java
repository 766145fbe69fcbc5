/*
 * Drives the contact-us dialog, chat history, web page, push and account lookup flows under
 * Robolectric, and each test first calls newUser(). Screens are built with
 * Robolectric.buildActivity and tapped through their view ids. The intent a tap launched is
 * fetched with started() and passed to the next screen's builder, so control moves from screen to
 * screen the way it does in the app. Asynchronous results are waited for with await() on a Check
 * or with Reply.await() instead of being asserted at once.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dornevo.vivistar.model.entity.AppVersionEntity;
import com.dornevo.vivistar.model.entity.CityEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.view.activity.ChatAllHistoryActivity;
import com.dornevo.vivistar.view.activity.FeedbackActivity;
import com.dornevo.vivistar.view.activity.MainTopRightDialog;
import com.dornevo.vivistar.view.activity.Webview;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

/** Jobs: contact us, messages, a banner's web page, push, the user service's other calls. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends UserScreens {

	@Test
	public void contactUsFeedbackSupportChatAndDial() throws Exception {
		newUser();
		// A new MainTopRightDialog is built before each of the three taps, so the intent checked
		// through started() is always the one that tap launched.
		MainTopRightDialog d = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		d.findViewById(R.id.llayout01).performClick();
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, started(d, FeedbackActivity.class))
				.setup().get();
		// Tapping send with the text still empty must only show the empty-content toast. The
		// screen stays open, and the second tap after typing is what submits.
		f.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("反馈内容不能为空..");
		type(f, R.id.etc, "希望多些明星");
		Thread.sleep(1000); // the send above was on the same view id
		f.findViewById(R.id.tv_actionbar_editData).performClick();
		toast("提交成功");
		// A successful submit finishes the feedback screen.
		assertTrue(f.isFinishing());
		d = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		d.findViewById(R.id.llayout02).performClick();
		// The second row opens a chat whose userId extra names the support account.
		assertEquals("support_account", started(d, ChatActivity.class).getStringExtra("userId"));
		d = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		d.findViewById(R.id.llayout03).performClick();
		// The third row starts an implicit dial intent, so no activity class is given, and the
		// action and the tel: data are checked instead.
		Intent dial = started(d, null);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555-0100", dial.getDataString());
	}

	@Test
	public void messagesListConversationsAndOpenOne() throws Exception {
		newUser();
		// Opening a chat with the support account first is what gives the history list its single
		// conversation row.
		Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "support_account")).setup();
		ChatAllHistoryActivity a = Robolectric.buildActivity(ChatAllHistoryActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.chat_history_list);
		assertEquals(1, list.getAdapter().getCount());
		// Tapping row 0 must reopen the chat with that same userId.
		list.performItemClick(null, 0, 0);
		assertEquals("support_account", started(a, ChatActivity.class).getStringExtra("userId"));
	}

	@Test
	public void bannerPageAndPushPageWithShare() throws Exception {
		UserEntity u = newUser();
		Webview w = Robolectric.buildActivity(Webview.class,
				new Intent().putExtra("uri", "http://127.0.0.1/p?id=1").putExtra("title", "活动")).setup().get();
		WebView web = (WebView) w.findViewById(R.id.webView1);
		assertEquals("http://127.0.0.1/p?id=1&f=1", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, w.findViewById(R.id.tv_actionbar_iv).getVisibility());
		// A push-click launch carries the target address inside the custom-content JSON. The page
		// then adds u=<userId> and f=1 to it and shows the share icon.
		Intent click = new Intent().putExtra(XGPushManager.EXTRA_TITLE, "新活动").putExtra(XGPushManager.EXTRA_CONTENT,
				"来看看").putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"url\":\"http://127.0.0.1/p?id=2\"}");
		Webview p = Robolectric.buildActivity(Webview.class, click).setup().get();
		String page = "http://127.0.0.1/p?id=2&u=" + u.getUserId();
		assertEquals(page + "&f=1", shadowOf((WebView) p.findViewById(R.id.webView1)).getLastLoadedUrl());
		p.findViewById(R.id.tv_actionbar_iv).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT, and its text ends with the
		// same page but with f=2 instead of f=1.
		Intent share = started(p, null).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page + "&f=2"));

		MainVActivity main = Robolectric.buildActivity(MainVActivity.class).setup().get();
		final ViewPager banners = (ViewPager) main.findViewById(R.id.recommend_vpr);
		// Banners load asynchronously, so the test waits until the pager's adapter holds at least
		// one page before it instantiates page 0 and clicks it.
		await("the banners", new Check() {
			public boolean ok() {
				return banners.getAdapter() != null && banners.getAdapter().getCount() > 0;
			}
		});
		((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
		Intent banner = started(main, Webview.class);
		assertEquals("星光活动", banner.getStringExtra("title"));
		Webview b = Robolectric.buildActivity(Webview.class, banner).setup().get();
		String url = shadowOf((WebView) b.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The banner's address must answer HTTP 200 over a real connection, and the address itself
		// is the failure message.
		assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}

	@Test
	public void pushMessageLightsTheOrderTabDot() throws Exception {
		newUser();
		MainVActivity main = Robolectric.buildActivity(MainVActivity.class).setup().get();
		// Only a push whose content is about a new order lights the order dot. An ordinary push
		// leaves it GONE, and a Const.ACTION broadcast with data "no" clears it again.
		View dot = main.findViewById(R.id.main_order_dot);
		main.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_SHOWED).putExtra("content", "天气不错"));
		// The broadcast receivers run on the main looper, so it is idled after each send before
		// the visibility is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, dot.getVisibility());
		main.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_SHOWED).putExtra("content", "您有新订单，快去确认"));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, dot.getVisibility());
		main.sendBroadcast(new Intent(Const.ACTION).putExtra("data", "no"));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void versionLocationNickAndOpenCities() throws Exception {
		UserEntity u = newUser();
		// Each Reply serves one call, so a new one is made before every request.
		Reply<AppVersionEntity> v = new Reply<AppVersionEntity>();
		us.AppVersionGetAndUpload("android", v);
		assertEquals("android", v.await().value.getPhoneType());
		v = new Reply<AppVersionEntity>();
		us.AppVersionGetAndUpload("symbian", v);
		// An unknown phone type yields a null value rather than an error.
		assertNull(v.await().value);
		Reply<Boolean> loc = new Reply<Boolean>();
		us.sendLocation(u.getUserId(), "116.40", "39.90", loc);
		assertTrue(loc.await().value);
		loc = new Reply<Boolean>();
		// A non-numeric longitude is rejected, and the reply carries an error message instead of a
		// value.
		us.sendLocation(u.getUserId(), "east", "39.90", loc);
		assertEquals("位置不正确", loc.await().error);
		Reply<String> nick = new Reply<String>();
		us.getUserNick("13800000000", nick);
		assertEquals("小薇", nick.await().value);
		Reply<List<CityEntity>> cities = new Reply<List<CityEntity>>();
		us.getCityList(cities);
		// The first city in the list must be 北京.
		assertEquals("北京", cities.await().value.get(0).getAddrName());
	}
}

// Replacement of the app's backend server (the real one can't be had): finding and booking stars.
// Home banners and recommend blocks, hot and new stars, search, system tags, a star's page (profile,
// photos, music, video, online state, follows, fan notes), a product's page, "help me find", the
// days a star is booked or locked, and booking (a chosen schedule, then the confirmed order).
// Everything is answered from the Catalog, Orders and UserData it holds.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class BrowseApi implements BackendServer.Handler {

	static void install(BackendServer s) {
		BrowseApi a = new BrowseApi();
		for (String p : new String[] { "search/showRecommendContent.do", "search/newHotStarList.do",
				"search/hotStarList.do", "search/limitProduct.do", "search/searchProductList.do",
				"search/hotSearchLabels.do", "product/getProduct.do", "product/getPageProduct.do",
				"star/findStarSelfById.do", "star/findStarById.do", "star/findStarMusic.do", "star/findStarView.do",
				"star/getAllSysTag.do", "mesg/getUserStatus.do", "mesg/helpFound.do", "mesg/saveLevWords.do", "mesg/getStarLevWordslist.do", "mesg/starWordsReply.do",
				"user/addMyFocusStar.do", "user/delMyFocusStar.do", "order/getProSchedule.do",
				"order/getProductAllLockDate.do", "order/custChoiceSchedule.do", "order/custSureOrder.do" }) {
			s.on(p, a);
		}
	}

	private static boolean blank(String... values) {
		for (String v : values) {
			if (v == null || v.trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A price as text without a needless ".0". */
	private static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
	}

	private static <T> List<T> page(List<T> all, String pageNow) {
		int p = pageNow != null && pageNow.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(pageNow)) : 1;
		return all.subList(Math.min(all.size(), (p - 1) * 20), Math.min(all.size(), p * 20));
	}

	private static List<Catalog.Product> onSale(List<Catalog.Product> all) {
		List<Catalog.Product> out = new ArrayList<Catalog.Product>();
		for (Catalog.Product p : all) {
			if ("3".equals(p.status)) {
				out.add(p);
			}
		}
		return out;
	}

	/** A block's products on sale: its own, else those of its stars. */
	private static List<Catalog.Product> blockProducts(Catalog c, Catalog.Recommend b) {
		List<Catalog.Product> out = new ArrayList<Catalog.Product>();
		for (String id : b.proIds) {
			if (c.products.containsKey(id)) {
				out.add(c.products.get(id));
			}
		}
		for (String id : b.starIds) {
			out.addAll(c.productsOf(id));
		}
		return onSale(out);
	}

	private static Catalog.Recommend block(Catalog c, String rmdId) {
		for (Catalog.Recommend b : c.recommends) {
			if (b.rmdId.equals(rmdId)) {
				return b;
			}
		}
		return null;
	}

	/** orders (sales), averagePrice (of price1 on sale), serverType (of the first on sale) */
	private static String[] stats(Catalog c, String starId) {
		int orders = 0, priced = 0;
		double sum = 0;
		String type = null;
		for (Catalog.Product p : c.productsOf(starId)) {
			orders += (int) num(p.saleSum);
			if ("3".equals(p.status) && p.price1 != null) {
				sum += num(p.price1);
				priced++;
				type = type == null ? p.serverType : type;
			}
		}
		return new String[] { String.valueOf(orders), priced == 0 ? null : String.valueOf(Math.round(sum / priced)), type };
	}

	/** Evaluation totals of the star's orders: count, credit (out of 10 each), prof, com, attitude (out of 5 each). */
	private static String[] evals(Orders o, String starId) {
		double[] t = new double[5];
		for (Orders.Comment m : o.comments.values()) {
			if (starId.equals(m.starId)) {
				double[] l = { num(m.profLevel), num(m.comLevel), num(m.attitudeLevel) };
				t[0]++;
				t[1] += 2 * (l[0] + l[1] + l[2]) / 3;
				t[2] += l[0];
				t[3] += l[1];
				t[4] += l[2];
			}
		}
		String[] out = new String[5];
		for (int i = 0; i < 5; i++) {
			out[i] = money(t[i]);
		}
		return out;
	}

	private static String focus(Catalog c, String userId, String starId) {
		return String.valueOf(userId != null && c.follows(userId).contains(starId));
	}

	private static Map<String, Object> product(BackendServer.Request r, Catalog.Product p) {
		return obj("id", p.proId, "proId", p.proId, "vid", p.vid, "starId", p.starId, "productName", p.productName,
				"productDesc", p.productDesc, "proImage", r.url(p.proImage), "proImageDesc", p.proImageDesc, "price1",
				p.price1, "price2", p.price2, "promotionPrice", p.promotionPrice, "tagType", p.tagType, "serverType",
				p.serverType, "timelength", p.timelength, "date1", p.date1, "date2", p.date2, "beginDate", p.beginDate,
				"endDate", p.endDate, "workType", p.workType, "workTime", p.workTime, "status", p.status, "saleSum",
				p.saleSum, "createDate", p.createDate, "applyDate", p.applyDate, "checkDate", p.checkDate);
	}

	private static List<Object> products(BackendServer.Request r, List<Catalog.Product> all) {
		List<Object> list = new ArrayList<Object>();
		for (Catalog.Product p : all) {
			list.add(product(r, p));
		}
		return list;
	}

	/** True when the text is in the product, its star's names or the star's tags. */
	private static boolean matches(Catalog c, Catalog.Product p, String text) {
		Catalog.Star s = c.stars.get(p.starId);
		List<String> fields = new ArrayList<String>();
		Collections.addAll(fields, p.productName, p.productDesc, p.serverType, s.stageName, s.starName);
		for (Catalog.StarTag t : c.starTags) {
			if (t.starId.equals(s.starId)) {
				fields.add(t.tagName);
			}
		}
		for (String f : fields) {
			if (f != null && f.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The "HHHH" span's hours, or null when it is not one. */
	private static int[] hours(String hhhh) {
		if (hhhh == null || !hhhh.matches("\\d{4}")) {
			return null;
		}
		int from = Integer.parseInt(hhhh.substring(0, 2)), to = Integer.parseInt(hhhh.substring(2));
		return from < to && to <= 24 ? new int[] { from, to } : null;
	}

	/** True when the star is free on the day for the hours (no lock, no booking overlapping). */
	private static boolean free(Catalog c, String starId, String day, int[] h) {
		if (c.locks(starId).contains(day)) {
			return false;
		}
		for (Catalog.Slot s : c.slots) {
			int[] b = hours(s.workTime);
			if (s.starId.equals(starId) && s.workDate.equals(day) && (b == null || h[0] < b[1] && b[0] < h[1])) {
				return false;
			}
		}
		return true;
	}

	/** A JSON string value of the key in a compact JSON text (as the app posts orderExt back). */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find()) {
			return null;
		}
		String s = m.group(1);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				if (n == 'u' && i + 4 < s.length()) {
					b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
					i += 4;
				} else {
					b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
				}
			} else {
				b.append(ch);
			}
		}
		return b.toString();
	}

	@Override
	public Object handle(BackendServer.Request r) {
		Store st = r.store;
		Catalog c = st.part(Catalog.class);
		Orders o = st.part(Orders.class);
		synchronized (c) {
			synchronized (o) {
				return handle(r, st, c, o);
			}
		}
	}

	private Object handle(BackendServer.Request r, Store st, Catalog c, Orders o) {
		String path = r.path;
		Store.User me = r.user();
		if (path.equals("search/showRecommendContent.do")) {
			List<Object> blocks = new ArrayList<Object>();
			for (Catalog.Recommend b : c.recommends) {
				List<Object> lines = new ArrayList<Object>();
				for (Catalog.Product p : blockProducts(c, b)) {
					if (lines.size() == 3) {
						break;
					}
					lines.add(obj("id", b.rmdId + "-" + p.proId, "rmdId", b.rmdId, "targetId", p.proId, "imageUrl",
							r.url(p.proImage), "rmdType", b.starIds.isEmpty() ? "1" : "2", "orderby",
							String.valueOf(lines.size() + 1), "status", "1", "promotionPrice", p.promotionPrice,
							"timelength", p.timelength, "productName", p.productName));
				}
				blocks.add(obj("rmdId", b.rmdId, "rmdName", b.rmdName, "createDate", b.createDate, "status", b.status,
						"rmdlines", lines));
			}
			List<Object> subjects = new ArrayList<Object>();
			for (Catalog.Subject s : c.subjects) {
				subjects.add(obj("id", s.id, "status", s.status, "subjectName", s.subjectName, "subjectUrl",
						s.subjectUrl.startsWith("item:") ? s.subjectUrl : r.url(s.subjectUrl), "imageUrl",
						r.url(s.imageUrl), "createDate", s.createDate));
			}
			return obj("mainRecommends", blocks, "mainSubjects", subjects);
		}
		if (path.equals("search/newHotStarList.do") || path.equals("search/hotStarList.do")) {
			Catalog.Recommend b = block(c, r.p("id"));
			if (b == null) {
				return error("推荐不存在");
			}
			List<Catalog.Star> stars = new ArrayList<Catalog.Star>();
			for (String id : b.starIds.isEmpty() ? c.stars.keySet() : b.starIds) {
				if (c.stars.containsKey(id)) {
					stars.add(c.stars.get(id));
				}
			}
			final boolean hot = path.equals("search/hotStarList.do");
			final Catalog cat = c;
			Collections.sort(stars, new Comparator<Catalog.Star>() {
				@Override
				public int compare(Catalog.Star a, Catalog.Star b) {
					return hot ? Double.compare(num(stats(cat, b.starId)[0]), num(stats(cat, a.starId)[0]))
							: String.valueOf(b.createDate).compareTo(String.valueOf(a.createDate));
				}
			});
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Star s : page(stars, r.p("pageNow"))) {
				String[] t = stats(c, s.starId);
				list.add(obj("starId", s.starId, "starImage", r.url(s.starImage), "starName", s.starName, "stageName",
						s.stageName, "city", s.city, "orders", t[0], "creditLevel", evals(o, s.starId)[1],
						"averagePrice", t[1], "serverType", t[2], "isFocus", focus(c, me == null ? null : me.userId,
								s.starId)));
			}
			return obj("list", list);
		}
		if (path.equals("search/limitProduct.do")) {
			Catalog.Recommend b = block(c, r.p("id"));
			return b == null ? error("推荐不存在") : obj("list", products(r, blockProducts(c, b)));
		}
		if (path.equals("mesg/getStarLevWordslist.do")) {
			Catalog.Star s = c.stars.get(String.valueOf(r.p("id")));
			List<Catalog.Note> all = new ArrayList<Catalog.Note>(s == null ? new ArrayList<Catalog.Note>() : s.notes);
			Collections.reverse(all);
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Note n : page(all, r.p("pageNow"))) {
				Store.User u = st.users.get(n.userId);
				List<Object> replies = new ArrayList<Object>();
				if (n.reply != null) {
					replies.add(obj("content", n.reply, "createDate", n.replyDate, "parentId", n.id, "id", n.replyId,
							"status", "1"));
				}
				list.add(obj("content", n.content, "createDate", n.createDate, "id", n.id, "starId", n.starId, "status",
						"1", "userId", n.userId, "userImage", r.url(u.userImage), "userName", u.nickName, "userphone",
						u.phoneNum, "isResply", String.valueOf(n.reply != null), "starImage", r.url(s.starImage),
						"lwresplies", replies));
			}
			return obj("list", list);
		}
		if (path.equals("product/getPageProduct.do")) {
			List<Catalog.Product> all = new ArrayList<Catalog.Product>();
			for (Catalog.Product p : c.productsOf(String.valueOf(r.p("id")))) {
				if (r.p("status") == null || r.p("status").equals(p.status)) {
					all.add(p);
				}
			}
			return obj("list", products(r, page(all, r.p("pageNow"))));
		}
		if (path.equals("search/searchProductList.do")) {
			String text = r.p("condition") == null ? "" : r.p("condition").trim(), city = r.p("city");
			List<Catalog.Product> all = new ArrayList<Catalog.Product>();
			for (Catalog.Product p : onSale(new ArrayList<Catalog.Product>(c.products.values()))) {
				String sc = c.stars.get(p.starId).city;
				if (matches(c, p, text) && (blank(city) || city.equals("全国") || sc != null
						&& (sc.contains(city) || city.contains(sc)))) {
					all.add(p);
				}
			}
			final String type = String.valueOf(r.p("type"));
			Collections.sort(all, new Comparator<Catalog.Product>() {
				@Override
				public int compare(Catalog.Product a, Catalog.Product b) {
					if (type.equals("1")) {
						return Double.compare(num(b.saleSum), num(a.saleSum));
					}
					if (type.equals("2")) {
						return Double.compare(num(a.promotionPrice), num(b.promotionPrice));
					}
					return Boolean.compare("Y".equals(b.isMargin), "Y".equals(a.isMargin));
				}
			});
			if ("2".equals(r.p("flag")) && !text.isEmpty() && "1".equals(r.p("pageNow"))) {
				Catalog.Label hit = null;
				for (Catalog.Label l : c.labels) {
					hit = l.searchtext.equals(text) ? l : hit;
				}
				if (hit == null) {
					c.labels.add(hit = new Catalog.Label());
					hit.id = st.nextId();
					hit.searchtext = text;
					hit.createDate = Store.now();
				}
				hit.hits++;
			}
			return obj("list", products(r, page(all, r.p("pageNow"))));
		}
		if (path.equals("search/hotSearchLabels.do")) {
			List<Catalog.Label> all = new ArrayList<Catalog.Label>(c.labels);
			Collections.sort(all, new Comparator<Catalog.Label>() {
				@Override
				public int compare(Catalog.Label a, Catalog.Label b) {
					return b.hits - a.hits;
				}
			});
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Label l : all.subList(0, Math.min(10, all.size()))) {
				list.add(obj("id", l.id, "searchtext", l.searchtext, "createDate", l.createDate, "orderId",
						String.valueOf(list.size() + 1)));
			}
			return obj("list", list);
		}
		if (path.equals("star/getAllSysTag.do")) {
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Tag t : c.tags.values()) {
				list.add(obj("orderId", t.orderId, "parentId", t.parentId, "tagId", t.tagId, "tagName", t.tagName,
						"type", t.type));
			}
			return obj("success", list);
		}
		if (path.equals("mesg/helpFound.do")) {
			String phone = r.p("contactPhone");
			if (blank(r.p("userId"), r.p("content"), r.p("money"), r.p("needDateTime"), phone)) {
				return error("请输入完整后再提交");
			}
			if (!phone.matches("1\\d{10}")) {
				return error("电话号码格式不正确");
			}
			if (!st.users.containsKey(r.p("userId"))) {
				return error("用户不存在");
			}
			c.helpRequests.add(new HashMap<String, String>(r.params));
			return ok();
		}
		if (path.equals("mesg/getUserStatus.do")) {
			Store.User u = st.userByLogin(r.p("username"));
			if (u == null) {
				return error("用户不存在");
			}
			return obj("status", st.sessions.containsValue(u.userId) ? "online" : "offline");
		}
		if (path.equals("user/addMyFocusStar.do") || path.equals("user/delMyFocusStar.do")) {
			String userId = r.p("userId"), starId = r.p("starId");
			if (userId == null || !st.users.containsKey(userId) || !c.stars.containsKey(starId)) {
				return error("参数不正确");
			}
			boolean add = path.equals("user/addMyFocusStar.do");
			if (add ? !c.follows(userId).add(starId) : !c.follows(userId).remove(starId)) {
				return error(add ? "您已关注该明星" : "您未关注该明星");
			}
			return ok();
		}
		if (path.equals("order/getProductAllLockDate.do")) {
			return obj("list", new ArrayList<String>(c.locks(String.valueOf(r.p("starId")))));
		}
		if (path.equals("order/getProSchedule.do")) {
			String starId = String.valueOf(r.p("starId")), day = String.valueOf(r.p("workDate"));
			List<Object> list = new ArrayList<Object>();
			if (c.locks(starId).contains(day)) {
				list.add(obj("workDate", day, "workTime", "0024", "starId", starId, "flag", "2", "status", "1",
						"timePoint", null));
			}
			for (Catalog.Slot s : c.slots) {
				if (s.starId.equals(starId) && s.workDate.equals(day)) {
					list.add(obj("workDate", s.workDate, "workTime", s.workTime, "starId", s.starId, "flag", s.flag,
							"status", s.status, "timePoint", s.timePoint));
				}
			}
			return obj("list", list);
		}
		if (path.equals("order/custChoiceSchedule.do")) {
			return choose(r, st, c, o);
		}
		if (path.equals("order/custSureOrder.do")) {
			String text = String.valueOf(r.p("orderExt"));
			Orders.Order d = o.drafts.get(String.valueOf(field(text, "orderId")));
			if (d == null || me != null && !me.userId.equals(d.userId)) {
				return error("订单不存在或已提交");
			}
			for (Orders.Line l : d.lines) {
				if (!free(c, d.starId, l.workDate, hours(l.workTime))) {
					o.drafts.remove(d.orderId);
					return error("所选档期已被预约，请重新选择");
				}
			}
			String[] contact = { field(text, "contactName"), field(text, "contactPhone"), field(text, "detailAdress") };
			if (blank(contact)) {
				return error("请设定用户默认收货地址");
			}
			o.drafts.remove(d.orderId);
			d.contactName = contact[0];
			d.contactPhone = contact[1];
			d.detailAdress = contact[2];
			d.note = r.p("note");
			d.createDateTime = Store.now();
			d.docStatus = "1";
			o.orders.put(d.orderId, d);
			for (Orders.Line l : d.lines) {
				Catalog.Slot s = new Catalog.Slot();
				s.id = st.nextId();
				s.starId = d.starId;
				s.proId = d.proId;
				s.orderId = d.orderId;
				s.workDate = l.workDate;
				s.workTime = l.workTime;
				c.slots.add(s);
			}
			Catalog.Product p = c.products.get(d.proId);
			p.saleSum = String.valueOf((int) num(p.saleSum) + 1);
			return obj("success", new String[] { d.orderId });
		}
		if (path.equals("mesg/starWordsReply.do")) {
			// the star, or its agent, answers a fan's note once
			for (Catalog.Star ns : c.stars.values()) {
				for (Catalog.Note n : ns.notes) {
					if (!n.id.equals(r.p("parentId"))) {
						continue;
					}
					if (me == null || !me.userId.equals(ns.userId) && !me.userId.equals(ns.agentId)) {
						return error("无权回复该留言");
					}
					if (blank(r.p("content"))) {
						return error("回复内容不能为空");
					}
					if (n.reply != null) {
						return error("您只能回复一次哦...");
					}
					n.reply = r.p("content").trim();
					n.replyId = st.nextId();
					n.replyDate = Store.now();
					return ok();
				}
			}
			return error("留言不存在");
		}
		String starId = r.p("starId");
		Catalog.Star s = starId == null ? null : c.stars.get(starId);
		if (path.equals("product/getProduct.do")) {
			Catalog.Product p = c.products.get(String.valueOf(r.p("proId")));
			if (p == null || "3".equals(r.p("flag")) && !"3".equals(p.status)) {
				return error("该产品不存在或已下架");
			}
			s = c.stars.get(p.starId);
			Store.User su = st.users.get(s.userId);
			String[] t = stats(c, s.starId);
			List<Object> pics = new ArrayList<Object>();
			for (String img : p.images) {
				pics.add(obj("ppid", p.proId + "-" + pics.size(), "productId", p.proId, "imageUrl", r.url(img)));
			}
			String[] e = evals(o, s.starId);
			Map<String, Object> m = product(r, p);
			m.putAll(obj("isMargin", p.isMargin, "userName", su == null ? null : su.userName, "phoneNum",
					su == null ? null : su.phoneNum, "starName", s.starName, "stageName", s.stageName, "city", s.city,
					"orders", t[0], "creditLevel", e[1], "averagePrice", t[1], "profLevel", e[2], "comLevel", e[3],
					"attitudeLevel", e[4], "evaluateSum", e[0], "starImage",
					r.url(s.starImage), "proimages", pics.isEmpty() ? null : pics));
			return obj("isFocus", focus(c, r.p("userId"), s.starId), "success", m);
		}
		if (s == null) {
			return error("明星不存在");
		}
		if (path.equals("star/findStarSelfById.do")) {
			// the star (or its agent) sees every photo with its review state; others only passed ones
			boolean own = me != null && (me.userId.equals(s.userId) || me.userId.equals(s.agentId));
			List<Object> photos = new ArrayList<Object>();
			for (Catalog.Photo ph : s.photos) {
				if (own || "1".equals(ph.status)) {
					photos.add(obj("pid", ph.pid, "starId", s.starId, "starImage", r.url(ph.starImage), "note", ph.note,
							"status", ph.status));
				}
			}
			String[] t = stats(c, s.starId), e = evals(o, s.starId);
			return obj("success", obj("vid", s.vid, "model", s.model, "starId", s.starId, "starImage", r.url(s.starImage),
					"starName", s.starName, "stageName", s.stageName, "city", s.city, "orders", t[0], "creditLevel",
					e[0].equals("0") ? null : e[1], "averagePrice", t[1], "hobby", s.hobby,
					"sign", s.sign, "starIntroduce", s.starIntroduce, "commCounts", e[0],
					"lvwdCounts", String.valueOf(s.notes.size()), "starphotos", photos, "height", s.height, "weight",
					s.weight, "bwh", s.bwh, "cup", s.cup, "footsize", s.footsize, "backgroundImage",
					r.url(s.backgroundImage)));
		}
		if (path.equals("star/findStarById.do")) {
			return obj("success", obj("applyDate", s.applyDate, "birthday", s.birthday, "checkDate", s.checkDate, "city",
					s.city, "createDate", s.createDate, "hobby", s.hobby, "idCardNo", s.idCardNo, "idImage1",
					r.url(s.idImage1), "idImage2", r.url(s.idImage2), "phoneNum", s.phoneNum, "sign", s.sign,
					"stageName", s.stageName, "starId", s.starId, "starImage", r.url(s.starImage), "starIntroduce",
					s.starIntroduce, "starName", s.starName, "status", s.status, "tagType", s.tagType, "userId",
					s.userId, "vid", s.vid));
		}
		if (path.equals("star/findStarMusic.do") || path.equals("star/findStarView.do")) {
			boolean music = path.equals("star/findStarMusic.do");
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Media m : music ? s.music : s.video) {
				list.add(obj("id", m.id, "lineId", m.lineId, music ? "musicImage" : "viewImage", r.url(m.url), "starId",
						s.starId));
			}
			return obj("list", list);
		}
		// mesg/saveLevWords.do: a fan's note on the star's page
		String userId = r.p("UserId");
		if (blank(r.p("content"))) {
			return error("留言内容不能为空");
		}
		if (userId == null || !st.users.containsKey(userId)) {
			return error("用户不存在");
		}
		Catalog.Note n = new Catalog.Note();
		n.id = st.nextId();
		n.starId = s.starId;
		n.userId = userId;
		n.content = r.p("content").trim();
		n.createDate = Store.now();
		s.notes.add(n);
		return ok();
	}

	/**
	 * order/custChoiceSchedule.do: userId, proId, serverType, workDate (days joined by ","), workTime
	 * (one "HHHH" per day). Checks the buyer, the product, the days and the default address, keeps
	 * the schedule as a draft and answers {"orderExt":{…}} (compact, as the app edits it as text).
	 */
	private Object choose(BackendServer.Request r, Store st, Catalog c, Orders o) {
		Store.User u = r.p("userId") == null ? null : st.users.get(r.p("userId"));
		Catalog.Product p = c.products.get(String.valueOf(r.p("proId")));
		if (u == null) {
			return error("请先登录");
		}
		if ("6".equals(u.custType)) {
			return error("亲！您还不是认证用户,请先进行认证.");
		}
		if (p == null || !"3".equals(p.status)) {
			return error("该产品不存在或已下架");
		}
		Catalog.Star s = c.stars.get(p.starId);
		if (u.userId.equals(s.userId) || u.userId.equals(s.agentId)) {
			return error("您不能下自己名下的产品");
		}
		String[] days = blank(r.p("workDate")) ? new String[0] : r.p("workDate").split(",");
		String[] times = blank(r.p("workTime")) ? new String[0] : r.p("workTime").split(",");
		if (days.length == 0 || days.length != times.length) {
			return error("请您先选择合作档期");
		}
		int[] work = hours(p.workTime);
		Orders.Order d = new Orders.Order();
		for (int i = 0; i < days.length; i++) {
			int[] h = hours(times[i]);
			String day = days[i];
			if (h == null || !day.matches("\\d{4}-\\d{2}-\\d{2}") || day.compareTo(today()) < 0
					|| p.beginDate != null && day.compareTo(p.beginDate) < 0 || p.endDate != null
					&& day.compareTo(p.endDate) > 0 || work != null && (h[0] < work[0] || h[1] > work[1])) {
				return error("档期不在服务时间内: " + day);
			}
			if (!free(c, s.starId, day, h)) {
				return error("所选档期已被预约，请重新选择: " + day);
			}
			Orders.Line l = new Orders.Line();
			l.proId = p.proId;
			l.productName = p.productName;
			l.proImage = p.proImage;
			l.serverType = p.serverType;
			l.workDate = day;
			l.workTime = times[i];
			l.price = p.promotionPrice;
			l.price1 = p.price1;
			l.price2 = p.price2;
			l.promotionPrice = p.promotionPrice;
			d.lines.add(l);
		}
		UserData ud = st.part(UserData.class);
		UserData.Address a = null;
		synchronized (ud) {
			for (UserData.Address x : ud.addresses) {
				a = x.id.equals(ud.defaultAddress.get(u.userId)) ? x : a;
			}
		}
		if (a == null) {
			return error("请设定用户默认收货地址");
		}
		d.orderId = st.nextId();
		d.ordernumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + d.orderId;
		d.userId = u.userId;
		d.proId = p.proId;
		d.starId = s.starId;
		d.contactName = a.contactName;
		d.contactPhone = a.contactPhone;
		d.detailAdress = a.detailAdress;
		int n = days.length;
		d.totalPrice = money(num(p.promotionPrice) * n);
		d.totalPrice1 = money(num(p.price1) * n);
		d.totalPrice2 = money(num(p.price2) * n);
		d.promotionTotal = money((num(p.price1) - num(p.promotionPrice)) * n);
		o.drafts.put(d.orderId, d);
		List<Object> lines = new ArrayList<Object>();
		for (Orders.Line l : d.lines) {
			lines.add(obj("productName", l.productName, "proImage", r.url(l.proImage), "serverType", l.serverType,
					"workDate", l.workDate, "workTime", l.workTime, "price", l.price, "price1", l.price1, "price2",
					l.price2, "promotionPrice", l.promotionPrice));
		}
		Store.User su = st.users.get(s.userId);
		return obj("orderExt", obj("orderId", d.orderId, "userId", d.userId, "proId", d.proId, "starId", s.starId,
				"starName", s.stageName != null ? s.stageName : s.starName, "starImage", r.url(s.starImage),
				"contactName", d.contactName, "contactPhone", d.contactPhone, "detailAdress", d.detailAdress,
				"totalPrice", d.totalPrice, "totalPrice1", d.totalPrice1, "totalPrice2", d.totalPrice2, "starUserName",
				su == null ? null : su.userName, "promotionTotal", d.promotionTotal, "note", null, "ordernumber",
				d.ordernumber, "createDateTime", null, "payDateTime", null, "tradingDateTime", null,
				"finishDateTime", null, "oscheduleExts", lines, "docStatus", null));
	}
}

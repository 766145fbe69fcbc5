// Replacement of the app's backend server (the real one can't be had): the star and agent side.
// An agent's stars (list, add, delete), a star's profile sent for review, the star's tags, photos
// (sent for review), products (create, edit, list for sale, take off sale, delete, pictures) and
// schedule (booked days, days the star locks). Only the star's own user or its agent may change
// a star. Published data lives in the Catalog; what waits for review in Pending.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class StarApi implements BackendServer.Handler {

	/** What waits for review (there is no reviewer in the app: it stays waiting). */
	static class Pending {
		/** stars agents added (no starId yet); status 1 waiting, 2 in review, 4 refused */
		final List<Catalog.Star> applied = new ArrayList<Catalog.Star>();
		/** starId → the profile last sent for review (editStar.do), in the keys of findVerifyStarById */
		final Map<String, Map<String, Object>> edits = new HashMap<String, Map<String, Object>>();
		/** own tags (tagType 2) waiting for review */
		final List<Catalog.StarTag> tags = new ArrayList<Catalog.StarTag>();
	}

	private static final String[] PROFILE = { "id", "vid", "applyDate", "birthday", "checkDate", "city",
			"createDate", "hobby", "idCardNo", "idImage1", "idImage2", "phoneNum", "sign", "stageName", "starId",
			"starImage", "starIntroduce", "starName", "status", "tagType", "userId", "gender", "needCheck",
			"backgroundImage", "height", "weight", "footsize", "cup", "chest", "weist", "hips" };
	/** the profile keys editStar.do takes */
	private static final String[] EDITED = { "starIntroduce", "hobby", "city", "sign", "stageName",
			"backgroundImage", "starImage", "gender", "chest", "weist", "hips", "height", "weight", "cup", "footsize",
			"birthday" };

	static void install(BackendServer s) {
		StarApi a = new StarApi();
		for (String p : new String[] { "agent/getAgentStars.do", "agent/agentAddStar.do", "agent/agentDelStars.do",
				"star/findVerifyStarById.do", "star/editStar.do", "star/getAllStarTag.do", "star/verifyStarTag.do",
				"star/delStarTag.do", "star/getStarPhotoList.do", "star/verifyPhoto.do", "star/delStarPhoto.do",
				"product/verifyProduct.do", "product/delOrDownProduct.do", "product/uploadProPhoto.do",
				"product/getProPhotoList.do", "order/getStarSchedule.do", "order/starLockSchedule.do",
				"order/starUnLockSchedule.do" }) {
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

	/** The app posts back the text "null" for an absent value. */
	private static String value(String v) {
		return v == null || v.equals("null") ? null : v;
	}

	private static boolean day(String d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return d != null && d.length() == 10 && f.parse(d) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Override
	public Object handle(BackendServer.Request r) {
		Catalog c = r.store.part(Catalog.class);
		Orders o = r.store.part(Orders.class);
		Pending d = r.store.part(Pending.class);
		synchronized (c) {
			synchronized (o) {
				synchronized (d) {
					return handle(r, c, o, d);
				}
			}
		}
	}

	private Object handle(BackendServer.Request r, Catalog c, Orders o, Pending d) {
		String path = r.path;
		Store.User me = r.user();
		if (path.startsWith("agent/")) {
			String id = r.p(path.equals("agent/getAgentStars.do") ? "id" : "userId");
			if (me == null || !me.userId.equals(id)) {
				return error("请先登录");
			}
			if (!"4".equals(me.custType)) {
				return error("您还不是经纪人");
			}
			return agent(r, c, o, d, me);
		}
		if (path.equals("product/getProPhotoList.do")) {
			Catalog.Product p = product(c, r.p("proId"));
			if (p == null) {
				return error("产品不存在");
			}
			List<Object> list = new ArrayList<Object>();
			for (String img : p.images) {
				list.add(obj("imageUrl", r.url(img)));
			}
			return obj("success", list);
		}
		if (path.equals("order/getStarSchedule.do")) {
			String month = String.valueOf(r.p("workDate"));
			if (!month.matches("\\d{4}-\\d{2}")) {
				return error("日期格式不正确");
			}
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Slot s : c.slots) {
				if (s.starId.equals(r.p("starId")) && s.workDate.startsWith(month)) {
					list.add(obj("workDate", s.workDate, "workTime", s.workTime, "starId", s.starId, "flag", s.flag,
							"status", s.status, "timePoint", s.timePoint));
				}
			}
			return obj("list", list);
		}
		if (path.startsWith("product/")) {
			Catalog.Product p = r.p("proId") == null ? null : product(c, r.p("proId"));
			if (p == null && !(path.equals("product/verifyProduct.do") && r.p("proInfo") == null)) {
				return error("产品不存在");
			}
			Object no = mine(me, c, p == null ? r.p("starId") : p.starId);
			if (no != null) {
				return no;
			}
			if (path.equals("product/verifyProduct.do")) {
				return p == null ? addProduct(r, c) : editProduct(r, p);
			}
			if (path.equals("product/uploadProPhoto.do")) {
				if (blank(r.p("images"))) {
					return error("请选择图片");
				}
				for (String name : r.p("images").split(",")) {
					p.images.add(BackendServer.bare(name.trim()));
				}
				return ok();
			}
			// product/delOrDownProduct.do: status 4 takes a product on sale off sale, 0 deletes one
			if ("4".equals(r.p("status"))) {
				if (!"3".equals(p.status) && !"6".equals(p.status)) {
					return error("该产品未上架");
				}
				p.status = "4";
				return ok();
			}
			if (!"0".equals(r.p("status"))) {
				return error("参数不正确");
			}
			if ("2".equals(p.status) || "3".equals(p.status)) {
				return error("审核中或已上架的产品不能删除");
			}
			for (Orders.Order x : o.orders.values()) {
				if (p.proId.equals(x.proId)) {
					return error("该产品已有订单，不能删除");
				}
			}
			c.products.remove(p.proId);
			return ok();
		}
		// star/… and order/star(Un)LockSchedule.do: starId, or the id of a tag or photo of the star
		Catalog.StarTag tag = null;
		Catalog.Photo photo = null;
		String starId = r.p("starId");
		if (path.equals("star/delStarTag.do")) {
			for (Catalog.StarTag t : all(c.starTags, d.tags)) {
				tag = t.id.equals(r.p("id")) ? t : tag;
			}
			if (tag == null) {
				return error("标签不存在");
			}
			starId = tag.starId;
		} else if (path.equals("star/delStarPhoto.do")) {
			for (Catalog.Star s : c.stars.values()) {
				for (Catalog.Photo ph : s.photos) {
					photo = ph.pid.equals(r.p("id")) ? ph : photo;
				}
			}
			if (photo == null || r.p("imageUrl") != null
					&& !BackendServer.bare(r.p("imageUrl")).equals(BackendServer.bare(photo.starImage))) {
				return error("照片不存在");
			}
			starId = photo.starId;
		} else if (path.equals("star/findVerifyStarById.do") && blank(starId)) {
			for (Catalog.Star s : c.stars.values()) {
				starId = s.vid != null && s.vid.equals(r.p("vid")) ? s.starId : starId;
			}
		}
		Catalog.Star s = starId == null ? null : c.stars.get(starId);
		if (s == null) {
			return error("明星不存在");
		}
		if (path.equals("star/getAllStarTag.do")) {
			List<Object> list = new ArrayList<Object>();
			for (Catalog.StarTag t : all(c.starTags, d.tags)) {
				if (t.starId.equals(s.starId)) {
					list.add(obj("tid", t.id, "starId", t.starId, "tagId", t.tagId, "tagName", t.tagName, "tagType",
							t.tagType));
				}
			}
			return obj("success", list);
		}
		if (path.equals("star/getStarPhotoList.do")) {
			// the photo's review state in the verification codes: 1 waiting, 3 passed, 4 refused
			List<Object> list = new ArrayList<Object>();
			for (Catalog.Photo ph : s.photos) {
				list.add(obj("pid", ph.pid, "starId", s.starId, "starImage", r.url(ph.starImage), "note", ph.note,
						"status", "0".equals(ph.status) ? "1" : "1".equals(ph.status) ? "3" : "4"));
			}
			return obj("success", list);
		}
		Object no = mine(me, c, s.starId);
		if (no != null) {
			return no;
		}
		if (path.equals("star/findVerifyStarById.do")) {
			return obj("success", profile(r, s, d));
		}
		if (path.equals("star/editStar.do")) {
			if ("5".equals(r.p("status"))) {
				d.edits.remove(s.starId);
				Map<String, Object> m = profile(r, s, d);
				m.put("status", "5");
				return obj("success", m);
			}
			if (!"1".equals(r.p("status"))) {
				return error("参数不正确");
			}
			String gender = value(r.p("gender")), birthday = value(r.p("birthday"));
			if (gender != null && !gender.equals("M") && !gender.equals("F") || birthday != null && !day(birthday)) {
				return error("资料格式不正确");
			}
			Map<String, Object> m = raw(s, d);
			for (String k : EDITED) {
				if (r.p(k) != null) {
					m.put(k, value(r.p(k)));
				}
			}
			m.put("starImage", BackendServer.bare((String) m.get("starImage")));
			m.put("backgroundImage", BackendServer.bare((String) m.get("backgroundImage")));
			m.put("status", "1");
			m.put("applyDate", Store.now());
			d.edits.put(s.starId, m);
			return obj("success", profile(r, s, d));
		}
		if (path.equals("star/verifyStarTag.do")) {
			String name = r.p("tagName") == null ? "" : r.p("tagName").trim();
			if (name.isEmpty()) {
				return error("标签名称不能为空");
			}
			for (Catalog.StarTag t : all(c.starTags, d.tags)) {
				if (t.starId.equals(s.starId) && t.tagName.equals(name)) {
					return error("该标签已添加");
				}
			}
			Catalog.StarTag t = new Catalog.StarTag();
			t.id = r.store.nextId();
			t.starId = s.starId;
			t.tagName = name;
			t.tagType = r.p("tagType");
			if ("1".equals(t.tagType)) {
				Catalog.Tag sys = c.tags.get(String.valueOf(r.p("tagId")));
				if (sys == null || !sys.tagName.equals(name)) {
					return error("系统标签不存在");
				}
				t.tagId = sys.tagId;
				c.starTags.add(t);
			} else if ("2".equals(t.tagType)) {
				if (name.length() > 10) {
					return error("标签名称不能超过10个字");
				}
				d.tags.add(t);
			} else {
				return error("参数不正确");
			}
			return ok();
		}
		if (tag != null) {
			c.starTags.remove(tag);
			d.tags.remove(tag);
			return ok();
		}
		if (path.equals("star/verifyPhoto.do")) {
			if (blank(r.p("images"))) {
				return error("请选择图片");
			}
			String[] names = r.p("images").split(",");
			for (String name : names) {
				Catalog.Photo ph = new Catalog.Photo();
				ph.pid = r.store.nextId();
				ph.starId = s.starId;
				ph.starImage = BackendServer.bare(name.trim());
				ph.status = "0";
				s.photos.add(ph);
			}
			return obj("success", String.valueOf(names.length));
		}
		if (photo != null) {
			s.photos.remove(photo);
			return ok();
		}
		// order/starLockSchedule.do, order/starUnLockSchedule.do
		String date = r.p("workDate");
		if (!day(date)) {
			return error("日期格式不正确");
		}
		if (path.equals("order/starUnLockSchedule.do")) {
			return c.locks(s.starId).remove(date) ? ok() : error("该日未锁定");
		}
		if (date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
			return error("不能锁定已过去的日期");
		}
		for (Catalog.Slot x : c.slots) {
			if (x.starId.equals(s.starId) && x.workDate.equals(date)) {
				return error("该日已有预约，不能锁定");
			}
		}
		return c.locks(s.starId).add(date) ? ok() : error("该日已锁定");
	}

	private static <T> List<T> all(List<T> a, List<T> b) {
		List<T> out = new ArrayList<T>(a);
		out.addAll(b);
		return out;
	}

	/** null when the user may manage the star, else the error reply. */
	private static Object mine(Store.User me, Catalog c, String starId) {
		Catalog.Star s = starId == null ? null : c.stars.get(starId);
		if (me == null) {
			return error("请先登录");
		}
		if (s == null) {
			return error("明星不存在");
		}
		return me.userId.equals(s.userId) || me.userId.equals(s.agentId) ? null : error("您无权管理该明星");
	}

	/** A product by its proId or vid. */
	private static Catalog.Product product(Catalog c, String id) {
		for (Catalog.Product p : id == null ? new ArrayList<Catalog.Product>() : c.products.values()) {
			if (p.proId.equals(id) || id.equals(p.vid)) {
				return p;
			}
		}
		return null;
	}

	/** The star's profile as sent for review, else as published (status 3, passed); pictures as URLs. */
	private static Map<String, Object> profile(BackendServer.Request r, Catalog.Star s, Pending d) {
		Map<String, Object> out = raw(s, d);
		for (String k : new String[] { "starImage", "backgroundImage", "idImage1", "idImage2" }) {
			out.put(k, r.url((String) out.get(k)));
		}
		return out;
	}

	/** The profile's values as stored (picture names bare). */
	private static Map<String, Object> raw(Catalog.Star s, Pending d) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if (d.edits.containsKey(s.starId)) {
			m.putAll(d.edits.get(s.starId));
		} else {
			String[] bwh = s.bwh == null ? new String[0] : s.bwh.split("/");
			Object[] v = { s.starId, s.vid, s.applyDate, s.birthday, s.checkDate, s.city, s.createDate, s.hobby,
					s.idCardNo, s.idImage1, s.idImage2, s.phoneNum, s.sign, s.stageName, s.starId, s.starImage,
					s.starIntroduce, s.starName, "3", s.tagType, s.userId, null, "N", s.backgroundImage, s.height,
					s.weight, s.footsize, s.cup, bwh.length == 3 ? bwh[0] : null, bwh.length == 3 ? bwh[1] : null,
					bwh.length == 3 ? bwh[2] : null };
			for (int i = 0; i < PROFILE.length; i++) {
				m.put(PROFILE[i], v[i]);
			}
		}
		return m;
	}

	/** The checks of product fields that were sent; null when they pass. */
	private static String check(BackendServer.Request r) {
		String price = r.p("price1"), promotion = r.p("promotionPrice"), length = r.p("timelength");
		String begin = r.p("beginDate"), end = r.p("endDate"), work = r.p("workTime");
		if (price != null && (num(price) < 1 || promotion == null || num(promotion) < 1 || num(promotion) > num(price))) {
			return "价格不正确";
		}
		if (length != null && !length.matches("\\d{1,2}")) {
			return "服务时长不正确";
		}
		if (begin != null && (!day(begin) || !day(end) || begin.compareTo(end) > 0)) {
			return "档期日期不正确";
		}
		if (work != null) {
			int from = work.matches("\\d{4}") ? Integer.parseInt(work.substring(0, 2)) : 99;
			int to = from == 99 ? 0 : Integer.parseInt(work.substring(2));
			if (to > 24 || from + (length == null ? 1 : Integer.parseInt(length)) > to) {
				return "服务时间不正确";
			}
		}
		for (String k : new String[] { "productName", "productDesc", "serverType" }) {
			if (r.p(k) != null && r.p(k).trim().isEmpty()) {
				return "产品信息不能为空";
			}
		}
		return null;
	}

	/** verifyProduct.do without proId: a new product, not yet listed (status 1). */
	private static Object addProduct(BackendServer.Request r, Catalog c) {
		if (blank(r.p("productName"), r.p("productDesc"), r.p("proImage"), r.p("price1"), r.p("promotionPrice"),
				r.p("serverType"), r.p("timelength"), r.p("beginDate"), r.p("endDate"), r.p("workTime"))) {
			return error("产品信息不完整");
		}
		String bad = check(r);
		if (bad != null) {
			return error(bad);
		}
		Catalog.Product p = new Catalog.Product();
		p.proId = p.vid = r.store.nextId();
		p.starId = r.p("starId");
		p.productName = r.p("productName").trim();
		p.productDesc = r.p("productDesc").trim();
		p.proImage = BackendServer.bare(r.p("proImage"));
		p.price1 = p.price2 = r.p("price1");
		p.promotionPrice = r.p("promotionPrice");
		p.serverType = p.tagType = r.p("serverType");
		p.timelength = r.p("timelength");
		p.beginDate = p.date1 = r.p("beginDate");
		p.endDate = p.date2 = r.p("endDate");
		p.workTime = r.p("workTime");
		p.workType = r.p("workType");
		p.status = "1";
		p.createDate = Store.now();
		c.products.put(p.proId, p);
		return ok();
	}

	/** verifyProduct.do with proId: one change of a product, or a change of its state. */
	private static Object editProduct(BackendServer.Request r, Catalog.Product p) {
		String status = r.p("status");
		if (status != null) {
			// 2: send for review (from not listed, off sale, refused, expired); 1: withdraw the review
			if (status.equals("2") && "1456".contains(p.status) || status.equals("1") && p.status.equals("2")) {
				p.status = status;
				p.applyDate = status.equals("2") ? Store.now() : p.applyDate;
				return ok();
			}
			return error("该产品当前状态不能进行此操作");
		}
		if ("2".equals(p.status) || "3".equals(p.status)) {
			return error("审核中或已上架的产品不能修改");
		}
		String bad = check(r);
		if (bad != null) {
			return error(bad);
		}
		Map<String, String> set = new HashMap<String, String>(r.params);
		set.remove("proId");
		set.remove("starId");
		set.remove("proInfo");
		if (set.isEmpty()) {
			return error("参数不正确");
		}
		for (Iterator<Map.Entry<String, String>> i = set.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, String> e = i.next();
			String k = e.getKey(), v = e.getValue().trim();
			if (k.equals("productName")) {
				p.productName = v;
			} else if (k.equals("productDesc")) {
				p.productDesc = v;
			} else if (k.equals("proImageDesc")) {
				p.proImageDesc = v;
			} else if (k.equals("proImage")) {
				p.proImage = BackendServer.bare(v);
			} else if (k.equals("price1")) {
				p.price1 = p.price2 = v;
			} else if (k.equals("promotionPrice")) {
				p.promotionPrice = v;
			} else if (k.equals("serverType")) {
				p.serverType = p.tagType = v;
			} else if (k.equals("timelength")) {
				p.timelength = v;
			} else if (k.equals("beginDate")) {
				p.beginDate = p.date1 = v;
			} else if (k.equals("endDate")) {
				p.endDate = p.date2 = v;
			} else if (k.equals("workTime")) {
				p.workTime = v;
			} else if (k.equals("workType")) {
				p.workType = v;
			}
		}
		return ok();
	}

	/** agent/…: the agent's stars (published ones, status 3, and those it added), add one, delete a refused one. */
	private static Object agent(BackendServer.Request r, Catalog c, Orders o, Pending d, Store.User me) {
		List<Catalog.Star> stars = new ArrayList<Catalog.Star>();
		for (Catalog.Star s : c.stars.values()) {
			if (me.userId.equals(s.agentId)) {
				stars.add(s);
			}
		}
		for (Catalog.Star s : d.applied) {
			if (me.userId.equals(s.agentId)) {
				stars.add(s);
			}
		}
		if (r.path.equals("agent/agentAddStar.do")) {
			String phone = r.p("phoneNum"), name = r.p("starName");
			if (blank(phone, name)) {
				return error("输入框内容不能为空");
			}
			if (!phone.matches("1\\d{10}")) {
				return error("手机号码格式不正确");
			}
			Store.User u = r.store.userByPhone(phone);
			for (Catalog.Star s : all(new ArrayList<Catalog.Star>(c.stars.values()), d.applied)) {
				if (phone.equals(s.phoneNum) || u != null && u.userId.equals(s.userId)) {
					return error("该手机号已是明星或在审核中");
				}
			}
			Catalog.Star s = new Catalog.Star();
			s.vid = r.store.nextId();
			s.agentId = me.userId;
			s.userId = u == null ? null : u.userId;
			s.starName = name.trim();
			s.phoneNum = phone;
			s.createDate = s.applyDate = Store.now();
			d.applied.add(s);
			return ok();
		}
		if (r.path.equals("agent/agentDelStars.do")) {
			for (Catalog.Star s : stars) {
				if (s.vid != null && s.vid.equals(r.p("vid"))) {
					if (!d.applied.contains(s) || !"4".equals(s.status) || !d.applied.remove(s)) {
						return error("只有审核未通过的明星可以删除");
					}
					return ok();
				}
			}
			return error("明星不存在");
		}
		String status = r.p("status");
		int page = String.valueOf(r.p("pageNow")).matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("pageNow"))) : 1;
		List<Object> list = new ArrayList<Object>();
		for (Catalog.Star s : stars) {
			if (status == null || status.equals(d.applied.contains(s) ? s.status : "3")) {
				list.add(agentRow(r, c, o, s));
			}
		}
		return obj("list", list.subList(Math.min(list.size(), page * 20 - 20), Math.min(list.size(), page * 20)));
	}

	private static Map<String, Object> agentRow(BackendServer.Request r, Catalog c, Orders o, Catalog.Star s) {
		int orders = 0, priced = 0, fans = 0, comments = 0;
		double sum = 0, credit = 0;
		String type = null;
		for (Catalog.Product p : s.starId == null ? new ArrayList<Catalog.Product>() : c.productsOf(s.starId)) {
			orders += Math.max(0, (int) num(p.saleSum));
			if ("3".equals(p.status)) {
				sum += num(p.price1);
				priced++;
				type = type == null ? p.serverType : type;
			}
		}
		for (Orders.Comment m : o.comments.values()) {
			if (m.starId != null && m.starId.equals(s.starId)) {
				comments++;
				credit += 2 * (num(m.profLevel) + num(m.comLevel) + num(m.attitudeLevel)) / 3;
			}
		}
		for (java.util.Set<String> f : c.follows.values()) {
			fans += f.contains(s.starId) ? 1 : 0;
		}
		List<Object> tags = new ArrayList<Object>();
		Pending d = r.store.part(Pending.class);
		for (Catalog.StarTag t : all(c.starTags, d.tags)) {
			if (t.starId.equals(s.starId)) {
				tags.add(obj("tid", t.id, "starId", t.starId, "tagName", t.tagName, "tagType", t.tagType, "status",
						d.tags.contains(t) ? "1" : "3", "tagId", t.tagId));
			}
		}
		return obj("vid", s.vid, "userId", s.userId, "focus", String.valueOf(fans), "starId", s.starId, "starImage",
				r.url(s.starImage), "starName", s.starName, "stageName", s.stageName, "evaluateSum",
				String.valueOf(comments), "city", s.city, "orders", String.valueOf(orders), "creditLevel",
				comments == 0 ? null : String.valueOf(Math.round(credit)), "averagePrice",
				priced == 0 ? null : String.valueOf(Math.round(sum / priced)), "serverType", type, "status", d.applied.contains(s) ? s.status : "3",
				"vtags", tags.isEmpty() ? null : tags);
	}
}

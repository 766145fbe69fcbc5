// Replacement of the app's backend server (the real one can't be had): the data it starts with,
// so that there is something to browse. The README lists it.
package backend;

import java.util.List;

public class Seed {

	/** Called once by BackendServer.start, before it serves. */
	static void load(Store st) {
		user(st, "13800000000", "123456", "小薇", "1");
		UserData.seed(st);
		Orders.seed(st);
		browse(st);
		agent(st);
	}

	/**
	 * Stars (users 13900000001..3 / 123456, custType 3), their products, photos, music and video,
	 * the system tags, the home banners and recommend blocks, and hot search labels. Pictures are
	 * the solid-colour PNGs in stubs/backend/seed.
	 */
	static void browse(Store st) {
		Catalog c = st.part(Catalog.class);
		String[] tags = { "明星祝福", "歌手", "网红", "模特", "舞蹈", "演员", "主持", "商演" };
		for (int i = 0; i < tags.length; i++) {
			Catalog.Tag t = new Catalog.Tag();
			t.tagId = st.nextId();
			t.tagName = tags[i];
			t.orderId = String.valueOf(i + 1);
			t.type = "1";
			c.tags.put(t.tagId, t);
		}
		java.util.Calendar day = java.util.Calendar.getInstance();
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		String begin = f.format(day.getTime());
		day.add(java.util.Calendar.DAY_OF_MONTH, 60);
		String end = f.format(day.getTime());
		// stage name, real name, city, tags, model, intro; then per product: name, type, price, hours, work time
		String[][][] stars = {
				{ { "林星", "林晓星", "北京", "歌手,商演,明星祝福", "N", "流行歌手，擅长现场演唱。" },
						{ "商演驻唱", "商演", "8000", "2", "1022" }, { "生日祝福视频", "明星祝福", "1200", "1", "0923" } },
				{ { "苏雅", "苏雅琪", "上海", "模特,网红", "Y", "时装模特，拍摄与走秀。" },
						{ "平面拍摄", "模特", "5000", "4", "0918" }, { "直播带货", "网红", "3000", "2", "1222" } },
				{ { "陈舞", "陈一舞", "广州", "舞蹈,演员,主持", "N", "现代舞演员，也做主持。" },
						{ "舞蹈表演", "舞蹈", "6000", "2", "1020" }, { "活动主持", "主持", "4000", "3", "0921" } } };
		for (int i = 0; i < stars.length; i++) {
			String[] d = stars[i][0];
			Store.User u = user(st, "1390000000" + (i + 1), "123456", d[0], "3");
			Catalog.Star s = new Catalog.Star();
			s.starId = st.nextId();
			u.starId = s.starId;
			u.realName = d[1];
			s.userId = u.userId;
			s.phoneNum = u.phoneNum;
			s.stageName = d[0];
			s.starName = d[1];
			s.city = d[2];
			s.model = d[4];
			s.starIntroduce = d[5];
			s.starImage = "star" + (i + 1) + ".png";
			s.createDate = Store.now().substring(0, 18) + i;
			s.vid = s.starId;
			if (d[4].equals("Y")) {
				s.height = "175 CM";
				s.weight = "50 KG";
				s.bwh = "84/60/88";
				s.cup = "B CUP";
				s.footsize = "38";
			}
			c.stars.put(s.starId, s);
			for (String name : d[3].split(",")) {
				for (Catalog.Tag t : c.tags.values()) {
					if (t.tagName.equals(name)) {
						Catalog.StarTag k = new Catalog.StarTag();
						k.id = st.nextId();
						k.starId = s.starId;
						k.tagId = t.tagId;
						k.tagName = name;
						k.tagType = "1";
						c.starTags.add(k);
					}
				}
			}
			for (int j = 0; j < 2; j++) {
				Catalog.Photo ph = new Catalog.Photo();
				ph.pid = st.nextId();
				ph.starId = s.starId;
				ph.starImage = "photo" + (j + 1) + ".png";
				c.stars.get(s.starId).photos.add(ph);
			}
			Catalog.Media m = new Catalog.Media();
			m.id = m.lineId = st.nextId();
			m.starId = s.starId;
			m.url = "music1.wav";
			s.music.add(m);
			Catalog.Media v = new Catalog.Media();
			v.id = v.lineId = st.nextId();
			v.starId = s.starId;
			v.url = "video1.html";
			s.video.add(v);
			for (int j = 1; j < 3; j++) {
				String[] q = stars[i][j];
				Catalog.Product p = new Catalog.Product();
				p.proId = p.vid = st.nextId();
				p.starId = s.starId;
				p.productName = q[0];
				p.productDesc = d[0] + "的" + q[0] + "，" + q[3] + "小时。";
				p.serverType = p.tagType = q[1];
				p.price1 = p.price2 = q[2];
				p.promotionPrice = String.valueOf(Integer.parseInt(q[2]) * 9 / 10);
				p.timelength = q[3];
				p.workTime = q[4];
				p.workType = "1";
				p.proImage = "pro" + (i + 1) + ".png";
				p.images.add(p.proImage);
				p.images.add("photo" + (j % 2 + 1) + ".png");
				p.isMargin = j == 1 ? "Y" : "N";
				p.beginDate = p.date1 = begin;
				p.endDate = p.date2 = end;
				p.createDate = p.applyDate = p.checkDate = Store.now();
				c.products.put(p.proId, p);
			}
		}
		String[][] blocks = { { "限时特惠", "" }, { "新晋明星", "stars" }, { "人气明星", "stars" }, { "明星祝福", "" } };
		List<String> ids = new java.util.ArrayList<String>(c.products.keySet());
		for (int i = 0; i < blocks.length; i++) {
			Catalog.Recommend b = new Catalog.Recommend();
			b.rmdId = st.nextId();
			b.rmdName = blocks[i][0];
			b.createDate = Store.now();
			if (blocks[i][1].isEmpty()) {
				b.proIds.add(ids.get(i == 0 ? 0 : 1));
				b.proIds.add(ids.get(i == 0 ? 2 : 3));
				b.proIds.add(ids.get(i == 0 ? 4 : 5));
			} else {
				b.starIds.addAll(c.stars.keySet());
			}
			c.recommends.add(b);
		}
		// even positions show on the home tab, odd ones on the recommend tab
		// a web page link comes with a query, as the app appends "&f=1"
		String[][] subjects = { { "星光活动", "banner1.html?id=1", "banner1.png" }, { "热门通告", "item:" + ids.get(0), "banner2.png" },
				{ "新人专享", "item:" + ids.get(2), "banner2.png" }, { "星光活动", "banner1.html?id=1", "banner1.png" } };
		for (String[] d : subjects) {
			Catalog.Subject s = new Catalog.Subject();
			s.id = st.nextId();
			s.subjectName = d[0];
			s.subjectUrl = d[1];
			s.imageUrl = d[2];
			s.createDate = Store.now();
			c.subjects.add(s);
		}
		for (String text : new String[] { "歌手", "模特", "舞蹈", "林星" }) {
			Catalog.Label l = new Catalog.Label();
			l.id = st.nextId();
			l.searchtext = text;
			l.createDate = Store.now();
			c.labels.add(l);
		}
	}

	/**
	 * The agent 13700000000 / 123456 (custType 4): its star 江小鱼 (no account of its own) with a
	 * product on sale and one not yet listed, and a star it added that the review refused.
	 */
	static void agent(Store st) {
		Store.User a = user(st, "13700000000", "123456", "星光经纪", "4");
		UserData.Margin m = new UserData.Margin(); // the agent's Me tab shows 担保金管理
		m.id = st.nextId();
		m.custId = a.userId;
		m.money = "500";
		m.note = "保证金";
		m.createTime = String.valueOf(System.currentTimeMillis());
		st.part(UserData.class).margins.add(m);
		Catalog c = st.part(Catalog.class);
		Catalog.Star s = new Catalog.Star();
		s.starId = s.vid = st.nextId();
		s.agentId = a.userId;
		s.starName = "江小鱼";
		s.stageName = "小鱼";
		s.city = "杭州";
		s.starImage = "star2.png";
		s.createDate = Store.now();
		c.stars.put(s.starId, s);
		for (int i = 0; i < 2; i++) {
			Catalog.Product p = new Catalog.Product();
			p.proId = p.vid = st.nextId();
			p.starId = s.starId;
			p.productName = i == 0 ? "小鱼暖场" : "小鱼快闪";
			p.productDesc = "江小鱼的" + p.productName + "。";
			p.serverType = p.tagType = "暖场";
			p.price1 = p.price2 = "2000";
			p.promotionPrice = "1800";
			p.timelength = "2";
			p.workTime = "1018";
			p.proImage = "pro1.png";
			p.beginDate = p.date1 = Store.now().substring(0, 10);
			p.endDate = p.date2 = (Integer.parseInt(p.beginDate.substring(0, 4)) + 1) + p.beginDate.substring(4);
			p.status = i == 0 ? "3" : "1";
			p.createDate = Store.now();
			c.products.put(p.proId, p);
		}
		Catalog.Star refused = new Catalog.Star();
		refused.vid = st.nextId();
		refused.agentId = a.userId;
		refused.starName = "王大锤";
		refused.phoneNum = "13700000009";
		refused.status = "4";
		refused.createDate = refused.applyDate = Store.now();
		st.part(StarApi.Pending.class).applied.add(refused);
	}

	/** A user of the given custType (1 fan, 2 company, 3 star, 4 agent, 6 not verified). */
	static Store.User user(Store st, String phone, String password, String nick, String custType) {
		Store.User u = new Store.User();
		u.userId = st.nextId();
		u.phoneNum = phone;
		u.userName = phone;
		u.password = password;
		u.nickName = nick;
		u.createTime = Store.now();
		u.status = "1";
		u.custType = custType;
		u.userType = "1";
		st.users.put(u.userId, u);
		return u;
	}
}

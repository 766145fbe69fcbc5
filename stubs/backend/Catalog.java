// Replacement of the app's backend server (the real one can't be had): its catalogue, in memory.
// Stars, their photos, music and video, products, system tags and star tags, the home page's
// banners and recommend blocks, hot search labels, schedules (booked days), lock dates and follows.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Catalog {

	public static class Star {
		/** userId: the star's own user (custType 3); agentId: the agent's user, or null */
		public String starId, userId, agentId, starName, stageName, starImage, backgroundImage, starIntroduce,
				hobby, sign, city, birthday, model, height, weight, bwh, cup, footsize, phoneNum, idCardNo,
				idImage1, idImage2, status = "1", createDate, applyDate, checkDate, tagType, vid;
		public final List<Photo> photos = new ArrayList<Photo>();
		public final List<Media> music = new ArrayList<Media>();
		public final List<Media> video = new ArrayList<Media>();
		/** fan notes left on the star's page (mesg/saveLevWords.do) */
		public final List<Note> notes = new ArrayList<Note>();
	}

	/** A star's photo; status: its review state (0 waiting, 1 passed, 2 refused) */
	public static class Photo {
		public String pid, starId, starImage, note, status = "1";
	}

	/** A music or video entry; url is the audio / video address (bare image name or full URL) */
	public static class Media {
		public String id, lineId, starId, url;
	}

	public static class Note {
		/** reply: the star's answer (mesg/starWordsReply.do), null before it */
		public String id, starId, userId, content, createDate, reply, replyId, replyDate;
	}

	public static class Product {
		/** status: 1 not listed, 2 under review, 3 on sale, 4 off sale */
		public String proId, vid, starId, productName, productDesc, proImage, proImageDesc, price1, price2,
				promotionPrice, tagType, serverType, timelength, workType, workTime = "0923", status = "3",
				saleSum = "0", createDate, applyDate, checkDate, beginDate, endDate, date1, date2, isMargin = "N";
		/** picture names of the product's gallery */
		public final List<String> images = new ArrayList<String>();
	}

	/** A system tag (category); parentId null for a category, else the category's tagId */
	public static class Tag {
		public String tagId, tagName, parentId, orderId, type;
	}

	/** A tag a star carries; tagType "1" system, "2" own */
	public static class StarTag {
		public String id, starId, tagId, tagName, tagType;
	}

	/** A booked (or star-locked) day of a star: workTime "HHHH" */
	public static class Slot {
		public String id, starId, proId, orderId, workDate, workTime, flag = "1", status = "1", timePoint;
	}

	/** A home banner: subjectUrl "http…" opens a web page, "item:<proId>" a product */
	public static class Subject {
		public String id, subjectName, subjectUrl, imageUrl, status = "1", createDate;
	}

	/** A home recommend block; lines point at products (targetId = proId) */
	public static class Recommend {
		public String rmdId, rmdName, status = "1", createDate;
		/** "hot" / "new" star lists take their stars from here */
		public final List<String> starIds = new ArrayList<String>();
		public final List<String> proIds = new ArrayList<String>();
	}

	public static class Label {
		public String id, searchtext, orderId, createDate;
		/** searches made for this text from the search box */
		public int hits;
	}

	public final Map<String, Star> stars = new LinkedHashMap<String, Star>();
	public final Map<String, Product> products = new LinkedHashMap<String, Product>();
	public final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();
	public final List<StarTag> starTags = new ArrayList<StarTag>();
	public final List<Slot> slots = new ArrayList<Slot>();
	/** starId → days (yyyy-MM-dd) the star locked */
	public final Map<String, Set<String>> locks = new LinkedHashMap<String, Set<String>>();
	/** userId → starIds the user follows */
	public final Map<String, Set<String>> follows = new LinkedHashMap<String, Set<String>>();
	public final List<Subject> subjects = new ArrayList<Subject>();
	public final List<Recommend> recommends = new ArrayList<Recommend>();
	public final List<Label> labels = new ArrayList<Label>();
	/** "help me find" requests: each the posted params */
	public final List<Map<String, String>> helpRequests = new ArrayList<Map<String, String>>();

	public synchronized Set<String> follows(String userId) {
		Set<String> s = follows.get(userId);
		if (s == null) {
			follows.put(userId, s = new LinkedHashSet<String>());
		}
		return s;
	}

	public synchronized Set<String> locks(String starId) {
		Set<String> s = locks.get(starId);
		if (s == null) {
			locks.put(starId, s = new LinkedHashSet<String>());
		}
		return s;
	}

	public Star starOfUser(String userId) {
		for (Star s : stars.values()) {
			if (userId != null && userId.equals(s.userId)) {
				return s;
			}
		}
		return null;
	}

	public List<Product> productsOf(String starId) {
		List<Product> out = new ArrayList<Product>();
		for (Product p : products.values()) {
			if (p.starId.equals(starId)) {
				out.add(p);
			}
		}
		return out;
	}
}

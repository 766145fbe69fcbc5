// Replacement of the app's backend server (the real one can't be had): the start pictures, the
// guide pages of a first launch (user/findImages.do) and the picture of later launches
// (user/findBackImage.do), answered from the seed pictures guide*.png and back*.png it holds.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.BackendServer.obj;

class StartApi {

	static void install(BackendServer s) {
		s.on("user/findImages.do", pictures("guide")).on("user/findBackImage.do", pictures("back"));
	}

	/** {"success":[{id,appUrl}]}: the held pictures whose names start with the prefix, in name order. */
	private static BackendServer.Handler pictures(String prefix) {
		String[] all = BackendServer.SEED.list();
		Arrays.sort(all == null ? new String[0] : all);
		final List<String> names = new ArrayList<String>();
		for (String name : all == null ? new String[0] : all) {
			if (name.startsWith(prefix)) {
				names.add(name);
			}
		}
		return new BackendServer.Handler() {
			@Override
			public Object handle(BackendServer.Request r) {
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < names.size(); i++) {
					list.add(obj("id", String.valueOf(i + 1), "appUrl", r.url(names.get(i))));
				}
				return obj("success", list);
			}
		};
	}
}

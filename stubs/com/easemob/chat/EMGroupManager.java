// Stand-in for the Easemob chat SDK's EMGroupManager: this plain stand-in has no groups.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** There is no chat cloud and so no group to load. */
	public void loadAllGroups() {
	}
}

// Stands in for afinal's net.tsz.afinal.http.AjaxCallBack: the callbacks of a FinalHttp request,
// all run on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** While true, a download reports onLoading at most every getRate() milliseconds. */
	public boolean isProgress() {
		return true;
	}

	public int getRate() {
		return 1000;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}

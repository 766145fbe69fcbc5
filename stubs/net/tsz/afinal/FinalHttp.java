// Stands in for afinal's net.tsz.afinal.FinalHttp: form posts and downloads on a background
// thread, callbacks on the main thread, cookies kept in one CookieStore.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	// plain http only: the default https setup needs hostname verifiers newer than Android's copies
	private static final CloseableHttpClient CLIENT = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000).build())
			.build();

	private CookieStore cookieStore = new BasicCookieStore();

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public void post(String url, AjaxCallBack<String> callBack) {
		post(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		send(url, params, null, callBack);
	}

	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send(url, null, new File(target), callBack);
	}

	/** Runs the request in the background: a GET into the target file, else a POST read as text. */
	private <T> void send(final String url, final AjaxParams params, final File target, final AjaxCallBack<T> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		final CookieStore store = cookieStore;
		EXECUTOR.execute(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				Object result;
				try {
					HttpClientContext context = HttpClientContext.create();
					context.setCookieStore(store);
					HttpRequestBase request = target == null ? new HttpPost(url) : new HttpGet(url);
					if (params != null) {
						((HttpPost) request).setEntity(params.getEntity());
					}
					// The request is tried once, so an I/O failure goes straight to onFailure,
					// while afinal's own client retries failed requests.
					CloseableHttpResponse response = CLIENT.execute(request, context);
					try {
						final int code = response.getStatusLine().getStatusCode();
						if (code >= 300) {
							fail(handler, callBack, new HttpResponseException(code, response.getStatusLine().getReasonPhrase()),
									code, "response status error code:" + code);
							return;
						}
						HttpEntity entity = response.getEntity();
						if (target == null) {
							result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
						} else {
							save(handler, entity, target, callBack);
							result = target;
						}
					} finally {
						response.close();
					}
				} catch (Exception e) {
					fail(handler, callBack, e, 0, e.getMessage() != null ? e.getMessage() : e.toString());
					return;
				}
				final T value = (T) result;
				handler.post(new Runnable() {
					public void run() {
						callBack.onSuccess(value);
					}
				});
			}
		});
	}

	private static void fail(Handler handler, final AjaxCallBack<?> callBack, final Throwable t, final int code,
			final String msg) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		});
	}

	/** Writes the body to the file, reporting progress every getRate() ms while isProgress(). */
	private static void save(Handler handler, HttpEntity entity, File target, final AjaxCallBack<?> callBack)
			throws Exception {
		final long total = entity == null ? 0 : entity.getContentLength();
		InputStream in = entity == null ? null : entity.getContent();
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			long last = 0;
			int n;
			while (in != null && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				long now = System.currentTimeMillis();
				if (callBack.isProgress() && now - last >= callBack.getRate()) {
					last = now;
					final long current = done;
					handler.post(new Runnable() {
						public void run() {
							callBack.onLoading(total, current);
						}
					});
				}
			}
		} finally {
			out.close();
			if (in != null) {
				in.close();
			}
		}
	}
}

/*
 * Loads images by URL, trying three sources in turn: an in-memory map of soft references, a file
 * in the app's external cache, then a download on one background thread. loadbitmap returns a
 * bitmap at once when a memory or disk copy exists. Otherwise it queues a task and returns null,
 * and the worker later fetches and scales the image and hands it to a Handler, which caches it and
 * calls the Callback. The task list is guarded by the worker thread object's monitor, which both
 * the worker and loadbitmap lock. quit must be called to let the worker leave its loop.
 */
package com.dornevo.vivistar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 多线程异步图片加载器
 * 
 */
public class AsyncImageLoader {
	WindowManager wm;
	private ArrayList<ImageLoadTask> tasks;
	private HashMap<String, SoftReference<Bitmap>> caces;
	private boolean isloop;
	private Context context;
	private Handler handler;
	private Thread workthread;

	@SuppressLint("HandlerLeak")
	public AsyncImageLoader(final int width, Context context, final Callback callback) {
		this.context = context;
		tasks = new ArrayList<ImageLoadTask>();
		isloop = true;
		caces = new HashMap<String, SoftReference<Bitmap>>();
		// The no-argument Handler binds to the constructing thread's Looper, so the cache update
		// and the callback run on that thread, and the constructor must run on a thread that has a
		// Looper.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				ImageLoadTask task = (ImageLoadTask) msg.obj;
				caces.put(task.path, new SoftReference<Bitmap>(task.bitmap));
				callback.imageLoaded(task.path, task.bitmap);
			};
		};

		workthread = new Thread() {
			public void run() {
				while (true) {
					while (isloop) {
						ImageLoadTask task;
						// Inside the anonymous Thread, this is the worker itself, the same object
						// that loadbitmap and quit lock as workthread, so all three share one
						// monitor.
						synchronized (this) {
							if (tasks.isEmpty()) {
								break;
							}
							task = tasks.remove(0);
						}
						byte[] data = null;
						HttpClient httpClient = null;
						try {
							HttpGet httpRequst = new HttpGet(task.path);
							httpClient = new DefaultHttpClient();
							httpClient.getParams().setParameter("http.connection.timeout", 3000);
							HttpResponse httpResponse = httpClient.execute(httpRequst);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								if (httpResponse.getEntity() != null) {
									data = EntityUtils.toByteArray(httpResponse.getEntity());
								}
							}

							if (task.bitmap != null && !task.bitmap.isRecycled()) {
								task.bitmap.recycle();
							}
							// The scaling target is width by three quarters of width; for example,
							// width 400 gives 400x300.
							task.bitmap = BitmapUtils.getBitmap(data, width, width * 3 / 4);

							// 处理好的图片返回通知
							Message msg = Message.obtain(handler, 0, task);
							msg.sendToTarget();

							BitmapUtils.save(task.bitmap, createPath(task.path));
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							Log.i("ndsjnjnjns", "异常=" + e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("ndsjnjnjns", "异常=" + e.getMessage());
							System.gc();
						} finally {
							if (httpClient != null) {
								httpClient.getConnectionManager().shutdown();
							}
						}
					}

					if (!isloop) {
						break;
					}
					synchronized (this) {
						try {
							// Rechecked under the lock, so a task added by loadbitmap, which holds
							// the same lock, is not left waiting until the next notify.
							if (isloop && tasks.isEmpty()) {
								wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			};
		};
		workthread.start();
	}

	/** 服务在不使用的时候，一定要调用这个方法来关闭子线程，否则程序不会退出 */
	public void quit() {
		this.isloop = false;
		synchronized (workthread) {
			try {
				workthread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 获得指定图片的bitmap对象 */
	public Bitmap loadbitmap(String path) {
		if (path != null && !path.equals("null") && !path.equals(" ")) {
			Bitmap bm;
			if (caces.containsKey(path)) {
				bm = caces.get(path).get();
				// 释放掉已经被回收了的图片掩饰,重新请求
				if (bm != null)
					return bm;
				caces.remove(path);
			}

			// 如果图片不在缓存中，就去文件夹中找
			bm = BitmapUtils.getBitmap(createPath(path).getAbsolutePath());

			// 如果文件夹中找到了，就返回
			if (bm != null)
				return bm;

			// 如果文件夹中也没有,就把这个添加到任务中
			ImageLoadTask task = new ImageLoadTask(path);
			synchronized (workthread) {
				if (!tasks.contains(task)) {
					tasks.add(task);

					// 唤醒workthread
					try {
						workthread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	private File createPath(String path) {
		// The cache file name is the text after the last slash, so a/b/c.jpg and x/c.jpg share one
		// file under viviStar/image.
		return new File(new File(context.getExternalCacheDir(), "viviStar/image"), path.substring(path.lastIndexOf("/") + 1));
	}

	public interface Callback {
		public void imageLoaded(String path, Bitmap bitmap);
	}

	private class ImageLoadTask {
		private String path;
		private Bitmap bitmap;

		public ImageLoadTask(String path) {
			super();
			this.path = path;
		}

		@Override
		public boolean equals(Object o) {
			ImageLoadTask task = (ImageLoadTask) o;
			return path.equals(task.path);
		}
	}
}

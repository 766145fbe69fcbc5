// Stands in for afinal's net.tsz.afinal.FinalActivity: after setContentView, fills each
// @ViewInject field of the activity's classes with findViewById(id) and binds its click method.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectViews();
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		injectViews();
	}

	private void injectViews() {
		try {
			for (Class<?> type = getClass(); type != FinalActivity.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					if (inject == null) {
						continue;
					}
					View view = findViewById(inject.id());
					field.setAccessible(true);
					field.set(this, view);
					if (view != null && inject.click().length() > 0) {
						// getMethod finds only public methods, and it runs when setContentView is
						// called, so a missing or non-public click method throws there. afinal's
						// own listener looks the method up when the view is clicked and only logs
						// such failures.
						final Method method = getClass().getMethod(inject.click(), View.class);
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									method.invoke(FinalActivity.this, v);
								} catch (InvocationTargetException e) {
									throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
											: new RuntimeException(e.getCause());
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}

package com.skt.tservice;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Application;

import com.skt.tservice.database.TServiceDatabase;
import com.skt.tservice.message.MessageManagerIF;
import com.skt.tservice.message.popup.NewMessagePopupMaker;
import com.skt.tservice.util.TserviceUtilityInterface;

/**
 * Each test's application (robolectric.properties): Robolectric gives every test a new Application,
 * as a new process would be, but the app keeps its open database, its message store, its binding
 * to the utility app and its badge count in statics that outlive a test here. A new process has none of them.
 */
public class TestApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		clear(TServiceDatabase.class, "openHelper", null);
		clear(TServiceDatabase.class, "database", null);
		clear(TServiceDatabase.class, "openReferenceCount", new AtomicInteger(0));
		clear(MessageManagerIF.class, "mInstance", null);
		clear(TserviceUtilityInterface.class, "mInstance", null);
		clear(NewMessagePopupMaker.class, "sBadgeCount", 0);
	}

	static void clear(Class<?> owner, String name, Object value) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

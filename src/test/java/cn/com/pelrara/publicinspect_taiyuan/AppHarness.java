package cn.com.pelrara.publicinspect_taiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import cn.com.pelrara.publicinspect.AppContextManager;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The host's part for tests and the start: the replacement server, the device's location fix, the services that
 * Android would create when the app starts or binds them, and the main looper idled while the app's background
 * threads run. It holds no behaviour of the app.
 */
public final class AppHarness {

	/** the services that the app's screens start or bind, created once each as Android would */
	public static final Map<Class, Service> services = new HashMap<Class, Service>();

	private AppHarness() {
	}

	/** starts the replacement server and points the app's central server address at it */
	public static void startServer() {
		InspectorServer.start();
		AppConfig.defaultServerUrl = InspectorServer.url();
	}

	/** the fix that the location stand-in reports: a place in the default city */
	public static void locateAt(double lat, double lon, String address) {
		BDLocation fix = new BDLocation();
		fix.setLocType(BDLocation.TypeNetWorkLocation);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAddrStr(address);
		fix.setCity("太原市");
		fix.setCityCode("176");
		fix.setDistrict("迎泽区");
		fix.setStreet("迎泽大街");
		LocationClient.deviceFix = fix;
	}

	/** creates the app's services and hands their binders to bindService, as Android does */
	public static void provideServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Class cls : new Class[] { LocateService.class, UpdateService.class, BasicDataService.class }) {
			Service service = services.get(cls);
			if (service == null) {
				service = (Service) Robolectric.buildService(cls).create().get();
				services.put(cls, service);
			}
			Intent intent = new Intent().setClass(app, cls);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
					service.onBind(intent));
		}
	}

	/** lets time pass: the main looper runs its due messages while the app's threads work */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** sets a screen up while the server holds its answers, so that its first layout comes before its data */
	public static <T extends Activity> T setup(Class<T> cls, Intent intent) {
		InspectorServer.HOLD.lock();
		try {
			return Robolectric.buildActivity(cls, intent).setup().get();
		} finally {
			InspectorServer.HOLD.unlock();
		}
	}

	/** idles until the activity asks for a screen of this class; returns that intent, or null */
	public static Intent waitForStart(Activity from, Class target, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle(100);
			Intent next = shadowOf(from).peekNextStartedActivity();
			while (next != null) {
				shadowOf(from).getNextStartedActivity();
				if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
					return next;
				}
				next = shadowOf(from).peekNextStartedActivity();
			}
		}
		return null;
	}

	/** a new process: the app's static state as a fresh start has it (Robolectric gives each test a new application) */
	public static void reset() {
		// the old process's screens finish what they have posted before it goes (a navigation posts a refill 1 s on)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		services.clear();
		AppContextManager.getInstance().init(RuntimeEnvironment.getApplication());
		MainActivity.btnList = null;
		MainActivity.tabMap = null;
		MainActivity.locateService = null;
		MainActivity.updateService = null;
		MainActivity.isExiting = false;
		LoginActivity.locateService = null;
		LoginActivity.updateService = null;
		BasicDataService.apkUpdate = null;
		BasicDataService.configRequested = false;
		AppConfig.completedItems = null;
		AppConfig.useDefaultServer = true;
		AppConfig.customServerUrl = null;
	}

	/** the launcher with this intent, the server, device and services ready */
	public static ActivityController<LoginActivity> launch(Intent intent) {
		reset();
		startServer();
		if (LocationClient.deviceFix == null) {
			locateAt(37.8706, 112.5489, "山西省太原市迎泽区迎泽大街");
		}
		provideServices();
		return Robolectric.buildActivity(LoginActivity.class, intent).setup();
	}

	/** the program's start: server, device and services, then the launcher until it opens the main screen */
	public static MainActivity start() {
		return start(null);
	}

	/** the program's start with the launcher's intent (extras of another app), until the main screen */
	public static MainActivity start(Intent intent) {
		ActivityController<LoginActivity> login = launch(intent);
		Intent main = waitForStart(login.get(), MainActivity.class, 60000);
		if (main == null) {
			throw new IllegalStateException("the launcher did not open the main screen");
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		idle(1500);
		return activity;
	}

	/** every text that the view shows, in order */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}

package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/**
 * The program's start (run by ./start, not by the test suite): starts the back-end replacement with
 * the documents of stubs/server/data/start.json, points the app at it, lets Robolectric create the
 * Application from the manifest, launches the launcher activity and follows the screens it opens,
 * then prints the visible texts of the screen that came up and saves a PNG of it.
 * Options (system properties): click=TEXT,TEXT... clicks the views that show those texts, in any window ("#name":
 * the view with that id, "#name=TEXT": types TEXT in that field, ENTER: the keyboard's action key on it; a list scrolls
 * to find a text; a view on the screen goes before one on a pager's page beside it);
 * again=true starts the app a second time after that (the theme that the first run downloaded applies),
 * click2=... clicks on that start; route=/group/path?extra=value opens that route afterwards; log=true prints the app's log; data=FILE seeds the back
 * end from another file; png=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Store store = startData(System.getProperty("data", "stubs/server/data/start.json"));
        Backend backend = Backend.start(store);
        backendUrl = backend.url();
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0)); // media plays a minute
            // a device has its id (the requests carry it)
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "start-device");
            System.out.println("back end: " + backend.url() + " (" + store.documents.size() + " documents)");
            System.out.println("application: " + app.getClass().getName() + " created");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("no launcher activity in the manifest yet");
                return;
            }
            Activity activity = follow(open(launch));
            activity = clickEach(activity, System.getProperty("click"));
            if (Boolean.getBoolean("again")) {
                // the next start of the app: the screens close (MainActivity reloads the theme that the
                // first run downloaded) and the launcher opens again
                closeAll();
                System.out.println("next start");
                activity = follow(open(launch));
                activity = clickEach(activity, System.getProperty("click2"));
            }
            String route = System.getProperty("route");
            if (route != null) {
                ARouter.getInstance().build(android.net.Uri.parse(route)).navigation(activity); // its query: the extras
                activity = follow(activity);
            }
            System.out.println("screen: " + activity.getClass().getName());
            for (View window : windows()) {
                if (window == activity.getWindow().getDecorView() || ownerOf(window) == activity) {
                    print(window, "  ");
                }
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String png = System.getProperty("png", "target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png);
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    private static final java.util.List<Activity> opened = new java.util.ArrayList<>();
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.ArrayList<>();

    private static TextView typed;

    /** Clicks, one after the other, the views that show the given texts (comma-separated) in any window. */
    public static Activity clickEach(Activity activity, String texts) {
        if (texts == null) {
            return activity;
        }
        for (String text : texts.split(",")) {
            View view = null;
            for (View window : windows()) {
                if (window == activity.getWindow().getDecorView() || ownerOf(window) == activity) {
                    view = view != null ? view : find(window, text);
                }
            }
            for (int k = 0; view == null && k < 30 && scrollLists(activity); k++) {
                // the text may stand further down a list: scroll the lists and look again
                for (View window : windows()) {
                    if (window == activity.getWindow().getDecorView() || ownerOf(window) == activity) {
                        view = view != null ? view : find(window, text);
                    }
                }
            }
            if ("ENTER".equals(text) && typed != null) {
                // the keyboard's action key (search, send...) on the field typed in last
                System.out.println("enter: " + typed.getText());
                typed.onEditorAction(typed.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                activity = follow(activity);
                continue;
            }
            System.out.println(view == null ? "nothing shows: " + text : !view.isEnabled() ? "disabled: " + text : "click: " + text);
            if (view instanceof android.widget.EditText && text.contains("=")) {
                typed = (TextView) view;
                typed.setText(text.substring(text.indexOf('=') + 1));
                continue;
            }
            if (view != null && !view.isEnabled()) {
                continue;
            }
            for (View item = view; item != null && item.getParent() instanceof View; item = (View) item.getParent()) {
                if (item.getParent() instanceof android.widget.AdapterView) { // a row of a list: its item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                    view = null;
                    activity = follow(activity);
                    break;
                }
            }
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent(); // the tab or button that holds the text
            }
            if (view != null) {
                view.performClick();
                activity = follow(activity);
            }
        }
        return activity;
    }

    /** Scrolls each list that shows down by half its height; true when one moved. */
    private static boolean scrollLists(Activity activity) {
        java.util.List<androidx.recyclerview.widget.RecyclerView> lists = new java.util.ArrayList<>();
        for (View window : windows()) {
            if (window == activity.getWindow().getDecorView() || ownerOf(window) == activity) {
                collectLists(window, lists);
            }
        }
        boolean moved = false;
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
                moved = true;
            }
        }
        ShadowLooper.idleMainLooper();
        return moved;
    }

    private static void collectLists(View view, java.util.List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            lists.add((androidx.recyclerview.widget.RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The root views of the windows that show: activities, dialogs and pop-ups, the newest last. */
    @SuppressWarnings("unchecked")
    public static java.util.List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The back end's data from a file of documents by URL; a value "file:PATH" publishes that file's bytes; a key
     *  "channel:ID" gives that channel's news items, a key "store:FIELD" fills that field of the Store (lives, radio/TV
     *  channels, media accounts...), its whole numbers as Integer or Long as the tests give them, a text "today 06:00"
 *  (or "today-1 20:00") as that time's epoch ms. */
    public static Store startData(String file) throws java.io.IOException {
        Store store = new Store();
        Map<String, Object> documents = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> document : documents.entrySet()) {
            Object value = document.getValue();
            if (document.getKey().startsWith("channel:")) {
                store.channelNews.put(document.getKey().substring(8), (java.util.List<Map<String, Object>>) value);
                continue;
            }
            if (document.getKey().startsWith("store:")) {
                try {
                    java.lang.reflect.Field field = Store.class.getField(document.getKey().substring(6));
                    Object data = whole(new Gson().fromJson(new Gson().toJson(value), field.getGenericType()));
                    if (data instanceof Map) {
                        ((Map<Object, Object>) field.get(store)).putAll((Map<Object, Object>) data);
                    } else if (data instanceof java.util.Collection) {
                        ((java.util.Collection<Object>) field.get(store)).addAll((java.util.Collection<Object>) data);
                    } else {
                        field.set(store, data);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(document.getKey(), e);
                }
                continue;
            }
            store.publish(document.getKey(), value instanceof String && ((String) value).startsWith("file:")
                    ? Files.readAllBytes(Paths.get(((String) value).substring(5))) : value);
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        java.util.regex.Matcher day = java.util.regex.Pattern.compile("today([+-]\\d+)? (\\d\\d:\\d\\d)")
                .matcher(value instanceof String ? (String) value : "");
        if (day.matches()) { // a time of the day of the run (or days before/after it), as epoch ms
            return java.time.LocalDate.now().plusDays(day.group(1) == null ? 0 : Integer.parseInt(day.group(1)))
                    .atTime(java.time.LocalTime.parse(day.group(2))).atZone(java.time.ZoneId.systemDefault())
                    .toInstant().toEpochMilli();
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            long number = ((Double) value).longValue();
            return number == (int) number ? (Object) (int) number : (Object) number;
        }
        if (value instanceof Map) {
            ((Map<Object, Object>) value).replaceAll((key, item) -> whole(item));
        } else if (value instanceof java.util.List) {
            ((java.util.List<Object>) value).replaceAll(StartApp::whole);
        }
        return value;
    }

    /** Closes every screen that is open, as when the app ends. */
    public static void closeAll() {
        for (Activity open : new java.util.ArrayList<>(opened)) {
            open.finish();
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (int j = 0; j < controllers.size(); j++) {
            // the top screen is the one still resumed
            (j == controllers.size() - 1 ? controllers.get(j).pause().stop() : controllers.get(j)).destroy();
        }
        controllers.clear();
        opened.clear();
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        if (!opened.isEmpty()) {
            controllers.get(controllers.size() - 1).pause().stop(); // the screen under the new one
        }
        org.robolectric.android.controller.ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        controllers.add(controller);
        Activity activity = controller.setup().get();
        opened.add(activity);
        return activity;
    }

    public static Activity ownerOf(View window) {
        android.content.Context context = window.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static android.widget.Toast lastToast;

    /** Runs the main looper (and lets real time pass) for a while and moves on to each activity that the current one starts. */
    public static Activity follow(Activity activity) {
        for (int i = 0; i < 20; i++) {
            try {
                // real time for the app's background work (network, disk) beside the looper's clock
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
                lastToast = toast;
                System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            while (activity.isFinishing() && opened.size() > 1 && opened.get(opened.size() - 1).isFinishing()) {
                // the screen closed: it ends and the one under it comes back (with its result, when it was started for one)
                controllers.remove(controllers.size() - 1).pause().stop().destroy();
                Activity closed = opened.remove(opened.size() - 1);
                activity = opened.get(opened.size() - 1);
                if (!activity.isFinishing()) {
                    try {
                        Shadows.shadowOf(activity).receiveResult(closed.getIntent(), Shadows.shadowOf(closed).getResultCode(),
                                Shadows.shadowOf(closed).getResultIntent());
                    } catch (RuntimeException e) {
                        // it was not started for a result
                    }
                    controllers.get(controllers.size() - 1).restart().resume();
                    System.out.println("back to: " + activity.getClass().getName());
                }
            }
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            if (next.getComponent() == null) {
                System.out.println("asks another app: " + next.getAction() + " " + next.getData());
                continue;
            }
            try {
                System.out.println("opens: " + next.getComponent().getClassName());
                activity = open(next);
            } catch (ClassNotFoundException e) {
                System.out.println("not built: " + next.getComponent().getClassName());
            }
        }
        return activity;
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof android.webkit.WebView && Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl() != null) {
            String url = Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
            System.out.println(indent + "web page: " + url + pageTitle(url));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String backendUrl;

    /** The title of the page that the back end publishes at the URL, as " (TITLE)" ("" for none): Robolectric's web view loads no page. */
    private static String pageTitle(String url) {
        try {
            android.net.Uri page = android.net.Uri.parse(url);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    backendUrl + page.getEncodedPath().substring(1)).openConnection();
            connection.setRequestProperty("X-Original-Host", page.getHost());
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>")
                    .matcher(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return title.find() ? " (" + title.group(1) + ")" : "";
        } catch (java.io.IOException | RuntimeException e) {
            return "";
        }
    }

    /** The view that shows the text, or for "#name" the view with that id, for "#name=TEXT" the field to type TEXT in. */
    public static View find(View view, String text) {
        View found = find(view, text, true); // one on the screen (not on a pager's page beside it) first
        return found != null ? found : find(view, text, false);
    }

    private static View find(View view, String text, boolean onScreen) {
        if (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (text.startsWith("#") && view.getId() > 0 && view.isShown()) {
            try {
                if (text.substring(1).split("=")[0].equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made at run time
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.jaldenia.charsoo.appusers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenia.charsoo.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared test plumbing: the server replacement on the port of R.string.baseUrl, waiting on the main looper. */
public final class TestSupport {
    public static final int PORT = 8787;
    private static final String KEY = "charsoo.stubserver";

    private TestSupport() {
    }

    /** Starts the server replacement once per JVM (Robolectric may load this class in several sandboxes). */
    public static synchronized Object server() {
        Object server = System.getProperties().get(KEY);
        if (server == null) {
            server = StubServer.start(PORT);
            System.getProperties().put(KEY, server);
        }
        return server;
    }

    /** Calls a public method of the server replacement (a test hook), whichever class loader made it. */
    public static Object serverCall(String name, Object... args) throws Exception {
        Object server = server();
        for (Method m : server.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(server, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads), at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Idles the main looper for the given time, letting posted and delayed work run. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts and resumes the activity that an intent names. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The visible view tree: class, id name and text of each view, one line each. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Runs the action with the server replacement stopped (calls fail with no connection), then starts a fresh one (seed state). */
    public static void withServerDown(Action action) throws Exception {
        serverCall("stop");
        System.getProperties().remove(KEY);
        try {
            action.run();
        } finally {
            server();
        }
    }

    public interface Action {
        void run() throws Exception;
    }

    /** The text of view textId in each item of a list, scrolling every item into view (the window shows only a few). */
    public static List<String> itemTexts(RecyclerView list, int textId) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(50);
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** A plain started activity to host adapters that a test binds itself. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** One holder of the adapter, bound to each position in turn as RecyclerView rebinds a recycled row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static RecyclerView.ViewHolder rebind(RecyclerView.Adapter adapter, Activity host, int... positions) {
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    /** Clicks the item at a list position after scrolling it into view. */
    public static void clickItem(RecyclerView list, int position, int viewId) throws InterruptedException {
        list.scrollToPosition(position);
        idleFor(50);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }
}

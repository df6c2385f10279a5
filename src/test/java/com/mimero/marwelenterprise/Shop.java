package com.mimero.marwelenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopapi.ApiServer;

/**
 * Test helper: starts the API stand-in once for the JVM and points NetworkClient at it, waits for
 * answers on the main looper, and reads the snackbars a screen shows.
 */
public final class Shop {
    private static HttpServer server;

    /**
     * Starts the stand-in and, as a device does before the app starts, creates the manifest's
     * Picasso provider, which Robolectric would create only on first use.
     */
    public static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (System.getProperty("marwel.api.url") == null) {
            try {
                server = ApiServer.start(0, "stubs/api/shop-data.txt");
                System.setProperty("marwel.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Until the returned context is removed, the stand-in answers the path with the JSON. */
    public static HttpContext answer(String path, String json) {
        return server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    public static void restore(HttpContext context) {
        server.removeContext(context);
    }

    /** Runs the main looper until the condition holds, as Retrofit's callbacks arrive there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no loading dialog shows, that is until every request has been answered. */
    public static void settle() {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof CustomLoadingDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The text of the view with the id inside the given view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the snackbars showing on the activity's window. */
    public static List<String> snackbars(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

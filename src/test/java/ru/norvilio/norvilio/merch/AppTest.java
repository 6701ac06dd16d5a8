package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ru.norvilio.norvilio.merch.Class.Cafe;
import ru.norvilio.norvilio.merch.Class.CafeMenu;
import stubserver.StubServer;

/** Base of the app's tests: the stub server on the app's server address, and the real MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        int port = Uri.parse(context.getString(R.string.server_url)).getPort();
        // another build's tests on this machine may hold the port for a moment
        long deadline = System.currentTimeMillis() + 300_000;
        while (server == null) {
            try {
                server = StubServer.start(port);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the app as a person does: the login dialog shows first. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Logs in, marks cafe 1, reloads the reference data and opens the home screen. */
    protected MainActivity home() {
        start();
        logIn("9001234567", "secret");
        waitFor(() -> activity.regData.getToken().length() > 0 && shown() != null);
        markAndReload(1);
        activity.openHome();
        waitFor(() -> activity.smena != null && shown() instanceof ru.norvilio.norvilio.merch.Fragments.SmenaFragment);
        return activity;
    }

    /** Marks the cafe in settings and reloads the reference data of every marked cafe. */
    protected void markAndReload(int cafeId) {
        Cafe cafe = new Cafe().getFromBase(cafeId, context);
        cafe.setUchet(1);
        cafe.saveToBase(context);
        ArrayList<Integer> ids = new ArrayList<>();
        for (Cafe marked : Cafe.getFromBaseListUchet(context)) {
            ids.add(marked.getIdcafe());
        }
        activity.getSprav(ids);
        waitFor(() -> CafeMenu.getCafeProductList(cafeId, context).size() > 0);
    }

    protected void logIn(String login, String password) {
        View dialog = activity.authorisation.getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.tvLogin)).setText(login);
        ((TextView) dialog.findViewById(R.id.tvPassword)).setText(password);
        dialog.findViewById(R.id.btEnter).performClick();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; Retrofit's replies arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle();
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** All the texts that the views under root show, joined by newlines. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            out.append(view.getText().length() > 0 || view.getHint() == null ? view.getText() : "[" + view.getHint() + "]").append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The view under root that shows text (blanks around it aside), or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view under root that shows exactly text, through its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no \"" + text + "\" in\n" + texts(root), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Types input (unless null) into the latest dialog's field and presses its button. */
    protected static void answer(String input, int button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (input != null) {
            editText(dialog.getWindow().getDecorView()).setText(input);
        }
        (dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
    }

    protected static android.widget.EditText editText(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into a field of the latest dialog. */
    protected static void fill(int id, String text) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().<android.widget.EditText>findViewById(id).setText(text);
    }

    /** Chooses the entry text of a spinner, as a person does: the spinner tells its listener its item's view. */
    protected static void select(android.widget.Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i))) {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                spinner.setSelection(i);
                idle();
                System.clearProperty("robolectric.useRealSpinnerSelection");
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** The closing stock of a product in a warehouse, as api/skladprod/ reports it to getSklad(). */
    protected int stock(int sklad, int product) {
        activity.skladProducts.clear();
        activity.getSklad();
        waitFor(() -> !activity.skladProducts.isEmpty());
        for (ru.norvilio.norvilio.merch.Class.SkladProduct row : activity.skladProducts) {
            if (row.getSklad() == sklad && row.getProduct() == product) {
                return row.getNclose();
            }
        }
        throw new AssertionError("no stock row " + sklad + "/" + product);
    }
}

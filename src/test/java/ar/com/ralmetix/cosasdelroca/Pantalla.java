package ar.com.ralmetix.cosasdelroca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** Drives the app's screens under Robolectric as a user would: by what they show. */
final class Pantalla {

    private Pantalla() {
    }

    /** Brings up the screen that the launcher starts. */
    static Activity lanzar() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity abrir(Intent intento) throws ClassNotFoundException {
        Class<? extends Activity> clase = Class.forName(intento.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intento).setup().get();
    }

    /** Brings up the screen that the last tap on this one started, or gives null. */
    static Activity siguiente(Activity pantalla) throws ClassNotFoundException {
        Intent intento = shadowOf(pantalla).getNextStartedActivity();
        return intento == null ? null : abrir(intento);
    }

    /**
     * Taps the shown view with this text, or the clickable layout around it, then waits for the
     * requests that the tap started and delivers their answers.
     */
    static void tocar(Activity pantalla, String texto) throws Exception {
        View vista = vistas(pantalla).stream()
                .filter(v -> v instanceof TextView && texto.equals(((TextView) v).getText().toString()))
                .findFirst()
                .orElseThrow(() -> new AssertionError(pantalla.getClass().getSimpleName() + " no muestra \"" + texto + "\""));
        while (!vista.isClickable()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
        FutureTask<Void> marca = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marca);
        marca.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text that the screen shows, and the page of each web view. */
    static List<String> textos(Activity pantalla) {
        List<String> textos = new ArrayList<>();
        for (View vista : vistas(pantalla)) {
            if (vista instanceof TextView && ((TextView) vista).length() > 0) {
                textos.add(((TextView) vista).getText().toString());
            } else if (vista instanceof WebView) {
                textos.add("[página] " + shadowOf((WebView) vista).getLastLoadedUrl());
            }
        }
        return textos;
    }

    /** The views that the screen shows, in layout order. */
    private static List<View> vistas(Activity pantalla) {
        List<View> vistas = new ArrayList<>();
        juntar(pantalla.getWindow().getDecorView(), vistas);
        return vistas;
    }

    private static void juntar(View vista, List<View> vistas) {
        if (vista.isShown()) {
            vistas.add(vista);
            for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), vistas);
            }
        }
    }
}

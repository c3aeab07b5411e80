package ar.com.ralmetix.cosasdelroca;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, the way the README shows: Inicio comes up from
 * the launcher intent and its screen is printed; -Dtoques="texto,texto,..." then taps each text in
 * turn, printing every screen that it leads to. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void iniciar() throws Exception {
        Activity pantalla = Pantalla.lanzar();
        mostrar(pantalla);
        for (String texto : System.getProperty("toques", "").split(",")) {
            if (texto.isBlank()) {
                continue;
            }
            System.out.println("> " + texto.trim());
            int avisos = ShadowToast.shownToastCount();
            Pantalla.tocar(pantalla, texto.trim());
            if (ShadowToast.shownToastCount() > avisos) {
                System.out.println("[aviso] " + ShadowToast.getTextOfLatestToast());
            }
            Activity nueva = Pantalla.siguiente(pantalla);
            if (nueva != null) {
                pantalla = nueva;
            } else if (pantalla.isFinishing()) {
                System.out.println("(la aplicación se cerró)");
                return;
            }
            mostrar(pantalla);
        }
    }

    private static void mostrar(Activity pantalla) {
        System.out.println("== " + pantalla.getClass().getSimpleName());
        Pantalla.textos(pantalla).forEach(System.out::println);
    }
}

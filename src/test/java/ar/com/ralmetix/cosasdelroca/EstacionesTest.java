/*
 * Checks the six station screens against a timetable file made for each test: every test opens
 * each screen in PANTALLAS, taps one of its stations and reads the slots it fills. Before each
 * test a fresh, empty temp file is named by the horarios system property, which the https handler
 * reads its arrivals from. After each test the property is cleared and the file deleted. Two tests
 * reshape the network through Robolectric's connectivity shadow, taking it all away or leaving
 * only Wi-Fi.
 */
package ar.com.ralmetix.cosasdelroca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EstacionesTest {

    /** Each station screen, one of its stations, and the ramal pair and estacion its URLs send. */
    private static final Object[][] PANTALLAS = {
            {ramales_korn.class, "Alejandro Korn", 18, 17, 15},
            {ramales_ezeiza2.class, "Turdera", 20, 19, 10},
            {ramales_gutierrez.class, "Claypole", 16, 15, 12},
            {ramales_laplata.class, "Constitución", 12, 11, 1},
            {ramales_haedo.class, "KM 34", 28, 27, 5},
            {ramales_canuelas.class, "Unión Ferroviaria", 38, 37, 2}};

    /**
     * These are the six arrival slots, three per direction, which read "Cargando datos..." until
     * an answer fills them.
     */
    private static final int[] HUECOS = {R.id.txt_1_1, R.id.txt_1_2, R.id.txt_1_3, R.id.txt_2_1, R.id.txt_2_2, R.id.txt_2_3};

    private File horarios;

    @Before
    public void crearHorarios() throws Exception {
        horarios = File.createTempFile("horarios", ".txt");
        System.setProperty("horarios", horarios.getPath());
    }

    @After
    public void borrarHorarios() {
        System.clearProperty("horarios");
        horarios.delete();
    }

    @Test
    public void cadaPantallaMuestraLosProximosTrenesDeAmbosSentidos() throws Exception {
        for (Object[] p : PANTALLAS) {
            LocalTime ahora = LocalTime.now();
            // Waits until the clock is at most 50 seconds into the minute, so that writing the
            // file and the handler's query fall in the same minute. A rollover would turn the
            // 0-minute arrival into 1439 and move every other arrival one minute earlier.
            while (ahora.getSecond() > 50) {
                Thread.sleep(1000);
                ahora = LocalTime.now();
            }
            // Sentido 1 gets arrivals at 0 and 7 minutes, which show as "En andén", "7 minutos"
            // and "-" for the missing third. Sentido 2 gets 3, 12, 25 and 40, and only the first
            // three show. The 1-minute train belongs to estacion plus one and must not appear at
            // all.
            Files.write(horarios.toPath(), Arrays.asList(
                    llegada(p[2], p[4], ahora, 7), llegada(p[2], p[4], ahora, 0),
                    llegada(p[3], p[4], ahora, 25), llegada(p[3], p[4], ahora, 3), llegada(p[3], p[4], ahora, 12),
                    llegada(p[3], p[4], ahora, 40), llegada(p[3], (Integer) p[4] + 1, ahora, 1)));
            Activity pantalla = abrir(p);
            Pantalla.tocar(pantalla, (String) p[1]);

            List<String> textos = Pantalla.textos(pantalla);
            // Only the first eleven texts are compared, so anything the screen shows after them is
            // ignored.
            assertEquals(Arrays.asList("EL TREN ARRIBA EN...", "Estación " + p[1], "Sentido 1", "En andén", "7 minutos", "-",
                    "Sentido 2", "3 minutos", "12 minutos", "25 minutos", "Otra estación"), textos.subList(0, 11));
        }
    }

    @Test
    public void otraEstacionVuelveALaListaYVolverAbreLosRamales() throws Exception {
        for (Object[] p : PANTALLAS) {
            Activity pantalla = abrir(p);
            Pantalla.tocar(pantalla, (String) p[1]);
            Pantalla.tocar(pantalla, "Otra estación");

            List<String> textos = Pantalla.textos(pantalla);
            // After Otra estación the list is back and all six slots are reset; they are looked up
            // by id, so this holds even while they are hidden.
            assertEquals("SELECCIONE UNA ESTACIÓN", textos.get(0));
            assertTrue(textos.contains(p[1]));
            assertTrue(textos.contains("Volver"));
            for (int hueco : HUECOS) {
                assertEquals("Cargando datos...", ((TextView) pantalla.findViewById(hueco)).getText().toString());
            }
            Pantalla.tocar(pantalla, "Volver");
            assertEquals(ramales.class, Pantalla.siguiente(pantalla).getClass());
            assertTrue(pantalla.isFinishing());
        }
    }

    @Test
    public void sinRedNoSeConsultaYAvisaElError() throws Exception {
        for (Object[] p : PANTALLAS) {
            Activity pantalla = abrir(p);
            ConnectivityManager conexiones = (ConnectivityManager) pantalla.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int tipo : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
                shadowOf(conexiones).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, tipo, 0, true, NetworkInfo.State.DISCONNECTED));
            }
            // Clears earlier toasts so that the toast checked below comes from this tap.
            ShadowToast.reset();
            Pantalla.tocar(pantalla, (String) p[1]);

            assertEquals("Error, reintente", ShadowToast.getTextOfLatestToast());
            // The timetable is empty, so an answer would have written "-" in every slot.
            for (int hueco : HUECOS) {
                assertEquals("Cargando datos...", ((TextView) pantalla.findViewById(hueco)).getText().toString());
            }
        }
    }

    @Test
    public void sinRadioMovilConsultaPorWifi() throws Exception {
        for (Object[] p : PANTALLAS) {
            Activity pantalla = abrir(p);
            ConnectivityManager conexiones = (ConnectivityManager) pantalla.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no mobile entry and Wi-Fi connected, the tap must still reach the handler. The
            // empty timetable makes it answer -1 in every field, so every slot reads "-".
            shadowOf(conexiones).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(conexiones).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Pantalla.tocar(pantalla, (String) p[1]);

            for (int hueco : HUECOS) {
                assertEquals(p[1].toString(), "-", ((TextView) pantalla.findViewById(hueco)).getText().toString());
            }
        }
    }

    private static Activity abrir(Object[] pantalla) {
        return Robolectric.buildActivity(((Class<?>) pantalla[0]).asSubclass(Activity.class)).setup().get();
    }

    /**
     * Writes one "ramal, estacion, HH:MM" line. The first five characters of LocalTime's text are
     * always HH:mm, and plusMinutes wraps past midnight just as the handler counts modulo one day.
     */
    private static String llegada(Object ramal, Object estacion, LocalTime ahora, int minutos) {
        return ramal + ", " + estacion + ", " + ahora.plusMinutes(minutos).toString().substring(0, 5);
    }
}

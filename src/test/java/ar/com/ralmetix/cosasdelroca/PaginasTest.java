/*
 * Walks the two lists of web pages, the live maps per ramal and the social networks. For each
 * entry it checks the URL its web view loaded with JavaScript on, and that back steps through the
 * view's history without leaving the screen. Each page's Volver must return to its list, each
 * list's Volver must return to Inicio, and every move must finish the screen it leaves.
 */
package ar.com.ralmetix.cosasdelroca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaginasTest {

    private static final String MAPAS = "https://trenes.sofse.gob.ar/v2_pg/mapas/roca/";

    @Test
    public void cadaMapaEnDirectoCargaSuRamal() throws Exception {
        // Each row holds the label to tap on the list, the page class, the id of its web view and
        // the URL that view must load.
        Object[][] mapas = {
                {"Alejandro Korn", mapasendirecto_korn.class, R.id.VisorWeb_Korn, MAPAS + "mapa_korn.php"},
                {"Ezeiza", mapasendirecto_ezeiza.class, R.id.VisorWeb_Ezeiza, MAPAS + "mapa_ezeiza.php"},
                {"Gutierrez", mapasendirecto_gutierrez.class, R.id.VisorWeb_Gutierrez, MAPAS + "mapa_gutierrez.php"},
                {"La Plata", mapasendirecto_laplata.class, R.id.VisorWeb_LaPlata, MAPAS + "mapa_laplata.php"},
                {"Haedo", mapasendirecto_haedo.class, R.id.VisorWeb_Haedo, MAPAS + "mapa_haedo.php"},
                {"Cañuelas", mapasendirecto_canuelas.class, R.id.VisorWeb_Canuelas, MAPAS + "mapa_canuelas.php"}};
        probar(mapasendirecto.class, mapas);
    }

    @Test
    public void cadaRedSocialCargaSuPagina() throws Exception {
        Object[][] redes = {
                {"Facebook", redessociales_facebook.class, R.id.VisorWeb_FB, "http://www.facebook.com/example-page/"},
                {"Twitter", redessociales_twitter.class, R.id.VisorWeb_TW, "http://dev.example/tw.html"},
                {"Instagram", redessociales_instagram.class, R.id.VisorWeb_IG, "https://www.instagram.com/example-page/"}};
        probar(redessociales.class, redes);
    }

    /** Tries each page of the list, then the list's own Volver, which starts a new Inicio. */
    private static void probar(Class<? extends Activity> lista, Object[][] paginas) throws Exception {
        for (Object[] pagina : paginas) {
            probar(lista, pagina);
        }
        // The list's own Volver is tested once, after all of its pages.
        Activity desde = Robolectric.setupActivity(lista);
        Pantalla.tocar(desde, "Volver");
        assertEquals(Inicio.class, Pantalla.siguiente(desde).getClass());
        assertTrue(desde.isFinishing());
    }

    /** Opens the page from its list, follows a link and steps back, then returns to the list. */
    private static void probar(Class<? extends Activity> lista, Object[] pagina) throws Exception {
        // A new list is set up for each page, because tapping an entry finishes the list.
        Activity desde = Robolectric.setupActivity(lista);
        Pantalla.tocar(desde, (String) pagina[0]);
        Activity pantalla = Pantalla.siguiente(desde);
        assertEquals(pagina[1], pantalla.getClass());
        assertTrue(desde.isFinishing());

        WebView web = pantalla.findViewById((Integer) pagina[2]);
        assertEquals(pagina[3], shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Builds a two-entry history, the loaded page and a link followed from it, so that back
        // has exactly one step to undo.
        shadowOf(web).pushEntryToHistory((String) pagina[3]);
        shadowOf(web).pushEntryToHistory(pagina[3] + "?enlace");
        // The first back returns the view to the loaded page. The second back has no history
        // behind it, and it must leave the view on that page and keep the screen open.
        pantalla.onBackPressed();
        assertEquals(pagina[3], web.getOriginalUrl());
        pantalla.onBackPressed();
        assertEquals(pagina[3], web.getOriginalUrl());
        assertFalse(pantalla.isFinishing());

        Pantalla.tocar(pantalla, "Volver");
        assertEquals(lista, Pantalla.siguiente(pantalla).getClass());
        assertTrue(pantalla.isFinishing());
    }
}

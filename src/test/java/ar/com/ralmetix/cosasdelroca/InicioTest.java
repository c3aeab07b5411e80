/*
 * Checks the menu that the launcher opens. It verifies the menu's first eight texts and the fonts
 * of three of its views. It then checks that three options start their screens and finish the
 * menu, and that Salir finishes the menu without starting anything.
 */
package ar.com.ralmetix.cosasdelroca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void elMenuAbreCadaOpcionYSalirLoCierra() throws Exception {
        Activity menu = Pantalla.lanzar();
        assertEquals(Inicio.class, menu.getClass());
        assertEquals(Arrays.asList("MENÚ PRINCIPAL", "Próximo tren", "Tiempos de espera en cada estación",
                "Mapas en directo", "Dónde están los trenes de cada ramal", "Redes sociales",
                "Novedades del servicio", "Salir"), Pantalla.textos(menu).subList(0, 8));
        // The header and a title must use the bold face, and a description must use the regular
        // one.
        assertEquals("fonts/FuenteSOFSE_bold.ttf", fuente(menu, R.id.txt_top_Inicio));
        assertEquals("fonts/FuenteSOFSE_bold.ttf", fuente(menu, R.id.txt_MapasEnDirecto));
        assertEquals("fonts/FuenteSOFSE.ttf", fuente(menu, R.id.txt_RedesSociales_desc));

        Object[][] opciones = {
                {"Próximo tren", ramales.class},
                {"Mapas en directo", mapasendirecto.class},
                {"Redes sociales", redessociales.class}};
        for (Object[] opcion : opciones) {
            // Each option is tried from a freshly launched menu, because the tap finishes the
            // previous one.
            menu = Pantalla.lanzar();
            Pantalla.tocar(menu, (String) opcion[0]);
            assertEquals(opcion[1], Pantalla.siguiente(menu).getClass());
            assertTrue(menu.isFinishing());
        }

        menu = Pantalla.lanzar();
        Pantalla.tocar(menu, "Salir");
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Reads the family name from the shadow's font description, which the assertions above expect
     * to be the font's asset path.
     */
    private static String fuente(Activity pantalla, int id) {
        ShadowTypeface sombra = Shadow.extract(((TextView) pantalla.findViewById(id)).getTypeface());
        return sombra.getFontDescription().getFamilyName();
    }
}

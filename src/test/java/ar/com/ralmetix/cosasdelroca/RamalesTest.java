/*
 * Checks that each label on the ramales list starts its screen and that the tap finishes the list.
 * A new list is set up for every row, since each tap finishes the list it was made on.
 */
package ar.com.ralmetix.cosasdelroca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamalesTest {

    @Test
    public void cadaRamalAbreSuPantallaYVolverAbreElMenu() throws Exception {
        // The last row is the list's Volver, which leads back to the main menu.
        Object[][] ramales = {
                {"Alejandro Korn", ramales_korn.class},
                {"Constitución - Ezeiza", ramales_ezeiza2.class},
                {"Gutierrez", ramales_gutierrez.class},
                {"La Plata", ramales_laplata.class},
                {"Haedo", ramales_haedo.class},
                {"Cañuelas", ramales_canuelas.class},
                {"Volver", Inicio.class}};
        for (Object[] ramal : ramales) {
            Activity lista = Robolectric.setupActivity(ramales.class);
            Pantalla.tocar(lista, (String) ramal[0]);
            assertEquals(ramal[1], Pantalla.siguiente(lista).getClass());
            assertTrue(lista.isFinishing());
        }
    }
}

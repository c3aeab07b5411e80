package ar.com.ralmetix.cosasdelroca;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Station list for the La Plata line. Tapping a station starts two downloads, one per direction,
 * and swaps the list for a panel with up to three arrival times per direction.
 */
public class ramales_laplata extends AppCompatActivity {

    ScrollView scroll_Estaciones;
    LinearLayout lyt_Resultados;

    TextView txt_Sentido1, txt_Sentido2, txt_1_1, txt_2_1,
            txt_1_2, txt_2_2, txt_1_3, txt_2_3, txt_EstacionLP, txt_top_RamalLaPlata;
    Button btn_Constitucion, btn_Avellaneda, btn_Sarandi, btn_VillaDominico, btn_Wilde, btn_DonBosco,
            btn_Bernal, btn_Quilmes, btn_Ezpeleta, btn_Berazategui, btn_Platanos, btn_Hudson,
            btn_Pereyra, btn_VillaElisa, btn_CityBell, btn_Gonnet, btn_Ringuelet, btn_Tolosa,
            btn_LaPlata, btn_VolverListaLP, btn_VolverRamales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before the findViewById calls. Otherwise they return null and
        // the setTypeface calls below throw.
        setContentView(R.layout.activity_ramales_laplata);

        scroll_Estaciones = findViewById(R.id.scroll_Estaciones);
        lyt_Resultados = findViewById(R.id.lyt_Resultados);
        txt_Sentido1 = findViewById(R.id.txt_Sentido1);
        txt_Sentido2 = findViewById(R.id.txt_Sentido2);
        txt_1_1 = findViewById(R.id.txt_1_1);
        txt_1_2 = findViewById(R.id.txt_1_2);
        txt_1_3 = findViewById(R.id.txt_1_3);
        txt_2_1 = findViewById(R.id.txt_2_1);
        txt_2_2 = findViewById(R.id.txt_2_2);
        txt_2_3 = findViewById(R.id.txt_2_3);
        txt_EstacionLP= findViewById(R.id.txt_EstacionLP);
        txt_top_RamalLaPlata =findViewById(R.id.txt_top_RamalLaPlata);

        btn_Constitucion = findViewById(R.id.btn_Constitucion);
        btn_Avellaneda = findViewById(R.id.btn_Avellaneda);
        btn_Sarandi = findViewById(R.id.btn_Sarandi);
        btn_VillaDominico = findViewById(R.id.btn_VillaDominico);
        btn_Wilde = findViewById(R.id.btn_Wilde);
        btn_DonBosco = findViewById(R.id.btn_DonBosco);
        btn_Bernal = findViewById(R.id.btn_Bernal);
        btn_Quilmes = findViewById(R.id.btn_Quilmes);
        btn_Ezpeleta = findViewById(R.id.btn_Ezpeleta);
        btn_Berazategui = findViewById(R.id.btn_Berazategui);
        btn_Platanos = findViewById(R.id.btn_Platanos);
        btn_Hudson = findViewById(R.id.btn_Hudson);
        btn_Pereyra = findViewById(R.id.btn_Pereyra);
        btn_VillaElisa = findViewById(R.id.btn_VillaElisa);
        btn_CityBell = findViewById(R.id.btn_CityBell);
        btn_Gonnet = findViewById(R.id.btn_Gonnet);
        btn_Ringuelet = findViewById(R.id.btn_Ringuelet);
        btn_Tolosa = findViewById(R.id.btn_Tolosa);
        btn_LaPlata = findViewById(R.id.btn_LaPlata);
        btn_VolverListaLP = findViewById(R.id.btn_VolverListaLP);
        btn_VolverRamales = findViewById(R.id.btn_VolverRamales);

        //Fuente SOFSE
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE.ttf");
        // createFromAsset throws if either font file is missing from assets/fonts, which stops the
        // activity during onCreate.
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE_bold.ttf");

        // Only the header, Constitución, Berazategui, La Plata and the two direction titles get
        // the bold face. Every other button and label uses the regular one.
        txt_top_RamalLaPlata.setTypeface(myCustomFont_bold);
        btn_Constitucion.setTypeface(myCustomFont_bold);
        btn_Avellaneda.setTypeface(myCustomFont);
        btn_Sarandi.setTypeface(myCustomFont);
        btn_VillaDominico.setTypeface(myCustomFont);
        btn_Wilde.setTypeface(myCustomFont);
        btn_DonBosco.setTypeface(myCustomFont);
        btn_Bernal.setTypeface(myCustomFont);
        btn_Quilmes.setTypeface(myCustomFont);
        btn_Ezpeleta.setTypeface(myCustomFont);
        btn_Berazategui.setTypeface(myCustomFont_bold);
        btn_Platanos.setTypeface(myCustomFont);
        btn_Hudson.setTypeface(myCustomFont);
        btn_Pereyra.setTypeface(myCustomFont);
        btn_VillaElisa.setTypeface(myCustomFont);
        btn_CityBell.setTypeface(myCustomFont);
        btn_Gonnet.setTypeface(myCustomFont);
        btn_Ringuelet.setTypeface(myCustomFont);
        btn_Tolosa.setTypeface(myCustomFont);
        btn_LaPlata.setTypeface(myCustomFont_bold);
        txt_Sentido1.setTypeface(myCustomFont_bold);
        txt_Sentido2.setTypeface(myCustomFont_bold);
        txt_1_1.setTypeface(myCustomFont);
        txt_1_2.setTypeface(myCustomFont);
        txt_1_3.setTypeface(myCustomFont);
        txt_2_1.setTypeface(myCustomFont);
        txt_2_2.setTypeface(myCustomFont);
        txt_2_3.setTypeface(myCustomFont);
    }

    /**
     * Every station handler is public void with a View parameter, the signature the layout's
     * onClick attribute needs. Renaming one breaks its button.
     */
    public void Click_ConstitucionLP (View v) {
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        // The first task always uses ramal=12 and feeds column 1. The second uses ramal=11 and
        // feeds column 2. The estacion value is the same in both URLs and runs from 1 for
        // Constitución to 19 for La Plata.
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=1&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=1&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Constitución");
        // The view switches to the results panel right away, before either download finishes.
        // Until then the labels show whatever PonerEstacionesL last set.
        QuitarEstacionesLP();
    }

    public void Click_AvellanedaLP (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Avellaneda");
        QuitarEstacionesLP();
    }

    public void Click_Sarandi (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Sarandí");
        QuitarEstacionesLP();
    }

    public void Click_VillaDominico (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Villa Domínico");
        QuitarEstacionesLP();
    }

    public void Click_Wilde (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Wilde");
        QuitarEstacionesLP();
    }

    public void Click_DonBosco (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Don Bosco");
        QuitarEstacionesLP();
    }

    public void Click_Bernal (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Bernal");
        QuitarEstacionesLP();
    }

    public void Click_Quilmes (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Quilmes");
        QuitarEstacionesLP();
    }

    public void Click_Ezpeleta (View v) {
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Ezpeleta");
        QuitarEstacionesLP();
    }

    public void Click_Berazategui (View v) {
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Berazategui");
        QuitarEstacionesLP();
    }

    public void Click_Platanos (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=11&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=11&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Plátanos");
        QuitarEstacionesLP();
    }

    public void Click_Hudson (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=12&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=12&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Hudson");
        QuitarEstacionesLP();
    }

    public void Click_Pereyra (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=13&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=13&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Pereyra");
        QuitarEstacionesLP();
    }

    public void Click_VillaElisa (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=14&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=14&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Villa Elisa");
        QuitarEstacionesLP();
    }

    public void Click_CityBell (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=15&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=15&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación City Bell");
        QuitarEstacionesLP();
    }

    public void Click_Gonnet (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=16&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=16&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Gonnet");
        QuitarEstacionesLP();
    }

    public void Click_Ringuelet (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=17&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=17&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Ringuelet");
        QuitarEstacionesLP();
    }

    public void Click_Tolosa (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=18&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=18&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación Tolosa");
        QuitarEstacionesLP();
    }

    public void Click_ALaPlata (View v){
        //Consulta los horarios de ambos sentidos para la estación elegida
        ConsultarHorarios_1 mi_tarea_1 = new ConsultarHorarios_1();
        mi_tarea_1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=12&estacion=19&rnd=&key=API_KEY_PLACEHOLDER");

        ConsultarHorarios_2 mi_tarea_2 = new ConsultarHorarios_2();
        mi_tarea_2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=11&estacion=19&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionLP.setText("Estación La Plata");
        QuitarEstacionesLP();
    }


    /**
     * It has no View parameter, so it cannot be an onClick target. It is only called from the
     * station handlers after both queries start.
     */
    public void QuitarEstacionesLP (){

        // The header text, the two panels and the two back buttons are toggled together here and
        // mirrored in PonerEstacionesL. Changing one without the other leaves both panels or both
        // buttons visible.
        txt_top_RamalLaPlata.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);

        btn_VolverListaLP.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden button's space, so the layout does not shift
        // when the two buttons swap.
        btn_VolverRamales.setVisibility(View.INVISIBLE);

    }
    /**
     * Resets the six labels to the loading text so that picking another station does not briefly
     * show the previous station's times. txt_EstacionLP is not reset; the next station click
     * overwrites it.
     */
    public void PonerEstacionesL (View v){

        txt_top_RamalLaPlata.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);

        // Mirrors QuitarEstacionesLP with the roles reversed: only the back-to-ramales button is
        // shown while the list is visible.
        btn_VolverListaLP.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility(View.VISIBLE);

        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    public void Volver_EstLaPlata (View v){
        //Vuelve a la lista de ramales y cierra esta pantalla
        Intent intent = new android.content.Intent(ramales_laplata.this, ramales.class);
        startActivity(intent);
        // finish() after startActivity removes this screen from the back stack, so Back from the
        // ramales list does not return here.
        finish();
    }


    /**
     * Downloads the arrival data for ramal=11 and fills only the second column (txt_2_1 to
     * txt_2_3). It shares no state with ConsultarHorarios_1, so the two tasks may finish in either
     * order.
     */
    private class ConsultarHorarios_2 extends AsyncTask<String, Void, String> {

        @Override
        //doInBackground se ejecuta fuera del thread principal y descarga los datos
        protected String doInBackground(String... args) {
            //Texto descargado (vacío si no hay conexión o falla la descarga)
            String stringText = "";

            //Se verifica si hay conexión por datos móviles o por WiFi
            boolean connected = false;
            // This runs on the background thread and reaches the activity's getSystemService
            // through the outer instance.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only mobile data and WiFi count as connected. getNetworkInfo returns null for a type
            // the device lacks, hence the null checks. With any other network type the task
            // returns "" and the user gets the error toast.
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connected = true;
            }
            if (connected) {
                // The URL is taken from args[0]. Any extra arguments passed to execute are
                // ignored.
                try {
                    //Instanciamos objeto de la clase URL con la dirección que le pasamos (args[0])
                    URL textUrl = new URL(args[0]);

                    //Se abre la url y se lee mediante bufferReader
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {

                        //Utilizamos un while para leer todas las líneas de la respuesta
                        String stringTemp;
                        // readLine strips line terminators and the lines are joined with nothing
                        // between them, so the result has no newlines. That lets the non-DOTALL ".*?"
                        // in the patterns reach the closing quote even if the response was split
                        // across lines.
                        while ((stringTemp = bufferReader.readLine()) != null)
                            stringText += stringTemp;
                    }
                    return stringText;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    stringText = "";
                    e.printStackTrace();
                }

            }
            // If reading fails partway, the lines read before the IOException are dropped and
            // "" is returned here.
            return stringText;
        }


        /**
         * onPostExecute runs on the main thread, so the labels are only touched here and never in
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result means no mobile/WiFi connection or a failed download. "wait" is
            // rejected the same way. In both cases only the toast appears and all three labels
            // keep their previous text.
            if (!result.equals("") && !result.equals("wait")) {

                String txt_21, txt_22, txt_23;
                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern1 = Pattern.compile("demora_formacion_1\":\"");
                // The empty matcher1.find() above the substring is still required. end() throws
                // IllegalStateException unless a find() has succeeded. It cannot fail when
                // matcher2 succeeds, because pattern2 contains pattern1.
                Matcher matcher1 = pattern1.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                // pattern2 starts with the same key as pattern1, so both first matches begin at
                // the same key. For "demora_formacion_1":"5", matcher1.end() lands on the 5 and
                // matcher2.end() lands just past the closing quote, so the substring up to end()-1
                // is "5".
                Matcher matcher2 = pattern2.matcher(result);

                //Matcher utiliza Find para hallar el texto que se busca; con end se obtiene
                //el inicio y el final del valor
                if (matcher1.find()) {
                }
                //Lo mismo de arriba...
                if (matcher2.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_21 = result.substring(matcher1.end(), matcher2.end() - 1);
                    // "-1" shows "-", "0" shows "En andén", and anything else is shown as is plus
                    // " minutos". The value is not checked to be numeric. If the key is absent,
                    // the label keeps its previous text.
                    if (txt_21.equals("-1"))
                        txt_2_1.setText("-");
                    else if (txt_21.equals("0"))
                        txt_2_1.setText("En andén");
                    else
                        txt_2_1.setText(txt_21 + " minutos");
                }

                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern3 = Pattern.compile("demora_formacion_2\":\"");
                Matcher matcher3 = pattern3.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern4 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher matcher4 = pattern4.matcher(result);

                //Lo mismo de arriba...
                if (matcher3.find()) {
                }
                //Lo mismo de arriba...
                if (matcher4.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_22 = result.substring(matcher3.end(), matcher4.end() - 1);
                    // Only formation 1 maps "0" to "En andén". Here "0" is shown as "0 minutos".
                    if (txt_22.equals("-1"))
                        txt_2_2.setText("-");
                    else
                        txt_2_2.setText(txt_22 + " minutos");
                }


                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern5 = Pattern.compile("demora_formacion_3\":\"");
                Matcher matcher5 = pattern5.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern6 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher matcher6 = pattern6.matcher(result);

                //Lo mismo de arriba...
                if (matcher5.find()) {
                }
                //Lo mismo de arriba...
                if (matcher6.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_23 = result.substring(matcher5.end(), matcher6.end() - 1);
                    if (txt_23.equals("-1"))
                        txt_2_3.setText("-");
                    else
                        txt_2_3.setText(txt_23 + " minutos");
                }
            } else {
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Same download and parsing as ConsultarHorarios_2, but used with ramal=12 and writing only
     * the first column (txt_1_1 to txt_1_3).
     */
    private class ConsultarHorarios_1 extends AsyncTask<String, Void, String> {

        @Override
        //doInBackground se ejecuta fuera del thread principal y descarga los datos
        protected String doInBackground(String... args) {
            //Texto descargado (vacío si no hay conexión o falla la descarga)
            String stringText = "";

            //Se verifica si hay conexión por datos móviles o por WiFi
            boolean connected = false;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only mobile and WiFi states are checked. A null NetworkInfo means the device has no
            // such network type.
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connected = true;
            }
            if (connected) {
                // Only args[0] is read. A malformed URL is caught here and ends as an empty
                // result.
                try {
                    //Instanciamos objeto de la clase URL con la dirección que le pasamos (args[0])
                    URL textUrl = new URL(args[0]);

                    //Se abre la url y se lee mediante bufferReader
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {

                        //Utilizamos un while para leer todas las líneas de la respuesta
                        String stringTemp;
                        // Lines are concatenated without separators, so the text has no newlines for
                        // ".*?" to stop at.
                        while ((stringTemp = bufferReader.readLine()) != null)
                            stringText += stringTemp;
                    }
                    // A read error after some lines skips this return, and the final return
                    // gives "".
                    return stringText;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    stringText = "";
                    e.printStackTrace();
                }

            }
            return stringText;
        }


        //onPostExecute muestra en los TextView las demoras encontradas en la respuesta
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Empty means no connection or a failed read. "wait" is also treated as an error.
            // Labels keep whatever they showed before.
            if (!result.equals("") && !result.equals("wait")) {

                String txt_11, txt_12, txt_13;
                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern1 = Pattern.compile("demora_formacion_1\":\"");
                // The empty matcher1.find() is what positions matcher1 so that matcher1.end() is
                // valid in the substring below. Removing it makes end() throw.
                Matcher matcher1 = pattern1.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                // With "demora_formacion_1":"12", the substring from matcher1.end() to
                // matcher2.end()-1 is "12", shown as "12 minutos".
                Matcher matcher2 = pattern2.matcher(result);

                //Matcher utiliza Find para hallar el texto que se busca; con end se obtiene
                //el inicio y el final del valor
                if (matcher1.find()) {
                }
                //Lo mismo de arriba...
                if (matcher2.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_11 = result.substring(matcher1.end(), matcher2.end() - 1);
                    // "-1" shows "-", "0" shows "En andén", any other text gets " minutos"
                    // appended. A missing key leaves the label unchanged.
                    if (txt_11.equals("-1"))
                        txt_1_1.setText("-");
                    else if (txt_11.equals("0"))
                        txt_1_1.setText("En andén");
                    else
                        txt_1_1.setText(txt_11 + " minutos");
                }

                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern3 = Pattern.compile("demora_formacion_2\":\"");
                Matcher matcher3 = pattern3.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern4 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher matcher4 = pattern4.matcher(result);

                //Lo mismo de arriba...
                if (matcher3.find()) {
                }
                //Lo mismo de arriba...
                if (matcher4.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_12 = result.substring(matcher3.end(), matcher4.end() - 1);
                    // Unlike formation 1, "0" here is shown as "0 minutos".
                    if (txt_12.equals("-1"))
                        txt_1_2.setText("-");
                    else
                        txt_1_2.setText(txt_12 + " minutos");
                }


                //ESTE PATTERN ES PARA TOMAR TODO EL TEXTO ANTES DE LOS NÚMEROS
                Pattern pattern5 = Pattern.compile("demora_formacion_3\":\"");
                Matcher matcher5 = pattern5.matcher(result);

                //ESTE PATTERN ES PARA TOMAR EL TEXTO HASTA LA COMILLA QUE CIERRA LOS NÚMEROS
                Pattern pattern6 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher matcher6 = pattern6.matcher(result);

                //Lo mismo de arriba...
                if (matcher5.find()) {
                }
                //Lo mismo de arriba...
                if (matcher6.find()) {
                    //El valor queda entre el final de ambos matchers, sin la comilla final
                    txt_13 = result.substring(matcher5.end(), matcher6.end() - 1);
                    // Same rule as formation 2: only "-1" is special.
                    if (txt_13.equals("-1"))
                        txt_1_3.setText("-");
                    else
                        txt_1_3.setText(txt_13 + " minutos");
                }
            } else {
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }
}

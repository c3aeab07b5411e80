/*
 * Shows one railway line's stations and, when one is picked, the next three arrival times for it
 * on two branches. Each station handler starts two background tasks, one per `ramal` query value
 * (16 and 15), both for the same `estacion` index. It then swaps the station list for the results
 * panel at once, without waiting for the tasks. Each task downloads the response body off the UI
 * thread. Back on the UI thread it pulls the first three `demora_formacion` values out by regex
 * into its own row of three TextViews. `PonerEstacionesG` swaps back and resets those rows, and
 * `Volver_EstGutierrez` leaves for the `ramales` activity.
 */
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
 * Every field below is bound once in onCreate. The click handlers and both task classes
 * dereference them, so onCreate must run before any of them.
 */
public class ramales_gutierrez extends AppCompatActivity {
    /**
     * Station picker; only one of it and `lyt_Resultados` is shown at a time, toggled by
     * `QuitarEstacionesG` and `PonerEstacionesG`.
     */
    ScrollView scroll_Estaciones;
    Button btn_Constitucion,btn_Yrigoyen,btn_Avellaneda,btn_Gerli;
    Button btn_Lanus,btn_Escalada,btn_Banfield,btn_Lomas;
    Button btn_Temperley,btn_JoseMarmol,btn_Calzada,btn_Claypole;
    Button btn_Ardigo,btn_FlorencioVarela,btn_Zeballos,btn_Bosques;
    Button btn_staSofia,btn_Gutierrez,btn_VolverListaGutierrez,btn_VolverRamales;
    /**
     * Results panel that holds the two rows of arrival texts.
     */
    LinearLayout lyt_Resultados;
    /**
     * Row 1 (`txt_1_*`) is written only by ConsultarHorarios_1 and row 2 (`txt_2_*`) only by
     * ConsultarHorarios_2, so the two tasks never write the same view and their finishing order
     * does not matter.
     */
    TextView txt_Sentido1,txt_Sentido2,txt_1_1,txt_1_2,txt_1_3;
    TextView txt_2_1,txt_2_2,txt_2_3, txt_EstacionGutierrez, txt_top_RamalGutierrez;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `setContentView` must come before the `findViewById` calls, or every lookup below would
        // find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramales_gutierrez);

        scroll_Estaciones = (ScrollView)findViewById(R.id.scroll_Estaciones);
        lyt_Resultados = (LinearLayout)findViewById(R.id.lyt_Resultados);
        txt_Sentido1 = (TextView)findViewById(R.id.txt_Sentido1);
        txt_Sentido2 = (TextView)findViewById(R.id.txt_Sentido2);
        txt_1_1 = (TextView)findViewById(R.id.txt_1_1);
        txt_1_2 = (TextView)findViewById(R.id.txt_1_2);
        txt_1_3 = (TextView)findViewById(R.id.txt_1_3);
        txt_2_1 = (TextView)findViewById(R.id.txt_2_1);
        txt_2_2 = (TextView)findViewById(R.id.txt_2_2);
        txt_2_3 = (TextView)findViewById(R.id.txt_2_3);
        txt_EstacionGutierrez = (TextView)findViewById(R.id.txt_EstacionGutierrez);
        txt_top_RamalGutierrez = (TextView)findViewById(R.id.txt_top_RamalGutierrez);

        btn_Constitucion = (Button)findViewById(R.id.btn_Constitucion);
        btn_Yrigoyen = (Button)findViewById(R.id.btn_Yrigoyen);
        btn_Avellaneda = (Button)findViewById(R.id.btn_Avellaneda);
        btn_Gerli = (Button)findViewById(R.id.btn_Gerli);
        btn_Lanus = (Button)findViewById(R.id.btn_Lanus);
        btn_Escalada = (Button)findViewById(R.id.btn_Escalada);
        btn_Banfield = (Button)findViewById(R.id.btn_Banfield);
        btn_Lomas = (Button)findViewById(R.id.btn_Lomas);
        btn_Temperley = (Button)findViewById(R.id.btn_Temperley);
        btn_JoseMarmol = (Button)findViewById(R.id.btn_JoseMarmol);
        btn_Calzada = (Button)findViewById(R.id.btn_Calzada);
        btn_Claypole = (Button)findViewById(R.id.btn_Claypole);
        btn_Ardigo = (Button)findViewById(R.id.btn_Ardigo);
        btn_FlorencioVarela = (Button)findViewById(R.id.btn_FlorencioVarela);
        btn_Zeballos = (Button)findViewById(R.id.btn_Zeballos);
        btn_Bosques = (Button)findViewById(R.id.btn_Bosques);
        btn_staSofia = (Button)findViewById(R.id.btn_staSofia);
        btn_Gutierrez = (Button)findViewById(R.id.btn_Gutierrez);

        btn_VolverListaGutierrez = (Button)findViewById(R.id.btn_VolverListaGutierrez);
        btn_VolverRamales = (Button)findViewById(R.id.btn_VolverRamales);

        // Cargo las Fuentes
        Typeface myCustomFont = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE.ttf");
        // Both typefaces are loaded once here and shared by all the views below rather than loaded
        // per view.
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");

        // Aplico las fuentes
        txt_top_RamalGutierrez.setTypeface(myCustomFont_bold);

        // Constitución, Temperley, Claypole and Gutierrez get the bold face; every other station
        // button gets the regular one.
        btn_Constitucion.setTypeface(myCustomFont_bold);
        btn_Yrigoyen.setTypeface(myCustomFont);
        btn_Avellaneda.setTypeface(myCustomFont);
        btn_Gerli.setTypeface(myCustomFont);
        btn_Lanus.setTypeface(myCustomFont);
        btn_Escalada.setTypeface(myCustomFont);
        btn_Banfield.setTypeface(myCustomFont);
        btn_Lomas.setTypeface(myCustomFont);
        btn_Temperley.setTypeface(myCustomFont_bold);
        btn_JoseMarmol.setTypeface(myCustomFont);
        btn_Calzada.setTypeface(myCustomFont);
        btn_Claypole.setTypeface(myCustomFont_bold);
        btn_Ardigo.setTypeface(myCustomFont);
        btn_FlorencioVarela.setTypeface(myCustomFont);
        btn_Zeballos.setTypeface(myCustomFont);
        btn_Bosques.setTypeface(myCustomFont);
        btn_staSofia.setTypeface(myCustomFont);
        btn_Gutierrez.setTypeface(myCustomFont_bold);

        // The two heading texts are bold and the six time slots regular, so slot contents set
        // later keep this face.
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
     * Each station handler follows the same steps. It sends two requests with the same `estacion`
     * index and `ramal` 16 then 15, sets the station label, and switches panels. The index runs 1
     * to 18 in the order of the handlers below. Nothing in this class calls these methods, and
     * their single View parameter fits a layout onClick handler.
     */
    public void Click_ConstitucionG(View v){
        // A new task object is created for every request because an AsyncTask instance can be
        // executed only once.
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=1&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=1&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Constitución");
        // Called right after the tasks are started, so the results panel appears while its texts
        // still show whatever they held before the responses arrive.
        QuitarEstacionesG();
    }
    public void Click_YrigoyenG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación H. Yrigoyen");
        QuitarEstacionesG();
    }
    public void Click_AvellanedaG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Avellaneda");
        QuitarEstacionesG();
    }
    public void Click_GerliG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Gerli");
        QuitarEstacionesG();
    }
    public void Click_LanusG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Lanús");
        QuitarEstacionesG();
    }
    public void Click_EscaladaG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Remedios de Escalada");
        QuitarEstacionesG();
    }
    public void Click_BanfieldG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Banfield");
        QuitarEstacionesG();
    }
    public void Click_LomasG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Lomas de Zamora");
        QuitarEstacionesG();
    }
    public void Click_TemperleyG(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Temperley");
        QuitarEstacionesG();
    }
    /**
     * Same steps with index 10; this and the handlers after it carry no G suffix in their names.
     */
    public void Click_JoseMarmol(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación José Marmol");
        QuitarEstacionesG();
    }
    public void Click_Calzada(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=11&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=11&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación R. Calzada");
        QuitarEstacionesG();
    }
    public void Click_Claypole(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=12&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=12&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Claypole");
        QuitarEstacionesG();
    }
    public void Click_Ardigo(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=13&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=13&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación D. Ardigó");
        QuitarEstacionesG();
    }
    public void Click_FlorencioVarela(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=14&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=14&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Florencio Varela");
        QuitarEstacionesG();
    }
    public void Click_Zeballos(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=15&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=15&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Zeballos");
        QuitarEstacionesG();
    }
    public void Click_Bosques(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=16&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=16&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Bosques");
        QuitarEstacionesG();
    }
    public void Click_staSofia(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=17&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=17&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Santa Sofia");
        QuitarEstacionesG();
    }
    /**
     * Index 18 is the highest one any handler sends.
     */
    public void Click_Gutierrez(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=16&estacion=18&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=15&estacion=18&rnd=&key=API_KEY_PLACEHOLDER");
        txt_EstacionGutierrez.setText("Estación Gutierrez");
        QuitarEstacionesG();
    }

    /**
     * Takes no View, so it is only called from code, by each station handler. INVISIBLE on the
     * ramales button keeps its layout space, while GONE on the scroll view removes it.
     */
    public void QuitarEstacionesG(){
        txt_top_RamalGutierrez.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);
        btn_VolverListaGutierrez.setVisibility(View.VISIBLE);
        btn_VolverRamales.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses `QuitarEstacionesG` and also resets all six slots to the loading text. A slot whose
     * key is missing from the next response is never rewritten, so without this reset it would
     * keep the previous station's time.
     */
    public void PonerEstacionesG(View v){
        txt_top_RamalGutierrez.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);
        btn_VolverListaGutierrez.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility(View.VISIBLE);
        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    /**
     * `finish()` removes this activity from the back stack, so Back from the `ramales` activity
     * does not return here.
     */
    public void Volver_EstGutierrez(View v) {
        Intent i = new Intent(this, ramales.class);
        startActivity(i);
        finish();
    }


    // Primera consulta: tiempos de espera del ramal 16 - HORARIOS
    private class ConsultarHorarios_1 extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread, so it must not touch views. It returns the whole response body,
         * or an empty string when there is no mobile or Wi-Fi connection or the read fails.
         */
        @Override
        protected String doInBackground(String... args) {
            // `txt` starts empty, and that is the value returned whenever no request is made or
            // nothing is read.
            String stringTemp;
            String txt = "";
            URL textUrl;
            boolean connected = false;
            // `getSystemService` is the enclosing activity's method; this inner class can call it
            // because it holds a reference to that activity.
            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only mobile and Wi-Fi count as connected. On any other transport no request is made
            // and the empty result ends in the error toast.
            // A device without a mobile radio (or Wi-Fi) gives no info for that network type.
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                //we are connected to a network
                connected = true;}

            // With no connection the method skips the request and returns "", which
            // `onPostExecute` turns into the error toast.
            if(connected){
                try {
                    // Only the first argument is used; each handler passes exactly one URL.
                    textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        // `readLine` strips line terminators and the lines are joined with no
                        // separator. The parsed body therefore never has a newline, which matters
                        // because the `.` in the patterns does not match one.
                        while ((stringTemp = bufferReader.readLine()) != null) { txt += stringTemp;}
                    }
                }
                catch (MalformedURLException e) {
                    // Errors are only logged, and txt ends empty.
                    e.printStackTrace();}
                catch (IOException e) {
                    // Discards any part of the body read before the failure, so a truncated
                    // response is never parsed.
                    txt = "";
                    e.printStackTrace();}
            }

            // Never null, which lets `onPostExecute` call `equals` on the result directly.
            return txt;
        }

        /**
         * Runs on the UI thread, so it can update views. It overrides AsyncTask's method even
         * without the annotation, because the signature matches.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String txt_11,txt_12,txt_13;
            // A body that is exactly "wait" gets the same toast as an empty one, and no slot is
            // changed.
            if(result.equals("") || result.equals("wait")) { Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();}
            else{
                // The first pattern finds where the value starts, and the second, non-greedy,
                // finds the first quote after it, where the value ends.
                Pattern p_1 = Pattern.compile("demora_formacion_1\":\"");
                Matcher m_1 = p_1.matcher(result);
                Pattern p_1_2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher m_1_2 = p_1_2.matcher(result);
                // The empty body is intended: this `find()` positions `m_1` so `m_1.end()` below
                // is valid. `p_1_2` begins with the same literal as `p_1`, so whenever `m_1_2`
                // matches, `m_1` has matched at the same place.
                if(m_1.find()){}
                if(m_1_2.find()){
                    // Worked example: for `"demora_formacion_1":"5"` in the body, `m_1.end()` is
                    // the index of 5, and `m_1_2.end()` is one past the closing quote. Subtracting
                    // 1 excludes that quote, so `txt_11` is "5" and the slot shows "5 minutos".
                    txt_11 = result.substring(m_1.end(), m_1_2.end() - 1);
                    // The value is compared as text. "-1" shows "-", "0" shows "En andén", and
                    // anything else, even an empty value, gets " minutos" appended.
                    if (txt_11.equals("-1")) { txt_1_1.setText("-"); }
                    else { if (txt_11.equals("0")) { txt_1_1.setText("En andén"); }
                        else { txt_1_1.setText(txt_11 + " minutos"); } }
                }

                // Same extraction for the second value. Unlike the first slot there is no "0" case
                // here, so a 0 shows as "0 minutos".
                Pattern p_2 = Pattern.compile("demora_formacion_2\":\"");
                Matcher m_2 = p_2.matcher(result);
                Pattern p_2_2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher m_2_2 = p_2_2.matcher(result);
                if(m_2.find()){}
                if(m_2_2.find()){
                    // If the key is absent, neither matcher finds anything and `txt_1_2` keeps its
                    // previous text.
                    txt_12 = result.substring(m_2.end(), m_2_2.end() - 1);
                    if (txt_12.equals("-1")) { txt_1_2.setText("-"); }
                    else { txt_1_2.setText( txt_12 + " minutos"); }
                }

                // Third value, handled like the second: "-1" shows "-", and any other text gets "
                // minutos" appended.
                Pattern p_3 = Pattern.compile("demora_formacion_3\":\"");
                Matcher m_3 = p_3.matcher(result);
                Pattern p_3_2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher m_3_2 = p_3_2.matcher(result);
                if(m_3.find()){}
                if(m_3_2.find()){
                    txt_13 = result.substring(m_3.end(), m_3_2.end() - 1);
                    if (txt_13.equals("-1")) { txt_1_3.setText("-"); }
                    else { txt_1_3.setText(txt_13 + " minutos"); } }
            }
        }
    }

    // Segunda consulta: tiempos de espera del ramal 15 - HORARIOS
    private class ConsultarHorarios_2 extends AsyncTask<String, Void, String> {
        /**
         * Same connection check, download and error handling as ConsultarHorarios_1's
         * `doInBackground`. It gets the `ramal` 15 URL from each station handler.
         */
        @Override
        protected String doInBackground(String... args) {
            String stringTemp;
            String txt = "";
            URL textUrl;
            boolean connected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            // A device without a mobile radio (or Wi-Fi) gives no info for that network type.
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The request is made only when mobile or Wi-Fi reports CONNECTED; a null info for
            // either type just fails that half of the test.
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                //we are connected to a network
                connected = true;}

            if(connected){
                try {
                    textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        // Lines are joined without newlines, for the same regex reason as in the
                        // first task.
                        while ((stringTemp = bufferReader.readLine()) != null) { txt += stringTemp;}
                    }
                }
                catch (MalformedURLException e) {
                    e.printStackTrace();}
                catch (IOException e) {
                    // Clearing here throws away a partially read body, so the toast is shown
                    // instead of parsing a truncated one.
                    txt = "";
                    e.printStackTrace();}
            }

            return txt;
        }

        /**
         * Fills row 2 from this task's response, the same way ConsultarHorarios_1 fills row 1. An
         * empty or "wait" body gives the toast and leaves row 2 unchanged.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String txt_21,txt_22,txt_23;
            if(result.equals("") || result.equals("wait")) { Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();}
            else{
                Pattern p_1 = Pattern.compile("demora_formacion_1\":\"");
                Matcher m_1 = p_1.matcher(result);
                Pattern p_1_2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher m_1_2 = p_1_2.matcher(result);
                // This `find()` only positions `m_1` for the `end()` call below; both matches
                // start at the same first occurrence of the key.
                if(m_1.find()){}
                if(m_1_2.find()){
                    // For example, `"demora_formacion_1":"12"` gives `txt_21` = "12", shown as "12
                    // minutos"; only this first slot maps "0" to "En andén".
                    txt_21 = result.substring(m_1.end(), m_1_2.end() - 1);
                    if (txt_21.equals("-1")) { txt_2_1.setText("-"); }
                    else { if (txt_21.equals("0")) { txt_2_1.setText("En andén"); }
                        else { txt_2_1.setText(txt_21 + " minutos"); } }
                }

                Pattern p_2 = Pattern.compile("demora_formacion_2\":\"");
                Matcher m_2 = p_2.matcher(result);
                Pattern p_2_2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher m_2_2 = p_2_2.matcher(result);
                if(m_2.find()){}
                // The value ends at the first quote after the opening one, because of the
                // non-greedy `.*?`.
                if(m_2_2.find()){
                    txt_22 = result.substring(m_2.end(), m_2_2.end() - 1);
                    if (txt_22.equals("-1")) { txt_2_2.setText("-"); }
                    else { txt_2_2.setText(txt_22 + " minutos"); } }

                Pattern p_3 = Pattern.compile("demora_formacion_3\":\"");
                Matcher m_3 = p_3.matcher(result);
                Pattern p_3_2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher m_3_2 = p_3_2.matcher(result);
                if(m_3.find()){}
                // Only the first occurrence of each key is read; any later repeat in the body is
                // ignored.
                if(m_3_2.find()){
                    txt_23 = result.substring(m_3.end(), m_3_2.end() - 1);
                    // "-1" shows "-" and any other text, 0 included, gets " minutos" appended.
                    if (txt_23.equals("-1")) { txt_2_3.setText("-"); }
                    else { txt_2_3.setText(txt_23 + " minutos"); } }
            } } }
}

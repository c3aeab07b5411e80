/*
 * Shows three delay values in each of two result columns for a station picked from a scrollable
 * list, fetched as text from a web endpoint. Every station handler starts two background tasks
 * whose URLs differ only in the ramal parameter, sets the station label and then calls
 * QuitarEstacionesC to swap the list for the results panel. ConsultarHorarios_1 fills
 * txt_1_1..txt_1_3 and ConsultarHorarios_2 fills txt_2_1..txt_2_3, each by checking connectivity,
 * downloading the response and pulling out the demora_formacion_1..3 values with regular
 * expressions. PonerEstacionesC restores the list and resets the six result views, and
 * Volver_EstCanuelas returns to the ramales activity.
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
 * One activity holds two screens in one layout: the station list (scroll_Estaciones) and the
 * results panel (lyt_Resultados). Visibility toggles switch between them; no new activity is
 * started.
 */
public class ramales_canuelas extends AppCompatActivity {

    /**
     * Container for the station buttons; it is hidden while results are shown and visible again
     * after PonerEstacionesC.
     */
    ScrollView scroll_Estaciones;
    LinearLayout lyt_Resultados;
    /**
     * txt_1_* receive the first task's three values and txt_2_* the second task's. The async tasks
     * write into these fields, so they must be assigned in onCreate before any click handler can
     * run.
     */
    TextView txt_Sentido1, txt_Sentido2, txt_1_1, txt_1_2, txt_1_3, txt_2_1, txt_2_2, txt_2_3, txt_EstacionC, txt_top_RamalCanuelas;
    /**
     * The two "volver" buttons are never visible together: QuitarEstacionesC shows the list-return
     * button, and PonerEstacionesC shows the branch-return button.
     */
    Button btn_uFerroviaria, btn_tSuarez, btn_CarlosS, btn_MaximoPaz, btn_vCasares, btn_aPetion, btn_ApeaderoK, btn_RicardoL, btn_Canuelas, btn_VolverListaCanuelas, btn_VolverRamales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null and
        // later setText calls fail.
        setContentView(R.layout.activity_ramales_canuelas);

        scroll_Estaciones = (ScrollView)findViewById(R.id.scroll_Estaciones);
        lyt_Resultados = (LinearLayout)findViewById(R.id.lyt_Resultados);
        txt_Sentido1 = (TextView) findViewById(R.id.txt_Sentido1);
        txt_Sentido2 = (TextView) findViewById(R.id.txt_Sentido2);
        txt_1_1 = (TextView) findViewById(R.id.txt_1_1);
        txt_1_2 = (TextView) findViewById(R.id.txt_1_2);
        txt_1_3 = (TextView) findViewById(R.id.txt_1_3);
        txt_2_1 = (TextView) findViewById(R.id.txt_2_1);
        txt_2_2 = (TextView) findViewById(R.id.txt_2_2);
        txt_2_3 = (TextView) findViewById(R.id.txt_2_3);
        txt_EstacionC = (TextView) findViewById(R.id.txt_EstacionC);
        txt_top_RamalCanuelas = (TextView) findViewById(R.id.txt_top_RamalCanuelas);
        btn_uFerroviaria = (Button) findViewById(R.id.btn_uFerroviaria);
        btn_tSuarez = (Button) findViewById(R.id.btn_tSuarez);
        btn_CarlosS = (Button) findViewById(R.id.btn_CarlosS);
        btn_MaximoPaz = (Button) findViewById(R.id.btn_MaximoPaz);
        btn_vCasares = (Button) findViewById(R.id.btn_vCasares);
        btn_aPetion = (Button) findViewById(R.id.btn_aPetion);
        btn_ApeaderoK = (Button) findViewById(R.id.btn_ApeaderoK);
        btn_RicardoL = (Button) findViewById(R.id.btn_RicardoL);
        btn_Canuelas = (Button) findViewById(R.id.btn_Canuelas);
        btn_VolverListaCanuelas = (Button) findViewById(R.id.btn_VolverListaCanuelas);
        btn_VolverRamales = (Button) findViewById(R.id.btn_VolverRamales);

        // Both typefaces are loaded from app assets once per onCreate and shared by all the views
        // below. The bold one marks the header, the two end buttons and the column titles.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(),"fonts/FuenteSOFSE_bold.ttf");

        txt_top_RamalCanuelas.setTypeface(myCustomFont_bold);
        btn_uFerroviaria.setTypeface(myCustomFont_bold);
        btn_tSuarez.setTypeface(myCustomFont);
        btn_CarlosS.setTypeface(myCustomFont);
        btn_MaximoPaz.setTypeface(myCustomFont);
        btn_vCasares.setTypeface(myCustomFont);
        btn_aPetion.setTypeface(myCustomFont);
        btn_ApeaderoK.setTypeface(myCustomFont);
        btn_RicardoL.setTypeface(myCustomFont);
        btn_Canuelas.setTypeface(myCustomFont_bold);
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
     * Every station handler follows the same pattern: two fetches for the same estacion value, one
     * per ramal value, then the label and the view switch. Adding a station means copying this
     * with a new estacion value and label.
     */
    public void Click_uFerroviaria(View v) {
        // execute returns at once; the response is parsed later in onPostExecute, so the view
        // switch below happens before any data arrives and the result views keep their previous
        // text until then.
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");
        // This request uses the same estacion value with a different ramal. Its results go to the
        // second column, independent of the first task's outcome, so one column can update while
        // the other shows an error toast.
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=2&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Unión Ferroviaria");
        // This is called after the tasks start so the user sees the results panel at once, with
        // whatever text it currently holds.
        QuitarEstacionesC();
    }

    public void Click_tSuarez(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=3&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Tristán Suarez");
        QuitarEstacionesC();
    }

    public void Click_CarlosS(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=4&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Carlos Spegazzini");
        QuitarEstacionesC();
    }

    public void Click_MaximoPaz(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=5&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Máximo Paz");
        QuitarEstacionesC();
    }

    public void Click_vCasares(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=6&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Vicente Casares");
        QuitarEstacionesC();
    }

    public void Click_aPetion(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=7&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Alejandro Petión");
        QuitarEstacionesC();
    }

    public void Click_ApeaderoK(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=8&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación A. Kloosterman");
        QuitarEstacionesC();
    }

    public void Click_RicardoL(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=9&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Ricardo Levene");
        QuitarEstacionesC();
    }

    /**
     * This is the last station in the list; its button uses the bold typeface, as btn_uFerroviaria
     * does at the other end.
     */
    public void Click_Canuelas(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=38&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=37&estacion=10&rnd=&key=API_KEY_PLACEHOLDER");

        txt_EstacionC.setText("Estación Cañuelas");
        QuitarEstacionesC();
    }

    /**
     * Switches to the results screen. GONE on the list removes it from layout so the results panel
     * takes its space, while INVISIBLE on the back button keeps its space reserved.
     */
    public void QuitarEstacionesC(){
        txt_top_RamalCanuelas.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);
        btn_VolverListaCanuelas.setVisibility(View.VISIBLE);
        btn_VolverRamales.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns to the station list and is the reverse of QuitarEstacionesC. It takes a View so it
     * can serve as the list-return button's handler.
     */
    public void PonerEstacionesC(View v){
        txt_top_RamalCanuelas.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);
        btn_VolverListaCanuelas.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility(View.VISIBLE);
        // Each result view is reset so the next station does not briefly show the previous
        // station's values. A slot whose key is absent from the next response keeps this loading
        // text, because onPostExecute only writes a slot when its pattern matches.
        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    /**
     * Goes back to the ramales activity. finish() removes this activity from the back stack, so
     * pressing back from ramales does not return here.
     */
    public void Volver_EstCanuelas(View v){
        Intent i = new Intent(this, ramales.class);
        startActivity(i);
        finish();
    }

    /**
     * Fetches the second column. doInBackground runs off the main thread and only returns text;
     * all view updates happen in onPostExecute, which runs on the main thread.
     */
    private class ConsultarHorarios_2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            // The empty string is the failure signal: onPostExecute treats "" as an error and
            // shows a toast instead of parsing.
            String stringText = "";
            Boolean connected = false;

            // The connectivity check only looks at the mobile and Wi-Fi network types. If neither
            // reports CONNECTED, no request is made and "" is returned.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                //we are connected to a network
                connected = true;
            }
            else
                connected = false;

            if (connected){
                try {
                    URL textUrl = new URL(args[0]);
                    // try-with-resources closes the reader, and with it the URL stream, whether
                    // reading ends normally or throws.
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        // readLine strips line terminators and the lines are joined with nothing
                        // between them, so the whole response becomes one line for the regex
                        // parsing later.
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            stringText += stringTemp;
                        }
                    }
                    // If the URL is malformed or the read fails, execution falls through and
                    // returns "".
                    return stringText;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Clearing the text here drops any lines already read before the failure. A
                    // partial response is then reported as an error rather than parsed.
                    stringText = "";
                    e.printStackTrace();
                }
            }
            return stringText;
        }

        /**
         * Parses three keys the same way. For each one, a prefix pattern gives the offset where
         * the value starts, and a longer pattern that runs to the next quote gives where it ends.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Besides the empty failure signal, a literal "wait" body is also treated as an error
            // and shown as the retry toast.
            if ((!result.equals("")) && (!result.equals("wait"))) {
                // m1 finds the offset right after the opening quote of the value. Only the first
                // occurrence in the response is used.
                Pattern pattern1 = Pattern.compile("demora_formacion_1\":\"");
                Matcher m1 = pattern1.matcher(result);
                // The lazy .*? stops at the first closing quote, so m3.end() is one past that
                // quote. With the text demora_formacion_1":"7", m1.end() points at 7, and end1-1
                // excludes the final quote.
                Pattern pattern3 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher m3 = pattern3.matcher(result);
                int start1 = 0, end1 = 0;
                String txt_21, txt_22, txt_23;
                if (m1.find()) {
                    start1 = m1.end();
                }
                if (m3.find()) {
                    end1 = m3.end();
                    // For the example above this yields "7" and the view shows "7 minutos". The
                    // substring is taken only when m3 matched, and in that case m1 has matched
                    // too, because m3's pattern begins with m1's.
                    txt_21 = result.substring(start1, end1-1);
                    // "-1" is shown as a dash. Only this first slot maps "0" to "En andén"; slots
                    // 2 and 3 show "0 minutos" for the same value.
                    if (txt_21.equals("-1")) {
                        txt_2_1.setText("-");
                    } else if (txt_21.equals("0")) {
                        txt_2_1.setText("En andén");
                    } else {
                        txt_2_1.setText((txt_21) + " minutos");
                    }
                }

                // Same extraction for the second value. Its start and end offsets come from
                // separate matchers, so they are independent of the first key's result.
                Pattern pattern2 = Pattern.compile("demora_formacion_2\":\"");
                Matcher m2 = pattern2.matcher(result);
                Pattern pattern4 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher m4 = pattern4.matcher(result);
                int start2 = 0, end2 = 0;
                if (m2.find()) {
                    start2 = m2.end();
                }
                if (m4.find()) {
                    end2 = m4.end();
                    txt_22 = result.substring(start2, end2-1);
                    if (txt_22.equals("-1")) {
                        txt_2_2.setText("-");
                    } else {
                        txt_2_2.setText((txt_22) + " minutos");
                    }
                }

                // The third value follows the same steps. If the key is absent, txt_2_3 is left
                // unchanged.
                Pattern pattern22 = Pattern.compile("demora_formacion_3\":\"");
                Matcher m22 = pattern22.matcher(result);
                Pattern pattern42 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher m42 = pattern42.matcher(result);
                int start22 = 0, end22 = 0;
                if (m22.find()) {
                    start22 = m22.end();
                }
                if (m42.find()) {
                    end22 = m42.end();
                    txt_23 = result.substring(start22, end22-1);
                    if (txt_23.equals("-1")) {
                        txt_2_3.setText("-");
                    } else {
                        txt_2_3.setText((txt_23) + " minutos");
                    }
                }
            } else {
                // getApplicationContext is used for the toast. One toast appears for each failed
                // task, so both columns failing produces two toasts.
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the first column. The logic matches ConsultarHorarios_2 line for line, except that
     * the results go to txt_1_1..txt_1_3; a change to the parsing has to be made in both classes.
     */
    private class ConsultarHorarios_1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            String stringText = "";
            Boolean connected = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                //we are connected to a network
                connected = true;
            }
            else
                connected = false;

            if (connected){
                try {
                    URL textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            stringText += stringTemp;
                        }
                    }
                    // This is reached only when the whole body was read without an exception. A
                    // MalformedURLException skips it and falls through to the final return with
                    // the still-empty text.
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

        /**
         * Runs on the main thread after doInBackground, so it can write directly to the txt_1_*
         * views of the enclosing activity.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ((!result.equals("")) && (!result.equals("wait"))) {
                Pattern pattern1 = Pattern.compile("demora_formacion_1\":\"");
                Matcher m1 = pattern1.matcher(result);
                Pattern pattern3 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher m3 = pattern3.matcher(result);
                int start1 = 0, end1 = 0;
                String txt_11, txt_12, txt_13;
                if (m1.find()) {
                    start1 = m1.end();
                }
                if (m3.find()) {
                    end1 = m3.end();
                    // The value lies between the quotes after the key, for example "12" from
                    // demora_formacion_1":"12", which is shown as "12 minutos".
                    txt_11 = result.substring(start1, end1-1);
                    if (txt_11.equals("-1")) {
                        txt_1_1.setText("-");
                    } else if (txt_11.equals("0")) {
                        txt_1_1.setText("En andén");
                    } else {
                        txt_1_1.setText((txt_11) + " minutos");
                    }
                }

                Pattern pattern2 = Pattern.compile("demora_formacion_2\":\"");
                Matcher m2 = pattern2.matcher(result);
                Pattern pattern4 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher m4 = pattern4.matcher(result);
                int start2 = 0, end2 = 0;
                if (m2.find()) {
                    start2 = m2.end();
                }
                if (m4.find()) {
                    end2 = m4.end();
                    txt_12 = result.substring(start2, end2-1);
                    if (txt_12.equals("-1")) {
                        txt_1_2.setText("-");
                    } else {
                        txt_1_2.setText((txt_12) + " minutos");
                    }
                }

                Pattern pattern22 = Pattern.compile("demora_formacion_3\":\"");
                Matcher m22 = pattern22.matcher(result);
                Pattern pattern42 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher m42 = pattern42.matcher(result);
                int start22 = 0, end22 = 0;
                if (m22.find()) {
                    start22 = m22.end();
                }
                if (m42.find()) {
                    end22 = m42.end();
                    // The last slot writes txt_1_3; when nothing matches, it keeps the loading
                    // text set by PonerEstacionesC, or whatever text the layout started with.
                    txt_13 = result.substring(start22, end22-1);
                    if (txt_13.equals("-1")) {
                        txt_1_3.setText("-");
                    } else {
                        txt_1_3.setText((txt_13) + " minutos");
                    }
                }
            } else {
                // Both a failed request and a "wait" response lead here. The result views keep
                // their earlier text, and the user has to pick the station again to retry.
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Shows live arrival estimates for one railway branch. The screen starts on a scrolling list of
 * station buttons. Tapping one starts two background downloads from the same public endpoint,
 * which differ only in the ramal query value, and swaps the list for a results panel.
 * ConsultarHorarios_1 fills the txt_1_* row and ConsultarHorarios_2 fills the txt_2_* row, each
 * pulling up to three demora_formacion_N values out of the response text with regular expressions.
 * The tasks run independently, may finish in either order, and each writes only its own row;
 * PonerEstacionesE returns to the list, and Volver_EstEzeiza leaves for the ramales activity.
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
 * Holds only view references. All screen state lives in the views themselves, whose visibility
 * switches between list mode and results mode.
 */
public class ramales_ezeiza2 extends AppCompatActivity {
    /**
     * Container of the station buttons; it is VISIBLE in list mode and GONE in results mode.
     */
    ScrollView scroll_Estaciones;
    /**
     * Results panel holding the two rows of three times; its visibility is always the opposite of
     * scroll_Estaciones.
     */
    LinearLayout lyt_Resultados;
    /**
     * Only ConsultarHorarios_1 writes txt_1_1 to txt_1_3, and only ConsultarHorarios_2 writes
     * txt_2_1 to txt_2_3. The last digit of each name is the demora_formacion index read from the
     * response. txt_top_RamalEzeiza also serves as the title that shows the current mode.
     */
    TextView txt_Sentido1,txt_Sentido2,txt_1_1,txt_1_2,txt_1_3,txt_2_1,txt_2_2,txt_2_3,txt_EstacionEzeiza,txt_top_RamalEzeiza;
    /**
     * The station buttons are used here only to set their typeface in onCreate. The two Volver
     * buttons switch between VISIBLE and INVISIBLE rather than GONE, so they keep their space in
     * the layout.
     */
    Button btn_Constitucion,btn_Yrigoyen,btn_Avellaneda,btn_Gerli,btn_Lanus,btn_Escalada,btn_Banfield,btn_Lomas,btn_Temperley,btn_Llavallol,btn_Turdera,btn_MonteGrande,btn_ElJaguel,btn_LuisGuillon,btn_Ezeiza,btn_VolverListaEzeiza,btn_VolverRamales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below; without a content view those lookups return
        // null.
        setContentView(R.layout.activity_ramales_ezeiza2);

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
        txt_EstacionEzeiza = (TextView)findViewById(R.id.txt_EstacionEzeiza);
        txt_top_RamalEzeiza = (TextView)findViewById(R.id.txt_top_RamalEzeiza);
        btn_Constitucion = (Button)findViewById(R.id.btn_Constitucion);
        btn_Yrigoyen = (Button)findViewById(R.id.btn_Yrigoyen);
        btn_Avellaneda = (Button)findViewById(R.id.btn_Avellaneda);
        btn_Gerli = (Button)findViewById(R.id.btn_Gerli);
        btn_Lanus = (Button)findViewById(R.id.btn_Lanus);
        btn_Escalada = (Button)findViewById(R.id.btn_Escalada);
        btn_Banfield = (Button)findViewById(R.id.btn_Banfield);
        btn_Lomas = (Button)findViewById(R.id.btn_Lomas);
        btn_Temperley = (Button)findViewById(R.id.btn_Temperley);
        btn_Llavallol = (Button)findViewById(R.id.btn_Llavallol);
        btn_Turdera = (Button)findViewById(R.id.btn_Turdera);
        btn_MonteGrande = (Button)findViewById(R.id.btn_MonteGrande);
        btn_ElJaguel = (Button)findViewById(R.id.btn_ElJaguel);
        btn_LuisGuillon = (Button)findViewById(R.id.btn_LuisGuillon);
        btn_Ezeiza = (Button)findViewById(R.id.btn_Ezeiza);
        btn_VolverListaEzeiza = (Button)findViewById(R.id.btn_VolverListaEzeiza);
        btn_VolverRamales = (Button)findViewById(R.id.btn_VolverRamales);

        // Both faces are loaded from the app assets once per onCreate and shared by every view
        // below.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE_bold.ttf");

        // The bold face goes to the header, the two direction headings and three station buttons;
        // every other station button and all six time fields get the regular face.
        txt_top_RamalEzeiza.setTypeface(myCustomFont_bold);
        btn_Constitucion.setTypeface(myCustomFont_bold);
        btn_Yrigoyen.setTypeface(myCustomFont);
        btn_Avellaneda.setTypeface(myCustomFont);
        btn_Gerli.setTypeface(myCustomFont);
        btn_Lanus.setTypeface(myCustomFont);
        btn_Escalada.setTypeface(myCustomFont);
        btn_Banfield.setTypeface(myCustomFont);
        btn_Lomas.setTypeface(myCustomFont);
        btn_Temperley.setTypeface(myCustomFont_bold);
        btn_Llavallol.setTypeface(myCustomFont);
        btn_Turdera.setTypeface(myCustomFont);
        btn_MonteGrande.setTypeface(myCustomFont);
        btn_ElJaguel.setTypeface(myCustomFont);
        btn_LuisGuillon.setTypeface(myCustomFont);
        btn_Ezeiza.setTypeface(myCustomFont_bold);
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
     * Every station handler has the same shape: start ConsultarHorarios_1 with ramal=20 and
     * ConsultarHorarios_2 with ramal=19 for the same estacion number, set the station label, then
     * switch to results mode. The tasks run off the main thread, so the switch happens at once and
     * the rows keep their current text until each download finishes. The View parameter follows
     * the signature Android requires for click handlers bound through a layout's onClick
     * attribute.
     */
    public void Click_ConstitucionE(View v) {
        // Only the estacion value changes between handlers. Here it is 1; the handlers below count
        // upward to 15 in Click_AEzeiza.
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=1&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=1&rnd=&key=YOUR_API_KEY");
        // The label is set at once, whether or not either download later succeeds.
        txt_EstacionEzeiza.setText("Estación Constitución");
        QuitarEstacionesE();
    }
    public void Click_YrigoyenE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=2&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=2&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación H. Yrigoyen");
        QuitarEstacionesE();
    }
    public void Click_AvellanedaE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=3&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=3&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Avellaneda");
        QuitarEstacionesE();
    }
    public void Click_GerliE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=4&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=4&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Gerli");
        QuitarEstacionesE();
    }
    public void Click_LanusE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=5&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=5&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Lanús");
        QuitarEstacionesE();
    }
    public void Click_EscaladaE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=6&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=6&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Remedios de Escalada");
        QuitarEstacionesE();
    }
    public void Click_BanfieldE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=7&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=7&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Banfield");
        QuitarEstacionesE();
    }
    public void Click_LomasE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=8&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=8&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Lomas de Zamora");
        QuitarEstacionesE();
    }
    public void Click_TemperleyE(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=9&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=9&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Temperley");
        QuitarEstacionesE();
    }
    /**
     * From here on the handler names drop the trailing E. Each one still sends both ramal values
     * with its own estacion number, here 10.
     */
    public void Click_Turdera(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=10&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=10&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Turdera");
        QuitarEstacionesE();
    }
    public void Click_Llavallol(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=11&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=11&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Llavallol");
        QuitarEstacionesE();
    }
    public void Click_LuisGuillon(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=12&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=12&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Luis Guillón");
        QuitarEstacionesE();
    }
    public void Click_MonteGrande(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=13&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=13&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Monte Grande");
        QuitarEstacionesE();
    }
    public void Click_ElJaguel(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=14&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=14&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación El Jagüel");
        QuitarEstacionesE();
    }
    /**
     * Last handler, with estacion 15. Adding a station means adding another method of this shape
     * with its own estacion number and label.
     */
    public void Click_AEzeiza(View v) {
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=20&estacion=15&rnd=&key=YOUR_API_KEY");
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=19&estacion=15&rnd=&key=YOUR_API_KEY");
        txt_EstacionEzeiza.setText("Estación Ezeiza");
        QuitarEstacionesE();
    }

    /**
     * Switches to results mode: it hides the station list, shows the results panel, and swaps the
     * back buttons so that only the return-to-list button is visible. It leaves the row texts
     * alone; PonerEstacionesE resets them before the next station is picked.
     */
    public void QuitarEstacionesE() {
        txt_top_RamalEzeiza.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);
        btn_VolverListaEzeiza.setVisibility(View.VISIBLE);
        btn_VolverRamales.setVisibility(View.INVISIBLE);
    }

    /**
     * The inverse of QuitarEstacionesE. It also resets all six time fields, so a newly chosen
     * station shows the loading text instead of the previous station's times until its tasks
     * finish.
     */
    public void PonerEstacionesE(View v) {
        txt_top_RamalEzeiza.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);
        btn_VolverListaEzeiza.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility(View.VISIBLE);
        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    /**
     * Opens the ramales activity with an explicit intent.
     */
    public void Volver_EstEzeiza(View v) {
        Intent i = new Intent(this, ramales.class);
        startActivity(i);
        // finish() removes this screen from the back stack, so pressing back in ramales does not
        // return here.
        finish();
    }

    /**
     * Downloads the response for the second row and fills txt_2_1 to txt_2_3. doInBackground runs
     * off the main thread and only returns text. onPostExecute runs on the main thread, which is
     * why every view update happens there.
     */
    private class ConsultarHorarios_2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // Starts empty, so no connection or a failed read reaches onPostExecute as the empty
            // string that triggers the retry toast.
            String stringText = "";
            boolean connected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Devices without a mobile radio (or Wi-Fi) return no info for that network type
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The device counts as online only if the mobile or Wi-Fi network reports CONNECTED.
            // Any other state, such as CONNECTING, leaves connected false and skips the request
            // entirely.
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connected = true;
            }
            if (connected) {
                try {
                    // args[0] is the single URL that a station handler passed to execute.
                    URL textUrl = new URL(args[0]);
                    // try-with-resources closes the reader, and with it the stream from
                    // openStream, whether or not reading throws.
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            // readLine strips line terminators, so a multi-line body is joined
                            // into one string before the patterns search it.
                            stringText += stringTemp;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Discards any partial body read before the failure, so onPostExecute never
                    // parses a truncated response.
                    stringText = "";
                    e.printStackTrace();
                }
            }
            return stringText;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parses only a response that is non-empty and not exactly the text wait. Anything
            // else shows the retry toast and leaves the row unchanged.
            if(!result.equals("")&&!result.equals("wait")) {
                // The first pattern finds where a value starts: matcher.end() is the index just
                // past the opening quote after the key. The second pattern extends with a lazy .*?
                // to the next quote, so its end() is just past the closing quote.
                Pattern pattern = Pattern.compile("demora_formacion_1\":\"");
                Matcher matcher = pattern.matcher(result);
                Pattern pattern2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher matcher2 = pattern2.matcher(result);
                // start carries over between the three lookups; each lookup overwrites it only
                // when its key is found.
                int start = 0, end;
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    // Worked example: for the text demora_formacion_1":"7" start points at the 7
                    // and end lies just past the following quote. So substring(start, end - 1) is
                    // 7 and the field shows 7 minutos. A value of -1 shows a dash and 0 shows En
                    // andén.
                    String txt_21 = result.substring(start, end - 1);
                    if (txt_21.equals("-1")) {
                        txt_2_1.setText("-");
                    }else if (txt_21.equals("0")) {
                        txt_2_1.setText("En andén");
                    } else {
                        txt_2_1.setText(txt_21+" minutos");
                    }
                }

                //2
                pattern = Pattern.compile("demora_formacion_2\":\"");
                // The same two-pattern extraction for the second train.
                matcher = pattern.matcher(result);
                pattern2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                matcher2 = pattern2.matcher(result);
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    // Here only -1 is treated specially, so a 0 is shown as 0 minutos rather than
                    // En andén.
                    String txt_22 = result.substring(start, end - 1);
                    if (txt_22.equals("-1")) {
                        txt_2_2.setText("-");
                    } else {
                        txt_2_2.setText(txt_22+" minutos");
                    }
                }

                //3
                pattern = Pattern.compile("demora_formacion_3\":\"");
                // The same extraction for the third train.
                matcher = pattern.matcher(result);
                pattern2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                matcher2 = pattern2.matcher(result);
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    // If the key is missing, matcher2 finds nothing and txt_2_3 keeps its current
                    // text.
                    String txt_23 = result.substring(start, end - 1);
                    if (txt_23.equals("-1")) {
                        txt_2_3.setText("-");
                    } else {
                        txt_2_3.setText(txt_23+" minutos");
                    }
                }
            }else {
                // Shown when there is no connection, when the download fails or comes back empty,
                // or when the body is exactly wait.
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Identical to ConsultarHorarios_2 except that it fills txt_1_1 to txt_1_3, and the station
     * handlers give it the ramal=20 request. Any change to fetching or parsing has to be made in
     * both classes.
     */
    private class ConsultarHorarios_1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // Same rule as the other task: an empty result stands for every failure path.
            String stringText = "";
            boolean connected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Devices without a mobile radio (or Wi-Fi) return no info for that network type
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connected = true;
            }
            if (connected) {
                try {
                    URL textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            stringText += stringTemp;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    stringText = "";
                    e.printStackTrace();
                }
            }
            return stringText;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same guard as the other task. Each task shows its own toast, so two toasts can queue
            // when both downloads fail.
            if(!result.equals("")&&!result.equals("wait")) {
                Pattern pattern = Pattern.compile("demora_formacion_1\":\"");
                Matcher matcher = pattern.matcher(result);
                Pattern pattern2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher matcher2 = pattern2.matcher(result);
                int start = 0, end;
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    // As in the other task, 0 maps to En andén only for the first train; the
                    // second and third treat only -1 specially.
                    String txt_11 = result.substring(start, end - 1);
                    if (txt_11.equals("-1")) {
                        txt_1_1.setText("-");
                    }else if (txt_11.equals("0")) {
                        txt_1_1.setText("En andén");
                    } else {
                        txt_1_1.setText(txt_11+" minutos");
                    }
                }

                //2
                pattern = Pattern.compile("demora_formacion_2\":\"");
                matcher = pattern.matcher(result);
                pattern2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                matcher2 = pattern2.matcher(result);
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    String txt_12 = result.substring(start, end - 1);
                    // A -1 here shows a dash; any other value, including 0, gets the minutos
                    // suffix.
                    if (txt_12.equals("-1")) {
                        txt_1_2.setText("-");
                    } else {
                        txt_1_2.setText(txt_12+" minutos");
                    }
                }

                //3
                pattern = Pattern.compile("demora_formacion_3\":\"");
                matcher = pattern.matcher(result);
                pattern2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                matcher2 = pattern2.matcher(result);
                if (matcher.find()) {
                    start = matcher.end();
                }
                if (matcher2.find()) {
                    end = matcher2.end();
                    // If demora_formacion_3 is absent, this line never runs and txt_1_3 keeps its
                    // loading text.
                    String txt_13 = result.substring(start, end - 1);
                    if (txt_13.equals("-1")) {
                        txt_1_3.setText("-");
                    } else {
                        txt_1_3.setText(txt_13+" minutos");
                    }
                }
            }else {
                // This toast belongs to this task alone; the other row may still fill in normally.
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * One Android screen lists the stations of one line and, when a station is tapped, fetches and
 * shows the next three arrival times for each of two directions. Each station handler starts two
 * background tasks, one per direction, with the same station number but a different line number in
 * the query string. It then swaps the visible panel from the station list to the results panel.
 * Each task downloads the response, picks the three delay values out of the raw text with regular
 * expressions and writes them into its own three text views. PonerEstacionesK swaps the panels
 * back and resets those views to a loading message.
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
 * The activity's state is its view references, filled once in onCreate and then read by the click
 * handlers and by both inner task classes.
 */
public class ramales_korn extends AppCompatActivity {

    /**
     * Fifteen station buttons plus two navigation buttons; exactly one of btn_VolverListaKorn and
     * btn_VolverRamales is visible after either panel switch.
     */
    Button btn_Constitucion,btn_Yrigoyen,btn_Avellaneda,
                    btn_Gerli, btn_Lanus,  btn_Escalada,
                    btn_Banfield,btn_Lomas,btn_Temperley,
                    btn_Adrogue,btn_Burzaco,btn_Longchamps,
                    btn_Glew, btn_Guernica,btn_Korn,
                    btn_VolverListaKorn,btn_VolverRamales;

    /**
     * txt_1_x is written only by ConsultarHorarios_1 and txt_2_x only by ConsultarHorarios_2, so
     * the two tasks can finish in any order without overwriting each other.
     */
    TextView txt_Sentido1, txt_Sentido2,txt_1_1, txt_1_2, txt_1_3, txt_2_1, txt_2_2, txt_2_3,
                    txt_EstacionKorn, txt_top_RamalKorn;

    /**
     * scroll_Estaciones and lyt_Resultados are shown alternately: the station list or the results
     * panel, never both after a panel switch.
     */
    ScrollView scroll_Estaciones;
    LinearLayout lyt_Resultados;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_ramales_korn);

        scroll_Estaciones = (ScrollView)findViewById(R.id.scroll_Estaciones);
        lyt_Resultados = (LinearLayout)findViewById(R.id.lyt_Resultados);

        txt_Sentido1 =(TextView)findViewById(R.id.txt_Sentido1);
        txt_Sentido2 =(TextView)findViewById(R.id.txt_Sentido2);
        txt_1_1 =(TextView)findViewById(R.id.txt_1_1);
        txt_1_2 =(TextView)findViewById(R.id.txt_1_2);
        txt_1_3 =(TextView)findViewById(R.id.txt_1_3);
        txt_2_1 =(TextView)findViewById(R.id.txt_2_1);
        txt_2_2 =(TextView)findViewById(R.id.txt_2_2);
        txt_2_3 =(TextView)findViewById(R.id.txt_2_3);
        txt_EstacionKorn =(TextView)findViewById(R.id.txt_EstacionKorn);

        txt_top_RamalKorn =(TextView)findViewById(R.id.txt_top_RamalKorn);

        btn_Constitucion = (Button)findViewById(R.id.btn_Constitucion);
        btn_Yrigoyen = (Button)findViewById(R.id.btn_Yrigoyen);
        btn_Avellaneda = (Button)findViewById(R.id.btn_Avellaneda);
        btn_Gerli = (Button)findViewById(R.id.btn_Gerli);
        btn_Lanus = (Button)findViewById(R.id.btn_Lanus);
        btn_Escalada = (Button)findViewById(R.id.btn_Escalada);
        btn_Banfield = (Button)findViewById(R.id.btn_Banfield);
        btn_Lomas = (Button)findViewById(R.id.btn_Lomas);
        btn_Temperley= (Button)findViewById(R.id.btn_Temperley);
        btn_Adrogue= (Button)findViewById(R.id.btn_Adrogue);
        btn_Burzaco= (Button)findViewById(R.id.btn_Burzaco);
        btn_Longchamps= (Button)findViewById(R.id.btn_Longchamps);
        btn_Glew = (Button)findViewById(R.id.btn_Glew);
        btn_Guernica = (Button)findViewById(R.id.btn_Guernica);
        btn_Korn = (Button)findViewById(R.id.btn_Korn);
        btn_VolverListaKorn = (Button)findViewById(R.id.btn_VolverListaKorn);
        btn_VolverRamales = (Button)findViewById(R.id.btn_VolverRamales);

        // Custom fonts

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE.ttf");
        // Both typefaces are loaded from the app's assets; a missing file would make
        // createFromAsset fail and stop onCreate.
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE_bold.ttf");

        // The bold face goes on the header, both direction titles and a few station buttons; every
        // other button and all six result views use the regular face.
        txt_top_RamalKorn.setTypeface(myCustomFont_bold);
        btn_Constitucion.setTypeface(myCustomFont_bold);
        btn_Yrigoyen.setTypeface(myCustomFont);
        btn_Avellaneda.setTypeface(myCustomFont);
        btn_Gerli.setTypeface(myCustomFont);
        btn_Lanus.setTypeface(myCustomFont);
        btn_Escalada.setTypeface(myCustomFont);
        btn_Banfield.setTypeface(myCustomFont);
        btn_Lomas.setTypeface(myCustomFont);
        btn_Temperley.setTypeface(myCustomFont_bold);
        btn_Adrogue.setTypeface(myCustomFont);
        btn_Burzaco.setTypeface(myCustomFont);
        btn_Longchamps.setTypeface(myCustomFont);
        btn_Glew.setTypeface(myCustomFont_bold);
        btn_Guernica.setTypeface(myCustomFont);
        btn_Korn.setTypeface(myCustomFont_bold);

        txt_Sentido1.setTypeface(myCustomFont_bold);
        txt_Sentido2.setTypeface(myCustomFont_bold);
        txt_1_1.setTypeface(myCustomFont);
        txt_1_2.setTypeface(myCustomFont);
        txt_1_3.setTypeface(myCustomFont);
        txt_2_1.setTypeface(myCustomFont);
        txt_2_2.setTypeface(myCustomFont);
        txt_2_3.setTypeface(myCustomFont);


    }

    public void Click_ConstitucionK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=1&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=1&rnd=&key=YOUR_API_KEY");

        // The header label is set immediately, while the two requests are still running; the times
        // fill in later when each task's onPostExecute runs.
        txt_EstacionKorn.setText("Estación Constitución");

        // Switches to the results panel right after the requests start, so the user sees the
        // loading text until the data arrives.
        QuitarEstacionesK();
    }

    public void Click_YrigoyenK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=2&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=2&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación H. Yrigoyen");

        QuitarEstacionesK();
    }

    public void Click_AvellanedaK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=3&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=3&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Avellaneda");

        QuitarEstacionesK();
    }

    public void Click_GerliK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=4&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=4&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Gerli");

        QuitarEstacionesK();
    }

    public void Click_LanusK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=5&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=5&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Lanús");

        QuitarEstacionesK();
    }

    public void Click_EscaladaK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=6&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=6&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Remedios de Escalada");

        QuitarEstacionesK();
    }

    public void Click_BanfieldK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=7&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=7&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Banfield");

        QuitarEstacionesK();
    }

    public void Click_LomasK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=8&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=8&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Lomas de Zamora");

        QuitarEstacionesK();
    }

    public void Click_TemperleyK(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=9&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=9&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Temperley");

        QuitarEstacionesK();
    }

    /**
     * From this handler on the names drop the K suffix, but the behaviour is the same, with
     * estacion=10.
     */
    public void Click_Adrogue(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=10&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=10&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Adrogue");

        QuitarEstacionesK();
    }

    public void Click_Burzaco(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=11&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=11&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Burzaco");

        QuitarEstacionesK();
    }

    public void Click_Longchamps(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=12&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=12&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Longchamps");

        QuitarEstacionesK();
    }

    public void Click_Glew(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=13&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=13&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Glew");

        QuitarEstacionesK();
    }

    public void Click_Guernica(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=14&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=14&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Guernica");

        QuitarEstacionesK();
    }

    /**
     * Last station in the list, estacion=15.
     */
    public void Click_AKorn(View v){

        // Sentido 1 (ramal 18)
        new ConsultarHorarios_1().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=18&estacion=15&rnd=&key=YOUR_API_KEY");

        // Sentido 2 (ramal 17)
        new ConsultarHorarios_2().execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=17&estacion=15&rnd=&key=YOUR_API_KEY");

        txt_EstacionKorn.setText("Estación Alejandro Korn");

        QuitarEstacionesK();
    }

    /**
     * Called only from the station handlers, never from a layout click, so it takes no View
     * parameter.
     */
    public void QuitarEstacionesK(){
        txt_top_RamalKorn.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);
        btn_VolverListaKorn.setVisibility(View.VISIBLE);
        btn_VolverRamales.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverse of QuitarEstacionesK, used to go back from the results panel to the station list.
     */
    public void PonerEstacionesK(View v){
        txt_top_RamalKorn.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);
        btn_VolverListaKorn.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility(View.VISIBLE);

        // Resetting all six views here means the next station shows the loading text, not the
        // previous station's times, until its own tasks finish.
        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    /**
     * finish() removes this activity after starting ramales, so pressing back there does not
     * return here.
     */
    public void Volver_EstKorn(View v){
        Intent i = new Intent(this,ramales.class);
        startActivity(i);
        finish();
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    // Para las ESTACIONES (1)
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------

    private class ConsultarHorarios_1 extends AsyncTask<String, Void, String>
    {
        // Implementamos aquí, el trabajo que se realizara en background
        @Override
        protected String doInBackground(String... args) {
            // This stays empty when there is no connection or the request fails.
            // onPostExecute treats empty as an error and shows the toast.
            String stringText = "";
            // Set only when a mobile or Wi-Fi network reports CONNECTED; otherwise no request is
            // made and "" is returned.
            boolean connected = false;

            // Runs on the background thread but only reads network state; the UI is updated solely
            // in onPostExecute.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Devices without one of these radios return null here
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Being connected on either network is enough; having both gives the same result.
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

                connected = true;
            }

            if(connected == true) {
                try {
                    URL textUrl = new URL(args[0]);

                    // try-with-resources closes the stream on success and on exception.
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {

                        String stringTemp;
                        // readLine strips line breaks, so the response becomes one line; the
                        // regexes below rely on this, since . does not match a newline.
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            stringText += stringTemp;
                        }

                    }
                    // A response with zero lines also returns "", which onPostExecute treats the
                    // same as a failure.
                    return stringText;
                }                catch(MalformedURLException e){
                    e.printStackTrace();
                } catch(IOException e){
                    // If an IOException occurs partway through reading, the text read so far is
                    // dropped, so the return below gives "".
                    stringText = "";
                    e.printStackTrace();
                }
            }
            // Reached only after a MalformedURLException, an IOException or no connection, and in
            // each of those cases stringText is "".
            return stringText;
        }

        // Recibimos los datos y los mandamos a imprimir en la caja de texto
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both "" and the literal text "wait" count as failure and show only the toast,
            // leaving the six views unchanged.
            if (!result.equals("") && !result.equals("wait")) {
                // Muestro la primera formación

                Pattern pattern11 = Pattern.compile("demora_formacion_1\":\"");
                // pattern11 finds where the value starts (just after the opening quote); pattern12
                // runs to the first closing quote after it.
                Matcher matcher11 = pattern11.matcher(result);
                Pattern pattern12 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher matcher12 = pattern12.matcher(result);

                // The empty body is intended: this find() positions matcher11 so that
                // matcher11.end() below is valid, since end() throws if no match has been made.
                if (matcher11.find()) {
                }
                if (matcher12.find()) {
                    // Example: for "demora_formacion_1":"5", matcher11.end() points at the 5 and
                    // matcher12.end() is just past the closing quote, so minus 1 gives "5" and the
                    // view shows "5 minutos". If no match is found, the view keeps its previous
                    // text.
                    String txt_11 = result.substring(matcher11.end(), matcher12.end() - 1);

                    // "-1" is shown as a dash; only the first train also maps "0" to "En andén".
                    if (txt_11.equals("-1")){
                        txt_1_1.setText("-");
                    }
                    else if(txt_11.equals("0")){
                        txt_1_1.setText("En andén");
                    }
                    else{
                        txt_1_1.setText(txt_11 + " minutos");
                    }
                }

                // Muestro la segunda formación

                Pattern pattern21 = Pattern.compile("demora_formacion_2\":\"");
                Matcher matcher21 = pattern21.matcher(result);
                Pattern pattern22 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher matcher22 = pattern22.matcher(result);

                if (matcher21.find()) {
                }
                if (matcher22.find()) {
                    // Same extraction as for the first train; here "0" is not treated specially
                    // and shows as "0 minutos".
                    String txt_12 = result.substring(matcher21.end(), matcher22.end() - 1);
                    if (txt_12.equals("-1")){
                        txt_1_2.setText("-");
                    }
                    else{
                        txt_1_2.setText(txt_12 + " minutos");
                    }
                }

                // Muestro la tercera formación

                Pattern pattern31 = Pattern.compile("demora_formacion_3\":\"");
                Matcher matcher31 = pattern31.matcher(result);
                Pattern pattern32 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher matcher32 = pattern32.matcher(result);

                if (matcher31.find()) {
                }
                if (matcher32.find()) {
                    // Same extraction for the third train; only "-1" is treated specially.
                    String txt_13 = result.substring(matcher31.end(), matcher32.end() - 1);
                    if (txt_13.equals("-1")){
                        txt_1_3.setText("-");
                    }
                    else{
                        txt_1_3.setText(txt_13 + " minutos");
                    }
                }

            }
            else{
                // Each failing task shows its own toast, so if both directions fail, two toasts
                // appear.
                Toast.makeText(getApplicationContext(),"Error, reintente",Toast.LENGTH_LONG).show();
            }
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    // Para las ESTACIONES (2)
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------

    private class ConsultarHorarios_2 extends AsyncTask<String, Void, String>
    {
        // Implementamos aquí, el trabajo que se realizara en background
        @Override
        protected String doInBackground(String... args) {
            // Same download logic as ConsultarHorarios_1; the two classes differ only in which
            // three text views onPostExecute writes.
            String stringText = "";
            boolean connected = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Devices without one of these radios return null here
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

                connected = true;
            }

            if(connected == true) {
                try {
                    URL textUrl = new URL(args[0]);

                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {

                        String stringTemp;
                        while ((stringTemp = bufferReader.readLine()) != null) {
                            stringText += stringTemp;
                        }

                    }
                    return stringText;
                }                catch(MalformedURLException e){
                    e.printStackTrace();
                } catch(IOException e){
                    // Text already read before the IOException is dropped, so the caller sees ""
                    // and shows the error toast.
                    stringText = "";
                    e.printStackTrace();
                }
            }
            // "" here means no connection or a failed request.
            return stringText;
        }

        // Recibimos los datos y los mandamos a imprimir en la caja de texto
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same failure rule as direction 1: "" or "wait" shows the toast and leaves txt_2_1 to
            // txt_2_3 unchanged.
            if (!result.equals("") && !result.equals("wait")) {
                // Muestro la primera formación

                Pattern pattern11 = Pattern.compile("demora_formacion_1\":\"");
                Matcher matcher11 = pattern11.matcher(result);
                Pattern pattern12 = Pattern.compile("demora_formacion_1\":\".*?\"");
                Matcher matcher12 = pattern12.matcher(result);

                // Empty on purpose; it sets matcher11's position so matcher11.end() can be read
                // inside the next branch.
                if (matcher11.find()) {
                }
                if (matcher12.find()) {
                    // Substring from the end of the key prefix up to, but not including, the
                    // closing quote, e.g. "12" from "demora_formacion_1":"12" gives "12 minutos".
                    String txt_21 = result.substring(matcher11.end(), matcher12.end() - 1);
                    if (txt_21.equals("-1")){
                        txt_2_1.setText("-");
                    }
                    else if(txt_21.equals("0")){
                        // As in direction 1, only the first train shows "0" as "En andén".
                        txt_2_1.setText("En andén");
                    }
                    else{
                        txt_2_1.setText(txt_21 + " minutos");
                    }
                }

                // Muestro la segunda formación

                Pattern pattern21 = Pattern.compile("demora_formacion_2\":\"");
                Matcher matcher21 = pattern21.matcher(result);
                Pattern pattern22 = Pattern.compile("demora_formacion_2\":\".*?\"");
                Matcher matcher22 = pattern22.matcher(result);

                if (matcher21.find()) {
                }
                if (matcher22.find()) {
                    // No "0" case for the second train, so a value of 0 shows as "0 minutos".
                    String txt_22 = result.substring(matcher21.end(), matcher22.end() - 1);
                    if (txt_22.equals("-1")){
                        txt_2_2.setText("-");
                    }
                    else{
                        txt_2_2.setText(txt_22 + " minutos");
                    }
                }

                // Muestro la tercera formación

                Pattern pattern31 = Pattern.compile("demora_formacion_3\":\"");
                Matcher matcher31 = pattern31.matcher(result);
                Pattern pattern32 = Pattern.compile("demora_formacion_3\":\".*?\"");
                Matcher matcher32 = pattern32.matcher(result);

                if (matcher31.find()) {
                }
                if (matcher32.find()) {
                    // Third train of direction 2; if the key is absent, txt_2_3 keeps whatever it
                    // showed before.
                    String txt_23 = result.substring(matcher31.end(), matcher32.end() - 1);
                    if (txt_23.equals("-1")){
                        txt_2_3.setText("-");
                    }
                    else{
                        txt_2_3.setText(txt_23 + " minutos");
                    }
                }

            }
            else{
                // Shown with the application context because the task may finish after the user
                // has left the results panel.
                Toast.makeText(getApplicationContext(),"Error, reintente",Toast.LENGTH_LONG).show();
            }
        }
    }
}

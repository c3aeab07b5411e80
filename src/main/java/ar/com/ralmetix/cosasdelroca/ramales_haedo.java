/*
 * Shows, for a chosen station, the wait in minutes for the next three trains on two ramal ids, one
 * column each. Every station handler starts two AsyncTasks: ConsultarHorarios_1 queries ramal 28
 * and fills the txt_1_* labels, and ConsultarHorarios_2 queries ramal 27 and fills txt_2_*. Each
 * task checks for a mobile or wifi connection, downloads the reply off the UI thread, and then
 * pulls the demora_formacion_1 to 3 values out of the raw text with regexes in onPostExecute.
 * QuitarEstacionesH and PonerEstacionesH switch between the station list and the results panel,
 * and Volver_EstHaedo leaves for the ramales screen.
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

public class ramales_haedo extends AppCompatActivity {
//variables de estaciones
Button btn_TemperleyH, btn_Hospital, btn_sCatalina, btn_Juan23, btn_km34, btn_pTurner, btn_delia, btn_Tablada, btn_SanJusto, btn_iBrian, btn_Haedo;
Button btn_VolverListaHaedo, btn_VolverRamales;
/**
 * The first digit says which task writes the label (1 or 2) and the second is the demora_formacion
 * number it shows.
 */
TextView txt_Sentido1, txt_Sentido2, txt_1_1, txt_1_2, txt_1_3, txt_2_1, txt_2_2, txt_2_3, txt_EstacionHaedo, txt_top_RamalHaedo;
/**
 * The station list and the results panel are never visible together; QuitarEstacionesH and
 * PonerEstacionesH each set both.
 */
ScrollView scroll_Estaciones;
LinearLayout lyt_Resultados;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first, or every findViewById below would find no view.
        setContentView(R.layout.activity_ramales_haedo);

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
        txt_EstacionHaedo = (TextView)findViewById(R.id.txt_EstacionHaedo);
        txt_top_RamalHaedo = (TextView)findViewById(R.id.txt_top_RamalHaedo);
        btn_TemperleyH = (Button)findViewById(R.id.btn_TemperleyH);
        btn_Hospital = (Button)findViewById(R.id.btn_Hospital);
        btn_sCatalina = (Button)findViewById(R.id.btn_sCatalina);
        btn_Juan23 = (Button)findViewById(R.id.btn_Juan23);
        btn_km34 = (Button)findViewById(R.id.btn_km34);
        btn_pTurner = (Button)findViewById(R.id.btn_pTurner);
        btn_delia = (Button)findViewById(R.id.btn_delia);
        btn_Tablada = (Button)findViewById(R.id.btn_Tablada);
        btn_SanJusto = (Button)findViewById(R.id.btn_SanJusto);
        btn_iBrian = (Button)findViewById(R.id.btn_iBrian);
        btn_Haedo = (Button)findViewById(R.id.btn_Haedo);
        btn_VolverListaHaedo = (Button)findViewById(R.id.btn_VolverListaHaedo);
        btn_VolverRamales = (Button)findViewById(R.id.btn_VolverRamales);

        //-- FUENTES
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE.ttf");
        // The bold face goes to the heading, the two end-of-list stations and the two direction
        // titles; everything else gets the regular face.
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_RamalHaedo.setTypeface(myCustomFont_bold);
        btn_TemperleyH.setTypeface(myCustomFont_bold);
        btn_Hospital.setTypeface(myCustomFont);
        btn_sCatalina.setTypeface(myCustomFont);
        btn_Juan23.setTypeface(myCustomFont);
        btn_km34.setTypeface(myCustomFont);
        btn_pTurner.setTypeface(myCustomFont);
        btn_delia.setTypeface(myCustomFont);
        btn_Tablada.setTypeface(myCustomFont);
        btn_SanJusto.setTypeface(myCustomFont);
        btn_iBrian.setTypeface(myCustomFont);
        btn_Haedo.setTypeface(myCustomFont_bold);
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
     * Both requests use the same estacion index and differ only in ramal. The handlers below
     * repeat this with estacion 2 to 11.
     */
    public void Click_TemperleyH(View v) {
        // A new task object is needed on every click because an AsyncTask instance can only be
        // executed once.
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=1&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=1&rnd=&key=YOUR_API_KEY");
        // The heading changes right away, but the six result labels keep their current text until
        // each task's onPostExecute overwrites them.
        txt_EstacionHaedo.setText("Estación Temperley");
        QuitarEstacionesH();
    }

    public void Click_Hospital(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=2&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=2&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Hospital Español");
        QuitarEstacionesH();
    }

    public void Click_sCatalina(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=3&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=3&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Santa Catalina");
        QuitarEstacionesH();
    }

    public void Click_Juan23(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=4&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=4&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Juan XXIII");
        QuitarEstacionesH();
    }

    public void Click_km34(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=5&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=5&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación KM 34");
        QuitarEstacionesH();
    }

    public void Click_pTurner(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=6&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=6&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación P. Turner");
        QuitarEstacionesH();
    }

    public void Click_delia(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=7&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=7&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Agustín de Elía");
        QuitarEstacionesH();
    }

    public void Click_Tablada(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=8&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=8&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Tablada");
        QuitarEstacionesH();
    }

    public void Click_SanJusto(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=9&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=9&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación San Justo");
        QuitarEstacionesH();
    }

    public void Click_iBrian(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=10&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=10&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Ingeniero S. Brian");
        QuitarEstacionesH();
    }

    /**
     * Last station in the list, estacion=11, and the other station shown in bold.
     */
    public void Click_Haedo(View v) {
        ConsultarHorarios_1 task1=new ConsultarHorarios_1();
        task1.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=28&estacion=11&rnd=&key=YOUR_API_KEY");
        ConsultarHorarios_2 task2=new ConsultarHorarios_2();
        task2.execute("https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php?ramal=27&estacion=11&rnd=&key=YOUR_API_KEY");
        txt_EstacionHaedo.setText("Estación Haedo");
        QuitarEstacionesH();
    }

    /**
     * Only changes the heading and visibility. The result labels are reset by PonerEstacionesH, so
     * the placeholders set there are what show while a new query loads.
     */
    public void QuitarEstacionesH(){
        txt_top_RamalHaedo.setText("EL TREN ARRIBA EN...");
        scroll_Estaciones.setVisibility(View.GONE);
        lyt_Resultados.setVisibility(View.VISIBLE);
        btn_VolverListaHaedo.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rows around it
        // do not shift.
        btn_VolverRamales.setVisibility((View.INVISIBLE));
    }

    /**
     * Resets all six labels to the loading text so the next station does not briefly show the
     * previous station's times.
     */
    public void PonerEstacionesH(View v){
        txt_top_RamalHaedo.setText("SELECCIONE UNA ESTACIÓN");
        scroll_Estaciones.setVisibility(View.VISIBLE);
        lyt_Resultados.setVisibility(View.GONE);
        btn_VolverListaHaedo.setVisibility(View.INVISIBLE);
        btn_VolverRamales.setVisibility((View.VISIBLE));
        txt_1_1.setText("Cargando datos...");
        txt_1_2.setText("Cargando datos...");
        txt_1_3.setText("Cargando datos...");
        txt_2_1.setText("Cargando datos...");
        txt_2_2.setText("Cargando datos...");
        txt_2_3.setText("Cargando datos...");
    }

    /**
     * finish() removes this screen, so pressing back on ramales does not return here.
     */
    public void Volver_EstHaedo(View v){
        Intent i = new Intent(this, ramales.class);
        startActivity(i);
        finish();
    }

    /**
     * Fetches the ramal 27 reply and writes the second column, txt_2_1 to txt_2_3.
     */
    private class ConsultarHorarios_2 extends AsyncTask<String, Void,String> {
        protected String doInBackground(String... args) {
            // Stays empty when there is no connection or the request fails. onPostExecute treats
            // an empty reply as an error.
            String stringText = "";
            boolean connected = false;
            // getSystemService comes from the enclosing activity, which this inner class can
            // reach.
            ConnectivityManager con_mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // devices without a mobile or wifi radio report null for that network type
            NetworkInfo mobile = con_mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = con_mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only mobile and wifi count here. Any other connected network type leaves connected
            // false, and the task returns an empty string without opening the URL.
            if ((mobile != null && mobile.getState()== NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState()== NetworkInfo.State.CONNECTED))
                connected = true;
            if (connected){
                try{
                    // Only the first argument is read; each handler passes one URL.
                    URL textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        while((stringTemp = bufferReader.readLine()) != null){
                            // Lines are joined with no separator, so the result has no line
                            // breaks, and the .*? in the patterns below never runs into one.
                            stringText += stringTemp;
                        }
                    }
                    // Normal exit, with the whole body read.
                    return stringText;
                }
                catch (MalformedURLException e) {
                    // Nothing has been read at this point, so stringText is still empty.
                    e.printStackTrace();
                }
                catch (IOException e) {
                    // The read may have failed partway, so the partial text is dropped and the
                    // reply counts as failed.
                    stringText = "";
                    e.printStackTrace();
                }
            }
            // Reached with no connection, or after an exception. Either way it is empty.
            return stringText;
        }
        protected void onPostExecute(String result){
            super.onPostExecute(result);

            // An empty reply and the literal text "wait" both lead to the error toast, and the
            // labels stay as they were.
            if(!result.equals("") && !result.equals("wait")){
                Pattern pat1;
                Matcher m1;
                Pattern pat2;
                Matcher m2;

                // pat1 matches the key up to and including the opening quote of its value, so
                // m1.end() is the index of the first value character.
                pat1 = Pattern.compile("demora_formacion_1\":\"");
                m1 = pat1.matcher(result);

                // The lazy .*? stops at the first closing quote, so m2 ends just after the value.
                // It starts at the same place as m1's first match, because pat2 begins with pat1's
                // text.
                pat2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                m2 = pat2.matcher(result);

                // The body is empty, but the find call must run: m1.end() below is only valid
                // after a successful find.
                if(m1.find()){

                }
                if(m2.find()){
                    // For demora_formacion_1":"7" the substring runs from just after the opening
                    // quote to just before the closing quote, giving "7", which is shown as "7
                    // minutos".
                    String txt_21 = result.substring(m1.end(),m2.end()-1);
                    // A value of -1 is shown as a dash, and 0 as "En andén"; only the first train
                    // gets the 0 case.
                    if(txt_21.equals("-1")){
                        txt_2_1.setText("-");
                    } else{
                        if(txt_21.equals("0")){
                            txt_2_1.setText("En andén");
                        } else {
                            txt_2_1.setText(txt_21+" minutos");
                        }
                    }
                }

                // Same extraction for the second train. There is no 0 branch here, so 0 is shown
                // as "0 minutos".
                pat1 = Pattern.compile("demora_formacion_2\":\"");
                m1 = pat1.matcher(result);

                pat2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                m2 = pat2.matcher(result);

                if(m1.find()){

                }
                if(m2.find()){
                    String txt_22 = result.substring(m1.end(),m2.end()-1);
                    if(txt_22.equals("-1")){
                        txt_2_2.setText("-");
                    } else{
                        txt_2_2.setText(txt_22+" minutos");
                    }
                }

                // Same extraction for the third train, also without the 0 branch.
                pat1 = Pattern.compile("demora_formacion_3\":\"");
                m1 = pat1.matcher(result);

                pat2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                m2 = pat2.matcher(result);

                if(m1.find()){

                }
                if(m2.find()){
                    String txt_23 = result.substring(m1.end(),m2.end()-1);
                    if(txt_23.equals("-1")){
                        txt_2_3.setText("-");
                    } else{
                        txt_2_3.setText(txt_23+" minutos");
                    }
                }
            } else{
                // getApplicationContext is used for the toast, so it does not hold on to the
                // activity.
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same download and parsing as ConsultarHorarios_2, but it gets the ramal 28 URL and fills the
     * first column, txt_1_1 to txt_1_3.
     */
    private class ConsultarHorarios_1 extends AsyncTask<String, Void,String> {
        protected String doInBackground(String... args) {
            String stringText = "";
            boolean connected = false;
            ConnectivityManager con_mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // devices without a mobile or wifi radio report null for that network type
            NetworkInfo mobile = con_mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = con_mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only mobile or wifi in the CONNECTED state lets the request run; otherwise an empty
            // string is returned and the error toast shows.
            if ((mobile != null && mobile.getState()== NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState()== NetworkInfo.State.CONNECTED))
                connected = true;
            if (connected){
                try{
                    URL textUrl = new URL(args[0]);
                    try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
                        String stringTemp;
                        while((stringTemp = bufferReader.readLine()) != null){
                            stringText += stringTemp;
                        }
                    }
                    return stringText;
                }
                catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    // Discards any partly read text so an incomplete reply is never parsed.
                    stringText = "";
                    e.printStackTrace();
                }
            }
            return stringText;
        }
        protected void onPostExecute(String result){
            super.onPostExecute(result);

            // Empty or "wait" replies skip parsing and show the retry toast.
            if(!result.equals("") && !result.equals("wait")){
                Pattern pat1;
                Matcher m1;
                Pattern pat2;
                Matcher m2;

                pat1 = Pattern.compile("demora_formacion_1\":\"");
                m1 = pat1.matcher(result);

                pat2 = Pattern.compile("demora_formacion_1\":\".*?\"");
                m2 = pat2.matcher(result);

                // The call is kept for its side effect: it positions m1 so m1.end() can be read
                // below.
                if(m1.find()){

                }
                if(m2.find()){
                    // For demora_formacion_1":"12" this gives "12" and shows "12 minutos".
                    String txt_11 = result.substring(m1.end(),m2.end()-1);
                    if(txt_11.equals("-1")){
                        txt_1_1.setText("-");
                    } else{
                        if(txt_11.equals("0")){
                            txt_1_1.setText("En andén");
                        } else {
                            txt_1_1.setText(txt_11+" minutos");
                        }
                    }
                }

                pat1 = Pattern.compile("demora_formacion_2\":\"");
                m1 = pat1.matcher(result);

                pat2 = Pattern.compile("demora_formacion_2\":\".*?\"");
                m2 = pat2.matcher(result);

                if(m1.find()){

                }
                if(m2.find()){
                    // The second train shows -1 as a dash and any other value, including 0, as
                    // minutes.
                    String txt_12 = result.substring(m1.end(),m2.end()-1);
                    if(txt_12.equals("-1")){
                        txt_1_2.setText("-");
                    } else{
                       txt_1_2.setText(txt_12+" minutos");
                    }
                }

                pat1 = Pattern.compile("demora_formacion_3\":\"");
                m1 = pat1.matcher(result);

                pat2 = Pattern.compile("demora_formacion_3\":\".*?\"");
                m2 = pat2.matcher(result);

                if(m1.find()){

                }
                if(m2.find()){
                    // If the third key is missing, m2.find() fails and txt_1_3 keeps whatever it
                    // showed before.
                    String txt_13 = result.substring(m1.end(),m2.end()-1);
                    if(txt_13.equals("-1")){
                        txt_1_3.setText("-");
                    } else{
                        txt_1_3.setText(txt_13+" minutos");
                    }

                }
            } else{
                Toast.makeText(getApplicationContext(), "Error, reintente", Toast.LENGTH_LONG).show();
            }
        }
    }
}

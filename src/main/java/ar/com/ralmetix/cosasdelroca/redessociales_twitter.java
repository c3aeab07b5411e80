/*
 * Loads a web page into an embedded WebView under a title set in a bold asset font. The back key
 * walks back through the page history, and Click_VolverTW returns to redessociales.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class redessociales_twitter extends AppCompatActivity  {

    // Variables globales
    TextView txt_topTW;
    private WebView VisorWeb_TW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redessociales_twitter);

        txt_topTW = (TextView)findViewById(R.id.txt_topTW);
        VisorWeb_TW = (WebView)findViewById(R.id.VisorWeb_TW);

        //activamos javascript
        VisorWeb_TW.getSettings().setJavaScriptEnabled(true);

        //cargar la pagina y abrir los enlaces dentro del WebView
        VisorWeb_TW.loadUrl("http://dev.example/tw.html");
        // Attaching a plain WebViewClient keeps followed links inside this WebView; it is set in
        // the same call as loadUrl, so it applies from the first page.
        VisorWeb_TW.setWebViewClient(new WebViewClient());
        VisorWeb_TW.refreshDrawableState();

        // Seteando Tipografia
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(),"fonts/FuenteSOFSE_bold.ttf");
        txt_topTW.setTypeface(myCustomFont_bold);
    }

    /**
     * Opens redessociales and finishes this activity, so it does not stay on the back stack.
     */
    public void Click_VolverTW(View v){
        Intent i = new Intent(this, redessociales.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed(){
        // With nothing earlier in history, goBack does nothing, so the back key never exits this
        // activity.
        VisorWeb_TW.goBack();   // Volver en las webs atras
    }
}

/*
 * Shows a Facebook page in an embedded WebView under a title set in a bold asset font. The back
 * key steps back through the page history, and Click_VolverFB returns to redessociales.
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

public class redessociales_facebook extends AppCompatActivity  {

    // Variables globales
    TextView txt_topFB;
    private WebView VisorWeb_FB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redessociales_facebook);

        txt_topFB = (TextView)findViewById(R.id.txt_topFB);
        VisorWeb_FB = (WebView)findViewById(R.id.VisorWeb_FB);

        //activamos javascript
        VisorWeb_FB.getSettings().setJavaScriptEnabled(true);

        //cargar la pagina y abrir los enlaces dentro del WebView
        VisorWeb_FB.loadUrl("http://www.facebook.com/example-page/");
        // A plain WebViewClient keeps link clicks inside this WebView rather than opening a
        // browser; it is set in the same call as loadUrl, so it is in place before the page loads.
        VisorWeb_FB.setWebViewClient(new WebViewClient());
        VisorWeb_FB.refreshDrawableState();

        // Seteando Tipografia
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(),"fonts/FuenteSOFSE_bold.ttf");
        txt_topFB.setTypeface(myCustomFont_bold);
    }

    /**
     * Starts redessociales and finishes this activity, so it does not stay on the back stack.
     */
    public void Click_VolverFB(View v){
        Intent i = new Intent(this, redessociales.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed(){
        // With no earlier page, goBack does nothing, so the back key never closes this screen.
        VisorWeb_FB.goBack();   // Volver en las webs atras
    }
}

/*
 * Stand-in for the train-arrival server that the station screens ask for their next trains
 * (https://trenes.sofse.gob.ar/v2_pg/lcd_public/ajax_get_datos_formaciones.php). That server can't
 * be reached from these machines, so this https handler answers in its place inside the JVM that
 * runs the app, plugged in with -Djava.protocol.handler.pkgs=trenes. Other https hosts are refused:
 * nothing leaves the machine.
 *
 * For ramal R and estacion E it answers a JSON object whose demora_formacion_1..3 are the whole
 * minutes from now to the next three arrivals of R at E, "0" for one due within the current minute
 * and "-1" where no further train is due. Arrivals come from the daily timetable named by the
 * system property "horarios" (stubs/horarios.txt by default), one a line: ramal, estacion, HH:MM.
 * rnd and key are ignored.
 */
package trenes.https;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!"trenes.sofse.gob.ar".equals(url.getHost())) {
            throw new UnknownHostException(url.getHost());
        }
        Map<String, String> consulta = new HashMap<>();
        for (String par : url.getQuery().split("&")) {
            String[] clave_valor = par.split("=", 2);
            consulta.put(clave_valor[0], clave_valor.length > 1 ? clave_valor[1] : "");
        }
        byte[] respuesta = demoras(consulta.get("ramal"), consulta.get("estacion")).getBytes(StandardCharsets.UTF_8);
        return new URLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(respuesta);
            }
        };
    }

    /** The timetable repeats daily, so an arrival earlier in the day is due tomorrow. */
    static String demoras(String ramal, String estacion) throws IOException {
        int ahora = LocalTime.now().toSecondOfDay() / 60;
        List<Integer> minutos = new ArrayList<>();
        for (String linea : Files.readAllLines(Paths.get(System.getProperty("horarios", "stubs/horarios.txt")))) {
            String[] campos = linea.split(",");
            if (campos.length == 3 && campos[0].trim().equals(ramal) && campos[1].trim().equals(estacion)) {
                int llegada = LocalTime.parse(campos[2].trim()).toSecondOfDay() / 60;
                minutos.add(Math.floorMod(llegada - ahora, 24 * 60));
            }
        }
        Collections.sort(minutos);
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < 3; i++) {
            json.append(i > 0 ? "," : "").append("\"demora_formacion_").append(i + 1).append("\":\"")
                    .append(i < minutos.size() ? minutos.get(i) : -1).append('"');
        }
        return json.append('}').toString();
    }
}

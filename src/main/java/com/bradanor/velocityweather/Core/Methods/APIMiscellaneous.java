/*
 * getPlacemarks builds a GET address from SDKConfiguration.webServiceUrl and rejects any status
 * other than 200. It reads the whole body through read and turns each element of the JSON array
 * into a Placemark in a PlacemarkArray. The connection is disconnected whether the call returns or
 * throws.
 */
package com.bradanor.velocityweather.Core.Methods;

import com.bradanor.velocityweather.Core.Models.Miscellaneous.Placemark;
import com.bradanor.velocityweather.Core.Models.Miscellaneous.PlacemarkArray;
import com.bradanor.velocityweather.Core.SDKConfiguration;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class APIMiscellaneous {

    public APIMiscellaneous() {
    }

    /**
     * Asks the weather web service at {@link SDKConfiguration#webServiceUrl} for the places within
     * distanceMeters of a point. Blocks: call it off the main thread.
     */
    public PlacemarkArray getPlacemarks(LatLng coordinate, double distanceMeters) throws IOException, JSONException {
        // Locale.US keeps a dot as the decimal separator. For example, 45.5, -73.25 and 1234.6
        // give "places?lat=45.500000&lon=-73.250000&distance=1235". The base address must end in a
        // slash because "places" is appended straight to it. A null base gives "nullplaces…",
        // which has no protocol and throws MalformedURLException.
        final URL url = new URL(String.format(Locale.US, "%splaces?lat=%f&lon=%f&distance=%.0f",
                SDKConfiguration.webServiceUrl, coordinate.latitude, coordinate.longitude, distanceMeters));
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode sends the request, so the status is known before any body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Places request failed: HTTP " + connection.getResponseCode());
            }
            final JSONArray places = new JSONArray(read(connection.getInputStream()));
            final PlacemarkArray placemarks = new PlacemarkArray();
            // A missing or mistyped name, rank, lat or lon throws JSONException and drops the
            // whole result. An empty array gives an empty list.
            for (int i = 0; i < places.length(); i++) {
                final JSONObject place = places.getJSONObject(i);
                final Placemark placemark = new Placemark();
                placemark.fullName = place.getString("name");
                placemark.rank = place.getInt("rank");
                placemark.coordinate = new LatLng(place.getDouble("lat"), place.getDouble("lon"));
                placemarks.add(placemark);
            }
            return placemarks;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream stream) throws IOException {
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = stream) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded only after every byte has been gathered, so a UTF-8 character
            // split across two reads stays whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}

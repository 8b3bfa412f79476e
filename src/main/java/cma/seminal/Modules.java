/*
 * Checks that the internet can actually be reached by opening an HTTPS connection to a fixed host
 * with a ten-second connect timeout. It returns true only on HTTP 200. An IOException is printed
 * and gives false, and the connection is always disconnected. The call blocks the thread that
 * makes it.
 */
package cma.seminal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Modules {
	 public static boolean isInternetWorking() {
	        boolean success = false;
	        HttpURLConnection connection = null;
	        try {
	            URL url = new URL("https://google.com");
	            connection = (HttpURLConnection) url.openConnection();
	            connection.setConnectTimeout(10000);
	            connection.connect();
	            success = connection.getResponseCode() == 200;
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (connection != null) {
	                connection.disconnect();
	            }
	        }
	        return success;
	    }
}

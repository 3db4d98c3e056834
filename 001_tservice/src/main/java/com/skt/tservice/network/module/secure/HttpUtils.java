/*
 * Builds a new HttpClient whose http and https schemes use this service's ports, so a URL without
 * an explicit port goes to 9001 or 8443. The thread-safe connection manager lets one returned
 * client be shared by several threads. Each call creates a separate client and connection pool.
 */
package com.skt.tservice.network.module.secure;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HttpClient for both base URLs of ConstURL: http on 9001 and https on 8443. The https side
 * checks the server's certificate against the trusted ones and checks the host name.
 */
public class HttpUtils {
	private static final int HTTP_PORT = 9001;
	private static final int HTTPS_PORT = 8443;

	public static HttpClient getNewHttpClient() {
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		// Host names are matched with the browser-compatible rule, under which a wildcard in the
		// certificate name also matches deeper subdomain levels.
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// Request bodies without an explicit charset are encoded as UTF-8, and requests use
		// HTTP/1.1.
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));
		registry.register(new Scheme("https", sf, HTTPS_PORT));

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(ccm, params);
	}
}

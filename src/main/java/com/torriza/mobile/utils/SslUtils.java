package com.torriza.mobile.utils;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The TLS setup of the app's own HTTPS connections (an upload to an https address).
 */
public class SslUtils {

	/** Checks that a server's certificate names the host asked for. */
	public static HostnameVerifier hostnameVerifier = HttpsURLConnection
			.getDefaultHostnameVerifier();

	/** Makes HTTPS connections use the platform's TLS with its trusted certificates. */
	public static void install() throws GeneralSecurityException {
		SSLContext context = SSLContext.getInstance("TLS");
		// The null arguments select the platform's default keys, trust store and random source.
		context.init(null, null, null);
		// Applies to HttpsURLConnections created from now on in this process.
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}
}

/*
 * SSLSocketFactory that builds a TLS SSLContext from the given trust managers once, in the
 * constructor, and forwards every method to that context's factory, so every socket it makes uses
 * those trust managers.
 */
package com.talvivex.android.network.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory whose server checks go through the given trust managers.
 */
public class NetworkSSLSocketFactory extends SSLSocketFactory {

	private final SSLSocketFactory mFactory;

	public NetworkSSLSocketFactory(TrustManager[] trustManagers) {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers and a null random source leave those to the provider's defaults; a
			// null trustManagers array does the same for trust.
			context.init(null, trustManagers, null);
			mFactory = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// A missing TLS provider or a failed init surfaces as an unchecked exception from the
			// constructor.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return mFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return mFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return mFactory.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return mFactory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return mFactory.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return mFactory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return mFactory.createSocket(address, port, localAddress, localPort);
	}
}

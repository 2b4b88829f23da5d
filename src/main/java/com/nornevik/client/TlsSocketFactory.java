/*
 * Opens TLS sockets for HttpClient's https scheme and checks that each peer certificate names the
 * requested host. The SSL context is built from SystemTrustManager on first socket creation and
 * then reused by that factory. connectSocket handles direct connections, while the layered
 * createSocket wraps a socket that is already connected.
 */
package com.nornevik.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Supplies TLS sockets for the "https" scheme, using a context whose trust decisions go to
 * SystemTrustManager; the certificate must also name the host that was asked for.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
	
	private static SocketFactory instance = new TlsSocketFactory();
	/**
	 * Built lazily by getSslContext; because newHttpClient creates a new factory for each client,
	 * each client builds its own context.
	 */
	private SSLContext sslContext = null;
	/**
	 * verify reads the peer certificate from the session, completing the handshake if needed, and
	 * throws SSLException when no certificate name matches the host.
	 */
	private final X509HostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

	/**
	 * Any failure, including the absence of a default trust manager, is rethrown as an IOException
	 * carrying only the message, so HttpClient reports it as a connection error.
	 */
	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null,
					new TrustManager[] { new SystemTrustManager() },
					new SecureRandom());
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * If creation throws, the field stays null and the next call tries again.
	 */
	private SSLContext getSslContext() throws IOException {
		if (sslContext == null)
			sslContext = createSslContext();
		return sslContext;
	}
	
	@Override
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		// For clients from newHttpClient, both values are 10000 ms.
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

		// Binds only when a local address or a positive port is requested; a negative port becomes
		// 0, which lets the system choose.
		if ((localAddress != null) || (localPort > 0)) {
			int port2bind = localPort < 0 ? 0 : localPort;
			InetSocketAddress localAddr = new InetSocketAddress(localAddress, port2bind);
			sslSocket.bind(localAddr);
		}

		// Host verification comes after connect, because the certificate is available only once
		// the TLS session is set up.
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		hostnameVerifier.verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an existing connection, such as a proxy tunnel, in TLS for host and port;
		// autoClose decides whether closing the TLS socket also closes the underlying one.
		SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port,
				autoClose);
		hostnameVerifier.verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public boolean equals(Object object) {
		// Any two instances of exactly this class are equal and share one hash code, so separate
		// factories compare as the same.
		return ((object != null) && object.getClass().equals(TlsSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) {
		// Every socket from this factory is TLS, so the answer does not depend on the socket
		// passed.
		return true;
	}
	
}

/*
 * Wraps the platform's default X509 trust manager so that the TLS context in TlsSocketFactory
 * checks certificates against the system trust store.
 */
package com.nornevik.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager.
class SystemTrustManager implements X509TrustManager {

	private final X509TrustManager platformManager;

	SystemTrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager returned is used, and the loop stops there.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Without one the constructor fails, and TlsSocketFactory turns that failure into an
		// IOException when it builds its context.
		if (found == null)
			throw new GeneralSecurityException("No default X509TrustManager available");
		platformManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType)
			throws CertificateException {
		platformManager.checkClientTrusted(certificates, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType)
			throws CertificateException {
		// Throws CertificateException when the platform rejects the server's chain, which aborts
		// the TLS handshake.
		platformManager.checkServerTrusted(certificates, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platformManager.getAcceptedIssuers();
	}

}

/*
 * Validates a server's certificate chain in two stages. The chain first goes through the
 * platform's default X509 trust manager, and then each certificate is checked locally. Every
 * certificate must be X.509 version 3 and valid at the current time. Only the first certificate's
 * subject CN must match a fixed host name. Each certificate's details are logged as it is checked.
 */
package com.pingan.tradeplatform.secret;

import com.pingan.tradeplatform.utils.LogWrapper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 真正实现证书校验
 */
class CheckTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	/**
	 * Null or empty arguments raise IllegalArgumentException rather than CertificateException.
	 * Every other rejection, from either the default manager or the local loop, is thrown as
	 * CertificateException.
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (chain == null || chain.length == 0) {
			throw new IllegalArgumentException(
					"null or zero-length certificate chain");
		}
		if (authType == null || authType.length() == 0) {
			throw new IllegalArgumentException(
					"null or zero-length authentication type");
		}

		// verify the chain against the system trust store first
		defaultTrustManager().checkServerTrusted(chain, authType);

		LogWrapper.d("chain.length:" + chain.length);
		for (int i = 0; i < chain.length; i++) {
			LogWrapper.d("---------------------------------");
			X509Certificate cert = chain[i];
            // The formatter is used only for log output and is created anew for each certificate.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String info;

            // The version check runs for every position in the chain, so a single non-v3 CA
            // certificate fails the whole chain.
            if (cert.getVersion() != 3) {
                throw new CertificateException("version not 3");
            }
			info = String.valueOf(cert.getVersion());
            LogWrapper.d("证书版本:" + info);

            info = cert.getSerialNumber().toString(16);
            LogWrapper.d("证书序列号:" + info);

            Date beforeDate = cert.getNotBefore();
            info = dateFormat.format(beforeDate);
            LogWrapper.d("证书生效日期:" + info);

            Date afterDate = cert.getNotAfter();
            info = dateFormat.format(afterDate);
            LogWrapper.d("证书失效日期:" + info);

            // The test uses strict before/after, so a certificate whose notAfter equals the
            // current instant still passes.
            Date date = Calendar.getInstance().getTime();
            if (date.before(beforeDate) || date.after(afterDate)) {
                throw new CertificateException("date check fail");
            }

            info = cert.getSubjectDN().getName();
			LogWrapper.d("证书拥有者:" + info);
			// first cert in the chain is the server cert
			if (i == 0 && !checkDomain(info)) {
				throw new CertificateException(
						"domain is not match the info in cert");
			}
			info = cert.getIssuerDN().getName();
			LogWrapper.d("证书颁发者:" + info);

            info = cert.getSigAlgName();
            LogWrapper.d("证书签名算法:" + info);

            String sbj = new PrintablePrincipal(cert.getSubjectX500Principal()).getName();
            LogWrapper.d("数字证书的主题:" + sbj);

            String issuer_sbj = new PrintablePrincipal(cert.getIssuerX500Principal()).getName();
            LogWrapper.d("颁发者主题:" + issuer_sbj);
            LogWrapper.d("---------------------------------");
        }
	}

	/**
	 * A new TrustManagerFactory is built on every call. Initialising it with a null KeyStore loads
	 * the platform's default trust store, and the first X509TrustManager it offers is returned.
	 * Lookup errors are wrapped in CertificateException, and so is the case where no
	 * X509TrustManager is found.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory
					.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("no default X509TrustManager");
	}

	/**
	 * The DN is split on commas and each part on '='. Keys are compared exactly as split, with no
	 * trimming. The first part whose key equals "CN" decides the result, and any later CN is
	 * ignored. A DN with no matching CN key returns false.
	 */
	private boolean checkDomain(String info) {
		String[] infos = info.split(",");
		boolean pass = false;
		for (int j = 0; j < infos.length; j++) {
			String[] splited = infos[j].split("=");
			if (splited.length >= 2) {
				String key = splited[0];
				String val = splited[1];
				if ("CN".equals(key)) {
					if ("markets.example".equalsIgnoreCase(val)) {
						return true;
					} else {
						// val may be a wildcard like *.host.example, standing for exactly one leftmost label
						if (val.startsWith("*.")) {
							// The "*." prefix is dropped, and the rest is compared, ignoring case,
							// with the expected host after its first dot. For an expected host
							// x.y, a CN of *.Y reduces to "Y", which matches "y".
							String newVal = val.substring("*.".length());
							if ("markets.example".substring("markets.example".indexOf('.') + 1).equalsIgnoreCase(newVal)) {
								return true;
							}
						}
					}
					return pass;
				}
			}
		}
		return pass;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// The empty array means no issuer list is advertised to the peer.
		return new X509Certificate[0];
	}
}

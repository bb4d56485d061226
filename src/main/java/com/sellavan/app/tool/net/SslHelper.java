/*
 * Builds the TLS socket factory and matching X509 trust manager used by the HTTP client.
 * createSslConfig loads optional CA certificates into a trust store and an optional BKS key store
 * for a client certificate, then initialises a TLS SSLContext with them. When custom certificates
 * load, server chains are checked against the system store first and against the custom store only
 * if that fails. Otherwise the system store alone is used. Loading failures are printed and
 * treated as absent, while algorithm or key store errors during context setup become an
 * AssertionError.
 */
package com.sellavan.app.tool.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * 从 TrustManager 数组中找出第一个 X509TrustManager，找不到时返回 null
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Array order decides the result: the first X509 manager wins and later ones are never
        // picked.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * 使用传入的 crt 证书进行安全连接校验
     * 如果存在 bks 证书，也一并加载用于免密 HTTPS 访问
     *
     * @param certificates 传入 null 时使用系统证书库校验
     * @param bksFile      如果不需要免密 HTTPS 访问，只需要传入 null 即可
     * @param Password     如果不需要免密 HTTPS 访问，只需要传入 null 即可
     */
    public static SslConfig createSslConfig(InputStream[] certificates, InputStream bksFile, String Password) {
        SslConfig sslConfig = new SslConfig();
        try {
            // Null from either loader means that input was absent or failed to load. A null key
            // manager array leaves the choice to SSLContext's default.
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            KeyManager[] keyManagers = loadKeyManagers(bksFile, Password);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            if (trustManagers != null) {
                // Custom trust is layered over the system store, so certificates from public CAs
                // still pass alongside the supplied ones.
                trustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted certificates.
                factory.init((KeyStore) null);
                trustManager = findX509TrustManager(factory.getTrustManagers());
            }
            // Exactly one trust manager is installed, and that same instance is returned in
            // SslConfig, so callers get a matching pair. A null SecureRandom lets the platform
            // pick its default.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;
            return sslConfig;
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // Also covers the exceptions FallbackTrustManager's constructor can throw. They are
            // rethrown unchecked instead of returning a half-filled config.
            throw new AssertionError(e);
        }
    }

    /**
     * 将配置的 CA 证书信任
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        // Null or empty input skips loading and returns null, which makes createSslConfig fall
        // back to system trust only.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, and this must happen before entries can be
                // added.
                keyStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the stream positions as strings, so three streams become entries
                    // 0, 1 and 2 and each certificate gets a distinct key.
                    String certificateAlias = Integer.toString(index++);
                    Certificate cert = certificateFactory.generateCertificate(certificate);
                    keyStore.setCertificateEntry(certificateAlias, cert);
                    if (certificate != null) {
                        try {
                            // Each stream is closed once its certificate is read. A close failure
                            // is ignored because the certificate is already in the store.
                            certificate.close();
                        } catch (IOException e) {
                            // Ignore
                        }
                    }
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                return trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 使用 .bks 安全证书库来初始化 KeyManager[]
     */
    private static KeyManager[] loadKeyManagers(InputStream bksFile, String Password) {
        // Both the stream and the password are required. If either is null, no client key is
        // loaded.
        if (bksFile != null && Password != null) {
            try {
                // BKS is the Bouncy Castle key store format available on Android.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, Password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks both the store and the private keys inside it.
                keyManagerFactory.init(clientKeyStore, Password.toCharArray());
                return keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 先用系统证书库校验服务端证书，失败后再用自定义证书校验
     */
    private static class FallbackTrustManager implements X509TrustManager {

        private X509TrustManager systemTrustManager;
        private X509TrustManager fallbackTrustManager;

        public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            this.systemTrustManager = findX509TrustManager(factory.getTrustManagers());
            this.fallbackTrustManager = fallbackTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // Tries the system store first. Only a CertificateException from it passes the
                // chain to the custom manager, whose own exception then reaches the caller, so a
                // chain fails only when both reject it.
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                fallbackTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns no accepted issuers, which does not change how checkServerTrusted decides.
            return new X509Certificate[0];
        }
    }

    /**
     * 自定义配置 SSLSocketFactory 和 X509TrustManager
     */
    public static class SslConfig {
        /**
         * Comes from the same SSLContext that was initialised with trustManager, so the two are
         * meant to be handed to the client together.
         */
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}

/*
 * Chooses the base URL from environment: 2 returns customBaseUrl, 1 returns a fixed host, and any
 * other value returns a host built from the app id.
 */
package ad.network.client;

import ad.agreement.AdAgreementManager;

public class ServerConfig {
	public static int environment = 0;
	public static String customBaseUrl = "";

	public static String getBaseUrl() {
		switch (environment) {
			case 2:
				return customBaseUrl;
			case 1:
				return "http://203.0.113.41:9092/";
			default:
				return "http://" + AdAgreementManager.getAppId() + ".server.backend.example/";
		}
	}
}

package quasatia.sampletheme.config;

/** Whether the screens show ads. */
public class AdConfig {
	public static boolean adsEnabled = true;
}

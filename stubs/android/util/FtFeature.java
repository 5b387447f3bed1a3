// Stand-in for vivo's feature API, which belongs to the device. See README.md.
package android.util;

/** Answers as a phone with none of the features unless features is set to their bits. */
public class FtFeature {
	public static int features = 0;

	public static boolean isFeatureSupport(int feature) {
		return (features & feature) != 0;
	}
}

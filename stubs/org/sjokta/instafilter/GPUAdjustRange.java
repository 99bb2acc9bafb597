// Working replacement of the maker's filter library (org.sjokta.instafilter): maps a slider position
// (0..100) to each adjustment's value. Where the adjust screen starts a slider (50, or 0 for hue,
// shadow, highlight and vignette) the value leaves the image as it is.
package org.sjokta.instafilter;

public class GPUAdjustRange {
	public static float getBrightnessRange(int progress) {
		return (progress - 50) / 100.0f;
	}

	public static float getContrastRange(int progress) {
		return 0.5f + progress / 100.0f;
	}

	public static float getSaturationRange(int progress) {
		return progress / 50.0f;
	}

	public static float getExposureRange(int progress) {
		return (progress - 50) / 50.0f;
	}

	public static float getTemperatureRange(int progress) {
		return 4000 + progress * 20;
	}

	public static float getTintRange(int progress) {
		return (progress - 50) * 4;
	}

	public static float getSharpenRange(int progress) {
		return (progress - 50) / 25.0f;
	}

	public static float getGammaRange(int progress) {
		return 0.5f + progress / 100.0f;
	}

	public static float getHueRange(int progress) {
		return progress * 3.6f;
	}

	public static float getShadowRange(int progress) {
		return progress / 100.0f;
	}

	public static float getHighlightRange(int progress) {
		return 1 - progress / 100.0f;
	}

	public static float getRRange(int progress) {
		return 0.5f + progress / 100.0f;
	}

	public static float getGRange(int progress) {
		return 0.5f + progress / 100.0f;
	}

	public static float getBRange(int progress) {
		return 0.5f + progress / 100.0f;
	}

	public static float getVigneeteRange(int progress) {
		return 0.75f - progress * 0.0055f;
	}
}

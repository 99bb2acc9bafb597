// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu): the filter types,
// which GPUFilter builds (the BLEND_ types blend a layer picture over the image).
package org.sjokta.lib.filter.gpu;

public enum GPUFilterType {
	NOFILTER,
	BLEND_SOFT_LIGHT, BLEND_SCREEN, BLEND_MULTIPLY, BLEND_OVERLAY,
	CLASSIC_BRIGHT, CLASSIC_VIVID, CLASSIC_WARM, CLASSIC_COOL, CLASSIC_MONO, CLASSIC_SHARP,
	RETRO_SEPIA, RETRO_FADED, RETRO_VINTAGE, RETRO_POP_ART,
	FILM_CROSS, FILM_NOIR, FILM_MATTE, FILM_TEAL
}

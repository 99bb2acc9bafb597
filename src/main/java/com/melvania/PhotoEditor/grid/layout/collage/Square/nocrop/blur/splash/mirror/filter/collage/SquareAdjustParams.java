/*
 * Holds fourteen integer adjustment values as a plain mutable object, each read and written
 * through its own getter and setter. Ten values start at 50, while hue, shadow, highlight and the
 * vignette value start at 0. No setter checks its argument, so any int, including negatives, is
 * stored and returned as given.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

public class SquareAdjustParams
{
	/**
	 * A new instance reports 50 for these seven values until a setter runs. No copy method or
	 * value constructor exists, so duplicating settings means calling every setter.
	 */
	private int mBrightnessProgress = 50;
	private int mContrastProgress = 50;
	private int mSaturationProgress = 50;
	private int mExposureProgress = 50;
	private int mTemperatureProgress = 50;
	private int mSharpenProgress = 50;
	private int mGammaProgress = 50;
	/**
	 * These three, and the vignette value below, begin at 0 rather than 50, so code that restores
	 * defaults must treat them separately.
	 */
	private int mHueProgress = 0;
    private int mShadowProgress = 0;
    private int mHighlightProgress = 0;
	/**
	 * The red, green and blue values are independent fields, so setting one leaves the other two
	 * unchanged.
	 */
	private int mRProgress = 50;
	private int mGProgress = 50;
	private int mBProgress = 50;
	private int mVigProgress = 0;
	/**
	 * Nothing here is synchronized, so using one instance from several threads needs outside
	 * locking.
	 */
	public int getmBrightnessProgress() {
		return mBrightnessProgress;
	}
	public void setmBrightnessProgress(int mBrightnessProgress) {
		this.mBrightnessProgress = mBrightnessProgress;
	}
	public int getmContrastProgress() {
		return mContrastProgress;
	}
	public void setmContrastProgress(int mContrastProgress) {
		this.mContrastProgress = mContrastProgress;
	}
	public int getmSaturationProgress() {
		return mSaturationProgress;
	}
	public void setmSaturationProgress(int mSaturationProgress) {
		this.mSaturationProgress = mSaturationProgress;
	}
	public int getmExposureProgress() {
		return mExposureProgress;
	}
	public void setmExposureProgress(int mExposureProgress) {
		this.mExposureProgress = mExposureProgress;
	}
	public int getmTemperatureProgress() {
		return mTemperatureProgress;
	}
	public void setmTemperatureProgress(int mTemperatureProgress) {
		this.mTemperatureProgress = mTemperatureProgress;
	}
	public int getmSharpenProgress() {
		return mSharpenProgress;
	}
	public void setmSharpenProgress(int mSharpenProgress) {
		this.mSharpenProgress = mSharpenProgress;
	}
	public int getmGammaProgress() {
		return mGammaProgress;
	}
	public void setmGammaProgress(int mGammaProgress) {
		this.mGammaProgress = mGammaProgress;
	}
	public int getmHueProgress() {
		return mHueProgress;
	}
	public void setmHueProgress(int mHueProgress) {
		this.mHueProgress = mHueProgress;
	}
	public int getmShadowProgress() {
		return mShadowProgress;
	}
	public void setmShadowProgress(int mShadowProgress) {
		this.mShadowProgress = mShadowProgress;
	}
	public int getmHighlightProgress() {
		return mHighlightProgress;
	}
	public void setmHighlightProgress(int mHighlightProgress) {
		this.mHighlightProgress = mHighlightProgress;
	}
	public int getmRProgress() {
		return mRProgress;
	}
	public void setmRProgress(int mRProgress) {
		this.mRProgress = mRProgress;
	}
	public int getmGProgress() {
		return mGProgress;
	}
	public void setmGProgress(int mGProgress) {
		this.mGProgress = mGProgress;
	}
	public int getmBProgress() {
		return mBProgress;
	}
	public void setmBProgress(int mBProgress) {
		this.mBProgress = mBProgress;
	}
	public int getmVigProgress() {
		return mVigProgress;
	}
	public void setmVigProgress(int mVigProgress) {
		this.mVigProgress = mVigProgress;
	}
}

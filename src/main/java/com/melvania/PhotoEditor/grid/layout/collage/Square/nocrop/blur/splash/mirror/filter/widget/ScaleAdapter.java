/*
 * Fills a ResImageAdapter with eleven fixed entries when it is constructed. Each entry pairs a
 * bitmap read from the cltl assets folder with a label equal to the file's base name. Entries are
 * added through addObject in the order listed, so list positions follow it, from s1_1 at position
 * 0 to s16_9 at position 10.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvania.lib.bitmap.BitmapDbUtil;

import java.util.HashMap;
import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;

public class ScaleAdapter extends ResImageAdapter {

	public ScaleAdapter(Context context) {
		super(context);
		
		// A new map is created for each entry, so no two added entries share one map object.
		Map<String, Object> map = new HashMap<String, Object>();
		// All eleven bitmaps are decoded here, during construction, and not when rows are first
		// shown.
		Bitmap bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s1_1.png");
		map.put("image", bmp);
		map.put("text", "s1_1");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s2_3.png");
		map.put("image", bmp);
		map.put("text", "s2_3");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s3_2.png");
		map.put("image", bmp);
		map.put("text", "s3_2");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s3_4.png");
		map.put("image", bmp);
		map.put("text", "s3_4");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s4_3.png");
		map.put("image", bmp);
		map.put("text", "s4_3");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s3_5.png");
		map.put("image", bmp);
		map.put("text", "s3_5");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s5_3.png");
		map.put("image", bmp);
		map.put("text", "s5_3");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s5_7.png");
		map.put("image", bmp);
		map.put("text", "s5_7");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s7_5.png");
		map.put("image", bmp);
		map.put("text", "s7_5");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		// The last two entries take positions 9 and 10.
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s9_16.png");
		map.put("image", bmp);
		map.put("text", "s9_16");
		this.addObject(map);
		
		map = new HashMap<String, Object>();
		bmp = BitmapDbUtil.getImageFromAssetsFile("cltl/s16_9.png");
		map.put("image", bmp);
		map.put("text", "s16_9");
		this.addObject(map);
	}
}

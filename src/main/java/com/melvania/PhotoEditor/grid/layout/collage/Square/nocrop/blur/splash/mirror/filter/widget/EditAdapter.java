/*
 * Builds the five items of the edit tool strip, one for each id constant below. Each item is a map
 * that holds the normal bitmap under image, the asset path of the selected image under
 * imageSelAssetFile, and the item's id under id. The base adapter then displays the items in the
 * order they were added.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvania.lib.bitmap.BitmapDbUtil;

import java.util.HashMap;
import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;

public class EditAdapter extends ResImageAdapter {

	/**
	 * Consecutive ids starting at 0xFF00, well above every ClickedIdConfig value, so edit clicks
	 * cannot be mistaken for bottom bar clicks.
	 */
	public final static int CROP=0xFF00;
	public final static int LEFTROTATION=0xFF01;
	public final static int RIGHTROTATION=0xFF02;
	public final static int FLIPAROUND=0xFF03;
	public final static int UPSIDEDOWN=0xFF04;
	
	public EditAdapter(Context context) {
		super(context);
		initData();
	}

	/**
	 * The order of the addObject calls fixes each item's position in the strip. Only the normal
	 * bitmap is loaded here, while the selected image is kept as an asset path; each brace block
	 * keeps its locals separate.
	 */
	private void initData(){
		{
			Map<String,Object> cropObject = new HashMap<String, Object>();
			Bitmap crop = BitmapDbUtil.getImageFromAssetsFile("tools/edit_crop1.png");
	        cropObject.put("image", crop);
	        cropObject.put("imageSelAssetFile", "tools/edit_crop2.png");
	        cropObject.put("id", CROP);
			addObject(cropObject);
		}
		{
			Map<String,Object> leftObject = new HashMap<String, Object>();
			Bitmap leftrotate = BitmapDbUtil.getImageFromAssetsFile("tools/edit_left1.png");
			leftObject.put("image", leftrotate);
			leftObject.put("imageSelAssetFile", "tools/edit_left2.png");
			leftObject.put("id", LEFTROTATION);
			addObject(leftObject);
		}
		{
			Map<String,Object> rightObject = new HashMap<String, Object>();
			Bitmap rightrotate = BitmapDbUtil.getImageFromAssetsFile("tools/edit_right1.png");
			rightObject.put("image", rightrotate);
			rightObject.put("imageSelAssetFile", "tools/edit_right2.png");
			rightObject.put("id", RIGHTROTATION);
			addObject(rightObject);
		}
		{
			Map<String,Object> flipaObject = new HashMap<String, Object>();
			Bitmap flipa = BitmapDbUtil.getImageFromAssetsFile("tools/edit_leftright1.png");
			flipaObject.put("image", flipa);
			flipaObject.put("imageSelAssetFile", "tools/edit_leftright2.png");
			flipaObject.put("id", FLIPAROUND);
			addObject(flipaObject);
		}
		{
			Map<String,Object> upsObject = new HashMap<String, Object>();
			Bitmap ups = BitmapDbUtil.getImageFromAssetsFile("tools/edit_updown1.png");
			upsObject.put("image", ups);
			upsObject.put("imageSelAssetFile", "tools/edit_updown2.png");
			upsObject.put("id", UPSIDEDOWN);
			addObject(upsObject);
		}
	}
}

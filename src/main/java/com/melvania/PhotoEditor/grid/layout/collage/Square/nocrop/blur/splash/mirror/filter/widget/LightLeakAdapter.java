/*
 * Binds light-leak entries from a LightLeakManager into list rows. Each row shows the entry's icon
 * bitmap plus either its name or, for the one selected position, a panel of mirror and rotate
 * buttons whose clicks go to a LeakBtnListener. getView creates or reuses rows, recycles the
 * bitmap a reused row held before setting the new one, and records each row holder in a list.
 * setSelectorPos and dispose share that list: dispose recycles the bitmap of every tracked row and
 * empties the list, and rows bound again afterwards are added back.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.LightLeakManager;

import java.util.ArrayList;
import java.util.List;

public class LightLeakAdapter extends BaseAdapter {
	
	public interface LeakBtnListener{
		public void clickRotate();
		
		public void clickMirror();
	}

	private LeakBtnListener leakBtnListener;
	/**
	 * Holders of rows whose bitmaps this adapter will recycle in dispose; getView fills it and
	 * dispose empties it.
	 */
	private List<Holder> holders = new ArrayList<Holder>();

	/**
	 * Position whose row shows the buttons instead of the name; it starts at the first entry.
	 */
	private int selectorPos = 0;

	private LightLeakManager manager;

	private Context context;

	public LightLeakAdapter(Context context,LightLeakManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public int getCount() {
		return manager.getCount();
	}

	public Object getItem(int position) {
		return manager.getRes(position);
	}

	/**
	 * Ids are the positions themselves, so an id keeps naming the same entry only while the
	 * manager's order stays fixed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		final Holder holder;
		if (manager != null) {
			if (convertView == null) {
				itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.list_light_leak_item, null);

				holder = new Holder();

				holder.imageView = (ImageView) itemView
						.findViewById(R.id.list_leak_item_img);
				
				holder.btns = itemView.findViewById(R.id.list_leak_item_btns);
				
				holder.mirrorBtn = itemView.findViewById(R.id.list_leak_item_mirror);
				holder.rotateBtn = itemView.findViewById(R.id.list_leak_item_rotare);
				holder.text = (TextView) itemView
						.findViewById(R.id.list_leak_item_text);
				
				itemView.setTag(holder);
				
				holders.add(holder);
			} else {
				holder = (Holder) itemView.getTag();
				// dispose() forgets the rows it has recycled; a row bound again is tracked again
				if (!holders.contains(holder)) {
					holders.add(holder);
				}
				if (manager != null) {
					// The reused row still holds the previous position's icon, and that bitmap is
					// recycled here before the new one is set. After dispose the view is already
					// empty, so this call does nothing.
					recycleImageView(holder.imageView);
				}
			}

			if (manager != null) {
				Bitmap bitmap = manager.getRes(position).getIconBitmap();
				holder.imageView.setImageBitmap(bitmap);
				
				// Only the row at selectorPos takes this branch. Every other row takes the name
				// branch, which also hides any buttons a reused row may still show.
				if (position == selectorPos) {
					holder.text.setVisibility(View.INVISIBLE);
					holder.btns.setVisibility(View.VISIBLE);
					
					// The listener is read when the click happens, so a listener set after the row
					// was bound still receives the click.
					holder.mirrorBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (leakBtnListener!=null) {
								leakBtnListener.clickMirror();
							}
						}
					});
					
					holder.rotateBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (leakBtnListener!=null) {
								leakBtnListener.clickRotate();
							}
						}
					});
					
				}else {
					holder.text.setText(manager.getRes(position).getName());
					holder.text.setVisibility(View.VISIBLE);
					holder.btns.setVisibility(View.INVISIBLE);
				}

			}
		}

		return itemView;
	}
	
	public int getSelectorPos() {
		return selectorPos;
	}

	public void setSelectorPos(int pos) {
		this.selectorPos = pos;
		// dispose runs before notifyDataSetChanged, so every tracked row is cleared and then
		// re-registered by the rebinding that follows.
		dispose();
		this.notifyDataSetChanged();
	}

	private static class Holder {
		public ImageView imageView;
		public View btns;
		public View mirrorBtn;
		public View rotateBtn;
		public TextView text;
	}

	public LeakBtnListener getLeakBtnListener() {
		return leakBtnListener;
	}

	public void setLeakBtnListener(LeakBtnListener leakBtnListener) {
		this.leakBtnListener = leakBtnListener;
	}
	
	/*   clear adapter   */
	
	public void recycleImageView(ImageView imageView){
		if(imageView != null){
			// The drawable is taken before the view is cleared, so the bitmap is recycled only
			// after nothing shows it. The cast expects any image on the view to be a
			// BitmapDrawable.
			Drawable drawable = imageView.getDrawable();
			imageView.setImageBitmap(null);
			if (drawable !=null) {
				BitmapDrawable db = (BitmapDrawable)drawable;
				db.setCallback(null);
				
				Bitmap bitmapLogo =db.getBitmap();
				
				// A bitmap that is already recycled is skipped, so recycling the same view twice
				// is harmless.
				if((bitmapLogo != null) && !bitmapLogo.isRecycled()) {
					bitmapLogo.recycle();
				}
			}
		}
	}
	
	public void dispose() {
		
		for (Holder holder : holders) {
			recycleImageView(holder.imageView);
		}
		holders.clear();
	}
}

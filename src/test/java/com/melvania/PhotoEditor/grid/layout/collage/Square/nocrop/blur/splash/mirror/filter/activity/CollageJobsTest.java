/*
 * Walks the collage path from home on a 320 by 640 dp screen. setUp registers a content provider
 * under the media authority with ten single-colour photos, each with a white top-left quarter,
 * seven in album A and three in B. Helpers open the multi-photo picker, click albums and grid
 * cells, tap a template in the bar and build TemplateActivity from the started intent, waiting
 * until its first cell holds an image. Results are read from the collage rendered 960 wide, by
 * sampling a point and matching it to a photo colour, often at a fraction of one template cell's
 * rect.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.idle;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.next;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.CollageLibMaskImageViewTouch;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.StartToEndView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.TemplateView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.sjokta.lib.resource.widget.WBHorizontalListView;

/** The collage jobs from home: pick photos, choose a template, arrange, adjust, save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class CollageJobsTest {
	/**
	 * Colour i belongs to the photo with media id i + 1, and at() reports a matched colour by this
	 * index.
	 */
	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
			0xFF804000, 0xFF008040, 0xFF400080, 0xFF808080 };
	/**
	 * at() returns -1 for white, which is also the int value of Color.WHITE.
	 */
	static final int WHITE = -1;

	/** A stand-in for the device's media store: the pictures the test wrote, in albums. */
	public static class Media extends ContentProvider {
		/**
		 * Static so the test and the provider instance Robolectric creates share them; each row
		 * holds id, bucket id and bucket name, so setUp must clear them before each test.
		 */
		static List<Object[]> rows = new ArrayList<Object[]>();
		static List<File> files = new ArrayList<File>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Projection, selection and order are ignored: every query gets all rows in insertion
			// order.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "bucket_id", "bucket_display_name" });
			for (Object[] row : rows) {
				c.addRow(row);
			}
			return c;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// The uri's last segment is the one-based media id, so id 1 opens files.get(0); a
			// non-numeric or out-of-range id throws.
			return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** A w x h photo in one colour with a white top-left quarter; ids 1-7 are album "A", the rest "B". */
	static void photo(int colour, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		// The white quarter lets tests tell whether a cell shows its photo upright, mirrored
		// sideways or upside down.
		new Canvas(b).drawRect(0, 0, w / 2, h / 2, white);
		// Ids run from 1 in call order, so setUp's photos get 1 to 10 and a photo added inside a
		// test gets 11.
		int id = Media.files.size() + 1;
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "p" + id + ".jpg");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		Media.files.add(f);
		// Ids up to 7 go to bucket 1 named A, later ones to bucket 2 named B, giving seven and
		// three photos.
		Media.rows.add(new Object[] { id, id <= 7 ? 1 : 2, id <= 7 ? "A" : "B" });
	}

	@Before
	public void setUp() throws Exception {
		Media.rows.clear();
		Media.files.clear();
		for (int colour : COLOURS) {
			photo(colour, 160, 120);
		}
		Robolectric.setupContentProvider(Media.class, "media");
	}

	static MutilSelectPicActivity picker() {
		HomeActivity home = EditorDriver.startHome();
		home.findViewById(R.id.btn_collage).performClick();
		// The album list gets an adapter only once loading finishes, so the picker is returned
		// after that wait.
		final MutilSelectPicActivity p = Robolectric.buildActivity(MutilSelectPicActivity.class, next(home)).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return albums(p).getAdapter() != null;
			}
		});
		return p;
	}

	static ListView albums(MutilSelectPicActivity p) {
		return (ListView) p.findViewById(R.id.listView1);
	}

	static AdapterView<?> grid(MutilSelectPicActivity p) {
		return (AdapterView<?>) ((ViewGroup) p.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(0);
	}

	static WBHorizontalListView bar(MutilSelectPicActivity p) {
		return (WBHorizontalListView) ((ViewGroup) p.findViewById(R.id.templateView1)).getChildAt(0);
	}

	static void click(AdapterView<?> v, int i) {
		idle();
		// Idling first lets pending layout create the child views; item i is clicked with position
		// and id i, and idling after runs the work the click posted.
		v.performItemClick(v.getChildAt(i), i, i);
		idle();
	}

	/** The picker with these photos of album A picked in this order. */
	static MutilSelectPicActivity pick(int... photos) {
		MutilSelectPicActivity p = picker();
		// Album 0 is album A, so the numbers given are grid positions within A.
		click(albums(p), 0);
		for (int n : photos) {
			click(grid(p), n);
		}
		return p;
	}

	/** Taps the template at this place of the bar: the collage editor, once its cells are filled. */
	static TemplateActivity editor(MutilSelectPicActivity p, int template) {
		click(bar(p), template);
		return open(next(p));
	}

	static TemplateActivity open(Intent intent) {
		final TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// isSetImage turns true once the first cell's photo is decoded; the idle after
				// lets the remaining posted work run.
				return ((CollageLibMaskImageViewTouch) cell(t, 0)).isSetImage();
			}
		});
		idle();
		return t;
	}

	static View cell(TemplateActivity t, int i) {
		return ((ViewGroup) t.findViewById(R.id.imgvwlayout)).getChildAt(i);
	}

	static TemplateView view(TemplateActivity t) {
		return (TemplateView) t.findViewById(R.id.squareCollageTemplateView);
	}

	/** The collage as saved, once the screen has been laid out. */
	static Bitmap out(TemplateActivity t) {
		idle();
		// Rendered 960 pixels wide; the height follows the template's ratio, for example 900 for
		// the two-photo template in save.
		return view(t).getOutputImage(960);
	}

	/** Which photo colour (or WHITE, or -2 for none) is at this fraction of the picture. */
	static int at(Bitmap b, float fx, float fy) {
		int p = b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
		// White is tried first (i = -1), then each colour; the first with summed channel distance
		// under 60 wins, which absorbs JPEG and scaling error. A pixel of 250,5,5 is 10 from red
		// and gives 0.
		for (int i = -1; i < COLOURS.length; i++) {
			int c = i < 0 ? Color.WHITE : COLOURS[i];
			if (Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c))
					+ Math.abs(Color.blue(p) - Color.blue(c)) < 60) {
				return i;
			}
		}
		return -2;
	}

	/** Which colour is at this fraction of cell i of template name (for n photos) in the output. */
	static int at(Bitmap b, String name, int n, int i, float fx, float fy) {
		// Cell i's rect of the template named for n photos, computed for the output's
		// height-to-width ratio.
		Rect r = new TemplateManager(RuntimeEnvironment.getApplication(), n).getRes(name).getCollageInfo().get(i)
				.GetRect(b.getHeight() / (float) b.getWidth());
		// Dividing by 3060 turns rect positions into fractions of the width; the y value is then
		// scaled by width over height to become a fraction of the height.
		return at(b, (r.left + fx * r.width()) / 3060, (r.top + fy * r.height()) / 3060 * b.getWidth() / b.getHeight());
	}

	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void pickPhotos() {
		MutilSelectPicActivity p = picker();
		ListView albums = albums(p);
		// Buckets A and B give two albums.
		assertEquals(2, albums.getAdapter().getCount());
		click(albums, 0);
		assertEquals("A", ((TextView) p.findViewById(R.id.tx_title)).getText().toString());
		assertEquals(7, grid(p).getAdapter().getCount());
		click(grid(p), 0);
		assertEquals(View.VISIBLE, p.findViewById(R.id.templateView1).getVisibility());
		assertEquals(new TemplateManager(p, 1).getCount(), bar(p).getChildCount());
		// Clicking the picked photo again unpicks it, so with none picked the bar hides and the
		// title row returns.
		click(grid(p), 0);
		assertEquals(View.INVISIBLE, p.findViewById(R.id.templateView1).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.f_tital).getVisibility());
		for (int i = 0; i < 7; i++) {
			click(grid(p), i);
		}
		assertEquals(new TemplateManager(p, 7).getCount(), bar(p).getChildCount());
		// Back returns from the grid to the album list; the seven picks stay, as the later uri
		// list shows.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		assertEquals(View.VISIBLE, albums.getVisibility());
		click(albums, 1);
		assertEquals(3, grid(p).getAdapter().getCount());
		click(grid(p), 0);
		click(grid(p), 1);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		click(grid(p), 2);
		// With nine picked, B's third photo would be the tenth: it is refused with the mult_pics
		// toast and the count stays nine.
		assertEquals(p.getString(R.string.mult_pics), ShadowToast.getTextOfLatestToast());
		assertEquals(new TemplateManager(p, 9).getCount(), bar(p).getChildCount());
		click(grid(p), 1);
		assertEquals(new TemplateManager(p, 8).getCount(), bar(p).getChildCount());
		click(grid(p), 2);
		assertEquals(new TemplateManager(p, 9).getCount(), bar(p).getChildCount());
		click(bar(p), 0);
		Intent it = next(p);
		assertEquals(TemplateActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("g9_1", it.getStringExtra("res_name"));
		List<String> uris = new ArrayList<String>();
		// Uris follow pick order: ids 1 to 7, then 8, then 10, since 9 was unpicked and 10 picked
		// after it.
		for (int id : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 10 }) {
			uris.add("content://media/external/images/media/" + id);
		}
		assertEquals(uris, it.getStringArrayListExtra("uris"));
		// The first back press leaves the grid for the albums; only the second finishes the
		// picker.
		p.findViewById(R.id.btBack).performClick();
		assertTrue(albums.getVisibility() == View.VISIBLE && !p.isFinishing());
		p.findViewById(R.id.btBack).performClick();
		assertTrue(p.isFinishing());
	}

	/** Every cell shows its photo, also in an album opened after going back from another. */
	@Test
	public void everyCellShowsItsPhotoInEachAlbum() {
		MutilSelectPicActivity p = picker();
		for (int album = 0; album < 2; album++) {
			click(albums(p), album);
			final AdapterView<?> grid = grid(p);
			// Thumbnails load in the background, so the wait ends only when every child has a
			// bitmap and each item has a view.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					for (int i = 0; i < grid.getChildCount(); i++) {
						ImageView thumb = (ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
						if (((BitmapDrawable) thumb.getDrawable()).getBitmap() == null) {
							return false;
						}
					}
					return grid.getChildCount() == grid.getAdapter().getCount();
				}
			});
			p.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			idle();
		}
	}

	@Test
	public void chooseTemplate() {
		// One photo in g2_1: the lower cell is its upside-down copy (the white quarter at the bottom).
		Bitmap o = out(editor(pick(0), 0));
		// Cell 0 has white at top left and colour bottom right, while cell 1 has white at bottom
		// left: an upside-down copy.
		assertArrayEquals(new int[] { WHITE, 0, 0, WHITE }, new int[] { at(o, "g2_1", 1, 0, .1f, .1f),
				at(o, "g2_1", 1, 0, .9f, .9f), at(o, "g2_1", 1, 1, .1f, .1f), at(o, "g2_1", 1, 1, .1f, .9f) });
		// Two and three photos picked last first, in g6_1: the bar's icon shows each photo in the
		// cell the collage puts it in.
		for (int n = 2; n <= 3; n++) {
			MutilSelectPicActivity p = n == 2 ? pick(1, 0) : pick(2, 1, 0);
			// g6_1 is the last template for n photos, so its bar position is the count minus one.
			int g6 = new TemplateManager(p, n).getCount() - 1;
			Bitmap icon = ((BitmapDrawable) ((ImageView) bar(p).getChildAt(g6).findViewById(R.id.item_icon)).getDrawable()).getBitmap();
			o = out(editor(p, g6));
			int[] inIcon = new int[6];
			int[] inCollage = new int[6];
			for (int i = 0; i < 6; i++) {
				// Sampling at .8, .8 of each cell avoids the white quarter, so the result is the
				// photo's colour index.
				inIcon[i] = at(icon, "g6_1", n, i, .8f, .8f);
				inCollage[i] = at(o, "g6_1", n, i, .8f, .8f);
			}
			assertArrayEquals(n == 2 ? new int[] { 0, 1, 1, 1, 0, 0 } : new int[] { 2, 2, 0, 1, 1, 0 }, inCollage);
			assertArrayEquals(inCollage, inIcon);
		}
	}

	@Test
	public void arrange() {
		TemplateActivity t = editor(pick(0, 1), 0);
		TemplateView v = view(t);
		assertArrayEquals(new int[] { 0, 1 }, new int[] { at(out(t), .9f, .25f), at(out(t), .9f, .75f) });
		// Long press on the upper cell, dropped on the lower one: they swap photos.
		touch(v, MotionEvent.ACTION_DOWN, 160, 75);
		// 600 ms of idle lets the long press fire before the move and drop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		touch(v, MotionEvent.ACTION_MOVE, 160, 225);
		touch(v, MotionEvent.ACTION_UP, 160, 225);
		idle();
		assertArrayEquals(new int[] { 1, 0 }, new int[] { at(out(t), .9f, .25f), at(out(t), .9f, .75f) });
		// A tap selects the upper cell: the bar shows the edit buttons and the line below it its handle.
		touch(v, MotionEvent.ACTION_DOWN, 160, 75);
		touch(v, MotionEvent.ACTION_UP, 160, 75);
		idle();
		assertEquals(View.VISIBLE, t.findViewById(R.id.v_edit).getVisibility());
		assertEquals(View.INVISIBLE, t.findViewById(R.id.long_press_tip).getVisibility());
		View handle = null;
		for (int i = 0; i < v.getChildCount(); i++) {
			if (v.getChildAt(i) instanceof StartToEndView && v.getChildAt(i).getVisibility() == View.VISIBLE) {
				handle = v.getChildAt(i);
			}
		}
		// Dragging the handle 60 pixels down moves the line between the cells, so the upper photo
		// reaches .62 of the height.
		touch(handle, MotionEvent.ACTION_DOWN, 50, 7);
		touch(handle, MotionEvent.ACTION_MOVE, 50, 67);
		touch(handle, MotionEvent.ACTION_UP, 50, 67);
		idle();
		assertEquals(1, at(out(t), .9f, .62f));
		// the handle moved with the line and still holds its one dot
		assertEquals(1, ((ViewGroup) handle).getChildCount());
		t.findViewById(R.id.v_left_right).performClick();
		// Mirroring sideways moves the selected cell's white quarter from top left to top right.
		assertArrayEquals(new int[] { 1, WHITE }, new int[] { at(out(t), .12f, .12f), at(out(t), .88f, .12f) });
		t.findViewById(R.id.v_right90).performClick();
		// Rotating 90 degrees right moves the white to the cell's lower right, which is .5 of the
		// whole picture for the upper cell.
		assertArrayEquals(new int[] { 1, WHITE }, new int[] { at(out(t), .88f, .12f), at(out(t), .88f, .5f) });
	}

	@Test
	public void adjust() {
		TemplateActivity t = editor(pick(0, 1), 0);
		SeekBar bar = (SeekBar) t.findViewById(R.id.blurSeekBar);
		// A touch near the bar's left end sets a small value, and the lower photo still reaches x
		// 940 of 960.
		touch(bar, MotionEvent.ACTION_DOWN, 10, bar.getHeight() / 2);
		touch(bar, MotionEvent.ACTION_UP, 10, bar.getHeight() / 2);
		Bitmap o = out(t);
		assertEquals(1, at(o, 940 / 960f, .8f));
		// At 60 the first setting of the shared bar makes that edge point white.
		bar.setProgress(60);
		o = out(t);
		assertEquals(WHITE, at(o, 940 / 960f, .8f));
		assertEquals(0, at(o, .75f, 394 / 900f));
		// The shadow, fillet and ratio buttons each switch what the shared bar changes, so the bar
		// is set again after each press.
		t.findViewById(R.id.v_shadow).performClick();
		bar.setProgress(60);
		o = out(t);
		int shade = o.getPixel(720, 394);
		// Equal red and blue with red under 230 is a grey shade, neither white nor a photo colour.
		assertTrue(Color.red(shade) == Color.blue(shade) && Color.red(shade) < 230);
		assertEquals(0, at(o, 820 / 960f, 140 / 900f));
		t.findViewById(R.id.v_fillet).performClick();
		bar.setProgress(40);
		// Rounded corners at 40 remove photo 0 from the corner point that showed it before.
		assertTrue(at(out(t), 820 / 960f, 140 / 900f) != 0);
		t.findViewById(R.id.v_ratio).performClick();
		bar.setProgress(100);
		o = out(t);
		// Ratio at 100 makes the height 1.5 times the width, with photo 0 still above photo 1.
		assertEquals(1.5f, o.getHeight() / (float) o.getWidth(), .01f);
		assertArrayEquals(new int[] { 0, 1 }, new int[] { at(o, .75f, .3f), at(o, .75f, .7f) });
	}

	@Test
	public void save() throws Exception {
		final TemplateActivity t = editor(pick(0, 1), 0);
		t.findViewById(R.id.vShare).performClick();
		// Saving runs in the background, so the test waits until an activity has been started.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(t).peekNextStartedActivity() != null;
			}
		});
		Intent it = next(t);
		assertEquals(MainActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getBooleanExtra("collagePic", false));
		File file = new File(Uri.parse(it.getStringExtra("uri")).getPath());
		assertEquals("folar", file.getParentFile().getName());
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), op);
		// 960 by 900 is the two-photo template rendered at the output width.
		assertEquals(Arrays.asList("image/jpeg", 960, 900), Arrays.asList(op.outMimeType, op.outWidth, op.outHeight));
		final MainActivity m = Robolectric.buildActivity(MainActivity.class, it).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return EditorDriver.picture(m) != null;
			}
		});
		Bitmap shown = EditorDriver.picture(m);
		assertEquals(900 / 960f, shown.getHeight() / (float) shown.getWidth(), .01f);
		assertArrayEquals(new int[] { 0, 1 }, new int[] { at(shown, .9f, .25f), at(shown, .9f, .75f) });
		t.findViewById(R.id.vBack).performClick();
		assertTrue(t.isFinishing());
	}

	static TemplateActivity open(String name, String... ids) {
		ArrayList<String> uris = new ArrayList<String>();
		for (String id : ids) {
			uris.add("content://media/external/images/media/" + id);
		}
		return open(new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
				.putStringArrayListExtra("uris", uris).putExtra("res_name", name));
	}

	@Test
	public void onePhotoFillsEveryCellWithCopiesAndMirrorsCroppedForTheirCount() throws Exception {
		photo(Color.RED, 1280, 960);
		String[] names = { "g2_1", "g2_1_a", "g2_2", "g2_2_a", "g3_1", "g3_2", "g4_1", "g4_1_a", "g9_1" };
		// Each letter is one cell: P upright, H mirrored sideways, V upside down.
		String[] looks = { "PV", "PP", "PH", "PP", "PPP", "PPP", "PHHP", "PPPP", "PPPPPPPPP" };
		// The crop sizes of a low-memory device, as the host reports no memory class.
		int[] crop = { 600, 600, 600, 600, 500, 500, 400, 400, 260 };
		for (int k = 0; k < names.length; k++) {
			TemplateActivity t = open(names[k], "11");
			// The photo in cell 0 is cropped to a width that depends on how many cells the
			// template has.
			assertEquals(names[k], crop[k], ((CollageLibMaskImageViewTouch) cell(t, 0)).getImageBitmap().getWidth());
			Bitmap o = out(t);
			for (int i = 0; i < looks[k].length(); i++) {
				// The white quarter is top left, top right when mirrored sideways, bottom left upside down.
				float x = looks[k].charAt(i) == 'H' ? .9f : .1f;
				float y = looks[k].charAt(i) == 'V' ? .9f : .1f;
				assertEquals(names[k] + " " + i, WHITE, at(o, names[k], 1, i, x, y));
				assertEquals(names[k] + " " + i, 0, at(o, names[k], 1, i, 1 - x, 1 - y));
			}
		}
	}

	@Test
	public void tallAndWideTemplatesOpenAtTheirRatio() {
		float[] ratio = new float[3];
		String[] names = { "g2_1", "g2_3", "g2_4" };
		for (int k = 0; k < 3; k++) {
			Bitmap o = out(open(names[k], "1", "2"));
			ratio[k] = o.getHeight() / (float) o.getWidth();
		}
		// g2_1 opens at 300 over 320 height to width, g2_3 tall at 1.5 and g2_4 wide at .5.
		assertArrayEquals(new float[] { 300 / 320f, 1.5f, .5f }, ratio, .01f);
	}
}

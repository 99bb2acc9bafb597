/*
 * Lets the user browse photo albums found by a media database scan, pick up to nine photos, and
 * open TemplateActivity with the picked photos and a chosen layout template. onCreate starts the
 * scan, and onScanFinish fills the album list with a BucketListAdapter. Tapping an album shows a
 * PhotoGridFragment, and taps in that grid come back through photoItemSelected. photoItemSelected
 * keeps three selection collections in step and rebuilds the template bar for the new photo count.
 * When a template is picked, onTemplateChanged launches the editor. The back button and the back
 * key use the same three-way logic to switch between the album list and the grid.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.LibCollageScrollList;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.service.AsyncMediaDbScan23;
import org.sjokta.lib.service.AsyncMediaDbScanExecutor;
import org.sjokta.lib.service.AsyncThumbnailLoader;
import org.sjokta.lib.service.MediaBucket;
import org.sjokta.lib.service.MediaDbScan;
import org.sjokta.lib.service.MediaItem;
import org.sjokta.lib.service.OnMediaDbScanListener;
import org.sjokta.lib.sysphotoselector.MultiPhotoSelectorActivity;
import org.sjokta.lib.sysphotoselector.PhotoGridFragment;
import org.sjokta.lib.view.BucketListAdapter;
import org.sjokta.lib.view.PhotoChooseBarView;
import org.sjokta.lib.view.PhotoItemView;

/**
 * 选多张图片进入mulit
 */
public class MutilSelectPicActivity extends MultiPhotoSelectorActivity implements LibCollageScrollList.OnTemplateChangedListener, PhotoGridFragment.OnPhotoItemSelected, PhotoChooseBarView.OnChooseClickListener
{

    BucketListAdapter adapter;
    /**
     * Cap checked in photoItemSelected: once this many ids are selected, a tap on an unselected
     * photo is refused, and only deselecting works.
     */
    private final int MAX_SELECT_PICS_COUNT = 9;
    ListView listView1;
    Button btOK;
    PhotoChooseBarView chooseBarView;
    TextView tx_title;
    ImageView btBack;
    String confirm;
    PhotoGridFragment gridFragment;
    TextView tx_middle;
    LibCollageScrollList viewTemplateBar;
    TemplateManager mtlManager;
    /**
     * Ids of the selected photos in pick order; its size drives the cap check and the template
     * count, and it is handed to the grid whenever an album is opened.
     */
    List<String> selectImgIdList = new ArrayList<String>();
    /**
     * Kept parallel to selectImgIdList (added and removed together), so the uris reach
     * TemplateActivity in the same order the photos were picked.
     */
    List<Uri> selectImgUrl = new ArrayList<Uri>();
    /**
     * Thumbnails of the selected photos, keyed by image id in pick order; the whole map is handed
     * to the template bar after every change.
     */
    private HashMap<String, Bitmap> mBmpHashMap = new LinkedHashMap<String, Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_multi_selector);
        // The thumbnail loader is started here and again in onStart, and shut down in onStop and
        // onDestroy.
        AsyncThumbnailLoader.initThumbLoader();
        listView1 = (ListView) findViewById(R.id.listView1);
        btOK = (Button) findViewById(R.id.btOK);
        confirm = this.getResources().getString(R.string.photo_selected);

        tx_middle = (TextView) findViewById(R.id.tx_middle);
        btOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                chooseBarView.ClickToNext();
            }
        });
        // On API 10 and lower the scan runs as an AsyncMediaDbScan23 task; on newer devices it
        // uses the shared AsyncMediaDbScanExecutor, whose listener also shuts that executor's
        // loader down. Either listener fills the album list and then dismisses the progress
        // dialog.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            MediaDbScan scan = new MediaDbScan();
            AsyncMediaDbScan23 asyncScan = new AsyncMediaDbScan23(this.getMyContext(), scan);
            asyncScan.setOnMediaDbScanListener(new OnMediaDbScanListener()
            {
                @Override
                public void onMediaDbScanFinish(MediaBucket buckets)
                {
                    onScanFinish(buckets);
                    dismissProcessDialog();
                }
            });
            asyncScan.execute();
        }
        else
        {
            MediaDbScan scan = new MediaDbScan();
            // The executor is set up with this activity and scan before its instance is fetched
            // and run.
            AsyncMediaDbScanExecutor.initThumbLoader(this, scan);
            AsyncMediaDbScanExecutor asyncScan = AsyncMediaDbScanExecutor.getInstance();
            asyncScan.setOnMediaDbScanListener(new OnMediaDbScanListener()
            {
                @Override
                public void onMediaDbScanFinish(MediaBucket buckets)
                {
                    onScanFinish(buckets);
                    AsyncMediaDbScanExecutor.shutdownThumbLoder();
                    dismissProcessDialog();
                }
            });
            asyncScan.execute();
        }

        tx_title = (TextView) findViewById(R.id.tx_title);
        btBack = (ImageView) findViewById(R.id.btBack);
        btBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Three cases: if the album list is showing, the activity finishes; if the grid is
                // hidden, nothing happens; otherwise the grid's bitmaps are freed, it is hidden,
                // and the album list returns under the album title.
                if (listView1.getVisibility() == View.VISIBLE)
                {
                    finish();
                }
                else if (gridFragment.isHidden())
                {

                }
                else
                {

                    tx_title.setText(MutilSelectPicActivity.this.getResources().getString(R.string.lib_album));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    gridFragment.clearBitmapMemory();
                    gridFragment.setContext(MutilSelectPicActivity.this);
                    ft.hide(gridFragment);
                    ft.commitAllowingStateLoss();
                    listView1.setVisibility(View.VISIBLE);
                }
            }
        });

        chooseBarView = (PhotoChooseBarView) findViewById(R.id.photoChooseBarView1);
        chooseBarView.setOnChooseClickListener(this);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                @SuppressWarnings("unchecked")
                List<MediaItem> itemArray = (List<MediaItem>) adapter.getItem(position);
                // The first album tap creates the fragment and adds it to the container. Later
                // taps reuse the same fragment: they clear its bitmaps, swap in the new album's
                // items and show it again. setDisplayData gets false on the first call and true
                // afterwards.
                if (gridFragment == null)
                {
                    gridFragment = new PhotoGridFragment();
                    gridFragment.setContext(MutilSelectPicActivity.this);
                    gridFragment.setOnPhotoItemSelected(MutilSelectPicActivity.this);
                    gridFragment.setDisplayData(itemArray, false);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // 添加 添加指定 Fragment 的实例到一个容器类视图 添加的是fraggment
                    ft.add(R.id.container, gridFragment).commitAllowingStateLoss();
                }
                else
                {
                    gridFragment.clearBitmapMemory();
                    gridFragment.setContext(MutilSelectPicActivity.this);
                    gridFragment.setDisplayData(itemArray, true);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.show(gridFragment);
                    ft.commitAllowingStateLoss();
                }
                //重新绑定此view的图片资源
                gridFragment.resetSelectImgList(selectImgIdList);
                String disName = adapter.getBuckDisName(position);
                tx_title.setText(disName);
                // INVISIBLE rather than GONE; both back handlers test for VISIBLE to tell whether
                // the album list or the grid is on screen.
                listView1.setVisibility(View.INVISIBLE);
            }
        });
        viewTemplateBar = (LibCollageScrollList) findViewById(R.id.templateView1);
        viewTemplateBar.setOnTemplateChangedListener(this);
    }

    /**
     * Replaces the bar's manager with one built for num photos; photoItemSelected calls this with
     * the current selection size, from 1 to 9.
     */
    public void setTemplate(int num)
    {
        mtlManager = new TemplateManager(MutilSelectPicActivity.this, num);
        viewTemplateBar.setManager(mtlManager);
    }

    /**
     * Leaves the bar with no manager; photoItemSelected calls this on every tap before it may set
     * a new one.
     */
    public void clearTemplate()
    {
        mtlManager = null;
        viewTemplateBar.setManager(mtlManager);
    }

    /**
     * When the scan returns null, no adapter is created and the list stays empty.
     */
    private void onScanFinish(MediaBucket buckets)
    {
        if (buckets != null)
        {
            List<List<MediaItem>> items = buckets.getBucketList();
            Log.v("lb", String.valueOf(items.size()));
            adapter = new BucketListAdapter(MutilSelectPicActivity.this);
            if (listView1 != null)
                adapter.setListView(listView1);
            adapter.setBuckets(buckets);
            listView1.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the loader, the adapter, the grid's bitmaps and the choose bar, nulling each
        // field, before calling super.
        AsyncThumbnailLoader.shutdownThumbLoder();
        if (adapter != null)
            adapter.dispose();
        adapter = null;
        if (gridFragment != null)
            gridFragment.clearBitmapMemory();
        gridFragment = null;
        if (chooseBarView != null)
            chooseBarView.dispose();
        chooseBarView = null;
        super.onDestroy();
    }

    @Override
    public Context getMyContext()
    {
        return MutilSelectPicActivity.this;
    }

    @Override
    protected void onStart()
    {
        AsyncThumbnailLoader.initThumbLoader();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        AsyncThumbnailLoader.shutdownThumbLoder();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public void photoItemSelected(MediaItem item, View v)
    {
        if (item != null)
        {
            // Example: with nine ids held, tapping an unselected photo shows the toast and returns
            // before clearTemplate, so the bar keeps its nine-photo templates. Tapping an already
            // selected photo passes this check and is removed below.
            if (selectImgIdList.size() == MAX_SELECT_PICS_COUNT && !(item.getIsSelected()))
            {
                Toast.makeText(this, getResources().getString(R.string.mult_pics), Toast.LENGTH_LONG).show();
                return;
            }

            // Whether the tap selects or deselects depends on membership in the id list, not on
            // the item's flag. Deselecting removes the id, the uri (the first equal Uri) and the
            // grid entry. The map is redrawn only if it held a thumbnail for that id.
            if (selectImgIdList.contains(item.getImgId()))
            {
                item.setIsSelected(false);
                ((PhotoItemView) v).setSelectViewVisable(false);
                selectImgIdList.remove(item.getImgId());
                selectImgUrl.remove(item.getImgUri());
                gridFragment.removeFromSelectImgList(item.getImgId());
                if (mBmpHashMap.containsKey(item.getImgId()))
                {
                    mBmpHashMap.remove(item.getImgId());
                    // 重新绘制缩略图
                    viewTemplateBar.setResBits(mBmpHashMap);
                }
            }
            else
            {
                selectImgIdList.add(item.getImgId());
                selectImgUrl.add(item.getImgUri());
                gridFragment.addToSelectImgList(item.getImgId());
                item.setIsSelected(true);
                ((PhotoItemView) v).setSelectViewVisable(true);
                // A 130-size thumbnail is stored under the image id, and the whole map is passed
                // again so the bar redraws every selected photo.
                Bitmap bmp = item.getThumbnail(this, 130);
                mBmpHashMap.put(item.getImgId(), bmp);
                viewTemplateBar.setResBits(mBmpHashMap);
            }
        }
        // This runs even when item is null. The template is cleared, then rebuilt for the new
        // count. For example, picking a third photo gives TemplateManager(this, 3). With zero
        // photos, the title frame shows and the template bar is hidden.
        clearTemplate();
        if (selectImgIdList.size() == 0)
        {
            findViewById(R.id.f_tital).setVisibility(View.VISIBLE);
            findViewById(R.id.templateView1).setVisibility(View.INVISIBLE);
        }
        else
        {
            findViewById(R.id.f_tital).setVisibility(View.INVISIBLE);
            findViewById(R.id.templateView1).setVisibility(View.VISIBLE);
            setTemplate(selectImgIdList.size());
        }
    }

    // 已经点击确定
    @Override
    public void choosedClick(List<Uri> choosedUris)
    {
    }

    @Override
    public void choosedClick2(List<Uri> choosedUris, List<MediaItem> selectedItems)
    {
    }

    @Override
    public void ItemDelete()
    {
    }

    @Override
    public List<Uri> getChoosedUris()
    {
        return chooseBarView.getChoosedUris();
    }

    // 当模板改变
    @Override
    public void onTemplateChanged(Bitmap bmp, WBRes res)
    {
        // The extras carry "uris", the string form of each selected uri in pick order, and
        // "res_name", the name of the chosen template resource.
        ArrayList<String> uri_strings = new ArrayList<String>();
        Intent intent = new Intent(this, TemplateActivity.class);
        for (int i = 0; i < selectImgUrl.size(); i++)
        {
            uri_strings.add(selectImgUrl.get(i).toString());
        }
        intent.putStringArrayListExtra("uris", uri_strings);
        intent.putExtra("res_name", res.getName());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled, using the same branches as btBack. super is never called,
        // and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (listView1.getVisibility() == View.VISIBLE)
            {
                finish();
            }
            else if (gridFragment.isHidden())
            {

            }
            else
            {

                tx_title.setText(MutilSelectPicActivity.this.getResources().getString(R.string.lib_album));
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                gridFragment.clearBitmapMemory();
                gridFragment.setContext(MutilSelectPicActivity.this);
                ft.hide(gridFragment);
                ft.commitAllowingStateLoss();
                listView1.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}

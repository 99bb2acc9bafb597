/*
 * Hosts the home screen, whose entries start other screens. Edit opens the system picker for one
 * image, and the result comes back through onActivityResult, which passes the chosen Uri to
 * MainActivity. Collage opens the multi-photo picker, and About opens ThanksActivity. The top view
 * is built once in onCreate, refreshed on every onResume and released in onDestroy. Its click
 * callbacks land in the three listener methods at the end, which open store pages or the About
 * screen.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.ConnectAppUtil;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.ThanksActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home.HomeRecommendAppView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home.HomeTopRootView;

import org.sjokta.lib.activity.FragmentActivityTemplate;
import org.sjokta.lib.packages.AppPackages;

/**
 * Home screen: a recommend-app header, an Edit entry that picks one photo for the editor, a
 * Collage entry and an About entry. It stays under the screens it starts.
 */
public class HomeActivity extends FragmentActivityTemplate implements HomeTopRootView.OnRecommendRootViewClickListener {
	/**
	 * Set in onCreate and used by onResume and onDestroy, so those two rely on onCreate having run
	 * first.
	 */
	private HomeTopRootView topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The header is built in recommend-app mode, and its clicks come back to this activity
		// through downLoadApp, likeHeartClick and likeAuthorClick.
		topView = new HomeTopRootView(this, HomeTopRootView.HOMEPAGE_MODE_RECOMMEND_APP);
		topView.setOnRecommendRootViewClickListener(this);
		((FrameLayout) findViewById(R.id.home_top)).addView(topView);
		findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_PICK on the media store's external images lets the user choose one image,
				// and the chosen Uri is returned as the result's data.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// MainActivity's request code is used so that onActivityResult can recognise this
				// pick.
				startActivityForResult(intent, MainActivity.GALLERY_REQUEST_CODE);
			}
		});
		findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike Edit, no result is awaited here: the multi-photo picker continues the
				// flow itself.
				startActivity(new Intent(HomeActivity.this, MutilSelectPicActivity.class));
			}
		});
		findViewById(R.id.btn_thanks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, ThanksActivity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code does nothing.
		if (requestCode == MainActivity.GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, MainActivity.class);
			// The Uri is passed as a string under the key "uri", so MainActivity must read it with
			// that key and parse it back.
			intent.putExtra("uri", data.getData().toString());
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again each time the user returns from a started screen.
		topView.resetImageView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The header is released only after super.onDestroy, once the activity is finishing.
		topView.recycle();
	}

	@Override
	public void downLoadApp(int recApp) {
		// Only these two recommended-app codes open a store page; any other value is ignored.
		if (recApp == HomeRecommendAppView.REC_APP_XPLASH) {
			ConnectAppUtil.downloadOtherApp(AppPackages.getXsplashPackage());
		} else if (recApp == HomeRecommendAppView.REC_APP_MIRRORSQUARE) {
			ConnectAppUtil.downloadOtherApp(AppPackages.getPhotomirrorPackage());
		}
	}

	@Override
	public void likeHeartClick() {
		// Opens this app's own store listing, with SysConfig.app_id as the package.
		ConnectAppUtil.downloadOtherApp(SysConfig.app_id);
	}

	@Override
	public void likeAuthorClick() {
		startActivity(new Intent(this, ThanksActivity.class));
	}
}

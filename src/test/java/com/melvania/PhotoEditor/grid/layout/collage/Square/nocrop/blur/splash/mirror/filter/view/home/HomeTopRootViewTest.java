/*
 * Checks the home screen's top area. The first test builds a HomeTopRootView in each of three
 * modes and checks that the last child is that mode's view. It then clicks the buttons and expects
 * the shared listener to record exactly the app, heart and author calls, in that order. The second
 * test runs HomeActivity through its life cycle under Robolectric and checks that the
 * recommendation image has lost its bitmap after destroy.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTopRootViewTest {

    @Test
    public void eachModeBuildsItsChildAndForwardsItsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        // Each forwarded click is collected as text, so the order of every call can be checked at
        // the end in one assertion.
        final List<String> calls = new ArrayList<String>();
        HomeTopRootView.OnRecommendRootViewClickListener listener = new HomeTopRootView.OnRecommendRootViewClickListener() {
            @Override
            public void downLoadApp(int recApp) {
                calls.add("app " + recApp);
            }

            @Override
            public void likeHeartClick() {
                calls.add("heart");
            }

            @Override
            public void likeAuthorClick() {
                calls.add("author");
            }
        };

        HomeTopRootView app = new HomeTopRootView(context, HomeTopRootView.HOMEPAGE_MODE_RECOMMEND_APP);
        app.setOnRecommendRootViewClickListener(listener);
        // The mode's own view is expected to be the last child added.
        assertTrue(app.getChildAt(app.getChildCount() - 1) instanceof HomeRecommendAppView);
        // The download button is expected to call downLoadApp with REC_APP_XPLASH.
        app.findViewById(R.id.ly_rec_download).performClick();

        HomeTopRootView card = new HomeTopRootView(context, HomeTopRootView.HOMEPAGE_MODE_RECOMMEND_CARD);
        card.setOnRecommendRootViewClickListener(listener);
        assertTrue(card.getChildAt(card.getChildCount() - 1) instanceof HomeRecommendCardView);
        card.findViewById(R.id.ly_rec_card_like).performClick();
        card.findViewById(R.id.txt_auther).performClick();

        // Ad mode gets no listener and no call is expected from it. The only check is that a
        // FacebookNativeView is built.
        HomeTopRootView ad = new HomeTopRootView(context, HomeTopRootView.HOMEPAGE_MODE_NATIVEAD);
        assertTrue(ad.getChildAt(ad.getChildCount() - 1) instanceof FacebookNativeView);

        assertEquals("[app " + HomeRecommendAppView.REC_APP_XPLASH + ", heart, author]", calls.toString());
    }

    @Test
    public void aClosedHomeTurnsItsRecommendationNoMore() {
        // setup() runs create, start and resume, after which the recommendation image must hold a
        // bitmap.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ImageView rec = (ImageView) home.get().findViewById(R.id.img_rec);
        assertNotNull(((BitmapDrawable) rec.getDrawable()).getBitmap());
        home.pause().stop().destroy();
        // idleFor advances the main looper's clock by nine seconds and runs the tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // The same ImageView is read after destroy, and its drawable is now expected to hold a
        // null bitmap.
        assertNull(((BitmapDrawable) rec.getDrawable()).getBitmap());
    }
}

/*
 * Thanks screen whose rows open social profile pages and whose back bar closes it. Both Instagram
 * handlers try the Instagram app first when ShareOtherApp reports it installed. They fall back to
 * a plain ACTION_VIEW intent if that start throws or the app is absent. The Weibo row is made
 * visible and wired only when getLanguageEnv returns zh-CN.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import java.util.Locale;

import org.sjokta.lib.activity.FragmentActivityTemplate;
import org.sjokta.lib.share.ShareOtherApp;

public class ThanksActivity extends FragmentActivityTemplate {

    static final String TAG = "SettingActivity";

    TextView instagramTextView;
    TableRow tr_rate, tr_follow;
    ImageView imgAutoSave;
    View vTopBack;
    View weiboView;

    public ThanksActivity() {
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);

        initView();


        instagramTextView = ((TextView) findViewById(R.id.translated_name));

        weiboView = findViewById(R.id.sgweibao_layout);

        initInstagramTextView();
        String language = getLanguageEnv();

        // trim tolerates stray spaces; any other locale leaves the Weibo row as the layout defines
        // it.
        if (language != null && language.trim().equals("zh-CN")) {
            weiboView.setVisibility(View.VISIBLE);
            initWeiboTextView();
        }



        findViewById(R.id.sjokta_ins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isInstall = ShareOtherApp.isInstagramInstall(ThanksActivity.this);

                if (isInstall) {

                    // setPackage aims the intent at the Instagram app; if startActivity throws,
                    // the same link is opened without a package, so any handler for it can take
                    // it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://instagram.com/sample_studio/"));
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("https://instagram.com/sample_studio/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                } else {
                    Uri uri = Uri.parse("https://instagram.com/sample_studio/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Called only for zh-CN, after weiboView has been looked up in onCreate.
     */
    public void initWeiboTextView() {
        weiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("http://weibo.com/u/1000000001");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
    }

    /**
     * Needs instagramTextView to be set first. It follows the same app-then-fallback flow as the
     * other Instagram row, with a different profile.
     */
    public void initInstagramTextView() {

        instagramTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                boolean isInstall = ShareOtherApp.isInstagramInstall(ThanksActivity.this);

                if (isInstall) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/sample_photographer"));
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/sample_photographer");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                } else {
                    Uri uri = Uri.parse("http://instagram.com/sample_photographer");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }


            }
        });

    }

    /**
     * Returns the bare language code, extended with the region for Chinese and Portuguese. zh_CN
     * gives zh-CN, zh_TW gives zh-TW, pt_BR gives pt-BR and pt_PT gives pt-PT, while zh_HK stays
     * zh and en_US gives en. The country is lowercased first, so CN and cn both match.
     */
    private String getLanguageEnv() {

        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Must run after setContentView so that the back bar exists to be wired.
     */
    public void initView() {
        FrameLayout topBack = (FrameLayout) findViewById(R.id.top_back_thanks);
        topBack.setOnClickListener(new BtnBackOnClickListener());

    }

    /**
     * An inner class, so it can reach the enclosing activity to finish it.
     */
    class BtnBackOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            ThanksActivity.this.finish();

        }
    }


}

/*
 * Remote-control screen that turns button presses into infrared transmissions for a saved or newly
 * picked device. Each command button maps to a key string. sendCommand hands that key and the
 * resolved kfid to RemoteDataRepository, which answers through the IrDataCallback methods, and
 * onIrDataLoaded then transmits. The kg flag, toggled by one button, gates the others, and the
 * counters fs and wsd step through short cycles as their buttons are pressed. The toolbar can save
 * the device as a type-5 Remote, and a type-5 MessageEvent posted by the rename screen updates the
 * shown title.
 */
package com.ixsavo.best.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.Remote;

import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.IrDataCallback;
import app.remote.core.db.RemoteDatabase;
import app.remote.core.event.MessageEvent;
import ui.dialogs.ActionDialog;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guide.highlight.view.HighlightGuide;
import guide.highlight.view.position.OffsetPosition;
import guide.highlight.view.shape.TipShape;

import org.greenrobot.eventbus.ThreadMode;

import shoujiyaokq.com.R;

/**
 * Remote screen for type-5 remotes. Each button fetches IR data by code and kfid, and
 * onIrDataLoaded sends the result through ConsumerIrManager.
 */
public class FengshanActivity extends AppCompatActivity implements IrDataCallback {
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.zmwtc9)
    public FrameLayout frameAd;
    /**
     * Set only by showAddKnownTipView, which runs only when the "title" extra is missing.
     * clickKnown and remove both use it.
     */
    public HighlightGuide tipPopup;
    public ConsumerIrManager irManager;
    /**
     * Rebuilt from scratch on every successful load.
     */
    public int[] pattern;
    /**
     * Starts true and is flipped by the isbjf3 button. While it is false, the other command
     * buttons show the pjzgo message dialog instead of sending anything.
     */
    public boolean kg=true;
    /**
     * Position counter for the lxbdf9 button, cycling through 0 to 3.
     */
    public int wsd=0;
    /**
     * Shared by wrlzfa and zcqqfb, which step it differently, so pressing one changes where the
     * other continues.
     */
    public int fs=0;
    public String brandId;
    public String kfid;
    /**
     * Moves the tip to its next highlight if one remains; otherwise it removes the tip.
     */
    public void clickKnown(View v) {
        if (tipPopup.isShowing() && tipPopup.hasNext()) {
            tipPopup.next();
        } else {
            remove(null);
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaxg);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onGetMessage receives rename
        // events.
        EventBus.getDefault().register(this);
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

        brandId = getIntent().getStringExtra("brandId");
        kfid = getIntent().getStringExtra("kfid");
        // When kfid is empty, the id stored under the trimmed bn extra is used; without bn, kfid
        // stays empty.
        if (TextUtils.isEmpty(kfid) && getIntent().getStringExtra("bn") != null) {
            String bn = getIntent().getStringExtra("bn").trim();
            kfid = PrefsHelper.getInstance().getString(bn);
        }
        initToolBar();
        ADHelper.getInstance().showBannerAD(this, frameAd);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to the toolbar. It reacts only to type 5, the type
     * this screen saves remotes under.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent title) {
        if (title.getType() == 5) {
            toolBarTitle.setText(title.getMessage());
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.isbjf3, R.id.wrlzfa, R.id.zcqqfb, R.id.ykcwcs, R.id.lavjcu, R.id.lxbdf9, R.id.kyrkk8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kyrkk8:
                startActivity(new Intent(FengshanActivity.this, TianjiaActivity.class));
                break;
            case R.id.isbjf3:
                // When kg is true, the key is sent from the ActionDialog's callback, which also
                // clears kg. When kg is false, the key is sent directly and kg is set again.
                if (kg) {
                    new ActionDialog(this,
                            (() -> {
                                sendCommand("1");
                                kg = false;
                            }
                            )).show();
                } else {
                    sendCommand("1");
                    kg = true;
                }
                break;
            case R.id.wrlzfa:
                if (kg) {
                    // Every case sends "4"; fs goes 0→1→2→3, and the press at 3 resets it to 0.
                    // For example, four presses starting from 0 send four times and leave fs at 0.
                    switch (fs) {
                        case 0:
                            sendCommand("4");
                            fs++;
                            break;
                        case 1:
                            sendCommand("4");
                            fs++;
                            break;
                        case 2:
                            sendCommand("4");
                            fs++;
                            break;
                        case 3:
                            sendCommand("4");
                            fs = 0;
                            break;

                    }

                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.lavjcu:
                if (kg) {
                    sendCommand("3");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.zcqqfb:
                if (kg) {
                    // Sends 5 and steps fs 0→1→2→0; the 3 that wrlzfa can leave goes back to 0 too.
                    switch (fs) {
                        case 0:
                            sendCommand("5");
                            fs++;
                            break;
                        case 1:
                            fs++;
                            sendCommand("5");
                            break;
                        case 2:
                        case 3:
                            fs = 0;
                            sendCommand("5");
                            break;

                    }

                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.lxbdf9:
                if (kg) {
                    // Same four-step cycle for wsd with key "2". Since every case sends the same
                    // key, the counter only tracks position.
                    switch (wsd) {
                        case 0:
                            sendCommand("2");
                            wsd++;
                            break;
                        case 1:
                            sendCommand("2");
                            wsd++;
                            break;
                        case 2:
                            sendCommand("2");
                            wsd++;
                            break;
                        case 3:
                            sendCommand("2");
                            wsd = 0;
                            break;
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.ykcwcs:
                if (kg) {
                    sendCommand("3");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
        }
    }

    public void remove(View v) {
        tipPopup.remove();
    }

    /**
     * Anchors one highlight, using layout kbdbaf and an offset of 30, to the given view.
     * Auto-remove is off, so the tip stays until clickKnown or remove dismisses it.
     */
    public void showAddKnownTipView(View anchor) {
        HighlightGuide pop = new HighlightGuide(this);
        pop.setAutoRemove(false);
        pop.addHighlight(anchor, R.layout.kbdbaf, new OffsetPosition(30f), new TipShape());
        tipPopup = pop;
        pop.show();
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    /**
     * Asynchronous: the result arrives later in onIrDataLoaded or onFailure, not as a return
     * value, with this activity acting as the callback.
     */
    public void sendCommand(String key) {
        RemoteDataRepository.getInstance().loadIrData(key, kfid, this);
    }

    public void initToolBar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        toolBarSetting.setVisibility(View.GONE);
        // Without a title, show the tip on the back button
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            // Posting to the decor view defers the tip until after onCreate returns, when the
            // anchor has been attached and laid out.
            getWindow().getDecorView().post(() -> showAddKnownTipView(toolBarOnBack));
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }
        toolBarSetting.setOnClickListener((view) -> {
            Intent intent = new Intent(this, BianjiActivity.class);
            intent.putExtra("title", toolBarTitle.getText());
            intent.putExtra("brandId", brandId);
            startActivity(intent);
        });
        // Asks whether to add the device to the common list. On confirm, it stores a type-5 Remote
        // using the same title fallback as the toolbar, plus the brandId field and the "bn" extra.
        // BianjiActivity later finds this record by its title.
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(FengshanActivity.this, "添加至常用列表", (() -> {
                    Remote remote = new Remote();
                    remote.setType(5);
                    String title = getIntent().getStringExtra("title");
                    if (title == null) {
                        remote.setTitle(getIntent().getStringExtra("deviceTitle"));
                    } else {
                        remote.setTitle(getIntent().getStringExtra("title"));
                    }
                    // Inside the anonymous class, getBrandId returns the same value as
                    // FengshanActivity.this.brandId.
                    remote.setBrandId(getBrandId(FengshanActivity.this));
                    remote.setBn(getIntent().getStringExtra("bn"));
                    RemoteDatabase.getInstance(FengshanActivity.this).insert(remote);
                })).show();
            }
        });

    }

    public static String getBrandId(FengshanActivity fengshanActivity) {
        return fengshanActivity.brandId;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onIrDataLoaded(OtherDevice data) {
        // Example: irdata "100,9000,4500,560" splits into four items. The first is dropped without
        // being parsed, so pattern becomes {9000, 4500, 560}. The copy into an ArrayList is needed
        // because Arrays.asList returns a fixed-size list whose remove throws.
        List<String> items = Arrays.asList(data.getIrdata().split(","));
        List<String> pulses = new ArrayList<>(items);
        pulses.remove(0);
        pattern = new int[pulses.size()];
        for (int i = 0; i < pulses.size(); i++) {
            pattern[i] = Integer.parseInt(pulses.get(i));
        }
        try {
            // Sends at a 38000 Hz carrier; ConsumerIrManager reads the pattern as alternating on
            // and off durations in microseconds.
            irManager.transmit(38000, pattern);
        } catch (Exception e) {
            // An exception from transmit is only printed, and the press ends with nothing sent.
            e.printStackTrace();
        }
    }
}

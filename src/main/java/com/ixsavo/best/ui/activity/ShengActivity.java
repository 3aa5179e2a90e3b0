/*
 * Drives a saved type-3 remote. Each button becomes a key code, which goes to the repository
 * together with the device id, and the pattern that comes back is sent out through the IR emitter.
 * powerOn blocks every key except power, while muted and volumeLevel track device state locally,
 * and a highlight tip points at the toolbar button. That button offers to save the device to the
 * database as a type-3 Remote, and EventBus messages of type 3 can rename the title while the
 * activity is registered.
 */
package com.ixsavo.best.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.Remote;

import app.remote.core.db.RemoteDatabase;
import app.remote.core.event.MessageEvent;
import ui.dialogs.ActionDialog;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.MessageDialog;
import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.IrDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guide.highlight.view.HighlightGuide;
import guide.highlight.view.position.OffsetPosition;
import guide.highlight.view.shape.TipShape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shoujiyaokq.com.R;

/**
 * Remote screen for saved type-3 devices. Each button asks the repository for a key's IR data, and
 * onIrDataLoaded sends the result through the phone's IR emitter.
 */
public class ShengActivity extends AppCompatActivity implements IrDataCallback {


    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    @BindView(R.id.xklrk7)
    public LinearLayout toolBarLl;
    @BindView(R.id.isbjf3)
    public RelativeLayout rlPower;
    @BindView(R.id.mydbey)
    public RelativeLayout rlJingyin;
    @BindView(R.id.jwjuf1)
    public RelativeLayout rlXinhao;
    @BindView(R.id.wbuqt1)
    public ImageView tvReduce;
    @BindView(R.id.mnwnsh)
    public ImageView tvAdd;
    @BindView(R.id.zmwtc9)
    public FrameLayout frameAd;
    @BindView(R.id.fzytfe)
    public SeekBar seekBar;

    /**
     * Local estimate of the volume, starting at the middle of the 0..100 bar; only the two volume
     * buttons change it, one step per press.
     */
    public int volumeLevel = 50;



    /**
     * kfId is the device id sent with every key request; brandId is only passed on to the edit
     * screen and to the saved Remote.
     */
    public String kfId, brandId;

    // 红外
    public ConsumerIrManager irManager;
    /**
     * Rebuilt on every loaded key from the repository's comma-separated data.
     */
    public int[] irPattern;
    public HighlightGuide tipView;
    /**
     * Local guesses of device state, starting as on and unmuted; the power and mute buttons flip
     * them without any reply from the device.
     */
    public boolean powerOn = true, muted = false;

    /**
     * Steps the tip through its highlights and removes it once the last one is passed or it is no
     * longer showing.
     */
    public void clickKnown(View v) {
        if (tipView.isShowing() && tipView.hasNext()) {
            tipView.next();
        } else {
            remove(null);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqolq);
        // Views must be bound before any code below touches them, including the tip anchored to
        // toolBarOnBack.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        brandId = getIntent().getStringExtra("brandId");
        kfId = getIntent().getStringExtra("kfid");
        // Without a kfid extra, the id is looked up in preferences under the trimmed bn extra;
        // opening from the saved list passes bn but no kfid, so that path relies on this lookup.
        if (TextUtils.isEmpty(kfId) && getIntent().getStringExtra("bn") != null) {
            kfId = PrefsHelper.getInstance().getString(getIntent().getStringExtra("bn").trim());
        }
        // setupToolbar may post a second call to this method when there is no title extra; because
        // the method removes the earlier tip, only one tip stays on screen.
        showAddKnownTipView(toolBarOnBack);
        setupToolbar();

        seekBar.setMax(100);

        seekBar.setProgress(volumeLevel);

        // The bar only displays the volume; touches are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              Log.d("ACETEST", "监听");
              return true;
            }
        });



        ADHelper.getInstance().showBannerAD(ShengActivity.this, frameAd);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        // Only type-3 messages retitle this screen; delivery is on the main thread because the
        // handler touches a text view.
        if (messageEvent.getType() == 3) {
            toolBarTitle.setText(messageEvent.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.isbjf3, R.id.mydbey, R.id.jwjuf1, R.id.lwvaf5, R.id.wbuqt1, R.id.mnwnsh, R.id.ojvzf0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Turning off asks for confirmation first and flips powerOn only when confirmed, while
            // turning on sends at once; key "1" is sent in both cases.
            case R.id.isbjf3:
                if (powerOn) {
                    new ActionDialog(this, () -> {
                        sendKey("1");
                        powerOn = false;
                    }).show();
                } else {
                    sendKey("1");
                    powerOn = true;
                }
                break;
            case R.id.mydbey:
                if (powerOn) {
                    sendKey("3");
                    // The flag and background flip right after the request is made, whether or not
                    // the key's data ever loads.
                    muted = !muted;
                    if (muted) {
                        rlJingyin.setBackgroundResource(R.drawable.umoigs);
                    } else {
                        rlJingyin.setBackgroundResource(R.drawable.hmlmgr);
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.jwjuf1:
                if (powerOn) {
                    sendKey("2");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.wbuqt1:
                if (powerOn) {
                    sendKey("10");
                    // Pre-decrement so the bar shows the new value, e.g. 50 becomes 49 before
                    // setProgress is called.
                    seekBar.setProgress(--volumeLevel);
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.mnwnsh:
                if (powerOn) {
                    sendKey("9");
                    seekBar.setProgress(++volumeLevel);
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.lwvaf5:
                if (powerOn) {
                    sendKey("7");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.ojvzf0:
                if (powerOn) {
                    sendKey("6");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static accessor used from the confirm-dialog lambda in setupToolbar to read brandId.
     */
    public static String getBrandId(ShengActivity shengActivity) {
        return shengActivity.brandId;
    }

    public void remove(View v) {
        tipView.remove();
    }

    /**
     * Builds a fresh tip anchored to target and replaces any earlier tipView, taking it away.
     */
    public void showAddKnownTipView(View target) {
        if (tipView != null) tipView.remove();
        tipView = new HighlightGuide(this);
        tipView.setAutoRemove(false);
        tipView.addHighlight(target, R.layout.kbdbaf, new OffsetPosition(30.0F), new TipShape());
        tipView.show();
    }

    /**
     * Builds and shows a tip using a second tip layout anchored to target, storing it in tipView
     * for clickKnown and remove.
     */
    public void showKnownTipView(View target) {
        tipView = new HighlightGuide(this);
        tipView.setAutoRemove(false);
        tipView.addHighlight(target, R.layout.wkncag, new OffsetPosition(30.0F), new TipShape());
        tipView.show();
    }

    public void sendKey(String key) {
        // The repository reports back through this activity as IrDataCallback, so transmitting
        // happens in onIrDataLoaded, not here.
        RemoteDataRepository.getInstance().loadIrData(key, kfId, this);
    }

    public void setupToolbar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        // Hidden here, although a listener that opens the edit screen is still attached below.
        toolBarSetting.setVisibility(View.GONE);

        // A title extra comes from the saved list. Without one, the device title extra is shown,
        // and the first-use tip is shown again after the decor view runs its posted work.
        if (getIntent().getStringExtra("title") == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            getWindow().getDecorView().post(() -> showAddKnownTipView(toolBarOnBack));
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }

        toolBarSetting.setOnClickListener(view -> {
            Intent intent = new Intent(ShengActivity.this, BianjiActivity.class);
            intent.putExtra("title", toolBarTitle.getText());
            intent.putExtra("brandId", brandId);
            startActivity(intent);
        });


        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its back-arrow image, this button offers to add the device to the saved
                // list. On confirm it stores a type-3 Remote, the type that TianjiaActivity maps
                // back to this screen.
                new ConfirmDialog(ShengActivity.this, "添加至常用列表", () -> {

                    Remote remote = new Remote();
                    remote.setType(3);

                    if (getIntent().getStringExtra("title") == null) {
                        remote.setTitle(getIntent().getStringExtra("deviceTitle"));
                    } else {
                        remote.setTitle(getIntent().getStringExtra("title"));
                    }
                    remote.setBrandId(getBrandId(ShengActivity.this));
                    remote.setBn(getIntent().getStringExtra("bn"));
                    RemoteDatabase.getInstance(ShengActivity.this).insert(remote);

                }).show();
            }
        });


    }


    @Override
    public void onFailure(int code, String message) {

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onIrDataLoaded(OtherDevice device) {
        String irData = device.getIrdata();
        // The first comma-separated field is dropped and the rest become the pattern, e.g.
        // "x,9000,4500" gives {9000, 4500}; an empty string gives an empty pattern.
        List<String> items = Arrays.asList(irData.split(","));
        List<String> dataList = new ArrayList<>(items);
        dataList.remove(0);
        irPattern = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            // Parsing sits outside the try below, so a non-numeric field throws from this method
            // rather than being caught.
            irPattern[i] = Integer.parseInt(dataList.get(i));
        }
        try {
            // 38000 is the carrier frequency in hertz, and the pattern alternates on and off
            // durations in microseconds, as ConsumerIrManager.transmit expects.
            irManager.transmit(38000, irPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Drives an infrared remote screen. onCreate binds the views, registers on the EventBus and gets
 * the ConsumerIrManager. It then takes brandId and kfid from the launching intent, falling back to
 * a preference keyed by "bn", and sets up the toolbar, a three-column key grid, the slide
 * animations and a banner. Every key press goes through sendKey, which asks RemoteDataRepository
 * for that key's data under kfid; the repository answers in onIrDataLoaded, which parses and
 * transmits the pattern, or in onFailure. The unlocked flag, flipped by the power button, gates
 * most keys, and tipPopup holds the one highlight guide on screen.
 */
package com.ixsavo.best.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import app.remote.core.ui.adapter.KeyGridAdapter;
import ui.dialogs.ActionDialog;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.MessageDialog;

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

public class YingdiejiActivity extends AppCompatActivity implements IrDataCallback {

    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    @BindView(R.id.zahla1)
    public RecyclerView recyclerView;

    @BindView(R.id.zmwtc9)
    public FrameLayout frameAd;
    @BindView(R.id.wqgmf6)
    public ScrollView mRlShuzi;
    @BindView(R.id.qzxsf_)
    public LinearLayout mRlVisible;
    @BindView(R.id.mydbey)
    public RelativeLayout rlJingyin;
    @BindView(R.id.isbjf3)
    public ImageView rl_power;
    /**
     * At most one guide is attached at a time, because showAddKnownTipView removes the previous
     * one before building a new one.
     */
    public HighlightGuide tipPopup;

    /**
     * getSystemService returns null without an IR service. transmit then throws, and the catch in
     * onIrDataLoaded absorbs it.
     */
    public ConsumerIrManager irManager;

    public String brandId;

    /**
     * Sent with every key request; taken from the intent or, failing that, from preferences.
     */
    public String kfid;

    public KeyGridAdapter gridAdapter;
    public TranslateAnimation slideDownAnim;
    public Animation slideUpAnim;

    /**
     * True while keys may be sent. Confirming power off sets it false, and the next power press
     * sets it back.
     */
    public boolean unlocked = true;
    /**
     * Drives only the mute button's background and is flipped on every press, whatever the send
     * returns.
     */
    public boolean muted = false;

    /**
     * 初始化toolbar
     */
    public void initToolbar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        toolBarSetting.setVisibility(View.GONE);
        // Without a "title" extra, the device title is shown and the guide is rebuilt in a post.
        // The post runs after layout, so the anchor has its real position, and it replaces the
        // guide onCreate already showed.
        if (getIntent().getStringExtra("title") == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            getWindow().getDecorView().post(() -> showAddKnownTipView(toolBarOnBack));
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }

        toolBarSetting.setOnClickListener(view -> {
            Intent intent = new Intent(this, BianjiActivity.class);
            intent.putExtra("title", toolBarTitle.getText());
            intent.putExtra("brandId", brandId);
            startActivity(intent);
        });

        // Pressing this icon does not leave the screen. It asks for confirmation, then stores the
        // remote with type 1, the title chosen as in the toolbar, the brandId and the "bn" extra
        // in RemoteDatabase.
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(YingdiejiActivity.this, "添加至常用列表", () -> {
                    Remote remote = new Remote();
                    remote.setType(1);
                    if (getIntent().getStringExtra("title") == null) {
                        remote.setTitle(getIntent().getStringExtra("deviceTitle"));
                    } else {
                        remote.setTitle(getIntent().getStringExtra("title"));
                    }
                    remote.setBrandId(brandId);
                    remote.setBn(getIntent().getStringExtra("bn"));
                    RemoteDatabase.getInstance(YingdiejiActivity.this).insert(remote);
                }).show();
            }
        });

    }

    /**
     * 初始化按键列表
     */
    public void initRecycler() {
        // Three keys per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        gridAdapter = new KeyGridAdapter(this);
        recyclerView.setAdapter(gridAdapter);
        // Grid position becomes a key code by adding 16: cell 0 sends "16" and cell 4 sends "20".
        gridAdapter.setOnItemClickListener(pos -> {
            sendKey(String.valueOf(pos + 16));
        });
    }

    /**
     * tipPopup must already exist, which onCreate ensures through showAddKnownTipView. While
     * another highlight remains it advances, otherwise the guide is removed.
     */
    public void clickKnown(View view) {
        if (tipPopup.isShowing() && tipPopup.hasNext()) {
            tipPopup.next();
        } else {
            remove(null);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmnyk);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // CONSUMER_IR_SERVICE needs API 19, which is why onCreate is marked RequiresApi.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        brandId = getIntent().getStringExtra("brandId");
        kfid = getIntent().getStringExtra("kfid");
        // A kfid from the intent wins. Only when it is empty and "bn" is present does the trimmed
        // bn serve as the preference key; with neither, kfid goes out to the repository as it is.
        if (TextUtils.isEmpty(kfid) && getIntent().getStringExtra("bn") != null) {
            kfid = PrefsHelper.getInstance().getString(getIntent().getStringExtra("bn").trim());
        }
        // Must follow bind, because the guide anchors on toolBarOnBack.
        showAddKnownTipView(toolBarOnBack);
        initToolbar();
        initRecycler();
        // Must run before any number-pad click, because those clicks start these animations.
        initAnimations();
        ADHelper.getInstance().showBannerAD(YingdiejiActivity.this, frameAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        // Only type 1 events rename the title; all other types are ignored.
        if (messageEvent.getType() == 1) {
            toolBarTitle.setText(messageEvent.getMessage());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.eleker, R.id.mkcheq, R.id.wbuqt1, R.id.lwlmt_, R.id.defdeu, R.id.ikehes, R.id.mydbey, R.id.yprvt9, R.id.mtwyep, R.id.osovev, R.id.qwsff2, R.id.isbjf3, R.id.mnwnsh})
    public void onViewClicked(View view) {
        // Each key button sends its code only while unlocked, and otherwise shows the same message
        // dialog.
        switch (view.getId()) {
            case R.id.mtwyep:
                if (unlocked) {
                    sendKey("25");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            // Makes the number pad visible, raises it above its siblings and slides it up from one
            // height below.
            case R.id.mkcheq://show number
                if (unlocked) {
                    mRlShuzi.setVisibility(View.VISIBLE);
                    mRlShuzi.setAnimation(slideUpAnim);
                    mRlShuzi.bringToFront();
                    slideUpAnim.startNow();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }

                break;

            case R.id.eleker:
                if (unlocked) {
                    sendKey("3");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.ikehes:
                if (unlocked) {
                    sendKey("4");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.defdeu:
                if (unlocked) {
                    sendKey("32");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            // Hiding works whether or not the remote is locked. When the slide ends, the key panel
            // and power button are raised back above the pad.
            case R.id.osovev://hidden
                mRlShuzi.setVisibility(View.GONE);
                mRlShuzi.setAnimation(slideDownAnim);
                slideDownAnim.startNow();
                slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRlVisible.bringToFront();
                        rl_power.bringToFront();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            // Each press while unlocked sends "6", flips muted and swaps the button background to
            // match.
            case R.id.mydbey://mute
                if (unlocked) {
                    sendKey("6");
                    if (muted) {
                        muted = false;
                        rlJingyin.setBackgroundResource(R.drawable.bvsdg1);
                    } else {
                        rlJingyin.setBackgroundResource(R.drawable.jbbug2);
                        muted = true;
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.qwsff2:
                if (unlocked) {
                    sendKey("15");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.mnwnsh://channel up
                if (unlocked) {
                    sendKey("9");
                    Toast.makeText(this, "频道+", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.wbuqt1://channel down
                if (unlocked) {
                    sendKey("10");
                    Toast.makeText(this, "频道-", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.yprvt9://volume up
                if (unlocked) {
                    sendKey("7");
                    Toast.makeText(this, "音量+", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.lwlmt_://volume down
                if (unlocked) {
                    sendKey("8");
                    Toast.makeText(this, "音量-", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            // While unlocked, power asks for confirmation first, and confirming sends "1" and
            // locks. While locked, it sends "1" at once, shows the guide again and unlocks.
            case R.id.isbjf3://power
                if (unlocked) {
                    new ActionDialog(this, () -> {
                        sendKey("1");
                        unlocked = false;
                    }).show();
                } else {
                    sendKey("1");
                    showAddKnownTipView(toolBarOnBack);
                    unlocked = true;
                }

                break;

        }

    }

    public void remove(View view) {
        tipPopup.remove();
    }

    public void showAddKnownTipView(View view) {
        // Removing first keeps a single overlay. Auto-remove is off, so the guide stays until
        // clickKnown or remove takes it down.
        if (tipPopup != null) tipPopup.remove();
        tipPopup = new HighlightGuide(this);
        tipPopup.setAutoRemove(false);
        tipPopup.addHighlight(view, R.layout.kbdbaf, new OffsetPosition(30.0F), new TipShape());
        tipPopup.show();
    }

    public void sendKey(String key) {
        // Asynchronous: this activity is the callback, so the result arrives in onIrDataLoaded or
        // onFailure.
        RemoteDataRepository.getInstance().loadIrData(key, kfid, this);
    }

    /**
     * Holds the most recently parsed pattern and is replaced on every load.
     */
    public int[] irPattern;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onIrDataLoaded(OtherDevice irData) {
        // The data is a comma list whose first entry is dropped and whose rest become the pattern.
        // For example "7,9000,4500,560" gives {9000, 4500, 560}. A non-numeric entry throws
        // NumberFormatException here, outside the try.
        List<String> items = Arrays.asList(irData.getIrdata().split(","));
        List<String> pulses = new ArrayList<String>(items);
        pulses.remove(0);
        irPattern = new int[pulses.size()];
        for (int i = 0; i < pulses.size(); i++) {
            irPattern[i] = Integer.parseInt(pulses.get(i));
        }
        try {
            // The first argument is the carrier frequency in hertz, and the pattern alternates on
            // and off durations in microseconds. Any failure of the call is logged and dropped.
            irManager.transmit(38000, irPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Every failure code gets the same network-check message.
        Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
    }


    public final void initAnimations() {
        // Slides from the view's own position down by one full height of itself over one second.
        // FillAfter keeps it at the end position.
        slideDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideDownAnim.setDuration(1000);
        slideDownAnim.setFillEnabled(true);     //启用fillBefor属性
        slideDownAnim.setFillAfter(true);

        // The reverse move, from one own height below back to rest, also one second and held at
        // its end.
        slideUpAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpAnim.setDuration(1000);     //执行的时间
        slideUpAnim.setFillEnabled(true);     //启用fillBefor属性
        slideUpAnim.setFillAfter(true);     //动画执行完毕之后停留在执行完成的状态
    }
}

/*
 * Drives the screen for one remote device. Each command button fetches an IR pattern for a code
 * string, and onIrDataLoaded sends that pattern through the consumer IR emitter. onCreate reads
 * brandId, the title and the kfId used by every fetch from the launching Intent, then shows a
 * highlight guide on the back icon and loads a banner ad. The flg field gates the buttons: code
 * "1" flips it, and each other code is sent only while flg is true. The back icon offers to save
 * this screen as a Remote row, and EventBus messages of type 2 rename the title.
 */
package com.ixsavo.best.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.remote.core.db.RemoteDatabase;
import app.remote.core.event.MessageEvent;
import ui.dialogs.ActionDialog;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.MessageDialog;
import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.IrDataCallback;

import guide.highlight.view.HighlightGuide;
import guide.highlight.view.position.OffsetPosition;
import guide.highlight.view.shape.TipShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shoujiyaokq.com.R;

/**
 * Screen for one remote-controlled device. Each command button asks RemoteDataRepository for the
 * IR pattern of a code string. The result comes back through onIrDataLoaded or onFailure on this
 * activity.
 */
public class ReshuiqiActivity extends AppCompatActivity implements IrDataCallback {

    /**
     * Rebuilt on every successful load, so it holds only the most recent pattern sent.
     */
    public int[] irData;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    public String brandId;
    @BindView(R.id.zmwtc9)
    public FrameLayout frameAd;

    public String kfId;
    public ConsumerIrManager irManager;

    /**
     * Starts true. Only the "1" button changes it: true becomes false once the ActionDialog
     * callback runs, and false becomes true directly.
     */
    public boolean flg = true;

    /**
     * At most one guide is kept; showAddKnownTipView removes the previous one before storing a new
     * one here.
     */
    public HighlightGuide tipPopup;

    /**
     * Static accessor used from the confirm-dialog lambda in setupToolbar to read brandId.
     */
    public static String getBrandId(ReshuiqiActivity activity) {
        return activity.brandId;
    }

    /**
     * Steps through the guide's highlights while more remain; on the last one, or when the guide
     * is not showing, it removes the guide.
     */
    public void clickKnown(View view) {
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
        setContentView(R.layout.iexcp);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // ConsumerIrManager needs API 19, which is why onCreate and onIrDataLoaded carry the
        // KITKAT annotation.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        brandId = getIntent().getStringExtra("brandId");

        // Falls back to the id stored in PrefsHelper under the trimmed "bn" extra, but only when
        // "kfid" is empty and "bn" is present. Otherwise kfId stays as read, possibly null.
        kfId = getIntent().getStringExtra("kfid");
        if (TextUtils.isEmpty(kfId) && getIntent().getStringExtra("bn") != null) {
            String bn = getIntent().getStringExtra("bn");
            kfId = PrefsHelper.getInstance().getString(bn.trim());
        }
        // setupToolbar may post a second call for the same anchor; that call replaces this guide
        // instead of stacking on it.
        showAddKnownTipView(toolBarOnBack);
        setupToolbar();
        ADHelper.getInstance().showBannerAD(this, frameAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the title can be set directly; every type other than 2 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 2:
                String text = messageEvent.getMessage();
                toolBarTitle.setText(text);
                break;
            default:
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.jwjuf1, R.id.kxgeet, R.id.isbjf3, R.id.orolf7, R.id.lxbdf9, R.id.kyrkk8, R.id.uodlk9, R.id.mnwnsh, R.id.wbuqt1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With flg true, code "1" is sent only after the ActionDialog confirms, and flg turns
            // false inside that callback. With flg false it is sent at once and flg returns to
            // true.
            case R.id.isbjf3:
                if (flg) {
                    new ActionDialog(ReshuiqiActivity.this, () -> {
                        sendCommand("1");
                        flg = false;
                    }).show();
                    break;
                } else {
                    sendCommand("1");
                    flg = true;
                    break;
                }
            // Same pattern for codes 4, 8, 2, 3, 5 and 6: send when flg is true, otherwise show
            // the pjzgo message dialog and send nothing.
            case R.id.kxgeet:
                if (flg) {
                    sendCommand("4");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.orolf7:
                if (flg) {
                    sendCommand("8");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.jwjuf1:
                if (flg) {
                    sendCommand("2");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.lxbdf9:
                if (flg) {
                    sendCommand("3");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.mnwnsh:
                if (flg) {
                    sendCommand("5");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.wbuqt1:
                if (flg) {
                    sendCommand("6");
                } else {
                    new MessageDialog(ReshuiqiActivity.this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.kyrkk8:
                Intent intent8 = new Intent(ReshuiqiActivity.this, TianjiaActivity.class);
                startActivity(intent8);
                break;
            // Forwards the current title text and brandId to BianjiActivity.
            case R.id.uodlk9:
                Intent intent9 = new Intent(ReshuiqiActivity.this, BianjiActivity.class);
                intent9.putExtra("title", toolBarTitle.getText());
                intent9.putExtra("brandId", brandId);
                startActivity(intent9);
                break;
        }
    }

    public void remove(View v) {
        tipPopup.remove();
    }

    /**
     * 在指定视图上显示提示浮层
     */
    public void showAddKnownTipView(View v) {
        HighlightGuide popup = new HighlightGuide(this);
        popup.setAutoRemove(false);
        // The guide is anchored to v with the kbdbaf layout, offset 30, and drawn with TipShape.
        // setAutoRemove(false) leaves removal to clickKnown or remove.
        popup.addHighlight(v, R.layout.kbdbaf, new OffsetPosition(30), new TipShape());
        // Removing the old guide before replacing it keeps a second call from leaving an orphaned
        // overlay on screen.
        if (this.tipPopup != null) this.tipPopup.remove();
        this.tipPopup = popup;
        this.tipPopup.show();
    }

    /**
     * Asynchronous. kfId is the "kfid" extra or the id stored under "bn", so it can be null or
     * empty here.
     */
    public void sendCommand(String irCode) {
        RemoteDataRepository.getInstance().loadIrData(
                irCode, kfId, ReshuiqiActivity.this);
    }


    /**
     * The back icon's listener is set after ButterKnife.bind, so it replaces the one bound there;
     * the setting icon keeps its bound branch, which passes brandId on to BianjiActivity.
     */
    public void setupToolbar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        toolBarSetting.setVisibility(View.GONE);
        // When there is no "title" extra, "deviceTitle" is shown instead, and the confirm callback
        // below uses the same fallback for the saved title.
        if (getIntent().getStringExtra("title") == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            // post runs the call from the UI message queue after onCreate has returned, and it
            // replaces the guide shown in onCreate.
            getWindow().getDecorView().post(() -> showAddKnownTipView(toolBarOnBack));
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, a Remote of type 2 is inserted with the title, brandId and "bn"
                // extra; nothing is inserted if the dialog is dismissed.
                new ConfirmDialog(ReshuiqiActivity.this, "添加至常用列表", () -> {
                    Remote remote = new Remote();
                    remote.setType(2);
                    if (getIntent().getStringExtra("title") == null) {
                        remote.setTitle(getIntent().getStringExtra("deviceTitle"));
                    } else {
                        remote.setTitle(getIntent().getStringExtra("title"));
                    }
                    remote.setBrandId(getBrandId(ReshuiqiActivity.this));
                    remote.setBn(getIntent().getStringExtra("bn"));
                    RemoteDatabase.getInstance(ReshuiqiActivity.this).insert(remote);
                }).show();
            }
        });
    }


    @Override
    public void onFailure(int errorCode, String msg) {

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onIrDataLoaded(OtherDevice otherDevice) {
        String irdata = otherDevice.getIrdata();
        // The comma-separated string is split, its first entry is dropped, and the rest are parsed
        // as ints. For "1,200,300", irData becomes {200, 300}. A non-numeric entry makes parseInt
        // throw before transmit is reached.
        List<String> nums = new ArrayList<>(Arrays.asList(irdata.split(",")));
        //删除首个元素
        nums.remove(0);
        irData = new int[nums.size()];

        for (int i = 0; i < nums.size(); i++) {
            irData[i] = Integer.parseInt(nums.get(i));
        }
        try {
            // transmit takes the carrier frequency in Hz (38000) and alternating on/off durations.
            // Any exception from this call, including a NullPointerException when irManager is
            // null, is printed and the method returns.
            irManager.transmit(38000, irData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Sends infrared codes for a remote of type 4. Each key press calls sendKeyCommand, which asks
 * RemoteDataRepository for the code matching the key number and kfId. onIrDataLoaded then turns
 * the returned comma-separated text into irPattern and transmits it through ConsumerIrManager at
 * 38000 Hz. The canSend flag, switched through the isbjf3 key, decides whether the six other send
 * keys transmit or show a message. The title comes from the intent and from EventBus messages, and
 * the back icon offers to store the remote in RemoteDatabase.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class TouyingActivity extends AppCompatActivity implements IrDataCallback {
    public ConsumerIrManager irManager;
    /**
     * Last pattern built in onIrDataLoaded; the isbjf3 dialog reuses it to transmit again.
     */
    public int[] irPattern;

    public String brandId;
    /**
     * Key set id sent with every load. It comes from the "kfid" extra, else from PrefsHelper by
     * the trimmed "bn" extra, and may stay null or empty when neither is given.
     */
    public String kfId;

    /**
     * When false, the six other send keys show a message instead of sending; the isbjf3 key
     * switches it.
     */
    public boolean canSend = true;
    /**
     * The guide popup now on screen; clickKnown and remove act on it.
     */
    public HighlightGuide tipPopup;

    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;

    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;

    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;

    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auqto);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so title events reach only a live screen.
        EventBus.getDefault().register(this);

        // CONSUMER_IR_SERVICE needs API 19, hence the KITKAT requirement on onCreate.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        brandId = getIntent().getStringExtra("brandId");

        kfId = getIntent().getStringExtra("kfid");
        if (TextUtils.isEmpty(kfId) && getIntent().getStringExtra("bn") != null) {
            kfId = PrefsHelper.getInstance().getString(getIntent().getStringExtra("bn").trim());
        }
        // A first guide on the back icon; initToolbar may post a second one that replaces it.
        showAddKnownTipView(toolBarOnBack);

        // Runs after ButterKnife.bind, so the click listener set here on the back icon replaces the
        // one bound from the annotations; the setting icon keeps its bound branch.
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 4:
                toolBarTitle.setText(messageEvent.getMessage());
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.yprvt9, R.id.lwlmt_, R.id.kyrkk8, R.id.ikehes, R.id.jwjuf1, R.id.wbuqt1, R.id.mnwnsh, R.id.isbjf3, R.id.uodlk9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mnwnsh:
                if (canSend) {
                    sendKeyCommand("11");
                    Toast.makeText(TouyingActivity.this, " 屏幕+ ", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;

            case R.id.wbuqt1:
                if (canSend) {
                    sendKeyCommand("12");
                    Toast.makeText(TouyingActivity.this, " 屏幕- ", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.yprvt9: {
                if (canSend) {
                    sendKeyCommand("9");
                    Toast.makeText(TouyingActivity.this, " 音量+ ", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            }
            case R.id.lwlmt_: {
                if (canSend) {
                    sendKeyCommand("10");
                    Toast.makeText(TouyingActivity.this, " 音量- ", Toast.LENGTH_SHORT).show();
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            }
            case R.id.isbjf3:
                // With canSend true, key 1 is sent and a dialog offers to transmit irPattern again
                // and then set canSend false, which blocks the other send keys. With canSend
                // false, a press sets it back to true and sends key 1 without the dialog.
                if (canSend) {
                    sendKeyCommand("1");
                    new ActionDialog(this, () -> {
                        try {
                            // Uses the most recently loaded pattern. Any exception from transmit
                            // is printed, and canSend is still set false.
                            irManager.transmit(38000, irPattern);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        canSend = false;
                    }).show();
                } else {
                    canSend = true;
                    sendKeyCommand("1");
                }
                break;
            case R.id.jwjuf1:
                if (canSend) {
                    sendKeyCommand("2");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.ikehes:
                if (canSend) {
                    sendKeyCommand("3");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            case R.id.kyrkk8:
                startActivity(new Intent(this, TianjiaActivity.class));
                finish();
                break;

            case R.id.uodlk9:
                // Passes the current title and brandId to BianjiActivity; initToolbar hides this
                // icon.
                Intent intent = new Intent(this, BianjiActivity.class);
                intent.putExtra("title", toolBarTitle.getText());
                intent.putExtra("brandId", brandId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Advances to the next highlight while the popup is showing and has more; otherwise it removes
     * the popup.
     */
    public void clickKnown(View view) {
        if (tipPopup.isShowing() && tipPopup.hasNext()) {
            tipPopup.next();
        } else {
            remove(null);
        }
    }

    public void remove(View view) {
        tipPopup.remove();
    }

    /**
     * Builds a new popup anchored to the given view on each call. Only the latest one is kept in
     * tipPopup; the one it replaces is taken away.
     */
    public void showAddKnownTipView(View view) {
        HighlightGuide popup = new HighlightGuide(this);
        // With auto-remove off, the popup stays until clickKnown or remove takes it away.
        popup.setAutoRemove(false);
        popup.addHighlight(view, R.layout.kbdbaf, new OffsetPosition(30.0F), new TipShape());
        if (tipPopup != null) tipPopup.remove();
        tipPopup = popup;
        popup.show();
    }

    public void initToolbar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        toolBarSetting.setVisibility(View.GONE);

        // Without a "title" extra, the title comes from "deviceTitle", and the guide is shown
        // again through post, after the decor view's pending work.
        if (getIntent().getStringExtra("title") == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            getWindow().getDecorView().post(() -> {
                showAddKnownTipView(toolBarOnBack);
            });
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }

        // Confirming saves a Remote of type 4 with the same title choice as above, the brandId and
        // the "bn" extra. kfId itself is not stored, but onCreate can look it up in PrefsHelper
        // from a bn extra.
        toolBarOnBack.setOnClickListener(v -> {
            new ConfirmDialog(this, "添加至常用列表", () -> {
                Remote remote = new Remote();
                remote.setType(4);
                if (getIntent().getStringExtra("title") == null) {
                    remote.setTitle(getIntent().getStringExtra("deviceTitle"));
                } else {
                    remote.setTitle(getIntent().getStringExtra("title"));
                }
                remote.setBrandId(brandId);
                remote.setBn(getIntent().getStringExtra("bn"));
                RemoteDatabase.getInstance(TouyingActivity.this).insert(remote);
            }).show();
        });
    }

    /**
     * Only starts the load; the code is transmitted later, from onIrDataLoaded.
     */
    public void sendKeyCommand(String key) {
        RemoteDataRepository.getInstance().loadIrData(key, kfId, this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onIrDataLoaded(OtherDevice otherDevice) {
        // Example: irdata "5,900,450,560" splits into four fields, and dropping the first leaves
        // irPattern {900, 450, 560}. Arrays.asList is fixed-size, hence the copy into an ArrayList
        // before remove(0).
        String irdata = otherDevice.getIrdata();
        List<String> items = Arrays.asList(irdata.split(","));
        List<String> pulses = new ArrayList<>(items);

        pulses.remove(0);
        irPattern = new int[pulses.size()];
        for (int i = 0; i < pulses.size(); i++) {
            // parseInt sits outside the try, so a non-numeric field throws before anything is
            // transmitted.
            irPattern[i] = Integer.parseInt(pulses.get(i));
        }
        try {
            // Transmits at 38000 Hz; any exception is printed, and the press has no other effect.
            irManager.transmit(38000, irPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
    }
}

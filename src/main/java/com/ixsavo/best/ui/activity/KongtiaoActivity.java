/*
 * Every button changes one part of the held state and then calls sendCode. The reply arrives in
 * onStateLoaded, which turns the comma-separated pattern into an int array and transmits it. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy. While registered, a
 * MessageEvent of type 0 replaces the toolbar title. When the launching intent has no "title"
 * extra, a highlight tip is shown on the back icon after the first layout pass. Mode, temperature
 * and wind speed are refused with a message dialog while the power is off, but wind-rank changes
 * are sent in either state.
 */
package com.ixsavo.best.ui.activity;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavo.best.bean.RemoteData;
import com.ixsavo.best.view.ColorArcProgressBar;

import app.remote.core.event.MessageEvent;
import app.remote.core.ui.listener.AddCommonListener;
import ui.dialogs.ActionDialog;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.MessageDialog;
import app.util.AppConfig;
import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.RemoteStateCallback;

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
 * Air-conditioner remote. Power, mode, temperature and wind state are joined into a code string,
 * and the repository is asked for its IR pattern. The pattern is sent through ConsumerIrManager in
 * onStateLoaded.
 */
public class KongtiaoActivity extends AppCompatActivity implements RemoteStateCallback {

    @BindView(R.id.tsogcw)
    public ImageView ivWindFour;
    @BindView(R.id.llmwcy)
    public ImageView ivWindThree;
    @BindView(R.id.debacz)
    public ImageView ivWindTwo;
    @BindView(R.id.pumbcx)
    public ImageView ivWindOne;
    @BindView(R.id.dtastc)
    public TextView tvWindrank;
    @BindView(R.id.owjcst)
    public TextView tvModel;
    @BindView(R.id.fewmt4)
    public TextView tvSheshidu;
    @BindView(R.id.ssbcw)
    public ProgressBar progressBar;
    @BindView(R.id.isbjf3)
    public RelativeLayout rlPower;
    @BindView(R.id.jwjuf1)
    public RelativeLayout rlModel;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    /**
     * Rebuilt from each reply in onStateLoaded; it holds the pattern most recently transmitted.
     */
    public int[] irData;
    public ColorArcProgressBar arcProgressBar;
    /**
     * Flipped only after a power code has been requested. Turning off waits for the confirmation
     * dialog's callback.
     */
    public boolean powerOn = true;
    /**
     * Kept between 16 and 30 by the click handler. tempCode moves in step with it, so tempCode
     * always equals temperature minus 16 (24 gives 8).
     */
    public int temperature = 24;
    /**
     * modeIndex and modeCode change together and stay equal, cycling 3, 4, 0, 1, 2, 3.
     */
    public int modeIndex = 3;
    /**
     * windLevel and windCode also stay equal, cycling 0 to 4 and back to 0. windLevel is not shown
     * anywhere on screen.
     */
    public int windLevel = 2;
    /**
     * 0 is sent while on or when turning on; 1 is sent when turning off.
     */
    public int powerCode = 0;
    public int modeCode = 3;
    public int tempCode = 8;
    /**
     * Ranges 0 to 3 and is drawn by showWindRank.
     */
    public int windRank = 2;
    public int windCode = 2;
    public ConsumerIrManager consumerIrManager;
    public HighlightGuide tipPopup;
    public String brandId;
    public String kfId;

    /**
     * Steps through the tip's remaining pages, then removes it. It relies on showAddKnownTipView
     * having created tipPopup.
     */
    public void clickKnown(View view) {
        if (tipPopup.isShowing() && tipPopup.hasNext()) {
            tipPopup.next();
        } else {
            remove(null);
        }
    }

    public void sendCode() {
        // The code format is power-mode-temp-windRank-windCode-suffix. The defaults give
        // "0-3-8-2-2-0", or "0-3-8-2-2-X" when remoteType parses to 2. parseInt throws if
        // remoteType is not numeric.
        if (Integer.parseInt(AppConfig.remoteType) == 2) {
            // The reply comes back through onStateLoaded or onFailure on this activity. kfId is
            // passed as is and may be null if neither extra supplied it.
            RemoteDataRepository.getInstance().loadRemoteState(powerCode + "-" + modeCode + "-" + tempCode + "-" + windRank + "-" + windCode + "-X", kfId, this);
        } else {
            RemoteDataRepository.getInstance().loadRemoteState(powerCode + "-" + modeCode + "-" + tempCode + "-" + windRank + "-" + windCode + "-0", kfId, this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the annotated fields would find
        // nothing.
        setContentView(R.layout.vmhka);
        ButterKnife.bind(this);
        arcProgressBar = findViewById(R.id.mqhlcc);
        // Both the arc gauge and the progress bar use a maximum of 30, the same as the highest
        // allowed temperature.
        arcProgressBar.setMaxValues(30f);
        arcProgressBar.setCurrentValues(temperature);
        arcProgressBar.setIsNeedDial(true);
        progressBar.setIndeterminate(false);
        progressBar.setMax(30);
        progressBar.setProgress(temperature);
        EventBus.getDefault().register(this);
        consumerIrManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        brandId = getIntent().getStringExtra("brandId");
        kfId = getIntent().getStringExtra("kfid");
        // When no "kfid" extra is given, the trimmed "bn" extra is used as a preference key to
        // look up a stored id.
        if (TextUtils.isEmpty(kfId) && getIntent().getStringExtra("bn") != null) {
            kfId = PrefsHelper.getInstance().getString(getIntent().getStringExtra("bn").trim());
        }
        initToolBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the title can be changed directly; other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        if (messageEvent.getType() == 0) toolBarTitle.setText(messageEvent.getMessage());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.isbjf3, R.id.jwjuf1, R.id.wbuqt1, R.id.mnwnsh, R.id.ikdhta, R.id.rwoatb, R.id.wrlzfa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isbjf3:
                // Turning off asks for confirmation first; powerCode and powerOn change only if
                // the dialog's action runs. Turning on is sent immediately.
                if (powerOn) {
                    new ActionDialog(KongtiaoActivity.this, () -> {
                        powerCode = 1;
                        sendCode();
                        powerOn = false;
                    }).show();
                } else {
                    powerCode = 0;
                    sendCode();
                    powerOn = true;
                }
                break;
            case R.id.jwjuf1:
                if (powerOn) {
                    // Each tap moves to the next mode and sends it. From the default 3, one tap
                    // gives modeIndex 4 and code "0-4-8-2-2-0"; the next tap wraps to 0.
                    switch (modeIndex) {
                        case 4:
                            modeIndex = 0;
                            modeCode = 0;
                            tvModel.setText("自动模式");
                            sendCode();
                            break;
                        case 0:
                            modeIndex += 1;
                            tvModel.setText("制冷模式");
                            modeCode += 1;
                            sendCode();
                            break;
                        case 1:
                            modeIndex += 1;
                            modeCode += 1;
                            tvModel.setText("除湿模式");
                            sendCode();
                            break;
                        case 2:
                            modeIndex += 1;
                            modeCode += 1;
                            tvModel.setText("送风模式");
                            sendCode();
                            break;
                        case 3:
                            modeIndex += 1;
                            modeCode += 1;
                            tvModel.setText("制热模式");
                            sendCode();
                            break;
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }

                break;
            case R.id.wbuqt1: // 减温度
                if (powerOn) {
                    // At the lower limit the handler returns before sending. From 24, one tap
                    // gives 23, tempCode 7 and code "0-3-7-2-2-0".
                    if (temperature == 16) {
                        Toast.makeText(KongtiaoActivity.this, "已经是最低温度了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code is requested before the gauge, bar and label are updated, so all
                    // three show the new value only after the request has been started.
                    temperature--;
                    tempCode--;
                    sendCode();
                    arcProgressBar.setCurrentValues(temperature);
                    progressBar.setProgress(temperature);
                    tvSheshidu.setText("温度：" + temperature + "℃");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }

                break;
            case R.id.mnwnsh:
                if (powerOn) {
                    // The upper limit of 30 matches the gauge maximum set in onCreate.
                    if (temperature == 30) {
                        Toast.makeText(KongtiaoActivity.this, "已经是最高温度了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    temperature += 1;
                    tempCode++;
                    sendCode();
                    arcProgressBar.setCurrentValues(temperature);
                    progressBar.setProgress(temperature);
                    tvSheshidu.setText("温度：" + temperature + "℃");
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }

                break;
            case R.id.rwoatb:
                // Wind rank decreases and stops at 0. The increase button below wraps from 3 back
                // to 0 instead.
                if (windRank == 0) return;
                windRank -= 1;
                showWindRank(windRank);
                sendCode();
                break;
            case R.id.ikdhta:
                if (windRank == 3) {
                    windRank = 0;
                } else {
                    windRank += 1;
                }
                showWindRank(windRank);
                sendCode();
                break;
            case R.id.wrlzfa:
                if (powerOn) {
                    // Each tap increases windLevel and windCode together. At 4 both wrap to 0, so
                    // from the default 2 three taps give 3, 4, 0.
                    switch (windLevel) {
                        case 0:
                            windLevel += 1;
                            windCode += 1;
                            sendCode();
                            break;
                        case 1:
                            windLevel += 1;
                            windCode += 1;
                            sendCode();
                            break;
                        case 2:
                            windLevel += 1;
                            windCode += 1;
                            sendCode();
                            break;
                        case 3:
                            windLevel += 1;
                            windCode += 1;
                            sendCode();
                            break;
                        case 4:
                            windLevel = 0;
                            windCode = 0;
                            sendCode();
                            break;
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onStateLoaded(RemoteData remoteData) {
        // The reply is a comma-separated list. For "a,100,200" the first entry is dropped and
        // irData becomes [100, 200].
        List<String> list = Arrays.asList(remoteData.getIrdata().split(","));
        ArrayList<String> arrayList = new ArrayList<>(list);
        arrayList.remove(0);
        irData = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // parseInt runs outside the try block, so a non-numeric entry throws here instead of
            // being caught.
            irData[i] = Integer.parseInt(arrayList.get(i));
        }
        try {
            // The pattern is sent on a 38000 Hz carrier. Any exception from transmit is only
            // printed, so the user sees no message.
            consumerIrManager.transmit(38000, irData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed lookups are ignored, and the screen state keeps the values already changed by the
     * click.
     */
    @Override
    public void onFailure(int errCode, String errMsg) {

    }

    /**
     * The View parameter is unused; it lets this method serve as a click handler.
     */
    public void remove(View view) {
        tipPopup.remove();
    }

    /**
     * Auto-remove is off, so the tip stays until clickKnown or remove dismisses it. It is drawn 30
     * units offset from the given view.
     */
    public void showAddKnownTipView(View view) {
        tipPopup = new HighlightGuide(this);
        tipPopup.setAutoRemove(false);
        tipPopup.addHighlight(view, R.layout.kbdbaf, new OffsetPosition(30.0F), new TipShape());
        tipPopup.show();
    }


    public void initToolBar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarSetting.setImageResource(R.drawable.endtfu);
        toolBarSetting.setVisibility(View.GONE);
        // The tip appears only when no "title" extra was passed; otherwise the title comes from
        // that extra.
        if (getIntent().getStringExtra("title") == null) {
            toolBarTitle.setText(getIntent().getStringExtra("deviceTitle"));
            // Posted to the decor view so the back icon has been laid out before the highlight
            // measures its position.
            getWindow().getDecorView().post(() -> {
                showAddKnownTipView(toolBarOnBack);
            });
        } else {
            toolBarTitle.setText(getIntent().getStringExtra("title"));
        }

        //跳转到编辑页面
        toolBarSetting.setOnClickListener(v -> {
            Intent itSetting = new Intent(KongtiaoActivity.this, BianjiActivity.class);
            itSetting.putExtra("title", toolBarTitle.getText());
            itSetting.putExtra("brandId", brandId);
            startActivity(itSetting);
        });

        //点击返回时询问是否添加至常用列表
        toolBarOnBack.setOnClickListener(v -> {
            ConfirmDialog commonDialog = new ConfirmDialog(this, "添加至常用列表", new AddCommonListener(this));
            commonDialog.show();
        });
    }


    /**
     * Rank n fills the first n + 1 wind icons and dims the rest; rank 0 fills one icon and is
     * labelled as automatic. Values outside 0 to 3 leave the display unchanged.
     */
    public void showWindRank(int rank) {
        switch (rank) {
            case 0:
                ivWindOne.setImageResource(R.drawable.rxwkh9);
                ivWindTwo.setImageResource(R.drawable.ktyoh8);
                ivWindThree.setImageResource(R.drawable.ktyoh8);
                ivWindFour.setImageResource(R.drawable.ktyoh8);
                tvWindrank.setText("风力：自动");
                break;
            case 1:
                ivWindOne.setImageResource(R.drawable.rxwkh9);
                ivWindTwo.setImageResource(R.drawable.rxwkh9);
                ivWindThree.setImageResource(R.drawable.ktyoh8);
                ivWindFour.setImageResource(R.drawable.ktyoh8);
                tvWindrank.setText("风力：1级");
                break;
            case 2:
                ivWindOne.setImageResource(R.drawable.rxwkh9);
                ivWindTwo.setImageResource(R.drawable.rxwkh9);
                ivWindThree.setImageResource(R.drawable.rxwkh9);
                ivWindFour.setImageResource(R.drawable.ktyoh8);
                tvWindrank.setText("风力：2级");
                break;
            case 3:
                ivWindOne.setImageResource(R.drawable.rxwkh9);
                ivWindTwo.setImageResource(R.drawable.rxwkh9);
                ivWindThree.setImageResource(R.drawable.rxwkh9);
                ivWindFour.setImageResource(R.drawable.rxwkh9);
                tvWindrank.setText("风力：3级");
                break;
        }
    }
}

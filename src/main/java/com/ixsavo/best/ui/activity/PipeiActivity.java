/*
 * Lets the user step through the models loaded for one brand and device type, test a model by
 * sending an infrared pattern, and then open a device screen for the chosen model. onCreate reads
 * brandId, asks RemoteDataRepository for the model list and plays the two-card intro.
 * onModelsLoaded picks the entry at switchCount and stores kfId and remoteBn. Test presses request
 * code data, which comes back to onStateLoaded or onIrDataLoaded and is sent through
 * ConsumerIrManager. Confirmed model switches change switchCount, reload the list and swap the
 * cards, and on first runs a three-step highlight guide follows the intro.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.RemoteData;
import com.ixsavo.best.bean.RemoteXinghao;

import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.IrDataCallback;
import app.remote.network.callback.ModelCallback;
import app.remote.network.callback.RemoteStateCallback;
import app.util.AppConfig;
import app.util.PrefsHelper;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.PromptDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guide.highlight.view.HighlightGuide;
import guide.highlight.view.position.AbovePosition;
import guide.highlight.view.position.BelowPosition;
import guide.highlight.view.shape.RectShape;

import shoujiyaokq.com.R;

public class PipeiActivity extends AppCompatActivity implements ModelCallback, RemoteStateCallback, IrDataCallback {

    /**
     * startCardAnimations loads these four once, and the swap listeners reuse them. Each
     * setAnimationListener call on one of them replaces its previous listener, so a swap also
     * replaces the intro's listener on cardInAnim.
     */
    public Animation cardInAnim;
    public Animation cardOutAnim;
    public Animation cardTwoInAnim;
    public Animation swapAnim;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.eaiad3)
    public LinearLayout llCard;
    @BindView(R.id.xepsd4)
    public LinearLayout llCardTwo;
    @BindView(R.id.pkafsx)
    public TextView tvNumber;
    @BindView(R.id.hffdsy)
    public TextView tvNumberTwo;
    @BindView(R.id.ayzdb0)
    public Button btnYes;
    @BindView(R.id.imxfb2)
    public Button btnNo;
    @BindView(R.id.drrnt6)
    public TextView rlTiaoshi;
    /**
     * Set by onModelsLoaded to brandId followed by the model's bn. It is passed on as "bn", and
     * its trimmed form is the preference key under which kfId is stored.
     */
    public String remoteBn;
    public String kfId;
    public String brandId;
    /**
     * Obtained in onCreate from CONSUMER_IR_SERVICE. Both data callbacks use it to send the parsed
     * pattern inside a block that catches any Exception.
     */
    public ConsumerIrManager irManager;
    public int[] irData;
    public HighlightGuide guide;
    /**
     * True after the last swap was swapCards(llCardTwo, llCard). The ykcwcs and lavjcu branches
     * read it to swap the other way next.
     */
    public boolean cardTwoShown = false;
    /**
     * Zero-based index into the last loaded model list; onModelsLoaded wraps it to 0 when it
     * reaches or passes the list size.
     */
    public int switchCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xwigm);
        ButterKnife.bind(this);

        irManager = (ConsumerIrManager) this.getSystemService(Context.CONSUMER_IR_SERVICE);
        brandId = getIntent().getStringExtra("brandId");
        // The list is requested before the toolbar and cards are set up, and its result arrives
        // later through onModelsLoaded.
        loadRemoteList();
        setupToolbar();
        startCardAnimations();
    }

    /**
     * One handler for the eight click targets bound in the view binding, branching on the clicked
     * view's id.
     */
    @OnClick({R.id.kyrkk8, R.id.ayzdb0, R.id.imxfb2, R.id.ykcwcs, R.id.obqpb1, R.id.exwgaz, R.id.lavjcu, R.id.daysf8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.daysf8: requestTestData(); break;
            // ayzdb0 and obqpb1 act the same way: once the prompt is confirmed, a video ad is
            // shown, and its completion callback opens the device screen for the current model.
            case R.id.ayzdb0:
                new PromptDialog(this, new PromptDialog.PromptClickListener() {
                    @Override
                    public void onClick() {
                        ADHelper.getInstance().showVideoAD(PipeiActivity.this, () -> startTargetActivity());
                    }
                }).show();
                break;
            case R.id.exwgaz:
                // Next model: switchCount is raised before the reload so that onModelsLoaded picks
                // the new index, which wraps to 0 past the end. This branch always swaps llCardTwo
                // out, whatever cardTwoShown was.
                new ConfirmDialog(this, "切换型号再试一下", () -> {
                    switchCount++;
                    loadRemoteList();
                    cardTwoShown = true;
                    swapCards(llCardTwo, llCard);
                }).show();
                break;

            case R.id.obqpb1:
                new PromptDialog(this, new PromptDialog.PromptClickListener() {
                    @Override
                    public void onClick() {
                        ADHelper.getInstance().showVideoAD(PipeiActivity.this, () -> startTargetActivity());
                    }
                }).show();
                break;
            case R.id.imxfb2:
                // Same as the exwgaz branch, except that it always swaps llCard out and clears the
                // flag.
                new ConfirmDialog(this, "切换型号再试一下", () -> {
                    switchCount++;
                    loadRemoteList();
                    swapCards(llCard, llCardTwo);
                    cardTwoShown = false;
                }).show();
                break;
            case R.id.kyrkk8: finish(); break;
            case R.id.ykcwcs:
                // Going back is refused at index 0, so switchCount cannot become negative and the
                // list does not wrap backwards.
                if (switchCount == 0) {
                    Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
                } else {
                    new ConfirmDialog(this, "切换型号再试一下", new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            switchCount--;
                            loadRemoteList();
                            if (cardTwoShown) {
                                swapCards(llCard, llCardTwo);
                                cardTwoShown = false;
                            } else {
                                cardTwoShown = true;
                                swapCards(llCardTwo, llCard);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.lavjcu:
                // Next model, with the swap direction taken from cardTwoShown, so that repeated
                // presses alternate between the cards.
                new ConfirmDialog(this, "切换型号再试一下", () -> {
                    switchCount++;
                    loadRemoteList();
                    if (cardTwoShown) {
                        swapCards(llCard, llCardTwo);
                        cardTwoShown = false;
                    } else {
                        cardTwoShown = true;
                        swapCards(llCardTwo, llCard);
                    }
                }).show();
                break;
        }
    }

    public void setupToolbar() {
        toolBarTitle.setText("选择品牌型号");
        toolBarOnBack.setImageResource(R.drawable.pinyfb);
    }

    /**
     * Both branches act on the popup held in guide, which stays null until one of the show
     * methods has run.
     */
    public void clickRemove(View view) {
        if (guide.isShowing() && guide.hasNext()) {
            guide.next();
        } else {
            remove(null);
        }
    }

    public void startTargetActivity() {
        // The device type defaults to 0. Only 1, 2, 5, 8, 9 and 10 map to a screen; any other
        // value returns without starting anything.
        int deviceId = getIntent().getIntExtra("deviceId", 0);
        Intent intent;

        switch (deviceId) {
            case 1:
                intent = new Intent(PipeiActivity.this, KongtiaoActivity.class);
                // Each title is the "name" extra followed by a device word. A missing name extra
                // puts the text "null" in front.
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "空调");
                break;
            case 2:
                intent = new Intent(PipeiActivity.this, YingdiejiActivity.class);
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "电视");
                break;
            case 5:
                intent = new Intent(PipeiActivity.this, FengshanActivity.class);
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "电风扇");
                break;
            case 8:
                intent = new Intent(PipeiActivity.this, TouyingActivity.class);
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "投影仪");
                break;
            case 9:
                intent = new Intent(PipeiActivity.this, ShengActivity.class);
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "音响");
                break;
            case 10:
                intent = new Intent(PipeiActivity.this, ReshuiqiActivity.class);
                intent.putExtra("deviceTitle", getIntent().getStringExtra("name") + "热水器");
                break;
            default: return;
        }

        // These come from the last onModelsLoaded call and are null if no model has loaded yet.
        intent.putExtra("bn", remoteBn);
        intent.putExtra("kfid", kfId);
        intent.putExtra("brandId", brandId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void loadRemoteList() {
        // Always fetches the whole list. Which entry gets used depends on switchCount at the
        // moment the result reaches onModelsLoaded.
        RemoteDataRepository.getInstance().loadModels(getIntent().getIntExtra("deviceId", 0), brandId, this);
    }

    /**
     * Sends the kfId of the current model, which is null before the first list arrives.
     * AppConfig.remoteType must parse as an int, or this throws NumberFormatException.
     */
    public void requestTestData() {
        // Device type 1 requests state data with one of two fixed keys, chosen by
        // AppConfig.remoteType, and the answer goes to onStateLoaded. Every other type requests IR
        // data, and the answer goes to onIrDataLoaded.
        if (getIntent().getIntExtra("deviceId", 0) == 1) {
            if (Integer.parseInt(AppConfig.remoteType) == 2) {
                RemoteDataRepository.getInstance().loadRemoteState("0-3-8-2-2-X", kfId, this);
            } else {
                RemoteDataRepository.getInstance().loadRemoteState("0-3-8-2-2-0", kfId, this);
            }
        } else {
            RemoteDataRepository.getInstance().loadIrData("1", kfId, this);
        }
    }

    @Override
    public void onModelsLoaded(List<RemoteXinghao> models) {
        // Wraps before use: with 3 models and switchCount 3, the index becomes 0 and the label
        // reads "(1/3)". An empty list also resets the index and leaves the labels and kfId
        // unchanged.
        if (switchCount >= models.size()) switchCount = 0;
        if (!models.isEmpty()) {
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                // Both cards show the same label; for example, name "Fan", index 1 of 4 models
                // gives "Fan(2/4)".
                String name = getIntent().getStringExtra("name") + "(" + (switchCount + 1) + "/" + models.size() + ")";
                tvNumber.setText(name);
                tvNumberTwo.setText(name);
            } else {
                tvNumber.setText(title);
                tvNumberTwo.setText(title);
            }

            kfId = models.get(switchCount).getId();
            remoteBn = brandId + models.get(switchCount).getBn();
            // Each load overwrites the stored id for this brand and bn key. No callback is passed
            // to the type request that follows.
            PrefsHelper.getInstance().putString(remoteBn.trim(), kfId);
            RemoteDataRepository.getInstance().loadRemoteType(kfId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onStateLoaded(RemoteData remoteData) {
        // irdata is a comma-separated list of integers; the first token is dropped and the rest
        // becomes the pattern, so "7,9000,4500" gives {9000, 4500}.
        List<String> dataList = new ArrayList<>(Arrays.asList(remoteData.getIrdata().split(",")));
        dataList.remove(0);
        irData = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            // A token that is not a plain integer, including one with spaces around it, throws
            // NumberFormatException here, outside the try block.
            irData[i] = Integer.parseInt(dataList.get(i));
        }
        try {
            // transmit takes a 38000 Hz carrier and alternating on/off durations in microseconds.
            // Anything it throws, including on a null irManager, is only printed.
            irManager.transmit(38000, irData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Failures are only logged under tag "kd"; nothing is shown to the user.
        Log.e("kd", "onDataFail" + errorMsg);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onIrDataLoaded(OtherDevice otherDevice) {
        // Parses and transmits the same way as onStateLoaded.
        List<String> dataList = new ArrayList<>(Arrays.asList(otherDevice.getIrdata().split(",")));
        dataList.remove(0);
        irData = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            irData[i] = Integer.parseInt(dataList.get(i));
        }
        try {
            irManager.transmit(38000, irData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the current guide, whatever view is passed in.
     */
    public void remove(View popup) {
        guide.remove();
    }

    /**
     * Second guide step, anchored to the given view; its button opens showBtnYes on btnYes. It
     * replaces guide with the new popup.
     */
    public void showBtnNo(View anchor) {
        guide = new HighlightGuide(this);
        guide.setAutoRemove(false);
        guide.addHighlight(anchor, R.layout.fbdyah, new BelowPosition(), new RectShape());
        guide.show();
        View popupView = guide.getGuideView();
        // The popup layout fbdyah holds a picture and a button image. Each guide step only changes
        // their drawables and the button's action.
        ImageView picture = popupView.findViewById(R.id.wlljcg);
        picture.setImageResource(R.drawable.cqymha);
        ImageView removePopup = popupView.findViewById(R.id.tlzccr);
        removePopup.setImageResource(R.drawable.wrmkhd);
        removePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBtnYes(btnYes);
            }
        });
    }

    public void showBtnYes(View anchor) {
        // Last guide step, shown above the given view. Its button sets the "show" preference so
        // that later intros skip the guide, then passes to clickRemove.
        guide = new HighlightGuide(this);
        guide.setAutoRemove(false);
        guide.addHighlight(anchor, R.layout.fbdyah, new AbovePosition(), new RectShape());
        guide.show();
        View popupView = guide.getGuideView();
        ImageView picture = popupView.findViewById(R.id.wlljcg);
        picture.setImageResource(R.drawable.rsnihb);
        ImageView removePopup = popupView.findViewById(R.id.tlzccr);
        removePopup.setImageResource(R.drawable.zhunhc);
        removePopup.setOnClickListener(view -> {
            PrefsHelper.getInstance().putBoolean("show", true);
            clickRemove(view);
        });
    }

    /**
     * First guide step, started from startCardAnimations; its button opens showBtnNo on btnNo.
     */
    public void showTiaoshi(View anchor) {
        guide = new HighlightGuide(this);
        guide.setAutoRemove(false);
        guide.addHighlight(anchor, R.layout.fbdyah, new AbovePosition(), new RectShape());
        guide.show();
        View popupView = guide.getGuideView();
        ImageView picture = popupView.findViewById(R.id.wlljcg);
        picture.setImageResource(R.drawable.zoikhf);
        ImageView removePopup = popupView.findViewById(R.id.tlzccr);
        removePopup.setImageResource(R.drawable.wrmkhd);
        removePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBtnNo(btnNo);
            }
        });
    }

    public void startCardAnimations() {
        // Fill-after keeps a card at the animation's end state once it finishes.
        cardInAnim = AnimationUtils.loadAnimation(this, R.anim.jfmnf);
        cardInAnim.setFillEnabled(true);
        cardInAnim.setFillAfter(true);

        cardOutAnim = AnimationUtils.loadAnimation(this, R.anim.bamse);
        cardOutAnim.setFillEnabled(true);
        cardOutAnim.setFillAfter(true);

        cardTwoInAnim = AnimationUtils.loadAnimation(this, R.anim.chcoh);
        cardTwoInAnim.setFillEnabled(true);
        cardTwoInAnim.setFillAfter(true);

        // Fill is switched off again after being set, so a card drops back to its normal state
        // when the swap step ends. The duration is fixed at 700 ms.
        swapAnim = AnimationUtils.loadAnimation(this, R.anim.pqxrg);
        swapAnim.setFillEnabled(true);
        swapAnim.setFillAfter(true);
        swapAnim.setDuration(700);
        swapAnim.setFillEnabled(false);
        swapAnim.setFillAfter(false);

        // Intro order: llCard plays cardInAnim, then llCardTwo becomes visible and plays
        // cardTwoInAnim, and only then may the guide start.
        llCard.startAnimation(cardInAnim);
        cardInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                llCardTwo.setVisibility(View.VISIBLE);
                llCardTwo.startAnimation(cardTwoInAnim);
                cardTwoInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!PrefsHelper.getInstance().getBoolean("show", false)) {
                            // Posted to the decor view, so the first guide popup opens in a later
                            // UI-thread pass rather than inside the animation callback.
                            getWindow().getDecorView().post(() -> showTiaoshi(rlTiaoshi));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void swapCards(LinearLayout outCard, LinearLayout inCard) {
        // Starts the swap chain: swapAnim runs on outCard, then CardSwapListener,
        // SecondStepListener and RevealListener run in turn.
        outCard.startAnimation(swapAnim);
        swapAnim.setAnimationListener(new CardSwapListener(this, outCard, inCard));
    }
}

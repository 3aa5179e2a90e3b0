/*
 * An image view that is shown only while AdAgreementManager.tkSwitchOn is set. On click it sets up
 * ValvoZoClient with tkId and opens the shop home page with a HeadConfig built from white, red and
 * red.
 */
package com.by.zhangying.adhelper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import ad.agreement.AdAgreementManager;
import app.valvozo.HeadConfig;
import app.valvozo.ValvoZoClient;
import app.valvozo.ValvoZoSdk;

/**
 * Visibility is decided once, in the constructor, from tkSwitchOn. A later change to the flag
 * does not show or hide an existing view.
 */
public class TKImage extends AppCompatImageView {
    public TKImage(Context context) {
        this(context,null);
        init(context, null);
    }

    public TKImage(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context, attrs);
    }

    public TKImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        // Below API 18 the view is drawn in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (AdAgreementManager.tkSwitchOn) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        // The constructor's context is cast to Activity, so the view must be created with an
        // Activity context for a click to open the shop.
        setOnClickListener(view -> {
            ValvoZoClient.getInstance(AdAgreementManager.tkId);
            ValvoZoSdk.openShopHome((Activity) context, new HeadConfig(Color.WHITE, Color.RED, Color.RED));
        });
    }

}

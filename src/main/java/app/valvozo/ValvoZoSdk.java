/*
 * Holds process-wide SDK state, the app key and the screen size, in static fields set by the first
 * getInstance call. It also offers entry points that open the shop home screen or build an H5
 * fragment. Because the values are static, code that reads getScreenWidth before getInstance runs
 * sees 0.
 */
package app.valvozo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;

import app.home.H5Fragment;
import app.home.SearchBarH5Fragment;
import app.valvozo.util.Logger;

public class ValvoZoSdk {
    public static int screenWidth;
    public static int screenHeight;
    public volatile static ValvoZoSdk instance;
    public static String appKey;

    public ValvoZoSdk(String appkey) {
        // Index 0 is used as the width and index 1 as the height; both float values are truncated
        // to int.
        float[] screenInfo = Logger.getScreenSize(ADHelper.getContext());
        screenWidth = (int) screenInfo[0];
        screenHeight = (int) screenInfo[1];

        // A blank or whitespace-only key falls back to a fixed default key.
        if (Logger.isBlank(appkey.trim())) {
            appKey = "123456789";
        } else {
            appKey = appkey;
        }
    }

    /**
     * Only the first call's appkey is used; later calls return the existing instance unchanged.
     */
    public static ValvoZoSdk getInstance(String appkey) {
        if (null == instance) {
            synchronized (ValvoZoSdk.class) {
                if (null == instance) {
                    instance = new ValvoZoSdk(appkey);
                }
            }
        }

        return instance;
    }


    public static String getAppKey() {
        return appKey;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 打开店铺便利型页面
     *
     * @param activity activity
     * @param config   配置
     */
    public static void openShopHome(Activity activity, HeadConfig config) {
        Intent intent = new Intent(activity, TKShopHomeActivity.class);
        // The config travels under the key headConfig, which the receiving screen reads back.
        intent.putExtra("headConfig", config);
        activity.startActivity(intent);
    }

    /**
     * @param type       页面类型：1 带搜索栏的H5页面，2 商品H5页面，其他返回 null
     * @param headConfig H5配置
     */
    public static Fragment createFragment(int type, HeadConfig headConfig) {
        switch (type) {
            case 1:
                String search = "https://sdk.example/tkSdk/";
                return new SearchBarH5Fragment(search, headConfig);
            case 2:
                // A zero background color counts as unset, so the theme color is used instead; the
                // chosen color goes into the page URL in hex form.
                int color = (headConfig != null && headConfig.getBackgroundColor() != 0) ? headConfig.getBackgroundColor() : ADHelper.getContext().getResources().getColor(R.color.tk_theme);
                String haitao = "https://h5.example/mmn/#/pages/product?color=" + Logger.toHexColor(color);
                return new H5Fragment(haitao, headConfig);
        }
        // Any type other than 1 or 2 returns null, so callers must check the result.
        return null;
    }

}

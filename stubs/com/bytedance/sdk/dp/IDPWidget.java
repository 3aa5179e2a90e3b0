// Stand-in for the Pangle content SDK's IDPWidget: a widget whose page is a support Fragment.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}

/*
 * Reports ad SDK errors as analytics events. Each call builds a one-entry map whose "ad_error"
 * value is a per-SDK, per-type prefix followed by the numeric error code. It sends the map under
 * the event id "custom_error_sdk", using the context from ADHelper.getContext().
 */
package ad.agreement;

import com.by.zhangying.adhelper.ADHelper;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdErrorReporter {

	public static void reportTxError(int type, AdError error){
		Map<String, Object> event = new HashMap<>();
		// Example: type 4 with error code 5004 gives "tx_video_5004", while a type outside 1 to 6
		// gives "tx_unknow_5004".
		event.put("ad_error", getTxEventPrefix(type) + error.getErrorCode());

		MobclickAgent.onEventObject(ADHelper.getContext(), "custom_error_sdk", event);
	}
	public static void reportCsjError(int type, int code, String msg){
		Map<String, Object> event = new HashMap<>();
		event.put("ad_error", getCsjEventPrefix(type) + code);

		MobclickAgent.onEventObject(ADHelper.getContext(), "custom_error_sdk", event);
	}

	/**
	 * Only types 1 to 9 have their own prefix, and any other value, including 0 or a negative,
	 * falls to the default.
	 */
	public static String getCsjEventPrefix(int type){
		switch (type){
			case 1:
				return "csj_open_";
			case 2:
				return "csj_info_";
			case 3:
				return "csj_info_left_";
			case 4:
				return "csj_video_";
			case 5:
				return "csj_ban_";
			case 6:
				return "csj_lscr_";
			case 7:
				return "csj_dpv_ad_";
			case 8:
				return "csj_dpv_video_";
			case 9:
				return "csj_dpn_";
			default:
				return "csj_unknow_";
		}
	}

	public static String getTxEventPrefix(int type){
		switch (type){
			case 1:
				return "tx_open_";
			case 2:
				return "tx_info_";
			case 3:
				return "tx_info_left_";
			case 4:
				return "tx_video_";
			case 5:
				return "tx_ban_";
			case 6:
				return "tx_lscr_";
			default:
				return "tx_unknow_";
		}
	}
}

/*
 * Holds the settings for a dialog (texts, resource ids, colors, size, layout and cancel behavior)
 * as public mutable fields filled through a chained Builder. Several setters clear rival fields so
 * one source per slot wins: a text resource versus literal text, or a button drawable versus a
 * button text id. Static factories return preset Builders for an agreement, a withdraw and a
 * logout dialog, and callers may chain more changes before build().
 */
package ad.agreement;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.by.zhangying.adhelper.application.RequestApplication;

import ad.core.util.AdUtils;

import java.io.Serializable;

public class DialogConfig implements Serializable {

	/**
	 * -1 is both the starting value of the resource id, color and view id fields and the value the
	 * clearing setters write back; the String and CharSequence fields use null the same way.
	 */
	public int    backgroundRes    = -1;
	public String titleText        = null;
	public int    titleRes         = -1;
	public int    gravity          = -1;
	/**
	 * Typed CharSequence so styled text carrying spans, as built in createAgreementDialog, can be
	 * held here.
	 */
	public CharSequence messageText  = null;
	public int          messageRes   = -1;
	public String       okText       = null;
	public int          okTextRes    = -1;
	public int  okColor         = -1;
	public int  okButtonRes     = -1;
	public String cancelText    = null;
	public int    cancelTextRes = -1;
	public int          cancelColor  = -1;
	public int          cancelButtonRes = -1;
	public int  layoutRes       = -1;
	public int  titleViewId     = -1;
	public MovementMethod movementMethod;
	public int okButtonId          = -1;
	public int cancelButtonId      = -1;
	/**
	 * Starts at -1, but the Builder constructor always replaces it with four fifths of the screen
	 * width.
	 */
	public int width               = -1;
	/**
	 * Starts at WRAP_CONTENT rather than -1; note that -1, the default of the other int fields,
	 * equals ViewGroup.LayoutParams.MATCH_PARENT.
	 */
	public int height              = ViewGroup.LayoutParams.WRAP_CONTENT;
	public int messageViewId       = -1;
	/**
	 * All three flags start false; the agreement and withdraw presets turn on cancelable and
	 * canceledOnTouchOutside, and only the withdraw preset sets centered.
	 */
	public boolean centered;
	public boolean cancelable;
	public boolean canceledOnTouchOutside;

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public int getCancelColor() {
		return cancelColor;
	}

	public void setCancelColor(int cancelColor) {
		this.cancelColor = cancelColor;
	}

	public int getCancelButtonId() {
		return cancelButtonId;
	}

	public void setCancelButtonId(int cancelButtonId) {
		this.cancelButtonId = cancelButtonId;
	}

	public int getCancelButtonRes() {
		return cancelButtonRes;
	}

	/**
	 * Choosing a cancel drawable clears both cancel text sources, and setCancelTextRes clears this
	 * drawable in turn, so the later of the two calls is the one kept.
	 */
	public void setCancelButtonRes(int cancelButtonRes) {
		this.cancelButtonRes = cancelButtonRes;
		this.cancelText = null;
		this.cancelTextRes = -1;
	}

	public String getCancelText() {
		return cancelText;
	}

	public void setCancelTextRes(int cancelTextRes) {
		this.cancelTextRes = cancelTextRes;
		this.cancelText = null;
		this.cancelButtonRes = -1;
	}

	public int getCancelTextRes() {
		return cancelTextRes;
	}

	public void setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setOkColor(int okColor) {
		this.okColor = okColor;
	}

	public void setOkButtonId(int okButtonId) {
		this.okButtonId = okButtonId;
	}

	/**
	 * Setting the ok text id resets okText and okButtonRes, and setOkButtonRes resets
	 * this id, so whichever runs last is the one kept.
	 */
	public void setOkTextRes(int okTextRes) {
		this.okTextRes = okTextRes;
		this.okText = null;
		this.okButtonRes = -1;
	}

	public int getOkTextRes() {
		return okTextRes;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getOkButtonRes() {
		return okButtonRes;
	}

	/**
	 * Clears titleText so the resource id is the only title source.
	 */
	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
		this.titleText = null;
	}

	public int getGravity() {
		return gravity;
	}

	public int getTitleViewId() {
		return titleViewId;
	}

	public String getTitleText() {
		return titleText;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isCentered() {
		return centered;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isCanceledOnTouchOutside() {
		return canceledOnTouchOutside;
	}

	public CharSequence getMessageText() {
		return messageText;
	}

	/**
	 * setMessageRes and setMessageText clear each other, so after either call the other field is
	 * back at its unset value.
	 */
	public void setMessageRes(int messageRes) {
		this.messageRes = messageRes;
		this.messageText = null;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setMessageText(CharSequence messageText) {
		this.messageText = messageText;
		this.messageRes = -1;
	}

	public int getMessageRes() {
		return messageRes;
	}

	/**
	 * Clears both ok text sources; setOkTextRes does the reverse.
	 */
	public void setOkButtonRes(int okButtonRes) {
		this.okButtonRes = okButtonRes;
		this.okText = null;
		this.okTextRes = -1;
	}

	public int getMessageViewId() {
		return messageViewId;
	}

	public String getOkText() {
		return okText;
	}

	public int getOkButtonId() {
		return okButtonId;
	}

	public int getOkColor() {
		return okColor;
	}

	public void setMovementMethod(MovementMethod movementMethod) {
		this.movementMethod = movementMethod;
	}

	public MovementMethod getMovementMethod() {
		return movementMethod;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	// No-op: the value is not stored.
	public void setReservedInt(int integer) {
	}

	// No-op: the value is not stored.
	public void setReservedColor(int integer) {
	}

	/**
	 * Wraps one DialogConfig made in the constructor. Each setter writes straight into it and
	 * returns this, and build() hands back that same instance rather than a copy, so Builder calls
	 * made after build() still change the returned config.
	 */
	public static class Builder {

		public DialogConfig config;



		/**
		 * Presets colors, gravity and size through ADHelper.getContext() and the screen width, so
		 * that context must be available when a Builder is created. Width example: a width of 1079
		 * gives 1079 * 4 / 5 = 863, whereas dividing first would give 1079 / 5 * 4 = 860.
		 */
		public Builder() {
			config = new DialogConfig();
			config.setReservedColor(ContextCompat.getColor(ADHelper.getContext(),R.color.permission_dialog_title));
			// LEFT is the default gravity; the agreement and withdraw presets override it with
			// CENTER.
			config.setGravity(Gravity.LEFT);
			config.setReservedInt(ContextCompat.getColor(ADHelper.getContext(),R.color.permission_dialog_msg));
			config.setOkColor(ContextCompat.getColor(ADHelper.getContext(),R.color.permission_dialog_ok));
			config.setCancelColor(ContextCompat.getColor(ADHelper.getContext(),R.color.permission_dialog_cancel));
			config.setWidth(AdUtils.ScreenUtils.getScreenWidth() * 4 / 5);
			config.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		/**
		 * Sets a custom layout plus the ids of its ok and cancel views; createLogoutDialog uses
		 * this instead of drawables.
		 */
		public Builder setLayoutAndButtonIds(@LayoutRes int layoutRes, @IdRes int okButtonId, @IdRes int cancelButtonId) {
			config.setLayoutRes(layoutRes);
			config.setOkButtonId(okButtonId);
			config.setCancelButtonId(cancelButtonId);
			return this;
		}

		public Builder setTitle(@StringRes int resId, @ColorInt int colorRes) {
			config.setTitleRes(resId);
			config.setReservedColor(colorRes);
			return this;
		}

		public Builder setCancelDrawable(@DrawableRes int resId) {
			config.setCancelButtonRes(resId);
			return this;
		}

		public Builder setHeight(int height) {
			config.setHeight(height);
			return this;
		}

		public Builder setOkTextRes(@StringRes int resId) {
			config.setOkTextRes(resId);
			return this;
		}

		public Builder setOkDrawable(@DrawableRes int resId) {
			config.setOkButtonRes(resId);
			return this;
		}

		public Builder setTitleRes(@StringRes int resId) {
			config.setTitleRes(resId);
			return this;
		}

		public Builder setGravity(int gravity) {
			config.setGravity(gravity);
			return this;
		}

		public Builder setWidth(int width) {
			config.setWidth(width);
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			config.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return this;
		}

		public Builder setCancelTextRes(@StringRes int resId) {
			config.setCancelTextRes(resId);
			return this;
		}

		public Builder setBackgroundRes(@DrawableRes int resId) {
			config.setBackgroundRes(resId);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			config.setCancelable(cancelable);
			return this;
		}

		public Builder setMessage(CharSequence message, @ColorInt int style) {
			config.setMessageText(message);
			config.setReservedInt(style);
			return this;
		}

		public Builder setMessageRes(@StringRes int resId, @ColorInt int style) {
			config.setMessageRes(resId);
			config.setReservedInt(style);
			return this;
		}

		public Builder setMovementMethod(MovementMethod movementMethod) {
			config.setMovementMethod(movementMethod);
			return this;
		}

		public Builder setCentered(boolean centered) {
			config.setCentered(centered);
			return this;
		}

		public DialogConfig build() {
			return config;
		}


	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static Builder createAgreementDialog() {
		String protocolAllText = ADHelper.getContext().getString(R.string.agrts_update_d_msg);
		String privacyText =ADHelper.getContext().getString(R.string.agrts_update_d_private);
		String userText = ADHelper.getContext().getString(R.string.agrts_update_d_user);

		// Both link texts must occur inside the full message: a missing one makes indexOf return
		// -1, and setSpan then throws on the negative start. Only the first occurrence of each
		// gets a span.
		final int privacyStart = protocolAllText.indexOf(privacyText);
		// The end is exclusive: a 4-character link text starting at index 10 covers indices 10 to
		// 13, so end is 14.
		final int privacyEnd = protocolAllText.indexOf(privacyText) + privacyText.length();
		final int userStart = protocolAllText.indexOf(userText);
		final int userEnd = protocolAllText.indexOf(userText) + userText.length();

		//【【-1.创建一个 SpannableString对象】】
		SpannableString ss = new SpannableString(protocolAllText);
		//【【-2.设置点击事件】】
		// 设置用户协议文字的颜色与点击事件
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ADHelper.getContext(),R.color.agrts_update_dialog_light)), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A tap on the user text starts AgreementActivity with argument 3, and the privacy span
		// below passes 4.
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				AgreementActivity.start(RequestApplication.getContext(), 3);
			}

			// Overriding without calling super drops ClickableSpan's default link color and
			// underline, so the ForegroundColorSpan on the same range supplies the color and no
			// underline is drawn.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}

		}, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 设置隐私协议文字的颜色与点击事件
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ADHelper.getContext(),R.color.agrts_update_dialog_light)), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				AgreementActivity.start(RequestApplication.getContext(), 4);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}

		}, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Returns the Builder unbuilt so callers can still adjust it. setOkDrawable and
		// setCancelDrawable clear any ok and cancel text ids, and LinkMovementMethod is what lets
		// a TextView pass taps to ClickableSpan.
		return DialogConfig.newBuilder()
		                   .setBackgroundRes(R.drawable.per_withdraw_dialog_bg)
		                   .setTitle(R.string.agrts_update_d_title, ContextCompat.getColor(ADHelper.getContext(),
		                                                                                   R.color.per_withdraw_dialog_title))
		                   .setGravity(Gravity.CENTER)
		                   .setMessage(ss, ContextCompat.getColor(ADHelper.getContext(), R.color.per_withdraw_dialog_msg))
		                   .setMovementMethod(LinkMovementMethod.getInstance())
		                   .setOkDrawable(R.drawable.agrts_update_dialog_ok)
		                   .setCancelDrawable(R.drawable.agrts_update_dialog_cancel)
		                   .setWidth(AdUtils.ScreenUtils.getScreenWidth() * 4 / 5)
		                   .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
		                   .setCancelable(true)
		                   .setCanceledOnTouchOutside(true);
	}


	/**
	 * Same frame as the agreement preset, but the message comes from a string resource, so no
	 * spans or movement method are involved, and centered is turned on.
	 */
	public static Builder createWithdrawDialog() {
		return DialogConfig.newBuilder()
		                   .setBackgroundRes(R.drawable.per_withdraw_dialog_bg)
		                   .setTitle(R.string.per_withdraw_title, ContextCompat.getColor(ADHelper.getContext(),
		                   		                                                         R.color.per_withdraw_dialog_title))
		                   .setGravity(Gravity.CENTER)
		                   .setMessageRes(R.string.per_withdraw_desc, ContextCompat.getColor(ADHelper.getContext(),
		                                                                                     R.color.per_withdraw_dialog_msg))
		                   .setOkDrawable(R.drawable.per_withdraw_dialog_ok)
		                   .setCancelDrawable(R.drawable.per_withdraw_dialog_cancel)
		                   .setWidth(AdUtils.ScreenUtils.getScreenWidth() * 4 / 5)
		                   .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
		                   .setCentered(true)
		                   .setCancelable(true)
		                   .setCanceledOnTouchOutside(true);
	}

	/**
	 * Title, message and cancel flags keep the constructor's values, so gravity stays LEFT and
	 * cancelable, canceledOnTouchOutside and centered stay false.
	 */
	public static Builder createLogoutDialog() {
		return DialogConfig.newBuilder()
		                   .setLayoutAndButtonIds(R.layout.zy_pm_logout_dialog, R.id.ok,
		                                          R.id.cancel)
		                   .setBackgroundRes(R.drawable.per_withdraw_dialog_bg)
		                   .setWidth(AdUtils.ScreenUtils.getScreenWidth() * 4 / 5)
		                   .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}

/*
 * Holds the settings for a list page (title bar, status bar, empty-state text and icon, and a
 * nested DialogConfig), filled through a chained Builder whose constructor presets drawables and
 * colors. createPermissionListPage returns a Builder that swaps in another set of drawables and
 * colors and attaches a built withdraw dialog config. As in DialogConfig, some setters clear a
 * rival field, so the last call of a pair is the one kept.
 */
package ad.agreement;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;

import java.io.Serializable;

public class ListPageConfig implements Serializable {

	public boolean      titleBarVisible;
	/**
	 * -1 and null are both the starting values and what the clearing setters write back.
	 * titleText, emptyText, containerBackgroundRes and statusBarRes have no setter in this class,
	 * so they change only by assigning the public fields directly.
	 */
	public int          containerBackgroundRes = -1;
	public int          backRes      = -1;
	public int          rightRes     = -1;
	public String       titleText    = null;
	public int          titleRes     = -1;
	public int          titleColor   = -1;
	public int          statusBarColor = -1;
	public int          statusBarRes = -1;
	public String       emptyText    = null;
	public int          emptyRes     = -1;
	public int          itemEmptyColor = -1;
	public int          emptyIcon    = -1;
	/**
	 * Stores the DialogConfig reference itself, so later changes to that object show up here.
	 */
	public DialogConfig dialogConfig;

	public void setTitleBarVisible(boolean titleBarVisible) {
		this.titleBarVisible = titleBarVisible;
	}

	public int getContainerBackgroundRes() {
		return containerBackgroundRes;
	}

	public DialogConfig getDialogConfig() {
		return dialogConfig;
	}

	/**
	 * Clears emptyText so the resource id is the only empty-state text source; setTitleRes below
	 * does the same for titleText.
	 */
	public void setEmptyRes(int emptyRes) {
		this.emptyRes = emptyRes;
		this.emptyText = null;
	}

	public void setEmptyIcon(int emptyIcon) {
		this.emptyIcon = emptyIcon;
	}

	public void setRightRes(int rightRes) {
		this.rightRes = rightRes;
	}

	/**
	 * Setting a status bar color resets statusBarRes to -1.
	 */
	public void setStatusBarColor(int statusBarColor) {
		this.statusBarColor = statusBarColor;
		this.statusBarRes = -1;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getRightRes() {
		return rightRes;
	}

	public int getStatusBarColor() {
		return statusBarColor;
	}

	public int getStatusBarRes() {
		return statusBarRes;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public String getTitleText() {
		return titleText;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public boolean isTitleBarVisible() {
		return titleBarVisible;
	}

	public void setItemEmptyColor(int itemEmptyColor) {
		this.itemEmptyColor = itemEmptyColor;
	}

	public int getEmptyIcon() {
		return emptyIcon;
	}

	public int getEmptyRes() {
		return emptyRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
		this.titleText = null;
	}

	public void setBackRes(int backRes) {
		this.backRes = backRes;
	}

	public int getBackRes() {
		return backRes;
	}

	public int getItemEmptyColor() {
		return itemEmptyColor;
	}

	public String getEmptyText() {
		return emptyText;
	}

	public void setDialogConfig(DialogConfig dialogConfig) {
		this.dialogConfig = dialogConfig;
	}

	/**
	 * Follows the DialogConfig.Builder pattern: build() returns the one config created in the
	 * constructor, not a copy.
	 */
	public static class Builder {

		public ListPageConfig config;



		/**
		 * Reads its colors through ADHelper.getContext(), so that context must exist when a
		 * Builder is made. The setStatusBarColor call also resets statusBarRes to -1, which is
		 * already its starting value, so every Builder starts with a color and no status bar
		 * resource.
		 */
		public Builder() {
			config = new ListPageConfig();
			config.setTitleBarVisible(true);
			config.setBackRes(R.drawable.permission_list_back);
			config.setRightRes(R.drawable.permission_list_right);
			config.setTitleColor(ContextCompat.getColor(ADHelper.getContext(),R.color.permission_list_title));
			config.setStatusBarColor(ContextCompat.getColor(ADHelper.getContext(),
			                                                R.color.permission_list_statbar_bg));
			config.setItemEmptyColor(ContextCompat.getColor(ADHelper.getContext(),
			                                                R.color.permission_list_item_empty));
			config.setEmptyIcon(R.drawable.permission_list_empty);
		}

		public Builder setTitleBarVisible(boolean visible) {
			config.setTitleBarVisible(visible);
			return this;
		}

		/**
		 * Sets the text id and the empty item color together, and the color overwrites the
		 * constructor's default.
		 */
		public Builder setEmpty(@StringRes int resId, @ColorInt int colorRes) {
			config.setEmptyRes(resId);
			config.setItemEmptyColor(colorRes);
			return this;
		}

		public Builder setEmptyIcon(@DrawableRes int resId) {
			config.setEmptyIcon(resId);
			return this;
		}

		public Builder setRightIcon(@DrawableRes int resId) {
			config.setRightRes(resId);
			return this;
		}

		public Builder setStatusBarColor(@ColorInt int resId) {
			config.setStatusBarColor(resId);
			return this;
		}

		public Builder setTitleColor(@ColorInt int colorRes) {
			config.setTitleColor(colorRes);
			return this;
		}

		/**
		 * Writes both titleRes and titleColor, whereas setTitleColor alone leaves the title text
		 * untouched.
		 */
		public Builder setTitle(@StringRes int resId, @ColorInt int colorRes) {
			config.setTitleRes(resId);
			config.setTitleColor(colorRes);
			return this;
		}

		public Builder setBackIcon(@DrawableRes int resId) {
			config.setBackRes(resId);
			return this;
		}

		public Builder setDialogConfig(DialogConfig dialogConfig) {
			config.setDialogConfig(dialogConfig);
			return this;
		}

		public ListPageConfig build() {
			return config;
		}
	}


	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Overrides the constructor's back and right icons, title color and status bar color with
	 * another set, and setTitleBarVisible(true) repeats the default.
	 * createWithdrawDialog().build() runs eagerly here, so that dialog's Builder constructor and
	 * its screen-width lookup happen as soon as this preset is created.
	 */
	public static Builder createPermissionListPage() {
		return ListPageConfig.builder()
		                     .setTitleBarVisible(true)
		                     .setBackIcon(R.drawable.per_manage_back)
		                     .setRightIcon(R.drawable.per_manage_item_right)
		                     .setTitleColor(ContextCompat.getColor(ADHelper.getContext(),
		                                                           R.color.per_manage_title))
		                     .setStatusBarColor(ContextCompat.getColor(ADHelper.getContext(),
		                                                               R.color.per_manage_statbar_bg))
		                     .setDialogConfig(DialogConfig.createWithdrawDialog().build());
	}
}

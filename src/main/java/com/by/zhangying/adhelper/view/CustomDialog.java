/*
 * Shows a dialog driven by a DialogConfig. The dialog uses either a built-in layout with a title,
 * a message and text or image buttons, or a layout resource from the config whose view ids also
 * come from the config. onCreate sizes and styles the window and inflates the layout. It then runs
 * initView to look up views into fields, refreshView to fill text, colours and background, and
 * initEvent to attach click handlers, in that order because the later two read the fields initView
 * sets. Clicks reach an OnDialogEvent listener as 1 for ok and 0 for cancel, and no handler
 * dismisses the dialog itself.
 */
package com.by.zhangying.adhelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;

import ad.agreement.DialogConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDialog extends Dialog {
    /**
     * The constructors only store the config, so a null config fails on the first getter call in
     * onCreate.
     */
    public DialogConfig mDialogConfig;
    public View mContainer;
    /**
     * mTitle and mMsg are filled by both layouts, the rest only by the built-in one. With
     * isCentered() set, mOk holds the view with the cancel id and mCancel the view with the ok id.
     */
    public TextView mTitle, mMsg, mOk, mCancel;
    public ImageView mCancel2, mOk2;
    public LinearLayout mBtnLayout, mBtn2Layout;
    public EditText mOtherEdit;
    /**
     * Ok and cancel views of a custom layout, found through the config's button ids. They stay
     * null with the built-in layout.
     */
    public View mCOk, mCCancel;
    public OnDialogEvent mOnDialogEvent;
    public WindowManager.LayoutParams mParams;

    /**
     * True when getLayoutRes() is positive. Every setup method branches on it to choose the custom
     * or built-in path.
     */
    public boolean mCustom;
    /**
     * Set from isCentered(). When true, each ok/cancel lookup swaps ids, so the view with the
     * cancel id reports event 1 and the view with the ok id reports event 0.
     */
    public boolean mBtnReverse;

    /**
     * Uses the application context from RequestApplication rather than a caller's context.
     */
    public CustomDialog(DialogConfig config) {
        this(RequestApplication.getAppContext(), config);
    }

    public CustomDialog(@NonNull Context context, DialogConfig config) {
        super(context, R.style.CustomDialog);
        mDialogConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are set before any view lookup, because initView, refreshView and initEvent
        // all branch on them.
        mCustom = mDialogConfig.getLayoutRes() > 0;
        mBtnReverse = mDialogConfig.isCentered();
        // With the decor background cleared and its padding removed, only the layout's own
        // background shows, and the layout reaches the window edges.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Below API 19 the window goes fullscreen. From API 19 on, the status and navigation bars
        // are made translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The config's width and height are written into the window attributes before the content
        // view is set.
        mParams = getWindow().getAttributes();
        mParams.width = mDialogConfig.getWidth();
        mParams.height = mDialogConfig.getHeight();
        getWindow().setAttributes(mParams);
        setContentView(mCustom ? mDialogConfig.getLayoutRes() : R.layout.zy_permission_dialog);
        setCanceledOnTouchOutside(mDialogConfig.isCanceledOnTouchOutside());
        setCancelable(mDialogConfig.isCancelable());
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        if (mCustom) {
            // In a custom layout, the title and message view ids come from getTitleViewId() and
            // getMessageViewId(). A lookup that finds nothing gives null, and the helpers below
            // skip null views.
            mTitle = findViewById(mDialogConfig.getTitleViewId());
            mMsg = findViewById(mDialogConfig.getMessageViewId());
            mCOk = findViewById(mBtnReverse ? mDialogConfig.getCancelButtonId() : mDialogConfig.getOkButtonId());
            mCCancel = findViewById(mBtnReverse ? mDialogConfig.getOkButtonId() : mDialogConfig.getCancelButtonId());
            mOtherEdit = findViewById(R.id.edit);
        } else {
            mContainer = findViewById(R.id.container);
            mTitle = findViewById(R.id.title);
            mMsg = findViewById(R.id.msg);
            mBtnLayout = findViewById(R.id.btn_layout);
            mOk = findViewById(mBtnReverse ? R.id.cancel : R.id.ok);
            mCancel = findViewById(mBtnReverse ? R.id.ok : R.id.cancel);
            mBtn2Layout = findViewById(R.id.btn2_layout);
            mOk2 = findViewById(mBtnReverse ? R.id.cancel2 : R.id.ok2);
            mCancel2 = findViewById(mBtnReverse ? R.id.ok2 : R.id.cancel2);
            // A non-negative drawable id for either button hides the text-button row and shows the
            // image-button row. A negative value counts as unset.
            if (mDialogConfig.getOkButtonRes() >= 0 || mDialogConfig.getCancelButtonRes() >= 0) {
                setVisibility(mBtnLayout, View.GONE);
                setImageResource(mOk2, mDialogConfig.getOkButtonRes());
                setImageResource(mCancel2, mDialogConfig.getCancelButtonRes());
                setVisibility(mBtn2Layout, View.VISIBLE);
            }
        }

        // The config's gravity is applied to the title only when its layout params are
        // LinearLayout params. Any other params are left as they are.
        if (mTitle != null) {
            ViewGroup.LayoutParams params = mTitle.getLayoutParams();
            if (params != null) {
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).gravity = mDialogConfig.getGravity();
                    mTitle.setLayoutParams(params);
                }
            }
        }
    }

    private void refreshView() {
        // The title uses the string resource if its id is non-negative, then non-empty text, then
        // the default permission_dialog_title. The message has no default, so it keeps the
        // layout's own text when both of its values are unset.
        if (mDialogConfig.getTitleRes() >= 0) {
            setText(mTitle, mDialogConfig.getTitleRes());
        } else if (!TextUtils.isEmpty(mDialogConfig.getTitleText())) {
            setText(mTitle, mDialogConfig.getTitleText());
        } else {
            setText(mTitle, R.string.permission_dialog_title);
        }
        if (mDialogConfig.getMessageRes() >= 0) {
            setText(mMsg, mDialogConfig.getMessageRes());
        } else if (!TextUtils.isEmpty(mDialogConfig.getMessageText())) {
            setText(mMsg, mDialogConfig.getMessageText());
        }
        // Background, button text and button colours apply only to the built-in layout. A custom
        // layout keeps what its XML defines.
        if (!mCustom) {
            if (mDialogConfig.getBackgroundRes() >= 0 && mContainer != null) {
                mContainer.setBackgroundResource(mDialogConfig.getBackgroundRes());
            }
            if (mDialogConfig.getOkTextRes() >= 0) {
                // Ok takes its text from the ok-text fields and its colour from
                // getOkColor(). Cancel takes its text from the cancel-text fields and its
                // colour from getCancelColor().
                setText(mOk, mDialogConfig.getOkTextRes());
            } else if (!TextUtils.isEmpty(mDialogConfig.getOkText())) {
                setText(mOk, mDialogConfig.getOkText());
            } else {
                setText(mOk, R.string.permission_dialog_ok);
            }
            // The colour is set on every call, so the config's ok colour always replaces the
            // colour from the layout.
            setTextColor(mOk, mDialogConfig.getOkColor());
            if (mDialogConfig.getCancelTextRes() >= 0) {
                setText(mCancel, mDialogConfig.getCancelTextRes());
            } else if (!TextUtils.isEmpty(mDialogConfig.getCancelText())) {
                setText(mCancel, mDialogConfig.getCancelText());
            } else {
                setText(mCancel, R.string.permission_dialog_cancel);
            }
            setTextColor(mCancel, mDialogConfig.getCancelColor());
        }

    }

    private void initEvent() {
        if (mCustom) {
            // Before reporting, the current text of the view with id edit is stored as the clicked
            // view's tag, so the listener can read it with getTag(). Without that view the tag is
            // left unchanged.
            setOnClickListener(mCOk, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click does nothing. The field is read at click
                    // time, so setOnDialogEvent may also be called after show().
                    if (mOnDialogEvent != null) {
                        if (mOtherEdit != null) {
                            mCOk.setTag(mOtherEdit.getText().toString());
                        }
                        mOnDialogEvent.onEvent(mCOk, 1);
                    }
                }
            });
            setOnClickListener(mCCancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDialogEvent != null) {
                        if (mOtherEdit != null) {
                            mCCancel.setTag(mOtherEdit.getText().toString());
                        }
                        mOnDialogEvent.onEvent(mCCancel, 0);
                    }
                }
            });
        } else {
            // Image buttons are wired when either drawable value is non-negative, as initView shows
            // them, otherwise the text buttons are wired.
            if (mDialogConfig.getOkButtonRes() >= 0 || mDialogConfig.getCancelButtonRes() >= 0) {
                // These handlers report 1 and 0 like the custom ones but never set a tag.
                setOnClickListener(mOk2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDialogEvent != null) {
                            mOnDialogEvent.onEvent(mCOk, 1);
                        }
                    }
                });
                setOnClickListener(mCancel2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDialogEvent != null) {
                            mOnDialogEvent.onEvent(mCCancel, 0);
                        }
                    }
                });
            } else {
                setOnClickListener(mOk, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDialogEvent != null) {
                            mOnDialogEvent.onEvent(mCOk, 1);
                        }
                    }
                });
                setOnClickListener(mCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDialogEvent != null) {
                            mOnDialogEvent.onEvent(mCCancel, 0);
                        }
                    }
                });
            }
        }

    }

    /**
     * Each helper below skips a null view, so an id missing from the layout leaves that part
     * untouched instead of throwing.
     */
    private void setOnClickListener(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    private void setImageResource(ImageView imageView, @DrawableRes int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    private void setText(TextView textView, @StringRes int res) {
        if (textView != null) {
            textView.setText(res);
        }
    }

    /**
     * Unlike the resource overload, this overload also applies the config's movement method, for
     * example so links in the text can be clicked. Text set from a resource never gets it.
     */
    private void setText(TextView textView, CharSequence str) {
        if (textView != null) {
            textView.setText(str);
            if (mDialogConfig.getMovementMethod() != null) {
                textView.setMovementMethod(mDialogConfig.getMovementMethod());
            }
        }
    }

    private void setTextColor(TextView textView, @ColorInt int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    private void setVisibility(View v, @Visibility int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setOnDialogEvent(OnDialogEvent listener) {
        mOnDialogEvent = listener;
    }

    /**
     * event is 1 for the ok action and 0 for cancel.
     */
    public interface OnDialogEvent {
        void onEvent(View v, int event);
    }

    /**
     * A source-only IntDef that limits setVisibility's argument to the three View visibility
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    public @interface Visibility {
    }
}

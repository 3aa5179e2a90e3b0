/*
 * Shows a prompt with confirm and cancel buttons and an ad slot, reusing MessageDialog's layout.
 * Confirm calls the listener and then dismisses; cancel only dismisses. The message keeps the
 * layout's text unless AppConfig settings select a string resource. The ad is requested last.
 */
package ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;

import app.util.AppConfig;

import shoujiyaokq.com.R;

public class PromptDialog extends Dialog
{
    public FrameLayout adContainer;
    public final Context context;
    public final PromptClickListener listener;
    
    /**
     * The context must be an Activity, because onCreate casts it for the ad call; listener may be
     * null.
     */
    public PromptDialog(@NonNull Context context, PromptClickListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mwnex);
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog; a touch outside does not.
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.pwclh)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        adContainer = findViewById(R.id.zmwtc9);
        findViewById(R.id.smtztd).setOnClickListener(v -> {
            if (listener != null) listener.onClick();
            dismiss();
        });
        findViewById(R.id.eblpsv).setOnClickListener(v -> dismiss());
        
        // For example, showType 2 with jrttEnabled false and tencentEnabled true passes the check
        // and swaps in the string resource.
        TextView messageView = findViewById(R.id.carpt7);
        // Otherwise the layout's own text stays; a zero showType always keeps it.
        if (AppConfig.showType != 0 && (AppConfig.jrttEnabled || AppConfig.tencentEnabled))
            messageView.setText(R.string.bojrm);
        
        ADHelper.getInstance().showInfoAD((Activity) context, adContainer, 0);
    }
    
    public interface PromptClickListener
    {
        void onClick();
    }
}

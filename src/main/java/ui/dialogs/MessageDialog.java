/*
 * Shows a message the caller supplies, with a single dismiss button and an ad slot. onCreate sets
 * the layout and window, finds the ad container and message view, and writes the message. It then
 * wires the button to dismiss and asks the ad helper to fill the container.
 */
package ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;

import shoujiyaokq.com.R;

public class MessageDialog extends Dialog
{
    
    public String message;
    public TextView messageView;
    
    public FrameLayout adContainer;
    public final Context context;
    
    /**
     * The context must be an Activity, since onCreate casts it for the ad call.
     */
    public MessageDialog(@NonNull Context context, String message)
    {
        super(context);
        this.message = message;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mwnex);
        // This is the opposite of the confirm dialogs: the back key closes this one, but a touch
        // outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.pwclh)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        adContainer = findViewById(R.id.zmwtc9);
        messageView = findViewById(R.id.carpt7);
        messageView.setText(message);
        findViewById(R.id.smtztd).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MessageDialog.this.dismiss();
            }
        });

        ADHelper.getInstance().showInfoAD((Activity) context, adContainer, 0);
    }
}

/*
 * Asks the user to confirm a message the caller supplies, with an ad slot. onCreate sets the
 * layout and window, and bindViews wires the confirm and cancel buttons, finds the ad container
 * and shows the message. Only then is the ad requested. Confirm calls the listener before
 * dismissing; cancel just dismisses.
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

/**
 * 确认对话框
 **/
public class ConfirmDialog extends Dialog implements View.OnClickListener
{
	public final ConfirmClickListener listener;
	
	public String tag = "ExitDialog";
	
	public FrameLayout adContainer;
	
	public final Context context;
	public TextView messageView;
	public String message;
	
	/**
	 * The context must be an Activity, since onCreate casts it for the ad call; listener may be
	 * null.
	 */
	public ConfirmDialog(@NonNull Context context, String message, ConfirmClickListener listener)
	{
		super(context);
		this.listener = listener;
		this.message = message;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wikyv);
		setCanceledOnTouchOutside(true);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.pwclh)));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Fills adContainer, which the following ad call needs, and writes message into
		// messageView.
		bindViews();
		
		ADHelper.getInstance().showInfoAD((Activity) context, adContainer, 0);

	}
	
	public final void bindViews()
	{
		findViewById(R.id.smtztd).setOnClickListener(this);
		adContainer = findViewById(R.id.zmwtc9);
		findViewById(R.id.eblpsv).setOnClickListener(this);

		messageView = findViewById(R.id.carpt7);
		messageView.setText(message);
	}

	public interface ConfirmClickListener
	{
		void onClick();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//确定
			case R.id.smtztd:
				// The listener runs first, so if it throws, the dialog stays open.
				if (listener != null) listener.onClick();
				dismiss();
				break;
			//取消
			case R.id.eblpsv:
				dismiss();
				break;
			default:
				break;
		}
	}
}

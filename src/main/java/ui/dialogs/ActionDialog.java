/*
 * Shows a confirm/cancel dialog with an ad slot. onCreate sets the layout and window, bindViews
 * wires both buttons and finds the ad container, and then the ad helper fills that container.
 * Confirm calls the listener and then dismisses; cancel only dismisses.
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

import com.by.zhangying.adhelper.ADHelper;

import shoujiyaokq.com.R;

/**
 * 操作确认对话框
 **/
public class ActionDialog extends Dialog implements View.OnClickListener
{
	/**
	 * May be null; onClick checks it before calling.
	 */
	public final ActionClickListener listener;
	
	public FrameLayout adContainer;
	
	public final Context context;
	
	/**
	 * The context must be an Activity, because onCreate casts it for the ad call.
	 */
	public ActionDialog(@NonNull Context context, ActionClickListener listener)
	{
		super(context);
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.voiea_);
		setCanceledOnTouchOutside(true);
		// Because this comes after setCanceledOnTouchOutside(true), the dialog stays
		// non-cancelable, so the back key does not close it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.rmyzb8)));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Must run before the ad call, which needs adContainer set.
		bindViews();
		
		ADHelper.getInstance().showInfoAD((Activity) context, adContainer, 0);
	}
	
	public final void bindViews()
	{
		findViewById(R.id.smtztd).setOnClickListener(this);
		adContainer = findViewById(R.id.zmwtc9);
		findViewById(R.id.eblpsv).setOnClickListener(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	public interface ActionClickListener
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

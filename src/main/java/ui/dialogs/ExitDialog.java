/*
 * Asks whether to quit the app and shows an ad in its container while open. onCreate lays out the
 * window, bindViews wires the two buttons and finds the container, and then the ad helper fills
 * it. Choosing exit dismisses the dialog and ends the process; cancel only dismisses.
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
 * 退出确认对话框
 **/
public class ExitDialog extends Dialog implements View.OnClickListener
{
	public String tag = "ExitDialog";
	
	public FrameLayout adContainer;
	
	public final Context context;
	
	/**
	 * The context must be an Activity, because onCreate casts it for the ad call.
	 */
	public ExitDialog(@NonNull Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ymanaa);
		setCanceledOnTouchOutside(true);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.pwclh)));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		bindViews();

		ADHelper.getInstance().showInfoAD((Activity)context, adContainer, 0);

	}
	
	public final void bindViews()
	{
		findViewById(R.id.smtztd).setOnClickListener(this);
		adContainer = findViewById(R.id.zmwtc9);
		findViewById(R.id.eblpsv).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//退出
			case R.id.smtztd:
				dismiss();
				// Ends the whole process with status 0, so nothing after this line runs.
				System.exit(0);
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

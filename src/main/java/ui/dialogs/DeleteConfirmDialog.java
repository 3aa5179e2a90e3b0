/*
 * Confirms a deletion by naming the item in a fixed question, with an ad slot. onCreate sets up
 * the window, and bindViews wires the two buttons, finds the ad container and writes the question.
 * Then the ad helper fills the container. Confirm calls the listener and dismisses; cancel only
 * dismisses.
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
 * 删除确认对话框
 **/
public class DeleteConfirmDialog extends Dialog implements View.OnClickListener
{
	public final DeleteClickListener listener;
	
	public FrameLayout adContainer;
	
	public final Context context;
	public TextView messageView;
	public String message;
	
	/**
	 * Unlike ConfirmDialog, this constructor takes the listener before the message. The context
	 * must be an Activity for the ad call.
	 */
	public DeleteConfirmDialog(@NonNull Context context, DeleteClickListener listener, String message)
	{
		super(context);
		this.listener = listener;
		this.context = context;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rryyw);
		setCanceledOnTouchOutside(true);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.rmyzb8)));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		bindViews();
		
		ADHelper.getInstance().showInfoAD((Activity) context, adContainer, 0);
	}
	
	public final void bindViews()
	{
		findViewById(R.id.smtztd).setOnClickListener(this);
		adContainer = findViewById(R.id.zmwtc9);
		findViewById(R.id.eblpsv).setOnClickListener(this);
		
		messageView = findViewById(R.id.qadwsm);
		// For message "notes" the text reads 确定要删除'notes'吗？; a null message appears as the word
		// null.
		messageView.setText("确定要删除'" + message + "'吗？");
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	public interface DeleteClickListener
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
				// Nothing is deleted here; the listener does that work before the dialog closes.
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

/*
 * Full-screen policy prompt that gates use of the app. Two buttons open AgreementActivity with 0
 * or 1 and leave the dialog open. Refusing ends the process. Agreeing dismisses the dialog, stores
 * false under AppConfig.firstStartKey and then calls the listener.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.by.zhangying.adhelper.activity.AgreementActivity;

import app.util.AppConfig;
import app.util.PrefsHelper;

import shoujiyaokq.com.R;

public class PolicyDialog extends Dialog implements View.OnClickListener
{
	public String tag = "UserPolicyDialog";

	public PolicyAgreeListener listener;

	public PolicyDialog(@NonNull Context context, PolicyAgreeListener listener)
	{
		super(context);
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, so it sits after super.onCreate but before the layout
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.fwxrab);

		setCanceledOnTouchOutside(true);
		// The last call wins: the dialog is non-cancelable, so the back key cannot close it and
		// only the buttons end it.
		setCancelable(false);

		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.rmyzb8)));

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		bindViews();
	}

	public final void bindViews()
	{
		findViewById(R.id.wgrpsp).setOnClickListener(this);
		findViewById(R.id.krresn).setOnClickListener(this);
		findViewById(R.id.potctg).setOnClickListener(this);
		findViewById(R.id.ajijte).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//不同意
			case R.id.wgrpsp:
				System.exit(0);
				break;

			case R.id.ajijte:
				AgreementActivity.start(getContext(), 1);
				break;

			case R.id.potctg:
				AgreementActivity.start(getContext(), 0);
				break;

			//同意
			case R.id.krresn:
				dismiss();
				// The flag is written before the listener runs, so the stored value is already
				// false when onAgree is called.
				PrefsHelper.getInstance().putBoolean(AppConfig.firstStartKey, false);
				if (listener != null) listener.onAgree();
				break;
			default:
				break;
		}
	}

	public interface PolicyAgreeListener
	{
		void onAgree();
	}
}

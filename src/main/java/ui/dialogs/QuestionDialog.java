/*
 * Shows one question and its answer in a single text view, using the default dialog window and no
 * ad.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import shoujiyaokq.com.R;

public class QuestionDialog extends Dialog
{
	public String question;
	public String answer;
	public TextView questionView;
	
	public QuestionDialog(@NonNull Context context, String question, String answer)
	{
		super(context);
		this.question = question;
		this.answer = answer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lqxnz);
		
		bindViews();
		// Needs questionView from bindViews first. Question "A" and answer "B" give 问题:, A, 答复:
		// and B on four lines.
		showQuestionAnswer();
	}
	
	public final void bindViews()
	{
		questionView = findViewById(R.id.jrplss);
	}
	
	public final void showQuestionAnswer()
	{
		questionView.setText("问题:\n"
							   + question
							   + "\n答复:\n" + answer
			);
	}
}
